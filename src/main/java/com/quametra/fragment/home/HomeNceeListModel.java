/*
 * Turns a JSON article-list response into list item view models and opens the full list screen on
 * demand. loadArticles parses the text and binds each entry with the fragment's context, then
 * replaces items and updates itemCount, hasNext and loadMoreText. openListCommand reads hasNext
 * and the stored fragment, so loadArticles must run before it.
 */
package com.quametra.fragment.home;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import anno.httpconnection.httpslib.message.ListItemMessage;
import anno.httpconnection.httpslib.message.ListResultMessage;

import com.alibaba.fastjson.JSONObject;
import com.quametra.BR;
import com.quametra.R;
import com.quametra.activity.GetListNewActivity;
import com.quametra.common.ListItemVM;
import com.quametra.fragment.TabHomeFragment;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.util.ArrayList;
import java.util.List;

public class HomeNceeListModel extends BaseViewModel {

    //给RecyclerView添加ObservableList
    public ObservableList<ListItemVM> items = new ObservableArrayList<>();
    //给RecyclerView添加ItemBinding
    public ItemBinding<ListItemVM> itemBinding = ItemBinding.of(BR.vm,  R.layout.spread_list_item);
    public ObservableField<String> loadMoreText = new ObservableField<>("");
    public ObservableField<Boolean> hasNext = new ObservableField<>(false);
    public ObservableField<Integer> itemCount = new ObservableField<>(0);

    /**
     * Set by loadArticles and used later for strings, the context and starting activities; it is
     * null until the first load.
     */
    TabHomeFragment fragment;

    public HomeNceeListModel(Application application) {
        super(application);
        this.application = application;
    }

    Application application;

    public void loadArticles(TabHomeFragment fragment,String data) {

        this.fragment = fragment;
        // A parse failure is swallowed: items are built into a local list first, so items,
        // itemCount and hasNext keep their earlier values.
        try {

            ListResultMessage message = JSONObject.parseObject(data).toJavaObject(ListResultMessage.class);
            List<ListItemVM> newItems = new ArrayList<>();
            if (message.getArticle_list() != null) {
                for (ListItemMessage itemMessage : message.getArticle_list()) {
                    ListItemVM itemVM = new ListItemVM(application);
                    itemVM.bindItem(fragment.getContext(), itemMessage);
                    newItems.add(itemVM);
                }
            }
            // has_next is an integer flag, so any nonzero value, e.g. 1, sets hasNext to true.
            boolean newHasNext = message.getHas_next() != 0;
            // This replaces the list rather than appending to it, so only the latest response's
            // articles are shown.
            items.clear();
            items.addAll(newItems);

            itemCount.set(items.size());
            hasNext.set(newHasNext);

        } catch (Exception e) {

        }
        // This runs even after a parse failure, so the text follows whatever hasNext held before,
        // which is false on the first call.
        if (hasNext.get()) {
            loadMoreText.set(fragment.getString(R.string.list_load_more));
        } else {
            loadMoreText.set(fragment.getString(R.string.list_load_no));
        }
    }

    public BindingCommand openListCommand = new BindingCommand(() -> {
        openArticleList();
    });

    private void openArticleList() {
        // Nothing happens when hasNext is false, so a tap with no further articles is ignored.
        if (hasNext.get()) {
            Intent intent = new Intent(fragment.getContext(), GetListNewActivity.class);
            Bundle bundle = new Bundle();
            // The extras are nested in a Bundle under the key "bundle" instead of being put on the
            // intent directly.
            bundle.putString("title", "高考头条");
            bundle.putInt("article_type", 0);
            intent.putExtra("bundle", bundle);
            fragment.startActivity(intent);
        }
    }
}
