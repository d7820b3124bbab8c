package com.jalbedor.example;

import android.content.Intent;

import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.ui.splash.SplashActivity;

/**
 * The example app's splash: SM first, then GDT, as the ad server orders them.
 */
public class ExampleSplash extends SplashActivity {
    /** The ad server; ExampleRun points it at the stand-in it starts on this machine. */
    public static String SERVER = "http://127.0.0.1:8080";

    @Override
    protected void initCode() {
        ApiUtils.BASE_URL = SERVER;
        ADConstant.SM_APPID = "example-sm";
        ADConstant.START_SCREEN = "example-start";
        ADConstant.GDT_APPID = "example-gdt";
        ADConstant.GDT_POSID = "example-gdt-splash";
        ADConstant.startActionType = ADConstant.STARTACTION_TYPE_AD;
    }

    @Override
    protected void initSDK() {
        SplashActivity.getAppSwitchConfig(this);
    }

    @Override
    protected void gotoMain() {
        startActivity(new Intent(this, ExampleMain.class));
    }
}
