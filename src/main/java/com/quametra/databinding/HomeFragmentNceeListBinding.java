/*
 * Declares the binding type for a layout with a LinearLayout, a title TextView and a RecyclerView,
 * plus a bindable HomeNceeListModel that a concrete subclass applies through setModel.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quametra.fragment.homemodel.HomeNceeListModel;

public abstract class HomeFragmentNceeListBinding extends ViewDataBinding {
  public final LinearLayout layout;

  public final TextView title;

  public final RecyclerView recyclerView;

  @Bindable
  protected HomeNceeListModel model;

  /**
   * _localFieldCount is how many observables the subclass can register; the three views are stored
   * as given.
   */
  protected HomeFragmentNceeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layout, TextView title, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.title = title;
    this.recyclerView = recyclerView;
  }

  public abstract void setModel(HomeNceeListModel model);

}
