/*
 * Hosts the ranking screen. On a first start it builds a RankFragment from an empty argument
 * Bundle and adds it to the container view. On recreation it reuses the fragment the fragment
 * manager restored. It then sets the top-bar title and shows the back icon, with this activity as
 * its click listener, which calls close().
 */
package com.quametra.module.ranks;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.module.home.rank.RankFragment;

public class RanksActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleView;

	private RankFragment rankFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);
		// Only a fresh start adds the fragment. After recreation the fragment manager has already
		// restored one, so adding another would put a second copy in the container.
		if (savedInstanceState == null) {
			Bundle arguments = new Bundle();
			rankFragment = RankFragment.newInstance(arguments);
			getSupportFragmentManager().beginTransaction().add(R.id.fl_container, rankFragment).commit();
		} else {
			rankFragment = (RankFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
		}
		titleView = (TextView) this.findViewById(R.id.tv_topbar_title);
		titleView.setText(R.string.home_ranking);

		backButton = (ImageView) this.findViewById(R.id.iv_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				close();
				break;
			default:
				break;
		}

	}

}
