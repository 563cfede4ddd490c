package com.quametra.module.career;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 就业前景数据模型
 * 
 */
public class CareerListModel extends BaseModel {
    private int mCareerCount;
    private List mCareerList = new ArrayList<CareerItemModel>();
    @Override
    public void decode(JSONObject json) {
        if( null != json ){ 
            mCareerCount = json.getIntValue("count");
            JSONArray list = json.getJSONArray("zhineng_list");
            // The old items are cleared only when zhineng_list is present. Without it, the
            // previous items stay while the count is still overwritten.
            if (null != list) {
                mCareerList.clear();
                for (int i = 0; i < list.size(); i++) {
                    CareerItemModel model = new CareerItemModel();
                    model.decode(list.getJSONObject(i));
                    mCareerList.add(model);
                }
            }
        }
    }

    public int getCareerCount() {
        return mCareerCount;
    }
    
    public void setCareerCount(int count) {
        mCareerCount = count;
    }
    
    /**
     * @return the career list
     */
    public List getCareerList() {
        return mCareerList;
    }

    /**
     * This ignores the receiver and returns a clone of the argument.
     */
    public CareerListModel copy( CareerListModel object ) {
        return (CareerListModel) object.clone();
    }

    @Override
    protected Object clone() {
        CareerListModel object = new CareerListModel();
        object.mCareerCount = mCareerCount;
        for(int i = 0; i< mCareerList.size(); i++){
            object.mCareerList.add(i,mCareerList.get(i));
        }
        return object;
    }

}
