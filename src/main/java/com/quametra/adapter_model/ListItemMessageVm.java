/*
 * Backs one message-center row. bind copies title and content, formats push_time as a date string,
 * and loads the optional picture through Glide into image, with hasImage marking whether one
 * exists. It also stores the item, context and position. clickCommand opens the message's jump URL
 * in WebActivity and then records a click with message type and id. A message without a jump URL
 * does nothing on click. bind must run before a click.
 */
package com.quametra.adapter_model;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import anno.httpconnection.httpslib.enity.NotifyDataInfo;

import aona.architecture.commen.ipin.web.WebActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quametra.tracking.PageTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.StringUtils;

public class ListItemMessageVm extends BaseViewModel {

    Context context;
    /**
     * title, time and content start as empty strings and hasImage as false, so the row has defined
     * values before bind.
     */
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> time = new ObservableField<>("");
    public ObservableField<String> content = new ObservableField<>("");
    public ObservableField<Drawable> image = new ObservableField<>();
    public ObservableField<Boolean> hasImage = new ObservableField<>(false);

    public BindingCommand clickCommand;
    NotifyDataInfo info;
    /**
     * Holds the position passed to bind, which the click reports as msg_type.
     */
    int messageType=0;

    SimpleTarget<Drawable> imageTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(Drawable drawable, @Nullable Transition<? super Drawable> d) {
            ListItemMessageVm.this.image.set(drawable);
        }
    };

    public ListItemMessageVm(@NonNull Application application) {
        super(application);

        ListItemMessageVm lim = this;
        clickCommand = new BindingCommand(
                () -> lim.onItemClick()

        );

    }

    public void bind(Context context, int position, NotifyDataInfo item) {
        info = item;
        this.title.set(item.getTitle());
        // The pattern gives year, month and day with Chinese unit characters, then 24-hour hours
        // and minutes, in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // push_time goes through Long.valueOf and is read by Date as epoch milliseconds.
        Date date = new Date(Long.valueOf(item.getPush_time()));
        this.time.set(format.format(date));
        // A null or empty picture URL fails these checks. Only a non-empty URL sets hasImage and
        // starts a load.
        if (item.getMsg_center_pic_url() != null && !StringUtils.isEmpty(item.getMsg_center_pic_url())&&!item.getMsg_center_pic_url().isEmpty()) {
            this.hasImage.set(true);
            Glide.with(context).load(item.getMsg_center_pic_url()).into(imageTarget);
        } else {
            // The image field is not cleared here, so a drawable from an earlier bind stays in it;
            // only hasImage changes.
            this.hasImage.set(false);
        }
        content.set(item.getContent());

        this.context = context;
        // messageType is the list position given to bind, not a value read from the message.
        this.messageType = position;
    }

    private void onItemClick() {
        // A null or empty jump URL makes the click do nothing, including no tracking.
        if (info.getJump_url() != null && !info.getJump_url().isEmpty()) {
            Intent i;
            i = new Intent(context, WebActivity.class);

            i.putExtra("key_url", info.getJump_url());
            i.setAction("android.intent.action.VIEW");
            Bundle bundle=new Bundle();
            // hidden_tool_bar is set to false, unlike the grid items that set hidden_share_btn.
            bundle.putBoolean("hidden_tool_bar",false);
            i.putExtra("bundle",bundle);

            context.startActivity(i);
            HashMap<String, String> params = new HashMap<>();
            params.put("msg_type", "" + messageType);
            params.put("msg_id", "" + info.getId());
            // The activity starts before tracking. Unlike most view models here, this event passes
            // null instead of PageTracker.currentPagePath.
            PageTracker.trackEvent("WMZY-APP-10115",params,"click",null);
        }

    }

}
