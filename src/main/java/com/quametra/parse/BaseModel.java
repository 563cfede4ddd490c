package com.quametra.parse;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Base of the module screens' models: a model fills itself from a reply's JSON in decode and
 * drops what it holds in release. A whole reply also carries its code and message.
 */
public class BaseModel implements Serializable {
    private int code;
    private String msg;

    /** Subclasses read their fields; the base reads nothing. */
    public void decode(JSONObject object) {
    }

    public void release() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
