/*
 * View model for an ad item that opens its link in WebActivity when clicked. It holds observable
 * fields for the drawable, url and title, a Glide target that publishes a loaded image into the
 * drawable field, and a click command. openWebPage reads the url and title fields at click time
 * and starts WebActivity from the held context, so the context and url must be filled beforehand.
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

import aona.architecture.commen.ipin.web.WebActivity;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class AdViewModel extends BaseViewModel {

    /**
     * Package-visible; openWebPage uses it both to build the Intent and to start the activity.
     */
    Context context;

    //关于广告的相关信息，点击事件参数
    public ObservableField<Drawable> drawable = new ObservableField<>();
    public ObservableField<String> url = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    /**
     * Glide calls back here with the loaded image, which is pushed into the bound drawable field.
     */
    SimpleTarget<Drawable> drawableTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            drawable.set(resource);
        }
    };
    //封装了一个Command
    public me.goldze.mvvmhabit.binding.command.BindingCommand clickCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(() -> {
        openWebPage();
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand noopCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(() -> {
        doNothing();
    });

    public AdViewModel(@NonNull Application application) {
        super(application);
    }


    private void openWebPage() {
        Bundle bundle = new Bundle();

        bundle.putString("url", url.get());

        // The url is sent both inside the "bundle" extra and as "key_url", and the title as
        // "key_title".
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("bundle", bundle);
        starter.putExtra("key_url", url.get());
        starter.putExtra("key_title", title.get());
        context.startActivity(starter);
    }

    private static void doNothing() {
        Bundle bundle = new Bundle();
    }
}
