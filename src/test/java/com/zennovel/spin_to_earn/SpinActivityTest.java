/*
 * Tests the spin screen: a spin near the limit adds the prize of the stopping sector and stamps
 * today, a spin at the limit adds nothing and leads home, a limit stamped on an earlier day is
 * reset on opening, no network stops the wheel, and Back leads home. Results are read back from
 * the database with userValue and from the screen's texts.
 */
package com.zennovel.spin_to_earn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.app.listeners.SpinAnimationListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SpinActivityTest extends AppTest {

    @Test
    public void aSpinAddsThePrizeOfTheSectorWhereTheWheelStopsAndCountsItTheLastOneStampingToday() {
        signIn("Amount", 100, "SpinCount", 4, "SpinLimit", 5);
        SpinActivity activity = open(SpinActivity.class);
        // By now the count and limit are in and the loading dialog is gone.
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals("4/5", activity.limitSeeText.getText().toString());

        activity.spinButton.performClick();
        // Ten seconds of looper time let the wheel's animation end and the database answers that
        // follow it arrive.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));

        // Worked out from the screen's own targetAngle, as the listener does, so the test does not
        // depend on which angle was chosen.
        int prize = SpinAnimationListener.SECTOR_POINTS[activity.targetAngle % 360 / 45];
        // Spaces on both sides keep e.g. 5 from matching inside 15 or 50.
        assertTrue(activity.spinText.getText().toString().contains(" " + prize + " "));
        assertEquals(100 + prize, userValue("Amount"));
        // 4 + 1 = 5 reaches SpinLimit 5, so countOne also stamps SpinLimitDate.
        assertEquals(5, userValue("SpinCount"));
        assertEquals("5/5", activity.limitSeeText.getText().toString());
        // The points text follows Amount while the screen is open.
        assertEquals(String.valueOf(100 + prize), activity.mainPointText.getText().toString());
        assertEquals(today(), userValue("SpinLimitDate"));
    }

    @Test
    public void atTheLimitSoSadShowsNothingIsAddedTodayIsStampedAndAccpetGoesHome() {
        signIn("Amount", 100, "SpinCount", 5, "SpinLimit", 5);
        SpinActivity activity = open(SpinActivity.class);

        activity.spinButton.performClick();
        idle();
        assertEquals("So Sad!", latestDialogTitle());
        // No animation was set on the wheel, so it did not turn.
        assertNull(activity.spinImage.getAnimation());
        assertEquals(100, userValue("Amount"));
        // Today is stamped although no spin took place, because the count already equals the
        // limit.
        assertEquals(today(), userValue("SpinLimitDate"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work of the Accpet click run before the checks.
        idle();
        assertStarted(HomeActivity.class, activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onOpeningALimitReachedOnAnEarlierDayIsResetAndOneReachedTodayIsKept() {
        // A stamp from an earlier day: opening clears the count to 0 and removes the date.
        signIn("Amount", 100, "SpinCount", 5, "SpinLimit", 5, "SpinLimitDate", "1|1|2020");
        assertEquals("0/5", open(SpinActivity.class).limitSeeText.getText().toString());
        assertEquals(0, userValue("SpinCount"));
        assertNull(userValue("SpinLimitDate"));

        // signIn rewrites the whole record, so this half starts again from count 5, now with
        // today's stamp, which opening leaves as it is.
        signIn("Amount", 100, "SpinCount", 5, "SpinLimit", 5, "SpinLimitDate", today());
        assertEquals("5/5", open(SpinActivity.class).limitSeeText.getText().toString());
        assertEquals(5, userValue("SpinCount"));
    }

    @Test
    public void withoutNetworkASpinShowsNoConnectionAndTurnsNothing() {
        signIn("Amount", 100, "SpinCount", 0, "SpinLimit", 5);
        SpinActivity activity = open(SpinActivity.class);
        goOffline(activity);

        activity.spinButton.performClick();
        // Checked right after the click, with no idle, so the dialog comes from the click itself.
        assertEquals("No connection", latestDialogTitle());
        assertNull(activity.spinImage.getAnimation());
    }

    @Test
    public void theBackArrowAndADoubleBackPressGoHome() {
        signIn("Amount", 100, "SpinCount", 0, "SpinLimit", 5);
        SpinActivity activity = open(SpinActivity.class);
        activity.findViewById(R.id.SpinPageBackButtonId).performClick();
        assertStarted(HomeActivity.class, activity);

        // A second screen for the back-press half.
        activity = open(SpinActivity.class);
        activity.onBackPressed();
        // One press alone keeps the screen; the second, right after it, goes home.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertStarted(HomeActivity.class, activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClosedScreenNoLongerShowsThePoints() {
        signIn("Amount", 100, "SpinCount", 0, "SpinLimit", 5);
        // The closed screen still shows 100 after Amount has become 500.
        assertEquals("100", closedBeforeThePointsChange(SpinActivity.class).mainPointText.getText().toString());
    }
}
