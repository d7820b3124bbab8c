// Stand-in for the CSJ ad SDK, com.bytedance.sdk.openadsdk (an ad service, not rebuilt here):
// the entry point that hands out the ad manager.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
