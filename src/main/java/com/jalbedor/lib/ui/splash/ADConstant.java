package com.jalbedor.lib.ui.splash;

/**
 * 广告配置: the app sets these in initCode(). A source whose id is left empty (or 0) is skipped.
 */
public class ADConstant {
    /**
     * 第二个按钮: 免广告, 领金币, 领现金, or hidden
     */
    public static final int STARTACTION_TYPE_NO_AD = 0;
    public static final int STARTACTION_TYPE_AD = 1;
    public static final int STARTACTION_TYPE_TASK = 2;
    public static final int STARTACTION_TYPE_FULI = 3;
    public static int startActionType = STARTACTION_TYPE_NO_AD;

    /**
     * 首次启动是否展示开屏广告
     */
    public static boolean AD_SPLASH_FIRST_SHOW = true;
    /**
     * 大于0时所有广告都用这个源
     */
    public static int ad_type_test = 0;
    public static int ad_download_type = 0;
    /**
     * SM开屏广告是否已展示
     */
    public static boolean IS_SCREEN = false;

    public static String SM_APPID = "";
    public static String CONFIG_ID = "";
    public static String START_SCREEN = "";
    public static String LOCK_START_SCREEN = "";
    public static String GDT_APPID = "";
    public static String GDT_POSID = "";
    public static String CSJ_CODEID = "";
    public static String TENCENT_GAME_APPID = "";
    public static String TENCENT_GAME_SPLASH_AD_ID = "";
    public static String BD_CODEID = "";
    public static long KS_SPLASH_POSID = 0;

    /**
     * 会员页参数
     */
    public static String WE_CHAT_ID = "";
    public static String ONE_LOGIN = "";
    public static String KF_NUMBER = "";
}
