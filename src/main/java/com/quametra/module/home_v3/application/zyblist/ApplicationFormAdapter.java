/*
 * Rows come from the repository's form list, fetched again through AppGlobal on every call, so
 * removeDeletedItem changes the repository's own list rather than a copy. A delete tap stores the
 * row's zyb id in deletingId and passes that id to the callback. removeDeletedItem later removes
 * the forms with the stored id, so it must follow a delete tap, and a second tap before it
 * replaces the stored id.
 */
package com.quametra.module.home_v3.application.zyblist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.home_v3.models.ApplicationFormModel;

import java.util.Iterator;
import java.util.List;

/**
 * Rows of the user's forms as the repository holds them: name, last change and remarks; in edit
 * mode each row has a delete button, whose form is kept until removeDeletedItem.
 */
public class ApplicationFormAdapter extends BaseAdapter {
    private final Context context;
    private ApplicationFormListCallback callback;
    private boolean editMode;
    /**
     * The zyb id of the last form whose delete button was tapped; it stays null until the first
     * tap.
     */
    private String deletingId;

    public ApplicationFormAdapter(Context context) {
        this.context = context;
    }

    private List<ApplicationFormModel> forms() {
        return AppGlobal.getInstance().getApplicationRepository().getFormList();
    }

    public void setCallback(ApplicationFormListCallback callback) {
        this.callback = callback;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /** Takes the form whose delete was confirmed out of the list. */
    public void removeDeletedItem() {
        // The iterator's remove avoids a ConcurrentModificationException, and every form with a
        // matching id is taken out, duplicates included.
        for (Iterator<ApplicationFormModel> it = forms().iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().getZybId(), deletingId)) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return forms().size();
    }

    @Override
    public Object getItem(int position) {
        return forms().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_application_form, parent, false);
        }
        final ApplicationFormModel form = forms().get(position);
        ((TextView) convertView.findViewById(R.id.tv_form_name)).setText(form.getName());
        ((TextView) convertView.findViewById(R.id.tv_form_time)).setText(form.getUpdateTime());
        ((TextView) convertView.findViewById(R.id.tv_form_remarks)).setText(form.getRemarks());
        View delete = convertView.findViewById(R.id.tv_form_delete);
        // Visibility is set on every bind because recycled rows keep the state of the row they
        // showed before.
        delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is the one bound to this row, captured when the row was drawn, not the
                // one at this position at tap time.
                deletingId = form.getZybId();
                if (callback != null) {
                    callback.onFormDeleteRequested(deletingId);
                }
            }
        });
        return convertView;
    }
}
