/*
 * Static helpers for the home tab. One sends the popup request for push_page 1 with the tag
 * "get_dialog_data_home", one turns a ResultMessage into the model's search hint, and one turns a
 * popup result into a one-item AdInfo list shown through b_2 on the fragment's activity. A click
 * on the popup records exposure and click events, opens WebActivity with the item's jump URL and
 * then calls banner.a(). After the popup is set up, the page tracker and analytics start points
 * are marked.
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
import com.quametra.fragment.TabHomeFragment;
import com.quametra.fragment.homemodel.FragmentTabHomeModel;
import com.quametra.tracking.PageTracker;
import com.uuch.adlibrary.b_2;
import com.uuch.adlibrary.bean.AdInfo;
import com.uuch.adlibrary.transformer.DepthPageTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePopupHelper {

    /**
     * With code 0, the integer distance_days from the data JSON becomes the hint as text, so 120
     * gives "120"; if the key is absent, the null Integer is concatenated as "null". Any other
     * code sets an empty hint.
     */
    public static void updateDistanceDays(FragmentTabHomeModel fragmentTabHomeModel, ResultMessage resultMessage) {
        String hits = "";
        if (resultMessage.getCode() == 0) {
           JSONObject jsonObject = JSONObject.parseObject(resultMessage.getData());
            hits += jsonObject.getInteger("distance_days");
            fragmentTabHomeModel.setSearchHint(hits);
		} else {
            JSONObject jsonObject = JSONObject.parseObject(resultMessage.getData());
            fragmentTabHomeModel.setSearchHint("");
		}
    }

    public static void requestHomePopupData() {
        Map<String, Object> param = new HashMap<>();
        param.put("push_page", 1);
        // For this map the builder returns "push_page=1&", so the request URL is popupMsgUrl
        // followed by "?push_page=1&".
        String queryString = QueryStringBuilder.build(param);
        // The tag separates this response from the my-tab request, which uses push_page 2 and
        // "get_dialog_data_my".
        RequestClient.getInstance().getApi().get(ApiConfig.popupMsgUrl + "?" + queryString, null, "get_dialog_data_home");
    }

    public static void showHomePopup(TabHomeFragment tabHomeFragment, FragmentTabHomeModel fragmentTabHomeModel, ResultMessage resultMessage) {

        // Holds at most one AdInfo, built from the picture URL and jump URL of the response.
        List<AdInfo> list = new ArrayList<>();
        // An exception from parsing or from building the popup is caught and printed, so a
        // malformed response shows no popup rather than propagating.
        try {
            if (resultMessage.getCode() == 0) {
                JSONObject jsonObject = JSONObject.parseObject(resultMessage.getData());
                NotifyDataInfo notifyDataInfo = jsonObject.toJavaObject(NotifyDataInfo.class);
                if (notifyDataInfo != null) {
                    AdInfo adInfo = new AdInfo();
                    adInfo.b(notifyDataInfo.getPopup_pic_url());
                    adInfo.a(notifyDataInfo.getJump_url());
                    list.add(adInfo);

                    // Only a nonzero id leads to b_2 being created and configured; with id 0 the
                    // AdInfo is built but not used.
                    if (notifyDataInfo != null && notifyDataInfo.getId() != 0) {
                        final b_2 banner = new b_2(tabHomeFragment.getActivity(), list);
                        banner.b(true).a(new DepthPageTransformer());
                        banner.a(new b_2.b() {
                            @Override
                            public void a(View view, AdInfo adInfo) {
                                HashMap<String, String> msg = new HashMap<>();
                                // Stay time is read at click time for the exposure event, and the
                                // map is then cleared and reused so that the click event carries
                                // no parameters.
                                msg.put("count", PageTracker.getInstance().getStayTime() + "");
                                PageTracker.trackEvent("WMZY-APP-10101", msg, "exposure", PageTracker.currentPagePath);
                                msg.clear();
                                PageTracker.trackEvent("WMZY-APP-10103", msg, "click", null);
                                Intent intent = new Intent(tabHomeFragment.getContext(), WebActivity.class);
                                intent.putExtra("key_url", adInfo.a() );
                                intent.setAction("android.intent.action.VIEW");
                                tabHomeFragment.startActivity(intent);
                                // Runs after WebActivity has been started.
                                banner.a();
                            }
                        });
                        banner.a(true);

                        banner.b(0);

                        banner.a(-13);

                        // These marks are set only when the popup was built, and firstLaunch
                        // records the page path current at that moment.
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
