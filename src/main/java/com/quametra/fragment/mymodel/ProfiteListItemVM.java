/*
 * Drives one row of the profile menu. `bind` copies a `ProfiteItemMessage` into observable fields
 * and keeps its URL and base key. A tap then either opens the URL in a web page, with a login
 * check the item can demand, or, when the URL is empty, runs the share or app-rating action chosen
 * by base key. `trackClick` maps the same base key to a click event before either action.
 */
package com.quametra.fragment.mymodel;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableField;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.ProfiteItemMessage;
import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.share.ShareContent;
import aona.architecture.commen.ipin.web.WebLauncher;
import aona.architecture.commen.ipin.widgets.dialog.ShareDialog;

import com.quametra.R;
import com.quametra.fragment.TabMyFragment;
import com.quametra.module_login.LoginActivity;
import com.quametra.tracking.PageTracker;
import com.quametra.utils.MarketUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ProfiteListItemVM extends BaseViewModel {
    public ObservableField<Drawable> icon = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<Boolean> isTop = new ObservableField<>(false);
    public ObservableField<String> subtitle = new ObservableField<>("");
    /**
     * Set by `bind` and used to start activities and dialogs, so a row must be bound before it can
     * be clicked.
     */
    TabMyFragment fragment;
    String baseKey = "";
    /**
     * Copied from the item in `bind`; `handleClick` calls `isEmpty` on it, so the item's URL must
     * not be null.
     */
    String url = "";
    ProfiteItemMessage item;

    public BindingCommand clickCommand = new BindingCommand(() -> handleClick());

    public ProfiteListItemVM(Application application) {
        super(application);
    }

    /**
     * Copies the item's title, icon and top flag into the observables, then stores the fragment,
     * base key and URL used on click.
     */
    public void bind(TabMyFragment fragment, ProfiteItemMessage item){
        this.item = item;
        title.set(this.item.getTitle());
        icon.set(this.item.getIcon());
        isTop.set(this.item.isSetTop());

        this.fragment = fragment;
        baseKey = item.getBaseKey();
        url = item.getUrl();

    }

    /**
     * A non-empty URL takes the web path, and an empty URL takes the base-key switch. On the web
     * path, an item that requires login is opened only for a logged-in user; otherwise
     * `LoginActivity` is started for a result.
     */
    private void handleClick(){
        if (!url.isEmpty()) {
            UserInfo userInfo = UserInfoStore.getUserInfo();
            if (!item.isLoginCheck() || userInfo.isLogin()) {
                trackClick();
                // Only "about_us" passes false as the last `openWebPage` argument; every other web
                // row passes true.
                if(item.getBaseKey().equals("about_us")){
                    WebLauncher.openWebPage(fragment.getContext(), item.getUrl(), item.getTitle(), false);
                }
                else
                    WebLauncher.openWebPage(fragment.getContext(), item.getUrl(), item.getTitle(),true);
            } else {
                Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
                fragment.startActivityForResult(intent,0);
            }
        } else {
            // Only "share" and "evaluate" are handled here; any other base key with an empty URL
            // does nothing on click.
            switch (item.getBaseKey()) {
                case "share": {
                    trackClick();
                    ShareDialog homeWindow = new ShareDialog(fragment.getActivity());
                    // The share dialog is built fresh on each tap, from string resources and the
                    // share URL in `ApiConfig`.
                    homeWindow.setShareContent(new ShareContent(fragment.getString(R.string.share_share_friend_title), ApiConfig.shareUrl, fragment.getString(R.string.share_share_friend_content), fragment.getActivity()));
                    homeWindow.show();
                    break;
                }
                case "evaluate": {
                    trackClick();
                    MarketUtils.openMarket(fragment.getActivity());
                    break;
                }
            }
        }
    }


    /**
     * Records one click event per known base key. A key without a case, including any key not in
     * the menu list, records nothing.
     */
    private void trackClick(){
        switch (item.getBaseKey()) {
            case "order": {
                PageTracker.trackEvent("WMZY-APP-10293", null, "click", PageTracker.currentPagePath);
                break;
            }
            case "share": {
                PageTracker.trackEvent("WMZY-APP-10292", null, "click", PageTracker.currentPagePath);
                break;
            }
            case "conpon": {
                PageTracker.trackEvent("WMZY-APP-10308", null, "click", PageTracker.currentPagePath);
                break;
            }
            case "team": {
                PageTracker.trackEvent("WMZY-APP-10294", null, "click", PageTracker.currentPagePath);
                break;
            }
            case "gailv": {
                PageTracker.trackEvent("WMZY-APP-10451", null, "click", PageTracker.currentPagePath);
                break;
            }
            case "about_us": {
                PageTracker.trackEvent("WMZY-APP-10295", null, "click", PageTracker.currentPagePath);
                break;
            }
            case "evaluate": {
                PageTracker.trackEvent("WMZY-APP-10297", null, "click", PageTracker.currentPagePath);
                break;
            }
            case "feed_back": {
                PageTracker.trackEvent("WMZY-APP-10296", null, "click", PageTracker.currentPagePath);
                break;
            }
        }
    }
}
