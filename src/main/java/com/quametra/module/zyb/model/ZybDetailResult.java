/*
 * Wraps one ZybDetailModel as data; it starts as an empty model, so getData is non-null until
 * setData(null).
 */
package com.quametra.module.zyb.model;

import com.quametra.parse.BaseModel;

public class ZybDetailResult extends BaseModel {

    private ZybDetailModel data = new ZybDetailModel();

    public ZybDetailModel getData() {
        return data;
    }

    public void setData(ZybDetailModel data) {
        this.data = data;
    }
}
