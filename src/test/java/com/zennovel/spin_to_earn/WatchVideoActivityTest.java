/*
 * Robolectric tests of WatchVideoActivity's video reward. Each test starts from the user values
 * given to signIn, opens the screen and clicks its views. It then checks the dialog title, the
 * stored user values and the shown texts. idle() follows each click because the stub ad and
 * database post their callbacks to the main looper, so nothing is shown or stored until that work
 * has run.
 */
package com.zennovel.spin_to_earn;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WatchVideoActivityTest extends AppTest {

    @Test
    public void playShowsTheVideoThenAddPointAddsThePointsAndTheVideoIsCounted() {
        signIn("Amount", 100, "VideoCount", 0, "VideoLimit", 5);
        WatchVideoActivity activity = open(WatchVideoActivity.class);
        assertEquals("0/5", activity.limitSeeText.getText().toString());

        activity.playButton.performClick();
        idle();
        assertEquals("Congratulations!", latestDialogTitle());
        assertEquals(1, userValue("VideoCount"));
        assertEquals("1/5", activity.limitSeeText.getText().toString());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The points are added only after the dialog's positive button is pressed; before that,
        // VideoCount and the 1/5 text had already changed but Amount had not.
        assertEquals(100 + activity.rewardPoints, userValue("Amount"));
        assertEquals(String.valueOf(100 + activity.rewardPoints), activity.mainPointText.getText().toString());
    }

    @Test
    public void atTheLimitPlayShowsSoSadAndNoVideo() {
        signIn("Amount", 100, "VideoCount", 5, "VideoLimit", 5);
        WatchVideoActivity activity = open(WatchVideoActivity.class);

        activity.playButton.performClick();
        idle();
        assertEquals("So Sad!", latestDialogTitle());
        assertEquals(5, userValue("VideoCount"));
        assertEquals(100, userValue("Amount"));
    }

    @Test
    public void aClosedScreenNoLongerShowsThePoints() {
        signIn("Amount", 100, "VideoCount", 0, "VideoLimit", 5);
        assertEquals("100", closedBeforeThePointsChange(WatchVideoActivity.class).mainPointText.getText().toString());
    }
}
