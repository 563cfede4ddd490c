/*
 * Runs a two-page search screen, with schools on page 0 and majors on page 1, and searchType
 * ("sch" or "major") follows the selected page. Typing posts an AssociateTask for the trimmed
 * text; its results come back through onAssociateResult and updateAssociates into a suggestion
 * popup under the input. Submitting, either from the keyboard or by picking a suggestion, stores
 * the keyword in search history on the work thread and hands it to the current page's fragment. At
 * start, saved school keywords are loaded off the main thread and shown in the same popup.
 */
package com.quametra.module.search;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quametra.BaseActivity;
import com.quametra.IpinApplication;
import com.quametra.R;
import com.quametra.db.history.SearchHistoryDb;
import com.quametra.global.AppGlobal;
import com.quametra.global.callback.ResultCallback;
import com.quametra.module.stat.StatTracker;
import com.pelnenex.lib.util.HandlerUtil;
import anno.httpconnection.httpslib.log.LogUtil;
import com.pelnenex.lib.util.app.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, ResultCallback, AssociateCallback {

    private TextView schoolTab, majorTab;
    private View schoolIndicator, majorIndicator;
    EditText searchInput;
    ImageView clearButton;

    /**
     * Fragment pager container.
     */
    private ViewPager categoryPager;

    private int tabWidth;

    private SearchPagerAdapter pagerAdapter;

    AssociatePopup associatePopup = null;


    /**
     * "sch" for page 0 and "major" for page 1; appended to keywords in requestedKeys and passed to
     * the lookup task and to history.
     */
    String searchType = "sch";

    private ArrayList<String> associateList = new ArrayList<>();
    private AssociateTask associateTask = null;
    /**
     * Lookups already started, keyed by keyword plus searchType; for example, "math" on the major
     * page gives "mathmajor". Only key presence is checked, so each pair is requested once until
     * its entry is removed.
     */
    HashMap<String, Boolean> requestedKeys = new HashMap<>();

    /**
     * Created in loadHistory and needed by showAssociatePopup, which calls setItems on it without
     * a null check.
     */
    private AssociateAdapter associateAdapter = null;

    // set while a picked suggestion is written into the input, so it does not start a new lookup
    boolean suppressAssociate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
    }

    private void initViews() {
        majorTab = (TextView) findViewById(R.id.tv_search_tab_major);
        schoolTab = (TextView) findViewById(R.id.tv_search_tab_school);
        schoolTab.setOnClickListener(this);
        majorTab.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        schoolIndicator = findViewById(R.id.v_search_tab_indicator_school);
        majorIndicator = findViewById(R.id.v_search_tab_indicator_major);
        schoolIndicator.setVisibility(View.VISIBLE);

        // One third of AppInfo.screenWidth; for example, 1080 px gives 360.
        tabWidth = (int) (AppInfo.screenWidth / 3f);

        searchInput = (EditText) findViewById(R.id.et_search);
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // s is the text before the edit, so leaving a text drops its entry, and returning
                // to that text later can request suggestions again.
                requestedKeys.remove(s + searchType);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.log("ipin", "SearchActivity#initViews#afterTextChanged s" + s);
                // Empty text hides the clear button and any open popup, and starts no lookup.
                if (s.length() == 0) {
                    clearButton.setVisibility(View.INVISIBLE);
                    if (associatePopup != null && associatePopup.isShowing()) {
                        associatePopup.dismiss();
                    }
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    // Skipped while a picked suggestion is written into the field; a text of only
                    // spaces reaches startAssociate as an empty keyword.
                    if (!suppressAssociate) {
                        startAssociate(s.toString().trim());
                    }
                }
            }
        });

        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // All four actions submit the raw field text; returning false leaves the event to
                // the editor's default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (associatePopup != null && associatePopup.isShowing()) {
                            associatePopup.dismiss();
                        }
                        submitSearch(v.getText().toString());
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        clearButton = (ImageView) findViewById(R.id.iv_search_clear);
        clearButton.setOnClickListener(this);

        categoryPager = (ViewPager) findViewById(R.id.vp_search_category);
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), this);
        categoryPager.setAdapter(pagerAdapter);
        categoryPager.setOnPageChangeListener(this);

        // For index 0 only the tab styling and stat event are applied; for index 1, switchTab
        // clicks the major tab, whose onClick moves the pager to page 1.
        switchTab(getIntent().getIntExtra("quary_type", 0));
        // Must run here because it creates associateAdapter before any popup can be shown.
        loadHistory();

    }

    private void startAssociate(String keyword) {
        // A keyword already requested for this type is ignored. Otherwise the previous task has
        // its callback cleared and is removed from the default handler's queue if it has not run
        // yet.
        if (!requestedKeys.containsKey(keyword + searchType)) {
            requestedKeys.put(keyword + searchType, true);
            if (associateTask != null) {
                associateTask.setCallback(null);
                HandlerUtil.getDefaultHandler().removeCallbacks(associateTask);
            }
            associateTask = new AssociateTask();
            associateTask.setCallback(this);
            associateTask.setKeyword(keyword);
            associateTask.setSearchType(searchType);
            // A zero delay still runs the task later, on a following pass of the default handler's
            // queue, not inside the text watcher.
            HandlerUtil.getDefaultHandler().postDelayed(associateTask, 0);
        }
    }

    // setOnPageChangeListener
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        // Updates searchType and the tab styling, then reruns the current input text on the newly
        // selected page.
        updateSearchType(pos);
        switchTab(pos);
        dispatchQuery(searchInput.getText().toString(), searchType);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Indexes other than 0 and 1 change nothing.
     */
    private void switchTab(int index) {
        switch (index) {
            case 0:
                schoolIndicator.setVisibility(View.VISIBLE);
                majorIndicator.setVisibility(View.INVISIBLE);
                schoolTab.setTextColor(getResources().getColor(R.color.primary_color));
                majorTab.setTextColor(getResources().getColor(R.color.select_second_lab_color));
                StatTracker.onEvent(this, "search_sch");
                break;
            case 1:
                schoolIndicator.setVisibility(View.INVISIBLE);
                majorIndicator.setVisibility(View.VISIBLE);
                schoolTab.setTextColor(getResources().getColor(R.color.select_second_lab_color));
                majorTab.setTextColor(getResources().getColor(R.color.primary_color));
                // This click runs onClick, which sets the pager to page 1.
                majorTab.performClick();
                StatTracker.onEvent(this, "search_maj");
                break;
        }
    }

    private void updateSearchType(int index) {
        switch (index) {
            case 0:
                searchType = "sch";
                break;
            case 1:
                searchType = "major";
                break;
        }
    }

    private void submitSearch(String keyword) {
        // Empty text shows a hint and stops; text of only spaces is not empty here and is
        // searched.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(SearchActivity.this, R.string.search_input_non_tip, Toast.LENGTH_SHORT).show();
            return;
        } else {
            saveHistory(getApplicationContext(), keyword, searchType);
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            dispatchQuery(keyword, searchType);
        }
    }

    private void dispatchQuery(String keyword, String type) {
        // The page is taken from the pager's current item; if the adapter has no fragment for it
        // yet, the query is dropped.
        final int index = categoryPager.getCurrentItem();
        Fragment fragment = pagerAdapter.getFragment(index);
        if (fragment != null) {
            if (fragment instanceof SchoolResultFragment) {
                ((SchoolResultFragment) fragment).search(keyword);
            } else if (fragment instanceof MajorResultFragment) {
                ((MajorResultFragment) fragment).search(keyword);
            }
        }
    }

    /**
     * Runs on the work handler and inserts the keyword only if it is not already stored for this
     * type, so repeated searches keep one history entry.
     */
    private void saveHistory(final Context context, final String keyword, final String type) {

        HandlerUtil.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!SearchHistoryDb.contains(context, keyword, type)) {
                    SearchHistoryDb.insert(context, keyword, type, "");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                close();
                break;
            case R.id.tv_search_tab_school:
                categoryPager.setCurrentItem(0);
                break;
            case R.id.tv_search_tab_major:
                categoryPager.setCurrentItem(1);
                break;
            case R.id.iv_search_clear:
                // Clearing fires afterTextChanged with empty text, which hides the button and the
                // popup.
                searchInput.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onAssociateResult(String keyword, List<String> data) {
        // Null data or a closing activity ignores the result; otherwise the finished task is
        // dropped, so onDestroy has nothing to cancel, and a copy of the list is shown.
        if (data != null && !isFinished() && !isFinishing()) {
            LogUtil.log("request", "SearchActivity#associateCallback data size = " + data.size());
            if (!isFinishing() && !isFinished()) {
                associateTask.setCallback(null);
                associateTask = null;
                updateAssociates(new ArrayList<>(data));
            }
        }
    }

    /**
     * The flag is cleared 500 ms later on the default handler; setText in the item click fires the
     * text watcher straight away, while the flag is still set.
     */
    final void resetSuppress() {
        HandlerUtil.getDefaultHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                suppressAssociate = false;
            }
        }, 500); // delay some time
    }

    public void showAssociatePopup(ArrayList<String> list) {
        // The popup is built once and reused while open; its dismiss listener clears the field, so
        // the next call builds a new one with fresh listeners.
        if (associatePopup == null) {
            associatePopup = new AssociatePopup(this);
            associatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    try {
                        associatePopup.setOnItemClickListener(null);
                        associatePopup.dismiss();
                        associatePopup = null;
                    } catch (NullPointerException e) {
                        // to avoid NPE
                    }
                }
            });
            associatePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Out-of-range positions or a missing adapter only close the popup; a valid
                    // pick fills the field, moves the cursor to the end, submits the keyword and
                    // schedules the flag reset.
                    Adapter adapter = associatePopup.getListView().getAdapter();
                    if (adapter != null) {
                        if (position < adapter.getCount()) {
                            suppressAssociate = true;
                            String keyword = ((String) adapter.getItem(position));
                            searchInput.setText(keyword);
                            Editable etext = searchInput.getText();
                            Selection.setSelection(etext, etext.length());
                            submitSearch(keyword);
                            resetSuppress();
                        }
                    }
                    associatePopup.dismiss();
                    associatePopup = null;
                }
            });

            associatePopup.setAnchorView(searchInput);

            associatePopup.setVerticalOffset(getResources().getDimensionPixelOffset(R.dimen.margin_6));
        }
        // The adapter gets its own copy of the list; the popup is shown only if it is not already
        // showing.
        associateAdapter.setItems(new ArrayList<String>(list));
        if (associatePopup.isShowing()) {
            associatePopup.setAdapter(associateAdapter);
        } else {
            associatePopup.setAdapter(associateAdapter);
            associatePopup.show();
        }
    }

    private void loadHistory() {
        associateAdapter = new AssociateAdapter(this);
        HandlerUtil.getWorkHandler().post(loadHistoryTask);
    }

    private void updateAssociates(List<String> list) {
        // Does nothing unless the activity is running; an empty list leaves any open popup
        // untouched.
        if (isRunning() && !isFinished() && !isFinishing()) {
            if (list != null && associateAdapter != null) {
                associateList.clear();
                associateList.addAll(list);
                if (!associateList.isEmpty()) {
                    showAssociatePopup(associateList);
                }
            }
        }
    }

    /**
     * Reads only "sch" history, whatever the current page, on the work handler, then posts the
     * list to the default handler to update the popup.
     */
    private Runnable loadHistoryTask = new Runnable() {
        @Override
        public void run() {
            if (!isFinished()) {
                final String type = "sch";
                final ArrayList<String> list = SearchHistoryDb.loadKeywords(IpinApplication.getContext(), type);
                HandlerUtil.getDefaultHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateAssociates(list);
                    }
                });
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Closes the popup and cancels any pending lookup before super.onDestroy, then releases
        // the shared search config.
        if (associatePopup != null && associatePopup.isShowing()) {
            associatePopup.dismiss();
        }
        if (associateTask != null) {
            associateTask.setCallback(null);
            HandlerUtil.getDefaultHandler().removeCallbacks(associateTask);
            associateTask = null;
        }
        super.onDestroy();
        AppGlobal.getInstance().getSearchConfig().release();
    }
}
