// Stand-in for the GDT splash-ad SDK (an ad service, not rebuilt here): it takes the request
// and delivers nothing by itself. A test answers for the network through SplashAD.latest.listener.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class SplashAD {
    public static SplashAD latest;

    public final String posId;
    public final SplashADListener listener;
    public final Map<String, Object> ext = new HashMap<>();
    public ViewGroup container;

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
        latest = this;
    }

    public void fetchAndShowIn(ViewGroup container) {
        this.container = container;
    }

    public Map<String, Object> getExt() {
        return ext;
    }
}
