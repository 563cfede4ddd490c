package aona.architecture.commen.ipin.web;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import aona.architecture.commen.R;

/**
 * Shows one web page. Extras: key_url, key_title, and bundle with the page's options
 * (hidden_share_btn, hidden_tool_bar, hidden_back_btn, key_cookies...).
 */
public class WebActivity extends AppCompatActivity {
    private PageFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webFragment = (PageFragment) getSupportFragmentManager().findFragmentById(R.id.web_fragment_container);
        if (webFragment == null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            Bundle args = bundle != null ? new Bundle(bundle) : new Bundle();
            args.putString("key_url", getIntent().getStringExtra("key_url"));
            args.putString("key_title", getIntent().getStringExtra("key_title"));
            webFragment = NewWebFragment.newInstance(args);
            getSupportFragmentManager().beginTransaction().add(R.id.web_fragment_container, webFragment).commit();
        }
    }

    /**
     * The page goes back in its history or closes the screen.
     */
    @Override
    public void onBackPressed() {
        webFragment.onBackPressed();
    }
}
