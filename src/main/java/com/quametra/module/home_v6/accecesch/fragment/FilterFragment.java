/*
 * Shows one filter as a list whose row 0 is "all" and whose row p (p ≥ 1) is option p−1 of the
 * subclass. A tap edits, in place, the list getSelected picks from the data manager's recommend
 * param, redraws all rows and reports to the listener given to init. Rows read that list each time
 * they are drawn, so load() shows changes made elsewhere.
 */
package com.quametra.module.home_v6.accecesch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.home_v6.accecesch.listener.SelectionListener;
import com.quametra.module.home_v6.accecesch.model.RecommendParamModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter tab of the recommended school list: "all" and then the options, any number of which
 * can be chosen. The choice is kept in a list of the shared RecommendParamModel; "all" clears it.
 */
public abstract class FilterFragment extends Fragment implements AdapterView.OnItemClickListener {
    private SelectionListener listener;
    private final OptionAdapter adapter = new OptionAdapter();

    /**
     * The cast is needed because Java does not allow reaching a private field through a type
     * variable. Create tabs only through this, so the listener is set before any tap.
     */
    static <T extends FilterFragment> T init(T fragment, Bundle args, SelectionListener listener) {
        fragment.setArguments(args);
        ((FilterFragment) fragment).listener = listener;
        return fragment;
    }

    /** The options, without "all". */
    protected abstract List<String> getOptions();

    /** The parameters' list this tab's choice is kept in. */
    protected abstract List<String> getSelected(RecommendParamModel param);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_access_filter, container, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    /** Shows the options with the choice the parameters now hold. */
    public void load() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list is looked up on every tap rather than kept, so the tap edits whatever the
        // shared param holds now.
        List<String> selected = getSelected(AppGlobal.getInstance().getAccessSchDataManager().getRecommendParam());
        if (position == 0) {
            selected.clear();
            adapter.notifyDataSetChanged();
            listener.onSelectionReset();
            return;
        }
        String option = adapter.getItem(position);
        // remove reports whether the option was chosen, so one tap toggles it: chosen options are
        // dropped, others are added.
        if (!selected.remove(option)) {
            selected.add(option);
        }
        adapter.notifyDataSetChanged();
        // A copy goes out, so later taps cannot change what the listener received.
        listener.onSelectionChanged(new ArrayList<>(selected));
    }

    private class OptionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The extra row is "all": for 5 options there are 6 rows.
            return getOptions().size() + 1;
        }

        @Override
        public String getItem(int position) {
            return position == 0 ? getString(R.string.select_sch_all) : getOptions().get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_option, parent, false));
            List<String> selected = getSelected(AppGlobal.getInstance().getAccessSchDataManager().getRecommendParam());
            text.setText(getItem(position));
            // "All" is highlighted while nothing is chosen. Choosing option A and then tapping it
            // again empties the list, so "all" lights up again even though the listener got
            // onSelectionChanged with an empty list, not onSelectionReset.
            text.setSelected(position == 0 ? selected.isEmpty() : selected.contains(getItem(position)));
            return text;
        }
    }
}
