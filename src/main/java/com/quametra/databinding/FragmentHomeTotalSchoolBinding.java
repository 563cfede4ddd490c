/*
 * Keeps the saved-schools section's eleven views and the bindable FragmentTabHomeSchoolModel
 * field. The constructor only assigns the references, and the setViewModel contract is left to a
 * subclass.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quametra.fragment.homemodel.FragmentTabHomeSchoolModel;

/**
 * Binding of fragment_home_total_school: the saved-schools section of the home tab.
 */
public abstract class FragmentHomeTotalSchoolBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView schoolRecycler;
    @NonNull
    public final LinearLayout addScoreLayout;
    /**
     * emptyLayout and schoolListLayout are separate containers, so whichever code changes one's
     * visibility must also handle the other.
     */
    @NonNull
    public final ConstraintLayout emptyLayout;
    @NonNull
    public final ConstraintLayout schoolListLayout;
    @NonNull
    public final LinearLayout schoolGridLayout;
    @NonNull
    public final LinearLayout moreLayout;
    @NonNull
    public final TextView emptyTextView;
    @NonNull
    public final TextView addScoreText;
    @NonNull
    public final TextView mOpenWeb;
    @NonNull
    public final TextView mScoreText;
    @Bindable
    protected FragmentTabHomeSchoolModel mViewModel;

    protected FragmentHomeTotalSchoolBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, RecyclerView schoolRecycler, LinearLayout addScoreLayout
        , ConstraintLayout emptyLayout, ConstraintLayout schoolListLayout, LinearLayout schoolGridLayout
        , LinearLayout moreLayout, TextView emptyTextView, TextView addScoreText, TextView mOpenWeb
        , TextView mScoreText) {
        // The parent keeps the root and the slot count. The view arguments are marked @NonNull but
        // are not checked here, so a null would surface only when a field is used.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.schoolRecycler = schoolRecycler;
        this.addScoreLayout = addScoreLayout;
        this.emptyLayout = emptyLayout;
        this.schoolListLayout = schoolListLayout;
        this.schoolGridLayout = schoolGridLayout;
        this.moreLayout = moreLayout;
        this.emptyTextView = emptyTextView;
        this.addScoreText = addScoreText;
        this.mOpenWeb = mOpenWeb;
        this.mScoreText = mScoreText;
    }

    /**
     * Abstract, so the subclass decides how the model is stored and when the views are refreshed.
     */
    public abstract void setViewModel(@Nullable FragmentTabHomeSchoolModel viewModel);
}
