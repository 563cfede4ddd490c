/*
 * Draws a bar chart of one batch's yearly scores for a school, with two dropdown pickers: one for
 * the batch and one for the score type (minimum, average or difference). bindData reads the score
 * batch ids, builds their display names, and selects the first batch in minimum mode.
 * refreshScoreView and drawScores then plot the selected batch's entries from getScoreMap. One
 * PopupWindow serves both pickers: pickerType, set in showPopup, tells the click handler which
 * choice changed. Chart styling is set once when the view is built, before any data arrives.
 */
package com.quametra.module.school.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.module.school.adapter.PopupListAdapter;
import com.quametra.module.select.model.SchEnrollModel$DataEntity;
import com.quametra.module.select.model.SchEnrollModel$MajorScoreListEntity;
import com.quametra.module.stat.StatTracker;
import com.quametra.utils.BatchLoader;
import com.quametra.utils.BatchNameUtils;
import com.quametra.widgets.chartview.AxisPoint;
import com.quametra.widgets.chartview.ChartRenderer;
import com.quametra.widgets.chartview.ScoreChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SchAdmitEmployScoreLayout extends LinearLayout implements View.OnClickListener{
    private View rootView;
    private ScoreChart chart;
    private TextView diffExplainText;

    private View popupView;
    PopupWindow popupWindow;
    private ListView popupListView;
    private PopupListAdapter popupAdapter;

    TextView scoreTypeText;
    TextView batchText;
    List<String> scoreTypes = new ArrayList<>();
    private List<String> batchNames = new ArrayList<>();

    /**
     * Chooses which score field drawScores plots; always one of the three constants below.
     */
    int scoreMode = SCORE_MODE_MIN;
    /**
     * Popup positions 0, 1 and 2 map to these modes in that order.
     */
    private static int SCORE_MODE_MIN = 1;//最低分
    private static int SCORE_MODE_AVE = 2;//平均分
    private static int SCORE_MODE_DIFF = 3;//分差
    int pickerType = 4;//4代表批次，5代表类型
    /**
     * Position in scoreTypes, used to highlight the current type when the type picker opens.
     */
    int index;//当前选中的分数类型
    int batchIndex;

    SchEnrollModel$DataEntity enrollData;
    /**
     * Stays null until bindData finds at least one batch id; drawScores returns early before that
     * point because it checks the batch id list.
     */
    Integer selectedBatchId;

    public SchAdmitEmployScoreLayout(Context context) {
        super(context);
        initView();
    }

    public SchAdmitEmployScoreLayout(Context context, @Nullable AttributeSet att) {
        super(context, att);
        initView();
    }

    private void initView(){
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_sch_admit_employ_score, this, true);
        scoreTypeText = (TextView) rootView.findViewById(R.id.tv_sch_admit_score_type);
        diffExplainText = (TextView) rootView.findViewById(R.id.tv_enroll_diff_score_explain);
        batchText = (TextView)rootView.findViewById(R.id.tv_sch_admit_score_batch);

        chart = (ScoreChart) rootView.findViewById(R.id.sc_select_sch_admit);
        configChart();
        reservedHook();
        initPopupWindow();
        scoreTypeText.setOnClickListener(this);
        batchText.setOnClickListener(this);
    }

    /**
     * Redraws the chart only; the difference explanation text is not touched.
     */
    public void refreshChart() {
        if (chart != null) {
            drawScores();
        }
    }

    private void configChart() {
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setDescription("");

        //outer样式
        chart.setNoDataText(getContext().getString(R.string.no_data_warn));   // 当没有chart数据时显示的文字
        chart.setDoubleTapToZoomEnabled(false);  //设置不能双击zoom
        chart.setPinchZoom(false);  //设置不能缩放
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);

        //X轴显示
        XAxis xAxis = chart.getXAxis();
        xAxis.a(XAxis.XAxisPosition.BOTTOM);
        xAxis.a(false);
        xAxis.d(2);
        xAxis.b(getResources().getColor(R.color.chart_axis_line_color));
        xAxis.c(getResources().getColor(R.color.chart_axis_text_color));
        xAxis.a(getResources().getColor(R.color.gray_color));

        //左Y轴显示
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.g(true);
        axisLeft.a(true);
        axisLeft.c(false);
        axisLeft.b(false);
        axisLeft.f(true);
        axisLeft.d(true);
        axisLeft.c(getResources().getColor(R.color.text_gray_color_light));
        axisLeft.a(getResources().getColor(R.color.gray_color));
        axisLeft.f(850.0F);

        YAxis axisRight = chart.getAxisRight();
        axisRight.e(false);

        //图例
        chart.getLegend().e(false);
        chart.setHardwareAccelerationEnabled(true);
    }

    private void reservedHook() {
    }

    private void initPopupWindow(){
        // The order of this string array must match the position-to-mode mapping in the click
        // handler below.
        scoreTypes = Arrays.asList(getContext().getResources().getStringArray(R.array.score_show_type));
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.view_popupwindow_career, null);
        popupListView = (ListView) popupView.findViewById(R.id.listview_career);
        popupListView.setBackgroundResource(R.drawable.shape_select_titltbar_border_bg);

        popupAdapter = new PopupListAdapter(getContext(), new ArrayList<String>());
        popupListView.setAdapter(popupAdapter);

        popupWindow = new PopupWindow(popupView,
                getContext().getResources().getDimensionPixelOffset(R.dimen.sch_admit_score_switcher_w),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(pickerType == 5){
                    scoreTypeText.setText((String) parent.getItemAtPosition(position));
                    index = position;
                    // Any position past 2 falls back to minimum mode.
                    if(position == 0){
                        scoreMode = SCORE_MODE_MIN;
                    } else if( position == 1){
                        scoreMode = SCORE_MODE_AVE;
                    } else if(position == 2){
                        scoreMode = SCORE_MODE_DIFF;
                    } else {scoreMode = SCORE_MODE_MIN;}
                    refreshScoreView();
                    popupWindow.dismiss();
                }else if(pickerType == 4){
                    batchIndex = position;
                    batchText.setText((String)parent.getItemAtPosition(position));
                    // The batch id is read at the same position in getScoreBatchIds, so batchNames
                    // must hold one name per id in the same order, as bindData builds it.
                    selectedBatchId = enrollData.getScoreBatchIds().get(position);//更改批次  重绘数据
                    // Changing the batch also resets the score type to the first entry and minimum
                    // mode.
                    index = 0;//默认第一种分数类型
                    scoreTypeText.setText(scoreTypes.get(0));
                    scoreMode = SCORE_MODE_MIN;
                    refreshScoreView();
                    popupWindow.dismiss();
                }
            }
        });
    }


    /**
     * The parameter has the same name as the field; showPopup has just stored the same value in
     * the field.
     */
    private void refreshPopupItems(int pickerType){
        if(pickerType == 5){
            popupAdapter.setData(scoreTypes);
            popupAdapter.setSelectedPosition(index);
        } else if(pickerType == 4){
            popupAdapter.setData(batchNames);
            popupAdapter.setSelectedPosition(batchIndex);
        }
    }

    private void showPopup(View titleView, int pickerType){
        this.pickerType = pickerType;
        refreshPopupItems(pickerType);

        // Notified explicitly after the data swap so the open list shows the new items.
        popupAdapter.notifyDataSetChanged();
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(titleView, 0, 0);
        }
    }

    public void bindData(SchEnrollModel$DataEntity enrollData) {
        if (null != enrollData) {
            this.enrollData = enrollData;
            // With no batches, both pickers are hidden and nothing is drawn, so the chart keeps
            // whatever it showed before.
            if (enrollData.getScoreBatchIds().size() <= 0) {//没有批次信息textview置为不可见
                batchText.setVisibility(GONE);
                scoreTypeText.setVisibility(GONE);
                return;
            } else {//默认第 0 项，选中最低分
                batchText.setVisibility(VISIBLE);
                scoreTypeText.setVisibility(VISIBLE);
                index = 0;
                batchIndex = 0;//默认第一批次
                batchNames.clear();
                // One name per batch id, in order, with two resource strings removed from each
                // name.
                for (String key : BatchNameUtils.toStringList(enrollData.getScoreBatchIds())) {
                    String value = BatchLoader.getInstance().getBatchName(key);
                    batchNames.add(value.replace(getContext().getString(R.string.add_score_rank_prefix), "")
                            .replace(getContext().getString(R.string.exp_result_second_content_category), ""));
                }
                selectedBatchId = enrollData.getScoreBatchIds().get(0);
                String topElementName = batchNames.get(0);
                if (topElementName != null) {
                    batchText.setText(topElementName);//设置默认batch
                } else {
                    batchText.setText("");//第一个批次不存在
                }
                scoreTypeText.setText(R.string.seletch_sch_enroll_min_score);
                scoreMode = SCORE_MODE_MIN;
                // refreshScoreView also calls drawScores, so binding draws the chart twice with
                // the same data.
                refreshScoreView();
                drawScores();
            }
        }
    }

    private void drawScores(){
        // Nothing is drawn without a context, data or at least one batch id.
        if(getContext() == null || enrollData == null || enrollData.getScoreBatchIds().size() == 0) return;

        // A missing or empty list for the selected batch leaves the chart's previous data in
        // place.
        List<SchEnrollModel$MajorScoreListEntity> scoresInBatch = enrollData.getScoreMap().get(selectedBatchId);
        if (scoresInBatch != null && !scoresInBatch.isEmpty()) {
            List<String> xValues = new ArrayList<>();//X轴年度
            List<com.github.mikephil.charting.c.c> yValues = new ArrayList<>();
            // Starts high so the first positive score replaces it; topScore starts at 0 for the
            // same reason.
            int bottomScore = 2000;
            int topScore = 0;
            int scoreValue = -1;
            // This local counter hides the field of the same name and counts only plotted points,
            // so x positions stay consecutive when years are skipped.
            int index = 0;
            for (int i = 0; i < scoresInBatch.size(); i++) {
                if(SCORE_MODE_MIN == scoreMode){
                    scoreValue = scoresInBatch.get(i).getMinScore();
                } else if(SCORE_MODE_AVE == scoreMode){
                    scoreValue = scoresInBatch.get(i).getAvgScore();
                } else if(SCORE_MODE_DIFF == scoreMode){
                    scoreValue = scoresInBatch.get(i).getDiffScore();
                }
                // Scores of zero or below are left out along with their year. For example, values
                // 0, 520 and 540 give two x labels and points at 0 and 1.
                if (scoreValue > 0) {
                    xValues.add(String.valueOf(scoresInBatch.get(i).getYear()));
                    yValues.add(new com.github.mikephil.charting.c.c(scoreValue, index++));
                    if (scoreValue > topScore) {
                        topScore = scoreValue;
                    }
                    if (scoreValue < bottomScore) {
                        bottomScore = scoreValue;
                    }
                }
            }

            //设置Y轴刻度
            setChartAxisLabels(topScore + 250, bottomScore);

            com.github.mikephil.charting.c.b set = new com.github.mikephil.charting.c.b(yValues, "");
            set.a(100f);
            set.d(getResources().getColor(R.color.gray_color));
            set.a(getResources().getColor(R.color.primary_color));

            ArrayList<com.github.mikephil.charting.c.b> dataSets = new ArrayList<>();
            dataSets.add(set);

            com.github.mikephil.charting.c.a_2 data = new com.github.mikephil.charting.c.a_2(xValues, dataSets);
            // The axis call receives the highest score plus 400; for a top score of 540 that is
            // 940.
            chart.getAxisLeft().f(topScore+400);//Y轴最大值为最高分+400

            ((ChartRenderer)chart.getRenderer()).setCustomDraw(true);
            chart.setData(data);
        }
    }

    //生成Y轴刻度(每100分一个)
    private void setChartAxisLabels(int topScore, int bottomScore){
        ArrayList<AxisPoint> axisLabels = new ArrayList<>();
        // Labels run every 100 from 0 up to the limit. A limit of 790 gives 0 to 700, eight
        // labels; if no score was positive, the limit is 250 and gives 0, 100 and 200.
        for(int score = 0; score <= topScore; score += 100){
            AxisPoint axisLabel = new AxisPoint();
            axisLabel.label = score + "";
            axisLabel.value = score;
            axisLabels.add(axisLabel);
        }

        // An extra point at 750 with a blank label is always added after the 100-step labels.
        AxisPoint axisPositive = new AxisPoint();
        axisPositive.label = "";
        axisPositive.value = 750;

        axisLabels.add(axisPositive);

        // The count passed to the left axis includes the blank 750 point, so 790 yields 9.
        chart.getAxisLeft().d(axisLabels.size());
        chart.setAxisPoints(axisLabels);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // These direct mode buttons change the mode and log a stat event, but leave
            // scoreTypeText and index as they were.
            case R.id.tv_diff_score:
                scoreMode = SCORE_MODE_DIFF;
                refreshScoreView();
                StatTracker.onEvent(getContext(), "sch_detail_tab_enroll_diff");
                break;
            case R.id.tv_sch_admit_score_type:
                showPopup(scoreTypeText, 5);
                break;
            case R.id.tv_sch_admit_score_batch:
                showPopup(batchText, 4);
                break;
            case R.id.tv_min_score:
                scoreMode = SCORE_MODE_MIN;
                refreshScoreView();
                StatTracker.onEvent(getContext(), "sch_detail_tab_enroll_lowest");
                break;
            case R.id.tv_avg_score:
                scoreMode = SCORE_MODE_AVE;
                refreshScoreView();
                StatTracker.onEvent(getContext(), "sch_detail_tab_enroll_agv");
                break;
        }
    }

    //刷新分数数据
    final void refreshScoreView() {
        drawScores();
        // 分差模式时显示说明
        diffExplainText.setVisibility(scoreMode == SCORE_MODE_DIFF ? VISIBLE : GONE);
        String batchName = BatchLoader.getInstance().getBatchName(BatchNameUtils.formatBatch(selectedBatchId));
        diffExplainText.setText(getContext().getString(R.string.select_sch_diff_score_explain,
                TextUtils.isEmpty(batchName) ? "" : batchName));
    }
}
