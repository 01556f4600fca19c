package com.zenviza.game.common.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a request does with the server's answer. JNetworkClient calls it on the request's thread.
 */
public abstract class JResponse {

    public static class Result {
        private final JSONObject originJson;

        public Result(JSONObject originJson) {
            this.originJson = originJson;
        }

        public JSONObject getOriginJson() {
            return originJson;
        }
    }

    public abstract void onResponse(Result result) throws JSONException;
}
