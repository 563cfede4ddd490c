/*
 * Backs a message-category screen with unread-count strings that start at "0" and a toolbar with a
 * fixed title. Two commands each open MessageKindListActivity for one category. setContext must be
 * called before either command fires, because both start the activity from the stored context.
 * Each command puts a title and an int article_type into a Bundle under the extra "bundle". It
 * then sends a PageTracker click event whose msg_type matches that article type. The two setters
 * hold whichever lists they are given.
 */
package com.quametra.model;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import anno.httpconnection.httpslib.enity.NotifyDataInfo;

import com.quametra.activity.MessageKindListActivity;
import com.quametra.tracking.PageTracker;
import com.quametra.module_login.model.ToolBarModel;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ActivityMessageKindModel extends BaseViewModel {
    public ObservableField<String> serviceUnreadCount = new ObservableField<>("0");
    public ObservableField<String> activityUnreadCount = new ObservableField<>("0");
    public ObservableField<ToolBarModel> toolBar = new ObservableField<>();
    /**
     * Set only through setContext; it stays null until then.
     */
    Context context;

    public ActivityMessageKindModel(Application application) {
        super(application);

        ToolBarModel toolBarModel = new ToolBarModel(application);
        toolBarModel.setTitle("消息");
        toolBar.set(toolBarModel);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Service notices use article_type 0 with msg_type "0"; activityCommand uses 1 and "1", so the
     * opened list and the tracked event name the same category.
     */
    public BindingCommand serviceCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Intent intent = new Intent(context, MessageKindListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title","服务公告");
            bundle.putInt("article_type",0);
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
            HashMap<String, String> param = new HashMap<>();
            param.put("msg_type", "0");
            PageTracker.trackEvent("WMZY-APP-10112",param,"click",null);
        }
    });

    public BindingCommand activityCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Intent intent = new Intent(context, MessageKindListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title","活动通知");
            bundle.putInt("article_type",1);
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
            HashMap<String, String> param = new HashMap<>();
            param.put("msg_type", "1");
            PageTracker.trackEvent("WMZY-APP-10112",param,"click",null);
        }
    });

    List<NotifyDataInfo> serviceList = null;
    List<NotifyDataInfo> activityList = null;

    /**
     * The given list is kept by reference, and null is accepted.
     */
    public void setServiceList(List<NotifyDataInfo> list) {
        serviceList = null;
        serviceList = list;
    }

    public void setActivityList(List<NotifyDataInfo> list) {
        activityList = null;
        activityList = list;
    }
}
