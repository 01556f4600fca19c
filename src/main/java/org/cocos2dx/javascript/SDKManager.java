/*
 * Starts the game's SDKs in a fixed chain and relays ad and store results back to the Cocos script
 * layer. init asks JPrivacy for agreement, and its result callback records the install time,
 * starts JBuglyHelper and begins the JOAID id lookup. The id, or a 3-second timeout, starts
 * JDataManager, whose end callback connects the game server, sets up ads, connects the store
 * channel that SDKArg.ApkStore selects and finally calls SDKListener.toGame. The server connection
 * and the splash ad meet through isSplashPlayEnd and splashPlayStatusListener, so the update
 * check, and after it the real-name check, wait for the splash to finish. Ad methods answer the
 * script through AppActivity.evalString with JSON that echoes the script's custom value.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenviza.game.apkstore.JApkStoreInitConfig;
import com.zenviza.game.apkstore.JApkStoreManager;
import com.zenviza.game.apkstore.JApkStoreSuperAdapter;
import com.zenviza.game.apkstore.vivo.ad.api.JAdConfig;
import com.zenviza.game.apkstore.vivo.ad.api.JAdManager;
import com.zenviza.game.apkstore.vivo.ad.type.banner.JBannerAdListener;
import com.zenviza.game.apkstore.vivo.ad.type.fullscreen.JInterstitialAdLoadListener;
import com.zenviza.game.apkstore.vivo.ad.type.fullscreen.JInterstitialAdShowListener;
import com.zenviza.game.apkstore.vivo.ad.type.reward.JRewardAdLoadListener;
import com.zenviza.game.apkstore.vivo.ad.type.reward.JRewardAdShowListener;
import com.zenviza.game.apkstore.vivo.ad.type.splash.JSplashAdListener;
import com.zenviza.game.common.JAppInfo;
import com.zenviza.game.common.JDeviceInfo;
import com.zenviza.game.common.JSPUtils;
import com.zenviza.game.common.utils.JLog;
import com.zenviza.game.common.utils.JOAID;
import com.zenviza.game.common.utils.JUtils;
import com.zenviza.game.common.utils.UIUtils;
import com.zenviza.game.data.JDataConfig;
import com.zenviza.game.data.JDataManager;
import com.zenviza.game.social.JFeedback;
import com.zenviza.game.social.JMislead;
import com.zenviza.game.social.JPrivacy;
import com.zenviza.game.social.JRealName;
import com.zenviza.game.social.JSocialHeart;
import com.zenviza.game.social.JSocialManager;
import com.zenviza.game.social.JUpdateApp;
import com.zenviza.game.social.bugly.JBuglyHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One shared instance is reached through getInstance and keeps all state in instance fields, so
 * every caller sees the same activity, handler and store manager.
 */
public class SDKManager{

    private static final String TAG = "SDKManager";
    /**
     * Nearly every SDK call uses this activity, so setActivity must run before init or the
     * privacy, OAID and ad calls receive null.
     */
    private Activity activity = null;
    /**
     * Set only by postSDK_applicataion_onCreator and copied into apkConfig by initMiConfig; it
     * stays null until then.
     */
    private Application application = null;
    /**
     * Bound to the main looper in init and used by initOAIDSDK to post its timeout, so initOAIDSDK
     * depends on init having run.
     */
    private Handler mHandler = null;
    /**
     * Pending OAID timeout task. The timeout sets it back to null, which tells a late OnIdsAvalid
     * to return without starting analytics again.
     */
    Runnable runnable = null;
    private JOAID MSASDK = null;
    private JPrivacy jPrivacy = null;
    /**
     * Receives toGame at the end of the analytics end callback.
     */
    private SDKListener listener = null;
    /**
     * A single slot, filled by connect_jServer when the server answers before the splash ends;
     * initAdSDK fires it when the splash closes or is skipped.
     */
    private SplashPlayStatusListener splashPlayStatusListener = null;
    /**
     * Turns true when the splash closes or is skipped, which lets connect_jServer run the update
     * check at once instead of waiting on the listener.
     */
    private Boolean isSplashPlayEnd = false;

