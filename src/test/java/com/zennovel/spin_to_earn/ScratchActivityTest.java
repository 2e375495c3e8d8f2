/*
 * Drives the scratch screen with touches: a full scratch adds the card's points once and counts
 * one scratch, a touch at the limit only opens So Sad!, an offline touch opens No connection and
 * later touches send the user home, and a closed screen stops following Amount. Each test first
 * writes the user's record with signIn, then opens the screen with its first database answers
 * delivered.
 */
package com.zennovel.spin_to_earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ScratchActivityTest extends AppTest {

    /** A finger drawn across the card, row after row, from top to bottom. */
    static void scratchAll(View card) {
        // All events share one timestamp; only their order and coordinates matter here.
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int row = 0; row <= 10; row++) {
            // Eleven rows from 0 to the full height: for a height of 200 they lie at 0, 20, ...,
            // 200, each crossed right then left so the whole card is covered.
            float y = card.getHeight() * row / 10f;
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, card.getHeight(), 0));
        idle();
    }

    @Test
    public void scratchingRevealsTheCardAddsItsPointsOnceAndCountsTheScratch() {
        signIn("Amount", 100, "ScratchCount", 0, "ScratchLimit", 5);
        ScratchActivity activity = open(ScratchActivity.class);
        assertEquals("0/5", activity.limitSeeText.getText().toString());
        // The prize is on the card before any scratch; rewardPoints is read from the screen, so
        // the test holds whatever value it picked.
        assertEquals("You`ve won \n" + activity.rewardPoints + " P", activity.winText.getText().toString());

        scratchAll(activity.scratchView);
        // A second full scratch must add nothing: Amount grows by rewardPoints once and
        // ScratchCount stays 1.
        scratchAll(activity.scratchView);
        assertEquals(100 + activity.rewardPoints, userValue("Amount"));
        assertEquals(1, userValue("ScratchCount"));
        assertEquals("1/5", activity.limitSeeText.getText().toString());
    }

    @Test
    public void atTheLimitATouchShowsSoSadAndTheCardAddsNothing() {
        signIn("Amount", 100, "ScratchCount", 5, "ScratchLimit", 5);
        ScratchActivity activity = open(ScratchActivity.class);

        scratchAll(activity.scratchView);
        assertEquals("So Sad!", latestDialogTitle());
        // Exactly two dialogs over the whole gesture, so its many move events do not open further
        // So Sad! dialogs.
        assertEquals("the loading dialog and one So Sad!", 2, ShadowDialog.getShownDialogs().size());
        assertEquals(100, userValue("Amount"));
        assertEquals(5, userValue("ScratchCount"));
    }

    @Test
    public void withoutNetworkATouchShowsNoConnectionAndTheSeventhGoesHome() {
        signIn("Amount", 100, "ScratchCount", 0, "ScratchLimit", 5);
        ScratchActivity activity = open(ScratchActivity.class);
        goOffline(activity);

        scratchAll(activity.scratchView);
        assertEquals("No connection", latestDialogTitle());
        assertEquals("the loading dialog and one No connection", 2, ShadowDialog.getShownDialogs().size());
        // The first offline gesture only shows the dialog and starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        long now = SystemClock.uptimeMillis();
        // Counting the scratchAll gesture as the first touch, six more presses make touches two to
        // seven; after them home has started and the screen is finishing.
        for (int touch = 2; touch <= 7; touch++) {
            activity.scratchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
        assertStarted(HomeActivity.class, activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClosedScreenNoLongerShowsThePoints() {
        signIn("Amount", 100, "ScratchCount", 0, "ScratchLimit", 5);
        // The closed screen still shows 100 after Amount has become 500.
        assertEquals("100", closedBeforeThePointsChange(ScratchActivity.class).mainPointText.getText().toString());
    }
}
