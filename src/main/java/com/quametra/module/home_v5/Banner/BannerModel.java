package com.quametra.module.home_v5.Banner;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

/**
 * Banner entry built from one JSON object.
 */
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
        mExtra = object.m("extra");
        mSubTitle = object.m("sub_title");
        mTitle = object.m("title");
        mMask = object.m("mask");
        mId = object.m("id");
        mAction = object.m("action");
        mWebUrl = object.m("web_url");
        mHPic = object.m("h_pic");
        mPic = object.m("pic");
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
