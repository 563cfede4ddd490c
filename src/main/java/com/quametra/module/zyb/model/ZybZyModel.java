/*
 * Decodes one school entry and its majors from a fastjson object into ZybZyModel and nested
 * ZyMajor objects. decode reads the school strings, then builds one ZyMajor for each element of
 * the major_list array and lets each read its own fields. isEmpty and isMajorEmpty let callers
 * tell when the school id or the first major id is missing.
 */
package com.quametra.module.zyb.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ZybZyModel extends BaseModel {

    private static final String KEY_SCH_ID = "sch_id";
    private static final String KEY_SCH_NAME = "sch_name";
    private static final String KEY_CITY_ID = "city_id";
    private static final String KEY_CITY_VIEW = "city_view";
    private static final String KEY_MAJOR_LIST = "major_list";

    private String sch_id;
    private String sch_name;
    private String city_id;
    private String city_view;
    /**
     * One list instance that decode clears and refills, so a reference from getMajor_list sees
     * later decodes unless setMajor_list has replaced the list.
     */
    private List<ZyMajor> major_list = new ArrayList<>();

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public String getSch_name() {
        return sch_name;
    }

    public void setSch_name(String sch_name) {
        this.sch_name = sch_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_view() {
        return city_view;
    }

    public void setCity_view(String city_view) {
        this.city_view = city_view;
    }

    public List<ZyMajor> getMajor_list() {
        return major_list;
    }

    public void setMajor_list(List<ZyMajor> major_list) {
        this.major_list = major_list;
    }

    /**
     * True when sch_id is null or zero-length, as it is before any decode or after decoding an
     * object without sch_id.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(sch_id);
    }

    /**
     * Checks only the first major: a list whose first element lacks major_id counts as empty even
     * if the second has one, while a list with an id in the first element does not.
     */
    public boolean isMajorEmpty() {
        return major_list == null || major_list.isEmpty() || TextUtils.isEmpty(major_list.get(0).getMajor_id());
    }

    public void decode(JSONObject jsonObject) {
        // A null object leaves every field as it was, so decode(null) changes nothing.
        if (jsonObject != null) {
            sch_id = jsonObject.getString(KEY_SCH_ID);
            sch_name = jsonObject.getString(KEY_SCH_NAME);
            city_id = jsonObject.getString(KEY_CITY_ID);
            city_view = jsonObject.getString(KEY_CITY_VIEW);
            JSONArray array = jsonObject.getJSONArray(KEY_MAJOR_LIST);
            // The old majors are cleared only when the array key is present; when it is absent the
            // school strings are still overwritten, but majors from an earlier decode remain.
            if (array != null) {
                major_list.clear();
                for (int index = 0, len = array.size(); index < len; index++) {
                    // Each element is cast to JSONObject, so a non-object element throws
                    // ClassCastException; a null element passes the cast and yields a ZyMajor with
                    // default fields.
                    JSONObject object = (JSONObject) array.get(index);
                    ZyMajor major = new ZyMajor();
                    major.decode(object);
                    major_list.add(major);
                }
            }
        }
    }

    public JSONObject encode(Object object) {
        return null;
    }

    @Override
    public void release() {
    }

    /**
     * One major under a school, set only by its decode or its setters.
     */
    public static class ZyMajor extends BaseModel {

        private static final String KEY_MAJOR_ID = "major_id";
        private static final String KEY_MAJOR_NAME = "major_name";
        private static final String KEY_IS_STD = "is_std";
        private static final String KEY_SAFE_RATIO = "safe_ratio";
        private static final String KEY_AVG_YEAR = "avg_year";
        private static final String KEY_AVG_SCORE_LI = "avg_score_li";
        private static final String KEY_AVG_SCORE_WEN = "avg_score_wen";

        private String major_id;
        private String major_name;
        private boolean is_std;
        private float safe_ratio;
        private int avg_year;
        private int avg_score_li;
        private int avg_score_wen;

        public String getMajor_id() {
            return major_id;
        }

        public void setMajor_id(String major_id) {
            this.major_id = major_id;
        }

        public String getMajor_name() {
            return major_name;
        }

        public void setMajor_name(String major_name) {
            this.major_name = major_name;
        }

        public boolean is_std() {
            return is_std;
        }

        public void setIs_std(boolean is_std) {
            this.is_std = is_std;
        }

        public float getSafe_ratio() {
            return safe_ratio;
        }

        public void setSafe_ratio(float safe_ratio) {
            this.safe_ratio = safe_ratio;
        }

        public int getAvg_year() {
            return avg_year;
        }

        public void setAvg_year(int avg_year) {
            this.avg_year = avg_year;
        }

        public int getAvg_score_li() {
            return avg_score_li;
        }

        public void setAvg_score_li(int avg_score_li) {
            this.avg_score_li = avg_score_li;
        }

        public int getAvg_score_wen() {
            return avg_score_wen;
        }

        public void setAvg_score_wen(int avg_score_wen) {
            this.avg_score_wen = avg_score_wen;
        }

        /**
         * A missing key gives fastjson defaults: null for the strings, false for is_std and 0 for
         * safe_ratio and the ints, so {"major_id": "m1"} leaves avg_year at 0; a null object
         * changes nothing.
         */
        public void decode(JSONObject jsonObject) {
            if (jsonObject != null) {
                major_id = jsonObject.getString(KEY_MAJOR_ID);
                major_name = jsonObject.getString(KEY_MAJOR_NAME);
                is_std = jsonObject.getBooleanValue(KEY_IS_STD);
                safe_ratio = jsonObject.getFloatValue(KEY_SAFE_RATIO);
                avg_year = jsonObject.getIntValue(KEY_AVG_YEAR);
                avg_score_li = jsonObject.getIntValue(KEY_AVG_SCORE_LI);
                avg_score_wen = jsonObject.getIntValue(KEY_AVG_SCORE_WEN);
            }
        }

        public JSONObject encode(Object object) {
            return null;
        }

        @Override
        public void release() {
        }
    }
}
