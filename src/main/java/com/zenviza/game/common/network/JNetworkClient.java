/*
 * Blocks the calling thread while it connects and while it reads, so callers run it on a worker
 * thread. The address and method come from the builder. The parameters go out as a UTF-8 form
 * body, and the whole answer is read into memory. It is parsed as one JSON object and passed to
 * the builder's JResponse.
 */
package com.zenviza.game.common.network;

import com.zenviza.game.common.utils.JLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * Runs a JRequestBuilder on the calling thread: the parameters form-encoded in the body (every
 * request is a POST), the JSON answer handed to its JResponse. A failure is only logged.
 */
public class JNetworkClient {
    private static final String TAG = "JNetworkClient";
    /**
     * 10 * 1000 ms is ten seconds, applied separately to connecting and to each wait while
     * reading.
     */
    private static final int TIMEOUT_MS = 10 * 1000;

    public void connect(JRequestBuilder builder) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(builder.getRequestAddress()).openConnection();
            conn.setRequestMethod(builder.getRequestMethod());
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // Needed before getOutputStream, which the body write below uses.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(formEncode(builder.getParamValues()).getBytes(StandardCharsets.UTF_8));
            }
            String body;
            // getInputStream throws for an error status such as 404 or 500, which lands in the
            // catch, so the response object only hears about successful answers.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) != -1; ) {
                    buffer.write(chunk, 0, n);
                }
                body = buffer.toString("UTF-8");
            }
            // new JSONObject throws on a body that is not a JSON object, and onResponse may throw
            // JSONException. Both end in the catch, so the JResponse is called at most once and is
            // never told of a failure.
            builder.getResponse().onResponse(new JResponse.Result(new JSONObject(body)));
        } catch (Exception e) {
            JLog.e(TAG, "request " + builder.getRequestAddress() + " failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Joins the pairs with &, each key and value URL-encoded as UTF-8, and a null value becomes
     * empty. Example: a="1 b", c=null gives a=1+b&c=, in the map's iteration order.
     */
    private static String formEncode(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }
}
