/*
 * Static helpers that push ViewModel state into views. Two of them call f or e on a
 * TwinklingRefreshLayout only when their flag is true. One sets a ConstraintLayout's top padding
 * from one of two dimension resources. One sizes and fills a non-scrolling RecyclerView of
 * ProfiteListItemVM rows. Each helper acts on the given view immediately and keeps no state
 * between calls.
 */
package com.quametra.adapter;

import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quametra.R;
import com.quametra.fragment.mymodel.ProfiteListItemVM;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Description : ViewModel通用绑定适配器
 */
public class ViewBindingAdapters {


    /**
     * 是否刷新完成
     * @param twinklingRefreshLayout 刷新布局
     * @param isFinish 是否刷新完成
     */
    public static void finishRefreshIf(TwinklingRefreshLayout twinklingRefreshLayout, boolean isFinish) {
        // A false flag is a no-op, so nothing in this method acts on the layout when the bound
        // value returns to false.
        if (isFinish) {
            twinklingRefreshLayout.f();
        }
    }

    /**
     * 是否加载更多完成
     * @param twinklingRefreshLayout 刷新布局
     * @param isFinish 是否加载更多完成
     */
    public static void finishLoadMoreIf(TwinklingRefreshLayout twinklingRefreshLayout, boolean isFinish) {
        // Same pattern as finishRefreshIf: only a true flag reaches the call, and false leaves the
        // layout as it is.
        if (isFinish) {
            twinklingRefreshLayout.e();
        }
    }

    /**
     * Only the top padding varies: true uses margin_15 and false uses margin_prof. Left, right and
     * bottom are always set to 0, replacing any padding the layout already had. getDimension
     * returns pixels as a float, which the int cast truncates.
     */
    public static void applyHeaderPadding(ConstraintLayout cl,boolean b){
        if(b){
            float padding=cl.getContext().getResources().getDimension(R.dimen.margin_15);
            cl.setPadding(0,(int)padding,0,0);
        }
        else {
            float padding=cl.getContext().getResources().getDimension(R.dimen.margin_prof);
            cl.setPadding(0,(int)padding,0,0);
        }

    }

    public static void  setupListView(
                RecyclerView recyclerView,
                boolean flag,
                List<ProfiteListItemVM> items,
                ItemBinding<ProfiteListItemVM> itemIBinding
    ) {
        DisplayMetrics metrics=recyclerView.getContext().getResources().getDisplayMetrics();
        float d = metrics.density;
        // The height is fixed at 60dp per item plus 30dp, scaled by screen density. For example, 3
        // items at density 2.0 give 3*60*2 + 30*2 = 420 px. It is computed once from the list size
        // at bind time, so later changes to items do not resize the view.
        int height=(int)(items.size()*60*d+30*d);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
        recyclerView.setLayoutParams(params);
        // Vertical scrolling is turned off, so the list never scrolls itself and every row must
        // fit inside the height computed above.
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // A new adapter is built on every call, taking the caller's ItemBinding and the same items
        // list object.
        BindingRecyclerViewAdapter<ProfiteListItemVM> adapter = new BindingRecyclerViewAdapter<>();
        adapter.setItemBinding(itemIBinding);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);

    }

}
