// Stand-in for the maker's own SM ad SDK (an ad service, not served anywhere): it serves only
// the ads a test put into SplashFullScreenAD.ads and records clicks in SplashFullScreenAD.clicks.
package com.jalbedor.sdk;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashFullScreenAD {
    public static Map<String, SplashADInfo> ads = new HashMap<>();
    public static List<String[]> clicks = new ArrayList<>();

    public SplashFullScreenAD(Context context) {
    }

    public SplashADInfo getSplashAD(String position) {
        return ads.get(position);
    }

    public void sendSplashADShowLog(SplashADInfo info, View view) {
    }

    public void clickSplashAD(SplashADInfo info, String[] coords) {
        clicks.add(coords);
    }
}
