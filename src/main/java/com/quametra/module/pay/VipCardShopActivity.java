package com.quametra.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import anno.httpconnection.httpslib.utils.WebUrls;

import aona.architecture.commen.ipin.web.WebActivity;

import com.quametra.R;
import com.quametra.module.stat.StatTracker;

/**
 * The membership shop: reports where it was opened from (extra intent_from) and opens the goods
 * page, as the my tab's buy button does.
 */
public class VipCardShopActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String from = getIntent().getStringExtra("intent_from");
        if (!TextUtils.isEmpty(from)) {
            StatTracker.onEvent(this, from);
        }
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("key_url", WebUrls.goodsUrl);
        intent.putExtra("key_title", getString(R.string.vip_card_buy_btn_1));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
        finish();
    }
}
