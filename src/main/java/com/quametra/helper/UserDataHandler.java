/*
 * Static helpers around the user session and the home-page feeds. Request methods send GET or POST
 * calls through the shared request client, each tagged with a string that identifies its reply,
 * and handler methods take the ResultMessage that comes back. Handlers parse the JSON payload,
 * write fields into the UserInfo held by UserInfoStore or into its separate lists, then announce
 * the change by posting a JSNewMessage on the default EventBus, often named update_login1. Most
 * handlers print and swallow exceptions, so a bad payload leaves earlier writes in place.
 */
package com.quametra.helper;

import android.util.Log;
import android.view.View;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.HeighSalaryMajorList;
import anno.httpconnection.httpslib.enity.NceeTypeConfig;
import anno.httpconnection.httpslib.enity.PermDisplayInfo;
import anno.httpconnection.httpslib.enity.SchoolList;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.enity.UserSchoolList;
import anno.httpconnection.httpslib.enity.UserScoreDetail;
import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.message.JSNewMessage;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.message.RetrofitResultMessage;
import anno.httpconnection.httpslib.http.ApiService;
import anno.httpconnection.httpslib.http.HttpManager;
import anno.httpconnection.httpslib.http.SchedulerTransformer;
import anno.httpconnection.httpslib.utils.ApiConfig;
import anno.httpconnection.httpslib.utils.ToastUtils;

