package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the AppLovin MAX banner view; the ad service is not rebuilt here. loadAd() asks no
 * network and fills the view with a plain placeholder so that a loaded banner can be seen.
 */
public class MaxAdView extends View {
    /**
     * Ignores adUnitId; AppLovin's view loads ads for that unit.
     */
    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void loadAd() {
        setBackgroundColor(Color.LTGRAY);
    }
}
