/*
 * Sends a heartbeat request for the current device and user, and passes the raw JSON reply to the
 * caller's listener. request reads the app key, gid and channel that JInitModel stored under the
 * j_ keys. It builds a parameter map of device identifiers and those values, named by the key
 * constants in JInitModel. It then attaches a handler that logs the reply and forwards it, and
 * runs the network call on a new thread, so request returns before any reply arrives.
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

public class JHeartModel {

    private final String TAG = "JHeartModel";

    /**
     * 响应回调接口
     */
    public interface Listener{                              //接口
        /**
         * Receives the whole reply object from getOriginJson, unchecked; this interface has no
         * failure callback.
         */
        public void onSuccess(JSONObject responseMap);
    }

    /**
     * One field per instance: a second request call replaces it, so a reply to an earlier call
     * still in flight is delivered to the listener set last.
     */
    private Listener mListener = null;

    public JHeartModel(){}

    /**
     * 发起请求
     */
    public void request(final Context context, Listener listener){

        //设置监听
        this.mListener = listener;

        //获取初始化数据
        String appKey = JSPUtils.getInstance().getString("j_appkey", "");
        // If JInitModel.request has never stored these keys, each read falls back to an empty
        // string, and that empty value is sent as is.
        String gid = JSPUtils.getInstance().getString("j_gid", "");
        String channel = JSPUtils.getInstance().getString("j_channel", "");

        //发起请求
        final JRequestBuilder builder = new JRequestBuilder(context);
        builder.setDecryptionPlan("Normal");
        builder.setRequestAddress("https://api.example/showcn/userheartbeat");
        builder.setRequestMethod("POST");
        Map<String,String> map = new HashMap<String,String>();
        map.put(JInitModel.IMEI, JDeviceInfo.getImei(context));
        // The imei2 parameter is always sent empty.
        map.put(JInitModel.IMEI2, "");
        map.put(JInitModel.OAID, JDeviceInfo.getOaid(context));
        map.put(JInitModel.ANDROIDID, JAppInfo.getAndroidId(context));
        // reyun and applog are static members of JDataManager and are dereferenced here, so they
        // must be non-null when request is called.
        map.put(JInitModel.RYDID, JDataManager.reyun.deviceID());
        map.put(JInitModel.TTDID, JDataManager.applog.applogDid());
        map.put(JInitModel.IDFA, JDeviceInfo.getJDid(context));
        map.put(JInitModel.USERID, JAppInfo.getJUserId(context));
        map.put(JInitModel.APPKEY, appKey);
        map.put(JInitModel.GID, gid);
        map.put(JInitModel.CHANNEL, channel);
        builder.setParamValues(map);
        // Runs when JNetworkClient delivers a result; it logs the raw JSON under TAG and passes
        // that same object to the listener.
        builder.setResponse(new JResponse() {
            @Override
            public void onResponse(Result result) throws JSONException {
                JLog.d(TAG,result.getOriginJson().toString());
                mListener.onSuccess(result.getOriginJson());
            }
        });
        Runnable runnable = new Runnable() {
            @Override
            public void run(){
                JNetworkClient jnet = new JNetworkClient();
                jnet.connect(builder);
            }};
        // Each call starts its own thread for connect, so repeated calls run in parallel and
        // replies come back through the handler above in no fixed order.
        new Thread(runnable).start();
    }
}
