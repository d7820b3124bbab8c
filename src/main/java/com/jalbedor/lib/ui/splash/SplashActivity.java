/*
 * Shows a splash page that, once the user accepts the privacy dialog, requests an ordered list of
 * ad sources from a server and tries splash ads from up to six ad SDKs in that order before
 * handing off to the subclass's gotoMain. The consent callback runs initSDK and then initAdConfig,
 * which sends the request in initHttp. loadAdList turns each FullScreen entry into a queued worker
 * thread, and handlerInitSplash then calls nextAd to start the head of the queue. Each source
 * schedules initHandlerAdTime, which starts the next task after that entry's wait if no ad has
 * taken the container yet. Sources share the container, whose first child's integer tag is the
 * order index of the ad on screen, and exits go through the callbacks runnable, which the
 * isAdNextPage and restartPageRun flags defer while another page is in front.
 */
package com.jalbedor.lib.ui.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.jalbedor.baselibrary.activity.BaseActivity;
import com.jalbedor.baselibrary.activity.CommonWebViewActivity;
import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.baselibrary.utils.CommonUtils;
import com.jalbedor.lib.R;
import com.jalbedor.lib.bean.NewHttpResultBean;
import com.jalbedor.lib.utils.SlVideoSDKCallBack;
import com.jalbedor.login.ui.MemberVipActivity;
import com.jalbedor.login.ui.utils.SharedPUtils;
import com.jalbedor.oaid.DevicesUtil;
import com.jalbedor.sdk.Ad;
import com.jalbedor.sdk.SplashADInfo;
import com.jalbedor.sdk.SplashFullScreenAD;
import com.jalbedor.sdk_3.Hs;
import com.tencent.klevin.KleinManager;
import com.tencent.klevin.base.callback.KleinResponseCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.internal.CancelAdapt;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动页
 */
public abstract class SplashActivity extends BaseActivity implements CancelAdapt {
    /**
     * Five seconds in milliseconds, used in several places: as the countdown length, as the fetch
     * timeout passed to the SDKs, and, divided by 1000 (giving 5.0), as the wait given to entries
     * queued by yesAd.
     */
    private static final int AD_TIME_OUT = 5000;
    /**
     * The same value is the message code sent to SMShowAdhandler and the "order list loaded" code
     * sent to handlerInitSplash; the two handlers are separate, so the codes do not collide.
     */
    private static final int SMCOMPLETED = 1;
    /**
     * Holds the ad slot currently on screen as child 0, followed by the buttons view. The slot's
     * tag is its order index, and every source compares against it before showing.
     */
    private volatile RelativeLayout container;
    TextView mTvSkip;
    TextView mVipSkip;
    private volatile RelativeLayout adsRl;
    /**
     * Holds four strings: the press x and y from ACTION_DOWN and the release x and y from
     * ACTION_UP. They are filled by the SM ad touch listener and passed to clickSplashAD.
     */
    private final String[] clickCoords = new String[4];
    /**
     * Carries the delayed callbacks posted after an SM ad is shown. cleanLoop and click handlers
     * clear its queue so a pending exit is dropped.
     */
    private final SmHandler handler = new SmHandler(this);
    /**
     * Runs 5 s with 1 s ticks. Ticks rewrite the skip label, and finishing posts callbacks. It is
     * started again whenever a new ad is put on screen, and cancelled by cleanLoop.
     */
    private final MyCountDownTimer mCountDownTimer = new MyCountDownTimer(AD_TIME_OUT, 1000);
    /**
     * A first-in, first-out queue of not-yet-started threads, one per usable ad source, in server
     * order. nextAd removes the head before starting it, so each task runs at most once.
     */
    private final LinkedList<Thread> AdTask = new LinkedList<>();
    /**
     * Static, so the launch time recorded in initAdConfig stays readable from other classes after
     * this page finishes.
     */
    public static long openTime = 0;
    ImageView imgSplash;
    /**
     * Set by a Tencent game CTA click and by the first SM ad tap. In the SM touch listener it
     * keeps a second tap from reporting another click.
     */
    boolean isClickedAD = false;
    private Timer timer;
    private TimerTask task;
    /**
     * getExtraInfo overwrites this before every CSJ request with the intent's "is_express" extra,
     * defaulting to false. The express slot is therefore used only when that extra is true.
     */
    private boolean mIsExpress = true;//是否请求模板广告
    private TTAdNative mTTAdNative;
    private View SplashCsjView;
    /**
     * Read from the "isAd" intent extra in initAdConfig. When true, the consent callback does not
     * call initAdConfig again.
     */
    private boolean isAD = false;
    private float ClickX;
    private float ClickY;
    /**
     * True between onResume and onPause. The CSJ download listener leaves the page only while it
     * is visible.
     */
    private boolean isShow = true;
    private boolean hasStartPrivacyDialog = true;

    private boolean isShowFirstAd;
    /**
     * Marks that another page is, or is about to be, in front of this one. While it is true and
     * consent is stored, callbacks returns without leaving, and onResume then runs the pending
     * exit.
     */
    public boolean isAdNextPage = false;
    private TextView appname_text;
    /**
     * Holds the exit to run on the next onResume. It is set by onPause and by the Tencent finish
     * and skip events, and cleared after it runs once.
     */
    private Runnable restartPageRun;
    private List<NewHttpResultBean.IsOrderData> isOrderData = new ArrayList<>();
    private int firstOrderIndex = 3;

    public SplashActivity() {
        // Runs during the superclass constructor, before a subclass's own field initializers and
        // before onCreate. An override cannot rely on views, intent extras or subclass fields
        // here.
        initCode();
    }

    /**
     * 超级穿山甲(包括应用首次启动)
     */
    protected boolean isSuperBigAd() {
        // When true, onCreate registers SplashActivityLifecycleCallBack on the application.
        return true;
    }

    /**
     * 计算AddPadding
     */
    protected int getButtonPaddingTop() {
        // Value in dp. initView converts it with SizeUtils.dp2px and applies it as the top padding
        // of the buttons view.
        return 0;
    }

    /**
     * 是否使用前后台
     */
    protected boolean useForegroundBackground() {
        // Copied into SplashActivityLifecycleCallBack's static flag just before registration.
        return true;
    }

    /**
     * 初始化参数
     */
    protected void initCode() {
    }

    /**
     * 初始化之后先去做一些初始化操作
     */
    protected abstract void initSDK();

