package com.quametra.module_login.model;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * The default top bar: a back button and a title.
 */
public class ToolBarModel extends BaseViewModel {

    public ObservableField<String> title = new ObservableField<>("");

    /**
     * Back goes through the page's own back handling, so a page that holds the user keeps doing so.
     */
    public View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getContext() instanceof Activity) {
                ((Activity) v.getContext()).onBackPressed();
            }
        }
    };

    public ToolBarModel(@NonNull Application application) {
        super(application);
    }

    public void setTitle(String title) {
        this.title.set(title);
    }
}
