/*
 * Base type that keeps the high-salary section's five view references and the bindable model
 * field, leaving setModel and all binding logic to a subclass.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quametra.fragment.homemodel.FragmentTabHomeSchoolHeightModel;

/**
 * Binding of fragment_home_heigh_school: the high-salary majors section of the home tab.
 */
public abstract class FragmentHomeHeighSchoolBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView moreText;
    @NonNull
    public final HorizontalScrollView listLayout;
    @NonNull
    public final RecyclerView majorRecycler;
    @NonNull
    public final TextView loginText;
    @Bindable
    protected FragmentTabHomeSchoolHeightModel mModel;

    protected FragmentHomeHeighSchoolBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout, TextView moreText, HorizontalScrollView listLayout, RecyclerView majorRecycler
        , TextView loginText) {
        // _localFieldCount sizes the parent's table of observable slots; the implementation passes
        // 3.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.moreText = moreText;
        this.listLayout = listLayout;
        this.majorRecycler = majorRecycler;
        this.loginText = loginText;
    }

    /**
     * The implementation stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setModel(@Nullable FragmentTabHomeSchoolHeightModel model);
}
