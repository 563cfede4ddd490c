/*
 * Shows one summary line about where the school's graduates work. The page inflates its layout and
 * keeps it in a field. It then asks the school manager for the employment data of the sch_id in
 * its arguments. On reply it fills the summary with the salary figure and the top city, industry
 * and major, or with the server's error text. Both replies are ignored once the page's view is
 * gone.
 */
package com.quametra.module.school.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.school.model.SchoolDataCallback;
import com.quametra.module.select.model.SchEmployModel;
import com.quametra.module.select.model.SchEmployModel$StatItemEntity;

/**
 * The employment page (paid members): the graduates' salary and where most of them work; for the
 * others, the server's refusal.
 */
public class SchEmployFragment extends SchoolTabFragment implements SchoolDataCallback<SchEmployModel> {
    private View content;

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup parent) {
        content = inflater.inflate(R.layout.fragment_sch_employ, parent, false);
        return content;
    }

    @Override
    protected void load(String batch) {
        // The batch is not used, because employment is asked for by school id alone. A batch
        // switch therefore fetches the same data again.
        AppGlobal.getInstance().getSchoolManager().loadEmploy(getArguments().getString("sch_id"), this);
    }

    @Override
    public void onDataLoaded(SchEmployModel model) {
        // A reply can arrive after the view was destroyed, when content belongs to a view no
        // longer shown.
        if (!isShowing()) {
            return;
        }
        SchEmployModel$StatItemEntity stat = model.getData().getStatItem();
        ((TextView) content.findViewById(R.id.tv_employ_summary)).setText(getString(R.string.sch_employ_summary,
                stat.getSalary5(), stat.getTopCity().getCityName(), stat.getTopIndustry().getIndustryName(),
                stat.getTopMajor().getMajorName()));
    }

    @Override
    public void onLoadFailed(int errCode, String errMsg) {
        // Unlike the other tabs, a failure is shown: the error message takes the summary's place.
        if (isShowing()) {
            ((TextView) content.findViewById(R.id.tv_employ_summary)).setText(errMsg);
        }
    }
}
