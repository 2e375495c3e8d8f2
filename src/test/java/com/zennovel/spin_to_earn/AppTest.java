/*
 * Shared helpers for the Robolectric tests: signIn writes a user's record and saved name, launch
 * and open start screens, and valueAt, userValue and latestDialogTitle read back what the app
 * wrote and showed. Database answers and queued UI work run on the main looper, so each helper
 * that writes or reads ends with idle, and tests call idle after their own clicks before checking.
 * The class is abstract, so only its subclasses run as tests.
 */
package com.zennovel.spin_to_earn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** What the missing sign-in leaves behind, and reading the stand-in database and the dialogs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The user name every helper writes and reads under UserDetails.
     */
    static final String USER = "tester";

    /** Signs USER in with the record given as key, value pairs; no withdraw request is pending. */
    static void signIn(Object... keysAndValues) {
        // Arguments alternate key, value: an odd count throws ArrayIndexOutOfBoundsException and a
        // non-String key throws ClassCastException; e.g. ("Amount", 100, "SpinCount", 4) gives a
        // map of two entries.
        Map<String, Object> record = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // The whole record is replaced, so a second signIn in one test drops keys the first one or
        // the app wrote, such as a LimitDate.
        root.child("UserDetails").child(USER).setValue(record);
        root.child("WithdrawRequest").setValue(null);
        // commit writes synchronously, so the name is stored before any screen is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("SaveUserName", Context.MODE_PRIVATE)
                .edit().putString("UserName", USER).commit();
        idle();
    }

    /** Starts the app as the phone's launcher does: the manifest's launcher activity. */
    static HomeActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails the test unless the manifest's launcher entry is HomeActivity.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start and resume, and makes the window visible.
        return Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    static void assertStarted(Class<?> screen, Activity from) {
        // getNextStartedActivity takes the intent off the queue, so each call checks the next
        // start; with none queued it returns null and this throws NullPointerException.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens a screen as its Intent would, with the database's first answers delivered. */
    static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.setupActivity(screen);
        // Delivers the answers the screen asked for while it was being created.
        idle();
        return activity;
    }

    /** Opens a screen and leaves it, then USER's points change: gives the closed screen. */
    static <T extends Activity> T closedBeforeThePointsChange(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        idle();
        // The screen is fully destroyed before the write, so any change that still reaches its
        // text comes from a listener left attached.
        controller.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference().child("UserDetails").child(USER).child("Amount").setValue(500);
        idle();
        return controller.get();
    }

    static void goOffline(Activity activity) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static Object valueAt(String... path) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        for (String key : path) {
            ref = ref.child(key);
        }
        // A one-element array, because the anonymous listener can only capture an effectively
        // final local; it stays null if the path holds nothing or no answer came by the idle
        // below.
        Object[] value = new Object[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    static Object userValue(String key) {
        return valueAt("UserDetails", USER, key);
    }

    /** Today as the app writes dates: day|month|year, the month counted from 1. */
    static String today() {
        Calendar calendar = Calendar.getInstance();
        // Same format as DailyTask.today, so a stamp the app wrote today compares equal.
        return calendar.get(Calendar.DAY_OF_MONTH) + "|" + (calendar.get(Calendar.MONTH) + 1) + "|" + calendar.get(Calendar.YEAR);
    }

    static void idle() {
        // Runs only the tasks due now; timed work such as the wheel's animation needs idleFor.
        shadowOf(getMainLooper()).idle();
    }

    /** The title of the dialog shown last: an AppCompat AlertDialog, or the "No connection" ProgressDialog. */
    static String latestDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // AppCompat dialogs keep the title in their own view, which the framework shadow's
        // getTitle does not read.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
        }
        // Any other dialog is read as the latest framework AlertDialog, which a ProgressDialog is.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }
}
