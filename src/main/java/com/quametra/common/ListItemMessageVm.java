/*
 * View model for one notification row. bindItem formats the push time, fills title and content,
 * and, only when a picture URL is present, flags hasPicture and loads the image through Glide into
 * the picture field. Clicking opens the notification's jump URL in WebActivity and then sends a
 * click tracking event carrying the message type and id, both taken from what bindItem stored.
 */
package com.quametra.common;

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
import com.quametra.analytics.EventTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class ListItemMessageVm extends BaseViewModel {
    Context context;
    NotifyDataInfo notifyInfo;
    //标题
    public ObservableField<String> title = new ObservableField<>("");
    //日期
    public ObservableField<String> time = new ObservableField<>("");
    //内容
    public ObservableField<String> content = new ObservableField<>("");
    //图标
    public ObservableField<Drawable> picture = new ObservableField<>();

    /**
     * Starts false; bindItem sets it on every bind, so it reflects the latest item.
     */
    public ObservableField<Boolean> hasPicture = new ObservableField<>(false);
    int messageType = 0;
    /**
     * Glide's callback stores the loaded image in picture for the bound view.
     */
    SimpleTarget<Drawable> pictureTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            picture.set(resource);
        }
    };
    //封装了一个Command
    public me.goldze.mvvmhabit.binding.command.BindingCommand clickCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(() -> {
        onItemClick();
    });

    public ListItemMessageVm(@NonNull Application application) {
        super(application);
    }

    public void bindItem(Context context, int messageType, NotifyDataInfo notifyDataInfo) {
        notifyInfo = notifyDataInfo;
        //标题
        title.set(notifyDataInfo.getTitle());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        //设置时间
        long timeLong = Long.valueOf(notifyDataInfo.getPush_time());
        time.set(formatter.format(new Date(timeLong)));
        // Null and empty URLs both count as no picture; then no load starts and picture keeps
        // whatever drawable it held.
        if (notifyDataInfo.getMsg_center_pic_url() == null || notifyDataInfo.getMsg_center_pic_url().isEmpty()) {
            hasPicture.set(false);
        } else {
            hasPicture.set(true);
            //设置图标
            Glide.with(context).load(notifyDataInfo.getMsg_center_pic_url()).into(pictureTarget);
        }
        //消息内容
        content.set(notifyDataInfo.getContent());
        // Context and type are stored last; the click handler and tracking read them from here.
        this.context = context;
        this.messageType = messageType;
    }

    private void onItemClick() {

        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("key_url", notifyInfo.getJump_url());
        starter.setAction(Intent.ACTION_VIEW);
        Bundle bundle = new Bundle();
        // The hidden_tool_bar flag set to false reaches WebActivity inside the "bundle" extra.
        bundle.putBoolean("hidden_tool_bar", false);
        starter.putExtra("bundle", bundle);
        context.startActivity(starter);

        // Values are sent as strings; concatenating with "" turns the type and id into text, so
        // type 2 becomes "2".
        final Map<String, String> params = new HashMap<>();
        params.put("msg_type", "" + messageType);
        params.put("msg_id", "" + notifyInfo.getId());
        // Sent after starting the activity, tagged as a click with the two parameters above.
        EventTracker.track("WMZY-APP-10115", params, "click",null);
    }
}
