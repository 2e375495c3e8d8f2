// Stand-in for the StartApp ad SDK, which no registry reachable here serves. An ad service is not
// rebuilt: an ad loads at once, and showing it plays nothing and reports the video completed.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

public class StartAppAd extends Ad {
    public enum AdMode { REWARDED_VIDEO }

    static boolean splashDisabled, autoInterstitialDisabled;

    private boolean ready;
    private VideoListener videoListener;

    /**
     * The context is ignored, whereas StartApp's ad uses it to load and show.
     */
    public StartAppAd(Context context) {
    }

    /**
     * Only records a flag, whereas StartApp turns off its splash ad.
     */
    public static void disableSplash() {
        splashDisabled = true;
    }

    public static void disableAutoInterstitial() {
        autoInterstitialDisabled = true;
    }

    /** The ad is ready, and listener told so, on the main thread. */
    public void loadAd(AdMode mode, AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onReceiveAd(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    /** Shows the loaded ad: nothing plays; the video listener hears that the video completed. */
    public void showAd() {
        if (ready) {
            ready = false;
            if (videoListener != null) {
                videoListener.onVideoCompleted();
            }
        }
    }
}
