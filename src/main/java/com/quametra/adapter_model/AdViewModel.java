/*
 * Backs an ad banner. Its image arrives through imageTarget into the image field, and
 * adClickCommand opens url in WebActivity with title as the page title. noopCommand is a second
 * command bound to a method with no visible effect. context is package-private and is not assigned
 * anywhere in this class, so it must be set before openAd runs.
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

import aona.architecture.commen.ipin.web.WebActivity;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class AdViewModel extends BaseViewModel {

    Context context;

    SimpleTarget<Drawable> imageTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(Drawable drawable, @Nullable Transition<? super Drawable> d) {
            AdViewModel.this.image.set(drawable);
        }
    };

    public ObservableField<Drawable>image=new ObservableField<>();
    public ObservableField<String>url=new ObservableField<>();
    public ObservableField<String>title=new ObservableField<>();
    public BindingCommand adClickCommand;
    public BindingCommand noopCommand;

    public AdViewModel(@NonNull Application application) {
        super(application);
        AdViewModel adVM=this;
        adClickCommand=new BindingCommand(()->adVM.openAd());
        noopCommand=new BindingCommand(()->noop());
    }

    private void openAd(){
        // A missing or empty url returns before any intent is built, so the context is not touched
        // in that case.
        if(url.get()==null||url.get().isEmpty())
            return;
        // Extras follow the same keys as the other ad view models here: an empty bundle, key_url
        // and key_title.
        Bundle bundle=new Bundle();
        Intent intent=new Intent(context, WebActivity.class);
        intent.putExtra("bundle",bundle);
        intent.putExtra("key_url",url.get());
        intent.putExtra("key_title", title.get());
        context.startActivity(intent);

    }

    private static void noop(){
        Bundle bundle=new Bundle();
    }

}
