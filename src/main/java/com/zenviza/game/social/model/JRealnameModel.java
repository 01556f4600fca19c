/*
 * Sends the real-name requests. request_check posts device and platform parameters plus a stored
 * lreal flag. request_update posts the same parameters plus the realname and idcard fields of this
 * instance. Both read j_appkey, j_gid and j_channel as stored by JInitModel, run the network call
 * on a new thread, and pass the raw JSON reply to the listener given to that call, with no
 * parsing. Any outcome, such as whether verification passed, has to be read from that JSON by the
 * listener.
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
import com.zenviza.game.data.JDataManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JRealnameModel {

    private final String TAG = "JRealnameModel";

    /**
     * 响应回调接口
     */
    public interface Listener{                              //接口
        /**
         * Gets the raw reply of either request; with no failure callback, the caller tells check
         * and update replies apart only by which call it passed the listener to.
         */
        public void onSuccess(JSONObject responseMap);
    }

    /**
     * Both methods write this one field; each response goes to the listener of its own call.
     */
    private Listener mListener = null;

    /**
     * Sent as realname and idcard by request_update only; assign both before that call, because
     * they are read when the map is built, not when the reply comes.
     */
    public String realname = "";
    public String idcard = "";

    public JRealnameModel(){}

    /**
     * 发起实名检测请求
     */
    public void request_check(final Context context, Listener listener){

        //设置监听
        this.mListener = listener;

        //获取初始化数据
        String lreal = JSPUtils.getInstance().getString("j_lreal", "n");
        // j_lreal falls back to "n", so a device that never stored it sends lreal=n, while the j_
        // keys fall back to empty strings.
        String appKey = JSPUtils.getInstance().getString("j_appkey", "");
        String gid = JSPUtils.getInstance().getString("j_gid", "");
        String channel = JSPUtils.getInstance().getString("j_channel", "");

        //发起请求
        final JRequestBuilder builder = new JRequestBuilder(context);
        builder.setDecryptionPlan("Normal");
        builder.setRequestAddress("https://api.example/showcn/getrealunt");
        builder.setRequestMethod("POST");
        Map<String,String> map = new HashMap<String,String>();
        map.put(JInitModel.IMEI, JDeviceInfo.getImei(context));
        map.put(JInitModel.IMEI2, "");
        map.put(JInitModel.OAID, JDeviceInfo.getOaid(context));
        map.put(JInitModel.ANDROIDID, JAppInfo.getAndroidId(context));
        map.put(JInitModel.RYDID, JDataManager.reyun.deviceID());
        map.put(JInitModel.TTDID, JDataManager.applog.applogDid());
        // The value under idfa comes from JDeviceInfo.getJDid; reyun and applog above must be
        // non-null in JDataManager.
        map.put(JInitModel.IDFA, JDeviceInfo.getJDid(context));
        map.put(JInitModel.USERID, JAppInfo.getJUserId(context));
        map.put(JInitModel.APPKEY, appKey);
        map.put(JInitModel.GID, gid);
        map.put(JInitModel.CHANNEL, channel);
        // Only request_check sends lreal.
        map.put("lreal",lreal);
        builder.setParamValues(map);
        builder.setResponse(new JResponse() {
            @Override
            public void onResponse(Result result) throws JSONException {
                JLog.d(TAG,result.getOriginJson().toString());
                // Capturing the listener parameter in this anonymous class requires that the
                // parameter is never reassigned in this method.
                listener.onSuccess(result.getOriginJson());
            }
        });
        Runnable runnable = new Runnable() {
            @Override
            public void run(){
                JNetworkClient jnet = new JNetworkClient();
                jnet.connect(builder);
            }};
        // request_check returns as soon as the thread starts; the reply arrives only through the
        // handler above.
        new Thread(runnable).start();
    }

    /**
     * 发起实名认证请求
     */
    public void request_update(final Context context, Listener listener){

        //设置监听
        this.mListener = listener;

        //获取初始化数据
        String appKey = JSPUtils.getInstance().getString("j_appkey", "");
        // Unlike request_check, no lreal value is read or sent here.
        String gid = JSPUtils.getInstance().getString("j_gid", "");
        String channel = JSPUtils.getInstance().getString("j_channel", "");

        //发起请求
        final JRequestBuilder builder = new JRequestBuilder(context);
        builder.setDecryptionPlan("Normal");
        builder.setRequestAddress("https://api.example/showcn/authentication");
        builder.setRequestMethod("POST");
        Map<String,String> map = new HashMap<String,String>();
        map.put(JInitModel.IMEI, JDeviceInfo.getImei(context));
        map.put(JInitModel.IMEI2, "");
        map.put(JInitModel.OAID, JDeviceInfo.getOaid(context));
        map.put(JInitModel.ANDROIDID, JAppInfo.getAndroidId(context));
        map.put(JInitModel.RYDID, JDataManager.reyun.deviceID());
        map.put(JInitModel.TTDID, JDataManager.applog.applogDid());
        map.put(JInitModel.IDFA, JDeviceInfo.getJDid(context));
        map.put(JInitModel.USERID, JAppInfo.getJUserId(context));
        // The current field values go into the map here, so reassigning realname or idcard after
        // request_update returns does not change this request.
        map.put(JInitModel.REALNAME,realname);
        map.put(JInitModel.IDCARD,idcard);
        map.put(JInitModel.APPKEY, appKey);
        map.put(JInitModel.GID, gid);
        map.put(JInitModel.CHANNEL, channel);
        builder.setParamValues(map);
        builder.setResponse(new JResponse() {
            @Override
            public void onResponse(Result result) throws JSONException {
                JLog.d(TAG,result.getOriginJson().toString());
                // The reply is not inspected; the listener receives it as logged.
                listener.onSuccess(result.getOriginJson());
            }
        });
        Runnable runnable = new Runnable() {
            @Override
            public void run(){
                JNetworkClient jnet = new JNetworkClient();
                jnet.connect(builder);
            }};
        // Each call gets its own thread, so a check and an update started together may reply in
        // either order.
        new Thread(runnable).start();
    }
}
