// Stand-in for the maker's own SM ad SDK (an ad service, not served anywhere): it only records
// what was configured, so a test can tell configured from cleared.
package com.jalbedor.sdk;

import android.app.Activity;
import android.content.Context;

public class Ad {
    public static Activity configuredActivity;
    public static String appId;
    public static String preparedPosition;

    public static void configAD(Activity activity) {
        configuredActivity = activity;
    }

    public static void initLockerAd(Activity activity, String appId, String position) {
        Ad.appId = appId;
    }

    public static void prepareSplashAd(Activity activity, String appId, String position) {
        preparedPosition = position;
    }

    public static void clear(Context context) {
        configuredActivity = null;
        appId = null;
        preparedPosition = null;
    }
}
