/*
 * Holds a decoded school-selection response. decode reads the top-level JSON and passes its "data"
 * object to a DataEntity, which reads the total and start counts and turns each element of the
 * "sch_list" array into a SchListEntity. Each level keeps fastjson defaults for absent keys, so
 * missing numbers read as 0, missing flags as false and missing strings as null. release walks the
 * same chain downward and nulls the references, so it must come after the last decode or getter
 * call.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SelectSchModel extends BaseModel {
    /**
     * Created eagerly so decode can fill it without a null check; it becomes null only after
     * release.
     */
    private DataEntity data = new DataEntity();

    // getters ********************
    public DataEntity getData() {
        return data;
    }
    // getters ********************


    // decode **********************
    @Override
    public void decode(JSONObject json) {
        // The base class decodes its own part of the response first; the null check below only
        // guards the nested data.
        super.decode(json);
        if (json != null) {
            // A missing "data" key yields null here, which DataEntity.decode ignores, leaving the
            // previous contents in place.
            data.decode(json.getJSONObject("data"));
        }
    }
    // decode **********************

    public class DataEntity extends BaseModel {
        private int total;
        private int start;
        /**
         * Raw list whose elements are SchListEntity instances, so callers cast when reading from
         * it.
         */
        private List schList = new ArrayList();

        // getters ***********************
        public int getTotal() {
            return total;
        }

        public List getSchList() {
            return schList;
        }
        // getters ***********************


        // decode **********************
        @Override
        public void decode(JSONObject json) {
            if (json != null) {
                total = json.getIntValue("total");
                start = json.getIntValue("start");

                // The list is cleared only when the array is present, so a response without
                // "sch_list" keeps the entries of an earlier decode, while an empty array empties
                // it.
                JSONArray jsonArray = json.getJSONArray("sch_list");
                if (jsonArray != null) {
                    schList.clear();

                    for (int index = 0; index < jsonArray.size(); index++) {
                        // Each element gets its own entity; a null element still adds an entity
                        // with default values, because that entity's decode skips null input.
                        SelectSchModel.SchListEntity listEntity = new SelectSchModel.SchListEntity();
                        listEntity.decode(jsonArray.getJSONObject(index));
                        schList.add(listEntity);
                    }
                }
            }
        }
        // decode **********************

        @Override
        public void release() {
            // Nulls the list, so decode and getSchList must not be used on this entity afterwards.
            schList.clear();
            schList = null;
        }
    }

    /**
     * One school row; its fields are set only by decode and read through getters.
     */
    public class SchListEntity extends BaseModel {
        private String schId;
        private String schName;
        private String schProvince;
        private String schType;
        private String diploma;
        private boolean is211;
        private boolean is985;
        private int schRank;
        private float schRankRatio;
        private String difficultLevel;
        private float femaleRatio;
        private float safeRatio;
        private float masterRatio;
        private float majorRatio;
        private String majorLevel;
        private int toudangScore;
        private int toudangYear;
        private String schLoc;
        private String schLogo;
        private String url;
        private float salaryRatio;
        private String salary;
        private boolean isRecommend;
        private int avgScore;
        private int avgYear;
        private boolean isPredict;
        private String selectLevel;

        // getters ***********************
        public String getSchId() {
            return schId;
        }

        public String getSchName() {
            return schName;
        }

        public String getSchType() {
            return schType;
        }

        public String getDiploma() {
            return diploma;
        }

        public boolean isIs211() {
            return is211;
        }

        public boolean isIs985() {
            return is985;
        }

        public int getSchRank() {
            return schRank;
        }

        public float getSafeRatio() {
            return safeRatio;
        }

        public int getToudangScore() {
            return toudangScore;
        }

        public int getToudangYear() {
            return toudangYear;
        }

        public String getSchLoc() {
            return schLoc;
        }

        public String getSchLogo() {
            return schLogo;
        }

        public float getSalaryRatio() {
            return salaryRatio;
        }

        public boolean isIsRecommend() {
            return isRecommend;
        }

        public int getAvgScore() {
            return avgScore;
        }

        public int getAvgYear() {
            return avgYear;
        }

        public boolean isIsPredict() {
            return isPredict;
        }

        public String getSelectLevel() {
            return selectLevel;
        }
        // getters ***********************


        // decode **********************
        @Override
        public void decode(JSONObject json) {
            if (json != null) {
                schId = json.getString("sch_id");
                schName = json.getString("sch_name");
                schProvince = json.getString("sch_province");
                schType = json.getString("sch_type");
                diploma = json.getString("diploma");
                is211 = json.getBooleanValue("is_211");
                is985 = json.getBooleanValue("is_985");
                // The key names in these calls are what tie each field to the response, so
                // renaming a field does not change decoding; here the rank comes from
                // "sch_rank_index", not "sch_rank".
                schRank = json.getIntValue("sch_rank_index");
                schRankRatio = json.getFloatValue("sch_rank_ratio");
                difficultLevel = json.getString("difficult_level");
                femaleRatio = json.getFloatValue("female_ratio");
                safeRatio = json.getFloatValue("safe_ratio");
                masterRatio = json.getFloatValue("master_ratio");
                majorRatio = json.getFloatValue("major_ratio");
                majorLevel = json.getString("major_level");
                toudangScore = json.getIntValue("toudang_score");
                toudangYear = json.getIntValue("toudang_year");
                schLoc = json.getString("sch_loc");
                schLogo = json.getString("sch_logo");
                url = json.getString("url");
                salaryRatio = json.getFloatValue("salary_ratio");
                // The salary string is read from the "salary5" key.
                salary = json.getString("salary5");
                isRecommend = json.getBooleanValue("is_recommend");
                avgScore = json.getIntValue("avg_score");
                avgYear = json.getIntValue("avg_year");
                isPredict = json.getBooleanValue("is_predict");
                selectLevel = json.getString("select_level");
            }
        }
        // decode **********************

        @Override
        public void release() {

        }
    }

    @Override
    public void release() {
        // Releases the nested list first, then drops data; after this getData returns null and
        // decode would throw.
        data.release();
        data = null;
    }
}
