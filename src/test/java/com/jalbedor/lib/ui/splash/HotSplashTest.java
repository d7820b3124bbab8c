/*
 * Robolectric tests of the hot-start splash: SplashActivityLifecycleCallBack must start the splash
 * class again, with "isAd" true, when the app comes back from the background, and spend one of
 * today's close-app counts doing so. Each case sets the stored switch and count, starts two
 * splashes and a plain page, stops all of them, then restarts the page and reads what it launched.
 */
package com.jalbedor.lib.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HotSplashTest extends SplashTestBase {

    /**
     * Turns foreground/background handling off, so the third case has every other input set for a
     * hot splash and still gets none.
     */
    public static class NoHotSplash extends AppSplash {
        @Override
        protected boolean useForegroundBackground() {
            return false;
        }
    }

    /** Two splashes register, then the app's page goes to the background and comes back. */
    Intent backgroundAndBack(Class<? extends AppSplash> splashClass, boolean closeAppAd, int count) {
        SPStaticUtils.put("Close_App_isOpen_ad", closeAppAd);
        SPStaticUtils.put(todayCountKey(), count);
        ActivityController<? extends AppSplash> first = Robolectric.buildActivity(splashClass).setup();
        ActivityController<? extends AppSplash> second = Robolectric.buildActivity(splashClass).setup();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        second.pause().stop();
        // Stopping the page brings the started count to 0, so its restart counts as a return from
        // the background.
        page.pause().stop().restart();
        // Null when no splash was started.
        Intent started = shadowOf(page.get()).getNextStartedActivity();
        page.resume().pause().stop();
        return started;
    }

    @Test
    public void comingBackFromBackgroundShowsSplashOnce() {
        Intent splash = backgroundAndBack(AppSplash.class, true, 3);
        assertEquals(AppSplash.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("isAd", false));
        // 3 stored before the return, one spent: 2 left.
        assertEquals(2, SPStaticUtils.getInt(todayCountKey()));
    }

    @Test
    public void noSplashWhenSwitchOffCountUsedOrForegroundBackgroundOff() {
        assertNull(backgroundAndBack(AppSplash.class, false, 3));
        assertNull(backgroundAndBack(AppSplash.class, true, 0));
        assertNull(backgroundAndBack(NoHotSplash.class, true, 3));
        // The last case stored 3 and, with the handling off, spent none.
        assertEquals(3, SPStaticUtils.getInt(todayCountKey()));
    }
}
