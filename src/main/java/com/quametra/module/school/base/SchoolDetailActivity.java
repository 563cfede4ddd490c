/*
 * Shows one school's detail screen: it reads school and candidate values from the launching
 * intent, falling back to the signed-in account, then asks the shared school data source to load
 * the school's info. The header and the tab pager are filled in once the data source calls back
 * onSchoolInfoLoaded. Scrolling moves the header through updateParallax, using the values set in
 * initPages. A batch picked in the popup reaches this class through onBatchChanged and is passed
 * on to the tab adapter. Favorite taps keep two selector images in step, and login or card
 * activation callbacks reload the data or re-check paging.
 */
package com.quametra.module.school.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module_login.LoginActivity;
import com.quametra.module.account.UserAccount;
import com.quametra.module.account.listener.AccountListener;
import com.quametra.module.account.model.LoginResult;
import com.quametra.module.fav.FavoriteListener;
import com.quametra.module.pay.VipManager;
import com.quametra.module.pay.listener.CardActivationListener;
import com.quametra.module.school.adapter.SchoolTabAdapter;
import com.quametra.module.select.model.SchInfoModel$DataEntity;
import com.quametra.module.stat.StatTracker;
import aona.architecture.commen.ipin.web.WebActivity;
import com.quametra.network.UrlBuilder;
import com.quametra.utils.BatchLoader;
import com.quametra.utils.StringUtils;
import com.quametra.widgets.CustomViewPager;
import com.quametra.widgets.image.IpinImageView;
import com.quametra.widgets.parallax.ParallaxHelper;
import com.quametra.widgets.parallax.ParallaxViewPagerBaseActivity;
import com.quametra.widgets.slidingTab.OnTabClickListener;
import com.quametra.widgets.slidingTab.SlidingTabLayout;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the callbacks of the data source, account, favorite manager, VIP manager, batch popup
 * and tab strip, so each of them reports back to this one activity.
 */
