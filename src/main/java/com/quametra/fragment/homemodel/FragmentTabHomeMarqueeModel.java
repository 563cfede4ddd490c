/*
 * Holds the items and visibility flag for a strip of ads on the home tab. setAds replaces the list
 * and shows the strip only when the data is non-empty, and the bound click command hides it again.
 */
package com.quametra.fragment.homemodel;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import anno.httpconnection.httpslib.enity.AdInfo;

import com.quametra.databinding.FragmentHomeTotalBinding;
import com.quametra.fragment.TabHomeFragment;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class FragmentTabHomeMarqueeModel extends BaseViewModel {
    public ObservableList<AdInfo> adList = new ObservableArrayList<>();
    public ObservableField<Boolean> visible = new ObservableField<>(false);

    /**
     * Clicking only hides the strip; adList keeps its items until the next setAds.
     */
    public BindingCommand clickCommand = new BindingCommand<>(() -> {
        hideMarquee();
    });


    public FragmentTabHomeMarqueeModel(Application application) {
        super(application);
    }

    public void setAds(TabHomeFragment fragment, List<AdInfo> data, FragmentHomeTotalBinding binding)
    {
        // Clearing first makes each call a full replacement rather than an append.
        adList.clear();
        for (AdInfo item : data) {
            adList.add(item);
        }
        if(data.size() > 0)
            visible.set(true);
        else
            visible.set(false);
    }

    private void hideMarquee()
    {
        visible.set(false);
    }
}