    /**
     * Shared store config, filled by the per-channel config methods and passed to sManager.connect
     * and initAdapterImp.
     */
    JApkStoreInitConfig apkConfig = new JApkStoreInitConfig();
    /**
     * Created together with the singleton, so it is non-null unless reassigned; the lifecycle
     * forwarders still test it for null.
     */
    JApkStoreManager sManager = new JApkStoreManager();

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The nested holder class is initialized on the first call, which the JVM does lazily and
     * thread-safely, so one instance is shared.
     */
    public static SDKManager getInstance() {
        return SingletonHolder.instance;
    }
    private SDKManager() {

    }

    private static class SingletonHolder {
        private static SDKManager instance = new SDKManager();
    }


    /**
     * Host callback; toGame is the last call in the analytics end callback, after server, ad and
     * store setup have been started.
     */
    public interface SDKListener {
        public void toGame();
    }


    /**
     * Start of the whole chain. It stores the listener and makes sure the main-thread handler
     * exists, then leaves the remaining steps to the privacy result callback.
     */
    public void init(SDKListener listener_){
        listener = listener_;

        if (mHandler == null){
            mHandler = new Handler(Looper.getMainLooper());
        }


        if (jPrivacy == null) jPrivacy = new JPrivacy();
        jPrivacy.getAgree(activity, false, new JPrivacy.Listener() {
            @Override
            public void result_privacy(Boolean isAgree) {

                // The install time is stored here, so getCurrentDaySinceInstall counts from the
                // first agreement; later runs keep the stored value.
                SDKManager.setInstallTime(activity);

                JLog.i(TAG, "获取隐私政策结果，只有当同意后才返回，失败不返回直接退出游戏");
                JLog.i(TAG, "当同意获取隐私后，sdk内部自动申请手机权限，无需接入方处理，会回调权限申请结果");
                // JBuglyHelper starts first; initOAIDSDK then begins the id wait that leads on to
                // analytics.
                initBuglySDK();
                initOAIDSDK();

                if (SDKArg.ApkStore == SDKArg.ApkStore_HUAWEI){

                }

            }

            @Override
            public void result_permission(Boolean isGranted) {
                JLog.i(TAG, "申请电话权限结果:" + isGranted.toString());
                JLog.i(TAG, "如果未选择一并申请权限，sdk内部不会拉起权限申请页面，所以此回调也不会触发。在这个回调结果里，开始初始化需要电话权限结果的SDK。 如果不需要电话权限，在上一步隐私同意后即可开始初始化");
            }
        });
    }

    /**
     * Builds the config from SDKArg.Bugly_Appid and starts the helper with the activity.
     */
    private void initBuglySDK(){
        JBuglyHelper.InitConfig config = new JBuglyHelper.InitConfig();
        config.appid = SDKArg.Bugly_Appid;
        JBuglyHelper.init(activity, config);
    }


