/*
 * Lets the user choose a province and a track, writes both into the stored UserScoreDetail, then
 * swaps itself for InputScoreFragment in the same container.
 */
package com.quametra.module.home_new;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserScoreDetail;

import com.quametra.R;
import com.quametra.module.location.LocationManager;

/**
 * The step before the score: the user's province and arts or science track, kept with the
 * session's score details; then the score step takes its place.
 */
public class InputInfoFragment extends Fragment implements View.OnClickListener {
    private Spinner provinceSpinner;
    private RadioGroup wenliGroup;

    public static InputInfoFragment newInstance(Bundle args) {
        InputInfoFragment fragment = new InputInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_info, container, false);
        provinceSpinner = view.findViewById(R.id.sp_info_province);
        wenliGroup = view.findViewById(R.id.rg_info_wenli);
        provinceSpinner.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.module_province_names)));
        view.findViewById(R.id.btn_info_next).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String province = (String) provinceSpinner.getSelectedItem();
        UserScoreDetail detail = UserInfoStore.getUserScoreDetail();
        // Reusing the stored detail keeps its other fields; a fresh one is made only when none is
        // stored.
        if (detail == null) {
            detail = new UserScoreDetail();
        }
        // The spinner's display name is stored together with the code LocationManager gives for
        // it.
        detail.setStu_province_id(LocationManager.getInstance().getLocationCode(province));
        detail.setStu_province_id_desc(province);
        // With no button checked the id is -1, which does not match, so the track falls to 2 with
        // the li label.
        boolean wen = wenliGroup.getCheckedRadioButtonId() == R.id.rb_info_wen;
        detail.setWenli(wen ? 1 : 2);
        detail.setWenli_desc(getString(wen ? R.string.home_v2_subject_wen : R.string.home_v2_subject_li));
        // Saved before the fragment is replaced, so the choice is kept even if the user leaves at
        // the next step.
        UserInfoStore.saveUserScoreDetail(detail);
        // InputScoreFragment gets null arguments, so its grade size field starts empty.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.fl_container, InputScoreFragment.newInstance(null), InputScoreFragment.class.getSimpleName())
                .commit();
    }
}
