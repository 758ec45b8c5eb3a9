package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK; the push service is not rebuilt here. It keeps the context
 * and the app id that the app sets up, under the call names that MainActivity uses.
 */
public class OneSignal {
    public static Context context;
    public static String appId;

    public static void I0(Context context) {
        OneSignal.context = context;
    }

    public static void y1(String appId) {
        OneSignal.appId = appId;
    }
}