    /**
     * Races the JOAID lookup against a timeout posted on the main handler. Whichever finishes
     * first calls initAnalyticsSDK.
     */
    private void initOAIDSDK(){
        // Gives a background thread a Looper if it has none; mHandler itself already targets the
        // main looper.
        if ( !JUtils.isMainThread() && Looper.myLooper() == null) {
            Looper.prepare();
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                JLog.w(TAG, "oaid获取超时");
                // Clearing the field marks the timeout as the winner, so OnIdsAvalid skips its own
                // initAnalyticsSDK call.
                runnable = null;
                initAnalyticsSDK();
            }
        };
        // 3*1000 = 3000 ms of waiting for the id before analytics starts without it.
        mHandler.postDelayed(runnable, 3*1000);
        MSASDK = new JOAID(activity, new JOAID.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String message) {
                JLog.d(TAG, "oaid结束 ids = " + message);
                // Ids that arrive after the timeout fired: analytics has already started.
                if (runnable == null) return;
                initAnalyticsSDK();
                // Cancels the pending timeout so it does not start analytics a second time.
                mHandler.removeCallbacks(runnable);
            }
        });
    }


    /**
     * Fills the analytics keys from SDKArg. end() then runs the remaining startup steps in order:
     * server connect, ads, store channel, and toGame.
     */
    private void initAnalyticsSDK(){
        JDataConfig config = new JDataConfig();
        config.thinkingAppID = SDKArg.ThinkingData_Appid;
        config.trackingIOAppKey = SDKArg.Reyun_Appkey;
        config.applogAppKey = SDKArg.Applog_Appid;
        JDataManager.initDataSDK(activity,config,new JDataManager.JDataListener() {
            @Override
            public void end() {
                connect_jServer();
                initAdSDK();
                initApkstoreSDK();
                // Callbacks registered by the three calls above may fire before or after toGame.
                listener.toGame();
            }
        });

    }


    /**
     * Fills apkConfig for the channel that SDKArg.ApkStore selects, then connects. A connect
     * success triggers login, and a successful login runs the real-name age check and shows the
     * float ball. If no constant matches, apkConfig is connected as it stands.
     */
    private void initApkstoreSDK(){
        if (SDKArg.ApkStore == SDKArg.ApkStore_VIVO){
            initVivoConfig();
        }
        if (SDKArg.ApkStore == SDKArg.ApkStore_HUAWEI){
            initHuaweiConfig();
        }
        if (SDKArg.ApkStore == SDKArg.ApkStore_OPPO){
            initOppoConfig();
        }
        if (SDKArg.ApkStore == SDKArg.ApkStore_MI){
            initMiConfig();
        }

        sManager.connect(apkConfig, new JApkStoreSuperAdapter.InitListener() {
            @Override
            public void onSuccess() {
                sManager.login(new JApkStoreSuperAdapter.LoginListener() {    //登录
                    @Override
                    public void onSuccess() {
                        asyncApkStoreRealLevel();
                        showFloatBall();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFail() {

                    }
                });
            }

            @Override
            public void onFail(Integer code, String msg) {
                JLog.e(TAG, "渠道sdk初始化失败：" + code + msg);
            }

            // A store-side exit request is answered by calling exitGame with true.
            @Override
            public void onExit(String msg) {
                sManager.exitGame(true, new JApkStoreSuperAdapter.ExitListerer() {
                    @Override
                    public void onCannel() {

                    }

                    @Override
                    public void onExited() {
                    }
                });
            }
        });
    }

    /**
     * The channel config methods only assign fields on the shared apkConfig and connect nothing
     * themselves.
     */
    private void initVivoConfig(){
        apkConfig.vivo_appid = "YOUR_VIVO_APP_ID";
        apkConfig.apkStore = JApkStoreInitConfig.ApkStore.ApkStore_Vivo;
        apkConfig.activity = activity;
    }

    private void initHuaweiConfig(){
        apkConfig.apkStore = JApkStoreInitConfig.ApkStore.ApkStore_Huawei;
        apkConfig.activity = activity;
    }

    private void initOppoConfig(){
        apkConfig.apkStore = JApkStoreInitConfig.ApkStore.ApkStore_Oppo;
        apkConfig.oppo_appSecret = "YOUR_OPPO_APP_SECRET";
        apkConfig.activity = activity;
    }

    /**
     * application is null here unless postSDK_applicataion_onCreator ran first.
     */
    private void initMiConfig(){
        apkConfig.xiaomi_appid = "YOUR_XIAOMI_APP_ID";
        apkConfig.xiaomi_key = "YOUR_XIAOMI_APP_KEY";
        apkConfig.apkStore = JApkStoreInitConfig.ApkStore.ApkStore_Xiaomi;
        apkConfig.application = application;
        apkConfig.activity = activity;
    }


    /**
     * jPrivacy is created in init, so both show methods need init to have run first.
     */
    public void showPrivacy(){
        jPrivacy.show(false);
    }

    public void showPrivacyStyle(int stype){
        jPrivacy.show(stype);
    }

    /**
     * Opens the store's real-name view; asyncApkStoreRealLevel calls it when the account is not
     * verified.
     */
    public void showApkStoreRealNameView(){
        sManager.showRealNameView(new JApkStoreSuperAdapter.RealNameListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onEnd(boolean isReal) {

            }
        });
    }


    /**
     * Asks the store for the account's real-name level. A verified account with isAdult false
     * triggers exitGame(true), an unverified account gets the real-name view, and a failed check
     * does nothing.
     */
    public void asyncApkStoreRealLevel(){
        sManager.asyncCheckRealNameLevel(new JApkStoreSuperAdapter.CheckRealNameLevelListener() {
            @Override
            public void onReal(boolean isAdult) {
                if (isAdult == false) {
                    sManager.exitGame(true, new JApkStoreSuperAdapter.ExitListerer() {
                        @Override
                        public void onCannel() {

                        }

                        @Override
                        public void onExited() {

                        }
                    });
                }
            }

            @Override
            public void onNotReal() {
                showApkStoreRealNameView();
            }

            @Override
            public void onFail() {

            }
        });
    }




    /**
     * Only the ApkStore_OPPO and ApkStore_HUAWEI channels show the float ball; the HUAWEI one is
     * shown again when the splash ad closes.
     */
    public void showFloatBall(){
        if (SDKArg.ApkStore == SDKArg.ApkStore_OPPO){
            sManager.showFoaltBall();
        }
        if (SDKArg.ApkStore == SDKArg.ApkStore_HUAWEI){
            sManager.showFoaltBall();
        }
    }


    /**
     * Exits through the store SDK; System.exit(0) is used only when sManager is null.
     */
    public void postSDKExitGame(){
        if (sManager != null){
            sManager.exitGame(true, new JApkStoreSuperAdapter.ExitListerer() {
                @Override
                public void onCannel() {

                }

                @Override
                public void onExited() {

                }
            });
        }else {
            System.exit(0);
        }
    }


    private Application getAppcation(){
        if (activity != null){
            return activity.getApplication();
        }else {
            return null;
        }
    }

