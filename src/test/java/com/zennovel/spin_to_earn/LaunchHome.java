/*
 * Asserts nothing of its own: besides a crash, the only failure is the launcher check inside
 * launch, so it is run for its printed output.
 */
package com.zennovel.spin_to_earn;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app as the phone's launcher would, after the sign-in that is not part of this code has
 * left a UserName and that user's record behind, and prints what the home screen shows.
 * Run: mvn -B -q test -Dtest=LaunchHome
 */
public class LaunchHome extends AppTest {

    @Test
    public void start() {
        signIn("Amount", 0, "SpinCount", 0, "SpinLimit", 10, "ScratchCount", 0, "ScratchLimit", 10,
                "VideoCount", 0, "VideoLimit", 10);
        HomeActivity home = launch();
        System.out.println("Started " + home.getComponentName().getClassName() + ": " + home.getTitle());
        print(home.findViewById(android.R.id.content));
    }

    /**
     * Walks the view tree depth first, printing only shown TextViews, which include button labels;
     * for a view that is not a ViewGroup the loop test stops at once.
     */
    static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
