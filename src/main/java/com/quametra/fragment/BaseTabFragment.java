/*
 * Builds the five pages of a tab pager: a home tab, three web-page tabs whose titles and addresses
 * come from the stored home result, and a "my" tab. The pages are kept in a static list that
 * outlives the fragment instance. createFragments reuses that list when it already holds this
 * instance's pages, and onDestroy empties it only in that same case. The three web pages are
 * created lazily through createTabFragment and held in fields, so a rebuild hands back the same
 * objects.
 */
package com.quametra.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.message.HomeResultMessage;

import aona.architecture.commen.ipin.statistics.AnalyticsTracker;
import aona.architecture.commen.ipin.web.PageFragment;
import aona.architecture.commen.ipin.web.NewWebFragment;

import com.quametra.R;
import com.quametra.tracking.PageTracker;

import java.util.ArrayList;
import java.util.List;

public class BaseTabFragment extends BaseTabPagerFragment {
    /**
     * Static, so it is shared by every instance. Each instance rebuilds it with its own fragments,
     * and it is emptied when the instance whose pages it holds is destroyed.
     */
    static List<Fragment> fragments=new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both trackers get their base parameters when the fragment is created, before any pages
        // are built.
        PageTracker.setBaseParams();
        AnalyticsTracker.setBaseParams();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A later instance may already hold the list; only the instance whose pages it holds empties it.
        if (fragments.contains(planFragment)) {
            fragments.clear();
        }
    }

    @Override
    protected List<Fragment> createFragments() {
        // The list is rebuilt unless it already holds this instance's five entries. The order sets tab
        // positions: 0 home, 1 fzc, 2 tzy, 3 professor, 4 my.
        if (fragments.size()!=5 || !fragments.contains(planFragment)) {
            fragments.clear();
            fragments.add(new TabHomeFragment());
            fragments.add(initViewPager());
            fragments.add(getTzyFragment());
            fragments.add(getProfessorFragment());
            fragments.add(new TabMyFragment());
        }
        return fragments;
    }


    private PageFragment planFragment;
    private PageFragment tzyFragment;
    private PageFragment professorFragment;
    private PageFragment initViewPager() {
        // Created once per instance. Each call still resets the visibility hint to false, so the
        // page starts hidden when placed in the pager.
        if (planFragment == null) {
            planFragment = createTabFragment("WebFragment_fzc", new Bundle());
        }
        planFragment.setUserVisibleHint(false);
        return planFragment;
    }

    private PageFragment getTzyFragment(){
        if (tzyFragment==null){
            tzyFragment= createTabFragment("WebFragment_tzy", new Bundle());
        }
        tzyFragment.setUserVisibleHint(false);
        return tzyFragment;
    }

    private PageFragment getProfessorFragment(){
        if (professorFragment==null){
            professorFragment=createTabFragment("WebFragment_professor",new Bundle());
        }
        professorFragment.setUserVisibleHint(false);
        return professorFragment;
    }

    @SuppressWarnings("SameParameterValue")
    private PageFragment createTabFragment(String pageId, Bundle args) {
        // An empty or null id gives a null page.
        if (TextUtils.isEmpty(pageId)) return null;
        final PageFragment fragment = (PageFragment) getFragmentManager().findFragmentByTag(pageId);
        final HomeResultMessage homeResultMessage= UserInfoStore.getHomeResult();
        PageFragment page;
        // Any id containing "WebFragment" must also contain an underscore, since split("_")[1]
        // needs a second part; without one this throws ArrayIndexOutOfBoundsException.
        if (pageId.contains("WebFragment")) {
            Bundle extra = new Bundle();
            // hidden_share_btn is set on every web page; hidden_back_btn is set only on the fzc
            // and professor pages.
            extra.putBoolean("hidden_share_btn", true);

            // the part after the underscore selects the tab
            switch (pageId.split("_")[1]) {
                case "fzc":
                    //规划
                    extra.putString("key_title", getString(R.string.tab_item_plan));
                    extra.putBoolean("hidden_back_btn", true);
                    // With no stored home result the address is an empty string.
                    extra.putString("key_url",homeResultMessage!=null?homeResultMessage.getGuihua_link():"");
                    break;
                case "tzy":
                    extra.putString("key_title", getString(R.string.tab_item_main));
                    extra.putString("key_url", homeResultMessage!=null?homeResultMessage.getZhiyuan_link():"");
                    break;
                case "professor":
                    extra.putString("key_title",getString(R.string.tab_item_professor));
                    extra.putBoolean("hidden_back_btn", true);
                    extra.putString("key_url",homeResultMessage!=null?homeResultMessage.getZhuanjia_link():"");
                    break;
                // An unknown suffix leaves only hidden_share_btn set, with no title or address.
                default:

                    break;
            }

            // The args parameter is not used on this path; only the extras built here reach the
            // page.
            page = NewWebFragment.newInstance(extra);
        } else {
            // Any other id is taken as a fragment class name. It must name a PageFragment
            // subclass, or the cast fails.
            page = (PageFragment) Fragment.instantiate(getContext(), pageId);
            page.setArguments(args);
        }
        return page;
    }
}
