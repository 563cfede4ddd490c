/*
 * Fills the home model's ad list from the given ads and sizes the ad GridView as one row with a
 * column per ad, converting dp values with the screen density. Any exception is printed and
 * swallowed, and the steps done before it stay in place.
 */
package com.quametra.helper;

import android.app.Application;
import android.util.DisplayMetrics;
import android.widget.GridView;
import android.widget.LinearLayout;

import anno.httpconnection.httpslib.enity.AdInfo;

import com.quametra.adapter_model.Ad2ViewModel;
import com.quametra.databinding.FragmentHomeTotalBinding;
import com.quametra.fragment.TabHomeFragment;
import com.quametra.fragment.homemodel.FragmentTabHomeModel;

import java.util.List;

public class HomeAdLayoutHelper {
    public static void setupAdGrid(Application application, FragmentTabHomeModel model, FragmentHomeTotalBinding dataBinding, TabHomeFragment hf, List<AdInfo> adlist){
        try {
            //显示广告
            model.ad2Items.clear();
            //获取屏幕密度
            DisplayMetrics dm = new DisplayMetrics();
            hf.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            // An empty list hides the section through schoolVisible but still resizes the grid, to
            // a row of zero columns.
            if(adlist.size()>0){
                model.schoolVisible.set(true);
                for (AdInfo ad:adlist) {
                    Ad2ViewModel aa = new Ad2ViewModel(application);
                    aa.bind(hf.getContext(),ad.getId(),ad.getImg_url(),ad. getSkip_url(),ad.getTitle());
                    model.ad2Items.add(aa);
                }
            }else{
                model.schoolVisible.set(false);
            }
            int gridWidth = (int) (200 * density);
            int ad2Count = model.ad2Items.size();
            // The row width in dp is 5 plus 215 per ad. For example, 3 ads at density 2 give (5 +
            // 645) * 2 = 1300 px, with 400 px columns and 10 px spacing.
            int w =5+215*ad2Count;
            int totalWidth = (int) (w * density);// GridView的总宽度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, (int) (90*density));
            dataBinding.ad2Grid.setVerticalScrollBarEnabled(false);
            dataBinding.ad2Grid.setHorizontalScrollBarEnabled(false);
            dataBinding.ad2Grid.setLayoutParams(params); // 设置GridView布局参数
            dataBinding.ad2Grid.setColumnWidth(gridWidth);// 设置Item宽度
            dataBinding.ad2Grid.setHorizontalSpacing((int) (5 * density)); // 设置列表项水平间距
            dataBinding.ad2Grid.setStretchMode(GridView.NO_STRETCH);
            // The column count equals the ad count, so every item sits in the one row.
            dataBinding.ad2Grid.setNumColumns(ad2Count);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
