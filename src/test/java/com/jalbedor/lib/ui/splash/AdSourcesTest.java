/*
 * Robolectric tests of the splash's ad waterfall and of each network's path, run against an order
 * list given to serve() and the network classes' static latest handles. A test launches an
 * AppSplash and waits until a network has been asked. It then fires that network's listener by
 * hand and checks which view sits first in web_menu and how many times gotoMain ran.
 */
package com.jalbedor.lib.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.mobads.SplashAd;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.jalbedor.baselibrary.activity.CommonWebViewActivity;
import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.lib.R;
import com.jalbedor.login.ui.utils.SharedPUtils;
import com.jalbedor.sdk.Ad;
import com.jalbedor.sdk.SplashADInfo;
import com.jalbedor.sdk.SplashFullScreenAD;
import com.jalbedor.sdk_3.Hs;
import com.kwad.sdk.api.KsLoadManager;
import com.qq.e.ads.splash.SplashAD;
import com.tencent.klevin.KleinManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdSourcesTest extends SplashTestBase {

    /**
     * Index 0 of web_menu is where each network's ad view is expected, ahead of the button row.
     */
    View shownAd() {
        return webMenu().getChildAt(0);
    }

    /**
     * Only SplashAD is asked at first. TTAdNative is asked once 1000 ms pass with no ad. After
     * another 1000 ms with nothing loaded, gotoMain runs once.
     */
    @Test
    public void waterfallFallsBackInOrderThenLeaves() throws Exception {
        serve(order("2:1", "3:1"));
        AppSplash splash = launchAgreed();
        waitFor(() -> SplashAD.latest != null);
        assertNull(TTAdNative.latest);
        idleFor(1000);
        waitFor(() -> TTAdNative.latest != null);
        assertEquals(0, splash.gotoMainCalls);
        idleFor(1000);
        assertEquals(1, splash.gotoMainCalls);
    }

    /**
     * Priority follows list position, not load time: the second source's view shows first, the
     * first source's later load replaces it, and a further load from the second source is dropped.
     * The button row stays after the ad in web_menu, so it draws on top.
     */
    @Test
    public void lowerIndexReplacesShownAdHigherIsDropped() throws Exception {
        serve(order("2:1", "3:1"));
        launchAgreed();
        waitFor(() -> SplashAD.latest != null);
        idleFor(1000);
        waitFor(() -> TTAdNative.latest != null);
        TTAdNative csj = TTAdNative.latest;
        csj.listener.onSplashAdLoad(csj.ad);
        // The TT splash view is placed inside a wrapper, so it is the wrapper's first child.
        assertEquals(csj.ad.getSplashView(), ((ViewGroup) shownAd()).getChildAt(0));
        SplashAD.latest.listener.onADLoaded(0);
        assertEquals(SplashAD.latest.container, shownAd());
        csj.listener.onSplashAdLoad(new TTSplashAd(new View(webMenu().getContext())));
        assertEquals(SplashAD.latest.container, shownAd());
        assertTrue(webMenu().indexOfChild(webMenu().findViewById(R.id.buttons)) > 0);
    }

    /**
     * With ad_type_test at 2, the only entry goes to SplashAD and TTAdNative is never asked. After
     * the reset, an empty GDT_APPID skips the first entry and the second is asked.
     */
    @Test
    public void testTypeRoutesEveryEntryAndUnsetSourceIsSkipped() throws Exception {
        ADConstant.ad_type_test = 2;
        serve(order("3:1"));
        launchAgreed();
        waitFor(() -> SplashAD.latest != null);
        assertNull(TTAdNative.latest);

        ADConstant.ad_type_test = 0;
        ADConstant.GDT_APPID = "";
        // Cleared so the assertNull below can only see a request from the second launch.
        SplashAD.latest = null;
        serve(order("2:1", "3:1"));
        launch();
        waitFor(() -> TTAdNative.latest != null);
        assertNull(SplashAD.latest);
    }

    /**
     * A VIP user leaves once through gotoMain and SplashAD is never asked.
     */
    @Test
    public void vipUserSkipsAllAds() {
        SharedPUtils.isVip = true;
        AppSplash splash = launchAgreed();
        waitFor(() -> splash.gotoMainCalls == 1);
        assertNull(SplashAD.latest);
    }

    /**
     * A stored "start" SplashADInfo lets the SM source show its image. Two taps record one click
     * and one stage-9 track request, and the 5000 ms countdown then leaves once.
     */
    @Test
    public void smShowsImageCountsOneClickAndLeaves() throws Exception {
        SplashFullScreenAD.ads.put("start", new SplashADInfo());
        serve(order("1:1"));
        AppSplash splash = launchAgreed();
        waitFor(() -> shownAd().getTag() != null);
        View image = ((ViewGroup) shownAd()).getChildAt(0);
        assertTrue(webMenu().indexOfChild(webMenu().findViewById(R.id.buttons)) > 0);
        // Each tap is a DOWN then an UP 2 px away; only the first tap may count as a click.
        for (int tap = 0; tap < 2; tap++) {
            long now = SystemClock.uptimeMillis();
            image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 12, 12, 0));
        }
        assertEquals(1, SplashFullScreenAD.clicks.size());
        awaitRequest("/ad/track?adType=1&count=1&stage=9");
        idleFor(5000);
        assertEquals(1, splash.gotoMainCalls);
    }

    /**
     * Without serve(), SplashAD is still asked first. On present, start_img turns invisible. A
     * click opens the ad's clickUrl in CommonWebViewActivity, and dismissal leaves once.
     */
    @Test
    public void gdtShowsOpensClickUrlAndLeavesOnDismiss() throws Exception {
        AppSplash splash = launchAgreed();
        waitFor(() -> SplashAD.latest != null);
        SplashAD.latest.listener.onADLoaded(0);
        SplashAD.latest.listener.onADPresent();
        assertEquals(SplashAD.latest.container, shownAd());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.start_img).getVisibility());
        // The landing address is read from ext when the click fires, so it is put there before the
        // click.
        SplashAD.latest.ext.put("clickUrl", "http://127.0.0.1/landing");
        SplashAD.latest.listener.onADClicked();
        Intent click = shadowOf(splash).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), click.getComponent().getClassName());
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, click).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/landing", shadowOf(web).getLastLoadedUrl());
        SplashAD.latest.listener.onADDismissed();
        assertEquals(1, splash.gotoMainCalls);
    }

    /**
     * Loading places the TT view inside the shown wrapper; onAdSkip leaves without any time
     * passing.
     */
    @Test
    public void csjShowsViewAndSkipLeaves() throws Exception {
        serve(order("3:1"));
        AppSplash splash = launchAgreed();
        waitFor(() -> TTAdNative.latest != null);
        TTSplashAd ad = TTAdNative.latest.ad;
        TTAdNative.latest.listener.onSplashAdLoad(ad);
        assertEquals(ad.getSplashView(), ((ViewGroup) shownAd()).getChildAt(0));
        ad.interactionListener.onAdSkip();
        assertEquals(1, splash.gotoMainCalls);
    }

    /**
     * After the Tencent callbacks succeed, the 5000 ms countdown does not leave; the exit waits
     * for the next resume. On the second launch, two onFail calls move the waterfall only one
     * step: SplashAD is asked and gotoMain has still not run.
     */
    @Test
    public void tencentCacheHoldsExitUntilResumeAndFailureMovesOnOnce() throws Exception {
        serve(order("4:1", "2:1"));
        AppSplash splash = launchAgreed();
        waitFor(() -> KleinManager.latestCallback != null);
        KleinManager.latestCallback.onSuccess(0);
        KleinManager.latestCallback.onSuccess(2000);
        idleFor(5000);
        assertEquals(0, splash.gotoMainCalls);
        controller.pause().resume();
        assertEquals(1, splash.gotoMainCalls);

        // Cleared so the next wait only matches the second launch's callback.
        KleinManager.latestCallback = null;
        AppSplash failed = launch();
        waitFor(() -> KleinManager.latestCallback != null);
        KleinManager.latestCallback.onSuccess(0);
        KleinManager.latestCallback.onFail(1);
        KleinManager.latestCallback.onFail(1);
        waitFor(() -> SplashAD.latest != null);
        assertEquals(0, failed.gotoMainCalls);
    }

    /**
     * Once loaded, the Baidu SplashAd's adsParent becomes the first child of web_menu.
     */
    @Test
    public void baiduLoadedShowsSlot() throws Exception {
        serve(order("5:1"));
        launchAgreed();
        waitFor(() -> SplashAd.latest != null);
        SplashAd.latest.listener.onADLoaded();
        assertEquals(SplashAd.latest.adsParent, shownAd());
    }

    /**
     * The loaded Kuaishou view is wrapped at index 0. The exit after onAdShowEnd is checked after
     * idleFor(0).
     */
    @Test
    public void kuaishouShowsViewAndShowEndLeaves() throws Exception {
        serve(order("6:1"));
        AppSplash splash = launchAgreed();
        waitFor(() -> KsLoadManager.latest != null);
        KsLoadManager.latest.listener.onSplashScreenAdLoad(KsLoadManager.latest.ad);
        assertNotNull(((ViewGroup) shownAd()).getChildAt(0));
        KsLoadManager.latest.ad.interactionListener.onAdShowEnd();
        idleFor(0);
        assertEquals(1, splash.gotoMainCalls);
    }

    /**
     * yes(2, 3) calls yesAd. It turns both ad switches on, stores 2 as "is_ad_order" and 101 as
     * today's close-app count, then starts the first source, whose shown container carries tag 0.
     */
    @Test
    public void yesAdShowsLocalSourcesAndStoresSwitches() {
        AppSplash splash = launch();
        splash.yes(2, 3);
        assertTrue(SPStaticUtils.getBoolean("is_open_ad") && SPStaticUtils.getBoolean("Close_App_isOpen_ad"));
        assertEquals(2, SPStaticUtils.getInt("is_ad_order"));
        assertEquals(101, SPStaticUtils.getInt(todayCountKey()));
        waitFor(() -> SplashAD.latest != null);
        SplashAD.latest.listener.onADLoaded(0);
        assertEquals(SplashAD.latest.container, shownAd());
        assertEquals(0, shownAd().getTag());
    }

    /**
     * With "is_open_ad" unset, getAppSwitchConfig configures nothing. Once it is true, it sets the
     * Ad activity, the app id and the Hs config id, and clean() clears them again.
     */
    @Test
    public void appSwitchConfigFollowsAdSwitchAndCleanClears() {
        AppSplash splash = launch();
        SplashActivity.getAppSwitchConfig(splash);
        assertNull(Ad.configuredActivity);
        SPStaticUtils.put("is_open_ad", true);
        SplashActivity.getAppSwitchConfig(splash);
        assertEquals(splash, Ad.configuredActivity);
        assertNotNull(Ad.appId);
        assertNotNull(Hs.configId);
        SplashActivity.clean(splash);
        assertNull(Ad.configuredActivity);
        assertNull(Hs.configId);
    }

    /**
     * AdTracker(2, 9) goes out with count 1. report joins its values with commas before
     * URL-encoding, so "a" and "b" arrive as values=a%2Cb.
     */
    @Test
    public void trackingAndReportsReachTheServer() {
        launch().AdTracker(2, 9);
        ApiUtils.report("event", "a", "b");
        awaitRequest("/ad/track?adType=2&count=1&stage=9");
        awaitRequest("/report?event=event&values=a%2Cb");
    }
}
