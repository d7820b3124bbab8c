package com.jalbedor.lib.ui.splash;

import android.util.Log;

import com.jalbedor.baselibrary.utils.ApiUtils;

/**
 * 广告服务器: the order list and ad tracking, at the server that ApiUtils.BASE_URL names.
 */
public class AdHttpHolderUtils {

    public interface OnApiResult {
        void onResponse(String body);

        void onFailure(String msg);
    }

    /**
     * 请求广告顺序, off the main thread; the body or the error goes to the callback there.
     */
    public static void getOrderList(String appId, long time, String oaid, String androidId, String channel, OnApiResult result) {
        new Thread(() -> {
            String body;
            try {
                body = ApiUtils.get("/ad/order", "appId", appId, "time", time, "oaid", oaid, "androidId", androidId, "channel", channel);
            } catch (Exception e) {
                result.onFailure(String.valueOf(e));
                return;
            }
            result.onResponse(body);
        }).start();
    }

    /**
     * 广告统计, fire-and-forget; a failure is only logged.
     */
    public static void report(int adType, int count, int stage) {
        new Thread(() -> {
            try {
                ApiUtils.get("/ad/track", "adType", adType, "count", count, "stage", stage);
            } catch (Exception e) {
                Log.w("AdHttpHolderUtils", "track " + adType + "/" + stage + ": " + e);
            }
        }).start();
    }
}
