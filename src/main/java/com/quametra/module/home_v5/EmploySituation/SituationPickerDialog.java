/*
 * Shows a dialog with a title over a single list. Its rows come from a private adapter holding a
 * copy of the items last set. Callers set the title, the items and an item listener; majors and
 * years go to the same adapter, so whichever was set last is shown. The listener reads a tapped
 * item back through the list view it receives as parent. Each row is an item_select_option
 * TextView showing a major's name or the item's string form.
 */
package com.quametra.module.home_v5.EmploySituation;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quametra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list to pick a major (items are SituationMajorModel) or a year (items are Strings)
 * from; the item listener gets the dialog's list as parent.
 */
public class SituationPickerDialog extends Dialog {
    private final TextView titleView;
    private final ListView listView;
    private final ItemAdapter adapter = new ItemAdapter();

    /**
     * @param type 1 for the majors picker, 2 for the years picker
     */
    public SituationPickerDialog(int type, Context context) {
        super(context);
        // The layout must be set before the lookups below, because findViewById searches the
        // content view.
        setContentView(R.layout.dialog_situation_picker);
        titleView = (TextView) findViewById(R.id.tv_situation_picker_title);
        listView = (ListView) findViewById(R.id.lv_situation_picker);
        listView.setAdapter(adapter);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setMajors(List majors) {
        adapter.setItems(majors);
    }

    public void setYears(List years) {
        adapter.setItems(years);
    }

    public ListView getListView() {
        return listView;
    }

    private class ItemAdapter extends BaseAdapter {
        private List items = new ArrayList();

        void setItems(List items) {
            // Copies the given list, so later changes to the caller's list don't reach the dialog
            // until the items are set again.
            this.items = new ArrayList(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_select_option, parent, false));
            Object item = getItem(position);
            // A major shows by its name; any other item, such as a year string, shows its
            // String.valueOf text unchanged.
            text.setText(item instanceof SituationMajorModel ? ((SituationMajorModel) item).getMajorName() : String.valueOf(item));
            return text;
        }
    }
}
