/*
 * Draws a bar chart of how many people got each score, marks the bar that holds the user's score,
 * and draws labelled vertical lines at batch cut-off scores. setData stores the models and runs
 * prepareData, which resets state, finds the user's bar, the bar each batch line follows and the
 * tallest bar, then sets needsDraw and invalidates. The next onDraw, when the view has a size,
 * adds the bars, score labels, batch lines and marker as child views and clears needsDraw. A
 * caller then runs startBarAnimations. When the last bar's grow animation ends, the marker grows
 * or the listener is told the run is complete.
 */
package com.quametra.module.experience.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.module.experience.ExpAnimCallback;
import com.quametra.module.experience.model.ExpAnalyseResultModel;
import com.quametra.module.experience.model.ExpAnalyseResultModel.BatchModel;
import com.quametra.module.experience.model.ExpAnalyseResultModel.ScoreModel;
import com.quametra.utils.StringUtils;
import anno.httpconnection.httpslib.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpRectangleUI extends RelativeLayout {

    /**
     * axisPaint draws the baseline under the bars, and gridPaint draws the band across the top of
     * each BarView.
     */
    Paint axisPaint;
    Paint gridPaint;
    Paint selectLinePaint;

    List<ScoreModel> scores;
    List<BatchModel> batches;
    /**
     * prepareData replaces this with scores.size(). Before any setData, needsDraw stops onDraw
     * ahead of its use.
     */
    int barCount = 25;
    int barWidth;
    /**
     * Upper bound on the pixel gap between bars. onDraw lowers it when the bars do not fit, and
     * the lowered value stays for later draws.
     */
    int barMargin = 25;
    int userScore;
    int animDuration = 750;
    ExpAnimCallback viewListener;

    /**
     * Filled together in onDraw, so bar i and animation i share an index. startBarAnimations and
     * the last-animation check rely on this.
     */
    List<View> bars = new ArrayList<View>();
    List<Animation> barAnimations = new ArrayList<Animation>();
    /**
     * Index of the score with the largest peopleCount. Bar heights are scaled against it.
     */
    int maxIndex = 0;
    /**
     * -1 when the user's score is below the first score. In that case no marker is added and the
     * last bar animation reports completion directly.
     */
    int userIndex = -1;
    /**
     * Parallel lists: entry k holds the bar that batch line k is drawn after and the batch it
     * stands for.
     */
    List<Integer> batchIndexes = new ArrayList<Integer>();
    List<BatchModel> batchLines = new ArrayList<BatchModel>();
    int labelWidth = 100;
    int labelHeight = 50;

    ScaleAnimation markerAnimation;
    View markerView;
    int markerWidth = 50;
    int markerHeight = 55;
    TextView markerLabel;

    Map<String, String> batchNames;

    /**
     * Set by prepareData and cleared by onDraw, so child views are built once per setData.
     */
    Boolean needsDraw = false;

    public ExpRectangleUI(Context context) {
        super(context);
        initPaints();
    }

    public ExpRectangleUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public void setOnViewListener(ExpAnimCallback viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * Pairs the key and name arrays by position. The name array must be at least as long as the
     * key array, or the loop throws ArrayIndexOutOfBoundsException.
     */
    private void initPaints() {
        batchNames = new HashMap<String, String>();
        String[] names = getResources().getStringArray(R.array.module_batch_keys);
        String[] batchS = getResources().getStringArray(R.array.module_batch_names);
        for (int i = 0; i < names.length; i++) {
            batchNames.put(names[i], batchS[i]);
        }
        axisPaint = new Paint();
        axisPaint.setColor(0xFFF1F1F2);
        axisPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        float strokeWidth = getResources()
                .getDimension(R.dimen.margin_2);
        axisPaint.setStrokeWidth(strokeWidth);

        gridPaint = new Paint();
        gridPaint.setColor(0xFFF1F1F2);
        gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        float gridStrokeWidth = getResources().getDimension(R.dimen.margin_2);
        gridPaint.setStrokeWidth(gridStrokeWidth);

        selectLinePaint = new Paint();
        selectLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        float selectLineWidth = getResources().getDimension(R.dimen.select_line_w);
        selectLinePaint.setStrokeWidth(selectLineWidth);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The baseline sits at 85% of the height, plus a padding. Bar 0 gets a bottom margin of
        // 15% of the height, so the bars stand on that level.
        int baseLineHeight = (int) (getHeight() * 0.85);
        int topPadding = getResources().getDimensionPixelOffset(R.dimen.exp_start_anim_rectangle_margin_inner1);
        canvas.drawLine(0, baseLineHeight + topPadding, getWidth(), baseLineHeight + topPadding, axisPaint);
        // The axis is drawn on every pass. Without this check, every redraw would add another full
        // set of bars and labels.
        if (!needsDraw) return;
        if (barCount == 0) return;
        // Example: with width 1000 and 25 bars the limit is 1000/50 = 20. Because 25 > 20, margin
        // and width both become 20. With width 2000 the limit is 40, so the margin stays 25 and
        // barWidth = (2000 - 625)/25 = 55.
        int oldBarMargin = getWidth() / (barCount * 2);
        if (barMargin > oldBarMargin || barMargin <= 0) {
            barMargin = oldBarMargin;
            barWidth = oldBarMargin;
        } else {
            barWidth = (getWidth() - barCount * barMargin) / barCount;
        }
        double maxCount = (double) scores.get(maxIndex).getPeopleCount();
        for (int i = 0; i < barCount; i++) {
            createBarAnimation();
            // bar height is relative to the tallest bar
            double percent = (double) (scores.get(i).getPeopleCount()) / maxCount;
            // Heights run from 5% to 70% of the view height. Example: height 400 and percent 0.5
            // give (0.325 + 0.05) × 400 = 150 px. The tallest bar is 280 px.
            int barHeight = (int) ((0.65 * percent + 0.05f) * getHeight());
            LogUtil.log("tip", scores.get(i).getPeopleCount() + " " + percent * 0.65);
            BarView barView = new BarView(getContext(), barHeight);
            LayoutParams lp = new LayoutParams(barWidth, barHeight);
            // Only bar 0 is pinned to the parent. Each later bar sits right of the one before and
            // shares its bottom, so the whole row follows bar 0's bottom margin.
            if (i == 0) {
                lp.setMargins(barMargin, 0, 0, (int) (getHeight() * 0.15));
                lp.addRule(ALIGN_PARENT_LEFT);
                lp.addRule(ALIGN_PARENT_BOTTOM);
            } else {
                lp.setMargins(barMargin, 0, 0, 0);
                lp.addRule(RIGHT_OF, bars.get(i - 1).getId());
                lp.addRule(ALIGN_BOTTOM, bars.get(i - 1).getId());

            }
            // RIGHT_OF, BELOW and the other rules find views by id, so each bar needs a distinct
            // id before later views refer to it.
            barView.setId(StringUtils.generateViewId());
            barView.setVisibility(View.INVISIBLE);
            bars.add(barView);
            addView(barView, lp);
        }
        // addBatchLabels runs before addMarker because it may move userIndex one bar to the right.
        addScoreLabels();
        addBatchLabels();
        if (userIndex != -1) addMarker();
        needsDraw = false;
    }

    /**
     * Puts score labels under bars 0, 5, 10, 15 and the last bar. It reads index 15 directly, so
     * it needs at least sixteen scores.
     */
    private void addScoreLabels() {
        int topMargin = getResources().getDimensionPixelOffset(R.dimen.exp_start_anim_rectangle_margin_inner2);
        TextView scoreLabelLeft = new TextView(getContext());
        String scoreLeft = String.valueOf(scores.get(0).getScore());
        scoreLabelLeft.setText(scoreLeft);
        scoreLabelLeft.setTextColor(getResources().getColor(R.color.black));
        scoreLabelLeft.setTextSize(15);
        scoreLabelLeft.setGravity(Gravity.CENTER);
        LayoutParams lpLeft = new LayoutParams(labelWidth, labelHeight);
        lpLeft.addRule(BELOW, bars.get(1).getId());
        lpLeft.addRule(ALIGN_PARENT_LEFT);
        // Shifts the first label by the difference between bar width and margin. When both are 20,
        // as in the narrow case, the offset is 0.
        lpLeft.setMargins(-barMargin + barWidth, topMargin, 0, 0);
        addView(scoreLabelLeft, lpLeft);
        TextView scoreLabelRight = new TextView(getContext());
        String scoreRight = String.valueOf(scores.get(scores.size() - 1).getScore());
        scoreLabelRight.setText(scoreRight);
        scoreLabelRight.setTextColor(getResources().getColor(R.color.black));
        scoreLabelRight.setTextSize(15);
        scoreLabelRight.setGravity(Gravity.CENTER);
        LayoutParams lpRight = new LayoutParams(labelWidth, labelHeight);
        lpRight.addRule(BELOW, bars.get(scores.size() - 1).getId());
        lpRight.addRule(ALIGN_PARENT_RIGHT);
        lpRight.setMargins(0, topMargin, 0, 0);
        addView(scoreLabelRight, lpRight);
        TextView scoreLabelM1 = new TextView(getContext());
        String scoreM1 = String.valueOf(scores.get(5).getScore());
        scoreLabelM1.setText(scoreM1);
        scoreLabelM1.setTextColor(getResources().getColor(R.color.black));
        scoreLabelM1.setTextSize(15);
        scoreLabelM1.setGravity(Gravity.CENTER);
        LayoutParams lpM1 = new LayoutParams(labelWidth, labelHeight);
        lpM1.addRule(BELOW, bars.get(5).getId());
        lpM1.addRule(ALIGN_LEFT, bars.get(5).getId());
        // Centres the label on the bar. Example: labelWidth 100 and barWidth 20 give -50 + 10 =
        // -40, so the label starts 40 px left of the bar.
        lpM1.setMargins(-labelWidth / 2 + barWidth / 2, topMargin, 0, 0);
        addView(scoreLabelM1, lpM1);
        TextView scoreLabelM2 = new TextView(getContext());
        String scoreM2 = String.valueOf(scores.get(10).getScore());
        scoreLabelM2.setText(scoreM2);
        scoreLabelM2.setTextColor(getResources().getColor(R.color.black));
        scoreLabelM2.setTextSize(15);
        scoreLabelM2.setGravity(Gravity.CENTER);
        LayoutParams lpM2 = new LayoutParams(labelWidth, labelHeight);
        lpM2.addRule(BELOW, bars.get(10).getId());
        lpM2.addRule(ALIGN_LEFT, bars.get(10).getId());
        lpM2.setMargins(-labelWidth / 2 + barWidth / 2, topMargin, 0, 0);
        addView(scoreLabelM2, lpM2);
        TextView scoreLabelM3 = new TextView(getContext());
        String scoreM3 = String.valueOf(scores.get(15).getScore());
        scoreLabelM3.setText(scoreM3);
        scoreLabelM3.setTextColor(getResources().getColor(R.color.black));
        scoreLabelM3.setTextSize(15);
        scoreLabelM3.setGravity(Gravity.CENTER);
        LayoutParams lpM3 = new LayoutParams(labelWidth, labelHeight);
        lpM3.addRule(BELOW, bars.get(15).getId());
        lpM3.addRule(ALIGN_LEFT, bars.get(15).getId());
        lpM3.setMargins(-labelWidth / 2 + barWidth / 2, topMargin, 0, 0);
        addView(scoreLabelM3, lpM3);
    }

    /**
     * Overlays a coloured view with the same size and position rules as the user's bar, then puts
     * a text label just above it. Both stay hidden until markerAnimation starts.
     */
    private void addMarker() {
        markerView = new View(getContext());
        LayoutParams lp = new LayoutParams(bars.get(userIndex).getLayoutParams().width, bars.get(userIndex).getLayoutParams().height);
        if (userIndex == 0) {
            lp.setMargins(barMargin, 0, 0, (int) (getHeight() * 0.15));
            lp.addRule(ALIGN_PARENT_LEFT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
        } else {
            lp.setMargins(barMargin, 0, 0, 0);
            lp.addRule(RIGHT_OF, bars.get(userIndex - 1).getId());
            lp.addRule(ALIGN_BOTTOM, bars.get(userIndex - 1).getId());

        }
        markerView.setBackgroundColor(getResources().getColor(R.color.primary_color));
        addView(markerView, lp);
        // Scales only Y, from 0 to 1, about the bottom centre, so the view grows upward from the
        // baseline. Each bar animation uses the same shape.
        markerAnimation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        markerAnimation.setDuration(animDuration);
        markerAnimation.setInterpolator(new DecelerateInterpolator());
        markerAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                markerView.setVisibility(View.VISIBLE);
                // markerLabel is assigned further down in this method. The listener runs only
                // after the animation starts, and by then the label exists.
                markerLabel.setVisibility(View.VISIBLE);
                if (viewListener != null) viewListener.onMarkerAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (viewListener != null) viewListener.onAnimationComplete();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        markerView.setVisibility(View.INVISIBLE);
        markerLabel = new TextView(getContext());
        markerLabel.setText("你");
        markerLabel.setTextColor(getResources().getColor(R.color.primary_color));
        markerLabel.setTextSize(15);
        markerLabel.setGravity(Gravity.CENTER);
        markerLabel.setVisibility(View.INVISIBLE);
        LayoutParams lpMarker = new LayoutParams(markerWidth, markerHeight);
        if (userIndex == 0) {
            lpMarker.addRule(ALIGN_PARENT_LEFT);
            lpMarker.addRule(ALIGN_PARENT_BOTTOM);
            int heightBar = (int) (getHeight() * 0.15);
            // Bar 0 has no bar to its left to anchor to, so the label is lifted from the parent
            // bottom. The lift is 15% of the height plus the bar height plus 5, which leaves 5 px
            // above the bar.
            lpMarker.setMargins(0, 0, 0, heightBar + bars.get(userIndex).getLayoutParams().height + 5);
        } else {
            lpMarker.addRule(ABOVE, bars.get(userIndex).getId());
            lpMarker.addRule(ALIGN_RIGHT, bars.get(userIndex).getId());
            // Right-aligns with the bar, then pushes out by half the size difference to centre it.
            // Example: markerWidth 50 and barWidth 20 give -25 + 10 = -15, so the label overhangs
            // 15 px on each side.
            lpMarker.setMargins(0, 0, -markerWidth / 2 + barWidth / 2, 5);
        }
        addView(markerLabel, lpMarker);
    }


    /**
     * For each recorded batch, draws a 2 px line in the gap after its bar and a name label at the
     * top of the view. A null batch stops the loop, so no later lines are drawn.
     */
    private void addBatchLabels() {
        for (int i = 0; i < batchIndexes.size(); i++) {
            if (batchLines.get(i) == null) return;
            String batchName = batchLines.get(i).getBatch();
            // If the user beat the batch score and the line falls right after the user's bar, the
            // marker moves to the next bar. Example: scores 100, 200, 300, batch 250 and user 260
            // move userIndex from 1 to 2. With user 240 it stays at 1.
            if (batchLines.get(i).getBatchScore() < userScore && (int) (batchIndexes.get(i)) == userIndex) {
                userIndex++;
            }
            final View view = new View(getContext());
            view.setId(StringUtils.generateViewId());
            view.setBackgroundColor(getResources().getColor(R.color.primary_color));
            LayoutParams lp = new LayoutParams(2, (int) (getHeight() * 0.77));
            lp.addRule(RIGHT_OF, bars.get(batchIndexes.get(i)).getId());
            lp.addRule(ALIGN_BOTTOM, bars.get(batchIndexes.get(i)).getId());
            // A left margin of half the bar gap plus 1 centres the 2 px line between this bar and
            // the next.
            lp.setMargins(barMargin / 2 + 1, 0, 0, 0);
            addView(view, lp);

            final int index = i;
            final TextView view1 = new TextView(getContext());
            view1.setText(batchNames.get(batchName));
            view1.setTextColor(Color.BLACK);
            view1.setTextSize(14);
            // positions the label once its width is known
            view1.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT);
                            lp.addRule(ALIGN_PARENT_TOP);
                            // The first label is right-aligned to its line and extends left. Later
                            // labels are left-aligned and extend right, which keeps neighbouring
                            // labels apart.
                            if (index == 0) {
                                lp.addRule(ALIGN_RIGHT, view.getId());
                            } else {
                                lp.addRule(ALIGN_LEFT, view.getId());
                            }
                            if (batchIndexes.size() == 1) {
                                // With a single batch, a right margin of minus half the label
                                // width centres the label on its line.
                                lp.setMargins(0, 0, -view1.getWidth() / 2, 15);
                            } else {
                                lp.setMargins(index == 0 ? 0 : -27, 0, index == 0 ? -27 : 0, 15);
                            }
                            view1.setLayoutParams(lp);
                            // Removed after the first run. Otherwise the setLayoutParams call
                            // above would trigger another layout and run this listener again.
                            view1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });
            addView(view1);
        }
    }


    /**
     * Pairs each bar with its animation. Before the first onDraw after setData both lists are
     * empty and nothing starts.
     */
    public void startBarAnimations() {
        for (int i = 0; i < bars.size(); i++) {
            bars.get(i).startAnimation(barAnimations.get(i));
        }
    }

    /**
     * The bars were added INVISIBLE in onDraw. This runs when the last bar animation ends.
     */
    public void showBars() {
        for (View view : bars) {
            if (view.getVisibility() != View.VISIBLE) view.setVisibility(View.VISIBLE);
        }
    }

    private void createBarAnimation() {
        ScaleAnimation barAnimation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        barAnimation.setDuration(animDuration);
        barAnimation.setInterpolator(new DecelerateInterpolator());
        barAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // All bars end together, so only the last one goes on: it starts the marker or
                // reports completion, and shows the bars.
                if (animation != barAnimations.get(barAnimations.size() - 1)) return;
                if (userIndex != -1) {
                    markerView.startAnimation(markerAnimation);
                } else {
                    // viewListener is called here without a null check. When no user bar exists,
                    // setOnViewListener must be called before the animations end.
                    viewListener.onAnimationComplete();
                }
                showBars();
            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        barAnimations.add(barAnimation);
    }

    public void setData(ExpAnalyseResultModel expAnalyseResultModel, int userScore) {
        this.scores = expAnalyseResultModel.getScoreModels();
        this.batches = expAnalyseResultModel.getBatchModels();
        this.userScore = userScore;
        prepareData();
    }

    /**
     * Assumes scores are in ascending score order. Finds the bar holding the user's score, the bar
     * each batch line follows and the bar with the most people.
     */
    private void prepareData() {
        // A later setData replaces the chart, so what the last one built is dropped first.
        removeAllViews();
        bars.clear();
        barAnimations.clear();
        batchIndexes.clear();
        batchLines.clear();
        userIndex = -1;
        maxIndex = 0;
        barCount = scores.size();
        // A bar holds the user if its score is ≤ userScore and the next score is > userScore. The
        // last bar holds the user if its score is ≤ userScore. Example: scores 100, 200, 300 give
        // index 1 for user 250, index 2 for user 300 and -1 for user 50.
        for (int i = 0; i < scores.size(); i++) {
            if (i == scores.size() - 1) {
                if (scores.get(i).getScore() <= userScore) userIndex = scores.size() - 1;
            } else {
                if (scores.get(i).getScore() <= userScore && scores.get(i + 1).getScore() > userScore)
                    userIndex = i;
            }
            for (int j = 0; j < batches.size(); j++) {
                // Records bar i, and the batch at the same position in batchLines, once for every
                // batch whose score falls in (score[i], score[i+1]]. Two batches in the same
                // interval add i twice.
                if (i < scores.size() - 1 && scores.get(i).getScore() < batches.get(j).getBatchScore() && scores.get(i + 1).getScore() >= batches.get(j).getBatchScore()) {
                    batchIndexes.add(i);
                    batchLines.add(batches.get(j));
                }
            }
            // The strict comparison keeps the first index when several bars tie for the most
            // people.
            if (scores.get(maxIndex).getPeopleCount() < scores.get(i).getPeopleCount())
                maxIndex = i;
        }
        needsDraw = true;
        invalidate();
    }

    /**
     * A bar in the primary colour whose minimum height is the computed bar height. Its onDraw
     * paints a 10 px band in gridPaint's colour across the top.
     */
    private class BarView
            extends View {
        public BarView(Context context, int height) {
            super(context);
            setBackgroundColor(getResources().getColor(R.color.primary_color));
            setMinimumHeight(height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(new Rect(0, 0, getWidth(), 10), gridPaint);
        }
    }
}
