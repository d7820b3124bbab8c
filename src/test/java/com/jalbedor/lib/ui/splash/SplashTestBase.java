package com.jalbedor.lib.ui.splash;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPStaticUtils;
import com.jalbedor.baselibrary.utils.ApiUtils;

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
    static final String ORDER_SM_GDT = "{\"data\":{\"isopenad\":true,\"closeAppAdResult\":true,"
            + "\"timesControl\":{\"updatePrecept\":true,\"adNumber\":3},\"isOreder\":["
            + "{\"adtype\":\"FullScreen\",\"data\":[{\"sdktype\":1,\"wait\":1},{\"sdktype\":2,\"wait\":2}]}]}}";
    static File orderList;
    static final List<String> requests = new ArrayList<>();
    static String baseUrl;

    ActivityController<AppSplash> controller;

    @Before
    public void resetState() throws Exception {
        if (baseUrl == null) {
            orderList = File.createTempFile("order-list", ".json");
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
            reader.setDaemon(true);
            reader.start();
        }
        serve(ORDER_SM_GDT);
        ApiUtils.BASE_URL = baseUrl;
        SPStaticUtils.clear();
        synchronized (requests) {
            requests.clear();
        }
        ADConstant.startActionType = ADConstant.STARTACTION_TYPE_AD;
        ADConstant.AD_SPLASH_FIRST_SHOW = true;
        ADConstant.ad_type_test = 0;
        ADConstant.GDT_APPID = "gdt";
        ADConstant.START_SCREEN = "start";
    }

    static void serve(String json) throws Exception {
        Files.write(orderList.toPath(), json.getBytes("UTF-8"));
    }

    /** Waits until the server got a request that starts with this, running the main looper meanwhile. */
    static void awaitRequest(String prefix) {
        waitFor(() -> {
            synchronized (requests) {
                return requests.stream().anyMatch(r -> r.startsWith(prefix));
            }
        });
    }

    static boolean requested(String prefix) {
        synchronized (requests) {
            return requests.stream().anyMatch(r -> r.startsWith(prefix));
        }
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the splash as Android does; a first launch shows the privacy dialog. */
    AppSplash launch() {
        controller = Robolectric.buildActivity(AppSplash.class).setup();
        return controller.get();
    }

    /** Launches and agrees to the privacy dialog, as a user does. */
    AppSplash launchAccepted() {
        AppSplash splash = launch();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return splash;
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    ViewGroup webMenu() {
        return controller.get().findViewById(com.jalbedor.lib.R.id.web_menu);
    }
}
