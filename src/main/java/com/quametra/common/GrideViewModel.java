/*
 * View model for one home-screen function tile. bindItem copies the tile's image, link and title
 * from a HomeItemMessage and keeps the hosting fragment, which handleClick later uses as context
 * and launcher. On click, an updating tile shows a tip dialog whose confirm button opens the
 * feedback page; otherwise the title chooses the action: self-assessment requests results or
 * login, two titles open article lists with fixed types, and anything else opens the link in
 * WebActivity. bindItem must run before a click because homeItem and fragment start null.
 */
package com.quametra.common;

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
import anno.httpconnection.httpslib.utils.ApiUrl;
import anno.httpconnection.httpslib.utils.WebUrl;

import aona.architecture.commen.ipin.http.RequestManager;
import aona.architecture.commen.ipin.web.WebActivity;
import aona.architecture.commen.ipin.widgets.dialog.DialogUtils;

import com.quametra.R;
import com.quametra.activity.GetListNewActivity;
import com.quametra.fragment.TabHomeFragment;
import com.quametra.module_login.LoginActivity;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class GrideViewModel extends BaseViewModel {
    public ObservableField<String> image = new ObservableField<>();
    public ObservableField<String> link = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    Fragment fragment;
    HomeItemMessage homeItem;
    //封装了一个Command
    public me.goldze.mvvmhabit.binding.command.BindingCommand clickCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(() -> {
        handleClick();
    });


    public GrideViewModel(@NonNull Application application) {
        super(application);
    }

    private void handleClick() {
        final UserInfo userInfo = UserInfoStore.getUserInfo();
        // The updating flag is checked before any title, so an updating tile never reaches the
        // title branches.
        if (homeItem.getIs_updating()) {
            //正在升级，即将上线!
            DialogUtils.showTipDialog(fragment.getContext(), false, fragment.getActivity().getResources().getDrawable(R.drawable.update_data),
                    "该功能正在升级,即将上线","如果你有任何有关产品使用和功能设计的建议,欢迎向我们提出", R.string.yes, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm opens the feedback page in WebActivity, titled with the help
                            // feedback string.
                            Intent intent = new Intent(fragment.getContext(), WebActivity.class);
                            intent.putExtra("key_url", WebUrl.FEEDBACK);
                            intent.putExtra("key_title", fragment.getString(R.string.helper_feed_back));
                            intent.setAction(Intent.ACTION_VIEW);
                            fragment.startActivity(intent);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
        } else if (title.get().equals("自我测评")) {
            // A logged-in user triggers a GET tagged with the url code "get_mbit_result";
            // otherwise the login screen starts for a result with request code 0.
            if (userInfo.isLogin()) {
                RequestManager.getInstance().getRequester().get(ApiUrl.MBIT_RESULT, null, "get_mbit_result");
            } else {
                Intent starter = new Intent(fragment.getContext(), LoginActivity.class);
                // Started from the fragment, so the login result is delivered to the fragment's
                // onActivityResult.
                fragment.startActivityForResult(starter, 0);
            }
        } else if (title.get().equals("数据快报")){   //数据快报
            Intent starter = new Intent(fragment.getContext(), GetListNewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title.get());
            bundle.putInt("article_type", 5);
            starter.putExtra("bundle", bundle);
            fragment.startActivity(starter);
        }else if (title.get().equals("政策速递")){   //政策速递
            Intent starter = new Intent(fragment.getContext(), GetListNewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title.get());
            bundle.putInt("article_type", 1);
            starter.putExtra("bundle", bundle);
            fragment.startActivity(starter);
        } else {
            Bundle bundle = new Bundle();

            bundle.putString("url", link.get());
            Intent starter = new Intent(fragment.getContext(), WebActivity.class);
            starter.putExtra("key_url", link.get());
            starter.putExtra("key_title", title.get());
            fragment.startActivity(starter);
        }
    }

    public void bindItem(TabHomeFragment tabHomeFragment, HomeItemMessage message) {
        this.homeItem = message;
        //图标
        image.set(message.getImage());
        //网址
        link.set(message.getLink());
        //功能名字
        title.set(message.getTitle());

        // Kept for handleClick, which needs it for context, resources, strings and starting
        // activities.
        fragment = tabHomeFragment;
    }
}
