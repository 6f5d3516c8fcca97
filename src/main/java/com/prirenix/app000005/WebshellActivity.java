package com.prirenix.app000005;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.bean.LoginEvent;
import com.prirenix.app000005.common.AppConstants;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.event.PayEvent;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.share.ShareHelper;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.prirenix.app000005.common.utils.UrlParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * h5打开agent
 * <p/>
 * Wandu://close :关闭当前webview
 * <p/>
 * Wandu://share :调用分享逻辑
 * <p/>
 * Wandu://setShare :设置分享内容
 * <p>
 * 网页定义的function在Android中调用js：webViewCall.loadUrl("javascript:public()");注意js函数的格式
 */
public class WebshellActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key written by createIntent and read back in onCreate to get the page address.
     */
    public static final String EXTRA_URL = "url";

    private WebView webView;
    private ShellWebViewClient webViewClient;
    private ShellChromeClient chromeClient;
    private ProgressBar progressBar;
    private ImageView leftButton, rightButton;
    private TextView titleView;
    private String pendingUrl;
    /**
     * True from onPageStarted until onPageFinished; notifyRestart skips its JavaScript call during
     * that window.
     */
    private boolean pageLoading = false;

    /**
     * Filled by the setRightButton command. If it is non-empty, the image right button routes to
     * it instead of sharing; the text button always routes to it.
     */
    private String rightSchema = "";
    private TextView rightButtonText;
    private LinearLayout reloadLayout;
    private final int defaultShareMode = 0;
    private final int imageShareMode = 1;
    /**
     * Selects image sharing or link sharing in onClick; setShareImg and setShare switch it.
     */
    private int shareMode = defaultShareMode;
    private String shareTitle = "";
    private String shareContent = "";
    private String shareUrl = "";
    private String shareIcon = "";
    private String shareImageUrl = "";

    ArrayList<String> stringList = new ArrayList<>();

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, WebshellActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webshell);
        leftButton = (ImageView) findViewById(R.id.common_title_bar_left_button);
        titleView = (TextView) findViewById(R.id.common_title_bar_title_text_view);
        rightButton = (ImageView) findViewById(R.id.common_title_bar_right_button);
        rightButtonText = (TextView) findViewById(R.id.common_title_bar_right_button_text);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButtonText.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                WebshellActivity.this.finish();
            }
        });
        initWebView();

        // Without extras pendingUrl stays null, so loadPageUrl loads nothing and the progress bar
        // keeps showing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pendingUrl = bundle.getString(EXTRA_URL);
        }
        loadPageUrl();

        // Registered here and unregistered in onDestroy; both onEventMainThread handlers depend on
        // this.
        EventBus.getDefault().register(this);
    }

    /**
     * Lets the page react to the screen returning, but only when no load is in progress, so the
     * call cannot land on a half-loaded page.
     */
    public void notifyRestart() {
        if (pageLoading)
            return;
        webView.loadUrl("javascript:onRestart()");
    }

    /**
     * Set by showErrorView and cleared at the start of each loadPageUrl; onPageFinished reads it
     * to choose the failure title.
     */
    private boolean loadFailed = false;

    private void loadPageUrl() {
        if (!TextUtils.isEmpty(pendingUrl)) {
            loadFailed = false;
            //加载 url 之前将 historyClearPending 设为 true
            historyClearPending = true;
            String url = appendParams(pendingUrl);
            webView.loadUrl(url);
        }
    }


    private String appendParams(String url) {
        Map<String, String> map = new HashMap<>();
        ChannelParams channelParams = new ChannelParams();
        channelParams.fillParams(map);
        String res = "";
        Set it = map.keySet();
        for (Object key : it) {
            res = res + "&" + key + "=" + map.get(key);
        }
        // A URL that already has a query gets the pairs appended; otherwise only the first "&" is
        // turned into "?". fillParams always adds keys, so res is never empty here.
        if (url.contains("?")) {
            res = url + res;
        } else {
            res = url + res.replaceFirst("&", "?");
        }
        return res;
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webshell_webview);
        progressBar = (ProgressBar) findViewById(R.id.webshell_progress);
        reloadLayout = (LinearLayout) findViewById(R.id.ll_reload);
        reloadLayout.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                // The retry hides the WebView again; it reappears only when onPageFinished calls
                // showWebView.
                webView.setVisibility(View.GONE);
                loadPageUrl();
                reloadLayout.setVisibility(View.GONE);
            }
        });

        // Starts hidden behind the progress bar until the first onPageFinished.
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        webViewClient = new ShellWebViewClient();
        chromeClient = new ShellChromeClient();
        // Downloads are not handled inside the WebView; the URL is handed to whichever app accepts
        // ACTION_VIEW.
        webView.setDownloadListener(new ShellDownloadListener());
        webView.getSettings().setSaveFormData(true);//保存表单数据
        webView.getSettings().setDomStorageEnabled(true); // H5 localStorage 打开
        webView.getSettings().setDatabaseEnabled(true); // H5-webDatabase 打开
        webView.getSettings().setJavaScriptEnabled(true);
        try {
            // Replaces the default user agent with "AppnameWandu/Android/<versionName>"; if the
            // lookup throws, the default agent is kept.
            webView.getSettings().setUserAgentString(String.format("AppnameWandu/Android/%s", getPackageManager().getPackageInfo(BuildConfig.APPLICATION_ID, 0).versionName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Because this call comes last, LOAD_DEFAULT is the cache mode in effect on every API
        // level.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Asking for focus on press and release lets text fields in the page receive keyboard
        // input. Returning false leaves the event to the WebView's own handling.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setWebViewClient(webViewClient);
        webView.requestFocusFromTouch();
        webView.requestFocus();
        webView.setWebChromeClient(chromeClient);
        // On API 17 and above, page media may start playing without a tap.
        if (Build.VERSION.SDK_INT >= 17) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see the new intent; the page is not reloaded here.
        this.setIntent(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_bar_left_button:
                goBackOrFinish();
                break;
            case R.id.common_title_bar_right_button:
                // Priority order: a route set by the page comes first, then an image share, then a
                // link share.
                if (!TextUtils.isEmpty(rightSchema)) {// 如果右按钮有跳转地址,按地址走
                    PushRouter.route(this, rightSchema);
                    return;
                }
                if (shareMode == imageShareMode) {// 图片分享
                    ShareHelper.getInstance().shareImage(WebshellActivity.this, shareImageUrl, shareListener);
                    return;
                }
                if (shareMode == defaultShareMode) {// 非图片分享
                    // Each field falls back in turn. The title uses shareTitle, then the page
                    // title, then a string resource; content and link use their defaults; the icon
                    // is passed as given, even if empty.
                    ShareHelper.getInstance().share(WebshellActivity.this,
                            !TextUtils.isEmpty(shareTitle) ? shareTitle : (!TextUtils.isEmpty(webView.getTitle()) ? webView.getTitle() : getResources().getString(R.string.default_share_title)),
                            !TextUtils.isEmpty(shareContent) ? shareContent : getResources().getString(R.string.default_share_content),
                            !TextUtils.isEmpty(shareUrl) ? shareUrl : "http://a.app.qq.com/o/simple.jsp?pkgname=com.prirenix.app000005",
                            shareIcon, shareListener);
                }
                break;
            case R.id.common_title_bar_right_button_text:
                PushRouter.route(this, rightSchema);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    /**
     * History inside the WebView is walked back first; the activity finishes only when there is
     * nothing left to go back to.
     */
    private void goBackOrFinish() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    private void showWebView() {
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Records the failure in loadFailed so that a later onPageFinished shows the failure title
     * even though it shows the WebView.
     */
    private void showErrorView() {
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.VISIBLE);
        loadFailed = true;
    }

    private class ShellDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    final class ShellWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means the app has handled the URL and the WebView must not load it;
            // only the final else branch returns false.
            boolean result = true;
            if (url == null) return false;
            // Payment URLs are passed to an external app. A failure to start it is ignored, and
            // the method still returns true, so the WebView never tries to load these schemes.
            if (url.startsWith("weixin://wap/pay?")||url.startsWith("alipays://")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }
            // A plain prefix test, so any URL beginning with these letters is handed to the
            // system.
            if (url.startsWith("tel") || url.startsWith("mailto")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }
            if (url.startsWith("wandu://")) {/* 自定义的schema
                    * close 关闭当前页面
                    * setRightButton设置右按钮
                    * share 分享页面
                    * setShareImg 设置分享图片
                    * 举例：wandu://setRightButton?title=我的舞台&schema=wandu://schedule
                    */
                UrlParser schema = null;
                try {
                    // A parse failure leaves schema null, so the command is ignored but still kept
                    // out of the WebView.
                    schema = UrlParser.parse(url);
                } catch (Exception e) {
                }
                // The check uses the URL of the page currently shown. Commands from any other host
                // are dropped silently, and the result stays true.
                if (schema != null && isAppPage(view.getUrl())) {
                    String action = schema.getHost();
                    if (action.equals("setRightButton")) {
                        String title = schema.getQueryParameter("title");
                        if (!TextUtils.isEmpty(title)) {
                            rightButtonText.setText(title);
                            rightButtonText.setVisibility(View.VISIBLE);
                        }
                        rightSchema = schema.getQueryParameter("schema");
                    } else if (action.equals("setShareImg")) {
                        // Only the image URL and mode are stored here; the share itself waits for
                        // a tap on the right button.
                        shareMode = imageShareMode;
                        shareImageUrl = schema.getQueryParameter("imgurl");
                        rightButton.setVisibility(View.VISIBLE);
                    } else if (action.equals("setShare")) {// 设置分享内容
                        shareMode = defaultShareMode;
                        shareTitle = schema.getQueryParameter("title");
                        shareContent = schema.getQueryParameter("content");
                        shareUrl = schema.getQueryParameter("shareurl");
                        shareIcon = schema.getQueryParameter("icon");
                        rightButton.setVisibility(View.VISIBLE);
                    } else if (action.equals("share")) {// 调用分享
                        // Shares at once with the command's own values, falling back to the
                        // default title, content and link.
                        ShareHelper.getInstance().share(WebshellActivity.this,
                                !TextUtils.isEmpty(schema.getQueryParameter("title")) ? schema.getQueryParameter("title") : getResources().getString(R.string.default_share_title),
                                !TextUtils.isEmpty(schema.getQueryParameter("content")) ? schema.getQueryParameter("content") : getResources().getString(R.string.default_share_content),
                                !TextUtils.isEmpty(schema.getQueryParameter("shareurl")) ? schema.getQueryParameter("shareurl") : "http://a.app.qq.com/o/simple.jsp?pkgname=com.prirenix.app000005",
                                schema.getQueryParameter("icon"), shareListener);
                    } else if (action.equals("close")) {
                        finish();
                    } else if (action.equals("setSwipeEdgeSize")) {// 设置侧划边缘的距离
                        int size = Integer.parseInt(schema.getQueryParameter("size"));
                        getSwipeBackLayout().setEdgeSize(size);
                    } else {
                        PushRouter.route(WebshellActivity.this, url);
                    }
                }
            } else {// 交给 webview 自己加载
                // Ordinary links fall through to the WebView's own loading.
                result = false;
            }
            return result;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageLoading = true;
            Log.i("WebView", url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The page is shown first, then hidden again if its title is the 404 text.
            showWebView();
            String title = webView.getTitle();
            if ("404 Page Not Found".equals(title)) {
                showErrorView();
            }
            // Titles that contain a "." are not shown, so the title bar never displays a URL-like
            // title.
            if (loadFailed)
                titleView.setText("加载失败");
            else if (!TextUtils.isEmpty(title) && !title.contains(".") && titleView != null) {
                titleView.setText(title);
            }
            webView.loadUrl("javascript:do_share()");//格式固定:调用js中java函数
            webView.loadUrl("javascript:set_right_button()");
            pageLoading = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {//加载失败
            super.onReceivedError(view, errorCode, description, failingUrl);
            showErrorView();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // On API 21 and above, only main-frame failures show the error view, so a failed image
            // or script does not hide the page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (request.isForMainFrame()) {
                    showErrorView();
                }
            } else {
                showErrorView();
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            //如果 historyClearPending 为 true ，则将历史记录清理
            if (historyClearPending) {
                historyClearPending = false;
                webView.clearHistory();
            }
        }

    }

    /** Only the app's own pages may run its wandu:// commands. */
    private static boolean isAppPage(String pageUrl) {
        // Compares hosts only, so scheme and path do not matter. A null page URL counts as
        // foreign.
        return pageUrl != null && Uri.parse(AppConstants.WEB_HOST).getHost().equals(Uri.parse(pageUrl).getHost());
    }

    /**
     * 获取 url 中 ？后面的参数列表
     */
    private static String extractQuery(String strURL) {
        String strAllParam = null;
        String trimmedUrl = strURL.trim();
        String[] arrSplit = trimmedUrl.split("[?]");
        if (trimmedUrl.length() > 1 && arrSplit.length > 1) {
            if (arrSplit[1] != null) {
                strAllParam = arrSplit[1];
            }
        }
        return strAllParam;
    }

    /**
     * Splits on "&", then on "=", with no decoding. For "p?a=1&b&c=&=3&a=2" the result is a→2
     * (later pairs overwrite), b→"", c→"" and ""→"3". A pair such as "a=1=2" keeps only "1".
     */
    public static Map<String, String> parseQuery(String url) {
        Map<String, String> mapRequest = new HashMap<>();
        String strUrlParam = extractQuery(url);
        if (strUrlParam != null) {
            String[] arrSplit;//每个键值为一组
            arrSplit = strUrlParam.split("[&]");
            for (String strSplit : arrSplit) {
                String[] arrSplitEqual;
                arrSplitEqual = strSplit.split("[=]");
                //解析出键值
                if (arrSplitEqual.length > 1) {
                    //正确解析
                    mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
                } else {
                    // Empty pieces from "&&" are skipped, so no empty key is added from them.
                    if (!"".equals(arrSplitEqual[0])) {
                        //只有参数没有值
                        mapRequest.put(arrSplitEqual[0], "");
                    }
                }
            }
        }
        return mapRequest;
    }

    /**
     * Only onReceivedTitle changes behaviour; the other overrides pass through to WebChromeClient.
     */
    class ShellChromeClient extends WebChromeClient {
        public ShellChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!title.contains(".")) {
                titleView.setText(title);
            }
            // A 404 title is replaced with the failure text after the check above, so this text
            // wins.
            if ("404 Page Not Found".equals(title)) {
                titleView.setText("加载失败");
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    /**
     * Success and cancel both call the page's share_success; an error tells the page nothing.
     */
    ShareHelper.ShareListener shareListener = new ShareHelper.ShareListener() {
        @Override
        public void onSuccess() {
            webView.loadUrl("javascript:share_success()");// 调用js函数share_success
        }

        @Override
        public void onError() {
        }

        @Override
        public void onCancel() {
            webView.loadUrl("javascript:share_success()");// 调用js函数share_success
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads only when a user is logged in, so the appended userid and token reflect the new
     * login.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        if (AccountManager.getInstance().isLoggedIn()) {
            loadPageUrl();
        }
    }

    /**
     * After a successful payment and a 3000 ms delay, the page gets pay_success. The screen closes
     * if the current URL starts with PAY_URL_PREFIX. finish does not stop the runnable, so
     * refreshAfterPay still runs afterwards.
     */
    public void onEventMainThread(PayEvent payEvent) {
        if (payEvent.status == PayEvent.PayStatus.SUCCESS) {
            showPaySuccess();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:pay_success()");//格式固定:调用js中java函数
                    if (webView.getUrl().startsWith(AppConstants.PAY_URL_PREFIX))
                        finish();
                    refreshAfterPay();
                }
            }, 3000);
        }
    }

    private void showPaySuccess() {
        ToastUtils.showToast("支付成功");
    }

    private void refreshAfterPay() {
        loadPageUrl();
    }

    @Override
    protected void onDestroy() {
        // Loading about:blank first stops the current page's work before the activity is torn
        // down.
        webView.loadUrl("about:blank");
        super.onDestroy();
        AccountManager.getInstance().onWebshellDestroyed();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Set by loadPageUrl and reset by doUpdateVisitedHistory after it clears the history.
     */
    boolean historyClearPending = false;

}
