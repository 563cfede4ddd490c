/*
 * Holder for a school-pictures reply. Its SchPicsModel is created on the first non-null decode and
 * reused after that, so getSchPicsModel returns null until then. release passes on to it only if
 * it exists.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SchPicsResult extends BaseModel{

    private SchPicsModel schPicsModel;

    public SchPicsModel getSchPicsModel() {
        return schPicsModel;
    }

    @Override public void decode(JSONObject json) {
        if (json != null) {
            super.decode(json);
            if(null==schPicsModel){
                schPicsModel=new SchPicsModel();
            }
            schPicsModel.decode(json.getJSONObject("data"));
        }
    }

    @Override public void release() {
       super.release();
        if(null!=schPicsModel){
            schPicsModel.release();
        }
    }
}
