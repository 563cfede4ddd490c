/*
 * Shows one application entry's detail: a list header with the school's logo, name and city above
 * a list backed by one of two adapters. Zhejiang, matched by province name, gets a header with
 * empty, content and modify sections and a ZhejiangApplicationAdapter. Every other province gets a
 * score header, in one of two layouts chosen by login and permission 6, and an
 * ApplicationDetailAdapter. bindSchoolInfo fills the header from a model, then hands it to
 * bindModel for the score or Zhejiang sections. On back, the result returned to the caller is
 * built from the repository's current model and compared with the school and first major the
 * screen opened with.
 */
package com.quametra.module.home_v3.application.zy;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.location.LocationManager;
import com.quametra.module.home_v3.application.FormSaveCallback;
import com.quametra.module.home_v3.application.zy.base.ApplicationDetailBaseActivity;
import com.quametra.module.home_v3.application.zy.base.DetailStateListener;
import com.quametra.module.home_v3.models.ApplicationModel;
import com.quametra.module.home_v3.volunteer.zj.VolunteerSchActivity;
import com.quametra.module.search.MajorModel;
import com.quametra.utils.StringUtils;
import com.quametra.widgets.image.IpinImageView;
import com.pelnenex.lib.util.SpanTextUtils;

import java.text.NumberFormat;

public class ApplicationDetailActivity extends ApplicationDetailBaseActivity implements FormSaveCallback, DetailStateListener {

    /**
     * Edit flag from the launching intent, kept apart from the base editMode; either one being set
     * shows the modify entry.
     */
    private boolean mEditing;
    /**
     * Row index from the caller, or -1 if none was passed; echoed back unchanged as the position
     * extra in onBack.
     */
    private int listPosition;
    /**
     * School id captured at the end of onCreate; onBack compares the repository's school against
     * it to decide whether to report a change.
     */
    private String originalSchId;
    /**
     * Zhejiang header sections. Only readIntentExtras assigns them, so they stay null on the other
     * path. They are package-private because EmptyAddClickListener reads mLlZyEmptyTip directly.
     */
    RelativeLayout mRlZyContent;
    LinearLayout mLlZyModify;
    RelativeLayout mRlZyEmpty;
    LinearLayout mLlZyEmptyAdd;
    LinearLayout mLlZyEmptyTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listPosition = -1;
        setStateListener(this);
        listPosition = getIntent().getIntExtra("position", -1);
        mEditing = getIntent().getExtras().getBoolean("editing");

        AppGlobal.getInstance().getApplicationRepository().addSaveCallback(this);

