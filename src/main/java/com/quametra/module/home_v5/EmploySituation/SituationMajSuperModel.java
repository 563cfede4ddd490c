/*
 * Decodes one major group: its id, name and total count, and its "rank" array turned into
 * SituationMajorModel rows. The activities read these rows to fill a MajorListAdapter.
 */
package com.quametra.module.home_v5.EmploySituation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SituationMajSuperModel extends BaseModel {
    private String mMajorId;
    private String mBatch;
    private String mMajorName;
    private int mMajorTotalCount;
    /**
     * Rows are only appended, so a second decode on the same object adds its rank rows to the
     * first.
     */
    private List majorModels = new ArrayList();

    @Override
    public void decode(JSONObject json) {
        JSONArray array;

        mMajorId = json.getString("major_id");
        mMajorName = json.getString("major_name");
        // fastjson's getIntValue gives 0 when the key is missing or null.
        mMajorTotalCount = json.getIntValue("major_total_count");

        array = json.getJSONArray("rank");
        // Rows keep the order of the "rank" array, and the lists show them in that order.
        for(int i=0; i<array.size(); i++){
            SituationMajorModel model  = new SituationMajorModel();
            model.decode(array.getJSONObject(i));
            majorModels.add(model);
        }
    }

    public List getMajorModels() {
        return majorModels;
    }

    public String getMajorName() {
        return mMajorName;
    }
    public int getMajorTotalCount() {
        return mMajorTotalCount;
    }

}
