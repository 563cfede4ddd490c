/*
 * View model for a tappable image with a link. loadAd starts the Glide load into a target whose
 * callback fills the drawable field, then records link, title and context, and clickCommand opens
 * WebActivity with the link. The click passes only the link, both inside the "bundle" extra and as
 * "key_url"; the title is held for binding but not sent.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class CommonViewModel extends BaseViewModel {
    Context context;

    //关于广告的相关信息，点击事件参数
    public ObservableField<Drawable> drawable = new ObservableField<>();
    public ObservableField<String> url = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    /**
     * Glide's callback writes the loaded image into the drawable field for the bound view.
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

    public CommonViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The load starts before the other fields are set; its callback touches only drawable, so that
     * order does not affect link, title or context.
     */
    public void loadAd(Context context, String img, String url, String alt) {
        //加载图片
        Glide.with(context).load(img).into(drawableTarget);
        this.url.set(url);
        this.title.set(alt);
        this.context = context;
    }

    private void openWebPage() {
        Bundle bundle = new Bundle();

        bundle.putString("url", url.get());

        // Uses the context stored by loadAd, so a click before loadAd has no context to start
        // from.
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("bundle", bundle);
        starter.putExtra("key_url", url.get());
        context.startActivity(starter);
    }

    private static void doNothing() {
        Bundle bundle = new Bundle();
    }
}
