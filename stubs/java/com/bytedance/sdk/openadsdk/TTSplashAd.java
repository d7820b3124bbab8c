// Stand-in for the CSJ ad SDK, com.bytedance.sdk.openadsdk (an ad service, not rebuilt here):
// a loaded splash ad. It keeps the listeners it is given so a test can call them.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd {
    public final View splashView;
    public int interactionType;
    public boolean notAllowSdkCountdown;
    public AdInteractionListener interactionListener;
    public TTAppDownloadListener downloadListener;

    public TTSplashAd(View splashView) {
        this.splashView = splashView;
    }

    public View getSplashView() {
        return splashView;
    }

    public void setNotAllowSdkCountdown() {
        notAllowSdkCountdown = true;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
