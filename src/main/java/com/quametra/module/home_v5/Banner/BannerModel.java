/*
 * Holds one banner entry parsed from a fastjson object. decode copies nine string keys into
 * fields, and the getters return the stored values unchanged.
 */
package com.quametra.module.home_v5.Banner;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class BannerModel extends BaseModel {
    private String mTitle;
    private String mPic;
    private String mAction;
    private String mWebUrl;
    private String mHPic;
    private String mExtra;
    private String mSubTitle;
    private String mMask;
    private String mId;

    @Override
    public void decode(JSONObject object) {
        // getString turns a non-string value into its string form, and a missing key stores null.
        // Calling decode again overwrites every field, including those whose key is now absent.
        mExtra = object.getString("extra");
        mSubTitle = object.getString("sub_title");
        mTitle = object.getString("title");
        mMask = object.getString("mask");
        mId = object.getString("id");
        mAction = object.getString("action");
        mWebUrl = object.getString("web_url");
        mHPic = object.getString("h_pic");
        mPic = object.getString("pic");
    }

    public String getAction() {
        return mAction;
    }


    public String getHPic() {
        return mHPic;
    }

    public String getId() {
        return mId;
    }


    public String getPic() {
        return mPic;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

}
