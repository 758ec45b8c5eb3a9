package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK; the push service is not rebuilt here. It keeps the context
 * and the app id that the app sets up.
 */
public class OneSignal {
    public static Context context;
    public static String appId;

    /**
     * Only stores the context; OneSignal's SDK initializes push here.
     */
    public static void initWithContext(Context context) {
        OneSignal.context = context;
    }

    public static void setAppId(String appId) {
        OneSignal.appId = appId;
    }
}
