// Stand-in for the CSJ ad SDK, com.bytedance.sdk.openadsdk (an ad service, not rebuilt here):
// makes the object that takes ad requests.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