//=====================================广告管理===============================================


    private void initAdSDK(){

        // Sets the ad units and starts the ad SDK with the activity's application. It then either
        // skips the splash or shows it, and both paths mark the splash as ended and fire
        // splashPlayStatusListener.
        JAdConfig config = new JAdConfig();
        config.appID = "YOUR_AD_APP_ID";
        config.splash.adUnitId = "YOUR_SPLASH_AD_UNIT_ID";
        config.splash.appTitle = "人人消方块";
        config.splash.appDec = "益智休闲单机游戏";
        config.banner.adUnitId = "YOUR_BANNER_AD_UNIT_ID";
        config.interstitial.adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        config.reward.adUnitId = "YOUR_REWARD_AD_UNIT_ID";


        JAdManager.initAdSDK(activity.getApplication(), config);
        // 首次打开或小米渠道不展示开屏广告
        if (isFirstOpen() || SDKArg.ApkStore == SDKArg.ApkStore_MI) {
            // Skipping still marks the splash as ended, so the update check chained on it is not
            // left waiting.
            isSplashPlayEnd = true;
            if (splashPlayStatusListener != null) splashPlayStatusListener.onEnd();
            return;
        }
        JAdManager.splash.show(activity, new JSplashAdListener() {
            @Override
            public void onSplashAdClosed() {
                JLog.d(TAG, "开屏广告结束");
                isSplashPlayEnd = true;
                if (splashPlayStatusListener != null) splashPlayStatusListener.onEnd();

                if (SDKArg.ApkStore == SDKArg.ApkStore_HUAWEI){
                    sManager.showFoaltBall();
                }
            }
        });


    }



    /**
     * Stops the real-name flow from starting twice; nothing in this class resets it, so the flow
     * starts at most once per instance.
     */
    private Boolean isShowRealnameView = false;
    JRealName jRealName = null;

    /**
     * Acts only when the bundle id is in the white list and does nothing otherwise. sync selects
     * getRealStatusSync; otherwise getRealStatusAsync is used, and checkAppUpdate always passes
     * false.
     */
    private void checkRealnameStatusAndShow(Boolean sync){

        JLog.w(TAG, "拉起实名认证 isSync = " + sync);

        String[] white_bids = {"com.gallevel.pksbd"};
        String bid = JAppInfo.getBundleId(activity);
        if (Arrays.asList(white_bids).contains(bid)){
            JLog.d(TAG, "弹出实名认证 bid =" + bid);

            if (jRealName == null) jRealName = new JRealName();
            if (isShowRealnameView == true){
                JLog.w(TAG, "不能重复拉起实名认证页面");
                return;
            }
            isShowRealnameView = true;

            if (sync){
                jRealName.getRealStatusSync(activity, new JRealName.Listener() {
                    @Override
                    public void realResult(Boolean isReal, Boolean isAdult) {
                        JLog.i(TAG, "getRealStatusSync isReal = " + isReal + " isAdult = " + isAdult);
                        // A verified user starts JSocialHeart; an unverified one sees the
                        // real-name view.
                        if (isReal){
                            JSocialHeart.getInstance().start(activity);
                        }else {
                            // realname_is_require tests the same white list as the outer check, so
                            // for a bundle id that passed it, it returns 1 and show(1) is chosen.
                            if (realname_is_require() == 1){
                                jRealName.show(1);
                            }else {
                                jRealName.show(0);
                            }
                        }
                    }
                });
            }
            else {
                jRealName.getRealStatusAsync(activity, new JRealName.Listener3() {
                    @Override
                    public void realResult(Boolean isReal_Enabled, Boolean isReal, Boolean isAdult) {

                        // When isReal_Enabled is false the result is ignored, and neither
                        // JSocialHeart nor the view starts.
                        if (isReal_Enabled){
                            JLog.i(TAG, "getRealStatusAsync isLimit = " + isReal_Enabled + ", isReal = " + isReal + ", isAdult = " + isAdult);
                            if (isReal){
                                JSocialHeart.getInstance().start(activity);
                            }
                            else {
                                if (realname_is_require() == 1){
                                    jRealName.show(1);
                                }else {
                                    jRealName.show(0);
                                }
                            }
                        }

                    }
                });
            }


        }
    }


    /**
     * Returns 1 for bundle ids in the same white list that checkRealnameStatusAndShow uses, and 0
     * otherwise.
     */
    private int realname_is_require(){
        String[] white_bids = {"com.gallevel.pksbd"};
        String bid = JAppInfo.getBundleId(activity);
        if (Arrays.asList(white_bids).contains(bid)){
            return 1;
        }else {
            return 0;
        }
    }



