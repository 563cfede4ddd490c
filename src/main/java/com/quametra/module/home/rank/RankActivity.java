/*
 * Hosts the ranking screen: it sets the top-bar title, shows the back icon and places a
 * RankFragment in fl_container.
 */
package com.quametra.module.home.rank;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;

public class RankActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView titleView;
	private ImageView backButton;
	
	private RankFragment rankFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_rank);
		
		// A fragment is added only on first creation; after recreation the FragmentManager has
		// already restored it, so it is looked up instead, which avoids stacking a second copy.
		if (savedInstanceState == null) {
			rankFragment = RankFragment.newInstance(null);
			
			getSupportFragmentManager().beginTransaction().add(R.id.fl_container, rankFragment).commit();
		} else {
			rankFragment = (RankFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
		}
		
		titleView = (TextView) findViewById(R.id.tv_topbar_title);
		titleView.setText(R.string.home_ranking);
		
		backButton = (ImageView)findViewById(R.id.iv_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void onClick(View v) {
		// The back icon is the only view wired to this listener; any other id falls through to
		// default and does nothing.
		switch (v.getId()) {
		case R.id.iv_back:
			
			close();
			
			break;

		default:
			break;
		}
		
	}


}
