package com.applovin.mediation.ads;

import android.app.Activity;

/**
 * Stand-in for the AppLovin MAX interstitial; the ad service is not rebuilt here. loadAd() makes an
 * ad ready at once, as there is no server to ask, and showAd() uses it up.
 */
public class MaxInterstitialAd {
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void loadAd() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Displays nothing here; AppLovin's showAd presents a full-screen ad.
     */
    public void showAd() {
        ready = false;
    }
}
