/*
 * Keeps references to the my tab's views, its included top-bar binding and the bindable
 * FragmentTabMyModel field. The constructor takes twenty view and binding arguments but stores
 * fifteen of them. It registers the top bar as a contained binding, and it declares no setter or
 * binding logic.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.quametra.adapter_model.image.RoundImageView;
import com.quametra.fragment.mymodel.FragmentTabMyModel;

/**
 * Binding for the "my" tab layout: header, VIP card, function row, profile rows and the included
 * top bar. Views that only carry an id (my_top_layout, text_user_layout, my_function_layout,
 * iv_my_core, recycle_layout) are passed in but not kept.
 */
public abstract class FragmentMyTotalNewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView headImage;
    @NonNull
    public final RoundImageView avatarImage;
    /**
     * Nested binding for the included top bar. It has its own variables, and nothing here binds
     * them.
     */
    @NonNull
    public final LayoutMyTopbarBinding topBar;
    @NonNull
    public final LinearLayout paddingView;
    @NonNull
    public final ConstraintLayout vipCardLayout;
    @NonNull
    public final TextView nameEdit;
    /** org_jump: the badge icon beside the VIP name. */
    @NonNull
    public final ImageView vipIcon;
    @NonNull
    public final LinearLayout evaluationLayout;
    @NonNull
    public final RecyclerView profitRecycler;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final ImageView vipLogoImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView hintText;
    @Bindable
    protected FragmentTabMyModel mViewModel;

    /**
     * The arguments are positional, and several share a type: six TextViews, four LinearLayouts
     * and four ImageViews. Swapping two of the same type still compiles but stores the wrong view.
     */
    protected FragmentMyTotalNewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView headImage, RoundImageView avatarImage, LayoutMyTopbarBinding topBar, ImageView ivMyCore
            , LinearLayout paddingView, ConstraintLayout vipCardLayout, TextView nameEdit, LinearLayout myFunctionLayout
            , ConstraintLayout myTopLayout, ImageView vipIcon, LinearLayout recycleLayout, LinearLayout evaluationLayout
            , RecyclerView profitRecycler, TextView nameText, TextView textUserLayout, TextView descriptionText
            , TwinklingRefreshLayout refreshLayout, ImageView vipLogoImage, TextView titleText, TextView hintText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headImage = headImage;
        this.avatarImage = avatarImage;
        this.topBar = topBar;
        // Records this binding as the top bar's container immediately after the field is stored.
        setContainedBinding(this.topBar);
        this.paddingView = paddingView;
        this.vipCardLayout = vipCardLayout;
        this.nameEdit = nameEdit;
        this.vipIcon = vipIcon;
        this.evaluationLayout = evaluationLayout;
        this.profitRecycler = profitRecycler;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.refreshLayout = refreshLayout;
        this.vipLogoImage = vipLogoImage;
        this.titleText = titleText;
        this.hintText = hintText;
    }
}
