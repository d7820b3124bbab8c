// Stand-in for the com.baidu.mobads splash-ad SDK (an ad service, not rebuilt here):
// the splash callbacks.
package com.baidu.mobads;

public interface SplashLpCloseListener {
    void onLpClosed();

    void onAdDismissed();

    void onADLoaded();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();
}