//================================生命周期及server对接===============================
    public void onResume(){
        // Forwarded from the activity's resume: JSocialHeart first, then the store manager.
        JSocialHeart.getInstance().onResume();
        if (sManager != null){
            sManager.mainActivity_onResume();
        }
    }

    public void onPause(){
        JSocialHeart.getInstance().onPause();
        if (sManager != null){
            sManager.mainActivity_onPause();
        }
    }



    private JSocialManager jSocialManager = null;
    /**
     * Connects to the game server with the SDKArg keys. On success, the update check runs now if
     * the splash has already ended; otherwise it is deferred into splashPlayStatusListener for
     * initAdSDK to fire.
     */
    public void connect_jServer(){
        if (jSocialManager == null) jSocialManager = new JSocialManager();
        JSocialManager.JServerInitConfig config = new JSocialManager.JServerInitConfig();
        config.appkey = SDKArg.J_Appkey;
        config.gid = SDKArg.J_Gid;
        config.channel = SDKArg.J_Channel;
        jSocialManager.connectJServer(activity, config, new JSocialManager.Listener() {
            @Override
            public void onSuccess() {
                JLog.d(TAG, "connect_jServer 成功");
                if (isSplashPlayEnd){
                    checkAppUpdate();
                }
                else {
                    // Replaces any earlier listener, so only the latest one fires.
                    splashPlayStatusListener = new SplashPlayStatusListener() {
                        @Override
                        public void onEnd() {
                            checkAppUpdate();
                        }
                    };
                }
            }

            @Override
            public void onFail() {

            }
        });
    }


    private JFeedback jFeedback = null;
    /**
     * Creates the feedback view once and reuses it afterwards.
     */
    public void showFeedback(){
        if (jFeedback == null) jFeedback = new JFeedback();
        jFeedback.show(activity);
    }

    /**
     * Real-name checks follow the update check. If the update dialog reports isGiveUp false, no
     * real-name check is started here.
     */
    private void checkAppUpdate(){
        // If no update is needed, the async real-name check starts at once; if one is needed, the
        // update dialog is shown first.
        jSocialManager.checkAppVersionStatus(new JUpdateApp.Listener() {
            @Override
            public void isNeedUpdate(Boolean isNeed) {
                JLog.d(TAG, "是否需要更新 need = " + isNeed );
                if (isNeed){
                    jSocialManager.showUpdateDialog(new JUpdateApp.Listener3() {
                        @Override
                        public void isShowResult(Boolean isGiveUp) {
                            // isGiveUp true means the forced update was declined, so play continues
                            // to the real-name check.
                            if (isGiveUp){
                                JLog.d(TAG, "放弃强制更新" );
                                checkRealnameStatusAndShow(false);
                            }
                        }
                    });
                }
                else {
                    checkRealnameStatusAndShow(false);
                }
            }
        });
    }