public class SchoolDetailActivity extends ParallaxViewPagerBaseActivity
		implements ViewPager.OnPageChangeListener, View.OnClickListener, AccountListener, FavoriteListener,
		CardActivationListener, SchoolTabHost, BatchSelectListener, OnTabClickListener {
	private SlidingTabLayout slidingTabLayout;

	private String schId;
	private String schName;
	/**
	 * Current batch code. It comes from the intent, or is derived from the diploma or the account,
	 * and is replaced whenever onBatchChanged runs.
	 */
	public String batch;
	private String diploma;

	private String schType;
	private String schLogo;
	private int rankIndex;

	private ImageView favorImage;
	
	private String location; // 考生所在省份
	private int score; // 考生分数
	private int scoreRank; // 考生分数对应位次
	private String scoreType;
	private String examCategory; // 考生文理分科
	private String reqSelectLevel;
	private String optSelectLevel;
	private int ysyScore; // 语数英
	private int zhScore; // 综合
	private int jsScore; // 技术
	private int zxScore;

	private ImageView collectedImage;  // 收藏标示
	private ImageView batchArrow;  // 批次箭头

	private TextView typeText;  // 学校类型
	private TextView text985;  // "985"字样
	private TextView text211;  // "211"字样
	private TextView diplomaText;  // 本科 高职
	private TextView rankText;  // 学校排名
	private TextView batchText;  // 学校批次
	private TextView nameText;  // 学校名称

	private RelativeLayout topContent;  // 顶部内容
	private RelativeLayout batchLayout;  // 显示批次的布局

	private IpinImageView logoView;  // 学校logo

	private SchoolDataSource presenter;

	private SelectBatchPopupWindow batchPopup;  // 下拉菜单
	private View containerBar;  // 顶部标题栏
	private View backHeader;
	private boolean is985;
	private boolean is211;
	/**
	 * Set in initPages, where it is one term of scrollRange.
	 */
	private int topHeight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: readIntentExtras fills schName before findViews writes it into the title
		// views, and initData must run before jumpToDetailPage because changing pages needs the
		// adapter.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectsch_schooldetail);
		readIntentExtras();
		findViews();
		bindListeners();
		initPages();

		initData();
		jumpToDetailPage();
		enableFadingMarquee();
		StatTracker.onEvent(this, "sch_detail");
	}
	
	private void enableFadingMarquee() {  // 让文本显示的时候过度更加平滑
		// Turns on the private mFadingMarqueeEnabled flag of this context's ViewConfiguration
		// through reflection; if the field is absent or inaccessible, the exception is printed and
		// nothing changes.
		ViewConfiguration vc = ViewConfiguration.get(this);
		Class<?> receiver = vc.getClass();
		Field field;
		try {
			field = receiver.getDeclaredField("mFadingMarqueeEnabled");
			field.setAccessible(true);
			field.set(vc, true);

		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	private void bindListeners() {
		collectedImage.setOnClickListener(this);
		registerLoginListener();
		checkPaymentState();
		slidingTabLayout.setmOnTabClickListener(this);
		batchLayout.setOnClickListener(this);
	}

	private void checkPaymentState() {  // 检查用户的支付状态
		// Registers for card activation only while permission -2 is lacking; onCardActivate then
		// re-runs updatePagingEnabled.
		VipManager payManager = AppGlobal.getInstance().getVipManager();
		if (!payManager.hasPermission(-2))
			payManager.addCardActivationListener(this);
	}

	private void readIntentExtras() {
		// When the intent has no extras, nothing is read, the fields keep their defaults and no
		// loading starts.
		Bundle data = getIntent().getExtras();
		if (data != null) {
			UserAccount account = AppGlobal.getInstance().getUserAccount();

			schId = data.getString("sch_id", "");
			is211 = data.getBoolean("is_211", false);
			is985 = data.getBoolean("is_985", false);
			schType = data.getString("sch_type", "");
			schLogo = data.getString("sch_logo", "");
			rankIndex = data.getInt("sch_rank_index", 0);
			schName = data.getString("sch_name", "");
			// Without a "diploma" extra, the account's diploma is used.
			diploma = data.getString("diploma", account.getDiploma());
			batch = data.getString("batch");
			if (batch == null) {
				// Default batch: diploma "bk" gives "bk1", and any other non-null diploma gives
				// "zk1"; the account's batch is used only when diploma is null.
				if (diploma != null) {
					// 批次的缺省值
					batch = diploma.equals("bk") ? "bk1" : "zk1";
				} else
					batch = account.getBatch();
			}
			score = data.getInt("score", account.getScore());
			scoreRank = data.getInt("score_rank", account.getScoreRank());
			scoreType = data.getString("score_type", account.getScoreType());
			examCategory = data.getString("wenli", account.getWenli());
			location = data.getString("location");
			
			optSelectLevel = data.getString("opt_select_level");
			reqSelectLevel = data.getString("req_select_level");

			// An empty location resets location, score and category from the account, overwriting
			// any score read from the intent; scoreRank and scoreType are kept.
			if (TextUtils.isEmpty(location)) {
				location = AppGlobal.getInstance().getUserAccount().getLocation();
				score = AppGlobal.getInstance().getUserAccount().getScore();
				examCategory = AppGlobal.getInstance().getUserAccount().getWenli();
			}
			
			// Both select levels are replaced together, even when only one of them is missing.
			if(TextUtils.isEmpty(optSelectLevel) || TextUtils.isEmpty(reqSelectLevel)){
				optSelectLevel = AppGlobal.getInstance().getUserAccount().getOptSelectLevel();
				reqSelectLevel = AppGlobal.getInstance().getUserAccount().getReqSelectLevel();
			}
			
			// getInt yields 0 for absent keys, which is what the all-zero check below relies on.
			ysyScore = data.getInt("ysy_score");
			zhScore = data.getInt("zh_score");
			jsScore = data.getInt("js_score");
			zxScore = data.getInt("zx_score");
			if (location.equals(getString(R.string.prov_zhejiang))) {
				// Only when all four subject scores are zero are the account's four subject scores
				// taken instead.
				if (ysyScore == 0 && zhScore == 0 && jsScore == 0 && zxScore == 0) {
					UserAccount userAccount = AppGlobal.getInstance().getUserAccount();
					ysyScore = userAccount.getYsyScore();
					zhScore = userAccount.getZhScore();
					jsScore = userAccount.getJsScore();
					zxScore = userAccount.getZxScore();
				}
			}
			// Loading starts here, before findViews has bound any view.
			loadSchoolData();
		}
	}
	
	private void loadSchoolData() {
		// Nothing is requested for an empty schId, and presenter then stays null; onClick checks
		// for that before reading batches.
		if (!TextUtils.isEmpty(schId)) {
			presenter = AppGlobal.getInstance().getSchoolDataSource();
			UserAccount account = AppGlobal.getInstance().getUserAccount();
			// Passes this activity as the callback, so results arrive in onSchoolInfoLoaded or
			// onLoadError.
			presenter.loadSchoolInfo(location, examCategory, schId, account.getUserId(), score, scoreRank, scoreType, this);
		}
	}

	private void findViews() {
		slidingTabLayout = (SlidingTabLayout) findViewById(R.id.navig_tab);
		headerView = findViewById(R.id.header);
		topContent = (RelativeLayout) findViewById(R.id.rl_top_content);
		backHeader = findViewById(R.id.iv_back_hearder);

		logoView = (IpinImageView) findViewById(R.id.iwv_select_sch_detail_logo);
		nameText = (TextView) findViewById(R.id.tv_select_sch_detail_name);
		text985 = (TextView) findViewById(R.id.tv_select_sch_detail_985);
		text211 = (TextView) findViewById(R.id.tv_select_sch_detail_211);
		typeText = (TextView) findViewById(R.id.tv_select_sch_detail_type);
		diplomaText = (TextView) findViewById(R.id.tv_select_sch_diploma);
		rankText = (TextView) findViewById(R.id.tv_sch_ipin_rank);
		
		viewPager = (CustomViewPager) findViewById(R.id.cvp_select_sch_detail);
		collectedImage = (ImageView) findViewById(R.id.iv_collected);
		batchLayout = (RelativeLayout) findViewById(R.id.rl_batch);
		batchArrow = (ImageView) findViewById(R.id.iv_sch_detail_arrow);
		batchText = (TextView) findViewById(R.id.tv_batch);

		backHeader.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		// A second favorite icon is built in code with id sch_favor and placed in the compact top
		// bar; it mirrors collectedImage, and onClick tells the two apart by id.
		favorImage = new ImageView(this);
		favorImage.setId(R.id.sch_favor);
		favorImage.setImageResource(R.drawable.selector_icon_collected2);
		favorImage.setOnClickListener(this);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		FrameLayout rightLayout = (FrameLayout) findViewById(R.id.fl_topbar_right);
		rightLayout.addView(favorImage, params);
		
		nameText.setText(schName);
		
		containerBar = findViewById(R.id.topbar);
		// The compact bar stays hidden until updateParallax finds the header fully scrolled.
		containerBar.setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_topbar_title)).setText(schName);

		updatePagingEnabled();
	}

	/**
	 * Turns swiping between pages on or off by permission 14; it is called after view binding,
	 * after login and after card activation.
	 */
	private void updatePagingEnabled() {
		VipManager gate = AppGlobal.getInstance().getVipManager();
		boolean pagingEnabled = gate.hasPermission(14);
		((CustomViewPager) viewPager).setPagingEnabled(pagingEnabled);
	}

	@Override
	public void onSchoolInfoLoaded() {
		SchInfoModel$DataEntity entity = presenter.getSchoolInfo();
		if (entity != null) {
			nameText.setText(entity.getSchName());
			// 显示解析大学不同的类型
			text985.setVisibility(entity.is985() ? View.VISIBLE : View.GONE);
			text211.setVisibility(entity.is211() ? View.VISIBLE : View.GONE);

			String diplomaType = resolveDiplomaLabel(entity.isUndergraduate(), entity.isVocational());
			if (diplomaType == null)
				diplomaText.setVisibility(View.GONE);
			else
				diplomaText.setText(diplomaType);
			// 排名数字放大显示
			SpannableStringBuilder builder = new SpannableStringBuilder(
					getString(R.string.select_sch_detail_rank));
			// mark is the label length, so the span covers only the number: with a five-character
			// label and the formatted rank "12", the span runs from 5 to 7 and shows the digits at
			// twice the size.
			int mark = builder.length();
			builder.append(StringUtils.formatNumber(entity.getSchRankIndex()));
			builder.setSpan(new RelativeSizeSpan(2), mark, builder.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			rankText.setText(builder);

			setSchoolType(entity.getSchType());  // 设置出学校的类型
			
			if (!TextUtils.isEmpty(entity.getSchLogo()))
				logoView.setImageUrl(entity.getSchLogo());
			
			setCollectedState(entity.isCollected());

			// refreshBatchInfo shows the first batch, then updateBatchSelection runs and
			// overwrites the text with the batch matching the batch field whenever the list is
			// non-empty and the adapter has pages.
			refreshBatchInfo(entity);  // 刷新取出批次
			
			updateBatchSelection(entity);
			
			onRenderComplete();
		}
	}

	private void onRenderComplete() {
	}
	
	private void updateBatchSelection(SchInfoModel$DataEntity entity) {
		// Does nothing until the adapter exists and has pages. An empty or null batch list clears
		// the adapter's batch.
		if (entity != null && parallaxSettings != null && parallaxSettings.getPageCount() > 0) {
			if (entity.getBatchList() == null || entity.getBatchList().isEmpty())
				((SchoolTabAdapter) parallaxSettings).setBatch(null, false);
			else {
				// An unknown batch falls back to the first entry: for batch "bk1" and list
				// ["bk2","zk1"], indexOf gives -1, so "bk2" is selected. The batch field itself is
				// not updated.
				int index = entity.getBatchList().indexOf(batch);
				if (index < 0)
					index = 0;
				// The popup is created here so that its highlight matches the chosen index before
				// it is first shown.
				ensureBatchPopup();
				batchPopup.setSelectedBatch(index);
				((SchoolTabAdapter) parallaxSettings).setBatch(entity.getBatchList().get(index), false);
				String key = entity.getBatchList().get(index);  // 批次代码
				// A null or empty batch name becomes "", which is then wrapped by the
				// admission-data format when that mode is on.
				String s = TextUtils.isEmpty(BatchLoader
						.getInstance().getBatchName(key)) ? "" : BatchLoader
						.getInstance().getBatchName(key);

				if (AppGlobal.getInstance().getUserAccount().isAdmissionDataMode())
					s = getString(R.string.edmission_data, s);
				
				batchText.setText(s);  // 设置出批次的名称
			}
		}
	}

	private void refreshBatchInfo(SchInfoModel$DataEntity entity) {
		// With batches disabled, the label is cleared and the arrow hidden, so no selection hint
		// is shown.
		boolean batchEnabled = AppGlobal.getInstance().getUserAccount().isBatchEnabled();
		if (!batchEnabled) {
			batchText.setText("");
			batchArrow.setVisibility(View.GONE);
		} else {
			refreshBatchText(entity);  // 刷新显示的批次
		}

	}

	private void refreshBatchText(SchInfoModel$DataEntity entity) {
		List<String> batchList = entity.getBatchList();
		// BatchLoader is initialised with this context before any batch name is looked up.
		BatchLoader.getInstance().init(this);
		if(batchList != null && batchList.size() > 0){
			String key = batchList.get(0);

			String s = TextUtils.isEmpty(BatchLoader.getInstance().getBatchName(key)) ? "" : BatchLoader
			.getInstance().getBatchName(key);
			if (AppGlobal.getInstance().getUserAccount().isAdmissionDataMode()) {
				s = getString(R.string.edmission_data, s);
			}
			
			batchText.setText(s);
			// 只有一个批次时不显示下拉箭头
			if (batchList.size() == 1) {
				batchArrow.setVisibility(View.GONE);
			}
		}else{
			// 没有招生的信息
			batchText.setText(getString(R.string.seletc_sch_no_open_major_hint1));
			batchArrow.setVisibility(View.GONE);
		}
	}

	// 设置学校的类型
	private void setSchoolType(String schoolType) {
		if (!TextUtils.isEmpty(schoolType)) {
			typeText.setText(schoolType);
			typeText.setVisibility(View.VISIBLE);
		} else {
			typeText.setVisibility(View.GONE);
		}
	}

	private String resolveDiplomaLabel(boolean is_bk, boolean is_zk) {
		// Undergraduate takes precedence over vocational. Neither flag gives null, which hides the
		// label.
		return is_bk ? getString(R.string.major_bk_sch) : (is_zk ? getString(R.string.major_zk_sch) : null);
	}

	/**
	 * Errors are ignored, so the header keeps the name set from the intent.
	 */
	@Override
	public void onLoadError(int errorCode, String message) {
	}

	@Override
	protected void initPages() {
		topHeight = getResources().getDimensionPixelSize(R.dimen.top_height);
		int tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
		scrollStart = getResources().getDimensionPixelSize(R.dimen.header_height);
		scrollEnd = getResources().getDimensionPixelSize(R.dimen.header_height);
		// Negative when the header is taller than the tab and top bar together: tab 40, header 200
		// and top 50 give 40 - 200 + 50 = -110, the lowest translation the header may reach.
		scrollRange = tabHeight + (-scrollStart) + topHeight;
		scrollOffset = 4;
	}

	@Override
	protected void updateParallax(int scrollY) {
		// The header follows the scroll until it is clamped at scrollRange. With scrollRange -110,
		// scrollY 60 gives -60 and scrollY 200 gives -110.
		final float tab_y = Math.max(-scrollY, scrollRange);
		headerView.setTranslationY(tab_y);
		// The top content moves a third as far, in the opposite direction: tab_y -60 shifts it
		// down by 20.
		topContent.setTranslationY(-tab_y/3);
		
		// At the clamp, the compact title bar takes over from the header's back and favorite
		// buttons.
		if (Math.abs(tab_y) >= Math.abs(scrollRange)) {
			containerBar.setVisibility(View.VISIBLE);
			backHeader.setVisibility(View.GONE);
			collectedImage.setVisibility(View.GONE);
		}else{
			containerBar.setVisibility(View.GONE);
			backHeader.setVisibility(View.VISIBLE);
			collectedImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initData() {

		// The adapter is built once, from the values read out of the intent, and is reused if
		// initData runs again.
		if (parallaxSettings == null) {
			parallaxSettings = new SchoolTabAdapter(getSupportFragmentManager(), this, schId, schName, examCategory, score, scoreRank, scoreType, location, reqSelectLevel, optSelectLevel, batch, ysyScore, zhScore, jsScore, zxScore, diploma);
		}
		
		viewPager.setAdapter(parallaxSettings);
		// Keeps up to three pages on each side of the current one, so tabs 0 to 3 stay alive while
		// any of them is shown.
		viewPager.setOffscreenPageLimit(3);
		// The helper may be null. It receives the tab strip's page changes, so this activity's own
		// page callbacks are never registered there.
		final ParallaxHelper pageTransformer = createParallaxHelper();
		if (pageTransformer != null)
			pageTransformer.attach(this);
		slidingTabLayout.setOnPageChangeListener(pageTransformer);

		slidingTabLayout.setViewPager(viewPager);
		// Marks tab 3 with the VIP badge; onTabSelected gates that tab by permission 14.
		slidingTabLayout.getTabView(3).findViewById(R.id.iv_vip).setVisibility(View.VISIBLE);
	}

	private void jumpToDetailPage() {
		Intent it = getIntent();
		Bundle data = it.getExtras();
		if (data != null) {
			// Any non-null value opens page 3; the value itself is not examined.
			String s = data.getString("to_detail_which_page");
			if (s != null) {
				viewPager.setCurrentItem(3);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Listeners are removed even if they were never added, and the shared data source is
		// released.
		super.onDestroy();
		AppGlobal.getInstance().getUserAccount().removeAccountListener(this);
		AppGlobal.getInstance().getVipManager().removeCardActivationListener(this);
		AppGlobal.getInstance().getSchoolDataSource().release();
	}

	/**
	 * Page callbacks are no-ops; the tab strip forwards page changes to the parallax helper
	 * instead.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int state) {
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both favorite icons lead to toggleCollect, and the number tells it which icon was
		// tapped.
		case R.id.iv_collected:  // 收藏的显示
			toggleCollect(1);
			break;
		case R.id.sch_favor:  // 收藏
			toggleCollect(2);
			break;
		case R.id.iv_back:
		case R.id.iv_back_hearder:
			finish();
			break;
		case R.id.rl_batch:
			// 有多个批次时才弹出选择
			if (presenter != null && presenter.getSchoolInfo() != null && presenter.getSchoolInfo().getBatchList() != null
					&& presenter.getSchoolInfo().getBatchList().size() > 1) {
				toggleBatchPopup();
				StatTracker.onEvent(this, "sch_detail_batch");
			}
			break;
		}
	}

	private void toggleBatchPopup() {
		ensureBatchPopup();
		// The same view toggles the popup: a tap while it is showing closes it.
		if (batchPopup.isShowing())
			batchPopup.dismiss();
		else
			batchPopup.showAsDropDown(batchLayout);
	}

	private void ensureBatchPopup() {
		// Creates the popup once, and only after school info with a batch list exists, because the
		// popup reads that list from the data source when it is built.
		SchInfoModel$DataEntity detail = presenter.getSchoolInfo();
		if (detail != null && detail.getBatchList() != null && batchPopup == null) {
			batchPopup = new SelectBatchPopupWindow(this);
			batchPopup.setBatchSelectListener(this);
		}
	}

	private void toggleCollect(int i) {
		String type = "";
		// Copies the tapped icon's state onto the other icon so both agree. A selected icon means
		// "remove", otherwise "add"; neither icon changes until onCollectResult reports success.
		if (i == 1) {
			favorImage.setSelected(collectedImage.isSelected());
			type = collectedImage.isSelected() ? "remove" : "add";
		} else {
			collectedImage.setSelected(favorImage.isSelected());
			type = favorImage.isSelected() ? "remove" : "add";
		}
		// A logged-out user is sent to the login screen and no request is sent.
		if (!AppGlobal.getInstance().getUserAccount().isLogin()) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		// No request is sent for an empty schId. The request uses the account's location and
		// category, not the values from the intent.
		if (!TextUtils.isEmpty(schId))
			AppGlobal.getInstance().getFavoriteManager().updateFavorite(AppGlobal.getInstance().getUserAccount().getLocation(), AppGlobal.getInstance().getUserAccount().getWenli(), "sch", type, schId, this);
	}

	/**
	 * Sets both favorite icons from the loaded info, so the header and the compact bar agree.
	 */
	public void setCollectedState(boolean state) {
		collectedImage.setSelected(state);
		favorImage.setSelected(state);
	}

	@Override
	public void onCollectResult(String type, boolean success) {
		// Any type other than "add" is treated as a removal. A failed request leaves both icons
		// unchanged and shows no toast.
		if ("add".equals(type)) {
			onAddCollectResult(success);
		} else
			onRemoveCollectResult(success);
	}

	private void onRemoveCollectResult(boolean success) {
		if (success) {
			collectedImage.setSelected(false);
			favorImage.setSelected(false);
			Toast.makeText(this, R.string.collect_remove_success_tip, Toast.LENGTH_SHORT).show();
		}
	}

	private void onAddCollectResult(boolean success) {
		if (success) {
			collectedImage.setSelected(true);
			favorImage.setSelected(true);
			Toast.makeText(this, R.string.collect_success_tip, Toast.LENGTH_SHORT).show();
		}
	}

	private void registerLoginListener() {
		// Listens only while logged out; after login, onLoginIpinFinished reloads the info so the
		// favorite state belongs to that user.
		UserAccount loginMgr = AppGlobal.getInstance().getUserAccount();
		if (!loginMgr.isLogin())
			loginMgr.addAccountListener(this);
	}

	@Override
	public void onLoginIpinFinished(LoginResult loginResult) {
		// A null result is ignored; otherwise the school info reloads and swiping is re-checked.
		if (loginResult != null) {
			loadSchoolData();
			updatePagingEnabled();
		}
	}

	@Override
	public void onLogoutFinished(boolean autoLogout) {

	}

	@Override
	public void onTabSelected(int position) {
		// Tabs 0 to 2 switch pages directly. Tab 3 switches only with permission 14; without it,
		// the intro web page opens and the pager stays where it is.
		if (position != 3) {
			viewPager.setCurrentItem(position);
			switch (position) {
			case 0:
				StatTracker.onEvent(this, "sch_detail_tab_introduce");
				break;
			case 1:
				StatTracker.onEvent(this, "sch_detail_tab_enroll");
				break;
			case 2:
				StatTracker.onEvent(this, "sch_detail_tab_major");
				break;
			}
		} else {
			if (AppGlobal.getInstance().getVipManager().hasPermission(14)) {
				viewPager.setCurrentItem(position);
				StatTracker.onEvent(this, "sch_detail_tab_employ");
			} else {
				openEmploymentWeb();
				StatTracker.onEvent(this, "sch_detail_tab_employ_introduce");
			}
		}

	}

	private void openEmploymentWeb() {//跳转到收费功能介绍界面
		// Builds the intro URL with an empty parameter map and opens it in WebActivity, passing
		// "value_show_bottom" under "key_from".
		String url = UrlBuilder.buildUrl("http://m.app.example/demo/funcintro/sch-job.html?", new HashMap<String, String>());
		Intent itent = new Intent(this, WebActivity.class);
		itent.putExtra("key_url", url);
		itent.putExtra("key_from", "value_show_bottom");
		startActivity(itent);
	}

	@Override
	public void onCardActivate() {
		updatePagingEnabled();
	}

	@Override
	public void onBatchChanged(String batch) {
		this.batch = batch;
		
		String s = TextUtils.isEmpty(BatchLoader.getInstance().getBatchName(batch)) ? "" : BatchLoader
				.getInstance().getBatchName(batch);
		if (AppGlobal.getInstance().getUserAccount().isAdmissionDataMode())
			s = getString(R.string.edmission_data, s);
		batchText.setText(s);
		((SchoolTabAdapter) parallaxSettings).switchBatch(batch);
	}

}