import aona.architecture.commen.ipin.net.RequestClient;
import aona.architecture.commen.ipin.widgets.dialog.DialogUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyLog;
import com.quametra.R;
import com.quametra.base.QueryStringBuilder;
import com.quametra.fragment.BaseTabPagerFragment;
import com.quametra.splash.RtmManager;
import com.quametra.update.AppUpdater;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDataHandler {

    /**
     * Shows an update dialog when the version reply names a version. The dialog is forced when
     * update_type is 1 and optional for any other value, with the same image, text and
     * market-opening button in both cases.
     */
    public static void checkAppUpdate(ResultMessage message, BaseTabPagerFragment baseTabPagerFragment) {
        try{
            if(message.getCode()==0) {

                JSONObject json = JSONObject.parseObject(message.getData());
                String remot_version = json.getString("lastest_version");
                // A missing or empty lastest_version means no update is offered, so no dialog
                // appears.
                if(remot_version==null || remot_version.isEmpty()){
                    return;
                }
                // getInteger returns a boxed value; if it is null, unboxing into int throws and
                // the catch block suppresses the dialog.
                int upType = json.getInteger("update_type");
                if (upType == 1) {
                    DialogUtils.showImageDialog(baseTabPagerFragment.getContext(),
                            true,//isForceUpdate
                            baseTabPagerFragment.getResources().getDrawable(R.drawable.dialog_updat),        //dialog image
                            "V" + remot_version,        //version
                            json.getString("description"),//changelog
                            R.string.update_now,   //button_text_res
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirm sends the user to the app market; the listener for
                                    // the other button does nothing.
                                    AppUpdater.getInstance().openAppMarket();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }
                    );
                } else {//有更新提示但不强制
                    DialogUtils.showImageDialog(baseTabPagerFragment.getContext(),
                            false,//isForceUpdate
                            baseTabPagerFragment.getResources().getDrawable(R.drawable.dialog_updat),        //dialog image
                            "V" + remot_version,        //version
                            json.getString("description"),//changelog
                            R.string.update_now,   //button_text_res
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUpdater.getInstance().openAppMarket();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }
                    );
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Copies the two sw tokens and the channel name from a successful reply into the stored user
     * info. Unlike fetchSwTokens, it does not start RtmManager, and it has no catch block.
     */
    public static void saveSwTokens(ResultMessage message) {
        if(message.getCode()==0){
            JSONObject json = JSONObject.parseObject(message.getData());
            UserInfo ui = UserInfoStore.getUserInfo();
            ui.setSw_token(json.getString("sw_token"));
            ui.setSw_token2(json.getString("sw_token2"));
            ui.setChannel_name(json.getString("channel_name"));
            UserInfoStore.saveUserInfo(ui);
        }
    }
    public static void fetchSwTokens() {
        // Performs the same token update as saveSwTokens, but fetches through the Retrofit service
        // composed with SchedulerTransformer.ioMain before reaching the consumers.
        ApiService api = HttpManager.getService(ApiService.class);
        api.getSwToken(HttpManager.getHeaders())
                .compose(SchedulerTransformer.ioMain())
                .subscribe(new Consumer<RetrofitResultMessage>() {
                    @Override
                    public void accept(RetrofitResultMessage retrofitResultMessage) {
                        // Only a zero code updates the tokens; other codes are dropped without a
                        // log.
                        if (retrofitResultMessage.getCode() == 0) {
                            JSONObject json = retrofitResultMessage.getData();
                            UserInfo ui = UserInfoStore.getUserInfo();
                            ui.setSw_token(json.getString("sw_token"));
                            ui.setSw_token2(json.getString("sw_token2"));
                            ui.setChannel_name(json.getString("channel_name"));
                            UserInfoStore.saveUserInfo(ui);
                            // RtmManager.init runs only after the new tokens are saved to the
                            // store.
                            RtmManager.init(AppContextHolder.getInstance().getContext());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are only logged, and the stored tokens keep their previous
                        // values.
                        LogUtil.e("acme", "Throwable--" + throwable.toString());
                    }
                });
    }

    /**
     * Requests the first page of 10 hot articles; the reply comes back tagged getlist.
     */
    public static void requestNewsList() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("page_len", 10);
        params.put("hot", 1);
        RequestClient.getInstance().getApi().post(ApiConfig.articleListUrl, params, "getlist");
    }

    /**
     * Forwards the raw reply data without checking its code; subscribers tell events apart by
     * their message name.
     */
    public static void broadcastNewsList(ResultMessage arg) {
        //发射文章聚合列表数据
        JSNewMessage jsm = new JSNewMessage();
        jsm.setMessage("update_newslist");
        jsm.setData(arg.getData());
        EventBus.getDefault().post(jsm);
    }
    public static void broadcastBannerList(ResultMessage arg) {
        //发射banner列表数据
        JSNewMessage jsm = new JSNewMessage();
        jsm.setMessage("update_bannerlist");
        jsm.setData(arg.getData());
        EventBus.getDefault().post(jsm);
    }


    public static void requestBannerAds() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        // One GET fetches the top home banner ads, and its reply is tagged get_banner_ad_list.
        params.put("location", "TOPbanner_homePage_APP");

        String querys = QueryStringBuilder.build(params);
        String urlFull = ApiConfig.adInfoListUrl + "?" + querys;
        RequestClient.getInstance().getApi().get(urlFull, null, "get_banner_ad_list");
    }

    public static void requestMarqueeAds() {
         // Five ad locations are requested in one call as a comma-separated location value, so a
         // single reply tagged get_marquee_left_right_search_ad_list carries all of them.
         String urlFull = ApiConfig.adInfoListUrl
        + "?location=MIDleftbanner_homePage_APP,MIDrightbanner_homePage_APP,searchBox_homePage_APP,yellowStrip_homePage_APP,MIDBOTbanner_homePage_APP";

        RequestClient.getInstance().getApi().get(urlFull, null, "get_marquee_left_right_search_ad_list");
    }
    public static void broadcastMarqueeList(ResultMessage arg) {
        //发射跑马灯广告列表数据
        JSNewMessage jsm = new JSNewMessage();
        jsm.setMessage("update_marquee_newslist");
        jsm.setData(arg.getData());
        EventBus.getDefault().post(jsm);
    }
    public static void requestUserInfo(boolean isLogin){
        // A logged-in user gets the permission-info request; otherwise the marquee ads are
        // requested instead, so this method sends only one of the two calls.
        if(isLogin){
            RequestClient.getInstance().getApi().post(ApiConfig.getUserInfoPermUrl, (Map<String, Object>) null, "get_user_info_perm");
        }else{
            requestMarqueeAds();
        }
    }
    public static void handleLogin(ResultMessage message, BaseTabPagerFragment baseTabPagerFragment) {
        try{
            // A non-zero code shows the server's message as a toast and leaves the store
            // unchanged.
            if(message.getCode()==0) {
                JSONObject json = JSONObject.parseObject(message.getData());

                UserInfo userInfo = UserInfoStore.getUserInfo();
                // With no stored user yet, a fresh UserInfo is filled and saved instead.
                if (userInfo == null) {
                    userInfo = new UserInfo();
                }
                // Fields are copied with fastjson's primitive getters, so an absent flag becomes
                // false and an absent number becomes 0. The user id is stored as text, so 12345
                // becomes "12345".
                userInfo.setNeedCompleteDetail(json.getBooleanValue("need_complete_detail"));
                //user mobile
                userInfo.setPhone(json.getString("mobile_blur"));
                //登录成功后，保存用户ID
                userInfo.setUserID("" + json.getLongValue("user_id"));

                userInfo.setNeedSetPassword(json.getBooleanValue("need_set_password"));
                userInfo.setNeedCompleteScore(json.getBooleanValue("need_complete_score"));
                userInfo.setOwnProvinceId(json.getString("stu_province_id"));
                userInfo.setSec_channel_id(json.getIntValue("sec_channel_id"));
                userInfo.setReg_third_channel_id(json.getIntValue("reg_third_channel_id"));
                userInfo.setReg_timestamp(json.getIntValue("reg_timestamp"));
                // update_login1 is posted only after the save has been made.
                UserInfoStore.saveUserInfo(userInfo);

                JSNewMessage jsm = new JSNewMessage();
                jsm.setMessage("update_login1");
                EventBus.getDefault().post(jsm);
            }else{
                ToastUtils.showResultToast(baseTabPagerFragment.getContext(),  message.getMessage());
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Adds profile fields such as role, city, school and academic year to the stored user and
     * reposts update_login1; non-zero codes are ignored silently.
     */
    public static void handleUserProfile(ResultMessage message) {
        try{
            if(message.getCode()==0) {
                JSONObject json = JSONObject.parseObject(message.getData());
                // As in handleLogin, a missing stored user is replaced by a new one so the profile
                // still gets saved.
                UserInfo userInfo = UserInfoStore.getUserInfo();
                if (userInfo == null) {
                    userInfo = new UserInfo();
                }
                userInfo.setOwnRole(json.getLongValue("role"));
                userInfo.setOwnCityId(json.getString("city_id"));
                userInfo.setOwnEmail(json.getString("contact_email"));
                userInfo.setOwnGradeName(json.getString("k12_grade_id_desc"));
                userInfo.setOwnSchoolId(json.getString("k12_sch_id"));
                userInfo.setOwnSchoolName(json.getString("k12_sch_name"));
                userInfo.setOwnRegionId(json.getString("region_id"));
                userInfo.setEcademicYear(json.getInteger("academic_year"));
                UserInfoStore.saveUserInfo(userInfo);
                JSNewMessage jsm = new JSNewMessage();
                jsm.setMessage("update_login1");
                EventBus.getDefault().post(jsm);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static void saveUserScore(ResultMessage message) {
        try{
            if(message.getCode()==0) {
                JSONObject json = JSONObject.parseObject(message.getData());
                // The whole payload is mapped onto UserScoreDetail and stored separately from
                // UserInfo.
                UserInfoStore.saveUserScoreDetail(json.toJavaObject(UserScoreDetail.class));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    public static void savePermDisplayInfo(ResultMessage message) {
        try{
            // There is no code check here: the payload is parsed whatever the code, and a failure
            // is printed without posting update_login1.
            JSONObject json = JSONObject.parseObject(message.getData());
            PermDisplayInfo info =  json.toJavaObject(PermDisplayInfo.class);
            UserInfo ui = UserInfoStore.getUserInfo();
            ui.setPermDisplayInfo(info);
            UserInfoStore.saveUserInfo(ui);
            JSNewMessage jsm = new JSNewMessage();
            jsm.setMessage("update_login1");
            EventBus.getDefault().post(jsm);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static void saveNceeTypeConfig(ResultMessage message) {
        try{
            String aa = message.getData();
           JSONObject json = JSONObject.parseObject(aa);
           // Logs the raw config payload at error level before storing it; like
           // savePermDisplayInfo, it does not check the reply code.
           Log.e(VolleyLog.TAG, "getMessage: nceeTypeConfig:"+aa );
           UserInfoStore.saveNceeTypeConfig( json.toJavaObject(NceeTypeConfig.class));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static void saveBatchInfo(ResultMessage message) {
        try{
            if(message.getCode()==0) {
                JSONObject json = JSONObject.parseObject(message.getData());
                UserInfo ui = UserInfoStore.getUserInfo();
                // getInteger yields boxed values that are passed straight to the setters, and
                // update_login1 follows only after all six batch fields are saved.
                ui.setBatch(json.getInteger("batch"));
                ui.setBatch_ex(json.getInteger("batch_ex"));
                ui.setBatch_name(json.getString("batch_name"));
                ui.setEnroll_mode(json.getInteger("enroll_mode"));
                ui.setEnroll_stage(json.getInteger("enroll_stage"));
                ui.setDiploma_id(json.getInteger("diploma_id"));
                UserInfoStore.saveUserInfo(ui);
                JSNewMessage jsm = new JSNewMessage();
                jsm.setMessage("update_login1");
                EventBus.getDefault().post(jsm);
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    // 保存分层推荐院校列表（最多6所）
    public static void saveSchoolList(ResultMessage message) {
        try{
            // Collects at most 6 schools across the recommendation groups; this same list, left
            // empty, is stored when the code is non-zero.
            List<SchoolList> schoolLists = new ArrayList<>();
            if(message.getCode()==0) {
                JSONObject json = JSONObject.parseObject(message.getData());
                Log.d(VolleyLog.TAG, "getMessage: "+message.getData() );
                // Storing an empty list first means a missing cwbn_eu_recommend key, or a parse
                // failure further down, leaves the store empty rather than holding an older list.
                UserInfoStore.saveSchoolList(schoolLists);
                String cwbnStr = json.getString("cwbn_eu_recommend");
                if (cwbnStr!=null) {
                    List<UserSchoolList> cwbnList = JSONObject.parseArray(cwbnStr , UserSchoolList.class );
                    // Groups are walked in their natural sort order, and only those with cwbn_type
                    // up to 3 contribute schools, each tagged with its group's type.
                    Collections.sort(cwbnList);
                    for (UserSchoolList userSchoolList:cwbnList ){
                        if (userSchoolList.getCwbn_type()<=3) {
                            // Each group's eu_list is itself a JSON array string, parsed into
                            // SchoolList items.
                            List<SchoolList> schoolList = JSONObject.parseArray(userSchoolList.getEu_list(), SchoolList.class);
                            for (SchoolList schoolList1 : schoolList) {
                                    schoolList1.setRatio_type(userSchoolList.cwbn_type);
                                    schoolLists.add(schoolList1);
                                // The count rises by one per add, so checking for exactly 6 stops
                                // in time. For example, groups of 4 and 5 schools give all 4 from
                                // the first and 2 from the second.
                                if (schoolLists.size() == 6) {
                                    break;
                                }
                            }
                        }
                        // Also ends the group loop once the inner loop has hit the limit.
                        if (schoolLists.size() == 6) {
                            break;
                        }

                    }
                    UserInfoStore.saveSchoolList(schoolLists);
                }
            }else{
                UserInfoStore.saveSchoolList(schoolLists);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    public static void saveEuList(ResultMessage message) {
        try{
            ArrayList<SchoolList> schoolLists = new ArrayList<>();
            if(message.getCode()==0) {
                JSONObject json = JSONObject.parseObject(message.getData());
                Log.d(VolleyLog.TAG, "getMessage: "+message.getData() );
                // Clears the stored list before parsing eu_list, so a parse failure leaves it
                // empty. This list is stored uncapped and untagged, unlike in saveSchoolList.
                UserInfoStore.saveSchoolList(new ArrayList<>());
                List<SchoolList> schoolList = JSONObject.parseArray(json.getString("eu_list"),SchoolList.class);
                UserInfoStore.saveSchoolList(schoolList);
            }else{
                UserInfoStore.saveSchoolList(schoolLists);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Handles a login reply that nests the user as user_info and the score as user_score, next to
     * a top-level jiguang_token.
     */
    public static void handleLoginResponse(ResultMessage message, BaseTabPagerFragment baseTabPagerFragment) {
        try{
            if(message.getCode()==0) {
                JSONObject json = JSONObject.parseObject(message.getData());
                UserInfo userInfo = UserInfoStore.getUserInfo();
                if(userInfo==null){
                    userInfo = new UserInfo();
                }
                userInfo.setJiguang_token(json.getString("jiguang_token"));
                JSONObject user_info = JSONObject.parseObject(json.getString("user_info"));
                if(userInfo==null){
                    userInfo = new UserInfo();
                }
                userInfo.setNeedCompleteDetail(user_info.getBooleanValue("need_complete_detail"));
                //user mobile
                userInfo.setPhone(user_info.getString("mobile_blur"));
                //登录成功后，保存用户ID
                userInfo.setUserID(""+user_info.getLongValue("user_id"));
                userInfo.setNeedSetPassword(user_info.getBooleanValue("need_set_password"));
                userInfo.setNeedCompleteScore(user_info.getBooleanValue("need_complete_score"));
                userInfo.setOwnProvinceId(user_info.getString("stu_province_id"));
                userInfo.setSec_channel_id(user_info.getIntValue("sec_channel_id"));
                userInfo.setReg_third_channel_id(user_info.getIntValue("reg_third_channel_id"));
                userInfo.setReg_timestamp(user_info.getIntValue("reg_timestamp"));
                UserInfoStore.saveUserInfo(userInfo);

                JSNewMessage jsm = new JSNewMessage();
                jsm.setMessage("update_login1");
                EventBus.getDefault().post(jsm);
                // The score is saved after update_login1 has already gone out. If parsing or
                // mapping user_score throws, the handler stops here and update_userscore is never
                // posted.
                JSONObject user_score = JSONObject.parseObject(json.getString("user_score"));
                UserInfoStore.saveUserScoreDetail(user_score.toJavaObject(UserScoreDetail.class));
                JSNewMessage jsm2 = new JSNewMessage();
                jsm2.setMessage("update_userscore");
                EventBus.getDefault().post(jsm2);
            }else{
                ToastUtils.showResultToast(baseTabPagerFragment.getContext(),  message.getMessage());
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static void requestMajorRankSalary() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("page_size", 6);
        UserInfo userInfo = UserInfoStore.getUserInfo();
        // Asks for page 1 with 6 items and an empty major_id; the reply is tagged
        // get_major_rank_salary.
        params.put("major_id", "");
        RequestClient.getInstance().getApi().post(ApiConfig.majorRankSalaryUrl, params, "get_major_rank_salary");
    }

    public static void broadcastHeighSalaryList(ResultMessage message) {

        try{
            List<HeighSalaryMajorList> heighSalaryMajorLists = new ArrayList<>();
            if(message.getCode()==0) {
                JSONObject json = JSONObject.parseObject(message.getData());
                Log.d(VolleyLog.TAG, "getMessage: "+message.getData() );
                // The stored list is emptied before parsing, so a bad payload leaves no older list
                // behind.
                UserInfoStore.saveHeighSalaryMajorList(new ArrayList<>());
                List<HeighSalaryMajorList> heighSalary = JSONObject.parseArray(json.getString("major_rank_salary_list"),HeighSalaryMajorList.class);
                UserInfoStore.saveHeighSalaryMajorList(heighSalary);
            }else{
                UserInfoStore.saveHeighSalaryMajorList(heighSalaryMajorLists);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        //发射高薪专业列表数据
        JSNewMessage jsm = new JSNewMessage();
        // The event is posted outside the try block, so listeners get update_heigh_major_ist with
        // the raw data after a success, a non-zero code or a swallowed exception alike.
        jsm.setMessage("update_heigh_major_ist");
        jsm.setData(message.getData());
        EventBus.getDefault().post(jsm);
    }
}
