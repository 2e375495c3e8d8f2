// Stand-in for the StartApp ad SDK, which no registry reachable here serves: an ad, as handed
// to an AdEventListener.
package com.startapp.sdk.adsbase;

public class Ad {
}
