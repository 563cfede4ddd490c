/*
 * Keeps the function grid, its root layout and a bindable HomeFuctionListModel reference. No
 * setter is declared here, and the field is protected, so only a subclass or this package can
 * assign it.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.fragment.homemodel.HomeFuctionListModel;

/**
 * Binding of home_fragment_function_list: the function grid and the model that fills it.
 */
public abstract class HomeFragmentFunctionListBinding extends ViewDataBinding {
    @NonNull
    public final GridView gridView;
    @NonNull
    public final RelativeLayout rootLayout;
    @Bindable
    protected HomeFuctionListModel mModel;

    protected HomeFragmentFunctionListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , GridView gridView, RelativeLayout rootLayout) {
        // The parent keeps the root and the slot count, and the two views are stored unchecked.
        super(_bindingComponent, _root, _localFieldCount);
        this.gridView = gridView;
        this.rootLayout = rootLayout;
    }
}
