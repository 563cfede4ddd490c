/*
 * Parses a school-list JSON response into a total count and a list of school entries. decode first
 * runs the base decode, then reads the "data" object, takes its "count" and walks its "sch_data"
 * array, letting each SchoolItem fill its own fields through decode2. The list is cleared only
 * when the array is present, so a response without "sch_data" leaves earlier entries in place.
 */
package anno.httpconnection.httpslib.user;

import com.quametra.parse.BaseModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserSchoolModel extends BaseModel {
    // 学校总数
    private final String KEY_COUNT = "count";
    private int count;

    // 学校json
    private final String KEY_SCH_DATA = "sch_data";
    // 学校集合
    private List<SchoolItem> modelList = new ArrayList<>();

    @Override
    public void decode(JSONObject json) {
        super.decode(json);
        // A null payload or a missing "data" object returns before count is read, leaving count
        // and the list as they were.
        if (json == null) {
            return;
        }

        JSONObject jsonData = json.getJSONObject("data");
        if (jsonData == null) {
            return;
        }
        count = jsonData.getIntValue(KEY_COUNT);

        JSONArray jsonArray = jsonData.getJSONArray(KEY_SCH_DATA);
        if (jsonArray == null) {
            return;
        }

        // Cleared just before refilling, so repeated decodes with an array replace the entries
        // rather than append to them.
        modelList.clear();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);

            SchoolItem item = new SchoolItem();
            item.decode2(object);
            modelList.add(item);
        }
    }

    public static class SchoolItem {
        // 学校ID
        private final String KEY_ID = "sch_id";
        private String schId;

        // 学校名字
        private final String KEY_NAME = "sch_name";
        private String schName;

        // 属性
        private final String KEY_RUN_TYPE = "sch_run_type";
        private String schRunType;

        // 学校地址
        private final String KEY_ADDRESS = "sch_address";
        private String schAddress;

        /**
         * Copies the four string fields; keys absent from the object leave null in the matching
         * field, and a null object changes nothing.
         */
        public void decode2(JSONObject json) {
            if (json == null) {
                return;
            }

            schId = json.getString(KEY_ID);
            schName = json.getString(KEY_NAME);
            schRunType = json.getString(KEY_RUN_TYPE);
            schAddress = json.getString(KEY_ADDRESS);
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SchoolItem> getModelList() {
        return modelList;
    }

    public void setModelList(List<SchoolItem> modelList) {
        this.modelList = modelList;
    }
}
