/*
 * Declares the binding for one high-salary major tile: the tile layout and four text views are
 * public, and the GrideSchoolHeighViewModel field is the model the implementing class reads to
 * fill the texts, style the salary and attach the click.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.adapter_model.GrideSchoolHeighViewModel;

/**
 * Binding of custom_school_heigh_layout: one high-salary major tile of the home tab.
 */
public abstract class CustomSchoolHeighLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final TextView majorNameText;
    @NonNull
    public final TextView categoryText;
    /**
     * The salary figure; the implementing class applies the custom font to this view only, not to
     * its label.
     */
    @NonNull
    public final TextView salaryText;
    /**
     * The caption shown beside the salary figure, filled from the model's salaryLabel field.
     */
    @NonNull
    public final TextView salaryLabelText;
    @Bindable
    protected GrideSchoolHeighViewModel viewModel;

    /**
     * Arguments follow the mapped-array order: container, major name, category, salary, salary
     * label; the subclass casts each before handing it here.
     */
    protected CustomSchoolHeighLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout itemLayout, TextView majorNameText, TextView categoryText, TextView salaryText
        , TextView salaryLabelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
        this.majorNameText = majorNameText;
        this.categoryText = categoryText;
        this.salaryText = salaryText;
        this.salaryLabelText = salaryLabelText;
    }

    public abstract void setViewModel(@Nullable GrideSchoolHeighViewModel viewModel);
}
