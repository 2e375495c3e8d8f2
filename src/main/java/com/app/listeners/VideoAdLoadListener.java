/*
 * Reacts to the ad library's load result for the video screen: a loaded ad is shown through the
 * screen's startAppAd, and a failed load tells the user with a short toast.
 */
package com.app.listeners;

import android.widget.Toast;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.zennovel.spin_to_earn.WatchVideoActivity;

public class VideoAdLoadListener implements AdEventListener {
    //holds the video screen this listener belongs to
    public final WatchVideoActivity activity;

    public VideoAdLoadListener(WatchVideoActivity baseActivity) {
        activity=baseActivity;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        activity.startAppAd.showAd();
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        // Nothing here retries the load.
        Toast.makeText(activity, "No video to show now, please try again", Toast.LENGTH_SHORT).show();
    }
}
