// Stand-in for the CSJ ad SDK, com.bytedance.sdk.openadsdk (an ad service, not rebuilt here):
// it takes the splash request and delivers nothing by itself. A test answers for the network
// through TTAdNative.latest (its listener, and the ad it made for onSplashAdLoad).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTAdNative {
    public static TTAdNative latest;

    private final Context context;
    public AdSlot slot;
    public SplashAdListener listener;
    public TTSplashAd ad;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        this.slot = slot;
        this.listener = listener;
        this.ad = new TTSplashAd(new View(context));
        latest = this;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
