/*
 * Backs one school row in a grid. bind stores the context and school and picks a tag drawable from
 * tagLevel unless the stored ncee type is 3. It then sets the enrollment code label, loads the
 * logo through Glide into the logo field, and fills name and city. clickCommand records a click
 * carrying the school id and opens the school detail page in WebActivity with the share button
 * hidden. bind must run before a click, since the click uses the stored context and school.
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

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.NceeTypeConfig;
import anno.httpconnection.httpslib.enity.SchoolList;
import anno.httpconnection.httpslib.log.LogUtil;

import anno.httpconnection.httpslib.utils.WebUrls;

import aona.architecture.commen.ipin.web.WebActivity;

import com.android.volley.VolleyLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quametra.R;
import com.quametra.tracking.PageTracker;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class GrideSchoolViewModel extends BaseViewModel {


    public ObservableField<String>city=new ObservableField<>();
    public ObservableField<Drawable>logo=new ObservableField<>();
    public ObservableField<String>name=new ObservableField<>();
    public ObservableField<String>enrollCode=new ObservableField<>();
    public BindingCommand clickCommand;
    public ObservableField<Drawable>tag=new ObservableField<>();


    public SchoolList school;
    Context context;

    SimpleTarget<Drawable> logoTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(Drawable drawable, @Nullable Transition<? super Drawable> d) {
            GrideSchoolViewModel.this.logo.set(drawable);
        }
    };

    public GrideSchoolViewModel(@NonNull Application application) {
        super(application);
        GrideSchoolViewModel gs=this;
        clickCommand=new BindingCommand(()->gs.openSchoolDetail());
    }

    public void bind(Context context, int tagLevel, SchoolList info){

        this.context=context;
        this.school=info;
        NceeTypeConfig nceeTypeConfig=UserInfoStore.getNceeTypeConfig();
        // Reads the ncee type config from UserInfoStore and logs it under Volley's tag. The config
        // is dereferenced right away, so it must be non-null when bind runs.
        LogUtil.log(VolleyLog.TAG,"getMessage: nceeTypeConfig.getNcee_type"+nceeTypeConfig.getNcee_type());
        // For ncee type 3 the tag field is not touched, so it keeps its previous value, or null if
        // no earlier bind set one.
        if(nceeTypeConfig.getNcee_type()!=3)
        {
            Drawable drawable;
            // Levels 1, 2 and 3 each select their own drawable. Any other value, such as 0 or 5,
            // falls through to school_nan_tag.
            if(tagLevel==1) {
                drawable = context.getDrawable(R.drawable.school_bao_tag);
            }
            else if(tagLevel==2){
                drawable = context.getDrawable(R.drawable.school_wen_tag);
            }
            else if(tagLevel==3){
                drawable = context.getDrawable(R.drawable.school_chong_tag);
            }
            else {
                drawable = context.getDrawable(R.drawable.school_nan_tag);
            }
            tag.set(drawable);
        }

        // Plain string concatenation, so a null code is displayed as the text "null" after the
        // prefix.
        enrollCode.set("招生代码:"+info.getEnroll_unit_code());
        Glide.with(context).load(info.getSch_logo()).into(logoTarget);
        name.set(info.getSch_name());
        city.set(info.getCity_id_desc());


    }

    private void openSchoolDetail(){
        HashMap<String,String >params=new HashMap<>();
        params.put("school_id",school.getSch_id());
        // The event is recorded on every click, before the page opens.
        PageTracker.trackEvent("WMZY-APP-10278",params,"click",PageTracker.currentPagePath);

        Intent intent=new Intent(context, WebActivity.class);
        intent.putExtra("key_url",WebUrls.schoolDetailUrl+"?sch_id="+school.getSch_id());
        intent.setAction("android.intent.action.VIEW");
        Bundle bundle=new Bundle();
        // hidden_share_btn is set to true in the bundle passed under "bundle", matching the major
        // detail page.
        bundle.putBoolean("hidden_share_btn",true);
        intent.putExtra("bundle",bundle);
        context.startActivity(intent);
    }
}
