/*
 * Receives HTTP results from android-async-http and turns each success or failure callback into
 * one RequestResultBean passed to the listener. A response body is parsed as JSON, and any parse
 * problem becomes status 600. A transport failure becomes -1 when the status code is 0, otherwise
 * the HTTP status itself, each with a message meant for display.
 */
package com.calrenor.norsatia.beanxx;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrenor.norsatia.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

/**
 * 把接口返回的json转成RequestResultBean，在主线程回调RequestListener
 */
public class ResponseJson extends AsyncHttpResponseHandler {

    public static final int STATUS_NO_ANSWER = -1;
    public static final int STATUS_BAD_JSON = 600;

    private RequestListener requestListener;

    public ResponseJson(RequestListener requestListener) {
        // Passing the main looper makes the library run onSuccess and onFailure on the UI thread,
        // which the RequestListener contract relies on.
        super(Looper.getMainLooper());
        this.requestListener = requestListener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        RequestResultBean result = new RequestResultBean();
        try {
            // If parsing fails or yields no object, the calls below throw and the catch replaces
            // the whole result with STATUS_BAD_JSON, so a half-filled result is never delivered.
            JSONObject json = JSON.parseObject(text(responseBody));
            result.setJsonObj(json);
            // getIntValue gives 0 when status is missing, so a body without a status field arrives
            // as status 0, not as a failure.
            result.setStatus(json.getIntValue("status"));
            result.setErrorMsg(json.getString("errorMsg"));
            result.setData(json.getString("data"));
        } catch (Exception e) {
            LogUtil.e("ResponseJson", "bad json: " + e);
            result = failure(STATUS_BAD_JSON, "数据解析失败");
        }
        callback(result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.e("ResponseJson", "request failed: " + statusCode + " " + error);
        // A statusCode of 0 is treated as no response and mapped to STATUS_NO_ANSWER (-1); a 500
        // stays 500 with the message 服务器错误(500).
        callback(failure(statusCode == 0 ? STATUS_NO_ANSWER : statusCode,
                statusCode == 0 ? "网络连接失败，请检查网络" : "服务器错误(" + statusCode + ")"));
    }

    /**
     * The result's jsonObj mirrors status and errorMsg, so listeners reading either the fields or
     * the JSON see the same values; data is left null.
     */
    private RequestResultBean failure(int status, String msg) {
        RequestResultBean result = new RequestResultBean();
        JSONObject json = new JSONObject();
        json.put("status", status);
        json.put("errorMsg", msg);
        result.setJsonObj(json);
        result.setStatus(status);
        result.setErrorMsg(msg);
        return result;
    }

    private void callback(RequestResultBean result) {
        if (requestListener != null) {
            requestListener.requestCallback(result);
        }
    }

    private static String text(byte[] body) throws UnsupportedEncodingException {
        // DEFAULT_CHARSET is inherited from AsyncHttpResponseHandler; a null body gives an empty
        // string.
        return body == null ? "" : new String(body, DEFAULT_CHARSET);
    }
}
