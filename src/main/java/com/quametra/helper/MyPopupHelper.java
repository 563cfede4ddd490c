/*
 * Popup helpers for the my tab that follow the same path as the home helpers. The request uses
 * push_page 2 with the tag "get_dialog_data_my". The result handler builds a one-item AdInfo list
 * from the picture and jump URLs and sets up b_2 only for a nonzero id. A click records exposure
 * and click events, opens WebActivity with the jump URL and calls banner.a(). Here the click event
 * id is WMZY-APP-10104 and the popup receives b(1), where the home version uses 10103 and b(0).
 */
package com.quametra.helper;

import android.content.Intent;
import android.view.View;

import anno.httpconnection.httpslib.enity.NotifyDataInfo;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.statistics.AnalyticsTracker;
import aona.architecture.commen.ipin.net.RequestClient;
import aona.architecture.commen.ipin.web.WebActivity;

import com.alibaba.fastjson.JSONObject;
import com.quametra.base.QueryStringBuilder;
import com.quametra.fragment.TabMyFragment;
import com.quametra.fragment.mymodel.FragmentTabMyModel;
import com.quametra.tracking.PageTracker;
import com.uuch.adlibrary.b_2;
import com.uuch.adlibrary.bean.AdInfo;
import com.uuch.adlibrary.transformer.DepthPageTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPopupHelper {

    public static void requestMyPopupData() {
        Map<String, Object> param = new HashMap<>();
        param.put("push_page", 2);
        // The builder returns "push_page=2&", so the request URL ends with "?push_page=2&".
        String queryString = QueryStringBuilder.build(param);
        // The tag "get_dialog_data_my" is what tells this response apart from the home tab's
        // "get_dialog_data_home".
        RequestClient.getInstance().getApi().get(ApiConfig.popupMsgUrl + "?" + queryString, null, "get_dialog_data_my");
    }

    public static void showMyPopup(TabMyFragment tabMyFragment, FragmentTabMyModel fragmentTabMyModel, ResultMessage resultMessage) {

        List<AdInfo> list = new ArrayList<>();
        // Parsing or setup failures are caught and printed, so no popup appears for a malformed
        // response.
        try {
            if (resultMessage.getCode() == 0) {
                JSONObject jsonObject = JSONObject.parseObject(resultMessage.getData());
                NotifyDataInfo notifyDataInfo = jsonObject.toJavaObject(NotifyDataInfo.class);
                if (notifyDataInfo != null) {
                    AdInfo adInfo = new AdInfo();
                    adInfo.b(notifyDataInfo.getPopup_pic_url());
                    adInfo.a(notifyDataInfo.getJump_url());
                    list.add(adInfo);

                    // With id 0 the AdInfo is built but b_2 is never created.
                    if (notifyDataInfo != null && notifyDataInfo.getId() != 0) {
                        final b_2 banner = new b_2(tabMyFragment.getActivity(), list);
                        banner.b(true).a(new DepthPageTransformer());
                        banner.a(new b_2.b() {
                            @Override
                            public void a(View view, AdInfo adInfo) {
                                HashMap<String, String> msg = new HashMap<>();
                                // Stay time is read when the popup is clicked; the map is cleared
                                // before the click event, which is sent with no parameters.
                                msg.put("count", PageTracker.getInstance().getStayTime() + "");
                                PageTracker.trackEvent("WMZY-APP-10101", msg, "exposure", PageTracker.currentPagePath);
                                msg.clear();
                                PageTracker.trackEvent("WMZY-APP-10104", msg, "click", null);
                                Intent intent = new Intent(tabMyFragment.getContext(), WebActivity.class);
                                intent.putExtra("key_url", adInfo.a() );
                                intent.setAction("android.intent.action.VIEW");
                                tabMyFragment.startActivity(intent);
                                // Called only after WebActivity has been started from the
                                // fragment.
                                banner.a();
                            }
                        });
                        banner.a(true);

                        banner.b(1);

                        banner.a(-13);

                        // The tracker marks and firstLaunch are set only once the popup has been
                        // configured, with the page path current at that point.
                        PageTracker.getInstance().markStartTime();
                        AnalyticsTracker.getInstance().markStart();
                        AnalyticsTracker.firstLaunch = PageTracker.currentPagePath;
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
