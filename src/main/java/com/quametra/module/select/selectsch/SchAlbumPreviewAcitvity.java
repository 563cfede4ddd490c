/*
 * Full-screen pager over the school album pictures already held by the select manager's pics
 * model, opening at the index given in the "position" extra. onCreate reads that index, builds the
 * views, then registers listeners. On every page change the "n/total" counter and the picture name
 * are refreshed. A tap on the root layout closes the screen.
 */
package com.quametra.module.select.selectsch;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.app.AppContext;
import com.quametra.module.select.model.PicModel;

import java.util.List;

/**
 * 学校图库大图预览
 */
public class SchAlbumPreviewAcitvity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private int position;
	private TextView countView;
	private TextView titleView;
	private ViewPager viewPager;
	private RelativeLayout rootLayout;

	/**
	 * Taken from the shared album model rather than loaded here; it stays null if the lookup
	 * fails.
	 */
	List pics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_school_album_preview);
		// Must run before initViews, which uses position for the counter, the title and the
		// starting page.
		readPosition();
		initViews();
		bindListeners();
	}

	private void bindListeners() {
		viewPager.addOnPageChangeListener(this);
		rootLayout.setOnClickListener(this);
	}

	/**
	 * 读取显示的位置
	 */
	private void readPosition() {
		position = getIntent().getIntExtra("position", 0);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		countView = (TextView) findViewById(R.id.tv_num);
		titleView = (TextView) findViewById(R.id.tv_title);
		viewPager = (ViewPager) findViewById(R.id.vp_pic);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_content);

		// Any exception in this lookup chain is swallowed and leaves pics null, so no adapter is
		// set.
		try {
			pics = AppContext.getInstance().getSelectManager().getSchPicsModel().getPics();
		} catch (Exception e) {
		}

		if (pics == null || pics.isEmpty()) {
			return;
		}

		// The counter is one-based: position 2 of 5 pictures shows "3/5".
		countView.setText((position + 1) + "/" + pics.size());
		titleView.setText(TextUtils.isEmpty(((PicModel) pics.get(position)).getPicName()) ? "" : ((PicModel) pics.get(position)).getPicName());
		viewPager.setAdapter(new PicPagerAdapter(this));
		viewPager.setCurrentItem(position);
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int i) {
		// Pages exist only when initViews set an adapter, which it does only for a non-empty pics
		// list.
		countView.setText((i + 1) + "/" + pics.size());
		titleView.setText(TextUtils.isEmpty(((PicModel) pics.get(i)).getPicName()) ? "" : ((PicModel) pics.get(i)).getPicName());
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the listener added in bindListeners.
		viewPager.removeOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
