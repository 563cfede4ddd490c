/*
 * Parses a server reply describing one school's majors. It reads the name and id from the "data"
 * object, builds every entry of "major_list" into a MajorItem and then sorts the same item objects
 * into collected and recommended sublists. Those sublists give the views their filtered lists.
 */
package com.quametra.module.home_v3.volunteer.zj;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class VolunteerSchMajModel extends BaseModel {

    private String schId;
    private String schName;

    /**
     * Holds every parsed major; the two filtered lists below share the very same item objects
     * rather than copies.
     */
    private List<MajorItem> major_list = new ArrayList<>();

    private List<MajorItem> majorCollectList = new ArrayList<>();
    private List<MajorItem> majorRecomList = new ArrayList<>();

    @Override
    public void decode(JSONObject object) {
        super.decode(object);
        JSONObject data = object.getJSONObject("data");

        // If "data" is missing, all fields keep their earlier values.
        if (data != null) {
            schId = data.getString("sch_id");
            schName = data.getString("sch_name");

            JSONArray array = data.getJSONArray("major_list");

            // The lists are cleared only when "major_list" is present, so a reply without it
            // leaves the previous lists in place.
            if (array != null) {
                major_list.clear();
                majorCollectList.clear();
                majorRecomList.clear();
                for (int i = 0; i < array.size(); i++) {
                    MajorItem item = new MajorItem();
                    item.parse(array.getJSONObject(i));
                    major_list.add(item);
                }
                if (!major_list.isEmpty()) {
                    // An item can land in both sublists when it is both collected and recommended.
                    for (MajorItem item : major_list) {
                        if (item.isCollected()) {
                            majorCollectList.add(item);
                        }
                        if (item.isRecommended()) {
                            majorRecomList.add(item);
                        }
                    }
                }
            }
        }
    }

    public List<MajorItem> getMajorList() {
        return major_list;
    }

    public String getSchName() {
        return schName;
    }

    public List<MajorItem> getMajorCollectList() {
        return majorCollectList;
    }

    public List<MajorItem> getMajorRecomList() {
        return majorRecomList;
    }
}
