/*
 * Reads the scores stored on the device from ScoreDao once, in the constructor, and shows each as
 * a formatted tag built by FilterTagViews. Taps toggle a single picked position, with -1 meaning
 * none, and redraw the grid at once. There is no listener, so callers ask getSelectedScore when
 * they need the pick. Scores saved after construction appear only in a new adapter.
 */
package com.quametra.module.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.db.dao.ScoreDao;
import com.quametra.module.home_new.model.ScoreModel;

import java.util.List;

/**
 * A grid of the scores entered on this device of which one at most is picked; a tap on the picked
 * one clears it.
 */
public class ScoreAdapter extends BaseAdapter {
    private final Context context;
    private final List<ScoreModel> scores;
    private int selectedPosition = -1;

    public ScoreAdapter(Context context) {
        this.context = context;
        this.scores = ScoreDao.getScores(context);
    }

    public void clearSelectedScore() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /** The picked score, null for none. */
    public ScoreModel getSelectedScore() {
        // Indexes the list captured at construction, so the model returned is the one shown at the
        // picked position.
        return selectedPosition == -1 ? null : scores.get(selectedPosition);
    }

    @Override
    public int getCount() {
        return scores.size();
    }

    @Override
    public Object getItem(int position) {
        return scores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String text = context.getString(R.string.filter_score_item, scores.get(position).getScore());
        TextView view = FilterTagViews.tag(context, convertView, text, position == selectedPosition);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picked row clears it, and tapping any other row replaces the pick.
                selectedPosition = selectedPosition == position ? -1 : position;
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
