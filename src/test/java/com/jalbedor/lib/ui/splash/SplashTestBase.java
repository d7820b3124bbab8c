/*
 * Runs the app's splash activity under Robolectric against a local ad server process, which is
 * started once by the first test and then shared. Each test first writes a default order list to
 * the temp file the server reads on every /ad/order request, and resets the static ad and SDK
 * state. The server's printed request lines are collected into requests, which tests poll through
 * awaitRequest and waitFor. Those polls keep the main looper running, so responses posted by
 * worker threads get delivered.
 */
package com.jalbedor.lib.ui.splash;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPStaticUtils;
import com.baidu.mobads.SplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.login.ui.utils.SharedPUtils;
import com.jalbedor.sdk.SplashFullScreenAD;
import com.kwad.sdk.api.KsLoadManager;
import com.qq.e.ads.splash.SplashAD;
import com.tencent.klevin.KleinManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app splash against the ad-server stand-in of stubs/server, started once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SplashTestBase {
    /**
     * Temp file whose contents the server returns for /ad/order; serve rewrites it between
     * requests without restarting the server.
     */
    static File orderList;
    /**
     * Every line the server prints after its port line, as "path?query"; guarded by its own
     * monitor because the reader thread appends while tests read.
     */
    protected static final List<String> requests = new ArrayList<>();
    protected static String baseUrl;

    ActivityController<AppSplash> controller;

    @Before
    public void resetState() throws Exception {
        // A null baseUrl marks the first test in this JVM; later tests reuse the running server
        // and its reader thread.
        if (baseUrl == null) {
            orderList = File.createTempFile("order-list", ".json");
            // Port 0 lets the server pick a free port, which it reports on its first output line.
            Process server = new ProcessBuilder("java", "stubs/server/AdServer.java", "0", orderList.getPath())
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
            baseUrl = "http://127.0.0.1:" + out.readLine().replace("listening on ", "");
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = out.readLine()) != null; ) {
                        synchronized (requests) {
                            requests.add(line);
                        }
                    }
                } catch (Exception ignored) {
                }
            });
            // As a daemon, the blocked reader thread does not keep the JVM alive after the tests
            // end.
            reader.setDaemon(true);
            reader.start();
        }
        // Each test starts from one FullScreen entry of sdktype 2 with wait 1, unless it calls
        // serve itself.
        serve(order("2:1"));
        ApiUtils.BASE_URL = baseUrl;
        SPStaticUtils.clear();
        // Cleared after the server is known to be up, so a count taken by a test covers only its
        // own requests.
        synchronized (requests) {
            requests.clear();
        }
        ADConstant.startActionType = ADConstant.STARTACTION_TYPE_AD;
        ADConstant.AD_SPLASH_FIRST_SHOW = true;
        ADConstant.ad_type_test = 0;
        ADConstant.START_SCREEN = "start";
        ADConstant.GDT_APPID = ADConstant.CSJ_CODEID = ADConstant.TENCENT_GAME_APPID = ADConstant.BD_CODEID = "id";
        ADConstant.KS_SPLASH_POSID = 1;
        // Clearing each SDK's latest handle makes a test see only ad requests it triggered, not a
        // leftover from an earlier test.
        SplashAD.latest = null;
        TTAdNative.latest = null;
        KsLoadManager.latest = null;
        SplashAd.latest = null;
        KleinManager.latestCallback = null;
        SplashFullScreenAD.ads.clear();
        SplashFullScreenAD.clicks.clear();
        SharedPUtils.isVip = false;
    }

    @After
    public void settle() throws Exception {
        // An order answer still on its way lands in this test, not in the next one.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    /** An order list whose FullScreen entries are "sdktype:wait", in order. */
    static String order(String... entries) {
        StringBuilder data = new StringBuilder();
        for (String entry : entries) {
            // Each entry must hold a colon; for example order("2:1", "4:0") yields the array
            // [{"sdktype":2,"wait":1},{"sdktype":4,"wait":0}].
            String[] typeWait = entry.split(":");
            data.append(data.length() == 0 ? "" : ",").append("{\"sdktype\":").append(typeWait[0])
                    .append(",\"wait\":").append(typeWait[1]).append("}");
        }
        return "{\"data\":{\"isopenad\":true,\"closeAppAdResult\":true,\"timesControl\":{\"updatePrecept\":true,"
                + "\"adNumber\":3},\"isOreder\":[{\"adtype\":\"FullScreen\",\"data\":[" + data + "]}]}}";
    }

    protected static void serve(String json) throws Exception {
        Files.write(orderList.toPath(), json.getBytes("UTF-8"));
    }

    /** Waits until the server got a request that starts with this, running the main looper meanwhile. */
    protected static void awaitRequest(String prefix) {
        waitFor(() -> requested(prefix));
    }

    protected static boolean requested(String prefix) {
        return requestCount(prefix) > 0;
    }

    protected static long requestCount(String prefix) {
        synchronized (requests) {
            // Prefix match: "/ad/order" counts "/ad/order?x=1" as well.
            return requests.stream().filter(r -> r.startsWith(prefix)).count();
        }
    }

    protected static void waitFor(BooleanSupplier condition) {
        // The condition gets ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean met = condition.getAsBoolean();
            // Fails only when the deadline has passed and the condition is still false.
            assertTrue("timed out", met || System.currentTimeMillis() < end);
            try {
                // Once met, a worker thread that met it gets time to post what follows.
                Thread.sleep(met ? 50 : 10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            if (met) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    /** Starts the splash as Android does; a first launch shows the privacy dialog. */
    AppSplash launch() {
        // setup() takes the activity through create, start and resume before returning.
        controller = Robolectric.buildActivity(AppSplash.class).setup();
        return controller.get();
    }

    /** Launches as a later launch does, the privacy dialog agreed to before. */
    AppSplash launchAgreed() {
        SPStaticUtils.put("KEY_IS_SHOW_PRIVACYDIALOG", true);
        return launch();
    }

    /** Launches and agrees to the privacy dialog, as a user does. */
    AppSplash launchAccepted() {
        AppSplash splash = launch();
        // Assumes the privacy dialog is showing, so the privacy key must not have been set before
        // this launch.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Zero duration runs only the main-looper tasks already due, such as those posted by the
        // click.
        idleFor(0);
        return splash;
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    static String todayCountKey() {
        // The key changes with the current date, so a count stored under it applies only to today.
        return "Close_App_isOpen_ad_Num" + DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE2);
    }

    ViewGroup webMenu() {
        // Requires a prior launch, since controller is set only there.
        return controller.get().findViewById(com.jalbedor.lib.R.id.web_menu);
    }
}
