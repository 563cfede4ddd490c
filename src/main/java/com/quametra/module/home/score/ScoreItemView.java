/*
 * Renders one ScoreBatchModel as a horizontal row: the name, a one-pixel divider and a column with
 * one inflated year/score row per ScoreEntry, all rebuilt whenever a non-null model is set.
 */
package com.quametra.module.home.score;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quametra.R;

import java.util.ArrayList;

public class ScoreItemView extends LinearLayout {
	private ScoreBatchModel batchModel;
	
	private TextView nameView;
	private LinearLayout scoreContainer;

	public ScoreItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupLayout();
	}

	public ScoreItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupLayout();
	}
	
	private void setupLayout() {
		setOrientation(LinearLayout.HORIZONTAL);
	}
	
	public void setScoreBitchModel(ScoreBatchModel model) {
		if (model != null) {
			batchModel = model;
			
			bindContent();
		}
	}
	
	private void bindContent() {
		
		// Clearing first makes rebinding replace the previous content instead of appending to it.
		removeAllViews();
		
		nameView = new TextView(getContext());
		nameView.setGravity(Gravity.CENTER);
		nameView.setText(batchModel.getName());
		// Width 0 with weight 1 here and weight 2 on the score column splits the leftover width
		// 1:2; e.g. a 301px row gives 1px to the divider, 100px to the name and 200px to the
		// scores.
		this.addView(nameView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		
		View lineView = new View(getContext());
		lineView.setBackgroundResource(R.color.line_color);
		this.addView(lineView, new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
		
		scoreContainer = new LinearLayout(getContext());
		scoreContainer.setOrientation(LinearLayout.VERTICAL);
		
		ArrayList scores = batchModel.getScoreModels();
		// A missing "score_list" leaves the list null, so an empty list stands in and only the
		// name and divider appear.
		if (scores == null) {
			scores = new ArrayList();
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		
		for (Object item : scores) {
			// Inflated unattached and added explicitly below; the cast that follows requires every
			// item to be a ScoreEntry, as ScoreBatchModel produces.
			View scoreItemView = inflater.inflate(R.layout.item_score_quary_result, scoreContainer, false);
			TextView scoreYearView = (TextView) scoreItemView.findViewById(R.id.tv_score_quary_result_year);
			TextView scoreLineView = (TextView) scoreItemView.findViewById(R.id.tv_score_quary_result_score);
			ScoreEntry entry = (ScoreEntry) item;
			scoreYearView.setText(entry.getYear() + "");
			scoreLineView.setText(entry.getScore() + "");
			scoreContainer.addView(scoreItemView);
		}
		this.addView(scoreContainer, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 2));
	}
}
