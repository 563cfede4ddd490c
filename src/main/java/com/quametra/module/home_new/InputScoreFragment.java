/*
 * Reads three whole numbers from text fields, checks their ranges, stores them as a ScoreModel
 * through ScoreDao and finishes the activity with RESULT_OK. Any invalid field stops the save with
 * a toast and leaves the screen open.
 */
package com.quametra.module.home_new;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quametra.R;
import com.quametra.db.dao.ScoreDao;
import com.quametra.module.home_new.model.ScoreModel;

/**
 * Enters a score with the student's rank in the grade and the grade's size, kept on this device
 * for the school filter. A grade size handed in as "grade_nums" is filled in already.
 */
public class InputScoreFragment extends Fragment implements View.OnClickListener {
    /**
     * Highest score accepted; the check below allows 1 to 750.
     */
    private static final int MAX_SCORE = 750;

    private EditText scoreInput;
    private EditText rankInput;
    private EditText gradeCountInput;

    public static InputScoreFragment newInstance(Bundle args) {
        InputScoreFragment fragment = new InputScoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_score, container, false);
        scoreInput = view.findViewById(R.id.et_input_score);
        rankInput = view.findViewById(R.id.et_input_grade_rank);
        gradeCountInput = view.findViewById(R.id.et_input_grade_cnt);
        // A missing or non-positive "grade_nums" leaves the field empty.
        int gradeNums = getArguments() == null ? -1 : getArguments().getInt("grade_nums", -1);
        if (gradeNums > 0) {
            gradeCountInput.setText(String.valueOf(gradeNums));
        }
        view.findViewById(R.id.btn_input_score_save).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int score = number(scoreInput);
        int rank = number(rankInput);
        int gradeCount = number(gradeCountInput);
        if (score <= 0 || score > MAX_SCORE) {
            Toast.makeText(getContext(), getString(R.string.score_input_range, MAX_SCORE), Toast.LENGTH_SHORT).show();
            return;
        }
        // The rank must be at least 1 and no larger than the grade size; e.g. rank 30 in a grade
        // of 25 is refused, and an empty grade field (-1) refuses any rank.
        if (rank <= 0 || gradeCount < rank) {
            Toast.makeText(getContext(), R.string.input_score_rank_error, Toast.LENGTH_SHORT).show();
            return;
        }
        ScoreModel model = new ScoreModel();
        model.setScore(score);
        model.setRankGrade(rank);
        model.setGradeCnt(gradeCount);
        // Saved on the device only; no request is sent.
        ScoreDao.save(getContext(), model);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Blank or non-numeric text, or a value outside int range, yields -1, which every check in
     * onClick rejects.
     */
    private static int number(EditText input) {
        try {
            return Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
