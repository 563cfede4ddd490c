/*
 * Binds the fragment_second_total layout to a FragmentTabSecondModel; its lifecycle overrides only
 * call the superclass, so the screen's behavior lives in the layout and the view model.
 */
package com.quametra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quametra.R;
import com.quametra.databinding.FragmentSecondTotalBinding;
import com.quametra.model.FragmentTabSecondModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class TabSecondFragment extends BaseFragment<FragmentSecondTotalBinding,FragmentTabSecondModel> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
    }
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Data binding names FragmentSecondTotalBinding after this layout, so the layout and the
        // type argument must change together.
        return R.layout.fragment_second_total;
    }

    @Override
    public int initVariableId() {
        // ViewModel 的绑定变量 id
        return 6;
    }
}