//===============================展示误导页面===========================================

    private JMislead mislead = null;

    /**
     * Builds the mislead view on its first show; hiddenMisleadView does nothing before that.
     */
    public void showMisleadView(){
        if (mislead == null){
            mislead = new JMislead(activity);
        }
        mislead.show();
    }
    public void hiddenMisleadView(){
        if (mislead != null){
            mislead.hidden();
        }
    }


    /**
     * Caches a true result for this run, because the stored flag is flipped to notfirst on the
     * first read.
     */
    private Boolean tempFirstOpenStatus = false;
    private static final String Key_isFirstOpen = "s_is_first_open";
    private static final String Key_isFirstOpenTime = "s_is_first_open_time";

    /**
     * Trace: a fresh install reads the default first, writes notfirst, caches true and returns
     * true. Every later call this run returns true from the cache, and the next launch reads
     * notfirst and returns false.
     */
    private Boolean isFirstOpen() {
        if (tempFirstOpenStatus == true){
            return true;
        }
        JSPUtils.getInstance().init(activity);
        String firstOpenFlag = JSPUtils.getInstance().getString(Key_isFirstOpen,"first");
        if (firstOpenFlag.equals("first")){
            JSPUtils.getInstance().putString(Key_isFirstOpen, "notfirst");
            tempFirstOpenStatus = true;
            return true;
        }
        return false;
    }


    /**
     * Writes the current timestamp only while the stored value equals the default 1 passed in, so
     * the first call wins and later calls keep its value.
     */
    public static void setInstallTime(Activity activity){
        JSPUtils.getInstance().init(activity);
        long time = JSPUtils.getInstance().getLong(Key_isFirstOpenTime, 1);
        if (time == 1){
            JSPUtils.getInstance().putLong(Key_isFirstOpenTime, JUtils.getTimeStameLong());
        }
    }

    /**
     * Unlike setInstallTime, this does not call JSPUtils init itself. 1 is the default passed to
     * the read, the same sentinel that setInstallTime checks.
     */
    public static long getInstallTime(){
        return JSPUtils.getInstance().getLong(Key_isFirstOpenTime, 1);
    }

    /**
     * Counts whole days since install by integer division: 36 hours elapsed is 129,600,000 /
     * 86,400,000 = 1. The division treats both timestamps as milliseconds.
     */
    public static int getCurrentDaySinceInstall(){
        long time = JUtils.getTimeStameLong();
        long elapsed = time - getInstallTime();
        int day = (int) (elapsed / getNormalOneDayMillis());
        JLog.d(TAG, "day = " + day);
        return day;

    }


    /**
     * 1000*60*60*24 = 86,400,000, which fits in an int before it is widened to long.
     */
    public static long getNormalOneDayMillis(){
        return 1000 * 60 * 60 * 24;
    }

