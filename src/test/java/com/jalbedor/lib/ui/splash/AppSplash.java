package com.jalbedor.lib.ui.splash;

/**
 * The app's part: a splash as an app subclasses it; the tests set ADConstant and the server.
 */
public class AppSplash extends SplashActivity {
    int initSdkCalls;
    int gotoMainCalls;
    int startActionCalls;

    @Override
    protected void initSDK() {
        initSdkCalls++;
    }

    @Override
    protected void gotoMain() {
        gotoMainCalls++;
    }

    @Override
    protected void startAction() {
        startActionCalls++;
    }

    public void yes(int... orders) {
        yesAd(orders);
    }

    public void no() {
        noAd();
    }
}
