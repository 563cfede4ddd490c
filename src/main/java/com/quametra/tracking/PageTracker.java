/*
 * Analytics helpers shared by the screens. A lazily created single instance times how long a page
 * stays visible, a static path names the page last recorded, and static methods set the base
 * parameters and send events through Portrayal. Screens call markStartTime in onResume; then in
 * onPause they read getStayTime, send an event with the current path, and only afterwards call
 * updatePagePath.
 */
package com.quametra.tracking;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import anno.httpconnection.httpslib.api.ApiParamUtil;
import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;

import aona.architecture.commen.ipin.statistics.CommonParams;

import com.quametra.activity.MessageKindActivity;
import com.quametra.activity.MessageKindListActivity;
import com.quametra.fragment.TabHomeFragment;
import com.quametra.fragment.TabMyFragment;
import com.pelnenex.statistics.Portrayal;

import java.util.HashMap;

public class PageTracker {

    public long pageStartTime = 0L;
    private static PageTracker instance;

    /**
     * Starts as "first" until an updatePagePath call recognises a screen.
     */
    public static String currentPagePath = "first";

    public static PageTracker getInstance() {
        if (instance == null) {
            instance = new PageTracker();
        }
        return instance;
    }

    /**
     * Activities other than the two message screens leave the path as it was.
     */
    public void updatePagePath(Activity activity) {
        if (activity instanceof MessageKindActivity) {
            currentPagePath = "/app/msgCenter";
        } else if (activity instanceof MessageKindListActivity) {
            currentPagePath = "/app/msgList";
        }
    }

    public void updatePagePath(Fragment fragment) {
        // Fragments other than the home and my tabs leave the path unchanged.
        if (fragment instanceof TabHomeFragment){
            currentPagePath = "/app/home";
        }else if (fragment instanceof TabMyFragment){
            currentPagePath = "/app/mine";
        }
    }

    public static void setBaseParams() {
        UserInfo userInfo = UserInfoStore.getUserInfo();
        // The raw map comes from CommonParams. The seven keys below are added whether or not user
        // info exists, with empty strings when it does not, so the base parameters always carry
        // the same key set.
        HashMap map = CommonParams.buildCommonParams();
        if (userInfo != null) {
            ApiParamUtil.putParam(map, "k12_sch_id", userInfo.getOwnSchoolId());
            ApiParamUtil.putParam(map, "province_id", userInfo.getOwnProvinceId());
            ApiParamUtil.putParam(map, "city_id", userInfo.getOwnCityId());
            ApiParamUtil.putParam(map, "region_id", userInfo.getOwnRegionId());
            ApiParamUtil.putParam(map, "sec_channel_id", userInfo.getSec_channel_id() + "");
            ApiParamUtil.putParam(map, "reg_third_channel_id", userInfo.getReg_third_channel_id() + "");
            ApiParamUtil.putParam(map, "reg_timestamp", userInfo.getReg_timestamp() + "");
        } else {
            ApiParamUtil.putParam(map, "k12_sch_id", "");
            ApiParamUtil.putParam(map, "province_id", "");
            ApiParamUtil.putParam(map, "city_id", "");
            ApiParamUtil.putParam(map, "region_id", "");
            ApiParamUtil.putParam(map, "sec_channel_id", "");
            ApiParamUtil.putParam(map, "reg_third_channel_id", "");
            ApiParamUtil.putParam(map, "reg_timestamp", "");
        }
        Portrayal.setBaseParam(map);
    }

    public static void trackEvent(String eventTag, HashMap<String, String> params, String module, String currPage) {
        Portrayal.getClient().onEvent(eventTag, params, module, currPage);
    }


    public void markStartTime() {
        pageStartTime = System.currentTimeMillis();
    }

    public int getStayTime() {
        // Elapsed milliseconds since markStartTime, cast to int; a start at 1000 and a call at
        // 4500 give 3500.
        return (int) (System.currentTimeMillis() - pageStartTime);
    }
}
