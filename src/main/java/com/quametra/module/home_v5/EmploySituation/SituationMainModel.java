/*
 * Decodes a response that holds a year list and a major list. The years become strings, and each
 * major entry becomes a SituationMajorModel. When there is at least one major, an extra "no limit"
 * entry goes first.
 */
package com.quametra.module.home_v5.EmploySituation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.IpinApplication;
import com.quametra.R;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SituationMainModel extends BaseModel {
    /**
     * Both lists start empty and are only appended to, so decoding twice into one object adds to
     * them again.
     */
    private List mYearList = new ArrayList();
    private List mMajorList = new ArrayList();
    @Override
    public void decode(JSONObject json) {
        JSONArray array;
        JSONObject itemObject;

        array = json.getJSONArray("year_list");
        for(Iterator it = array.iterator(); it.hasNext();)
        {
            Object obj = (Object)it.next();
            // String.valueOf turns each element into text, e.g. a number 2015 becomes "2015".
            mYearList.add(String.valueOf(obj));
        }

        array = json.getJSONArray("majors_list");
        for(int i=0; i<array.size(); i++){
            itemObject = array.getJSONObject(i);
            SituationMajorModel model  = new SituationMajorModel();
            model.decode(itemObject);
            mMajorList.add(model);
        }

        // Prepend a "no limit" entry when any majors are present
        if (mMajorList.size() != 0) {
            // The placeholder has only its name set from resources; its id and other fields stay
            // at defaults. For example, 3 decoded majors give a list of 4 with the placeholder at
            // index 0.
            SituationMajorModel majorModel = new SituationMajorModel();
            majorModel.setMajorName(IpinApplication.getContext().getString(R.string.employ_situation_major_no_limit));
            mMajorList.add(0, majorModel);
        }
    }

    public List getMajors() {
        return mMajorList;
    }

    public List getYears() {
        return mYearList;
    }
}