        // The province is matched by its display-name string, not by code. Zhejiang builds its own
        // header and adapter.
        if (TextUtils.equals(locationName, getString(R.string.prov_zhejiang))) {
            readIntentExtras();
        } else {
            initViews();
        }
        // Holds schoolId as it stands once onCreate finishes; bindSchoolInfo later overwrites
        // schoolId but never this field.
        originalSchId = schoolId;
    }

    private void initViews(){

        // Permission 6 selects the fuller header, the only one that binds infoView and detailView.
        // bindNormalScores writes those only under permission 7.
        if (AppGlobal.getInstance().getUserAccount().isLogin() && AppGlobal.getInstance().getVipManager().hasPermission(6)) {
            placeholderView = LayoutInflater.from(this).inflate(R.layout.layout_application_detail_header, null);
            logoView = (IpinImageView)placeholderView.findViewById(R.id.ipinImageView);
            schoolNameView = (TextView)placeholderView.findViewById(R.id.mSchNameTv);
            subtitleView = (TextView)placeholderView.findViewById(R.id.tv_city);
            titleView = (TextView)placeholderView.findViewById(R.id.mScoreTv);
            infoView = (TextView)placeholderView.findViewById(R.id.mTouchRationTv);
            noteView = (TextView)placeholderView.findViewById(R.id.tv_level);
            detailView = (TextView)placeholderView.findViewById(R.id.tv_salary);
        } else {
            placeholderView = LayoutInflater.from(this).inflate(R.layout.layout_application_detail_header_another, null);
            logoView = (IpinImageView)placeholderView.findViewById(R.id.ipinImageView);
            schoolNameView = (TextView)placeholderView.findViewById(R.id.mSchNameTv);
            subtitleView = (TextView)placeholderView.findViewById(R.id.tv_city);
            titleView = (TextView)placeholderView.findViewById(R.id.mScoreTv);
            noteView = (TextView)placeholderView.findViewById(R.id.tv_level);
        }
        placeholderView.setOnClickListener(new HeaderClickListener(this));
        listView.addHeaderView(placeholderView);
        adapter = new ApplicationDetailAdapter(this, batch, schoolId, adjust,
                examCategory, score, scoreRank, scoreType, locationName, majorIds, reqSelectLevel, optSelectLevel);
        listView.setAdapter(adapter);
    }

    public void readIntentExtras() {
        placeholderView = LayoutInflater.from(this).inflate(R.layout.layout_application_detail_header_zj, null);
        logoView = (IpinImageView)placeholderView.findViewById(R.id.ipinImageView);
        schoolNameView = (TextView)placeholderView.findViewById(R.id.mSchNameTv);
        subtitleView = (TextView)placeholderView.findViewById(R.id.tv_city);
        mRlZyContent = (RelativeLayout) placeholderView.findViewById(R.id.rl_zy_content);
        mRlZyContent.setOnClickListener(new SchoolDetailClickListener(this));
        mLlZyModify = (LinearLayout) placeholderView.findViewById(R.id.ll_zy_modify);
        mLlZyModify.setOnClickListener(new ModifyClickListener(this));
        TextView tvUnaddSchTip = (TextView) placeholderView.findViewById(R.id.tv_unadd_sch_tip);
        // Colors the last five characters of the tip string. The range depends on the resource
        // text's length, so editing that string shifts the highlight.
        SpannableString span = new SpannableString(getString(R.string.zyb_add_sch_edit));
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_color)),
                span.length() - 5, span.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUnaddSchTip.setText(span);
        mRlZyEmpty = (RelativeLayout) placeholderView.findViewById(R.id.rl_zy_empty);
        mLlZyEmptyAdd = (LinearLayout) placeholderView.findViewById(R.id.ll_zy_empty_add);
        mLlZyEmptyTip = (LinearLayout) placeholderView.findViewById(R.id.ll_zy_empty_tip);
        tvUnaddSchTip.setOnClickListener(new TipClickListener(this));
        mRlZyEmpty.setOnClickListener(new EmptyAddClickListener(this));
        listView.addHeaderView(placeholderView);
        String majorId;
        // The Zhejiang adapter takes a single major: the first of majorIds, or an empty string
        // when there are none.
        if (null != majorIds && !majorIds.isEmpty()) {
            majorId = majorIds.get(0);
        } else {
            majorId = "";
        }
        adapter = new ZhejiangApplicationAdapter(this, topbarRight, batch, schoolId, placeholderText, adjust,
                examCategory, score, locationName, majorId, scoreRank, scoreType, mEditing);
        listView.setAdapter(adapter);

        // In edit mode the top-bar action is hidden and the empty section offers adding; otherwise
        // the tip is shown instead.
        topbarRight.setVisibility(mEditing ? View.GONE : View.VISIBLE);
        mLlZyEmptyAdd.setVisibility(mEditing ? View.VISIBLE : View.GONE);
        mLlZyEmptyTip.setVisibility(mEditing ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens VolunteerSchActivity with the province, exam category, score, rank, score type and
     * batch. Unlike EmptyAddClickListener, it passes no school id.
     */
    final void registerListeners() {
        Intent intent = new Intent(ApplicationDetailActivity.this, VolunteerSchActivity.class);
        intent.putExtra("location", locationName);
        intent.putExtra("wenli", examCategory);
        intent.putExtra("score", score);
        intent.putExtra("score_rank", scoreRank);
        intent.putExtra("score_type", scoreType);
        intent.putExtra("batch", batch);
        startActivity(intent);
    }

    @Override
    public void updateEditMode(boolean editing) {
        // Acts only for special provinces, matched by code. The modify entry stays visible while
        // either this call's flag or the launch flag mEditing is set, whereas add and tip follow
        // the passed flag alone.
        if (LocationManager.isSpecialProvince(locationCode)) {
            mLlZyModify.setVisibility(editing || mEditing ? View.VISIBLE : View.GONE);
            mLlZyEmptyAdd.setVisibility(editing ? View.VISIBLE : View.GONE);
            mLlZyEmptyTip.setVisibility(!editing ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void bindModel(ApplicationModel model) {
        // Zhejiang receives null models too, because a null model there switches the header to its
        // empty state; other provinces ignore null.
        if (TextUtils.equals(locationName, getString(R.string.prov_zhejiang))) {
            bindZhejiangModel(model);
        } else if (null != model) {
            bindNormalScores(model);
        }
    }

    private void bindNormalScores(ApplicationModel model) {

        String scoreLine = getString(R.string.year_batch_min_score,
                StringUtils.formatYear(model.getYear()), StringUtils.formatBatch(model.getBatch()),
                StringUtils.formatScore(model.getMinScore()));
        if (!TextUtils.isEmpty(model.getRemark()))
            scoreLine += " (" + model.getRemark() + ")";
        // the highlighted score starts at the non-breaking space
        int start = scoreLine.indexOf(160);
        // end covers the space plus the raw score digits. With the space at index 10 and a min
        // score of 612, end is 10 + 3 + 1 = 14, so color, size and bold apply to indices 10 to 13.
        int end = start + String.valueOf(model.getMinScore()).length() + 1;
        SpannableString spannable = SpanTextUtils.setSpan(scoreLine,
                new ForegroundColorSpan(getResources()
                        .getColor(R.color.primary_color)), start, end);
        spannable = SpanTextUtils.setSpan(spannable,
                new AbsoluteSizeSpan(
                        getResources().getDimensionPixelSize(R.dimen.sp_16), false), start, end);
        spannable = SpanTextUtils.setSpan(spannable, new StyleSpan(Typeface.BOLD), start, end);

        titleView.setText(spannable);
        Object levelCount;
        // Level -1 or 0 shows as dashes. Styling starts at index 5, leaving the first five
        // characters plain.
        if (model.getSchLevel() == -1 || model.getSchLevel() == 0) {
            levelCount = "--";
        } else {
            levelCount = model.getSchLevel();
        }
        String stringNameLevel = getString(R.string.select_sch_level, levelCount);


        SpannableString spannableLevel = SpanTextUtils.setSpan(stringNameLevel,
                new AbsoluteSizeSpan(
                        getResources().getDimensionPixelSize(R.dimen.sp_16), false), 5, stringNameLevel.length());
        spannableLevel = SpanTextUtils.setSpan(spannableLevel,
                new ForegroundColorSpan(getResources()
                        .getColor(R.color.primary_color)), 5, stringNameLevel.length());

        spannableLevel = SpanTextUtils.setSpan(spannableLevel, new StyleSpan(Typeface.BOLD), 5, stringNameLevel.length());

        noteView.setText(spannableLevel);
        if (AppGlobal.getInstance().getUserAccount().isLogin() && AppGlobal.getInstance().getVipManager().hasPermission(7)) {
            float ratio1 = model.getSafeRatio();
            String ratio = null;
            // A negative ratio shows dashes, and 0 up to just under 0.1 shows a fixed below-10
            // text. Anything higher is formatted as a percent capped at 0.99, so 1.0 shows as 99%
            // and 0.456 as 46% in an English locale.
            if (ratio1 < 0) {
                ratio = getString(R.string.select_safe_ratio, "--");
            } else if (ratio1 >= 0 && ratio1 < 0.1) {
                ratio = getString(R.string.select_safe_ratio,
                        getString(R.string.home_v5_below_10));
            } else {
                NumberFormat nt = NumberFormat.getPercentInstance();
                ratio = getString(R.string.select_safe_ratio,
                        nt.format(ratio1 > 0.99 ? 0.99 : ratio1));
            }

            SpannableString spannableRatio = SpanTextUtils.setSpan(ratio,
                    new ForegroundColorSpan(getResources()
                            .getColor(R.color.primary_color)), 5, ratio.length());

            // Size stops one character short of the end, so the final character keeps normal size
            // but still gets color and bold.
            spannableRatio = SpanTextUtils.setSpan(spannableRatio,
                    new AbsoluteSizeSpan(getResources()
                            .getDimensionPixelSize(R.dimen.sp_16), false), 5, ratio.length() - 1);

            spannableRatio = SpanTextUtils.setSpan(spannableRatio,
                    new StyleSpan(Typeface.BOLD), 5, ratio.length());
            infoView.setText(spannableRatio);

            String salaryCompare = null;
            float ratio2 = model.getSalaryRatio();
            // A zero or negative salary ratio shows dashes; otherwise the same 0.99 cap as the
            // safe ratio applies.
            if (ratio2 <= 0) {
                salaryCompare = getString(R.string.select_salary_compare, "--");
            } else {
                NumberFormat nt = NumberFormat.getPercentInstance();
                salaryCompare = getString(R.string.select_salary_compare, nt.format(ratio2 > 0.99 ? 0.99 : ratio2));
            }
            // Styling starts at index 7. Color and bold end at length minus 3 and size at length
            // minus 4, so the last three characters stay plain and the fourth from last gets color
            // and bold without the larger size.
            SpannableString salary = SpanTextUtils.setSpan(salaryCompare,
                    new ForegroundColorSpan(getResources()
                            .getColor(R.color.primary_color)), 7, salaryCompare.length() - 3);

            salary = SpanTextUtils.setSpan(salary,
                    new AbsoluteSizeSpan(getResources()
                            .getDimensionPixelSize(R.dimen.sp_16), false), 7, salaryCompare.length() - 4);

            salary = SpanTextUtils.setSpan(salary, new StyleSpan(Typeface.BOLD), 7, salaryCompare.length() - 3);
            detailView.setText(salary);
        }
    }

    private void bindZhejiangModel(ApplicationModel model) {


        if (null != model) {
            // A non-null model switches to the content section. The name falls back to an empty
            // string and is passed to the adapter with the school id.
            placeholderText = TextUtils.isEmpty(model.getSchName())? "" : model.getSchName();
            mRlZyEmpty.setVisibility(View.GONE);
            mRlZyContent.setVisibility(View.VISIBLE);
            mLlZyModify.setVisibility(editMode || mEditing ? View.VISIBLE : View.GONE);
            adapter.setSchool(model.getSchId(), model.getSchName());
        } else {
            mRlZyEmpty.setVisibility(View.VISIBLE);
            mRlZyContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdapterRefresh(int groupPosition, String paragraph, String chapter) {
        // The arguments are ignored; any refresh redraws the whole list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindSchoolInfo(ApplicationModel model) {
        // A null model leaves the header and schoolId untouched but still reaches bindModel, which
        // in Zhejiang shows the empty section.
        if (null != model) {
            logoView.setImageUrl(model.getLogoUrl());
            schoolNameView.setText(TextUtils.isEmpty(model.getSchName())? "" : model.getSchName());
            subtitleView.setText(TextUtils.isEmpty(model.getLocCity())? "" : model.getLocCity());
            // schoolId is overwritten here but originalSchId is not, so onBack can tell whether
            // the school changed.
            schoolId = model.getSchId();
            placeholderText = model.getSchName();
            adapter.setSchool(schoolId, placeholderText);
            updateEditMode(editMode);
        }
        bindModel(model);
    }

    @Override
    public void onMajorAdded(MajorModel model) {
        super.onMajorAdded(model);
    }

    @Override
    protected boolean onBack() {
        // The result depends on the repository's current model: null cancels. Otherwise the school
        // extras are filled, and RESULT_OK is set only if the school or first major differs from
        // what the screen opened with.
        ApplicationModel newApplicationModel = AppGlobal.getInstance().getApplicationRepository().getApplicationModel();
        Intent intent;
        if (newApplicationModel == null) {
            setResult(RESULT_CANCELED, null);
        } else {
            intent = new Intent();
            intent.putExtra("position", listPosition);
            intent.putExtra("sch_id", newApplicationModel.getSchId());
            intent.putExtra("sch_name", newApplicationModel.getSchName());
            intent.putExtra("loc_city", newApplicationModel.getLocCity());
            // With no majors, only the school matters: a null school id or one unlike
            // originalSchId returns OK with the school extras alone.
            if (newApplicationModel.getMajors() == null || newApplicationModel.getMajors().isEmpty()) {
                if(newApplicationModel.getSchId() != null && newApplicationModel.getSchId().equals(originalSchId)) {
                    setResult(RESULT_CANCELED, null);
                } else {
                    setResult(RESULT_OK, intent);
                }
            } else {
                // Majors here are com.quametra.models.MajorModel, not the search MajorModel
                // imported above. Only the first one is returned.
                com.quametra.models.MajorModel majorModel =
                        (com.quametra.models.MajorModel) newApplicationModel.getMajors().get(0);
                // Cancels only when both the school and the first major match the opening ones.
                // For example, the same school with major m2, where majorIds started with m1,
                // returns OK with m2's details.
                if (newApplicationModel.getSchId() != null && newApplicationModel.getSchId().equals(originalSchId) && majorModel.getMajorId() != null
                        && majorIds != null && !majorIds.isEmpty() && majorModel.getMajorId().equals(majorIds.get(0))) {
                    setResult(RESULT_CANCELED, null);
                } else {
                    intent.putExtra("major_id", majorModel.getMajorId());
                    intent.putExtra("major_name", majorModel.getMajorName());
                    intent.putExtra("year", majorModel.getYear());
                    intent.putExtra("avg_score_li", majorModel.getAvgScoreLi());
                    intent.putExtra("avg_score_wen", majorModel.getAvgScoreWen());
                    intent.putExtra("safe_ratio", majorModel.getSafeRatio());
                    setResult(RESULT_OK, intent);
                }
            }
        }
        // The result is set before delegating, so it is in place whatever the base onBack does.
        return super.onBack();
    }

}
