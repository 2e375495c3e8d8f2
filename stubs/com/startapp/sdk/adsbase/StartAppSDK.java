// Stand-in for the StartApp ad SDK: its settings are recorded and change nothing.
package com.startapp.sdk.adsbase;

public class StartAppSDK {
    static boolean testAdsEnabled;

    /**
     * Only records the flag, whereas StartApp serves test ads when it is set.
     */
    public static void setTestAdsEnabled(boolean enabled) {
        testAdsEnabled = enabled;
    }
}
