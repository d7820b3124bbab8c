/*
 * Detects a return from the background by counting started activities across the app, and on that
 * return shows the splash again. It remembers the class of the last SplashActivity started. When
 * another page starts while the count was 0, the static flag and the stored "Close_App_isOpen_ad"
 * switch are on and today's count is positive, it spends one count and starts that splash with
 * "isAd" true.
 */
package com.jalbedor.lib.ui.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * 热启动开屏: when the app comes back from the background, the app's splash is shown again while
 * today's close-app ad count lasts.
 */
public class SplashActivityLifecycleCallBack implements Application.ActivityLifecycleCallbacks {
    /**
     * 是否使用前后台
     */
    public static boolean useForegroundBackground;
    /**
     * A repeat call with the Application registered last adds nothing.
     */
    private static Application registered;
    private Class<?> splashClass;
    private int started;

    public static void register(Application application) {
        if (registered != application) {
            registered = application;
            application.registerActivityLifecycleCallbacks(new SplashActivityLifecycleCallBack());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: true only when this start lifts the count from 0, e.g. the first start
        // after every page stopped.
        boolean fromBackground = started++ == 0;
        if (activity instanceof SplashActivity) {
            splashClass = activity.getClass();
        } else if (fromBackground && splashClass != null && useForegroundBackground
                && SPStaticUtils.getBoolean("Close_App_isOpen_ad")) {
            // Keyed by today's date, so a count left from an earlier day is never read.
            String key = "Close_App_isOpen_ad_Num" + DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE2);
            int count = SPStaticUtils.getInt(key, 0);
            if (count > 0) {
                SPStaticUtils.put(key, count - 1);
                activity.startActivity(new Intent(activity, splashClass).putExtra("isAd", true));
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
