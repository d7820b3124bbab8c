/*
 * Robolectric tests of the splash's launch flow through an AppSplash. They cover the labels on
 * screen, the privacy dialog, the order request and what its answer stores, failed answers, the
 * countdown, the second button, leaving on return and noAd. The timings they pin are a 600 ms exit
 * when no ad will show and a 5000 ms countdown.
 */
package com.jalbedor.lib.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.lib.R;
import com.jalbedor.login.ui.MemberVipActivity;
import com.qq.e.ads.splash.SplashAD;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LaunchFlowTest extends SplashTestBase {

    /**
     * The app name is the application's label. The skip button reads 跳过 before the countdown
     * starts, and the button row lives inside web_menu.
     */
    @Test
    public void screenShowsAppNameAndButtons() {
        AppSplash splash = launch();
        CharSequence label = splash.getApplicationInfo().loadLabel(splash.getPackageManager());
        assertEquals(label, ((TextView) splash.findViewById(R.id.appname_text)).getText().toString());
        assertEquals("跳过", ((TextView) splash.findViewById(R.id.skipButton_sdk)).getText().toString());
        assertEquals("免广告", ((TextView) splash.findViewById(R.id.vipButton_sdk)).getText().toString());
        assertTrue(webMenu().indexOfChild(splash.findViewById(R.id.buttons)) >= 0);
    }

    /**
     * Disagreeing finishes the splash without initSDK, without any order request and without
     * storing consent.
     */
    @Test
    public void privacyDisagreeFinishesAndRequestsNothing() throws Exception {
        AppSplash splash = launch();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertTrue(splash.isFinishing());
        assertEquals(0, splash.initSdkCalls);
        // The order request would come from another thread, so it is given time before asserting
        // it never came.
        Thread.sleep(300);
        assertFalse(requested("/ad/order"));
        assertFalse(SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOG"));
    }

    /**
     * The first launch is agreed in the dialog: it stores consent, calls initSDK once and requests
     * the order, but sends no app_start report. A later launch shows no new dialog (the latest is
     * still the first one), reports app_start and requests the order a second time.
     */
    @Test
    public void privacyAgreeRequestsOrderAndLaterLaunchReportsStart() {
        AppSplash first = launchAccepted();
        assertTrue(SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOG"));
        assertEquals(1, first.initSdkCalls);
        awaitRequest("/ad/order?appId=YOUR_AD_APP_ID&time=");
        assertFalse(requested("/report?event=app_start"));
        waitFor(() -> SplashAD.latest != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();

        AppSplash later = launch();
        assertEquals(dialog, ShadowAlertDialog.getLatestDialog());
        assertEquals(1, later.initSdkCalls);
        awaitRequest("/report?event=app_start");
        waitFor(() -> requestCount("/ad/order") == 2);
    }

    /**
     * A full answer stores both switches as true. Today's count 7 becomes adNumber 3 because
     * updatePrecept is true. The three other groups' sources are saved as JSON under adtype +
     * "Data", and the first group's source gets SplashAD asked.
     */
    @Test
    public void orderListIsStoredAndFirstSourceStarts() throws Exception {
        SPStaticUtils.put(todayCountKey(), 7);
        serve("{\"data\":{\"isopenad\":true,\"closeAppAdResult\":true,\"timesControl\":{\"updatePrecept\":true,"
                + "\"adNumber\":3},\"isOreder\":[{\"adtype\":\"FullScreen\",\"data\":[{\"sdktype\":2,\"wait\":1}]},"
                + "{\"adtype\":\"Interstitial\",\"data\":[{\"sdktype\":3,\"wait\":2}]},"
                + "{\"adtype\":\"NewsFeed\",\"data\":[{\"sdktype\":5,\"wait\":0}]},"
                + "{\"adtype\":\"IncentiveVideo\",\"data\":[{\"sdktype\":6,\"wait\":0}]}]}}");
        launchAgreed();
        waitFor(() -> SplashAD.latest != null);
        assertTrue(SPStaticUtils.getBoolean("is_open_ad"));
        assertTrue(SPStaticUtils.getBoolean("Close_App_isOpen_ad"));
        assertEquals(3, SPStaticUtils.getInt(todayCountKey()));
        assertEquals("[{\"sdktype\":3,\"wait\":2.0}]", SPUtils.getInstance().getString("InterstitialData"));
        assertEquals("[{\"sdktype\":5,\"wait\":0.0}]", SPUtils.getInstance().getString("NewsFeedData"));
        assertEquals("[{\"sdktype\":6,\"wait\":0.0}]", SPUtils.getInstance().getString("IncentiveVideoData"));
    }

    /**
     * With updatePrecept false, the 7 stored for today stays.
     */
    @Test
    public void countKeptTodayWithoutUpdatePrecept() throws Exception {
        SPStaticUtils.put(todayCountKey(), 7);
        serve(order("2:1").replace("\"updatePrecept\":true", "\"updatePrecept\":false"));
        launchAgreed();
        waitFor(() -> SplashAD.latest != null);
        assertEquals(7, SPStaticUtils.getInt(todayCountKey()));
    }

    /**
     * Three failing answers: an empty isOreder list, a body that is not JSON, and an address
     * expected to refuse the connection. Each one turns both switches off and leaves at exactly
     * 600 ms.
     */
    @Test
    public void failedOrderTurnsAdsOffAndLeavesAfterInitJump() throws Exception {
        String[] bodies = {"{\"data\":{\"isopenad\":true,\"isOreder\":[]}}", "not an order list", null};
        for (String body : bodies) {
            if (body == null) {
                ApiUtils.BASE_URL = "http://127.0.0.1:1";
            } else {
                serve(body);
            }
            // Set on first, so the wait below shows the failure turned them off.
            SPStaticUtils.put("is_open_ad", true);
            SPStaticUtils.put("Close_App_isOpen_ad", true);
            AppSplash splash = launchAgreed();
            waitFor(() -> !SPStaticUtils.getBoolean("is_open_ad") && !SPStaticUtils.getBoolean("Close_App_isOpen_ad"));
            // At 599 ms nothing has happened yet; at 600 ms there is one gotoMain and the splash
            // is finishing.
            idleFor(599);
            assertEquals(0, splash.gotoMainCalls);
            idleFor(1);
            assertEquals(1, splash.gotoMainCalls);
            assertTrue(splash.isFinishing());
        }
    }

    /**
     * The label shows the seconds left: 5s just after the start, 4s after 1000 ms. A tap leaves
     * and finishes at once and reports ADLOADSKIP.
     */
    @Test
    public void skipLabelCountsDownAndSkipLeaves() {
        AppSplash splash = launchAccepted();
        TextView skip = splash.findViewById(R.id.skipButton_sdk);
        idleFor(0);
        assertEquals("5s 跳过", skip.getText().toString());
        idleFor(1000);
        assertEquals("4s 跳过", skip.getText().toString());
        skip.performClick();
        assertEquals(1, splash.gotoMainCalls);
        assertTrue(splash.isFinishing());
        awaitRequest("/report?event=ADLOADSKIP");
    }

    /**
     * A 10 s wait on the only source is cut short by the countdown. There is no exit at 4900 ms,
     * one by 5100 ms, and no second one after a further 5000 ms.
     */
    @Test
    public void countdownEndLeavesWhenNoAdShows() throws Exception {
        serve(order("2:10"));
        AppSplash splash = launchAgreed();
        waitFor(() -> SplashAD.latest != null);
        idleFor(4900);
        assertEquals(0, splash.gotoMainCalls);
        idleFor(200);
        assertEquals(1, splash.gotoMainCalls);
        assertTrue(splash.isFinishing());
        idleFor(5000);
        assertEquals(1, splash.gotoMainCalls);
    }

    /**
     * With AD_SPLASH_FIRST_SHOW false, the first launch stores showAd, asks no network and leaves
     * 600 ms later.
     */
    @Test
    public void firstLaunchWithoutFirstAdLeavesAfterInitJump() {
        ADConstant.AD_SPLASH_FIRST_SHOW = false;
        AppSplash splash = launchAgreed();
        waitFor(() -> SPStaticUtils.getBoolean("showAd"));
        idleFor(600);
        assertEquals(1, splash.gotoMainCalls);
        assertNull(SplashAD.latest);
    }

    /**
     * Type 0 hides the button; types 1, 2 and 3 label it 免广告, 领金币 and 领现金. Only type 1 opens
     * MemberVipActivity, passing SlVideoSDKCallBack's class name and the three member-page extras.
     * The other types call startAction() and start nothing.
     */
    @Test
    public void secondButtonFollowsActionType() {
        // Indexed by type; null means hidden.
        String[] labels = {null, "免广告", "领金币", "领现金"};
        for (int type = ADConstant.STARTACTION_TYPE_NO_AD; type <= ADConstant.STARTACTION_TYPE_FULI; type++) {
            ADConstant.startActionType = type;
            AppSplash splash = launch();
            TextView vip = splash.findViewById(R.id.vipButton_sdk);
            assertEquals(labels[type] == null ? View.GONE : View.VISIBLE, vip.getVisibility());
            if (labels[type] == null) {
                continue;
            }
            assertEquals(labels[type], vip.getText().toString());
            vip.performClick();
            Intent started = shadowOf(splash).getNextStartedActivity();
            if (type == ADConstant.STARTACTION_TYPE_AD) {
                assertEquals(MemberVipActivity.class.getName(), started.getComponent().getClassName());
                assertEquals("com.jalbedor.lib.utils.SlVideoSDKCallBack", started.getStringExtra("clsName"));
                assertTrue(started.hasExtra("user_WxAppid") && started.hasExtra("AuthSDKInfoStr") && started.hasExtra("kfNumber"));
                assertEquals(0, splash.startActionCalls);
            } else {
                assertNull(started);
                assertEquals(1, splash.startActionCalls);
            }
        }
    }

    /**
     * A pause then resume, as after another page, leaves and finishes. A new intent before the
     * resume keeps the splash open.
     */
    @Test
    public void comingBackFromAnotherPageLeavesUnlessNewIntent() {
        AppSplash splash = launchAccepted();
        controller.pause().resume();
        assertEquals(1, splash.gotoMainCalls);
        assertTrue(splash.isFinishing());

        AppSplash other = launchAgreed();
        controller.pause().newIntent(new Intent()).resume();
        assertEquals(0, other.gotoMainCalls);
        assertFalse(other.isFinishing());
    }

    /**
     * noAd turns both switches off, calls gotoMain once and finishes.
     */
    @Test
    public void noAdTurnsAdsOffAndLeaves() {
        SPStaticUtils.put("is_open_ad", true);
        SPStaticUtils.put("Close_App_isOpen_ad", true);
        AppSplash splash = launch();
        splash.no();
        assertFalse(SPStaticUtils.getBoolean("is_open_ad"));
        assertFalse(SPStaticUtils.getBoolean("Close_App_isOpen_ad"));
        assertEquals(1, splash.gotoMainCalls);
        assertTrue(splash.isFinishing());
    }
}
