// Stand-in for the com.tencent.klevin game-ad SDK (an ad service, not rebuilt here): it takes
// init and prepare requests and delivers nothing by itself. A test answers for the network
// through KleinManager.latestCallback (init first, then the prepare callback it leads to).
package com.tencent.klevin;

import android.content.Context;

import com.tencent.klevin.base.callback.KleinResponseCallback;

public class KleinManager {
    public static KleinResponseCallback latestCallback;

    private static final KleinManager INSTANCE = new KleinManager();

    public static KleinManager getInstance() {
        return INSTANCE;
    }

    public void initKleinAdSDK(Context context, String json, KleinResponseCallback callback) {
        latestCallback = callback;
    }

    public void prepareAD(Context context, String placements, int timeout, boolean flag,
                          KleinResponseCallback callback) {
        latestCallback = callback;
    }
}
