/*
 * Shows one article and its comments in a WebView that holds a local HTML template. onCreate loads
 * the template; once it finishes, loadComments requests the article detail, and
 * onArticleDetailLoaded hands it to the page's setContent function through a javascript: URL.
 * Further comment pages are requested from onScrollChanged near the bottom of the page and
 * appended with loadMoreComment. New comments sent from the comment dialog come back through
 * addComment. pageIndex, hasMore and loadingMore keep at most one page request in flight, and the
 * page calls back through NativeCommentController to reply or to preview images.
 */
package com.quametra.module.information;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import aona.architecture.commen.ipin.share.ShareContent;
import aona.architecture.commen.ipin.widgets.dialog.ShareDialog;
import com.quametra.module.information.callback.ArticleDetailCallback;
import com.quametra.module.information.callback.CommentListCallback;
import com.quametra.module.information.callback.CommentSubmitCallback;
import com.quametra.module.information.model.ArticleCommentModel;
import com.quametra.module.information.model.ArticleDetailResult;
import com.quametra.module.information.model.ArticleModel;
import com.quametra.module.information.model.CommentListModel;
import com.quametra.module.information.model.CommentResult;
import com.pelnenex.lib.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArticleDetailActivity extends BaseActivity implements
        View.OnClickListener, ScrollListener,
        ArticleDetailCallback, CommentListCallback, CommentSubmitCallback, ArticleActionListener {

    /**
     * Required: loadComments does nothing while this is null or empty.
     */
    private String articleId;

    private ArticleContentPageWebView webView;
    private ImageView backButton;
    private TextView commentButton;
	private CommentDialog commentDialog;

    /**
     * Name of a commenter to reply to, read from the intent; together with replyToUid it opens a
     * reply dialog as soon as the article shows.
     */
    private String username;

    private ViewStub retryStub;

	/**
	 * Next comment page to request, starting at 1.
	 */
	private int pageIndex = 1;

	private ImageView favButton;
    private ImageView shareButton;

	private String shareUrl;
	private String articleTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_article_detail);
        // Order matters: the extras and views must exist before bindListeners, and the template is
        // loaded last so that onPageFinished finds articleId and the listeners in place.
        readIntentExtras();
        initViews();
	    onInit();
        bindListeners();
        loadTemplate();
    }

	private void onInit() {

	}

	private void bindListeners() {
        backButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The article detail is requested only after the template has finished loading, so
                // the later javascript: call to setContent runs against the loaded template.
                loadComments();
            }
        });
        // Sends the web view's scroll events to this activity's onScrollChanged, which drives
        // comment paging.
        webView.setmOnScrollChanged(this);
    }

    private void readIntentExtras() {
        articleId = getIntent().getStringExtra("article_id");
        // The field starts as empty through its initializer, but becomes null here when the extra
        // is absent.
        replyToUid = getIntent().getStringExtra("uid");
        username = getIntent().getStringExtra("username");
        articleTitle = getIntent().getStringExtra("article_title");
    }


    /**
     * Requests the article detail, not a comment page; the result arrives at onArticleDetailLoaded
     * or onArticleDetailFailed, with this activity as the callback.
     */
    final void loadComments() {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        AppGlobal.getInstance().getInformationManager().loadArticleDetail(articleId, this);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        commentButton = (TextView) findViewById(R.id.tv_comment);

        webView = (ArticleContentPageWebView) findViewById(R.id.mArticleContentPageWebView);
        // Stays invisible until the article content has been injected, so the bare template is not
        // shown.
        webView.setVisibility(View.INVISIBLE);
        // The page's JavaScript sees this bridge under the name NativeCommentController.
        webView.addJavascriptInterface(new NativeCommentController(this), "NativeCommentController");
        initRightActions((ViewGroup) findViewById(R.id.fl_topbar_right));
    }

    String replyToUid = "";

    /**
     * Cleared when a comment page reports that there are no more, which stops further paging from
     * scrolls.
     */
    private boolean hasMore = true;

    /**
     * 加载文章详情成功
     */
    @Override
    public void onArticleDetailLoaded(ArticleDetailResult result) {
        if (result != null) {
            final ArticleModel doc = result.getArticle();
            if (doc != null) {

                // An empty share URL from the server falls back to a URL built from articleId.
                if (!TextUtils.isEmpty(doc.getShareUrl())) {
                    shareUrl =  doc.getShareUrl();
                } else {
                    shareUrl = "http://m.app.example/tools/article/article_detail?id=" + articleId;
                }

                final String title = doc.getTitle();
                final String from = getString(R.string.info_wmzy_users_name);
                // getPushTime is treated as seconds: multiplying by 1000L gives milliseconds in
                // long arithmetic, so 1000 seconds becomes 1000000 ms.
                final String publish = DateUtil.formatDate(new Date(doc.getPushTime() * 1000L));
                List<String> schools = doc.getSchools();
                String schoolName = getString(R.string.select_sch_all);
                // The user's school name replaces the all-schools label only when the article
                // lists that exact school; a null list keeps the label.
                if  (schools != null && schools.contains(AppGlobal.getInstance().getUserAccount().getSchoolName())) {
                    schoolName = AppGlobal.getInstance().getUserAccount().getSchoolName();
                }
                final String content = doc.getContent();
                final String url = doc.getUrl();
                // Tags go to the page as a JSON array string, escaped later like every other
                // argument.
                final String tags = JSONArray.toJSONString(doc.getTags());
                final int opInfo = doc.getOpInfo();
                String js = buildContentScript(title, from, publish, schoolName, content, url, tags, opInfo);
                Log.d("ArticleDtailActivity", "onLoadArticleDetailSuc: " + js);
                webView.loadUrl(js);
                webView.setVisibility(View.VISIBLE);
                hideProgress();
                // When the activity is opened with both a username and a uid, it goes straight to
                // a reply dialog of type 2.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(replyToUid)) {
                    showCommentDialog(2, username);
                }
                hideRetryView();
            }
        }
    }


    private void showRetryView() {
        // The stub is inflated only once; later calls just show the layout found on the first
        // call.
        if (retryStub == null) {
            retryStub = (ViewStub) findViewById(R.id.vs_retry);
            retryStub.inflate();
            retryLayout = (LinearLayout) findViewById(R.id.ll_retry);
            findViewById(R.id.btn_fail_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry repeats the article detail request, not the comment paging.
                    loadComments();
                    showProgress(R.string.loading, true);
                    hideRetryView();
                }
            });
            retryLayout.setVisibility(View.VISIBLE);
        } else {
            retryLayout.setVisibility(View.VISIBLE);
        }
    }

    private LinearLayout retryLayout;

    final void hideRetryView() {
        if (retryLayout != null) {
            retryLayout.setVisibility(View.GONE);
        }
    }


    private String templateUrl = "file:///android_asset/template/information.html";

    private void loadTemplate() {
        showProgress(R.string.loading, true);
        webView.loadUrl(templateUrl);
    }

    /**
     * Every argument is escaped and placed in single quotes, so the call reads
     * setContent('title','from',...,'opinfo'); opinfo is a number but is still passed as a string.
     */
    private String buildContentScript(String title, String from, String publish, String schoolName,
                                      String content, String url, String tags, int opinfo) {
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:setContent('").append(escapeJsString(title)).append("','").append(escapeJsString(from))
        .append("','").append(escapeJsString(publish)).append("','").append(escapeJsString(schoolName))
        .append("','").append(escapeJsString(content)).append("','").append(escapeJsString(url))
        .append("','").append(escapeJsString(tags)).append("','").append(String.valueOf(opinfo))
        .append("')");
        return builder.toString();
    }

    private static String escapeJsString(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '%' || c == '<' || c == '>') {
                        sb.append("\\u").append(String.format("%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    @Override
    public void onArticleDetailFailed(int errorCode) {
        hideProgress();
        showRetryView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comment:
                // A top-level comment clears any reply target left from an earlier reply before it
                // opens a type 1 dialog.
                replyToUid = "";
                showCommentDialog(1, "");
                break;
            case R.id.iv_web_right_share:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    private void showShareDialog() {
        ShareDialog dialog = new ShareDialog(this);

        // Nothing is shown until the article has loaded and set shareUrl.
        if (!TextUtils.isEmpty(shareUrl)) {
            ShareContent content = new ShareContent(articleTitle, shareUrl, getString(R.string.share_information_content), this);
            dialog.setShareContent(content);
            dialog.show();
        }

    }

    final void showCommentDialog(int type, String s) {
        if (commentDialog == null) {
            // The dialog is created once and reused; each call updates only its type and reply
            // name.
            commentDialog = new CommentDialog(this, 1);
            commentDialog.setActionListener(this);
        }
        commentDialog.setCommentType(type);
        commentDialog.setReplyName(s);
        commentDialog.show();
    }

    // Loads the next comment page once the web content is scrolled to its bottom
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // getContentHeight is in CSS pixels, so it is scaled to compare with view pixels. The
        // bottom check passes once the visible bottom reaches the scaled height.
        float contentHeight = webView.getContentHeight() * webView.getScale();

        // For example, a 2000 px view scrolled to 3000 px, against content of 2500 CSS px at scale
        // 2 (5000 px), meets the bottom check.
        if  ((webView.getHeight() + webView.getScrollY() >= (int) contentHeight) && hasMore && !loadingMore) {
            // Tells the page to show its loading indicator before the request goes out.
            webView.loadUrl("javascript:setLoadViewVisible('true')");
            loadingMore = true;
            AppGlobal.getInstance().getInformationManager().loadCommentList(articleId, pageIndex, this);
            // The page number advances when the request is sent and steps back if it fails, so a
            // failed page is asked for again.
            pageIndex++;
        }
    }

    @Override
    public void onCommentsLoaded(CommentResult result) {
        if (result != null) {
            CommentListModel doc = result.getData();
            if (doc != null) {
                // hasMore comes from the page just received; false stops all later
                // scroll-triggered requests.
                hasMore = doc.hasMore();
                List list = result.getData().getComments();
                // The comments go to the page as an escaped JSON array string, which
                // loadMoreComment appends.
                webView.loadUrl("javascript:loadMoreComment('" + escapeJsString(JSONArray.toJSONString(list)) + "')");
                hideProgress();
                // Clearing loadingMore here lets the next scroll request the following page.
                loadingMore = false;
            }
        }
    }

    @Override
    public void onCommentsFailed(int errorCode) {
        hideProgress();
        pageIndex--;
        loadingMore = false;
    }


    @Override
    public void onSendComment(int replyType, String content) {
        String userId = null;
        // Only a logged-in user can send; otherwise isLoginRequired has already shown the login
        // alert. replyToUid is empty for a top-level comment and set for a reply.
        if (!isLoginRequired()) {
            userId = AppGlobal.getInstance().getUserAccount().getUserId();
            AppGlobal.getInstance().getInformationManager().submitComment(articleId, userId, content, replyToUid, this);
            showProgress(R.string.info_comment_ing, true);
        }
    }

	/**
	 * Returns true and shows the login prompt when no user is logged in; otherwise returns false.
	 */
	public boolean isLoginRequired() {
		if (!AppGlobal.getInstance().getUserAccount().isLogin()) {
			showNeedLoginAlert(R.string.info_login_msg, null);
			return true;
		}
		return false;
	}

    protected void initRightActions(ViewGroup parent) {
        if (parent != null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflating with a parent attaches the layout to it and returns the parent, so the
            // buttons are looked up under it.
            View view = inflater.inflate(R.layout.layout_web_right_action, parent);
            favButton = (ImageView) view.findViewById(R.id.iv_web_right_fav);
            favButton.setVisibility(View.GONE);
            shareButton = (ImageView) view.findViewById(R.id.iv_web_right_share);
            shareButton.setOnClickListener(this);
        }
    }

    @Override
    public void onCommentSubmitted(ArticleCommentModel result) {
        // The dialog is reset even when the result is null; the comment is added to the page only
        // when a result arrives.
        commentDialog.reset();
        if (result != null) {
            // The new comment reaches the page as an escaped JSON object string, which addComment
            // receives.
            webView.loadUrl("javascript:addComment('" + escapeJsString(JSONObject.toJSONString(result)) + "')");
            hideProgress();
        }
    }

    @Override
    public void onCommentSubmitFailed(int errorCode) {
        hideProgress();
    }



    private boolean loadingMore = false;

    /**
     * Bridge object exposed to the page's JavaScript; its methods run on a WebView background
     * thread, not on the UI thread.
     */
    static class NativeCommentController {

        final ArticleDetailActivity activity;

        NativeCommentController(ArticleDetailActivity activity) {
            this.activity = activity;
        }


        @JavascriptInterface
        public void replyComment(String uid, final String username) {
            // The reply target is set on the bridge thread; only the dialog is posted to the
            // main-thread handler.
            activity.replyToUid = uid;
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.showCommentDialog(2, username);
                }
            });
        }

        @JavascriptInterface
        public void previewImgs(int position, String message) {
            if (!TextUtils.isEmpty(message)) {
                ArrayList<String> list = new ArrayList<>();
                // message must be a JSON array; each element's toString becomes one image URL, in
                // order, and position picks the first image shown.
                JSONArray array = (JSONArray) JSONArray.parse(message);
                for (int i=0; i< array.size(); i++) {
                    list.add(array.get(i).toString());
                }
                Intent intent = new Intent(activity, ImagePreViewAcitvity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position",position);
                bundle.putSerializable("image_urls", list);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }


    /**
     * Created with the activity, so it is bound to the main looper; NativeCommentController posts
     * UI work through it.
     */
    protected Handler handler = new Handler();
}
