/*
 * Backs an ad slot described by an AdInfo. bind stores the ad, context, skip link and title, and
 * loads the ad image via Glide into the observable image field. adClickCommand passes the link to
 * WebLauncher and then records a click for an ad with a nonzero id. bind must run before a click,
 * since the launch uses the stored context.
 */
package com.quametra.adapter_model;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import anno.httpconnection.httpslib.enity.AdInfo;

import aona.architecture.commen.ipin.web.WebLauncher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quametra.tracking.PageTracker;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class CommonViewModel extends BaseViewModel {

    Context context;
    /**
     * Starts as a new AdInfo rather than null, so currentAd.getId() can be called even before bind
     * replaces it.
     */
    public AdInfo currentAd=new AdInfo();

    SimpleTarget<Drawable> imageTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(Drawable drawable, @Nullable Transition<? super Drawable> d) {
            CommonViewModel.this.image.set(drawable);
        }
    };

    public ObservableField<Drawable>image=new ObservableField<>();;
    public ObservableField<String>url=new ObservableField<>();
    public ObservableField<String>title=new ObservableField<>();
    public BindingCommand adClickCommand;
    public BindingCommand noopCommand;


    public CommonViewModel(@NonNull Application application) {
        super(application);
        CommonViewModel adId2VM=this;
        adClickCommand=new BindingCommand(()->adId2VM.onAdClick());
        noopCommand=new BindingCommand(()->noop());
    }


    private void onAdClick(){

        String jumppingUrl=url.get();
        // The page opens before the id check, so an ad with id 0 still navigates but sends no
        // click event. url is passed as is, with no null or empty check in this method.
        WebLauncher.openWebPage(this.context,jumppingUrl,"",false);
        if(currentAd.getId()==0)
            return;
        HashMap<String, String> params = new HashMap<>();
        params.put("ad_id", "" + currentAd.getId());
        PageTracker.trackEvent("WMZY-APP-10120", params, "click", PageTracker.currentPagePath);

    }

    private static void noop(){
        Bundle bundle=new Bundle();
    }
    /**
     * currentAd is replaced by reference, and onAdClick later reads its id from that same object.
     * The Glide load uses the context parameter directly; the field is stored afterwards for
     * clicks.
     */
    public void bind(Context context, AdInfo ad){

        currentAd=ad;
        Glide.with(context).load(ad.getImg_url()).into(imageTarget);
        this.url.set(ad.getSkip_url());
        this.title.set(ad.getTitle());
        this.context=context;

    }


}
