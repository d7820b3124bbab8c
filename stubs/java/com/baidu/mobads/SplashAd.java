// Stand-in for the com.baidu.mobads splash-ad SDK (an ad service, not rebuilt here): it takes
// the request and delivers nothing by itself. A test answers for the network through
// SplashAd.latest.listener.
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {
    public static SplashAd latest;

    public final ViewGroup adsParent;
    public final SplashLpCloseListener listener;
    public final String adPlaceId;

    public SplashAd(Context context, ViewGroup adsParent, SplashLpCloseListener listener, String adPlaceId,
                    boolean canClick, Object requestParameters, int timeout, boolean displayDownloadInfo,
                    boolean popDialogIfDl) {
        this.adsParent = adsParent;
        this.listener = listener;
        this.adPlaceId = adPlaceId;
        latest = this;
    }
}
