/*
 * View model for one article row. bind copies a ListItemMessage into observable fields for the
 * layout. The click command calls openArticle, which posts a read record for the article and opens
 * its url in WebActivity. bind must run before the command fires, because openArticle reads the
 * message and context that bind stores.
 */
package com.quametra.adapter_model;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.http.ApiService;
import anno.httpconnection.httpslib.http.HttpManager;
import anno.httpconnection.httpslib.http.SchedulerTransformer;
import anno.httpconnection.httpslib.message.ListItemMessage;
import anno.httpconnection.httpslib.message.RetrofitResultMessage;

import aona.architecture.commen.ipin.web.WebActivity;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import anno.httpconnection.httpslib.log.LogUtil;

public class ListItemVM extends BaseViewModel
{
    /**
     * Set by bind and used to start the web page activity.
     */
    Context context;
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> date = new ObservableField<>("");
    public ObservableField<String> tag = new ObservableField<>("");
    public ObservableField<String> thumbnail = new ObservableField<>("");

    /*点击打开文章*/
    public BindingCommand clickCommand = new BindingCommand(() -> {
        openArticle();
    });
    ListItemMessage message;
    public ListItemVM(Application application) {
        super(application);
    }

    public void bind(Context context, ListItemMessage message) {
        this.message = message;
        title.set(message.getTitle());
        // A null or blank time leaves date at its previous value. Otherwise the time is parsed as
        // epoch milliseconds, so a non-numeric string throws NumberFormatException, and the date
        // is formatted in the device's default time zone.
        if (message.getArticle_time() != null && !message.getArticle_time().trim().equals("") ){
            java.text.SimpleDateFormat sdf= new java.text.SimpleDateFormat("yyyy.MM.dd");
            String sd = sdf.format(new Date(Long.valueOf(message.getArticle_time())));
            date.set(sd);
        }

        thumbnail.set(message.getThumbnail_url());
        tag.set(message.getTag());
        this.context = context;
    }

    private void openArticle() {
        // A null or empty url does nothing: no read record is sent and no page opens.
        if (message.getUrl() != null && !message.getUrl().isEmpty()) {
            //保存点击数据
            HashMap currMap = new HashMap();
            currMap.put("article_id", message.getId());
            UserInfo userInfo = UserInfoStore.getUserInfo();
            if (userInfo != null) {
                currMap.put("sec_channel_id", userInfo.getSec_channel_id());
                // A null or empty user id becomes 0. Any other value must parse as a long, or
                // NumberFormatException is thrown before the request is sent or the page opens.
                long userId = userInfo.getUserID() != null && !userInfo.getUserID().equals("") ? Long.valueOf(userInfo.getUserID()) : 0L;
                currMap.put("user_id", userId);
            } else {
                currMap.put("sec_channel_id", 0);
                currMap.put("user_id", 0);
            }
            String strJson = JSONObject.toJSONString(currMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strJson);

            // The request is not awaited, and its outcome is only logged, with code 0 counting as
            // success. The page below opens at once either way.
            HttpManager.getService(ApiService.class).saveArticleUser(HttpManager.getHeaders(), body)
                    .compose(SchedulerTransformer.ioMain()).subscribe(new Consumer<RetrofitResultMessage>() {
                @Override
                public void accept(RetrofitResultMessage listResultMessage) {
                    handleResult(listResultMessage);
                }

                void handleResult(RetrofitResultMessage listResultMessage) {
                    if (listResultMessage.getCode() == 0) {
                        LogUtil.e("acmeapp", "Throwable-- 已读设置成功");
                    }else {
                        LogUtil.e("acmeapp", "Throwable-- 已读设置失败" + listResultMessage.getMessage());
                    }
                }

            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    handleError(throwable);
                }

                void handleError(Throwable throwable) {
                    LogUtil.e("acmeapp", "Throwable--已读设置异常" + throwable.toString());
                }
            });

            // Passes the url and a bundle of toolbar and share-button visibility flags to
            // WebActivity, using the context stored by bind.
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("key_url", message.getUrl());
            intent.setAction(Intent.ACTION_VIEW);
            Bundle pageTag = new Bundle();
            pageTag.putBoolean("hidden_tool_bar", false);
            pageTag.putBoolean("hidden_share_btn", false);
            intent.putExtra("bundle", pageTag);

            context.startActivity(intent);
        }
    }
}
