/*
 * Drives the home tab's article list: loadList parses a JSON string with fastjson into a
 * ListResultMessage, wraps each article in a ListItemVM and swaps the results into the bound list,
 * count and has-next flag. The load-more label is then chosen from string resources by that flag,
 * and the load-more command opens the news web page only while more items exist. loadList also
 * stores the fragment that the command later uses for its context.
 */
package com.quametra.fragment.homemodel;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import anno.httpconnection.httpslib.message.ListItemMessage;
import anno.httpconnection.httpslib.message.ListResultMessage;
import anno.httpconnection.httpslib.utils.WebUrls;

import aona.architecture.commen.ipin.web.WebLauncher;

import com.alibaba.fastjson.JSONObject;
import com.quametra.BR;
import com.quametra.R;
import com.quametra.adapter_model.ListItemVM;
import com.quametra.fragment.TabHomeFragment;
import com.quametra.tracking.PageTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class HomeNceeListModel extends BaseViewModel {
    Application application;
    public ObservableList<ListItemVM> listItems = new ObservableArrayList<>();
    public ItemBinding<ListItemVM> itemBinding = ItemBinding.of(BR.vm,  R.layout.spread_list_item);

    public ObservableField<String> loadMoreText = new ObservableField<>("");
    public ObservableField<Boolean> hasNext = new ObservableField<>(false);

    public ObservableField<Integer> itemCount = new ObservableField<>(0);

    TabHomeFragment tabHomeFragment;
    public BindingCommand loadMoreCommand;

    public HomeNceeListModel(Application application) {
        super(application);
        this.application = application;
        loadMoreCommand = new BindingCommand(this::openNewsList);
    }

    public void loadList(TabHomeFragment tabHomeFragment, String listString) {
        // Items are built into a local list first, so a parse failure leaves the list, itemCount
        // and hasNext at their earlier values.
        this.tabHomeFragment = tabHomeFragment;
        Context context = tabHomeFragment.getContext();
        try {
            ListResultMessage listResultMessage = JSONObject.parseObject(listString).toJavaObject(ListResultMessage.class);
            List<ListItemVM> newItems = new ArrayList<>();
            // A missing article list is treated as empty, giving itemCount 0 rather than an
            // exception.
            if (listResultMessage.getArticle_list() != null) {
                for (ListItemMessage listItem : listResultMessage.getArticle_list()) {
                    ListItemVM itemViewModel = new ListItemVM(application);
                    itemViewModel.bind(context, listItem);
                    newItems.add(itemViewModel);
                }
            }
            // Any nonzero has_next, such as 1, means more items; 0 means none.
            boolean newHasNext = listResultMessage.getHas_next() != 0;
            listItems.clear();
            listItems.addAll(newItems);
            itemCount.set(listItems.size());
            hasNext.set(newHasNext);
        } catch (Exception e) {
            // malformed list data leaves the previous state in place
        }

        // Runs even after a failed parse, so the label follows whichever hasNext value is current,
        // which is false on a first call that fails.
        if (hasNext.get()) {
            loadMoreText.set(tabHomeFragment.getString(R.string.list_load_more));
        } else {
            loadMoreText.set(tabHomeFragment.getString(R.string.list_load_no));
        }
    }

    private void openNewsList() {
        // Within this class hasNext turns true only in loadList after tabHomeFragment is stored,
        // so the fragment is set whenever this branch runs.
        if (hasNext.get()) {
            PageTracker.trackEvent("WMZY-APP-10281", new HashMap<String, String>(), "click", PageTracker.currentPagePath);
            // The page is the base web URL with /news appended.
            WebLauncher.openWebPage(tabHomeFragment.getContext(), WebUrls.baseUrl + "/news", "", false);
        }
    }
}
