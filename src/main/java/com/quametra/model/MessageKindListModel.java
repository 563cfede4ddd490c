/*
 * Paged message list. init stores the activity, title and article type, and loadData asks
 * MessageKindHandler for one page of pushed messages. Results come back through onDataLoaded,
 * which appends one item view model per message and updates the empty and paging state. The
 * refresh command clears the list and restarts at page 1, and the load-more command advances page.
 * refreshing is set by each loadData call and decides which spinner updateViewState and the
 * one-second fallbacks close.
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

import anno.httpconnection.httpslib.enity.NotifyDataInfo;

import com.quametra.BR;
import com.quametra.R;
import com.quametra.activity.MessageKindListActivity;
import com.quametra.adapter_model.ListItemMessageVm;
import com.quametra.databinding.MessageKindListBinding;
import com.quametra.module_login.model.ToolBarModel;
import com.quametra.helper.MessageKindHandler;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class MessageKindListModel extends BaseViewModel {
    Context context;
    MessageKindListBinding binding;
    /**
     * true after a pull-to-refresh request, false after a load-more request. The latest loadData
     * call wins.
     */
    boolean refreshing;
    Application application;

    //刷新控制
    public ObservableBoolean refreshComplete = new ObservableBoolean(true);
    public ObservableBoolean loadMoreComplete = new ObservableBoolean(true);
    public ObservableField<Integer> pageState = new ObservableField<>(0);
    /**
     * The constructor sets this to 1 before any request.
     */
    int page = 0;
    public ObservableBoolean emptyVisible = new ObservableBoolean(false);
    public ObservableField<String> emptyText = new ObservableField<>("");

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
            // Fallback that closes the spinner after 1000 ms even if no data arrives. Because
            // loadData(true) just set refreshing, this normally hides the refresh spinner. The
            // Handler binds to the calling thread's looper.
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
            // After a refresh (page 1), the first load-more requests page 2, the next page 3, and
            // so on.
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

    //标题栏
    public ObservableField<ToolBarModel> toolBarObservable = new ObservableField<>();
    ToolBarModel toolBarModel;

    public ObservableList<ListItemMessageVm> items = new ObservableArrayList<>();
    public ItemBinding<ListItemMessageVm> itemBinding = ItemBinding.<ListItemMessageVm>of(BR.vm,  R.layout.message_list_item);
    public ObservableField<Integer> itemCount = new ObservableField<>(0);
    public ObservableBoolean hasMore = new ObservableBoolean(false);
    int articleType;
    int pageSize = 10;

    public MessageKindListModel(@NonNull Application application) {
        super(application);
        // Paging starts at 1, the same value the refresh command resets to.
        page = 1;
        this.application = application;
        toolBarModel = new ToolBarModel(application);
    }

    public void init(MessageKindListActivity context, MessageKindListBinding binding,String title,int articleType) {
        this.context = context;
        this.binding = binding;
        this.articleType = articleType;
        toolBarModel.setTitle(title);
        toolBarObservable.set(toolBarModel);
        pageState.set(0);
    }

    public void loadData(boolean refreshing) {
        this.refreshing = refreshing;
        // Requests pageSize (10) messages of the current article type for the current page, tagged
        // with a request name.
        MessageKindHandler.requestPushMessages(articleType,page,pageSize,"get_push_msg_listtyp");
    }

    /**
     * Items are appended rather than replaced; only the refresh command clears the list first.
     */
    public void onDataLoaded(Context context, List<NotifyDataInfo> list) {
        this.context = context;
        for (NotifyDataInfo listItemMessage:list) {
            ListItemMessageVm viewModel = new ListItemMessageVm(application);
            viewModel.bind(context, articleType, listItemMessage);
            items.add(viewModel);
        }
        itemCount.set(items.size());

        // A short page, for example 7 messages with pageSize 10, sets pageState to 1 and hasMore
        // to true. A full page of 10 sets them to 0 and false.
        if (list.size() < pageSize) {
            pageState.set(1);
            hasMore.set(true);
        } else {
            pageState.set(0);
            hasMore.set(false);
        }
        updateViewState();
    }

    /**
     * Runs after each delivered page. Type 0 gets the announcement empty text, and any other type
     * gets the notice text.
     */
    public void updateViewState() {
        if(items.size() > 0) {
            emptyVisible.set(false);
        }
        else {
            emptyVisible.set(true);
            if(articleType == 0) {
                emptyText.set("暂无公告");
            }
            else {
                emptyText.set("暂无通知");
            }
        }
        // Closes the spinner that matches the request type recorded by the last loadData.
        if(refreshing) {
            refreshComplete.set(true);
        }
        else {
            loadMoreComplete.set(true);
        }
    }
}
