package com.quametra.update;

import com.alibaba.fastjson.JSONObject;

/**
 * A pushed message: its id and type, read from the push payload.
 */
public class BasicPushModel {
    protected String pushId;
    protected String pushType;

    public void decode(JSONObject content) {
        pushId = content.getString("msg_id");
        pushType = content.getString("msg_type");
    }
}
