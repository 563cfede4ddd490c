/*
 * Caches app data on the device as JSON strings in SharedPreferences, converting with fastjson.
 * Each save method serializes one object or list and commits it under its own key, and its paired
 * get method reads that key and parses the text back into the same type. Most entries live in the
 * 'user_info' preference file, while the exam-type config lives in 'school_info'. Every call
 * fetches the Context from AppContextHolder, so that holder must have a Context before any method
 * here runs. Key names are the only link between a save and its get, so renaming one leaves
 * previously stored data unread.
 */
package anno.httpconnection.httpslib.data;

import android.content.Context;
import android.content.SharedPreferences;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.enity.HeighSalaryMajorList;
import anno.httpconnection.httpslib.enity.NceeTypeConfig;
import anno.httpconnection.httpslib.enity.SchoolList;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.enity.UserScoreDetail;
import anno.httpconnection.httpslib.message.HomeResultMessage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserInfoStore {
    public static void saveHomeResult(HomeResultMessage result) {
        // fastjson's toJSON turns a bean into a JSONObject, which the cast relies on; commit
        // writes on the calling thread before returning, and its boolean result is not checked.
        JSONObject jsonObj = (JSONObject) JSONObject.toJSON(result);
        Context context = AppContextHolder.getInstance().getContext();
        SharedPreferences preferences = context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("webinfo",jsonObj.toJSONString());
        editor.commit();
    }

    public static HomeResultMessage getHomeResult() {
        Context context = AppContextHolder.getInstance().getContext();
        SharedPreferences preferences = context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        // The home result is kept under 'webinfo', a key that does not match its type name.
        String content = preferences.getString("webinfo",null);
        JSONObject jsonObj = JSONObject.parseObject(content);
        return JSONObject.toJavaObject(jsonObj,HomeResultMessage.class);
    }

    public static void saveUserInfo(UserInfo info) {
        JSONObject jsonObj = (JSONObject) JSONObject.toJSON(info);
        Context context = AppContextHolder.getInstance().getContext();
        SharedPreferences preferences = context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // This key shares its name with the preference file; keys and file names are separate
        // namespaces, so they do not clash.
        editor.putString("user_info",jsonObj.toJSONString());
        editor.commit();
    }

    public static UserInfo getUserInfo() {
        Context context = AppContextHolder.getInstance().getContext();
        SharedPreferences preferences = context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        String content = preferences.getString("user_info",null);
        JSONObject jsonObj = JSONObject.parseObject(content);
        return JSONObject.toJavaObject(jsonObj,UserInfo.class);
    }

    public static void saveUserScoreDetail(UserScoreDetail info) {
        JSONObject jsonObj = (JSONObject) JSONObject.toJSON(info);
        Context context = AppContextHolder.getInstance().getContext();
        SharedPreferences preferences = context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("UserScoreDetail",jsonObj.toJSONString());
        editor.commit();
    }

    public static UserScoreDetail getUserScoreDetail() {
        Context context = AppContextHolder.getInstance().getContext();
        SharedPreferences preferences = context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        String content = preferences.getString("UserScoreDetail",null);
        JSONObject jsonObj = JSONObject.parseObject(content);
        return JSONObject.toJavaObject(jsonObj,UserScoreDetail.class);
    }

    public static void saveSchoolList(List<SchoolList> info) {
        // The list is turned into a string, parsed into a JSONArray and written back out as a
        // string, so the stored value is JSON array text of the same content.
        String jsonString = JSON.toJSONString(info);
        JSONArray jsonObj = JSONArray.parseArray(jsonString);
        Context context = AppContextHolder.getInstance().getContext();
        SharedPreferences preferences = context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("UserSchoolList",jsonObj.toJSONString());
        editor.commit();
    }

    public static List<SchoolList> getSchoolList() {
        Context context = AppContextHolder.getInstance().getContext();
        SharedPreferences preferences = context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        String content = preferences.getString("UserSchoolList",null);
        // An absent key returns this empty list, and parse errors are caught and also yield it, so
        // callers never receive an exception here.
        List<SchoolList> mList = new ArrayList<>();
        if(content != null){
            try{
               mList = JSONObject.parseArray(content,SchoolList.class);
            } catch (Exception e){
            }
        }
        return mList;
    }


    public static void saveHeighSalaryMajorList(List<HeighSalaryMajorList> info) {
        String jsonString = JSON.toJSONString(info);
        JSONArray jsonObj = JSONArray.parseArray(jsonString);
        Context context = AppContextHolder.getInstance().getContext();
        SharedPreferences preferences = context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored under 'UserHeightSchoolList', the same spelling getHeighSalaryMajorList reads.
        editor.putString("UserHeightSchoolList",jsonObj.toJSONString());
        editor.commit();
    }

    public static List<HeighSalaryMajorList> getHeighSalaryMajorList() {
        Context context = AppContextHolder.getInstance().getContext();
        SharedPreferences preferences = context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        String content = preferences.getString("UserHeightSchoolList",null);
        List<HeighSalaryMajorList> mList = new ArrayList<>();
        if(content != null){
            try{
                mList = JSONObject.parseArray(content,HeighSalaryMajorList.class);
            } catch (Exception e){
            }
        }
        return mList;
    }



    public static void saveNceeTypeConfig(NceeTypeConfig result) {
        JSONObject jsonObj = (JSONObject) JSONObject.toJSON(result);
        Context context = AppContextHolder.getInstance().getContext();
        // Uses the 'school_info' file instead of 'user_info', so clearing either file leaves the
        // other's entries in place.
        SharedPreferences preferences = context.getSharedPreferences("school_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("nceetypeConfig",jsonObj.toJSONString());
        editor.commit();
    }

    public static NceeTypeConfig getNceeTypeConfig() {
        Context context = AppContextHolder.getInstance().getContext();
        SharedPreferences preferences = context.getSharedPreferences("school_info",Context.MODE_PRIVATE);
        String content = preferences.getString("nceetypeConfig",null);
        JSONObject jsonObj = JSONObject.parseObject(content);
        return JSONObject.toJavaObject(jsonObj,NceeTypeConfig.class);
    }
}
