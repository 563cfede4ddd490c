/*
 * Shows the manager's slots without holding a list of its own: the count and each row are read
 * from ZybDataManager on every call. The manager never notifies this adapter, so the list has to
 * be refreshed after a load or a setZy. The editing flag only changes the wording of empty slots,
 * and taps go to the callback only if one has been set.
 */
package com.quametra.module.zyb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.module.zyb.model.ZybZyModel;

/**
 * The slots of the teachers' editor, numbered: school and city and first major, or an empty slot.
 * A tap hands the slot and its index to the callback.
 */
public class ZybDetailAdapter extends BaseAdapter {
    private final Context context;
    private final ZybDataManager manager;
    private MajorCallback callback;
    /**
     * setEditing does not redraw, so rows already shown keep their old wording until they are
     * bound again.
     */
    private boolean editing;

    public ZybDetailAdapter(Context context, ZybDataManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public void setCallback(MajorCallback callback) {
        this.callback = callback;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    @Override
    public int getCount() {
        return manager.getTotalCount();
    }

    @Override
    public Object getItem(int position) {
        // Passes through getZy, so an index out of range yields null rather than an exception.
        return manager.getZy(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_form_slot, parent, false);
        }
        final ZybZyModel zy = manager.getZy(position);
        ((TextView) convertView.findViewById(R.id.tv_slot_no)).setText(context.getString(R.string.forms_slot_no, position + 1));
        TextView school = (TextView) convertView.findViewById(R.id.tv_slot_school);
        TextView major = (TextView) convertView.findViewById(R.id.tv_slot_majors);
        // An empty slot reads as "add" while editing and as "empty" otherwise; the majors line is
        // cleared because a recycled row may still hold the previous slot's text.
        if (zy.isEmpty()) {
            school.setText(editing ? R.string.forms_slot_add : R.string.forms_slot_empty);
            major.setText("");
        } else {
            school.setText(context.getString(R.string.forms_slot_school, zy.getSch_name(), zy.getCity_view()));
            // Only the first major of the slot is shown.
            major.setText(zy.isMajorEmpty() ? "" : zy.getMajor_list().get(0).getMajor_name());
        }
        // A new listener is set on every bind, capturing this position and slot, because a
        // recycled row would otherwise keep the previous row's listener; callback is checked at
        // tap time, so it may be set after binding.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onMajorSelected(position, zy);
                }
            }
        });
        return convertView;
    }
}