//=====================vivoSDK===================================================
    public void loadNative(){

    }


    /**
     * Only signals the script through intersnotfullCallback; no ad is loaded here.
     */
    public void loadInsert_NotFull(){
        AppActivity.evalString("intersnotfullCallback", "intersnotfull");
    }

    /**
     * Answers adCallback at once with result 0 and the script's custom value; no ad is shown.
     */
    public void showInsert_Notfull(String custom){
        Map<String, String> map = new HashMap<>();
        map.put("custom", custom); //Custom为cocos creator 传给java 插屏广告结果参数，回传给他们
        map.put("result", "0");
        map.put("timetamp", System.currentTimeMillis() + "");
        JSONObject json = new JSONObject(map);
        AppActivity.evalString("adCallback", json.toString());

    }


    /**
     * On load success the script is told through rewardCallback with the argument interstitial; a
     * load failure is only logged.
     */
    public void loadInsert(){
        JAdManager.interstitial.load(activity, new JInterstitialAdLoadListener() {
            @Override
            public void onInterstitialLoadSuccess() {
                JLog.d(TAG, "插屏加载成功：");
                AppActivity.evalString("rewardCallback", "interstitial");
            }

            @Override
            public void onInterstitialLoadFail(String error) {
                JLog.d(TAG,"插屏加载失败：" + error);
            }
        });
    }

    /**
     * Both the close and the show error record an ads_video_state event, with state success or
     * fail, and then answer adCallback; only the close also shows the banner.
     */
    public void showInsert(String custom){
        JAdManager.interstitial.show(activity, new JInterstitialAdShowListener() {
            @Override
            public void onInterstitialAdClosed() {
                JLog.e(TAG, "onInterstitialAdClosed");

                Map<String, String> map = new HashMap<>();
                map.put("name", "ads_video_state"); //广告事件，插屏广告播放完毕。
                map.put("deviceId", JDeviceInfo.getJDid(activity));
                map.put("state", "success");
                map.put("time", System.currentTimeMillis() + "");
                JDataManager.thinking.eventTracking("ads_video_state", map);


                Map<String, String> callback_map = new HashMap<>();    //返回结果封装成一个字典
                callback_map.put("custom", custom); //Custom为cocos creator 传给java 插屏广告结果参数，0展示失败（或者没有结果），1展示成功（或者有结果），回传给他们
                // Result is "1" on close and "0" on show error; custom always echoes the value the
                // script passed, so the script can match the answer to its request.
                callback_map.put("result", "1");
                callback_map.put("timetamp", System.currentTimeMillis() + "");
                JSONObject json = new JSONObject(callback_map);
                AppActivity.evalString("adCallback", json.toString());

                showBanner();
            }

            @Override
            public void onInterstitialAdShowError(String error) {

                JLog.e(TAG, "onInterstitialAdShowError = " + error);

                Map<String, String> map = new HashMap<>();
                map.put("name", "ads_video_state"); /*广告事件，插屏广告播放失败*/
                map.put("deviceId", JDeviceInfo.getJDid(activity));
                map.put("state", "fail");
                map.put("time", System.currentTimeMillis() + "");
                JDataManager.thinking.eventTracking("ads_video_state", map);


                Map<String, String> callback_map = new HashMap<>();    //返回结果封装成一个字典
                callback_map.put("custom", custom); //Custom为cocos creator 传给java 插屏广告结果参数，0展示失败（或者没有结果），1展示成功（或者有结果），回传给他们
                callback_map.put("result", "0");
                callback_map.put("timetamp", System.currentTimeMillis() + "");
                JSONObject json = new JSONObject(callback_map);
                AppActivity.evalString("adCallback", json.toString());
            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });

    }


    /**
     * Signals rewardCallback with reward on load success; a failure is only logged, so the script
     * hears nothing.
     */
    public void loadReward(){

        JAdManager.reward.load(activity, new JRewardAdLoadListener() {
            @Override
            public void onRewardAdLoadSuccess() {

                AppActivity.evalString("rewardCallback", "reward");
                JLog.d(TAG, "激励视频加载成功");
            }

            @Override
            public void onRewardAdLoadFail(String error) {
                JLog.d(TAG,"激励视频加载失败：" + error);
            }
        });

    }



    /**
     * Answers adCallback with result 1 only when the ad closes with isEarned true; a close without
     * the reward or a show error sends 0. Only the close path shows the banner again.
     */
    public void showReward(String isVideo, String custom){
        JAdManager.reward.show(activity, new JRewardAdShowListener() {
            @Override
            public void onRewardAdClosed(Boolean isEarned) {
                Log.d(TAG, "onRewardAdClosed");

                Map<String, Object> map = new HashMap<>();    //返回结果封装成一个字典
                if (isEarned) {
                    map.put("result", "1");
                } else {
                    map.put("result", "0");
                }
                map.put("custom", custom); //Custom为cocos creator 传给java 激励视频结果参数，0播放不成功，1播放成功
                // Here timetamp is put as a Long, so the JSON carries a number, while the
                // interstitial callbacks send it as a string.
                map.put("timetamp", System.currentTimeMillis());
                JSONObject json = new JSONObject(map);
                AppActivity.evalString("adCallback", json.toString());

                ///显示banner 
                showBanner();

            }

            @Override
            public void onRewardAdShowError(String error) {

                Log.d(TAG, "onRewardAdShowError = " + error);

                Map<String, Object> map = new HashMap<>();    //返回结果封装成一个字典
                map.put("custom", custom); //Custom为cocos creator 传给java 激励视频结果参数，0播放不成功，1播放成功
                map.put("result", "0");
                map.put("timetamp", System.currentTimeMillis());
                JSONObject json = new JSONObject(map);
                AppActivity.evalString("adCallback", json.toString());

            }

            @Override
            public void onRewardAdShowSuccess() {
                Log.d(TAG, "onRewardAdShowSuccess");
            }

            @Override
            public void onRewardAdClicked() {
                Log.d(TAG, "onRewardAdShowSuccess");
            }
        });
    }

    /**
     * Shows the banner with empty listeners; the interstitial and reward close paths call it.
     */
    public void showBanner(){

        JAdManager.banner.show(activity, new JBannerAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdLoadFailed(String error) {
            }

            @Override
            public void onAdClicked() {

            }
        });

    }

    public void hiddenBanner(){
        JAdManager.banner.hidden(activity);
    }


    /**
     * Logs y_origin_dp as given on screens taller than 1707 real pixels, and converted by pxtodip4
     * otherwise.
     */
    public void showNative(int y_origin_dp, int height_dp, int param2){

        if (UIUtils.getRealHeight(activity) > 1707){
            JLog.d(TAG, "y_origin_dp = " + y_origin_dp);
        }else {
            JLog.d(TAG, "y_origin_dp = " + pxtodip4(activity, y_origin_dp));
        }

    }

    /**
     * Converts pixels to dp with rounding: density 3.0 and 100 px give 100/3 + 0.5 = 33.83,
     * truncated to 33. A non-positive density divides by 1 instead.
     */
    public int pxtodip4(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        JLog.d(TAG, "scale = " + scale);
        if (scale <= 0){
            return (int) (pxValue / 1 + 0.5f);
        }
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Halves any density above 2 before converting: 3.0 becomes 1.5, so 100 px gives 66.67 + 0.5,
     * which truncates to 67. A density of 2.0 stays as it is, giving 50.
     */
    public int px2dip2(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale > 2){
            scale = scale / 2;
        }
        if (scale <= 0){
            return (int) (pxValue / 1 + 0.5f);
        }
        return (int) (pxValue / scale  + 0.5f);
    }

    public void hiddenNative(){
        loadNative();
    }



