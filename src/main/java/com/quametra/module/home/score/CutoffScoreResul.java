/*
 * Holds a decoded score response: decode reads code and msg from a JSON object and turns each
 * element of its data array into a ScoreBatchModel, kept in a raw list that getScoreBatchModel
 * returns.
 */
package com.quametra.module.home.score;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;

public class CutoffScoreResul extends BaseModel {

    private int mCode;
    private String mMsg;
    /**
     * Stays null until decode sees a data array; a later decode without one keeps the earlier
     * list.
     */
    private ArrayList mScoreBatchModel;

    @Override
    public int getCode() {
        return mCode;
    }

    @Override
    public void setCode(int code) {
        mCode = code;
    }

    @Override
    public String getMsg() {
        return mMsg;
    }

    @Override
    public void setMsg(String msg) {
        mMsg = msg;
    }

    public ArrayList getScoreBatchModel() {
        return mScoreBatchModel;
    }

    @Override
    public void decode(JSONObject item) {
        super.decode(item);
        if (item != null) {
            // getIntValue gives 0 when code is absent.
            mCode = item.getIntValue("code");
            mMsg = item.getString("msg");
            JSONArray datas = item.getJSONArray("data");
            if (datas != null) {
                // A new list on each call, so repeated decodes replace rather than append.
                mScoreBatchModel = new ArrayList();
                for (int i = 0; i < datas.size(); i++) {
                    JSONObject object = datas.getJSONObject(i);
                    ScoreBatchModel entity = new ScoreBatchModel();
                    entity.decode(object);
                    mScoreBatchModel.add(entity);
                }
            }
        }
    }

}
