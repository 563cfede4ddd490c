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

import com.bumptech.glide.c_2;
import com.bumptech.glide.request.a.f;
import com.bumptech.glide.request.b.d;
import com.quametra.tracking.PageTracker;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.a.b;

public class CommonViewModel extends BaseViewModel {

    Context context;
    public static AdInfo currentAd=new AdInfo();

    f<Drawable>imageTarget=new f<Drawable>() {
        @Override
        public void a(Drawable drawable, @Nullable d<? super Drawable> d) {
            CommonViewModel.this.image.set(drawable);
        }
    };

    public ObservableField<Drawable>image=new ObservableField<>();;
    public ObservableField<String>url=new ObservableField<>();
    public ObservableField<String>title=new ObservableField<>();
    public b adClickCommand;
    public b noopCommand;


    public CommonViewModel(@NonNull Application application) {
        super(application);
        CommonViewModel adId2VM=this;
        adClickCommand=new b(()->adId2VM.onAdClick());
        noopCommand=new b(()->noop());
    }


    private void onAdClick(){

        // The page opens before the id check, so an ad with id 0 still launches but sends no click
        // event.
        String jumppingUrl=url.get();
        WebLauncher.launch(this.context,jumppingUrl,"",false);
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
     * Also stores the context that onAdClick launches from, so bind must precede any click.
     */
    public void bind(Context context, AdInfo ad){

        currentAd=ad;
        // The image loads asynchronously and reaches image through imageTarget.
        c_2.b(context).a(ad.getImg_url()).a(imageTarget);
        this.url.set(ad.getSkip_url());
        this.title.set(ad.getTitle());
        this.context=context;

    }


}
