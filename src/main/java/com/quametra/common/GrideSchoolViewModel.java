/*
 * View model for one school cell in a grid. bindSchool stores the context and SchoolList entry,
 * picks a tag icon from schoolType, fills code, name and city text, and starts a Glide load of the
 * logo into a target that sets the logo field. clickCommand opens the school detail page in
 * WebActivity, building the URL from the stored school id, so bindSchool must run before any
 * click.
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

import anno.httpconnection.httpslib.enity.SchoolList;
import anno.httpconnection.httpslib.utils.WebUrl;

import aona.architecture.commen.ipin.web.WebActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quametra.R;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class GrideSchoolViewModel extends BaseViewModel {

    Context context;

    public ObservableField<String> cityDesc = new ObservableField<>();
    public ObservableField<Drawable> logo = new ObservableField<>();
    public SchoolList schoolInfo;
    /**
     * Glide's callback stores the loaded logo in the observable field so the bound image updates.
     */
    SimpleTarget<Drawable> logoTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            logo.set(resource);
        }
    };
    public ObservableField<String> schoolName = new ObservableField<>();
    public ObservableField<String> enrollCode = new ObservableField<>();
    public ObservableField<Drawable> tagIcon = new ObservableField<>();

    //封装了一个Command
    public me.goldze.mvvmhabit.binding.command.BindingCommand clickCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(() -> {
        openSchoolPage();
    });


    public GrideSchoolViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Context and entry are stored first because openSchoolPage reads both later.
     */
    public void bindSchool(Context context, int schoolType, SchoolList schoolInfo) {
        this.context = context;
        this.schoolInfo = schoolInfo;
        //设置图标
        if (schoolType != 0)
            tagIcon.set(
                    schoolType == 1 ? context.getDrawable(R.drawable.school_bao_tag) :
                            (schoolType == 2 ? context.getDrawable(R.drawable.school_wen_tag) : context.getDrawable(R.drawable.school_chong_tag)));
        //设置代码
        enrollCode.set("招生代码:"+ schoolInfo.getEnroll_unit_code());
        //设置logo
        Glide.with(context).load(schoolInfo.getSch_logo()).into(logoTarget);
        //名称
        schoolName.set(schoolInfo.getSch_name());
        //城市介绍
        cityDesc.set( schoolInfo.getCity_id_desc());
    }

    private void openSchoolPage() {
        // 跳转到院校详情
        Intent starter = new Intent(context, WebActivity.class);
        // For sch_id 123 the URL is WebUrl.SCHOOL_DETAIL followed by "?sch_id=123".
        starter.putExtra("key_url", WebUrl.SCHOOL_DETAIL + "?sch_id=" + schoolInfo.getSch_id());
        starter.setAction(Intent.ACTION_VIEW);
        Bundle bundle = new Bundle();
        // The hidden_share_btn flag reaches WebActivity inside the "bundle" extra.
        bundle.putBoolean("hidden_share_btn", true);
        starter.putExtra("bundle", bundle);
        context.startActivity(starter);
    }

}
