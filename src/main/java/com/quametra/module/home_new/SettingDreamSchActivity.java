/*
 * Lets the user pick a target school. On start it asks the dream-school manager for a list built
 * from the score, wenli, location and rank extras plus the account's saved rank and score, and a
 * header tip shows the count. A keyword search instead fetches pages of results through
 * SearchConfig: loading blocks overlapping requests, and loadedCount is the offset of the next
 * page. Choosing a school returns it in the "school" extra with RESULT_OK and closes the screen;
 * listener and callback objects reach the private methods through the static entry points.
 */
package com.quametra.module.home_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.search.OnSearchListener;
import com.quametra.module.search.SchoolModel;
import com.quametra.module.search.SearchConfig;

import java.util.ArrayList;

public class SettingDreamSchActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnSearchListener{
	private String inputScore;
	private String location;
	private String wenli;
	private String rankGrade;
	private String gradeNums;
	private String rankText;
	private String scoreText;
	
	private EditText searchInput;
	ImageView clearButton;
	
	/**
	 * Search type sent with every request, first page and later pages alike.
	 */
	private String searchType = "sch";
	ArrayList schools;
	TextView footerView;
	ListView listView;
	View headerView;
	DreamSchAdapter adapter;

	private String keyword;
	/**
	 * Offset for the next page; reset to the adapter's item count after each finished search.
	 */
	private int loadedCount;
	private SearchConfig searchHelper;
	/**
	 * True while a search request is pending, so the scroll handler cannot send a second one.
	 */
	private boolean loading = false;
	 TextView headerTipView;

	// entry points for the listeners and callbacks of this screen
	static void onSchoolCountLoaded(SettingDreamSchActivity activity, int count) {
		activity.showSchoolCount(count);
	}

	static void onSchoolSelected(SettingDreamSchActivity activity, SchoolModel school) {
		activity.returnSchool(school);
	}

	static void onSearchRequested(SettingDreamSchActivity activity, String keyword) {
		activity.searchSchools(keyword);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if(intent!=null){
			inputScore = intent.getStringExtra("input_score");
			location = intent.getStringExtra("location");
			wenli = intent.getStringExtra("wenli");
			rankGrade = intent.getStringExtra("rank_grade");
			gradeNums = intent.getStringExtra("grade_nums");
		}
		float rank = AppGlobal.getInstance().getUserAccount().getScoreRank();
		float score = AppGlobal.getInstance().getUserAccount().getScore();
		// The account uses -1 for an unset rank or score, which becomes null rather than "-1.0"; a
		// rank of 1200f is sent as "1200.0".
		rankText = rank == -1?null: String.valueOf(rank);
		scoreText = score == -1?null:String.valueOf(score);
		
		setContentView(R.layout.activity_setting_dream_school);
		initViews();
		adapter = new DreamSchAdapter(this);
		adapter.setOnSchoolSelectListener(new DreamSchSelectListener(this));
		listView.setAdapter(adapter);
		
		// There is no savedInstanceState check, so the list is requested again each time the
		// screen is created.
		loadDreamSchools();
	}
	
	/**
	 * A school with no positive score takes its li score when wenli is "li"; any other wenli, null
	 * included, takes the wen score.
	 */
	private void returnSchool(SchoolModel sch){
		if(sch.getScore()<=0){
			if("li".equals(wenli)){
				sch.setScore(sch.getLiScore());
			}else{
				sch.setScore(sch.getWenScore());
			}
		}
		Intent intent = new Intent();
		intent.putExtra("school", sch);
		setResult(RESULT_OK,intent);
		close();
	}
	
	private void initViews() {
		footerView = new TextView(this);
		footerView.setGravity(Gravity.CENTER);
		footerView.setText(R.string.search_load_more);
		findViewById(R.id.iv_back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_search_result);
		listView.setOnItemClickListener(this);
		headerView = LayoutInflater.from(this).inflate(R.layout.layout_dream_sch_hear, listView, false);
		headerTipView = (TextView) headerView.findViewById(R.id.tv_header);
		listView.addHeaderView(headerView);
		listView.setOnScrollListener(this);
		
		searchInput = (EditText) findViewById(R.id.et_search);
		searchInput.setHint(R.string.nh_dream_sch_hint);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		clearButton = (ImageView) findViewById(R.id.iv_search_clear);
		clearButton.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (searchHelper != null) {
			searchHelper.cancel();
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_back:
			close();
			break;
		case R.id.iv_search_clear:
			searchInput.setText("");
			break;
		default:
			break;
		}
	}
	
	/**
	 * The count is formatted into the suffix and the suffix into the full tip. Only the first
	 * place the suffix occurs is coloured, from its start up to its length.
	 */
	private void showSchoolCount(int cnt){
		 String tail = getResources().getString(R.string.nh_dream_sch_tip_suffix,cnt);
		 String all = getResources().getString(R.string.nh_dream_sch_tip,tail);
		 SpannableString span = new SpannableString(all);
		 int start = all.indexOf(tail);
		 span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_color)), start, start+tail.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		 headerTipView.setText(span);
	}
	
	private void loadDreamSchools(){
		AppGlobal.getInstance().getDreamSchoolManager().requestDreamSchList(inputScore, wenli, location, rankGrade, gradeNums, rankText, scoreText, new DreamSchListCallback(this));
	}
	
	private void searchSchools(String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			// toast to input tip
			Toast.makeText(this, R.string.search_input_non_tip,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Fetched once and then reused, so later pages go through the same helper.
		if (searchHelper == null) {
			searchHelper  = AppGlobal.getInstance().getSearchConfig();
		}
		this.keyword = keyword;
		loading = true;
		// The adapter is bound before the search starts, and offset 0 marks a fresh result list.
		adapter.bindSearch(searchHelper);
		searchHelper.search(keyword, searchType, 0, this);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page needs all of these: a search has run, scrolling is idle or flinging, the
		// last visible row is the last row, header and footer included, the result count is a
		// multiple of 10, and nothing is loading. With 20 results the request uses offset 20; with
		// 15 results nothing is sent.
		if(searchHelper!=null&&(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)&&view.getLastVisiblePosition() == view.getCount() -1 && adapter.getCount()%10 == 0&&!loading){
			loading = true;
			searchHelper.search(keyword, searchType, loadedCount,this);
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onSearchFinished() {
		loading = false;
		if (adapter != null) {
			if (listView.getHeaderViewsCount() > 0) {// if load schools success, hide tip text
				listView.removeHeaderView(headerView);
			}
			// The footer appears only when the count is a positive multiple of 10, for example 10
			// or 20 but not 0 or 7.
			if(adapter.getCount()%10 !=0){//if result count is not full 10 records, there will be no more data request.
				listView.removeFooterView(footerView);
			}else if(adapter.getCount()>0){//result has data
				if(listView.getFooterViewsCount()==0){
					listView.addFooterView(footerView);
				}
			}else{//no data
				if(listView.getFooterViewsCount()>0){
					listView.removeFooterView(footerView);
				}
			}
			
			adapter.notifyDataSetChanged();
			// Taken after the refresh, so the next page starts right after the rows now shown.
			loadedCount = adapter.getCount();
		}
	}

	@Override
	public void onSearchFailed() {
		// Only the flag is cleared; the list and footer stay as they were, so a later scroll can
		// ask again.
		loading = false;
	}

}
