/*
 * Shows the school's introduction. The content view is kept in a field, and its album link opens
 * SchoolAlbumActivity with the page's sch_id. The school manager is asked for the intro by school
 * id only, so the batch plays no part. A reply fills three texts: the intro itself, a contact line
 * built from the address, phone and website, and a line of female and master ratios. A failure
 * leaves the page unchanged.
 */
package com.quametra.module.school.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.school.base.SchoolAlbumActivity;
import com.quametra.module.school.model.SchoolDataCallback;
import com.quametra.module.select.model.SchIntroModel;
import com.quametra.module.select.model.SchIntroModel$DataEntity;

/**
 * The introduction page: the school's text, address and contacts, its students' female and
 * master ratios, and the way to its photo album.
 */
public class SchIntroFragment extends SchoolTabFragment implements SchoolDataCallback<SchIntroModel> {
    private View content;

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup parent) {
        content = inflater.inflate(R.layout.fragment_sch_intro, parent, false);
        // The listener reads the arguments at click time and passes on the sch_id the page was
        // created with.
        content.findViewById(R.id.tv_sch_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SchoolAlbumActivity.class);
                intent.putExtra("sch_id", getArguments().getString("sch_id"));
                startActivity(intent);
            }
        });
        return content;
    }

    @Override
    protected void load(String batch) {
        // The batch is ignored, so a batch switch asks again for the same school's intro.
        AppGlobal.getInstance().getSchoolManager().loadIntro(getArguments().getString("sch_id"), this);
    }

    @Override
    public void onDataLoaded(SchIntroModel model) {
        // A late reply after the view is gone is dropped, because content would point at a view no
        // longer shown.
        if (!isShowing()) {
            return;
        }
        // The ratios arrive as fractions and are shown as whole percents. For example, 0.456 times
        // 100 is 45.6, which rounds to 46.
        SchIntroModel$DataEntity intro = model.getData();
        ((TextView) content.findViewById(R.id.tv_sch_intro)).setText(intro.getSchIntro());
        ((TextView) content.findViewById(R.id.tv_sch_address)).setText(
                getString(R.string.sch_intro_contact, intro.getAddress(), intro.getSchTel(), intro.getSchWebsite()));
        ((TextView) content.findViewById(R.id.tv_sch_ratios)).setText(getString(R.string.sch_intro_ratios,
                Math.round(intro.getFemaleRatio() * 100), Math.round(intro.getMasterRatio() * 100)));
    }

    @Override
    public void onLoadFailed(int errCode, String errMsg) {
    }
}
