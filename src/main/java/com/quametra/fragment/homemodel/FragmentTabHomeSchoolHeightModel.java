/*
 * Backs a home section built from a list of HeighSalaryMajorList entries. setData stores the
 * fragment, list and user, and refreshItems turns each entry into a grid item model while hasItems
 * and itemCount follow the list size. Its click commands either open a web page or start the login
 * screen, depending on the login state read at click time.
 */
package com.quametra.fragment.homemodel;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.HeighSalaryMajorList;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.utils.WebUrls;

import aona.architecture.commen.ipin.web.WebActivity;

import com.quametra.BR;
import com.quametra.R;
import com.quametra.adapter_model.GrideSchoolHeighViewModel;
import com.quametra.fragment.TabHomeFragment;
import com.quametra.module_login.LoginActivity;
import com.quametra.tracking.PageTracker;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FragmentTabHomeSchoolHeightModel extends BaseViewModel {

    public ObservableField<Boolean> hasItems = new ObservableField<Boolean>(false);
    public ObservableField<Integer> itemCount = new ObservableField<Integer>(0);

    public ItemBinding<GrideSchoolHeighViewModel> itemBinding = ItemBinding.of(BR.vm,  R.layout.custom_school_heigh_layout);
    public ObservableList<GrideSchoolHeighViewModel> items = new ObservableArrayList<>();
    TabHomeFragment fragment;

    public BindingCommand schoolCommand = new BindingCommand<>(() -> {
        onSchoolClick();
    });

    public BindingCommand loginCommand = new BindingCommand<>(() -> {
        goToLogin();
    });

    Application application;

    public FragmentTabHomeSchoolHeightModel(Application application) {
        super(application);
        this.application = application;
    }

    UserInfo userInfo;
    List<HeighSalaryMajorList> majorList;

    /**
     * Resets itemCount before rebuilding; majorList must be non-null, because refreshItems reads
     * its size.
     */
    public void setData(TabHomeFragment _fragment, List<HeighSalaryMajorList> data, UserInfo _userInfo)
    {
        userInfo = _userInfo;
        fragment = _fragment;
        majorList = data;
        itemCount.set(0);
        refreshItems();
    }

    /**
     * Clears first so each call replaces the items; an empty list leaves hasItems false and
     * itemCount at 0.
     */
    public void refreshItems()
    {
        items.clear();
        if(majorList.size() > 0)
        {
            for(HeighSalaryMajorList item : majorList)
            {
                GrideSchoolHeighViewModel model = new GrideSchoolHeighViewModel(application);
                model.bind(fragment, item);
                items.add(model);
            }
        }


        if(items.size() > 0)
            hasItems.set(true);
        else
            hasItems.set(false);

        itemCount.set(items.size());
    }

    /**
     * Re-reads the user from the store, so a login made since setData counts. When logged in, it
     * tracks the click and opens WebActivity with WebUrls.salaryRankUrl, an empty title and an
     * empty bundle. Otherwise it starts LoginActivity for a result with request code 0.
     */
    private void onSchoolClick()
    {
        userInfo = UserInfoStore.getUserInfo();

        if(userInfo.isLogin())
        {
            PageTracker.trackEvent("WMZY-APP-10273",
                    new HashMap<String, String>(),
                    "click", PageTracker.currentPagePath);
            Bundle bundle = new Bundle();
            Intent intent = new Intent(fragment.getActivity(), WebActivity.class);

            intent.putExtra("bundle", bundle);
            intent.putExtra("key_url", WebUrls.salaryRankUrl);
            intent.putExtra("key_title", "");
            fragment.startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
            fragment.startActivityForResult(intent,0);
        }
    }

    /**
     * Opens login without checking state, using the same request code 0 as the logged-out branch
     * above.
     */
    private void goToLogin()
    {
        Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
        fragment.startActivityForResult(intent,0);
    }
}
