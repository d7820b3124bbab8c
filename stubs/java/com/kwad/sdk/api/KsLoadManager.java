// Stand-in for the com.kwad.sdk.api splash-ad SDK (an ad service, not rebuilt here): it takes
// the splash request and delivers nothing by itself. A test answers for the network through
// KsLoadManager.latest (its listener, and the ad it made for onSplashScreenAdLoad).
package com.kwad.sdk.api;

public class KsLoadManager {
    public static KsLoadManager latest;

    public KsScene scene;
    public SplashScreenAdListener listener;
    public KsSplashScreenAd ad;

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        this.scene = scene;
        this.listener = listener;
        this.ad = new KsSplashScreenAd();
        latest = this;
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