    /**
     * 初始化并请求广告
     */
    protected void initAdConfig() {
        // Starting fresh: clears the navigation flag and cancels any pending countdown or delayed
        // exits before a new request chain starts.
        isAdNextPage = false;
        cleanLoop();
        // Test mode skips the request, the SDK config and the countdown entirely, so no ad is
        // queued and no timed exit is scheduled.
        if (!isTest()) {
            // SM config is initialised before initHttp so that an SM task started from the
            // response finds it ready.
            AdvertisingUtils.initSmConfig();
            initHttp();
            isAD = getIntent().getBooleanExtra("isAd", false);
            openTime = System.currentTimeMillis();// 记录时间
            // Started right after the request is sent, so callbacks runs after 5 s even if the
            // response never arrives.
            mCountDownTimer.start();// 开始倒计时
        }

    }

    /**
     * 设置是否测试广告
     */
    protected boolean isTest() {
        return false;
    }

    /**
     * 显示隐私协议框
     */
    protected boolean showPrivacyDialog() {
        return true;
    }

    /**
     * 在创建时初始化其他应用数据
     */
    public static void getAppSwitchConfig(Activity activity) {
        // Configures the SDKs only when the stored is_open_ad flag is set, which is written by
        // initHttp, yesAd and noAd. CONFIG_ID is passed in both id positions, together with the
        // device OAID.
        if (SPStaticUtils.getBoolean("is_open_ad")) {
            Log.d("snmitest", "adconfig  getAppSwitchConfig");
            Hs.config(activity, ADConstant.CONFIG_ID, ADConstant.CONFIG_ID, DevicesUtil.getOaid());
            Ad.configAD(activity);
            Ad.initLockerAd(activity, ADConstant.SM_APPID, ADConstant.LOCK_START_SCREEN);
        }
    }

