/*
 * Holds one school row of the search reply. decode lets BaseModel read its part first, then copies
 * each field from its snake_case key; the getters only read the stored values. SearchLoader builds
 * one of these for each item of a reply's "list" unless the type is "major".
 */
package com.quametra.module.search.v2;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

/**
 * A school found by the volunteer search: name, place, kind and rank.
 */
public class SchoolModelV2 extends BaseModel {
    private String schId;
    private String schName;
    private String schLogo;
    private String schLocation;
    private String schType;
    private boolean is211;
    private boolean is985;
    private int schLevel;
    private int schRankIndex;
    private String schTags;
    private String schFeatures;
    private String schNature;
    private String schRankInfo;

    @Override
    public void decode(JSONObject object) {
        // The superclass decodes first, so the fields it fills are set before this class reads its
        // own keys.
        super.decode(object);
        // fastjson's getString gives null for a missing key, so any of the String fields can be
        // null.
        schId = object.getString("sch_id");
        schName = object.getString("sch_name");
        schLogo = object.getString("sch_logo");
        schLocation = object.getString("sch_location");
        schType = object.getString("sch_type");
        // getBooleanValue gives false and getIntValue gives 0 for a missing key, so absent flags
        // read as not 211 or 985 and absent level or rank read as 0.
        is211 = object.getBooleanValue("is_211");
        is985 = object.getBooleanValue("is_985");
        schLevel = object.getIntValue("sch_level");
        schRankIndex = object.getIntValue("sch_rank_index");
        schTags = object.getString("sch_tags");
        schFeatures = object.getString("sch_features");
        schNature = object.getString("sch_nature");
        schRankInfo = object.getString("sch_rank_info");
    }

    public String getSchId() {
        return schId;
    }

    public String getSchName() {
        return schName;
    }

    public String getSchLogo() {
        return schLogo;
    }

    public String getSchLocation() {
        return schLocation;
    }

    public String getSchType() {
        return schType;
    }

    public boolean is211() {
        return is211;
    }

    public boolean is985() {
        return is985;
    }

    public int getSchLevel() {
        return schLevel;
    }

    public int getSchRankIndex() {
        return schRankIndex;
    }

    public String getSchTags() {
        return schTags;
    }

    public String getSchFeatures() {
        return schFeatures;
    }

    public String getSchNature() {
        return schNature;
    }

    public String getSchRankInfo() {
        return schRankInfo;
    }
}
