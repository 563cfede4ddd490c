package com.quametra.module.major.detail;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anno.httpconnection.httpslib.utils.WebUrls;

import aona.architecture.commen.ipin.web.WebActivity;

/**
 * A major's detail: opens the major's web page (extras major_id, major_name), on its employment
 * tab when to_detail_which_page is "page_detail_to_employment", as the home tab's salary tiles do.
 */
public class MajorDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = WebUrls.viewMajorUrl + "/major/detail?major_id=" + getIntent().getStringExtra("major_id");
        if ("page_detail_to_employment".equals(getIntent().getStringExtra("to_detail_which_page"))) {
            url += "&tab=2";
        }
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", getIntent().getStringExtra("major_name"));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
        finish();
    }
}
