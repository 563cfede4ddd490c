/*
 * Abstract base of activity_main_lab's binding. The constructor keeps the pager and five tab rows,
 * each a LinearLayout with an icon and a text. The concrete binding's setViewModel stores the
 * FragmentTabMainModel.
 */
package com.quametra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.model.FragmentTabMainModel;

/**
 * Binding of activity_main_lab: the view model and its views viewPager, llTabItemHome, tabHomeIcon, tabHomeText, llTabItemSecond, tabSecondIcon, tabSecondText, llTabItemMain, tabMainIcon, tabMainText, llTabItemThird, tabThirdIcon, tabThirdText, llTabItemMy, tabMyIcon, tabMyText.
 */
public abstract class ActivityMainLabBinding extends ViewDataBinding {
    @NonNull
    public final com.quametra.common.NoScrollViewPager viewPager;
    /**
     * The tab rows come in the order Home, Second, Main, Third, My, each given as row, icon, then
     * text. The constructor's parameters keep that same order, and swapping two of them would wire
     * the wrong views to a tab.
     */
    @NonNull
    public final android.widget.LinearLayout llTabItemHome;
    @NonNull
    public final android.widget.ImageView tabHomeIcon;
    @NonNull
    public final android.widget.TextView tabHomeText;
    @NonNull
    public final android.widget.LinearLayout llTabItemSecond;
    @NonNull
    public final android.widget.ImageView tabSecondIcon;
    @NonNull
    public final android.widget.TextView tabSecondText;
    @NonNull
    public final android.widget.LinearLayout llTabItemMain;
    @NonNull
    public final android.widget.ImageView tabMainIcon;
    @NonNull
    public final android.widget.TextView tabMainText;
    @NonNull
    public final android.widget.LinearLayout llTabItemThird;
    @NonNull
    public final android.widget.ImageView tabThirdIcon;
    @NonNull
    public final android.widget.TextView tabThirdText;
    @NonNull
    public final android.widget.LinearLayout llTabItemMy;
    @NonNull
    public final android.widget.ImageView tabMyIcon;
    @NonNull
    public final android.widget.TextView tabMyText;
    /**
     * Set only through the abstract setViewModel, which the concrete binding implements.
     */
    @Bindable
    protected FragmentTabMainModel viewModel;

    /**
     * The concrete binding passes the views it found when mapping the inflated layout, in the
     * order the fields are declared. _localFieldCount is the number of observable slots it
     * watches.
     */
    protected ActivityMainLabBinding(Object _bindingComponent, View _root, int _localFieldCount, com.quametra.common.NoScrollViewPager viewPager, android.widget.LinearLayout llTabItemHome, android.widget.ImageView tabHomeIcon, android.widget.TextView tabHomeText, android.widget.LinearLayout llTabItemSecond, android.widget.ImageView tabSecondIcon, android.widget.TextView tabSecondText, android.widget.LinearLayout llTabItemMain, android.widget.ImageView tabMainIcon, android.widget.TextView tabMainText, android.widget.LinearLayout llTabItemThird, android.widget.ImageView tabThirdIcon, android.widget.TextView tabThirdText, android.widget.LinearLayout llTabItemMy, android.widget.ImageView tabMyIcon, android.widget.TextView tabMyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.llTabItemHome = llTabItemHome;
        this.tabHomeIcon = tabHomeIcon;
        this.tabHomeText = tabHomeText;
        this.llTabItemSecond = llTabItemSecond;
        this.tabSecondIcon = tabSecondIcon;
        this.tabSecondText = tabSecondText;
        this.llTabItemMain = llTabItemMain;
        this.tabMainIcon = tabMainIcon;
        this.tabMainText = tabMainText;
        this.llTabItemThird = llTabItemThird;
        this.tabThirdIcon = tabThirdIcon;
        this.tabThirdText = tabThirdText;
        this.llTabItemMy = llTabItemMy;
        this.tabMyIcon = tabMyIcon;
        this.tabMyText = tabMyText;
    }

    public abstract void setViewModel(FragmentTabMainModel viewModel);
}
