package com.quametra.module.major;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quametra.R;

/**
 * A list that drops down below the view that opened it; a touch outside closes it.
 */
public class DropDownPopupWindow extends PopupWindow {
    private final ListView listView;

    public DropDownPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.view_popupwindow_career, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView = (ListView) getContentView().findViewById(R.id.listview_career);
        // Without a background an outside touch would not close the window.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public DropDownPopupWindow setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
        return this;
    }

    /** The listener gets the list as parent, so getItemAtPosition gives the tapped option. */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
