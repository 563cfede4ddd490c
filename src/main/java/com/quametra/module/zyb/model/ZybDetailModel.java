/*
 * Holds one detail record read from a fastjson object: header strings and ints, a list of course
 * ints, and an optional nested ZybAnalyseModel. decode is the only method in this file that reads
 * JSON. It overwrites every scalar field it reads and replaces the course list and the analysis
 * reference, so a second decode keeps nothing from the first among those fields. ZyItem and
 * MajorItem are plain holders filled only through setters: the model keeps ZyItem rows in
 * xz_batch_list, and each ZyItem keeps MajorItem rows in major_list. Missing keys fall back to
 * fastjson defaults, null for strings and 0 for ints, so an absent value and a real 0 look the
 * same.
 */
package com.quametra.module.zyb.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ZybDetailModel extends BaseModel {

    /**
     * Key names that decode looks up in the incoming object; a lookup only matches a key spelled
     * exactly like the constant, since fastjson keys are case-sensitive.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_PROVINCE_ID = "province_id";
    private static final String KEY_PROVINCE_VIEW = "province_view";
    private static final String KEY_WENLI = "wenli";
    private static final String KEY_SCORE = "score";
    private static final String KEY_SCORE_RANK = "score_rank";
    private static final String KEY_YSY_SCORE = "ysy_score";
    private static final String KEY_ZH_SCORE = "zh_score";
    private static final String KEY_ZX_SCORE = "zx_score";
    private static final String KEY_JS_SCORE = "js_score";
    private static final String KEY_SCORE_TYPE = "score_type";
    private static final String KEY_REMARKS = "remarks";
    private static final String KEY_MTIME = "m_time";
    private static final String KEY_SELECT_LEVEL = "select_level";
    private static final String KEY_REQ_LEVEL = "req_level";
    private static final String KEY_OPT_LEVEL = "opt_level";
    private static final String KEY_ZYB_ID = "zyb_id";
    private static final String KEY_ZYB_TYPE = "zyb_type";
    private static final String KEY_SHOW_TYPE = "show_type";
    private static final String KEY_FILTER_VIEW = "filter_view";
    private static final String KEY_BATCH_LIST = "batch_list";
    private static final String KEY_SELECT_COURSE = "select_course";
    private static final String KEY_ANALYSIS_RESULT = "analysis_result";

    /**
     * Filled by decode: the String fields stay null when their key is absent, and the int fields
     * below read 0 in that case.
     */
    private String title;
    private String province_id;
    private String province_view;
    private int wenli;
    private int score;
    private int score_rank;
    private int ysy_score;
    private int zh_score;
    private int zx_score;
    private int js_score;
    private String score_type;
    private String remarks;
    private String m_time;
    private String select_level;
    private String filter_view;
    private String req_level;
    private String opt_level;
    private String zyb_id;
    private int zyb_type;
    private int show_type;
    /**
     * Starts as an empty list, so getSelect_course is non-null before the first decode; decode
     * then installs a new list instead of clearing this one.
     */
    private List<Integer> select_course = new ArrayList<>();
    /**
     * Null until decode finds an analysis object, and reset to null by any decode whose input
     * lacks one, so callers must null-check getAnalysis_result.
     */
    private ZybAnalyseModel analysis_result;
    /**
     * Starts empty and changes only through setXz_batch_list or through edits to the list that
     * getXz_batch_list returns.
     */
    private List<ZyItem> xz_batch_list = new ArrayList<>();

    /**
     * Reads the header fields and the analysis; the slots under KEY_BATCH_LIST are read by
     * ZybDataManager as ZybZyModel, so xz_batch_list is left as it is.
     */
    public void decode(JSONObject object) {
        // getString returns null for an absent key and turns a non-string value such as 12 into
        // the text "12".
        title = object.getString(KEY_TITLE);
        province_id = object.getString(KEY_PROVINCE_ID);
        province_view = object.getString(KEY_PROVINCE_VIEW);
        // getIntValue accepts numbers and numeric strings, so "wenli": 2 and "wenli": "2" both
        // store 2, while an absent key stores 0.
        wenli = object.getIntValue(KEY_WENLI);
        score = object.getIntValue(KEY_SCORE);
        score_rank = object.getIntValue(KEY_SCORE_RANK);
        ysy_score = object.getIntValue(KEY_YSY_SCORE);
        zh_score = object.getIntValue(KEY_ZH_SCORE);
        zx_score = object.getIntValue(KEY_ZX_SCORE);
        js_score = object.getIntValue(KEY_JS_SCORE);
        score_type = object.getString(KEY_SCORE_TYPE);
        remarks = object.getString(KEY_REMARKS);
        m_time = object.getString(KEY_MTIME);
        select_level = object.getString(KEY_SELECT_LEVEL);
        req_level = object.getString(KEY_REQ_LEVEL);
        opt_level = object.getString(KEY_OPT_LEVEL);
        zyb_id = object.getString(KEY_ZYB_ID);
        zyb_type = object.getIntValue(KEY_ZYB_TYPE);
        show_type = object.getIntValue(KEY_SHOW_TYPE);
        filter_view = object.getString(KEY_FILTER_VIEW);
        // A fresh list rather than clear(), so a list handed out earlier by getSelect_course keeps
        // its old contents; a missing or empty array leaves this new list empty.
        select_course = new ArrayList<>();
        JSONArray courses = object.getJSONArray(KEY_SELECT_COURSE);
        // The courses null check in the loop condition covers an absent key; an array [3, 5, 7] is
        // copied in order as 3, 5, 7.
        for (int i = 0; courses != null && i < courses.size(); i++) {
            // Each element goes through getIntValue, so a numeric string element such as "4" is
            // stored as 4.
            select_course.add(courses.getIntValue(i));
        }
        JSONObject analysis = object.getJSONObject(KEY_ANALYSIS_RESULT);
        // Cleared before the check, so decoding an object without the analysis key drops the
        // result of a previous decode instead of keeping it.
        analysis_result = null;
        if (analysis != null) {
            // Only the presence of the nested object is tested here; ZybAnalyseModel.decode reads
            // its contents.
            analysis_result = new ZybAnalyseModel();
            analysis_result.decode(analysis);
        }
    }

    public JSONObject encode(Object object) {
        return null;
    }

    @Override
    public void release() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_view() {
        return province_view;
    }

    public void setProvince_view(String province_view) {
        this.province_view = province_view;
    }

    public int getWenli() {
        return wenli;
    }

    public void setWenli(int wenli) {
        this.wenli = wenli;
    }

    public String getZyb_id() {
        return zyb_id;
    }

    public void setZyb_id(String zyb_id) {
        this.zyb_id = zyb_id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore_rank() {
        return score_rank;
    }

    public void setScore_rank(int score_rank) {
        this.score_rank = score_rank;
    }

    public int getYsy_score() {
        return ysy_score;
    }

    public void setYsy_score(int ysy_score) {
        this.ysy_score = ysy_score;
    }

    public int getZh_score() {
        return zh_score;
    }

    public void setZh_score(int zh_score) {
        this.zh_score = zh_score;
    }

    public int getZx_score() {
        return zx_score;
    }

    public void setZx_score(int zx_score) {
        this.zx_score = zx_score;
    }

    public int getJs_score() {
        return js_score;
    }

    public void setJs_score(int js_score) {
        this.js_score = js_score;
    }

    public String getScore_type() {
        return score_type;
    }

    public void setScore_type(String score_type) {
        this.score_type = score_type;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getM_time() {
        return m_time;
    }

    public void setM_time(String m_time) {
        this.m_time = m_time;
    }

    public String getSelect_level() {
        return select_level;
    }

    public void setSelect_level(String select_level) {
        this.select_level = select_level;
    }

    public String getReq_level() {
        return req_level;
    }

    public void setReq_level(String req_level) {
        this.req_level = req_level;
    }

    public String getOpt_level() {
        return opt_level;
    }

    public void setOpt_level(String opt_level) {
        this.opt_level = opt_level;
    }

    public int getZyb_type() {
        return zyb_type;
    }

    public void setZyb_type(int zyb_type) {
        this.zyb_type = zyb_type;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public String getFilter_view() {
        return filter_view;
    }

    public void setFilter_view(String filter_view) {
        this.filter_view = filter_view;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller change this model.
     */
    public List<ZyItem> getXz_batch_list() {
        return xz_batch_list;
    }

    public void setXz_batch_list(List<ZyItem> xz_batch_list) {
        this.xz_batch_list = xz_batch_list;
    }

    /**
     * Also the stored list, but decode replaces it, so a reference taken before decode does not
     * see the new courses.
     */
    public List<Integer> getSelect_course() {
        return select_course;
    }

    public void setSelect_course(List<Integer> select_course) {
        this.select_course = select_course;
    }

    /**
     * May return null when the last decode found no analysis object or when
     * setAnalysis_result(null) was called.
     */
    public ZybAnalyseModel getAnalysis_result() {
        return analysis_result;
    }

    public void setAnalysis_result(ZybAnalyseModel analysis_result) {
        this.analysis_result = analysis_result;
    }

    /**
     * One school row kept in xz_batch_list. It has no decode, so every field comes from its
     * setters, and an unset boolean reads false and an unset int or float reads 0.
     */
    public static final class ZyItem {

        private String sch_id;
        private String sch_name;
        private int adjust;
        private String city_id;
        private String city_view;
        private boolean is_985;
        private boolean is_211;
        private float safe_ratio;
        private int min_score;
        private int min_year;
        private String select_level;
        /**
         * Starts empty, so getMajor_list is non-null until setMajor_list(null) is called; the
         * getter returns this same list.
         */
        private List<MajorItem> major_list = new ArrayList<>();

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

        public int getAdjust() {
            return adjust;
        }

        public void setAdjust(int adjust) {
            this.adjust = adjust;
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

        /**
         * Reads the flag stored by setIs_211; the getter keeps the field name as is, without a get
         * or is prefix added.
         */
        public boolean is_211() {
            return is_211;
        }

        public void setIs_211(boolean is_211) {
            this.is_211 = is_211;
        }

        /**
         * Reads the flag stored by setIs_985, which is false when it was never set.
         */
        public boolean is_985() {
            return is_985;
        }

        public void setIs_985(boolean is_985) {
            this.is_985 = is_985;
        }

        public float getSafe_ratio() {
            return safe_ratio;
        }

        public void setSafe_ratio(float safe_ratio) {
            this.safe_ratio = safe_ratio;
        }

        public int getMin_score() {
            return min_score;
        }

        public void setMin_score(int min_score) {
            this.min_score = min_score;
        }

        public int getMin_year() {
            return min_year;
        }

        public void setMin_year(int min_year) {
            this.min_year = min_year;
        }

        public String getSelect_level() {
            return select_level;
        }

        public void setSelect_level(String select_level) {
            this.select_level = select_level;
        }

        public List<MajorItem> getMajor_list() {
            return major_list;
        }

        public void setMajor_list(List<MajorItem> major_list) {
            this.major_list = major_list;
        }
    }

    /**
     * Major row held in ZyItem.major_list, filled only by setters. Unlike ZybZyModel.ZyMajor it
     * also carries diploma, diploma_id and is_standard.
     */
    public static final class MajorItem {

        private String major_id;
        private String major_name;
        private String diploma;
        private int diploma_id;
        private boolean is_standard;
        private int avg_score_li;
        private int avg_score_wen;
        private int avg_year;
        private float safe_ratio;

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

        public String getDiploma() {
            return diploma;
        }

        public void setDiploma(String diploma) {
            this.diploma = diploma;
        }

        public int getDiploma_id() {
            return diploma_id;
        }

        public void setDiploma_id(int diploma_id) {
            this.diploma_id = diploma_id;
        }

        /**
         * Returns the flag stored by setIs_standard, which is false when it was never set.
         */
        public boolean is_standard() {
            return is_standard;
        }

        public void setIs_standard(boolean is_standard) {
            this.is_standard = is_standard;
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

        public int getAvg_year() {
            return avg_year;
        }

        public void setAvg_year(int avg_year) {
            this.avg_year = avg_year;
        }

        public float getSafe_ratio() {
            return safe_ratio;
        }

        public void setSafe_ratio(float safe_ratio) {
            this.safe_ratio = safe_ratio;
        }
    }
}
