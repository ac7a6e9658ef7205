/*
 * Holds one response: status and errorMsg, the data field kept as raw text, and the whole object
 * in jsonObj. ResponseJson fills it on success and on each kind of failure.
 */
package com.calrenor.norsatia.beanxx;

import com.alibaba.fastjson.JSONObject;

/**
 * 接口返回结果：{"status":200,"errorMsg":"","data":...}
 */
public class RequestResultBean {

    private int status;
    private String errorMsg;
    private String data;
    /**
     * On failures built by ResponseJson this holds only status and errorMsg; data stays null.
     */
    private JSONObject jsonObj;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public JSONObject getJsonObj() {
        return jsonObj;
    }

    public void setJsonObj(JSONObject jsonObj) {
        this.jsonObj = jsonObj;
    }
}
