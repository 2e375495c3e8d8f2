package com.zennovel.spin_to_earn;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

public class ScratchActivityTest extends AppTest {

    /** A finger drawn across the card, row after row, from top to bottom. */
    static void scratchAll(View card) {
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int row = 0; row <= 10; row++) {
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
        assertEquals("You`ve won \n" + activity.rewardPoints + " P", activity.winText.getText().toString());

        scratchAll(activity.scratchView);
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
        assertEquals(100, userValue("Amount"));
        assertEquals(5, userValue("ScratchCount"));
    }

    @Test
    public void withoutNetworkATouchShowsNoConnection() {
        signIn("Amount", 100, "ScratchCount", 0, "ScratchLimit", 5);
        ScratchActivity activity = open(ScratchActivity.class);
        goOffline(activity);

        long now = SystemClock.uptimeMillis();
        activity.scratchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("No connection", latestDialogTitle());
    }

    @Test
    public void aClosedScreenNoLongerShowsThePoints() {
        signIn("Amount", 100, "ScratchCount", 0, "ScratchLimit", 5);
        assertEquals("100", closedBeforeThePointsChange(ScratchActivity.class).mainPointText.getText().toString());
    }
}
