/*
 * Help-centre screen: it inflates activity_helper, finds a back arrow, five help-topic rows and
 * two action rows, and routes every tap through the single onClick switch. Each topic row builds a
 * list URL whose list_type parameter names the topic, then opens it in WebActivity with a title.
 * The feedback row opens FeedbackActivity, and the contact row hands a phone number to the dialer.
 * After starting its screen, each row records its own StatTracker event, so one tap yields one
 * navigation and one stat event.
 */
package com.quametra.module.helper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.module.stat.StatTracker;
import com.quametra.module.setting.FeedbackActivity;
import aona.architecture.commen.ipin.web.WebActivity;
import com.quametra.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 帮助中心
 */
public class HelperActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * These widget references are null until initViews runs in onCreate, and all the click wiring
     * assumes it has already run.
     */
    TextView titleView;
    View backView;
    RelativeLayout baseUsedLayout;
    RelativeLayout productUsedLayout;
    RelativeLayout productShopLayout;
    RelativeLayout accountSafeLayout;
    RelativeLayout productCredentialLayout;
    LinearLayout feedBackLayout;
    LinearLayout contactServerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper);
        // The layout must be set before initViews because findViewById searches the inflated
        // content, and setListeners must follow initViews or it would dereference null fields.
        initViews();
        setListeners();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_topbar_title);
        backView = findViewById(R.id.iv_back);
        baseUsedLayout = (RelativeLayout) findViewById(R.id.rl_base_used);
        productUsedLayout = (RelativeLayout) findViewById(R.id.rl_product_used);
        productShopLayout = (RelativeLayout) findViewById(R.id.rl_product_shop);
        accountSafeLayout = (RelativeLayout) findViewById(R.id.rl_account_safe);
        productCredentialLayout = (RelativeLayout) findViewById(R.id.rl_product_credential);
        feedBackLayout = (LinearLayout) findViewById(R.id.ll_helper_feed_back);
        contactServerLayout = (LinearLayout) findViewById(R.id.ll_helper_contact_server);
    }

    /**
     * Besides making this activity the click handler for all eight views, it sets the top-bar
     * title; a view left out here would not react to taps.
     */
    private void setListeners() {
        titleView.setText(getString(R.string.helper_title));
        backView.setOnClickListener(this);
        baseUsedLayout.setOnClickListener(this);
        productUsedLayout.setOnClickListener(this);
        productShopLayout.setOnClickListener(this);
        accountSafeLayout.setOnClickListener(this);
        productCredentialLayout.setOnClickListener(this);
        feedBackLayout.setOnClickListener(this);
        contactServerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so each row's id in activity_helper must match a case, and an
        // unmatched id does nothing. Each row case starts its screen first and then logs its own
        // event name; for example, tapping rl_product_shop opens the purchase help list and logs
        // helper_product_shop.
        switch (v.getId()) {
            case R.id.rl_base_used:
                openBaseUseHelp();

                StatTracker.onEvent(this, "helper_base_use");
                break;
            case R.id.rl_product_used:
                openProductUseHelp();
                StatTracker.onEvent(this, "helper_product_use");
                break;
            case R.id.rl_product_shop:
                openProductShopHelp();
                StatTracker.onEvent(this, "helper_product_shop");
                break;
            case R.id.rl_account_safe:
                openAccountSafeHelp();
                StatTracker.onEvent(this, "helper_account_safe");
                break;
            case R.id.rl_product_credential:
                openProductCredentialHelp();
                StatTracker.onEvent(this, "helper_product_credential");
                break;
            case R.id.ll_helper_feed_back:
                openFeedback();
                StatTracker.onEvent(this, "helper_feed_back");
                break;
            case R.id.ll_helper_contact_server:
                callServer();
                StatTracker.onEvent(this, "helper_contact_server");
                break;
            // Back closes the screen without logging a stat event; control then runs into the
            // default break, which changes nothing.
            case R.id.iv_back:
                finish();
            default:
                break;
        }
    }

    /**
     * 打开基础使用帮助
     */
    private void openBaseUseHelp() {
        // The single list_type entry, here base_use, is the only value that differs in the URL
        // among the five help methods; UrlBuilder.buildUrl combines it with the shared base
        // address.
        Map<String, String> params = new HashMap<>();
        params.put("list_type", "base_use");
        String url = UrlBuilder.buildUrl("http://m.app.example/tools/help_center_list?", params);
        Intent intent = new Intent(this, WebActivity.class);
        Bundle bundle = new Bundle();
        // The hidden_share_btn flag goes inside a nested Bundle stored under the extra key
        // "bundle", not as a top-level extra, so whoever reads it must fetch that Bundle first.
        bundle.putBoolean("hidden_share_btn", true);
        intent.putExtra("bundle", bundle);
        // key_url and key_title are the extras WebActivity receives; the title comes from a string
        // resource, so it follows the device locale.
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", getString(R.string.helper_base_used));
        startActivity(intent);
    }

    /**
     * 打开方案使用帮助
     */
    private void openProductUseHelp() {
        // Same steps as openBaseUseHelp, with list_type pro_use and the product-use title; a
        // change to the shared URL or extras must be made in all five copies.
        Map<String, String> params = new HashMap<>();
        params.put("list_type", "pro_use");
        String url = UrlBuilder.buildUrl("http://m.app.example/tools/help_center_list?", params);
        Intent intent = new Intent(this, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("hidden_share_btn", true);
        intent.putExtra("bundle", bundle);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", getString(R.string.helper_product_used));
        startActivity(intent);
    }

    /**
     * 打开方案购买帮助
     */
    private void openProductShopHelp() {
        // Same flow, with list_type pro_buy and the product-shop title.
        Map<String, String> params = new HashMap<>();
        params.put("list_type", "pro_buy");
        String url = UrlBuilder.buildUrl("http://m.app.example/tools/help_center_list?", params);
        Intent intent = new Intent(this, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("hidden_share_btn", true);
        intent.putExtra("bundle", bundle);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", getString(R.string.helper_product_shop));
        startActivity(intent);
    }

    /**
     * 打开账户安全帮助
     */
    private void openAccountSafeHelp() {
        // Same flow, with list_type account_security and the account-safety title.
        Map<String, String> params = new HashMap<>();
        params.put("list_type", "account_security");
        String url = UrlBuilder.buildUrl("http://m.app.example/tools/help_center_list?", params);
        Intent intent = new Intent(this, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("hidden_share_btn", true);
        intent.putExtra("bundle", bundle);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", getString(R.string.helper_account_safe));
        startActivity(intent);
    }

    /**
     * 打开产品资质帮助
     */
    private void openProductCredentialHelp() {
        // Same flow, with list_type pro_quality and the product-credential title.
        Map<String, String> params = new HashMap<>();
        params.put("list_type", "pro_quality");
        String url = UrlBuilder.buildUrl("http://m.app.example/tools/help_center_list?", params);
        Intent intent = new Intent(this, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("hidden_share_btn", true);
        intent.putExtra("bundle", bundle);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", getString(R.string.helper_product_credential));
        startActivity(intent);
    }

    /**
     * 打开反馈
     */
    private void openFeedback() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        // The only extra is key_form with value value_feed; FeedbackActivity receives nothing else
        // from this screen.
        intent.putExtra("key_form", "value_feed");
        startActivity(intent);
    }

    /**
     * 拨打热线电话
     */
    private void callServer() {
        Uri uri = Uri.parse("tel:" + "400-0000000");
        Intent intent = new Intent();
        // This action string equals Intent.ACTION_DIAL, which opens the dialer with the tel:
        // number filled in and leaves placing the call to the user, so no call permission is
        // needed; on a device with no dialer, startActivity throws ActivityNotFoundException.
        intent.setAction("android.intent.action.DIAL");
        intent.setData(uri);
        startActivity(intent);
    }
}
