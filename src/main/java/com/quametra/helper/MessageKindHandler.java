/*
 * Turns paged notification replies into message-center state. requestPushMessages issues a tagged
 * GET, and the handlers parse the reply into a NotifyMsgList, sort its messages by their natural
 * order and push them into a view model. Results go to the service list with its unread count, to
 * the activity list with its count, or as a page to MessageKindListModel. Parse or model failures
 * are printed and swallowed.
 */
package com.quametra.helper;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.NotifyMsgList;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.net.RequestClient;

import com.alibaba.fastjson.JSONObject;
import com.quametra.activity.MessageKindActivity;
import com.quametra.activity.MessageKindListActivity;
import com.quametra.base.QueryStringBuilder;
import com.quametra.model.ActivityMessageKindModel;
import com.quametra.model.MessageKindListModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageKindHandler {
    public static void handleMessageKindList(MessageKindActivity messageKindActivity, ActivityMessageKindModel activityMessageKindModel, ResultMessage resultMessage) {
        try{
            // Only a zero code counts as success; any other reply leaves the model unchanged.
            if(resultMessage.getCode()==0) {
                UserInfo ui = UserInfoStore.getUserInfo();
                NotifyMsgList schlist = JSONObject.parseObject(resultMessage.getData()).toJavaObject(NotifyMsgList.class);
                if(schlist!=null){
                    if(schlist.getMessage_list()!=null) {
                        //sort msg_list
                        List new_list = schlist.getMessage_list();
                        // Sorts in place by the elements' natural ordering, so the items must be
                        // mutually comparable; otherwise the sort throws and the catch block skips
                        // the update.
                        Collections.sort(new_list);
                        activityMessageKindModel.setServiceList(new_list);
                    }
                    // The unread count is set even when message_list is absent, as text built from
                    // the total.
                    activityMessageKindModel.serviceUnreadCount.set(""+schlist.getTotal());
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    public static void handleMessageKindRefresh(MessageKindActivity activity, ActivityMessageKindModel model, ResultMessage resultMessage) {
        try{
            // Same flow as handleMessageKindList, but it fills the activity list and its unread
            // count instead of the service ones.
            if(resultMessage.getCode()==0) {
                NotifyMsgList schlist = JSONObject.parseObject(resultMessage.getData()).toJavaObject(NotifyMsgList.class);
                if(schlist!=null){
                    if(schlist.getMessage_list()!=null) {
                        //sort msg_list
                        List new_list = schlist.getMessage_list();
                        Collections.sort(new_list);
                        model.setActivityList(new_list);
                    }

                    model.activityUnreadCount.set(""+schlist.getTotal());
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * msg_id is always sent as 0. Only the center type and paging vary; the reply comes back
     * tagged urlCode.
     */
    public static void requestPushMessages(int msg_center_type, int page,int pageSize, String urlCode) {

        Map<String, Object> params = new HashMap<>();
        UserInfo ui = UserInfoStore.getUserInfo();
        params.put("msg_id", 0);
        params.put("msg_center_type",msg_center_type);
        params.put("page",page);
        params.put("page_size",pageSize);
        // The parameters become the query string of the push message list URL; page and page_size
        // select one page of the requested center type.
        String querys = QueryStringBuilder.build(params);
        String  urlFull = ApiConfig.pushMsgListUrl+"?" + querys;
        RequestClient.getInstance().getApi().get(urlFull, null, urlCode);
    }

    public static void handleMessageListResult(MessageKindListActivity messageKindListActivity, MessageKindListModel messageKindListModel, ResultMessage resultMessage) {
        try{
            // On success, onDataLoaded is called once in every branch, with an empty list when the
            // payload or its message list is missing.
            if(resultMessage.getCode()==0) {
                NotifyMsgList schlist = JSONObject.parseObject(resultMessage.getData()).toJavaObject(NotifyMsgList.class);
                if(schlist!=null){
                    if(schlist.getMessage_list()!=null) {
                        //sort msg_list
                        List new_list = schlist.getMessage_list();
                        Collections.sort(new_list);
                        messageKindListModel.onDataLoaded(messageKindListActivity,new_list);
                    }else{
                        messageKindListModel.onDataLoaded(messageKindListActivity,new ArrayList());
                    }
                }else{
                    messageKindListModel.onDataLoaded(messageKindListActivity,new ArrayList());
                }
            }else {
                //update status
                messageKindListModel.updateViewState();
            }
        }catch (Exception ex){
            ex.printStackTrace();
            // A failure falls back to the same view-state refresh as a non-zero code, without
            // loading data.
            messageKindListModel.updateViewState();
        }
    }
}
