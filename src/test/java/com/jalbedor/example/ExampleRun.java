package com.jalbedor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.jalbedor.lib.R;
import com.jalbedor.lib.ui.splash.SplashTestBase;
import com.qq.e.ads.splash.SplashAD;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Runs the example splash under Robolectric against stubs/server with its sample order list, and
 * prints what the screen showed and where the splash went. Not part of the plain test run:
 * mvn test -Dtest=ExampleRun
 */
public class ExampleRun extends SplashTestBase {

    @Test
    public void run() throws Exception {
        serve(new String(Files.readAllBytes(Paths.get("stubs/server/order-list.json")), "UTF-8"));
        ExampleSplash.SERVER = baseUrl;
        ExampleSplash splash = Robolectric.buildActivity(ExampleSplash.class).setup().get();
        // The user agrees to the privacy dialog.
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The order list arrives; SM, asked first, has no ad; after its wait GDT is asked.
        awaitRequest("/ad/track?adType=1&count=1&stage=2");
        idleFor(1000);
        waitFor(() -> SplashAD.latest != null);
        // The GDT network answers: loaded, then present.
        SplashAD.latest.listener.onADLoaded(0);
        SplashAD.latest.listener.onADPresent();
        ViewGroup webMenu = splash.findViewById(R.id.web_menu);
        System.out.println("screen: app name '" + ((TextView) splash.findViewById(R.id.appname_text)).getText()
                + "', skip button '" + ((TextView) splash.findViewById(R.id.skipButton_sdk)).getText()
                + "', second button '" + ((TextView) splash.findViewById(R.id.vipButton_sdk)).getText()
                + "', in web_menu: " + (webMenu.getChildAt(0) == SplashAD.latest.container ? "the GDT ad" : "no ad")
                + ", ads on: " + SPStaticUtils.getBoolean("is_open_ad"));
        // The countdown runs out.
        idleFor(5000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("left for: " + next.getComponent().getClassName() + ", splash finishing: " + splash.isFinishing());
        Thread.sleep(300);
        synchronized (requests) {
            requests.forEach(request -> System.out.println("server got: " + request));
        }
    }
}
