package com.jalbedor.lib.ui.splash;

public class AdvertisingUtils {

    /**
     * 重置SM开屏状态 before a new order request
     */
    public static void initSmConfig() {
        ADConstant.IS_SCREEN = false;
    }
}
