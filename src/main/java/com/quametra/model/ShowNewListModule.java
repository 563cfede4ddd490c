/*
 * Paged article list. init sets the title and article type, then immediately requests page 1
 * through RequestClient. The response comes back through onDataLoaded, which appends one item view
 * model per article and updates paging and empty state. The refresh command clears the list and
 * resets to page 1, and the load-more command advances page. The shared refreshing flag, set on
 * every request, decides which spinner updateViewState and the one-second fallbacks close.
 */
package com.quametra.model;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import anno.httpconnection.httpslib.message.ListItemMessage;
import anno.httpconnection.httpslib.message.ListResultMessage;
import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.net.RequestClient;

import com.quametra.BR;
import com.quametra.R;
import com.quametra.activity.GetListNewActivity;
import com.quametra.adapter_model.ListItemVM;
import com.quametra.databinding.ListShowTotalBinding;
import com.quametra.module_login.model.ToolBarModel;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ShowNewListModule extends BaseViewModel {
    public ObservableBoolean refreshComplete = new ObservableBoolean(true);
    public ObservableBoolean loadMoreComplete = new ObservableBoolean(true);
    /**
     * Set only by onDataLoaded; init does not store the activity it receives.
     */
    Context context;
    Application application;

    /**
     * true after a refresh request, false after a load-more request. The latest loadData call
     * wins.
     */
    boolean refreshing;
    ListShowTotalBinding binding;
    public ObservableField<String> emptyText = new ObservableField<>("");
    //标题栏
    public ObservableField<ToolBarModel> toolBarObservable = new ObservableField<>();
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //清空列表
            items.clear();
            //显示刷新动画
            refreshComplete.set(false);
            page = 1;
            //请求接口
            loadData(true);
            // Fallback that closes the spinner after 1000 ms whether or not a response has
            // arrived. Because loadData(true) just set refreshing, this normally hides the refresh
            // spinner.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if(refreshing) {
                        //收起刷新动画
                        refreshComplete.set(true);
                    }
                    else {
                        loadMoreComplete.set(true);
                    }
                }
            }, 1000);
        }
    });
    //加载更多
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //显示加载更多动画
            loadMoreComplete.set(false);
            // Starting from page 1 after init or a refresh, the first load-more asks for page 2.
            page = page + 1;
            //请求接口
            loadData(false);
            // Same one-second fallback; refreshing is now false, so it normally hides the
            // load-more spinner.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if(refreshing) {
                        //收起刷新动画
                        refreshComplete.set(true);
                    }
                    else {
                        loadMoreComplete.set(true);
                    }
                }
            }, 1000);
        }
    });
    //列表
    public ObservableList<ListItemVM> items = new ObservableArrayList<>();
    public ItemBinding<ListItemVM> itemBinding = ItemBinding.<ListItemVM>of(BR.vm,  R.layout.spread_list_item);
    public ObservableField<Integer> itemCount = new ObservableField<>(0);
    public ObservableBoolean emptyVisible = new ObservableBoolean(false);
    public ObservableField<Integer> pageState = new ObservableField<>(0);
    public ObservableBoolean hasMore = new ObservableBoolean(false);
    ToolBarModel toolBarModel;
    int page;
    int articleType;

    public ShowNewListModule(@NonNull Application application) {
        super(application);
        // init's first request uses this value of 1.
        page = 1;
        this.application = application;
        toolBarModel = new ToolBarModel(application);
    }

    /**
     * Loading starts here, so binding, type and title must be set before loadData builds its
     * parameters.
     */
    public void init(GetListNewActivity context, ListShowTotalBinding binding, String title, int articleType) {
        this.binding = binding;
        this.articleType = articleType;
        toolBarModel.setTitle(title);
        toolBarObservable.set(toolBarModel);
        loadData(true);
    }

    /**
     * The query carries page, a fixed page_len of 10 and the article type. The request is tagged
     * "getlist_total" for whoever handles the response.
     */
    public void loadData(boolean isRefreshing) {
        this.refreshing = isRefreshing;
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("page_len", 10);
        params.put("article_type", articleType);
        RequestClient.getInstance().getApi().get(ApiConfig.articleListUrl, params, "getlist_total");
    }

    /**
     * When the list is empty, hasMore is forced to false here. This overrides the value
     * onDataLoaded just set, because this method runs last.
     */
    public void updateViewState() {
        if(items.size() > 0) {
            emptyVisible.set(false);
        }
        else {
            emptyVisible.set(true);
            hasMore.set(false);
            emptyText.set("暂无数据");
        }
        if(refreshing) {
            //收起刷新动画
            refreshComplete.set(true);
        }
        else {
            loadMoreComplete.set(true);
        }
    }

    /**
     * A null article list adds nothing, but the count, paging flags and empty state are still
     * updated.
     */
    public void onDataLoaded(Context context, ListResultMessage listResultMessage, ListShowTotalBinding binding) {
        this.context = context;
        if(listResultMessage.getArticle_list() != null) {
            for (ListItemMessage listItemMessage: listResultMessage.getArticle_list()) {
                ListItemVM viewModel = new ListItemVM(application);
                viewModel.bind(context, listItemMessage);
                items.add(viewModel);
            }
        }
        itemCount.set(items.size());

        // has_next equal to 0 sets pageState to 1 and hasMore to true. Any other value, such as 1,
        // sets them to 0 and false.
        if(listResultMessage.getHas_next() == 0) {
            pageState.set(1);
            hasMore.set(true);
        } else {
            pageState.set(0);
            hasMore.set(false);
        }
        updateViewState();
    }
}
