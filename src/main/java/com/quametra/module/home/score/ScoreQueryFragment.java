/*
 * Loads one province's batch cut-off lines from the server and lists them as rows. onCreateView
 * fills the province spinner, picks the starting province and requests its lines, and choosing
 * another province requests again. Each request records its province in shownProvince. A reply is
 * drawn only if that is still the province asked for last and the view still exists, so a late
 * reply for an earlier province is dropped. showLines rebuilds the rows from scratch and shows the
 * empty text when none were added.
 */
package com.quametra.module.home.score;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.network.IRequest;
import anno.httpconnection.httpslib.network.RequestCallback;
import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONObject;
import com.quametra.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The cut-off score of each batch in a province over the last years, one row a batch. The
 * province starts as the "location" argument and can be changed; "more" opens the full page.
 */
public class ScoreQueryFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private static final String LINES_URL = ApiConfig.baseUrl + "/gw/score_line/get_batch_lines";

    private Spinner provinceSpinner;
    private LinearLayout resultLayout;
    private TextView emptyView;
    private LocationSelectListener locationSelectListener;
    /** The province whose lines were asked for last; an older reply is dropped. */
    private String shownProvince;

    public static ScoreQueryFragment newInstance(Bundle args) {
        ScoreQueryFragment fragment = new ScoreQueryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setLocationSelectListener(LocationSelectListener listener) {
        this.locationSelectListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_query, container, false);
        provinceSpinner = view.findViewById(R.id.sp_score_query_province);
        resultLayout = view.findViewById(R.id.ll_score_query_result);
        emptyView = view.findViewById(R.id.tv_score_query_empty);
        String[] provinces = getResources().getStringArray(R.array.module_province_names);
        provinceSpinner.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_spinner_item, provinces));
        String location = getArguments() == null ? null : getArguments().getString("location");
        // indexOf gives -1 when the argument is missing or names no entry in the array, so max(0,
        // …) falls back to the first province; e.g. an unknown name selects index 0.
        provinceSpinner.setSelection(Math.max(0, Arrays.asList(provinces).indexOf(location)));
        // The listener is attached after the initial selection and load; if the spinner still
        // reports that selection, onItemSelected finds it equal to shownProvince and sends no
        // second request.
        provinceSpinner.setOnItemSelectedListener(this);
        view.findViewById(R.id.tv_score_query_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationSelectListener != null) {
                    // The extra argument is always an empty string; only the selected province is
                    // passed on.
                    locationSelectListener.openScoreLine((String) provinceSpinner.getSelectedItem(), "");
                }
            }
        });
        loadLines((String) provinceSpinner.getSelectedItem());
        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String province = (String) parent.getItemAtPosition(position);
        if (!province.equals(shownProvince)) {
            loadLines(province);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void loadLines(final String province) {
        // Set before the request goes out, so a reply for any earlier province fails the check in
        // both callbacks.
        shownProvince = province;
        Map<String, Object> params = new HashMap<>();
        params.put("loc_name", province);
        IRequest request = (IRequest) AppContextHolder.getInstance().getService("httpRequest");
        request.get(LINES_URL, params, false, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // getView() is null once the view is destroyed; drawing then would touch widgets
                // that are no longer shown.
                if (province.equals(shownProvince) && getView() != null) {
                    CutoffScoreResul lines = new CutoffScoreResul();
                    lines.decode(result.getJSONObject("data"));
                    showLines(lines);
                }
            }

            @Override
            public void onFailure(int errorNo) {
                if (province.equals(shownProvince) && getView() != null) {
                    // A failure is drawn as an empty result, so old rows are cleared and the empty
                    // text appears.
                    showLines(new CutoffScoreResul());
                }
            }
        });
    }

    private void showLines(CutoffScoreResul lines) {
        // Clearing first keeps rows of a previous province from piling up under the new ones.
        resultLayout.removeAllViews();
        if (lines.getScoreBatchModel() != null) {
            for (Object batch : lines.getScoreBatchModel()) {
                ScoreItemView row = new ScoreItemView(getContext(), null);
                row.setScoreBitchModel((ScoreBatchModel) batch);
                resultLayout.addView(row);
            }
        }
        // Visible only when no row was added, which includes the case of a null batch list.
        emptyView.setVisibility(resultLayout.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
