/*
 * Shows a web page in a fragment whose whole setup comes from its arguments bundle. onCreateView
 * reads the title, URL, cookies and visibility flags, then shows or hides the back button, share
 * button and tool bar; onViewCreated then loads the URL with the cookies. setupToolbar picks the
 * title layout from a title bar type argument and stores that type. onBackPressed later reads the
 * stored type to decide between finishing the host activity and the base class's back handling.
 */
package aona.architecture.commen.ipin.web;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anno.httpconnection.httpslib.data.UserManager;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.log.LogUtil;

import aona.architecture.commen.R;
import aona.architecture.commen.ipin.widgets.dialog.LoadingDialog;

import java.util.HashMap;

public class NewWebFragment extends NewBaseWebFragment implements View.OnClickListener {
    private View toolBar;
    private ImageView backButton;
    private String cookies;
    private String zybId;
    private Context context2;
    /**
     * Set by setupToolbar, where it becomes "" when there are no arguments or no type key, and
     * read again by onBackPressed.
     */
    private String titleBarType;

    /**
     * The bundle becomes the fragment arguments that onCreateView and setupToolbar read their keys
     * from.
     */
    public static NewWebFragment newInstance(Bundle bundle) {
        NewWebFragment newWebFragment = new NewWebFragment();
        newWebFragment.setArguments(bundle);
        return newWebFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context2 = getActivity();
        // The base class inflates the layout, so the view lookups below must come after this call.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        toolBar = rootView.findViewById(R.id.web_tool_bar);
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        Bundle arguments = getArguments();
        // With no arguments, no title, URL or cookies are set and the back button stays visible,
        // but onViewCreated still calls loadWithExtras.
        if (arguments == null) {
            return rootView;
        }

        String title = arguments.getString("key_title");
        String url = arguments.getString("key_url");
        HashMap<String, String> extrasMap = new HashMap<>();
        UserInfo login = UserManager.getUserInfo();
        String userId = "";
        String userToken = "";
        if (login != null) {
            userId = login.getUserID();
        }
        if (login != null) {
            userToken = login.getToken();
        }

        cookies = arguments.getString("key_cookies", "");
        zybId = arguments.getString("zyb_id");

        // Fills the inherited isLoaded flag from the "isIsIgnoreUrl" key, which defaults to false.
        isLoaded = arguments.getBoolean("isIsIgnoreUrl", false);
        // The share button is hidden unless the caller passes false explicitly.
        boolean hiddenShareBtn = arguments.getBoolean("hidden_share_btn", true);
        if (hiddenShareBtn) {
            shareButton.setVisibility(View.GONE);
        }
        boolean hiddenBackBtn = arguments.getBoolean("hidden_back_btn", false);
        if (hiddenBackBtn) {
            backButton.setVisibility(View.GONE);
        }
        setTitle(title);
        setUrl(url);
        cookies = arguments.getString("key_cookies", "");
        boolean hiddenBarBtn = arguments.getBoolean("hidden_tool_bar", false);
        // The tool bar is hidden when the flag is set or when a URL is given that lacks the fixed
        // host substring. A null URL with the flag unset keeps it visible.
        if (hiddenBarBtn || (url != null && !url.contains("storage-oss.example"))) {
            View view = rootView.findViewById(R.id.web_tool_bar);
            view.setVisibility(View.GONE);
        }

        // The loading dialog shows by default. Only an explicit false for key_from_page skips it.
        boolean isFromPage = arguments.getBoolean("key_from_page", true);
        if (isFromPage) {
            LoadingDialog.showLoading(getContext());
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the URL stored by setUrl in onCreateView, along with the cookie string read from
        // the arguments.
        loadWithExtras(url, cookies);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setupToolbar(ViewGroup parent) {
        Bundle arguments = getArguments();
        titleBarType = "";
        if (arguments != null) {
            titleBarType = arguments.getString("web_title_bar_type", "");
        }
        if ("rank_list".equals(titleBarType)) {
            addRankListTitle(parent);
        } else if (TextUtils.equals("zyb_analysis", titleBarType)) {
        } else {
            super.setupToolbar(parent);
        }
    }

    private void addRankListTitle(ViewGroup parent) {
        TextView titleView = new TextView(getActivity());
        titleView.setText(R.string.rank_list_title);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_rank_list);
        // setCompoundDrawables draws a drawable only within its bounds, so they are set to the
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        titleView.setCompoundDrawables(drawable, null, null, null);
        titleView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.rank_list_drawable_padding));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(getResources().getColor(R.color.rank_list_title_color));

        // The listener does nothing, so taps on the title are taken without any action.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing
            }
        });

        parent.addView(titleView);
    }

    private void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first, and then only the back icon id leads to
        // onBackPressed.
        super.onClick(v);

        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.e("WebViewController", "closeActivity: onBack");
        // The constant goes first because titleBarType is still null if setupToolbar has not run.
        // In that case equals returns false and control falls through to handleBack.
        if ("rank_list".equals(titleBarType)) {
            finishActivity();
            return true;
        } else {
            handleBack();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        LogUtil.e("WebViewController", "onDestroy: newWebFragment");
        super.onDestroy();
    }
}
