/*
 * Backs one ad banner. bind stores the link, title, id and context, then loads the image through
 * Glide into a target that writes the drawable into the observable image field. When the id is 0
 * it loads the default banner resource instead. clickCommand runs onAdClick, which records a click
 * for a nonzero id and opens the stored link in WebActivity. bind must run before any click,
 * because the click starts the activity from the stored context.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quametra.R;
import com.quametra.tracking.PageTracker;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class Ad2ViewModel extends BaseViewModel {

    Context context;

    /**
     * This Glide target copies each loaded drawable into image, so data binding sees the picture
     * only after the load finishes.
     */
    SimpleTarget<Drawable> imageTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(Drawable drawable, @Nullable Transition<? super Drawable> d) {
            Ad2ViewModel.this.image.set(drawable);
        }
    };

    public ObservableField<Drawable>image=new ObservableField<>();;
    public ObservableField<String>url=new ObservableField<>();
    public ObservableField<String>title=new ObservableField<>();
    public BindingCommand clickCommand;
    int adId;

    public Ad2ViewModel(@NonNull Application application) {
        super(application);
        Ad2ViewModel ad2VM=this;
        clickCommand=new BindingCommand(()->ad2VM.onAdClick());
    }

    public void bind(Context context,int ad_id,String imageUrl,String url,String title){

        this.url.set(url);
        adId=ad_id;
        this.title.set(title);
        this.context=context;
        // An id of 0 loads R.drawable.app_banner_default and ignores imageUrl. onAdClick also
        // skips tracking for id 0.
        if(ad_id!=0)
            Glide.with(context).load(imageUrl).into(imageTarget);
        else {
            int defResId=R.drawable.app_banner_default;
            Glide.with(context).asDrawable().load(Integer.valueOf(defResId)).into(imageTarget);
        }


    }

    private void onAdClick(){
        Bundle bundle=new Bundle();
        // A missing or empty link makes the banner do nothing on click: no tracking and no page.
        // This check comes first, so it also covers nonzero ids.
        if(url.get()==null||url.get().isEmpty())
            return;
        if(adId!=0) {
            HashMap<String, String> params = new HashMap<>();
            // The id is sent as text, so 42 becomes "42".
            params.put("ad_id", "" + adId);
            PageTracker.trackEvent("WMZY-APP-10239", params, "click", PageTracker.currentPagePath);
        }
        // The intent carries an empty bundle under "bundle", plus key_url and key_title taken from
        // the current observable values.
        Intent intent=new Intent(context, WebActivity.class);
        intent.putExtra("bundle",bundle);
        intent.putExtra("key_url",url.get());
        intent.putExtra("key_title", title.get());
        context.startActivity(intent);

    }

}
