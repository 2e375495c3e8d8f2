/*
 * Hands a fully watched video back to the video screen by calling its static showWinnerDialog with
 * that screen.
 */
package com.app.listeners;

import com.startapp.sdk.adsbase.adlisteners.VideoListener;
import com.zennovel.spin_to_earn.WatchVideoActivity;

public class VideoCompletedListener implements VideoListener {
    //holds the video screen this listener belongs to
    public final WatchVideoActivity activity;

    public VideoCompletedListener(WatchVideoActivity baseActivity) {
        activity=baseActivity;
    }

    @Override
    public void onVideoCompleted() {
        // Only completion reaches here; this listener has no other callback.
        WatchVideoActivity.showWinnerDialog(activity);
    }
}
