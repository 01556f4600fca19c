/*
 * Runs the startup request. It stores the platform parameters set on this instance, then posts
 * them along with device identifiers, app version, bundle id and a distinct id from
 * JDataManager.thinking. When the reply arrives, it saves the user id and rnlevel before notifying
 * the listener. The stored j_appkey, j_gid and j_channel values are the ones the heartbeat, geturl
 * and real-name requests read back, so this call must come first for those requests to carry
 * non-empty values. The network call runs on a new thread, and its outcome reaches the caller only
 * through Listener.
 */
package com.zenviza.game.social.model;

import android.content.Context;

import com.zenviza.game.common.JAppInfo;
import com.zenviza.game.common.JDeviceInfo;
import com.zenviza.game.common.JSPUtils;
import com.zenviza.game.common.network.JNetworkClient;
import com.zenviza.game.common.network.JRequestBuilder;
import com.zenviza.game.common.network.JResponse;
import com.zenviza.game.common.utils.JLog;
import com.zenviza.game.common.utils.JPulicParams;
import com.zenviza.game.data.JDataManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JInitModel {

    private final String TAG = "JInitModel";

    /**
     * Parameter names shared by every request model in this package; JHeartModel, JMisleadModel
     * and JRealnameModel all refer to them through JInitModel.
     */
    public static String IMEI = "imei";
    public static String IMEI2 = "imei2";
    public static String OAID = "oaid";
    public static String ANDROIDID = "androidid";
    public static String RYDID = "rydid";
    public static String TTDID = "ttdid";
    public static String THINKUID = "thinkuid";
    /**
     * Under the key idfa, every model sends the value of JDeviceInfo.getJDid.
     */
    public static String IDFA = "idfa";
    public static String USERID = "userId";
    /**
     * REALNAME and IDCARD are sent only by JRealnameModel.request_update; this class sends
     * neither, nor USERID.
     */
    public static String REALNAME = "realname";
    public static String IDCARD = "idcard";
    public static String APPKEY = "appkey";
    public static String GID = "gid";
    public static String CHANNEL = "channel";
    public static String VERSION = "appVersion";
    public static String BUNDLEID = "bundleId";

    /**
     * 平台参数
     */
    public String j_appkey="";
    /**
     * Callers assign j_appkey, j_gid and j_channel before request; if they are left unset, empty
     * strings are both stored and sent.
     */
    public String j_gid="";
    public String j_channel="";

    /**
     * 响应回调接口
     */
    public interface Listener{
        public void onSuccess(JSONObject responseMap);
        /**
         * Called when the reply lacks an expected field or any step of the handler throws; it
         * carries no error detail.
         */
        public void onFail();
    }

    /**
     * Replaced on each request, so a reply goes to the listener of the most recent call.
     */
    private Listener mListener = null;

    public JInitModel(){}

    /**
     * 发起请求
     */
    public void request(final Context context, Listener listener){

        //设置监听
        this.mListener = listener;

        //缓存初始化数据
        JSPUtils.getInstance().putString("j_appkey", j_appkey);
        // Stored before the request is sent, so the other models can read these values even if
        // this request later fails.
        JSPUtils.getInstance().putString("j_gid", j_gid);
        JSPUtils.getInstance().putString("j_channel", j_channel);

        //发起请求
        final JRequestBuilder builder = new JRequestBuilder(context);
        builder.setDecryptionPlan("Normal");
        builder.setRequestAddress("https://api.example/showcn/version");
        builder.setRequestMethod("POST");
        Map<String,String> map = new HashMap<String,String>();
        map.put(JInitModel.IMEI, JDeviceInfo.getImei(context));
        map.put(JInitModel.IMEI2, "");
        map.put(JInitModel.OAID, JDeviceInfo.getOaid(context));
        map.put(JInitModel.ANDROIDID, JAppInfo.getAndroidId(context));
        map.put(JInitModel.RYDID, JDataManager.reyun.deviceID());
        map.put(JInitModel.TTDID, JDataManager.applog.applogDid());
        map.put(JInitModel.IDFA, JDeviceInfo.getJDid(context));
        map.put(JInitModel.APPKEY, j_appkey);
        map.put(JInitModel.GID, j_gid);
        map.put(JInitModel.CHANNEL, j_channel);
        // Of the four models, only this request sends appVersion, bundleId and thinkuid;
        // JDataManager.thinking must be non-null here, since it is dereferenced.
        map.put(JInitModel.VERSION, JPulicParams.getAppVersion(context));
        map.put(JInitModel.BUNDLEID, JPulicParams.getBundleId(context));
        map.put(JInitModel.THINKUID, JDataManager.thinking.distinctId());
        builder.setParamValues(map);
        builder.setResponse(new JResponse() {
            @Override
            public void onResponse(Result result) throws JSONException {
                try {
                    JLog.d(TAG,result.getOriginJson().toString());
                    // If data, userinfo, userId or rnlevel is missing, an exception is thrown and
                    // caught below, where it is logged and the listener's onFail is called.
                    JSONObject data = result.getOriginJson().getJSONObject("data");

                    //userId
                    String userId = data.getJSONObject("userinfo").getString("userId");
                    // Stored under JAppInfo.UserIdKey; for example, a reply whose
                    // data.userinfo.userId is "123" stores "123". If rnlevel is then missing, this
                    // value is already saved when onFail runs.
                    JSPUtils.getInstance().putString(JAppInfo.UserIdKey, userId);

                    //real_style
                    String real_style = data.getString("rnlevel");
                    // rnlevel is kept under the key real_style as the raw string from the reply.
                    JSPUtils.getInstance().putString("real_style", real_style);

                    // onSuccess is called inside the try, so if the listener itself throws, the
                    // catch below also calls onFail for the same reply.
                    mListener.onSuccess(result.getOriginJson());
                }catch (Exception e){
                    JLog.e(TAG,"e = " + e.toString());
                    mListener.onFail();
                }
            }
        });
        Runnable runnable = new Runnable() {
            @Override
            public void run(){
                JNetworkClient jnet = new JNetworkClient();
                jnet.connect(builder);
            }};
        // connect runs on a new thread, so request returns before userId and real_style are saved;
        // read them only after the listener has been called.
        new Thread(runnable).start();
    }
}
