/*
 * Shows, in a RecyclerView, the majors held by the global major loader's model, choosing one of
 * the model's three lists by filter mode. The adapter keeps its own copy of the chosen list.
 * setFilterMode and refreshData clear that copy, refill it from the model and redraw, so
 * refreshData must be called after the loader has new data. Taps go to the MajorActionListener:
 * the whole row selects the major, and the detail text asks for its detail.
 */
package com.quametra.module.home_v3.volunteer.zj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quametra.R;
import com.quametra.global.AppGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * The school's majors for the major choice: all ("normal"), the collected ("collect") or the
 * recommended ("recom"). A row picks its major; its detail link opens the major's detail.
 */
public class MajorListAdapter extends RecyclerView.Adapter<MajorListAdapter.Holder> {
    private final Context context;
    private final MajorActionListener listener;
    /**
     * Starts as "normal", so the first refresh shows the full list; any value other than "collect"
     * or "recom" also shows the full list.
     */
    private String filterMode = "normal";
    /**
     * The adapter's own copy, changed only by refreshData; positions in onBindViewHolder index
     * into it.
     */
    private final List<MajorItem> items = new ArrayList<>();

    public MajorListAdapter(Context context, MajorActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setFilterMode(String filterMode) {
        this.filterMode = filterMode;
        // Refreshes at once, so the rows shown match the new mode.
        refreshData();
    }

    /** Reads the majors of the filter from the loader's model. */
    public void refreshData() {
        items.clear();
        VolunteerSchMajModel model = AppGlobal.getInstance().getVolunteerMajorLoader().getSchMajModel();
        // Before the loader has a model, or after release sets it to null, the list stays empty
        // and zero rows show.
        if (model != null) {
            items.addAll("collect".equals(filterMode) ? model.getMajorCollectList()
                    : "recom".equals(filterMode) ? model.getMajorRecomList() : model.getMajorList());
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_volunteer_major, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MajorItem major = items.get(position);
        holder.name.setText(major.getMajorName());
        // The plan count is formatted into the forms_plan_count string, for example 30 gives that
        // string with 30 filled in.
        holder.plan.setText(context.getString(R.string.forms_plan_count, major.getPlanCount()));
        // Both listeners are set again on every bind because a holder is reused for other
        // positions; each one captures the major of the current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMajorSelected(major);
            }
        });
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMajorDetailClick(major);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView plan;
        final TextView detail;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_major_name);
            plan = (TextView) view.findViewById(R.id.tv_major_plan);
            detail = (TextView) view.findViewById(R.id.tv_major_detail);
        }
    }
}
