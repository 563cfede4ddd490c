/*
 * Backs one home-grid entry built from a HomeItemMessage. bind copies image, link and title and
 * keeps the item and fragment. onItemClick logs a click with the item's base_key and then walks an
 * ordered chain where the first matching case wins. An updating item shows a tip dialog, and a
 * login-required item opens LoginActivity when no user is logged in. The title 自我测评 needs a login
 * before its web page, and two article titles open GetListNewActivity. Everything else opens link
 * in WebActivity. bind must run before a click, since every branch uses item and fragment.
 */
package com.quametra.adapter_model;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.HomeItemMessage;

import anno.httpconnection.httpslib.utils.WebUrls;

import aona.architecture.commen.ipin.web.WebActivity;
import aona.architecture.commen.ipin.widgets.dialog.DialogUtils;

import com.quametra.R;
import com.quametra.activity.GetListNewActivity;
import com.quametra.fragment.TabHomeFragment;
import com.quametra.module_login.LoginActivity;
import com.quametra.tracking.PageTracker;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class GrideViewModel extends BaseViewModel {

    HomeItemMessage item;
    Fragment fragment;

    public ObservableField<String> image=new ObservableField<>();
    public ObservableField<String>link=new ObservableField<>();
    public ObservableField<String>title=new ObservableField<>();
    public BindingCommand clickCommand;

    public GrideViewModel(@NonNull Application application) {
        super(application);
        GrideViewModel gr=this;
        clickCommand = new BindingCommand(()->gr.onItemClick()) ;


    }

    private void onItemClick(){
        // The user info is read once and reused by both login checks below.
        UserInfo info= UserInfoStore.getUserInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("base_key", item.getBase_key());
        // Tracking runs before any branch, so clicks on updating or login-blocked items are
        // counted too.
        PageTracker.trackEvent("WMZY-APP-10277", params, "click", PageTracker.currentPagePath);

        // Updating items stop after showing the dialog, and their login state is never checked.
        if(item.getIs_updating()){
            // The positive button opens WebUrls.questionUrl in WebActivity, titled with
            // R.string.helper_feed_back. The second listener does nothing, so that button only
            // dismisses whatever the dialog itself handles.
            DialogUtils.showTipDialog(fragment.getContext(),false,fragment.getActivity().getResources().getDrawable(R.drawable.update_data),
                    "该功能正在升级,即将上线","如果你有任何有关产品使用和功能设计的建议,欢迎向我们提出", R.string.yes, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
//                    解答疑惑
                            Intent intent=new Intent(fragment.getContext(), WebActivity.class);
                            intent.putExtra("key_url",WebUrls.questionUrl);
                            intent.putExtra("key_title", fragment.getString(R.string.helper_feed_back));
                            intent.setAction("android.intent.action.VIEW");
                            fragment.startActivity(intent);

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
//                    什么都不干
                        }
                    }
            );
            return;
        }
        // Items flagged should_login send a logged-out user to LoginActivity, started for a result
        // from the fragment with request code 0.
        if(item.isShould_login()) {
            if (!info.isLogin()) {
                Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
                fragment.startActivityForResult(intent, 0);
                return;
            }
        }
        // Titles are matched as exact strings, so the served title text decides the branch.
        // title.get() must be non-null at this point or equals throws.
        if (title.get().equals("自我测评")) {
            // This title needs a login even when should_login is false. When should_login is true,
            // the check above has already returned for logged-out users.
            if (info.isLogin()) {
                Intent intent = new Intent(fragment.getContext(), WebActivity.class);
                intent.putExtra("key_url", link.get());
                intent.putExtra("key_title", title.get());
                intent.setAction("android.intent.action.VIEW");
                Bundle bundle = new Bundle();
                bundle.putBoolean("hidden_share_btn", true);
                intent.putExtra("bundle", bundle);
                // This is the only web branch that sets the VIEW action and hides the share button
                // through the bundle.
                fragment.startActivity(intent);
                return;
            } else {
                Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
                fragment.startActivityForResult(intent, 0);
                return;
            }
        }

//                政策速递和数据快报
        if (title.get().equals("数据快报")) {
            Intent intent = new Intent(fragment.getContext(), GetListNewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title.get());
            // The two article titles differ only in article_type: 5 here and 1 for 政策速递 below.
            bundle.putInt("article_type", 5);
            intent.putExtra("bundle", bundle);
            fragment.startActivity(intent);
            return;
        }
        if (title.get().equals("政策速递")) {
            Intent intent = new Intent(fragment.getContext(), GetListNewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title.get());
            bundle.putInt("article_type", 1);
            intent.putExtra("bundle", bundle);
            fragment.startActivity(intent);
            return;
        }


        // A base_key containing "Vip" (case-sensitive) adds a second event with no params and a
        // null page path. The link is still opened afterwards.
        if (item.getBase_key().contains("Vip")) {
            PageTracker.trackEvent("WMZY-APP-10142", null, "click", null);
        }

        Bundle bundle = new Bundle();

        // The fallback passes only key_url and key_title, without the action or bundle extra the
        // 自我测评 branch sets.
        Intent intent = new Intent(fragment.getContext(), WebActivity.class);
        intent.putExtra("key_url",link.get());
        intent.putExtra("key_title", title.get());
        fragment.startActivity(intent);

    }

    /**
     * The TabHomeFragment is stored as a plain Fragment, which is all onItemClick needs.
     */
    public void bind(TabHomeFragment fragment,HomeItemMessage info){

        item=info;
        image.set(info.getImage());
        link.set(info.getLink());
        title.set(info.getTitle());
        this.fragment=fragment;

    }
}