//================================other=========================================

    public void postSDK_applicataion_onCreator(Application app){
        // Application-time setup: stores the application, prepares the MI config, and runs the
        // store's application_onCreate for HUAWEI and MI. MI also connects here, and
        // initApkstoreSDK connects again later in the startup chain.
        application = app;
        if (SDKArg.ApkStore == SDKArg.ApkStore_MI){
            initMiConfig();
        }
        if (sManager == null) sManager = new JApkStoreManager();
        //华为 SDK 只需要调用application的生命周期即可
        if (SDKArg.ApkStore == SDKArg.ApkStore_HUAWEI) {
            sManager.initAdapterImp(JApkStoreInitConfig.ApkStore.ApkStore_Huawei,apkConfig);
            sManager.application_onCreate(app);
        }

        //小米 SDK 需要初始化、调生命周期
        if (SDKArg.ApkStore == SDKArg.ApkStore_MI) {
            sManager.connect(apkConfig, new JApkStoreSuperAdapter.InitListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFail(Integer code, String msg) {
                    JLog.e(TAG, "渠道sdk初始化失败：" + code + msg);
                }

                @Override
                public void onExit(String msg) {
                    sManager.exitGame(true, new JApkStoreSuperAdapter.ExitListerer() {
                        @Override
                        public void onCannel() {

                        }

                        @Override
                        public void onExited() {
                        }
                    });
                }
            });
            sManager.application_onCreate(app);
        }
    }

    /**
     * Forwards the application pause to the store manager when one exists.
     */
    public void postSDK_applicataion_onPause(){
        if (sManager != null){
            sManager.application_onPause();
        }
    }

    /**
     * Fixed version tag of this bridge class.
     */
    public static String SDKManagerVersion(){
        return "sdkmanager_1.0.3";
    }

    /**
     * One-method hook that lets connect_jServer wait for the splash to end.
     */
    private interface SplashPlayStatusListener{
        public void onEnd();
    }


}
