/*
 * Draws a histogram of how many people got each score, marks the batch lines that fall between
 * scores, and highlights the bar holding the user's own score. setData stores the models and calls
 * compute, which finds the bar count, the selected bar, the boundary bars and the tallest bar,
 * then sets dataReady and invalidates. The next onDraw turns that state into child views: bars
 * chained left to right, score labels, batch line markers and the "你" marker. It then clears
 * dataReady so later draws don't add them again. playBarAnimations grows the bars from their base;
 * a call made before that draw is counted in pendingAnimations and replayed once the bars exist.
 */
package com.quametra.module.experience.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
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
import com.quametra.module.experience.model.ExpAnalyseResultModel;
import com.quametra.module.experience.model.ExpAnalyseResultModel.BatchModel;
import com.quametra.module.experience.model.ExpAnalyseResultModel.ScoreModel;
import com.quametra.utils.StringUtils;
import anno.httpconnection.httpslib.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpRectangleUI2 extends RelativeLayout {

    List<BatchModel> batchModels;//存储批次信息
    List<ScoreModel> scoreModels;//存储个人在相同省和相同科目下对应的分数和对应的人数// 对应柱状图的高
    int score;//学生的分数
    Paint baselinePaint;//基线画笔
    Paint barPaint;//柱状图画笔，先画图
    Paint selectPaint;//选中线画笔

    Map<String, String> batchNames;//批次线名字

    /**
     * Set in onDraw from the view width and barGap; label offsets and the self marker read it, so
     * it only holds a real value after the first draw with data.
     */
    int barWidth;//柱宽
    int barCount = 25;//柱状图个数,默认25
    /**
     * Pixels between bars; onDraw lowers it to width / (2 × barCount) when it doesn't fit, and the
     * lowered value stays for later data sets.
     */
    int barGap = 25;//间隙.默认25

    int animDuration = 750;//动画时长

    List<View> barViews = new ArrayList<View>();//柱子的引用
    List<Animation> barAnimations = new ArrayList<>();//记录各个动画缩放的引用，当设置数据后才有值
    View highlightView;//高亮区域view
    ScaleAnimation highlightAnimation;//高亮区域动画引用
    TextView youLabel;//你label
    /**
     * Index of the first entry with the largest people count; every bar height is scaled against
     * this entry.
     */
    int maxIndex = 0; // 保存高度最高的index
    int selectedIndex = -1;// 保存当前所选的分数的index
    List<Integer> boundaryIndexes = new ArrayList<>();// 一本,二本,三本批次线的界线
    List<BatchModel> boundaryBatches = new ArrayList<>();// boundaryIndexes中同一位置的界线所属的批次

    /**
     * Score label size in pixels, also used to centre the labels under their bars.
     */
    int labelWidth = 100;
    int labelHeight = 50;

    int youWidth = 50; //你控件的宽度
    int youHeight = 55; //你控件的高度

    /**
     * Set by compute and cleared by onDraw once the child views are built, so each data set is
     * laid out only once.
     */
    Boolean dataReady = false;//数据已准备
    //是否能执行动画，setData之后到柱状图绘制完成之前为false
    boolean canAnimate = true;
    int pendingAnimations = 0;//待执行的动画次数

    /**
     * 初始化画笔
     */
    private void initPaints() {
        // Keys and names are paired by position, so the names array needs at least as many entries
        // as the keys array.
        batchNames = new HashMap<>();
        String[] keys = getResources().getStringArray(R.array.module_batch_keys);
        String[] values = getResources().getStringArray(R.array.module_batch_names);

        for (int i = 0; i < keys.length; i++) {
            batchNames.put(keys[i], values[i]);
        }

        //设置基线画笔
        baselinePaint = new Paint();
        baselinePaint.setColor(0xFFF1F1F2);
        baselinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        baselinePaint.setStrokeWidth(getResources().getDimension(R.dimen.margin_2));

        //设置柱状图画笔
        barPaint = new Paint();
        barPaint.setColor(0xFFF1F1F2);
        barPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        barPaint.setStrokeWidth(getResources().getDimension(R.dimen.margin_2));

        //设置高亮色画笔
        selectPaint = new Paint();
        selectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        selectPaint.setStrokeWidth(getResources().getDimension(R.dimen.select_line_w));
    }

    public ExpRectangleUI2(Context context) {
        super(context);
        initPaints();
    }

    public ExpRectangleUI2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * 画基线和柱状图
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The first bar's bottom margin is 20% of the height, so bar bottoms sit at 80%; the
        // baseline is drawn margin1 below that.
        int offsetY = (int) (getHeight() * 0.8);
        int margin1 = getResources().getDimensionPixelOffset(R.dimen.exp_start_anim_rectangle_margin_inner1);

        canvas.drawLine(0, offsetY + margin1, getWidth(), offsetY + margin1, baselinePaint);

        //画图
        if (dataReady) {
            // With an empty score list only the baseline is drawn, and returning here also avoids
            // reading scoreModels.get(maxIndex).
            if(barCount == 0) return;

            // Bars and gaps together must fit the width. Example: width 1000 and 25 bars give
            // maxWidth 20, so the default gap 25 is cut to 20 and bars are 20 wide; width 2000
            // gives maxWidth 40, the gap stays 25 and bars get (2000 − 625) / 25 = 55.
            int maxWidth = getWidth() / (barCount * 2);//最大的柱形条的宽度
            if (barGap > maxWidth || barGap <= 0) {
                barGap = maxWidth;
                barWidth = barGap;
            } else {
                barWidth = (getWidth() - barCount * barGap) / barCount;//两组数据以上
            }

            double maxSpeopleCount = scoreModels.get(maxIndex).getPeopleCount();
            for (int i = 0; i < barCount; i++) {
                //创建动画
                createBarAnimation();

                // Heights run from 5% of the view height for zero people to 60% for the tallest
                // entry; with height 400, an entry with half the maximum count gets (0.5 × 0.55 +
                // 0.05) × 400 = 130.
                int barHeight = (int) ((scoreModels.get(i).getPeopleCount()/maxSpeopleCount*0.55+0.05f) * getHeight());// 高度至少为getHeight()*0.05
                LogUtil.log("tip",scoreModels.get(i).getPeopleCount() + " " + scoreModels.get(i).getPeopleCount()/maxSpeopleCount*0.65);
                View v = new BarView(getContext(), barHeight);
                ExpRectangleUI2.LayoutParams params = new ExpRectangleUI2.LayoutParams(barWidth, barHeight);

                // Only the first bar is tied to the parent; each later one sits barGap to the
                // right of its predecessor and shares its bottom, so the whole row follows the
                // first bar's 20% bottom margin.
                if(i == 0){
                    //设置物理边距
                    int offsetX = barGap;
                    params.setMargins(offsetX, 0, 0, (int) (getHeight() * 0.20));
                    params.addRule(ALIGN_PARENT_LEFT);
                    params.addRule(ALIGN_PARENT_BOTTOM);
                } else {
                    int offsetX = barGap;
                    params.setMargins(offsetX, 0, 0, 0);
                    params.addRule(RIGHT_OF, (barViews.get(i - 1).getId()));
                    params.addRule(ALIGN_BOTTOM, (barViews.get(i - 1).getId()));
                }

                // The id must exist before the next iteration, whose RIGHT_OF and ALIGN_BOTTOM
                // rules refer to this bar.
                v.setId(StringUtils.generateViewId());
                v.setVisibility(INVISIBLE);//画图之后先把view都隐藏,防止手机两次onDraw之间有充足的时间看到view的显示变换//动画开始的时候再显示
                barViews.add(v);
                addView(v, params);
            }
            addScoreLabels(); //先画分数标签。分数标签在"你的柱体"的前面
            addBatchLabels();//添加批次线及其标签

            // addBatchLabels can move selectedIndex one bar right, so the marker is added after
            // it; -1 means the score is below the first entry and no marker is shown.
            if (selectedIndex != -1) {
                addSelfMarker();
            }
            dataReady = false;

            //每次执行playBarAnimations方法前，由于有时候playBarAnimations 和 setDate执行过快或过慢，所以都设置可以动画
            canAnimate = true;
            //有待执行的动画时，播放一次并计数减一
            if (pendingAnimations > 0) {
                // Only one pending request is played per draw; any others stay counted.
                playBarAnimations();
                --pendingAnimations;
            }
        }
    }

    /**
     * 增加分数标题，选取了第0、5、10、15个及最后一个分数
     */
    private void addScoreLabels() {
        // Entries 5, 10 and 15 are labelled only when the list reaches them; a single entry is
        // labelled under its own bar.
        int offsetH = getResources().getDimensionPixelOffset(R.dimen.exp_start_anim_rectangle_margin_inner3);

        //第0个分数
        TextView label1 = new TextView(getContext());
        String score = String.valueOf(scoreModels.get(0).getScore());
        label1.setText(score);
        label1.setTextColor(getResources().getColor(R.color.black));
        label1.setTextSize(15);
        label1.setGravity(Gravity.CENTER);
        ExpRectangleUI2.LayoutParams params1 = new ExpRectangleUI2.LayoutParams(labelWidth, labelHeight);

        // With a single entry there is no bar 1, so the label goes under bar 0.
        params1.addRule(BELOW, barViews.get(Math.min(1, scoreModels.size() - 1)).getId());
        params1.addRule(ALIGN_PARENT_LEFT);
        // The label's left edge sits barWidth − barGap from the parent's left, while the first bar
        // starts at barGap.
        params1.setMargins(-barGap + barWidth, offsetH, 0, 0);

        addView(label1, params1);

        //最后一个分数
        TextView label2 = new TextView(getContext());
        score = String.valueOf(scoreModels.get(scoreModels.size() - 1).getScore());
        label2.setText(score);
        label2.setTextColor(getResources().getColor(R.color.black));
        label2.setTextSize(15);
        label2.setGravity(Gravity.CENTER);
        ExpRectangleUI2.LayoutParams params2 = new ExpRectangleUI2.LayoutParams(labelWidth, labelHeight);

        // ALIGN_PARENT_RIGHT fixes the horizontal position; the BELOW rule only sets the vertical
        // one.
        params2.addRule(BELOW, barViews.get(scoreModels.size() - 1).getId());
        params2.addRule(ALIGN_PARENT_RIGHT);
        params2.setMargins(0, offsetH, 0, 0);

        addView(label2, params2);


        // Index 5 needs at least six entries.
        if (scoreModels.size() <= 5) return;
        //第5个分数
        TextView label3 = new TextView(getContext());
        score = String.valueOf(scoreModels.get(5).getScore());
        label3.setText(score);
        label3.setTextColor(getResources().getColor(R.color.black));
        label3.setTextSize(15);
        label3.setGravity(Gravity.CENTER);
        ExpRectangleUI2.LayoutParams params3 = new ExpRectangleUI2.LayoutParams(labelWidth, labelHeight);

        params3.addRule(BELOW, barViews.get(5).getId());
        params3.addRule(ALIGN_LEFT, barViews.get(5).getId());
        // ALIGN_LEFT plus this margin centres the label under the bar: labelWidth 100 and barWidth
        // 20 give −40, so the label's centre lands 10 px right of the bar's left edge, the bar's
        // middle.
        params3.setMargins(-labelWidth / 2 + barWidth / 2, offsetH, 0, 0);

        addView(label3, params3);


        if (scoreModels.size() <= 10) return;
        //第10个分数
        TextView label4 = new TextView(getContext());
        score = String.valueOf(scoreModels.get(10).getScore());
        label4.setText(score);
        label4.setTextColor(getResources().getColor(R.color.black));
        label4.setTextSize(15);
        label4.setGravity(Gravity.CENTER);
        ExpRectangleUI2.LayoutParams params4 = new ExpRectangleUI2.LayoutParams(labelWidth, labelHeight);

        params4.addRule(BELOW, barViews.get(10).getId());
        params4.addRule(ALIGN_LEFT, barViews.get(10).getId());
        params4.setMargins(-labelWidth / 2 + barWidth / 2, offsetH, 0, 0);

        addView(label4, params4);


        if (scoreModels.size() <= 15) return;
        //第15个分数
        TextView label5 = new TextView(getContext());
        score = String.valueOf(scoreModels.get(15).getScore());
        label5.setText(score);
        label5.setTextColor(getResources().getColor(R.color.black));
        label5.setTextSize(15);
        label5.setGravity(Gravity.CENTER);
        ExpRectangleUI2.LayoutParams params5 = new ExpRectangleUI2.LayoutParams(labelWidth, labelHeight);

        params5.addRule(BELOW, barViews.get(15).getId());
        params5.addRule(ALIGN_LEFT, barViews.get(15).getId());
        params5.setMargins(-labelWidth / 2 + barWidth / 2, offsetH, 0, 0);

        addView(label5, params5);
    }

    /**
     * 添加"你"的标记
     */
    private void addSelfMarker() {
        //图
        highlightView = new View(getContext());//你
        // The highlight copies the selected bar's size and placement rules so it covers that bar;
        // being added later, it is drawn on top of it.
        int w = barViews.get(selectedIndex).getLayoutParams().width;
        int h = barViews.get(selectedIndex).getLayoutParams().height;

        ExpRectangleUI2.LayoutParams params = new ExpRectangleUI2.LayoutParams(w, h);

        if (selectedIndex == 0) {
            int offsetX = barGap;
            params.setMargins(offsetX, 0, 0, (int) (getHeight() * 0.15));
            params.addRule(ALIGN_PARENT_LEFT);
            params.addRule(ALIGN_PARENT_BOTTOM);
        } else {
            int offsetX = barGap;
            params.setMargins(offsetX, 0, 0, 0);//底部对齐
            params.addRule(RIGHT_OF, (barViews.get(selectedIndex - 1).getId()));
            params.addRule(ALIGN_BOTTOM, (barViews.get(selectedIndex - 1).getId()));
        }
        highlightView.setBackgroundColor(getResources().getColor(R.color.primary_color));
        addView(highlightView, params);

        //图的动画
        highlightAnimation = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        // Same grow-from-bottom scale as the bars; it is started from a bar animation's end.
        highlightAnimation.setDuration(animDuration);//动画持续时间  
        highlightAnimation.setInterpolator(new DecelerateInterpolator());//设置插补器  
        highlightAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The highlight and label stay invisible until this runs, so youLabel must already
                // be assigned, which happens further down in this method.
                highlightView.setVisibility(VISIBLE);
                youLabel.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        highlightView.setVisibility(INVISIBLE);

        //label
        youLabel = new TextView(getContext());
        youLabel.setText("你");
        youLabel.setTextColor(getResources().getColor(R.color.primary_color));
        youLabel.setTextSize(15);
        youLabel.setGravity(Gravity.CENTER);
        youLabel.setVisibility(INVISIBLE);

        params = new LayoutParams(youWidth, youHeight);//固定尺寸
        if (selectedIndex == 0) {
            params.addRule(ALIGN_PARENT_LEFT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            int offsetY = (int) (getHeight() * 0.15);
            // For the first bar the label is anchored to the parent's bottom, so its bottom margin
            // adds the bar height, the 15% offset and 5 px to place it above the bar.
            params.setMargins(0, 0, 0, (barViews.get(selectedIndex).getLayoutParams().height + offsetY + 5));
        } else {
            params.addRule(ABOVE, barViews.get(selectedIndex).getId());
            params.addRule(ALIGN_RIGHT, barViews.get(selectedIndex).getId());
            // Example: youWidth 50 and barWidth 20 give a right margin of −15, pushing the label's
            // right edge 15 px past the bar's, which centres the 50 px label over the bar.
            params.setMargins(0, 0, -youWidth / 2 + barWidth / 2, 5);
        }
        addView(youLabel, params);
    }

    /**
     * 增加批次区域和基线
     */
    private void addBatchLabels() {
        // boundaryIndexes and boundaryBatches are parallel, so i picks a boundary bar and its
        // batch together.
        for (int i = 0; i < boundaryIndexes.size(); i++) {
            final int index = i;

            //获取字符串
            String key = boundaryBatches.get(i).getBatch();

            // Each boundary is paired with the batch whose line it was found for. If the score is
            // above this line and sits on the bar just left of it, the marker moves one bar right,
            // past the line.
            if (boundaryBatches.get(i).getBatchScore() < score) {
                if (boundaryIndexes.get(i) == selectedIndex)
                    selectedIndex++;
            }

            //添加批次线标记
            final View marker = new View(getContext());
            marker.setId(StringUtils.generateViewId());
            marker.setBackgroundColor(getResources().getColor(R.color.primary_color));//MARK点应该是高亮色
            // Two pixels wide and 67% of the view height tall, bottom-aligned with the bars.
            ExpRectangleUI2.LayoutParams params = new ExpRectangleUI2.LayoutParams(2, (int) (getHeight() * 0.67));
            params.addRule(RIGHT_OF, (barViews.get(boundaryIndexes.get(i)).getId()));
            params.addRule(ALIGN_BOTTOM, (barViews.get(boundaryIndexes.get(i)).getId()));
            // The marker starts 1 + barGap / 2 px right of the boundary bar, about the middle of
            // the gap before the next bar; with barGap 20 that is 11 px.
            params.setMargins(1 + barGap / 2, 0, 0, 0);//底部对齐
            addView(marker, params);

            //添加批次标记label
            final TextView batchLabel = new TextView(getContext());
            String s = batchNames.get(key);
            batchLabel.setText(s);
            batchLabel.setTextColor(Color.BLACK);
            batchLabel.setTextSize(14);
            ViewTreeObserver vto = batchLabel.getViewTreeObserver();
            // The label's width is only known after layout, so its final params are set in this
            // listener, which removes itself after its first call.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ExpRectangleUI2.LayoutParams params = new ExpRectangleUI2.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.addRule(ALIGN_PARENT_TOP);
                    if (index == 0) {
                        params.addRule(ALIGN_RIGHT, (marker.getId()));
                    } else {
                        params.addRule(ALIGN_LEFT, (marker.getId()));
                    }
                    // A single label is right-aligned to its marker with a negative margin of half
                    // its own width, so its centre sits on the marker; with several, the first
                    // hangs 27 px right of its marker and the rest 27 px left of theirs.
                    if (boundaryIndexes.size() == 1) {
                        params.setMargins(0, 0, -batchLabel.getWidth() / 2, 15);
                    } else {
                        params.setMargins(index == 0 ? 0 : -27, 0, index == 0 ? -27 : 0, 15);
                    }
                    batchLabel.setLayoutParams(params);
                    batchLabel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
            addView(batchLabel);
        }
    }

    /**
     * 开启bars动画
     */
    public void playBarAnimations() {
        // Before onDraw has built the bars, barViews and barAnimations are empty, so the request
        // is counted instead and onDraw replays it.
        if (canAnimate) {
            Handler handler = new Handler(Looper.getMainLooper());
            // All bar animations start together 200 ms later on the main thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (this == null) {
                        return;
                    } else {
                        for (int i = 0; i < barViews.size(); i++) {
                            barViews.get(i).startAnimation(barAnimations.get(i));
                        }
                    }
                }
            }, 200);
        } else {
            ++pendingAnimations;
        }
    }

    /**
     * 展示bars
     */
    public void showBars() {
        // Bars are created invisible; the end of any bar animation reveals all of them.
        for (View v : barViews) {
            if (v.getVisibility() != VISIBLE) {
                v.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 创建bar缩放动画
     */
    private void createBarAnimation() {
        //图的动画
        ScaleAnimation barAnimation = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        // Scales height from 0 to full about the bottom centre, so each bar grows upward from its
        // base.
        barAnimation.setDuration(animDuration);//动画持续时间
        barAnimation.setInterpolator(new DecelerateInterpolator());//设置插补器
        barAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each bar's animation end reaches this line, so the highlight animation is
                // started once per bar.
                if (selectedIndex != -1 && highlightView != null) {//根据selectedIndex判断是否有相应数据。若无数据，不执行高亮动画
                    highlightView.startAnimation(highlightAnimation);
                }
                showBars();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        barAnimations.add(barAnimation);
    }

    /**
     * Clears every child view and list from the previous data set before compute refills them;
     * canAnimate stays false until the next onDraw has built the new bars.
     */
    public void setData(ExpAnalyseResultModel data, int score) {
        canAnimate = false;//设置柱形图的缩放动画（除了highlight）为false
        removeAllViews();
        barViews.clear();
        barAnimations.clear();
        boundaryIndexes.clear();
        boundaryBatches.clear();
        this.scoreModels = data.getScoreModels();
        this.batchModels = data.getBatchModels();
        this.score = score;//当前分数

        compute();
    }

    /**
     * 计算柱数、当前分数所在的柱、批次线位置和最高的柱
     */
    private void compute() {
        this.barCount = scoreModels.size();
        this.selectedIndex = -1;
        this.maxIndex = 0;

        // Scores are taken as ascending. selectedIndex is the last i with score[i] <= score <
        // score[i+1], or the last entry once the score reaches it. Example: scores 400, 410, 420
        // with score 415 give 1, 430 gives 2, and 390 leaves it -1.
        for (int i = 0; i < scoreModels.size(); i++) {
            if (i == scoreModels.size() - 1) {
                if (scoreModels.get(i).getScore() <= score) {
                    this.selectedIndex = scoreModels.size() - 1;
                }
            } else {
                if (scoreModels.get(i).getScore() <= score && scoreModels.get(i + 1).getScore() > score) {
                    this.selectedIndex = i;
                }
            }

            //// 相邻两个分数线点小于该批次线
            for (int j = 0; j < batchModels.size(); j++) {
                //两个对比分数点，前一个小于批次线点，后一个大于
                if (i < scoreModels.size() - 1) {
                    // A batch line falls between entries i and i+1 when score[i] < line ≤
                    // score[i+1]. Example: scores 400, 410, 420 and a line at 410 record index 0;
                    // several lines in one gap record that index more than once.
                    if (scoreModels.get(i).getScore() < batchModels.get(j).getBatchScore() && scoreModels.get(i + 1).getScore() >= batchModels.get(j).getBatchScore()) {
                        boundaryIndexes.add(i);
                        boundaryBatches.add(batchModels.get(j));
                    }
                }
            }

            //获取最大值
            if (scoreModels.get(maxIndex).getPeopleCount() < scoreModels.get(i).getPeopleCount()) {
                maxIndex = i;
            }
        }

        //至此，数据以准备完毕
        dataReady = true;

        //重新绘制
        invalidate();
    }

    /**
     * One bar: the bar colour with a strip of the bar paint across its top.
     */
    private class BarView extends View {
        BarView(Context context, int height) {
            super(context);
            setBackgroundColor(getResources().getColor(R.color.primary_color));
            setMinimumHeight(height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The strip is 10 px tall across the full width; the rest of the bar shows the
            // background colour set in the constructor.
            canvas.drawRect(0, 0, getWidth(), 10, barPaint);
        }
    }
}
