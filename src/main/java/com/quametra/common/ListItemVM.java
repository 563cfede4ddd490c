/*
 * View model for one article row in a list. bindItem keeps the ListItemMessage and context, sets
 * title, thumbnail URL and tag, and formats the article time when one is given. clickCommand opens
 * the article URL in WebActivity with the toolbar flag set to false, reading the item stored by
 * bindItem.
 */
package com.quametra.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import anno.httpconnection.httpslib.message.ListItemMessage;

import aona.architecture.commen.ipin.web.WebActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class ListItemVM extends BaseViewModel {

    Context context;
    ListItemMessage item;
    //标题
    public ObservableField<String> title = new ObservableField<>("");
    //日期
    public ObservableField<String> time = new ObservableField<>("");
    public ObservableField<String> thumbnail = new ObservableField<>("");

    public ObservableField<String> tag = new ObservableField<>("");

    //封装了一个Command
    public me.goldze.mvvmhabit.binding.command.BindingCommand clickCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(() -> {

        onItemClick();
    });

    public ListItemVM(@NonNull Application application) {
        super(application);
    }

    public void bindItem(Context context, ListItemMessage listItemMessage) {
        item = listItemMessage;
        //标题
        title.set(listItemMessage.getTitle());
        // A null or blank article time leaves the time field unchanged: empty for a fresh
        // instance, or the earlier value if the view model is rebound.
        if (listItemMessage.getArticle_time() == null || listItemMessage.getArticle_time().trim().equals("")) {

        } else {
            SimpleDateFormat formatPartner = new SimpleDateFormat("yyyy.MM.dd");

            // The time is read as epoch milliseconds in the default time zone; for example
            // 86400000 gives 1970.01.02 on a UTC device, and a non-numeric string throws
            // NumberFormatException.
            time.set(formatPartner.format(new Date(Long.valueOf(listItemMessage.getArticle_time()))));
        }
        thumbnail.set(listItemMessage.getThumbnail_url());
        tag.set(listItemMessage.getTag());
        this.context = context;
    }

    private void onItemClick() {


        // Uses the context and item stored by bindItem, so a click before binding has nothing to
        // open.
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("key_url", item.getUrl());
        starter.setAction(Intent.ACTION_VIEW);
        Bundle bundle = new Bundle();
        // The hidden_tool_bar flag set to false reaches WebActivity inside the "bundle" extra.
        bundle.putBoolean("hidden_tool_bar", false);
        starter.putExtra("bundle", bundle);
        context.startActivity(starter);

    }
}
