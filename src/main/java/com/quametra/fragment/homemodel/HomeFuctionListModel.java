/*
 * Holds a bindable grid of GrideViewModel items, each bound to the vm variable of
 * custom_module_layout, with an item count that starts at zero; this class itself never adds
 * items.
 */
package com.quametra.fragment.homemodel;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.quametra.BR;
import com.quametra.R;
import com.quametra.adapter_model.GrideViewModel;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class HomeFuctionListModel extends BaseViewModel {
    public ItemBinding<GrideViewModel> itemBinding =
            ItemBinding.of(BR.vm, R.layout.custom_module_layout);

    Application application;
    public ObservableList<GrideViewModel> gridItems = new ObservableArrayList<>();

    public ObservableField<Integer> itemCount = new ObservableField<>(0);

    public HomeFuctionListModel(Application application ) {
        super(application);
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing before nulling notifies bound adapters that the list emptied; afterwards
        // gridItems is null, so nothing may read it once destroyed.
        gridItems.clear();
        gridItems = null;
    }
}
