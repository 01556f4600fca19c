/*
 * Holds what JNetworkClient.connect reads for one request: address, method, parameter map, and the
 * JResponse that gets the parsed answer. The defaults are POST, an empty map and the "Normal"
 * plan. Address and response start null, and an unset address or response makes connect log a
 * failure.
 */
package com.zenviza.game.common.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One request to the game's server, run by JNetworkClient.connect.
 */
public class JRequestBuilder {
    private final Context context;
    private String decryptionPlan = "Normal";
    private String requestAddress = null;
    private String requestMethod = "POST";
    private Map<String, String> paramValues = new HashMap<>();
    private JResponse response = null;

    public JRequestBuilder(Context context) {
        this.context = context;
    }

    /**
     * How the answer is read; "Normal" is plain JSON.
     */
    public void setDecryptionPlan(String decryptionPlan) {
        this.decryptionPlan = decryptionPlan;
    }

    public void setRequestAddress(String requestAddress) {
        this.requestAddress = requestAddress;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setParamValues(Map<String, String> paramValues) {
        // Keeps the caller's map object itself, so entries the caller adds before connect still
        // reach the body.
        this.paramValues = paramValues;
    }

    public void setResponse(JResponse response) {
        this.response = response;
    }

    public Context getContext() {
        return context;
    }

    public String getDecryptionPlan() {
        return decryptionPlan;
    }

    public String getRequestAddress() {
        return requestAddress;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public Map<String, String> getParamValues() {
        return paramValues;
    }

    public JResponse getResponse() {
        return response;
    }
}
