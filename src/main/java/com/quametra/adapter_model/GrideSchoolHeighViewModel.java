/*
 * Backs one high-salary major tile on the home tab. bind copies the major name and category, sets
 * a fixed label, and turns salary_factor into a whole number of hundreds for display. On click, a
 * logged-out user is sent to LoginActivity. Otherwise a click event is recorded and the major's
 * detail page opens in WebActivity with the share button hidden. bind must run first, because the
 * click reads the stored fragment and entry.
 */
package com.quametra.adapter_model;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.HeighSalaryMajorList;
import anno.httpconnection.httpslib.enity.UserInfo;

import anno.httpconnection.httpslib.utils.WebUrls;

import aona.architecture.commen.ipin.web.WebActivity;

import com.quametra.fragment.TabHomeFragment;
import com.quametra.module_login.LoginActivity;
import com.quametra.tracking.PageTracker;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class GrideSchoolHeighViewModel extends BaseViewModel {

    public ObservableField<String>majorCategory=new ObservableField<>();
    public ObservableField<String>majorName=new ObservableField<>();
    public ObservableField<String>salaryText=new ObservableField<>();
    public ObservableField<String>salaryLabel=new ObservableField<>();
    public BindingCommand clickCommand;
    public HeighSalaryMajorList majorInfo;
    TabHomeFragment fragment;


    public GrideSchoolHeighViewModel(@NonNull Application application) {
        super(application);
        GrideSchoolHeighViewModel gsh=this;
        clickCommand=new BindingCommand(()->gsh.openMajorDetail());

    }

    public void bind(TabHomeFragment fragment, HeighSalaryMajorList info){


        this.fragment=fragment;
        majorInfo=info;
        salaryLabel.set("毕业5年月薪");
        // getMajorBasicInfo() is dereferenced here and again in openMajorDetail, so each bound
        // entry needs it non-null.
        majorName.set(info.getMajorBasicInfo().getMajor_name());
        majorCategory.set(info.getMajorBasicInfo().getMajor_category_name());
        // 以百为单位四舍五入
        int salary= Integer.valueOf(info.getSalary_factor());
        // Counts whole hundreds and rounds up from a remainder of 50. So 8449 gives 84, 8450
        // gives 85, and 8499 gives 85.
        int k=salary/100;
        int rest=salary%100;
        if(rest>=50)
            ++k;
        // Only the number of hundreds is stored, for example "85". No unit is appended here.
        salaryText.set(k+"");

    }

    private void openMajorDetail(){
        UserInfo info= UserInfoStore.getUserInfo();
        // Login is checked at click time, not at bind time, so a user who logs in later gets the
        // detail page on the next tap.
        if(!info.isLogin()) {
//          进入登录
            Intent intent=new Intent(fragment.getContext(), LoginActivity.class);
            // Started from the host activity rather than the fragment, so the result with request
            // code 0 goes to the activity's onActivityResult.
            fragment.getActivity().startActivityForResult(intent,0);
            return;
        }
        else{
            HashMap<String,String> params=new HashMap<>();
            // The same major id feeds both the tracking event and the detail URL below.
            params.put("major_id",majorInfo.getMajorBasicInfo().getMajor_id());
            PageTracker.trackEvent("WMZY-APP-10274",params,"click",PageTracker.currentPagePath);
            Intent intent=new Intent(fragment.getContext(), WebActivity.class);
            // The result is viewMajorUrl + "/major/detail?major_id=" + id + "&tab=2", so id 123
            // yields ".../major/detail?major_id=123&tab=2".
            intent.putExtra("key_url",WebUrls.viewMajorUrl+"/major/detail?major_id="+majorInfo.getMajorBasicInfo().getMajor_id()+"&tab=2");
            intent.setAction("android.intent.action.VIEW");
            Bundle bundle=new Bundle();
            bundle.putBoolean("hidden_share_btn",true);
            intent.putExtra("bundle",bundle);
            fragment.startActivity(intent);
        }

    }
}
