/*
 * Holds the grid items for a RecyclerView that is bound through data binding. items feeds the
 * adapter, itemBinding maps each GrideViewModel to custom_module_layout, and selectedIndex tracks
 * a selection that starts at 0.
 */
package com.quametra.fragment.home;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.quametra.R;
import com.quametra.common.GrideViewModel;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class HomeFuctionListModel extends BaseViewModel {
  Application application;

  public HomeFuctionListModel(Application application) {
    super(application);
    this.application = application;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing the ObservableArrayList first notifies any bound adapter of the removal. After
    // onDestroy the field is null and must not be read again.
    items.clear();
    items = null;
  }

  //给RecyclerView添加ObservableList
  public ObservableList<GrideViewModel> items = new ObservableArrayList<>();
  //给RecyclerView添加ItemBinding
  public ItemBinding<GrideViewModel> itemBinding = ItemBinding.of(
      3, R.layout.custom_module_layout);
  public ObservableField<Integer> selectedIndex = new ObservableField<>(0);
}
