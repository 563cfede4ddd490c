/*
 * Shows the editor's form for one type as an expandable list: each batch is a group, and its
 * children are the slots of all its groups laid end to end. The form is read from the repository
 * on every call, so the list follows whatever form is currently held there. Tapping a slot maps
 * its flat position back to a group and index, remembers that slot, and opens the school choice
 * for an empty slot or the detail screen for a filled one. A school or major chosen later is put
 * into the remembered slot by addApplication or changeApplication.
 */
package com.quametra.module.home_v3.application;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.models.MajorModel;
import com.quametra.module.home_v3.application.zy.ApplicationDetailActivity;
import com.quametra.module.home_v3.models.ApplicationBatchListModel;
import com.quametra.module.home_v3.models.ApplicationFormModel;
import com.quametra.module.home_v3.models.ApplicationGroupListModel;
import com.quametra.module.home_v3.models.ApplicationModel;
import com.quametra.module.home_v3.volunteer.zj.VolunteerSchActivity;
import com.quametra.utils.BatchLoader;
import com.quametra.utils.BatchNameUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's form as groups of batches, each with its slots (those of all its groups, in order).
 * Tapping an empty slot opens the school choice, a filled one the slot's detail; the slot tapped is
 * the one a chosen school or major goes into (addApplication, changeApplication).
 */
public class FormDetailAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private final int formType;
    /**
     * Passed to the detail screen and shown through notifyDataSetChanged when it changes.
     */
    private boolean editing;
    /**
     * hasData and changed are flags the screen sets and reads; this adapter only stores them.
     */
    private boolean hasData;
    private boolean changed;
    /** The slot last tapped: its group and its index in that group's list. */
    private ApplicationGroupListModel editingGroup;
    /**
     * -1 means no slot has been tapped yet, and putEditingSlot then ignores any choice.
     */
    private int editingIndex = -1;

    public FormDetailAdapter(Activity activity, int formType) {
        this.activity = activity;
        this.formType = formType;
    }

    private List<ApplicationBatchListModel> batches() {
        // Looks up the repository's form on each call; with no form held, the list is empty and
        // has no groups.
        List<ApplicationBatchListModel> batches = AppGlobal.getInstance().getApplicationRepository().getBatchLists(formType);
        return batches == null ? new ArrayList<ApplicationBatchListModel>() : batches;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // Redraws the rows, since edit mode is passed on when a slot opens.
        notifyDataSetChanged();
    }

    public boolean hasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    /** Whether the form has changes not yet saved. */
    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }

    /** A school was chosen for the slot last tapped. */
    public void addApplication(ApplicationModel model) {
        putEditingSlot(model);
    }

    /** The slot last tapped was changed (srcEmpty: it had no school before). */
    public void changeApplication(ApplicationModel model, boolean srcEmpty) {
        // Replaces the remembered slot exactly as an addition does.
        putEditingSlot(model);
    }

    private void putEditingSlot(ApplicationModel model) {
        // The range check skips the replacement when no slot was tapped or the slot's list has
        // shrunk below the remembered index. The model is set into the list that getZyList
        // returns, in place.
        if (editingGroup != null && editingIndex >= 0 && editingIndex < editingGroup.getZyList().size()) {
            editingGroup.getZyList().set(editingIndex, model);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return batches().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // A batch's child count is the sum of its groups' slot counts, so groups of 3 and 2 slots
        // give 5 children.
        for (ApplicationGroupListModel group : batches().get(groupPosition).getGroupList()) {
            count += group.getZyList().size();
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return batches().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Walks the groups, subtracting each group's size. With groups of 3 and 2 slots, child 4
        // is past the first group, becomes 1, and gives the second group's slot at index 1. A
        // position past the end gives null.
        for (ApplicationGroupListModel group : batches().get(groupPosition).getGroupList()) {
            if (childPosition < group.getZyList().size()) {
                return group.getZyList().get(childPosition);
            }
            childPosition -= group.getZyList().size();
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are flat positions and not stable, so they identify a row only until the data
        // changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_form_batch, parent, false);
        }
        // The batch code is formatted into a key, and the key's display name comes from
        // BatchLoader.
        String key = BatchNameUtils.formatBatch(batches().get(groupPosition).getBatch());
        ((TextView) convertView.findViewById(R.id.tv_batch_name)).setText(BatchLoader.getInstance().init(activity).getBatchName(key));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_form_slot, parent, false);
        }
        ApplicationModel slot = (ApplicationModel) getChild(groupPosition, childPosition);
        // A slot with no school id counts as empty; it shows the add text in place of a school
        // name.
        boolean empty = TextUtils.isEmpty(slot.getSchId());
        ((TextView) convertView.findViewById(R.id.tv_slot_no)).setText(activity.getString(R.string.forms_slot_no, childPosition + 1));
        ((TextView) convertView.findViewById(R.id.tv_slot_school)).setText(empty ? activity.getString(R.string.forms_slot_add) : slot.getSchName());
        List<String> names = new ArrayList<>();
        for (MajorModel major : slot.getMajors()) {
            names.add(major.getMajorName());
        }
        ((TextView) convertView.findViewById(R.id.tv_slot_majors)).setText(TextUtils.join("、", names));
        // A new listener is set on every bind because views are recycled, so each click uses the
        // positions of its current row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSlot(groupPosition, childPosition);
            }
        });
        return convertView;
    }

    /** Remembers the slot and opens the school choice (empty slot) or its detail. */
    private void openSlot(int groupPosition, int childPosition) {
        // Uses the same flat-to-group mapping as getChild, remembering the group and the index
        // within it.
        int index = childPosition;
        for (ApplicationGroupListModel group : batches().get(groupPosition).getGroupList()) {
            if (index < group.getZyList().size()) {
                editingGroup = group;
                editingIndex = index;
                break;
            }
            index -= group.getZyList().size();
        }
        ApplicationFormModel form = AppGlobal.getInstance().getApplicationRepository().getForm(formType);
        // Reads the remembered slot back, so the choice that comes later lands on this slot.
        ApplicationModel slot = editingGroup.getZyList().get(editingIndex);
        int batch = batches().get(groupPosition).getBatch();
        Intent intent;
        // An empty slot opens the school choice, which gets only the shared extras added below.
        if (TextUtils.isEmpty(slot.getSchId())) {
            intent = new Intent(activity, VolunteerSchActivity.class);
        } else {
            intent = new Intent(activity, ApplicationDetailActivity.class);
            ArrayList<String> majorIds = new ArrayList<>();
            for (MajorModel major : slot.getMajors()) {
                majorIds.add(major.getMajorId());
            }
            intent.putExtra("editing", editing);
            intent.putExtra("sch_id", slot.getSchId());
            intent.putStringArrayListExtra("major_id", majorIds);
            // major_count is the group's getMajorNo, and position is the flat position in the
            // batch, not the index within the group.
            intent.putExtra("major_count", editingGroup.getMajorNo());
            intent.putExtra("adjust", slot.getAdjust());
            intent.putExtra("show_type", form.getShowType());
            intent.putExtra("position", childPosition);
        }
        // Both screens get the user's location, the form's subject type as a wenli code, its score
        // and rank, its score type and the batch.
        intent.putExtra("location", AppGlobal.getInstance().getUserAccount().getLocation());
        intent.putExtra("wenli", BatchNameUtils.toWlCode(form.getSubjectType()));
        intent.putExtra("score", form.getScore());
        intent.putExtra("score_rank", form.getScoreRank());
        intent.putExtra("score_type", form.getScoreType());
        intent.putExtra("batch", batch);
        activity.startActivity(intent);
    }
}