    /**
     * 退出时销毁数据
     */
    public static void clean(Context context) {
        // Any exception from either clear call is swallowed. If Hs.clear throws, Ad.clear is not
        // reached.
        try {
            Hs.clear(context);
            Ad.clear(context);
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSuperBigAd()) {
            // The static flag is set before register so the callback sees this subclass's choice
            // from its first event.
            SplashActivityLifecycleCallBack.useForegroundBackground = useForegroundBackground();
            SplashActivityLifecycleCallBack.register(getApplication());
        }
        // On a fresh create, isAdNextPage is still false, so this only clears restartPageRun and
        // does not start the countdown.
        cleanAdState();

        // The launch is reported only if consent was stored earlier, so the first launch before
        // acceptance is not counted.
        if (SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOG", false)) {
            ApiUtils.report("app_start");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The dialog is requested once the window is attached. The left button closes the page,
        // and the right one runs subclass SDK setup and then the ad chain.
        CommonUtils.startPrivacyDialog(this, new CommonUtils.OnClick() {

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRight() {
                initSDK();
                // When the launching intent flagged itself as an ad launch, the request chain is
                // not started here.
                if (!isAD) {
                    Log.d("drachfly","isAD");
                    initAdConfig();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance goes through cleanAdState again, so a page that was left for an ad or
        // another page restarts its 5 s countdown.
        cleanAdState();
    }

    /**
     * 清除广告状态
     */
    private void cleanAdState() {
        // If the page was left earlier, the countdown restarts so callbacks runs 5 s later; the
        // flags are then reset so the pending resume exit is dropped.
        if (isAdNextPage) {
            mCountDownTimer.start();
        }
        isAdNextPage = false;
        restartPageRun = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
        // When an exit is pending, isAdNextPage is cleared first so that callbacks does not take
        // its early return, and the stored runnable is run once. Otherwise the skip listener is
        // attached again.
        if (isAdNextPage || restartPageRun != null) {
            isAdNextPage = false;
            restartPageRun.run();
            restartPageRun = null;
        } else {
            mTvSkip.setOnClickListener(mTvSkipOnClickListener);
        }
    }

    @Override
    protected void onPause() {
        // Pending timers are cancelled so no exit fires while in the background. The flags then
        // make onResume run callbacks when the user comes back.
        cleanLoop();
        isShow = false;
        isAdNextPage = true;
        restartPageRun = callbacks;
        super.onPause();
    }

    @Override
    protected int getLayout() {
        return R.layout.sm_lib_activity_splash;
    }

    protected void noAd() {
        Log.d("drachfly","noad");
        // Turns ads off in storage, including the close-app flag, then leaves straight to the main
        // page.
        SPStaticUtils.put("is_open_ad", false);
        SPStaticUtils.put("Close_App_isOpen_ad", false);
        gotoMain();
        finish();
    }

    /**
     * 网络广告开启无视一切状态
     */
    protected void yesAd(int... orders) {
        // Turns both ad flags on, regardless of any server answer, before rebuilding the queue.
        SPStaticUtils.put("is_open_ad", true);
        SPStaticUtils.put("Close_App_isOpen_ad", true);
        if (orders.length != 0) {
            SPStaticUtils.put("is_ad_order", orders[0]);
        }
        // Turning ads on locally sets today's close-app ad count to 101 and replaces the queue.
        // Only the first order is stored as is_ad_order. Each task gets a slot tagged with its
        // index, as in loadAdList, and an entry whose wait is the whole page time-out.
        SPStaticUtils.put("Close_App_isOpen_ad_Num" + DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE2), 101);
        AdTask.clear();
        for (int i = 0; i < orders.length; i++) {
            RelativeLayout rl = new RelativeLayout(this);
            rl.setTag(i);
            insertAdTask(orders[i], new NewHttpResultBean.IsOrderData(orders[i], AD_TIME_OUT / 1000f), rl);
        }
        // Starts the first queued source. With no orders, the queue is empty and nextAd runs
        // callbacks immediately.
        nextAd();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initView() {
        container = findViewById(R.id.web_menu);
        mTvSkip = findViewById(R.id.skipButton_sdk);
        mVipSkip = findViewById(R.id.vipButton_sdk);
        adsRl = findViewById(R.id.adsRl);
        imgSplash = findViewById(R.id.start_img);
        appname_text = findViewById(R.id.appname_text);
        // Layouts without appname_text stop here, so the app name, both listeners, the VIP label
        // and the buttons view are not set up.
        if (appname_text == null) {
            return;
        }
        appname_text.setText(AppUtils.getAppName());
        mTvSkip.setOnClickListener(mTvSkipOnClickListener);
        mVipSkip.setOnClickListener(mVipSkipOnClickListener);
        // The VIP button text follows startActionType: AD shows "免广告", TASK "领金币" and FULI "领现金".
        // NO_AD hides the button, and any other value keeps the layout's text.
        if (ADConstant.startActionType == ADConstant.STARTACTION_TYPE_AD) {
            mVipSkip.setText("免广告");
        } else if (ADConstant.startActionType == ADConstant.STARTACTION_TYPE_TASK) {
            mVipSkip.setText("领金币");
        } else if (ADConstant.startActionType == ADConstant.STARTACTION_TYPE_FULI) {
            mVipSkip.setText("领现金");
        } else if (ADConstant.startActionType == ADConstant.STARTACTION_TYPE_NO_AD) {
            mVipSkip.setVisibility(View.GONE);
        }
        // Every ad slot added to the container is followed by this view, so the skip and VIP
        // buttons stay above the ad.
        buttons = findViewById(R.id.buttons);
        buttons.setPadding(0, SizeUtils.dp2px(getButtonPaddingTop()), 0, 0);
    }

    /**
     * 是否展示跳过
     */
    protected boolean isShowNoAd() {
        // Shows the VIP button beside skip only while the stored is_open_ad flag is true.
        return SPStaticUtils.getBoolean("is_open_ad");
    }

    private View buttons;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adsRl != null) {
            // Ad views are detached from both parents before the Timer fields are cleared.
            adsRl.removeAllViews();
        }
        if (container != null){
            container.removeAllViews();
        }
        destroyTimer();
    }

    public void destroyTimer() {
        // Each field is cancelled and set to null, so a repeated call does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private void tencentGameAD() {
        // Init parameters are the app id, package name and version name, serialized to JSON with
        // Gson.
        HashMap<String, String> initMap = new HashMap<>();
        initMap.put("app_id", ADConstant.TENCENT_GAME_APPID);
        initMap.put("app_bunlde", AppUtils.getAppPackageName());
        initMap.put("app_version", AppUtils.getAppVersionName());
        // 初始化SDK
        KleinManager.getInstance().initKleinAdSDK(SplashActivity.this, GsonUtils.toJson(initMap), new KleinResponseCallback() {
            @Override
            public void onSuccess(int code) {
                ApiUtils.report("tencentAd", "init", String.valueOf(code));
                Log.d("yxy", "init onSuccess :" + code);
                // Placement JSON for a single position with ad_count 1. prepareAD is called only
                // inside the init success callback, so init always comes first.
                String placements = "{\"placements\":[{\"pos_id\":\"" + ADConstant.TENCENT_GAME_SPLASH_AD_ID + "\",\"ad_count\":1}]}";
                // 加载开屏广告
                KleinManager.getInstance().prepareAD(SplashActivity.this, placements, AD_TIME_OUT, true, new KleinResponseCallback() {
                    // Several failure callbacks can arrive for one prepare; this flag lets only
                    // the first one advance the queue.
                    boolean isFail = false;

                    //SDK广告缓存事件回调
                    @Override
                    public void onSuccess(int cachedCode) {
                        ApiUtils.report("tencentAd", "pre", String.valueOf(cachedCode));
                        Log.d("yxy", "onSuccess:" + cachedCode);
                        // A cached ad marks another page as in front, so callbacks returns early
                        // while that ad runs, provided consent is stored.
                        if (cachedCode == 2000) {
                            SplashActivity.this.isAdNextPage = true;
                        }
                    }

                    //代表cached广告加载失败
                    @Override
                    public void onFail(int cachedCode) {
                        ApiUtils.report("tencentAd", "pre", String.valueOf(cachedCode));
                        Log.d("yxy", "onFail:" + cachedCode);
                        isAdNextPage = false;
                        // This source starts no wait-based fallback timer; only an init or cache
                        // failure moves the chain on, and only once.
                        if (!isFail) {
                            isFail = true;
                            SplashActivity.this.nextAd();
                        }
                    }

                    @Override
                    public void onEvent(int code) {
                        ApiUtils.report("tencentAd", "pre", String.valueOf(code));
                        Log.d("yxy", "onEvent:" + code);
                        //开屏广告初始完成事件
                        if (code == 3000) {
                            AdTracker(4, 5);
                            ApiUtils.report("TENCENTGAMEADLOADSUCCESS");
                        }
                        //开屏广告播放完成事件, 应用此时可以回到真正首页
                        if (code == 3002) {
                            // Finishing does not leave directly: the exit is stored and runs from
                            // onResume when this page comes back.
                            restartPageRun = callbacks;
                            ApiUtils.report("TENCENTGAMEADLOADFINISH");
                        }
                        //开屏广告跳过事件
                        if (code == 3003) {
                            AdTracker(4, 7);
                            ApiUtils.report("TENCENTGAMEADLOADSKIP");
                            restartPageRun = callbacks;
                        }
                        //广告 CTA 被用户点击
                        if (code == 3004) {
                            AdTracker(4, 9);
                            // Marks the click so that the SM ad click guard also treats an ad as
                            // already clicked.
                            isClickedAD = true;
                            ApiUtils.report("TENCENTGAMEADLOADCLICK");
                        }
                    }
                });
            }

            //初始化失败
            @Override
            public void onFail(int code) {
                Log.d("yxy", "init onFail : " + code);
                // An init failure starts the next queued source.
                SplashActivity.this.nextAd();
            }

            @Override
            public void onEvent(int code) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions so its annotated callbacks on this activity run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void gdtAd(NewHttpResultBean.IsOrderData orderData, RelativeLayout rl) {
        Log.d("mrs", "GDT");
        Log.d("mrs", "==============广点通开始请求=============" + System.currentTimeMillis());
        ApiUtils.report("GDTADHTTP");
        // The SDK fetches and shows within AD_TIME_OUT, using mTvSkip as its skip view.
        fetchSplashAD(this, rl, mTvSkip, AD_TIME_OUT);
        // The fallback timer starts right after the fetch, using this entry's wait in seconds.
        initHandlerAdTime(orderData.getWait());
    }


    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, int fetchDelay) {
        // Only one GDT request per activity instance. A second GDT entry returns here, but gdtAd
        // still starts its fallback timer, so the chain continues.
        if (this.splashADScreen != null) {
            return;
        }
        splashADScreen = new SplashAD(activity, skipContainer, ADConstant.GDT_POSID, new SplashADListener() {
            @Override
            public void onADDismissed() {
                Log.d("drachfly", "gdt onADDismissed");
                // On dismissal, pending timers are cleared before the exit runs, so no later
                // countdown can run callbacks a second time.
                AdTracker(2, 8);
                cleanLoop();
                callbacks.run();
            }

            @Override
            public void onNoAD(AdError error) {
                Log.d("mrs", "==============广点通加载失败=============" + error.getErrorCode() + "gdt onNoAD splash" + error.getErrorMsg());
                Log.d("drachfly", error.getErrorCode() + "gdt onNoAD splash" + error.getErrorMsg());
                // A failure does not call nextAd; the chain moves on only when this entry's wait
                // timer finds the container empty.
                AdTracker(2, 2);
                ApiUtils.report("GDTNOAD");
            }

            @Override
            public void onADPresent() {
                Log.d("drachfly", "gdt onADPresent");
                AdTracker(2, 5);
                // The static splash image is hidden so it does not show behind or around the ad.
                imgSplash.setVisibility(View.INVISIBLE);
                ApiUtils.report("GDTADSHOWSUCCESS");
            }

            @Override
            public void onADClicked() {
                ApiUtils.report("GDTADCLICK");
                AdTracker(2, 9);
                // Clears the SM exit posted on handler, so the page does not leave while the click
                // target is open.
                handler.removeCallbacksAndMessages(null);
                String clickUrl = "";
                // The click URL comes from the SDK's ext map. Without a non-empty "clickUrl"
                // entry, no web page is opened.
                if (splashADScreen.getExt() != null && splashADScreen.getExt().containsKey("clickUrl")) {
                    clickUrl = (String) splashADScreen.getExt().get("clickUrl");
                }
                if (!TextUtils.isEmpty(clickUrl)) {
                    Intent intent = new Intent(SplashActivity.this, CommonWebViewActivity.class);
                    intent.putExtra("url", clickUrl);
                    startActivity(intent);
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                Log.d("drachfly1", (millisUntilFinished / 1000) + "s " + getResources().getString(R.string.jump_sdk));
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                AdTracker(2, 1);
                Log.d("mrs", "==============广点通请求成功============="+System.currentTimeMillis());
                Log.d("drachfly ",expireTimestamp+"long");
                // Priority rule shared by all sources: a lower tag means an earlier order entry.
                // If slot 1 is showing and this slot is 2, 2 >= 1 and this ad is ignored; if this
                // slot is 0, it replaces slot 1.
                RelativeLayout rl1 = (RelativeLayout) container.getChildAt(0);
                if (rl1 != null && rl1.getTag() != null) {
                    int orderNum = (int) rl1.getTag();
                    if ((int) adContainer.getTag() >= orderNum) {
                        Log.d("mrs", "=========忽略广点通广告展示============");
                        return;
                    } else {
                        Log.d("mrs", Thread.currentThread().getId() + "===========广点通广告覆盖展示===========");
                        container.removeAllViews();
                        container.addView(adContainer);
                        container.addView(buttons);
                    }
                } else {
                    Log.d("mrs", Thread.currentThread().getId() + "===========广点通广告展示===========");
                    container.removeAllViews();
                    container.addView(adContainer);
                    container.addView(buttons);
                }
                // Skip and VIP buttons are shown only once a GDT ad actually takes the container.
                visibleSkipBtn();
            }
        }, fetchDelay);
        splashADScreen.fetchAndShowIn(adContainer);
    }

    private void visibleSkipBtn() {
        // Shows skip. The VIP button appears only when ads are on and the action type is not
        // NO_AD. The label is reset to "4s 跳过" until the next countdown tick rewrites it.
        if (mTvSkip != null) {
            mTvSkip.setVisibility(View.VISIBLE);
            if (isShowNoAd()) {
                mTvSkip.setOnClickListener(mTvSkipOnClickListener);
                if (ADConstant.startActionType != ADConstant.STARTACTION_TYPE_NO_AD) {
                    mVipSkip.setVisibility(View.VISIBLE);
                } else {
                    mVipSkip.setVisibility(View.GONE);
                }
            } else {
                mVipSkip.setVisibility(View.GONE);
            }
            mTvSkip.setText(4 + "s " + "跳过");
        }
    }

    private void goneSkipBtn() {
        // Same button rules as visibleSkipBtn, except the skip button itself is hidden. It is used
        // when no ad will be shown and the page only waits getInitJump.
        if (mTvSkip != null) {
            mTvSkip.setVisibility(View.GONE);
            if (isShowNoAd()) {
                mTvSkip.setOnClickListener(mTvSkipOnClickListener);
                if (ADConstant.startActionType != ADConstant.STARTACTION_TYPE_NO_AD) {
                    mVipSkip.setVisibility(View.VISIBLE);
                } else {
                    mVipSkip.setVisibility(View.GONE);
                }
            } else {
                mVipSkip.setVisibility(View.GONE);
            }
            mTvSkip.setText(4 + "s " + "跳过");
        }
    }

    private SplashAD splashADScreen;

    /**
     * Single exit path for skip, finish, dismiss and timeout. It first cancels all pending exits
     * so that only one runs.
     */
    private Runnable callbacks = () -> {
        cleanLoop();
        // When the subclass disables the privacy dialog, the page leaves without checking stored
        // consent.
        if (!showPrivacyDialog()) {
            Log.d("drachfly", "noshow");
            gotoMain();
            finish();
            return;
        }
        // Without stored consent, nothing happens and the page stays. With consent but another
        // page in front, the exit is left to onResume.
        if (SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOG", false)) {
            if (isAdNextPage) {
                return;
            }
            Log.d("mrs", "=====我进来了=========");
            gotoMain();
            finish();
        }
    };

    /**
     * Opens the VIP page. The flag set afterwards makes callbacks wait and onResume run the exit
     * when the user returns.
     */
    private Runnable vipCallbacks = () -> {
        cleanLoop();
        onVipNoAdClick();
        isAdNextPage = true;
    };

    /**
     * Same as vipCallbacks but calls the startAction hook, which subclasses override to open their
     * task or reward page.
     */
    private Runnable actionCallbacks = () -> {
        cleanLoop();
        startAction();
        isAdNextPage = true;
    };

    /**
     * Does nothing by default. The TASK and FULI VIP button modes call it through actionCallbacks.
     */
    protected void startAction() {

    }


    /**
     * The skip button reports and runs the shared exit, whatever ad is on screen.
     */
    private View.OnClickListener mTvSkipOnClickListener = view -> {
        ApiUtils.report("ADLOADSKIP");
        callbacks.run();
    };

    /**
     * Only the AD, TASK and FULI action types do anything. NO_AD, where the button is hidden, and
     * unknown types ignore the tap.
     */
    private View.OnClickListener mVipSkipOnClickListener = view -> {
        if (ADConstant.startActionType == ADConstant.STARTACTION_TYPE_AD) {
            ApiUtils.report("VIPNOADBUTTONSKIP");
            vipCallbacks.run();
        } else if (ADConstant.startActionType == ADConstant.STARTACTION_TYPE_TASK) {
            ApiUtils.report("STARTACTION_TYPE_TASK");
            actionCallbacks.run();
        } else if (ADConstant.startActionType == ADConstant.STARTACTION_TYPE_FULI) {
            ApiUtils.report("STARTACTION_TYPE_FULI");
            actionCallbacks.run();
        }

    };


    public void csjAD(NewHttpResultBean.IsOrderData orderData, RelativeLayout rl) {
        Log.d("mrs", "==============穿山甲开始请求=============" + System.currentTimeMillis());
        ApiUtils.report("CSJADHTTP");
        // A new TTAdNative is created for each CSJ request.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // Must run before the slot is built: it can replace the global CSJ_CODEID and sets
        // mIsExpress, which picks the branch below.
        getExtraInfo();
        final AdSlot adSlot;
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，
            float expressViewWidth = ScreenUtils.getAppScreenWidth();
            float expressViewHeight = ScreenUtils.getAppScreenHeight();
            adSlot = new AdSlot.Builder()
                    .setCodeId(ADConstant.CSJ_CODEID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(640, 720)
                    .setDownloadType(ADConstant.ad_download_type)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(ADConstant.CSJ_CODEID)
                    .setSupportDeepLink(true)
                    .setDownloadType(ADConstant.ad_download_type)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        // The fallback timer starts before loadSplashAd, so the chain moves on after the wait even
        // if no CSJ callback arrives.
        initHandlerAdTime(orderData.getWait());
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d("mrs", "==============穿山甲加载失败=============" + System.currentTimeMillis() + "失败信息:" + msg + "广告位ID：" + ADConstant.CSJ_CODEID);
                // Neither error nor timeout calls nextAd; only the wait timer advances the chain.
                ApiUtils.report("CSJADERROR");
                AdTracker(3, 2);
                LogUtils.d(code, msg);
            }

            @Override
            public void onTimeout() {
                ApiUtils.report("CSJADTIMEOUT");
                AdTracker(3, 3);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    // A null ad is ignored and left to the fallback timer.
                    return;
                }
                Log.d("mrs", "============穿山甲请求成功=============" + System.currentTimeMillis());
                AdTracker(3, 1);
                SplashCsjView = ad.getSplashView();
                // The SDK's own countdown is turned off, so the page's MyCountDownTimer and posted
                // callbacks decide when to leave.
                ad.setNotAllowSdkCountdown();
                showCsjAd(rl);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Clears pending SM exits on handler after a click. The CSJ timed exit
                        // lives on handlerInitSplash and is not touched here.
                        handler.removeCallbacksAndMessages(null);
                        AdTracker(3, 9);
                        ApiUtils.report("CSJADLOADCLICK");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdTracker(3, 5);
                        ApiUtils.report("CSJADLOADSUCCESS");
                    }

                    @Override
                    public void onAdSkip() {
                        AdTracker(3, 7);
                        // Skipping in the ad leaves through the shared exit.
                        callbacks.run();
                        ApiUtils.report("CSJADLOADSKIP");
                    }

                    @Override
                    public void onAdTimeOver() {
                        ApiUtils.report("CSJADLOADTIMEOVER");
                    }
                });
                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long l, long l1, String s, String s1) {
                            if (!hasShow) {
                                AdTracker(3, 10);
                                hasShow = true;
                                if (isShow) {
                                    callbacks.run();
                                }
                            }
                        }

                        @Override
                        public void onDownloadPaused(long l, long l1, String s, String s1) {
                            AdTracker(3, 11);
                        }

                        @Override
                        public void onDownloadFailed(long l, long l1, String s, String s1) {
                            AdTracker(3, 12);
                        }

                        @Override
                        public void onDownloadFinished(long l, String s, String s1) {
                            LogUtils.d(l, s, s1);
                        }

                        @Override
                        public void onInstalled(String s, String s1) {
                            LogUtils.d(s, s1);
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * Counts countdown ticks for the life of the activity and is never reset.
     */
    int tickCount = 0;

    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tickCount++;
            // Integer division drops the fraction: 4300 ms remaining gives 4, and the label
            // becomes "4s " plus the jump_sdk string.
            millisUntilFinished = millisUntilFinished / 1000;
            Log.d("mrs", millisUntilFinished + "s " + (getResources().getString(R.string.jump_sdk)));
            mTvSkip.setText(millisUntilFinished + "s " + (getResources().getString(R.string.jump_sdk)));
        }

        @Override
        public void onFinish() {
            mTvSkip.setText(0 + "s " + (getResources().getString(R.string.jump_sdk)));
            Log.d("mrs", "====onFinish=============");
            // Posted rather than run directly, so the exit runs on the main thread after the
            // current tick.
            handlerInitSplash.post(callbacks);
        }
    }

    /**
     * 计算当前第二方广告的时间、如果在设置时间内完成则跳过第三方
     */
    public void initHandlerAdTime(float time) {
        // Safe to call from a task's worker thread: the Handler is created inside runOnUiThread,
        // so it uses the main looper. The delay is the wait in seconds times 1000, so 2.5 gives
        // 2500 ms. Because this handler is separate, cleanLoop does not cancel it; the finishing
        // and tag checks stop it instead.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Fallback to the next source. After the wait, if container child 0 is
                        // missing or has no tag, no ad from this or any earlier source has been
                        // shown, so the next queued task is started. If any ad took the slot, or
                        // the page has already left, the chain stops here.
                        RelativeLayout childAt = (RelativeLayout) container.getChildAt(0);
                        if (!isFinishing() && (childAt == null || childAt.getTag() == null)) {
                            nextAd();
                        }
                    }
                }, (long) (1000 * time));
            }
        });
    }

    /**
     * Run on the main thread because csjAD's load callback may arrive elsewhere. It uses the same
     * lower-index-wins rule as the other sources.
     */
    public void showCsjAd(RelativeLayout rl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SplashCsjView != null && rl != null) {
                    if (isFinishing()) return;
                    RelativeLayout rl1 = (RelativeLayout) container.getChildAt(0);
                    if (rl1 != null && rl1.getTag() != null) {
                        int orderNum = (int) rl1.getTag();
                        if ((int) rl.getTag() >= orderNum) {
                            Log.d("mrs", Thread.currentThread().getId() + "=======忽略穿山甲广告");
                            return;
                        } else {
                            Log.d("mrs", Thread.currentThread().getId() + "=======穿山甲覆盖展示广告");
                            // When a lower index replaces a shown ad, the countdown and timed exit
                            // already running for that ad are left as they are.
                            rl.removeAllViews();
                            container.removeAllViews();
                            container.addView(rl);
                            rl.addView(SplashCsjView);
                            container.addView(buttons);
                        }
                    } else {
                        Log.d("mrs", Thread.currentThread().getId() + "=======穿山甲展示广告");
                        rl.removeAllViews();
                        container.removeAllViews();
                        container.addView(rl);
                        rl.addView(SplashCsjView);
                        container.addView(buttons);
                        // Only the first ad placed on an empty container restarts the countdown
                        // and schedules the exit on handlerInitSplash 5 s later.
                        visibleSkipBtn();
                        cleanLoop();
                        mCountDownTimer.start();
                        handlerInitSplash.postDelayed(callbacks, AD_TIME_OUT);
                    }
                }
            }
        });

    }

    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A "splash_rit" extra replaces the static CSJ_CODEID, so it also applies to later
        // requests in this process.
        String codeId = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(codeId)) {
            ADConstant.CSJ_CODEID = codeId;
        }
        mIsExpress = intent.getBooleanExtra("is_express", false);
    }

    private void SmAd(NewHttpResultBean.IsOrderData orderData, RelativeLayout rl) {
        // The show runs through a main-thread handler because this method is called from a task's
        // worker thread.
        Message message = new Message();
        message.what = SMCOMPLETED;
        message.obj = rl;
        SMShowAdhandler.sendMessage(message);
        initHandlerAdTime(orderData.getWait());
    }

    /**
     * Created during construction on the main thread, so messages from task threads are handled on
     * the main looper.
     */
    private Handler SMShowAdhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SMCOMPLETED:
                    showSMSplashAd((RelativeLayout) msg.obj);
                    break;
            }
        }
    };

    public void showSMSplashAd(RelativeLayout rl) {
        // Pending SM exits are cleared before a new SM ad is looked up.
        handler.removeCallbacksAndMessages(null);
        ApiUtils.report("SMADHTTP");
        SplashFullScreenAD ad = new SplashFullScreenAD(this); // 创建广告加载对象。
        final SplashADInfo adInfo = ad.getSplashAD(ADConstant.START_SCREEN); // 获取新的开屏广告。

        // With no new ad, IS_SCREEN is cleared and nothing is added; the wait timer moves the
        // chain on.
        if (adInfo == null) {
            ADConstant.IS_SCREEN = false;
            AdTracker(1, 2);
            ApiUtils.report("SMNOAD");
        } else {
            // The countdown and a 5 s exit on handler start before the priority check, so they run
            // even when this ad is then ignored.
            AdTracker(1, 1);
            visibleSkipBtn();
            cleanLoop();
            mCountDownTimer.start();
            handler.postDelayed(callbacks, AD_TIME_OUT);
            ApiUtils.report("SMADISSHOW");
            // 有新的开屏广告
            ADConstant.IS_SCREEN = true;

            ImageView imgView = new ImageView(this);
            RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            imgView.setLayoutParams(buttonParam);
            // The image is decoded from the SDK's local file path and stretched to fill the slot
            // with FIT_XY.
            imgView.setImageBitmap(BitmapFactory.decodeFile(adInfo.picLocalPath));
            imgView.setClickable(true);

            RelativeLayout rl1 = (RelativeLayout) container.getChildAt(0);
            if (rl1 != null && rl1.getTag() != null) {
                int orderNum = (int) rl1.getTag();
                // An ignored SM ad still asks the SDK to prepare the next splash ad before
                // returning.
                if ((int) rl.getTag() >= orderNum) {
                    Ad.prepareSplashAd(this, ADConstant.SM_APPID, ADConstant.START_SCREEN);
                    return;
                } else {
                    rl.removeAllViews();
                    container.removeAllViews();
                    rl.addView(imgView);
                    container.addView(rl);
                    container.addView(buttons);
                }
            } else {
                rl.removeAllViews();
                container.removeAllViews();
                rl.addView(imgView);
                container.addView(rl);
                container.addView(buttons);
            }
            // The show log is sent only after the image slot has been attached to the container.
            ad.sendSplashADShowLog(adInfo, rl);
            imgView.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        ClickX = event.getRawX();
                        ClickY = event.getRawY();
                        clickCoords[0] = "" + ClickX;
                        clickCoords[1] = "" + ClickY;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // 移动距离很小时视为点击
                        if (Math.abs(event.getRawX() - ClickX) < 20 && Math.abs(event.getRawY() - ClickY) < 20) {
                            clickCoords[2] = "" + event.getRawX();
                            clickCoords[3] = "" + event.getRawY();
                            if (!isClickedAD) {
                                isClickedAD = true;
                                ad.clickSplashAD(adInfo, clickCoords);
                                ApiUtils.report("SMADCLICK");
                                AdTracker(1, 9);
                            }
                        }
                        break;
                    }
                }
                // Returning true consumes every touch on the image, so the views below it get
                // none.
                return true;
            });
        }

        // Reached on both the no-ad and shown paths, so a splash ad is prepared for a later call
        // either way.
        Ad.prepareSplashAd(this, ADConstant.SM_APPID, ADConstant.START_SCREEN);
    }


    private void initHttp() {
        // Sends the app id, the current time, OAID, Android ID and the UMENG_CHANNEL meta-data.
        // The result arrives through OnApiResult.
        AdHttpHolderUtils.getOrderList("YOUR_AD_APP_ID", System.currentTimeMillis(), DevicesUtil.getOaid(), DeviceUtils.getAndroidID(), MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL"), new AdHttpHolderUtils.OnApiResult() {
            @Override
            public void onResponse(String body) {
                if (!TextUtils.isEmpty(body)) {
                    try {
                        NewHttpResultBean newHttpResultBean = new Gson().fromJson(body, NewHttpResultBean.class);
                        if (newHttpResultBean != null) {
                            NewHttpResultBean.AdResult adResult = newHttpResultBean.getData();
                            // A response without a non-empty order list counts as a failure, so
                            // the ad flags are switched off.
                            if (adResult != null && adResult.getIsOreder() != null && adResult.getIsOreder().size() > 0) {
                                SPStaticUtils.put("is_open_ad", adResult.getIsopenad());
                                SPStaticUtils.put("Close_App_isOpen_ad", adResult.isCloseAppAdResult());
                                // The daily count key ends with today's date, so each day starts
                                // with no stored count.
                                String currentDate = DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE2);
                                if (adResult.getTimesControl().isUpdatePrecept()) {
                                    SPStaticUtils.put("Close_App_isOpen_ad_Num" + currentDate, adResult.getTimesControl().getAdNumber());
                                } else {
                                    // 当天尚未保存次数时才写入
                                    int adNumber = SPStaticUtils.getInt("Close_App_isOpen_ad_Num" + currentDate, -2);
                                    // -2 is the "not stored today" default. Without the update
                                    // flag, the server count is written only once per day and is
                                    // not overwritten by later launches.
                                    if (adNumber == -2) {
                                        SPStaticUtils.put("Close_App_isOpen_ad_Num" + currentDate, adResult.getTimesControl().getAdNumber());
                                    }
                                }
                            } else {
                                onFailure("body error");
                                return;
                            }
                            // If loadAdList throws, the catch below reports a failure and sets
                            // both flags back to false, after they were already stored as on.
                            loadAdList(adResult.getIsOreder());
                            handlerInitSplash.sendEmptyMessage(SMCOMPLETED);
                        } else {
                            onFailure("body error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure("body error");
                    }
                } else {
                    onFailure("body error");
                }
            }

            @Override
            public void onFailure(String msg) {
                // Any failure stores both ad flags as off and sends code 2, which
                // handlerInitSplash handles like a success.
                Log.d("mrs", "initHttp:err:" + msg);
                SPStaticUtils.put("is_open_ad", false);
                SPStaticUtils.put("Close_App_isOpen_ad", false);
                handlerInitSplash.sendEmptyMessage(2);
            }
        });
    }

    @SuppressLint("NewApi")
    private void loadAdList(List<NewHttpResultBean.IsOrder> list) {
        // 广告列表
        if (list == null) return;
        // The queue is rebuilt from scratch, so tasks queued by an earlier response or by yesAd
        // are dropped.
        AdTask.clear();
        for (int i = 0; i < list.size(); i++) {
            // Only FullScreen entries become splash tasks. Interstitial, NewsFeed and
            // IncentiveVideo lists are saved as JSON in SPUtils for other screens, and other ad
            // types are ignored.
            if ("FullScreen".equals(list.get(i).getAdtype())) {
                // 开屏广告
                isOrderData = list.get(i).getData();
                if (isOrderData != null && isOrderData.size() > 0) {
                    for (int j = 0; j < isOrderData.size(); j++) {
                        Log.d("mrs", "=======下发顺序是=====:" + isOrderData.get(j).getSdktype() + "======对应时间======:" + isOrderData.get(j).getWait());
                        RelativeLayout rl = new RelativeLayout(this);
                        // The slot tag is the entry's position j in the FullScreen list and
                        // restarts at 0 for each FullScreen entry.
                        rl.setTag(j);
                        insertAdTask(isOrderData.get(j).getSdktype(), isOrderData.get(j), rl);
                    }
                }
            } else if ("Interstitial".equals(list.get(i).getAdtype())) {
                if (list.get(i).getData() != null && list.get(i).getData().size() > 0) {
                    String json = GsonUtils.toJson(list.get(i).getData());
                    Log.d("mrs", "=======zzz===========" + json);
                    SPUtils.getInstance().put("InterstitialData", json);
                }
            } else if ("NewsFeed".equals(list.get(i).getAdtype())) {
                if (list.get(i).getData() != null && list.get(i).getData().size() > 0) {
                    String json = GsonUtils.toJson(list.get(i).getData());
                    SPUtils.getInstance().put("NewsFeedData", json);
                }
            } else if ("IncentiveVideo".equals(list.get(i).getAdtype())) {
                if (list.get(i).getData() != null && list.get(i).getData().size() > 0) {
                    String json = GsonUtils.toJson(list.get(i).getData());
                    SPUtils.getInstance().put("IncentiveVideoData", json);
                }
            }

        }
    }

    private void insertAdTask(int typeAd, NewHttpResultBean.IsOrderData orderData, RelativeLayout rl) {
        // A positive ad_type_test forces every entry to that source type. Types 1 to 6 map to SM,
        // GDT, CSJ, Tencent game, BD and KS; other types, and sources without a configured id, add
        // no task. For example, orders [3, 2] with an empty GDT_APPID queue only CSJ, still tagged
        // 0.
        switch (ADConstant.ad_type_test > 0 ? ADConstant.ad_type_test : typeAd) {
            case 1:
                // Each task runs its SDK request on a new worker thread. The CSJ and SM display
                // steps go back to the main thread through runOnUiThread or SMShowAdhandler.
                AdTask.add(new Thread() {
                    @Override
                    public void run() {
                        AdTracker(1, 0);
                        SmAd(orderData, rl);
                    }
                });
                break;
            case 2:
                if (!TextUtils.isEmpty(ADConstant.GDT_APPID))
                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
                            AdTracker(2, 0);
                            gdtAd(orderData, rl);
                        }
                    });
                break;
            case 3:
                if (!TextUtils.isEmpty(ADConstant.CSJ_CODEID))
                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
                            AdTracker(3, 0);
                            csjAD(orderData, rl);
                        }
                    });
                break;
            case 4:
                if (!TextUtils.isEmpty(ADConstant.TENCENT_GAME_APPID)) {
                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
                            AdTracker(4, 0);
                            tencentGameAD();
                        }
                    });
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(ADConstant.BD_CODEID)) {
                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
                            AdTracker(5, 0);
                            bdAd(orderData, rl);
                        }
                    });
                }
                break;
            case 6:
                if (ADConstant.KS_SPLASH_POSID != 0) {
                    AdTask.add(new Thread() {
                        @Override
                        public void run() {
                            AdTracker(6, 0);
                            ksAd(orderData, rl);
                        }
                    });
                }
                break;
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handlerInitSplash = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SMCOMPLETED:
                // Code 2 (request failure) takes the same branch as success, so it moves on using
                // whatever is_open_ad value is stored.
                case 2:
                    // SMCOMPLETED comes after the order list loads, and 2 comes after the request
                    // fails; both are handled the same way. When AD_SPLASH_FIRST_SHOW is off, the
                    // very first launch never shows an ad: it only records showAd and moves on
                    // after getInitJump ms. On later launches with ads turned off, nothing is
                    // posted here, and the countdown from initAdConfig ends the page.
                    if (ADConstant.AD_SPLASH_FIRST_SHOW) {
                        // With ads off, skip is hidden and the page waits getInitJump ms on
                        // handler before running callbacks.
                        if (SPStaticUtils.getBoolean("is_open_ad", false)) {
                            nextAd();
                        } else {
                            goneSkipBtn();
                            handler.postDelayed(callbacks, getInitJump());// 延迟后再进入HOME
                        }
                    } else {
                        // showAd is false only before the first launch that reaches this point.
                        // That launch stores true and waits without ads; later launches start the
                        // queue when ads are on.
                        if (SPStaticUtils.getBoolean("showAd", false)) {
                            if (SPStaticUtils.getBoolean("is_open_ad", false)) {
                                nextAd();
                            }
                        } else {
                            SPStaticUtils.put("showAd", true);
                            goneSkipBtn();
                            handler.postDelayed(callbacks, getInitJump());// 延迟后再进入HOME
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 进入首页前的延迟时间(毫秒)
     */
    protected long getInitJump() {
        // Delay in ms before callbacks runs when no ad is shown; subclasses may override it.
        return 600;
    }

    private void bdAd(NewHttpResultBean.IsOrderData orderData, RelativeLayout rl) {

        SplashLpCloseListener listener = new SplashLpCloseListener() {

            public void onLpClosed() {
                Log.d("bd_ad", "lp页面关闭");
                AdTracker(5, 5);
            }

            public void onAdDismissed() {
                Log.d("bd_ad", "onAdDismissed");
                AdTracker(5, 8);
            }

            // Uses the same lower-tag-wins rule; when the slot takes the container, the skip
            // buttons are shown.
            public void onADLoaded() {
                Log.d("bd_ad", "onADLoaded");
                RelativeLayout rl1 = (RelativeLayout) container.getChildAt(0);
                if (rl1 != null && rl1.getTag() != null) {
                    int orderNum = (int) rl1.getTag();
                    if ((int) rl.getTag() >= orderNum) {
                        // 忽略前台广告展示
                        return;
                    } else {
                        container.removeAllViews();
                        container.addView(rl);
                        container.addView(buttons);
                    }
                } else {
                    container.removeAllViews();
                    container.addView(rl);
                    container.addView(buttons);
                }
                visibleSkipBtn();
            }

            public void onAdFailed(String err) {

                // A failure does not call nextAd; the wait timer from this method advances the
                // chain.
                AdTracker(5, 2);
                Log.d("bd_ad", err);
            }

            public void onAdPresent() {
                Log.d("bd_ad", "onAdPresent");
            }

            public void onAdClick() {
                Log.d("bd_ad", "onAdClick");
                AdTracker(5, 9);
            }
        };
        if (TextUtils.isEmpty(ADConstant.BD_CODEID)) {
            // An empty BD id starts the next task at once, and the fallback timer below is still
            // scheduled.
            nextAd();
        } else {
            // The SDK request uses 4200 ms as its own limit, shorter than AD_TIME_OUT, and renders
            // into the given slot.
            new SplashAd(this, rl, listener, ADConstant.BD_CODEID, true, null, 4200, true, true);
        }
        initHandlerAdTime(orderData.getWait());
    }


    protected abstract void gotoMain();


    private void nextAd() {
        // VIP users skip the queue entirely and go straight to the shared exit.
        if (SharedPUtils.getIsVip(this)) {
            callbacks.run();
            return;
        }
        if (AdTask.size() != 0) {
            // pop removes and returns the head, so sources start in server order. An empty queue
            // means every source has been tried, and the page exits.
            AdTask.pop().start();
        } else {
            callbacks.run();
        }
    }

    private void cleanLoop() {
        // Cancels the countdown and everything queued on handler and handlerInitSplash. Fallback
        // timers from initHandlerAdTime use their own Handler and are not cancelled here.
        mCountDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        handlerInitSplash.removeCallbacksAndMessages(null);
    }

    protected void onVipNoAdClick() {
        // Opens the VIP page with the ADConstant login and contact values and the
        // SlVideoSDKCallBack class name.
        Intent intent = new Intent(this, MemberVipActivity.class);
        intent.putExtra("user_WxAppid", ADConstant.WE_CHAT_ID);
        intent.putExtra("AuthSDKInfoStr", ADConstant.ONE_LOGIN);
        intent.putExtra("kfNumber", ADConstant.KF_NUMBER);
        intent.putExtra("clsName", SlVideoSDKCallBack.class.getName());
        startActivity(intent);
    }

    public void AdTracker(int adType, int stage) {
        // adType uses the same numbering as insertAdTask's switch. The middle argument is always
        // 1, and stage is chosen by each caller.
        AdHttpHolderUtils.report(adType, 1, stage);
    }


    // 快手开屏广告
    private void ksAd(NewHttpResultBean.IsOrderData orderData, RelativeLayout rl) {
        Log.d("mrs", "==============快手开始请求=============" + System.currentTimeMillis());
        // needShowMiniWindow(true) keeps the splash ad showing when a mini window or official
        // account page opens.
        KsScene scene = new KsScene.Builder(ADConstant.KS_SPLASH_POSID) // 此处传入快手联盟后台申请的广告位id
                .needShowMiniWindow(true) // 是否需要在小窗/公众号打开时继续显示开屏广告
                .build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {

            @Override
            public void onError(int errCode, String errMsg) {
                Log.d("mrs", "==============快手加载失败=============" + System.currentTimeMillis());
                Log.d("ksad", "err:" + errCode + "_" + errMsg);
                // A load error does not call nextAd; the chain continues only through the wait
                // timer started below.
                AdTracker(6, 4);
            }

            @Override
            public void onRequestResult(int adNumber) {
                Log.d("ksad", "adNumber:" + adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                Log.d("ksad", "load:" + ksSplashScreenAd);
                Log.d("mrs", "==============快手请求成功=============" + System.currentTimeMillis());
                AdTracker(6, 31);
                // The view is attached to the slot and the countdown restarted before the priority
                // check, so an ignored KS ad still restarts the countdown.
                addKSView(ksSplashScreenAd, rl);
                RelativeLayout rl1 = (RelativeLayout) container.getChildAt(0);
                if (rl1 != null && rl1.getTag() != null) {
                    int orderNum = (int) rl1.getTag();
                    if ((int) rl.getTag() >= orderNum) {
                        // 忽略前台广告展示
                        Log.d("mrs", Thread.currentThread().getId() + "==========忽略快手广告============" + orderNum);
                        return;
                    } else {
                        container.removeAllViews();
                        container.addView(rl);
                        container.addView(buttons);
                        Log.d("mrs", Thread.currentThread().getId() + "===========快手广告覆盖展示===========");
                    }
                } else {
                    Log.d("mrs", "============快手展示快手广告=============" + System.currentTimeMillis());
                    container.removeAllViews();
                    container.addView(rl);
                    container.addView(buttons);
                }
            }
        });
        // The fallback timer starts right after the request, with this entry's wait in seconds.
        initHandlerAdTime(orderData.getWait());
    }

    private void addKSView(KsSplashScreenAd ksSplashScreenAd, RelativeLayout rl) {
        View view = ksSplashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.d("ksad", "click");
                AdTracker(6, 9);
            }

            @Override
            public void onAdShowError(int code, String extra) {
                AdTracker(6, 6);
                Log.d("ksad", "showErr:" + code + "_" + extra);
            }

            @Override
            public void onAdShowEnd() {
                Log.d("ksad", "showEnd");
                // Both the end of the show and a skip post the shared exit to handlerInitSplash.
                handlerInitSplash.post(callbacks);
                AdTracker(6, 8);
            }

            @Override
            public void onAdShowStart() {
                Log.d("ksad", "showStart");
                // The SDK's preload view, if present in this layout, is hidden once the ad starts.
                View v = findViewById(R.id.ksad_preload_container);
                if (v != null) {
                    v.setVisibility(View.GONE);
                }
                visibleSkipBtn();
            }

            @Override
            public void onSkippedAd() {
                Log.d("ksad", "skip");
                handlerInitSplash.post(callbacks);
                AdTracker(6, 7);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {


            }
        });
        // Nothing is attached or started if the page is already finishing; otherwise the ad view
        // fills the slot.
        if (!isFinishing()) {
            rl.removeAllViews();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rl.addView(view);
            mCountDownTimer.start();
        }
    }

    /**
     * Keeps the activity only through a WeakReference and overrides no message handling. In this
     * class it is used only for posted runnables and for clearing its queue.
     */
    static class SmHandler extends Handler {

        private WeakReference<Activity> weakReference;

        public SmHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }
    }
}
