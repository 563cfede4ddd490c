/*
 * Holds an update push message: type, title, feature text, download url, version and a
 * force-update flag. decode fills it from a fastjson JSONObject. It first lets BasicPushModel
 * decode its own part, then reads this class's keys, plus msg_id and msg_type into the inherited
 * pushId and pushType. TYPE_APP and TYPE_MARKET name two values the type field can be compared
 * against.
 */
package com.quametra.update;

import com.alibaba.fastjson.JSONObject;

public class UpdateModel extends BasicPushModel {
    private static final String KEY_TYPE = "type";
    private static final String KEY_TITLE = "title";
    private static final String KEY_FEATURE = "feature";
    private static final String KEY_URL = "url";
    private static final String KEY_FORCE_UPDATE = "is_force_update";
    private static final String KEY_VERSION = "version";

    public static final String TYPE_APP = "app";

    public static final String TYPE_MARKET = "market";

    private String mVersion = null;
    private String mUrl = null;
    private String mType = null;
    private String mTitle = null;
    private String mFeature = null;
    /**
     * Stays false unless decode finds a true value under is_force_update.
     */
    private boolean isForceUpdate = false;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getFeature() {
        return mFeature;
    }

    public void setFeature(String feature) {
        this.mFeature = feature;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    @Override
    public void decode(JSONObject content) {
        // A null object leaves every field untouched, including those of the base class, because
        // super.decode is skipped too.
        if (content == null) {
            return;
        }

        super.decode(content);

        // fastjson's getString gives null for a missing key, so absent keys overwrite earlier
        // values with null.
        mType = content.getString(KEY_TYPE);
        mTitle = content.getString(KEY_TITLE);
        mFeature = content.getString(KEY_FEATURE);
        mUrl = content.getString(KEY_URL);
        mVersion = content.getString(KEY_VERSION);
        // getBooleanValue gives false when the key is missing or null.
        isForceUpdate = content.getBooleanValue(KEY_FORCE_UPDATE);
        // Assigned after super.decode, so these keys decide pushId and pushType even if the base
        // decode also sets them.
        pushId = content.getString("msg_id");
        pushType = content.getString("msg_type");

    }
}
