/*
 * A WebView subclass that loads pages through a whitelist and offline-pack lookup, lets page
 * JavaScript call native code only from whitelisted pages, and sends foreign schemes and intents
 * to other apps. initWebView must run first: it installs the settings, cookie, clients, message
 * handler and bridge that the other methods use. Navigations caught by the client are posted to
 * the handler, and dispatchMessage routes them through handleExternalUrl and then loadUrl. loadUrl
 * records the first web URL as rootUrl, and loadMkUrl may fetch an offline pack whose result comes
 * back on the main thread to loadResolvedUrl. pageUrl, rootUrl and destroyed are shared between
 * page callbacks, bridge calls and the load paths.
 */
package com.welvavik.core.xwebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import web.bridge.AppStoreOpener;
import web.bridge.InterceptResponse;
import web.bridge.PageListener;
import web.bridge.ResourceInterceptor;
import web.bridge.UrlWhitelist;
import web.bridge.WeakHandler;
import web.bridge.WebErrorClient;

import backpress.BackPressCallback;
import backpress.BackPressOwner;
import backpress.ConfirmDialog;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import app.report.ReportHelper;
import app.webresource2.DataFetcher;
import app.webresource2.OfflinePack;
import app.webresource2.OfflineUrlUtil;
import app.webresource2.WebResourceInterceptor;

import app.logging2.ConnectionEvent;
import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;

import com.welvavik.core.util.utilcode.util.NetworkUtils;

import task.MainThread;

import org.json.JSONObject;

/**
 * 实现的能力：
 *      0、记录了首页的地址，js 调用 java 时用于白名单校验
 *      1、加载 URL 时匹配离线包，资源请求在 WebViewClient.shouldInterceptRequest 中拦截
 *      2、自动处理部分 Intent
 *      3、自动处理部分 schemes
 *      4、白名单之外的 URL 交给系统处理
 *      5、js 调用 java 时增加白名单限制
 * 关于离线包的具体信息请查看 {@link DataFetcher} 或者 {@link WebResourceInterceptor}
 */
public class XWebView extends WebView {
    /**
     * Created at the end of initWebView, so sendJsCallback, buildMessage and
     * shouldOverrideUrlLoading need initWebView to have run first.
     */
    public WeakHandler handler;

    public String session;
    /**
     * Set by releaseWebView; once true, loadUrl and loadDataWithBaseURL return without loading.
     */
    public boolean destroyed = false;
    public boolean initialized = false;
    public String originUrl; // 记录原始 URL
    public String rootUrl; // 记录首页的地址
    /**
     * Written from page callbacks on the UI thread and read by handleBridgeCall on the
     * JavaScript-interface thread, hence volatile.
     */
    private volatile String pageUrl; // 记录当前主框架页面的地址
    public PageListener pageListener; // 监听页面的加载情况
    public ResourceInterceptor resourceInterceptor;
    /**
     * Consulted before resourceInterceptor in interceptResource; the custom interceptor is only
     * asked when this one declines.
     */
    public ResourceInterceptor defaultInterceptor = new WebResourceInterceptor();
    /**
     * The native dispatcher that bridge calls reach after the whitelist check; separate from the
     * nested JsBridge class exposed to page script.
     */
    public web.bridge.JsBridge jsBridge; // js 调用 java 的通道

    public Paint clearPaint;
    public Path clipPath;
    public RectF clipRect;

    /**
     * Holds the view weakly so messages still queued do not keep a discarded WebView alive; a
     * collected target drops the message.
     */
    public static class MessageHandler extends WeakHandler<XWebView> {
        public MessageHandler(XWebView webView) {
            super(webView);
        }

        @Override
        public void handleMessage(Message msg) {
            XWebView webView = getTarget();

            if (webView == null) {
                return;
            }

            webView.dispatchMessage(msg);
        }
    }

    /**
     * The object exposed to page script, held weakly, that forwards every call to
     * handleBridgeCall, where the whitelist check happens.
     */
    public static class JsBridge {
        public WeakReference<XWebView> webViewRef;

        public JsBridge(XWebView webView) {
            webViewRef = new WeakReference<>(webView);
        }

        @JavascriptInterface
        public void bridgejs(final String clazz, final String func, final String args) {
            XWebView webView = webViewRef.get();

            if (webView == null) {
                return;
            }

            long startTime = System.currentTimeMillis();
            webView.handleBridgeCall(clazz, func, args);
            long delTime = System.currentTimeMillis() - startTime;
        }
    }

    public XWebView(Context context) {
        super(context);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        // Guards against a second call adding duplicate clients, handlers and cookie writes.
        if (initialized) {
            return;
        }
        initialized = true;
        WebSettings webSettings = getSettings();
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webSettings.setJavaScriptEnabled(true);// 支持js
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setGeolocationEnabled(true); // 启用地理定位
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setTextZoom(100);
        webSettings.setBuiltInZoomControls(false);// 隐藏webview缩放按钮
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setAllowFileAccess(true);// 可以读取文件
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存
        // The final cache mode is network-first with normal caching on Wi-Fi and cache-first
        // otherwise; the earlier LOAD_NO_CACHE is replaced on both branches.
        if (NetworkUtils.isWifi()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        setDrawingCacheEnabled(false);

        // Removing before adding keeps exactly one bridge object under this name if setup runs
        // against an already configured view.
        removeJavascriptInterface("mkAobj");
        // With false, only the process-wide content-debugging flag changes; the database and cache
        // settings above are left as they are.
        setDebuggable(false);
        addJavascriptInterface(new JsBridge(this), "mkAobj");

        // Runs inside setup, so setSession must be called before initWebView for the cookie to
        // carry the session.
        configureCookies();

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                final PermissionRequest _request = request;
                // Decided on the UI thread; a request with no origin is denied, otherwise all
                // requested resources are granted or none.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Granted on the bridge's terms: a safe first page and a safe or local frame.
                        if (_request.getOrigin() != null && UrlWhitelist.isWhitelisted(rootUrl) && isPageUrlAllowed(_request.getOrigin().toString())) {
                            _request.grant(_request.getResources());
                        } else {
                            _request.deny();
                        }
                    }
                });
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title, not a URL, is what the listener receives here.
                if (pageListener != null) {
                    pageListener.onUrlChanged(title);
                }
            }
        });
        setWebViewClient(new WebErrorClient("webview") {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView,
                                                    WebResourceRequest request) {
                // 交给 handler 在下一轮消息中处理
                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.obj = request;
                handler.sendMessage(msg);
                return true;
            }
            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Keeps pageUrl current for in-page history changes that do not fire
                // onPageStarted, and enables back handling only when there is history.
                pageUrl = url;
                backCallback.setEnabled(view.canGoBack());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (pageListener != null) {
                    pageListener.onPageFinished(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Set before the listener runs so any bridge call during page start is checked
                // against the new page.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
                if (pageListener != null) {
                    pageListener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (pageListener != null) {
                    pageListener.onReceivedError(view, request, error);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                // Both overloads share interceptResource, one passing the request and one only the
                // URL string; a null result lets the default loading go ahead.
                WebResourceResponse response = interceptResource(webView, request, null);
                if (response != null) {
                    return response;
                }
                return super.shouldInterceptRequest(webView, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                WebResourceResponse response = interceptResource(webView, null, url);
                if (response != null) {
                    return response;
                }
                return super.shouldInterceptRequest(webView, url);
            }
        });
        handler = new MessageHandler(this);
        jsBridge = new web.bridge.JsBridge(this);
    }

    /**
     * Returns the first interceptor's response, or null. A null originUrl is replaced by an empty
     * string before the interceptors see it.
     */
    public final WebResourceResponse interceptResource(WebView webView, WebResourceRequest request, String urlStr) {
        String originUrl = XWebView.this.originUrl == null ? "" : XWebView.this.originUrl;
        String url = request != null ? request.getUrl().toString() : urlStr;
        Context context = XWebView.this.getContext();
        InterceptResponse response = null;
        if (defaultInterceptor != null && defaultInterceptor.shouldIntercept(originUrl, url, request)) {
            response = defaultInterceptor.intercept(context, originUrl, url, request);
            // Outcome 2 is reported when the default interceptor produced a response body and 1
            // when it claimed the URL but produced none.
            if (response != null && response.getResponse() != null) {
                ReportHelper.report(2, url);
            } else {
                ReportHelper.report(1, url);
            }
        } else if (resourceInterceptor != null && resourceInterceptor.shouldIntercept(originUrl, url, request)) {
            response = resourceInterceptor.intercept(context, originUrl, url, request);
        }

        if (response != null) {
            return response.getResponse();
        }

        return null;
    }

    /**
     * Redraws at once so the new radius is applied; 0 or less turns the clipping off in onDraw.
     */
    public void setRoundCorner(int roundCorner) {
        this.roundCorner = roundCorner;
        invalidate();
    }

    public int roundCorner = 0;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Corners are cleared after the page is drawn so the clear paint erases page pixels
        // outside the rounded rectangle.
        if (roundCorner > 0) {
            drawRoundCorners(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Redraw so drawRoundCorners rebuilds its rectangle from the new width and height.
        if (roundCorner > 0) {
            invalidate();
        }
    }

    /**
     * Posts a JavaScript call with what 1; for example handler cb and data x build a bundle with
     * callback cb and value x, which dispatchMessage runs as cb('x') after escaping. An empty
     * handler name sends nothing.
     */
    public void sendJsCallback(String jshandler, String data) {
        if (TextUtils.isEmpty(jshandler)) {
            return;
        }
        if (data != null) {
            handler.sendMessage(buildMessage(1, new String[] { "callback", "value" }, new String[] { jshandler, data }));
        } else {
            handler.sendMessage(buildMessage(1, new String[] { "callback" }, new String[] { jshandler }));
        }
    }

    public void configureCookies() {
        try {

            //设置cookie信息
            CookieManager cookieManager = CookieManager.getInstance();
            // Third-party cookies are allowed for this view only; the session cookie goes to one
            // of two hosts chosen by ReportHelper.enabled.
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(this, true);
            if(ReportHelper.enabled){
                // String.format writes the literal text null into the cookie if no session was
                // set.
                cookieManager.setCookie("https://lab-api.testsite.example", String.format("api_session=%s; Path=/; Domain=.testsite.example; Secure; HttpOnly; SameSite=None", session));
            }else {
                cookieManager.setCookie("https://h5.livesite.example", String.format("api_session=%s; Path=/; Domain=.livesite.example; Secure; HttpOnly; SameSite=None", session));
            }
            // Persists the cookie now instead of waiting for the manager's own sync; any failure
            // here is logged and setup continues.
            cookieManager.flush();



        }catch (Exception e){
            TrackerRegistry.INSTANCE.getTracker(LogModule.WEBKIT).setTag("webRsa").log(LogLevel.ERROR,e.toString());
        }

    }

    /**
     * Schemes treated as web URLs; a null scheme, such as from a relative string, is not contained
     * and counts as non-web.
     */
    public List<String> allowedSchemes = Arrays.asList("http", "https", "ftp", "file");

    /**
     * Starts disabled; doUpdateVisitedHistory switches it on only while the view has history to go
     * back through.
     */
    public final BackPressCallback backCallback = new BackPressCallback(false) {
        @Override
        public void handleOnBackPressed() {
            if (canGoBack()) {
                goBack();
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BackPressOwner activity = ConfirmDialog.findActivity(this);
        if (activity != null) {
            // Registered with the activity as lifecycle owner, so it is also dropped when the
            // activity is destroyed; onDetachedFromWindow removes it earlier.
            activity.getOnBackPressedDispatcher().addCallback(activity, backCallback);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        backCallback.remove();
        super.onDetachedFromWindow();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Opens the URL in whatever app handles it; newTask is needed when context is not an activity.
     * Failures are printed and ignored.
     */
    public static void openExternal(Context context, String url, boolean newTask) {
        if (context == null || TextUtils.isEmpty(url)) return;
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (newTask) {
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openMarket(Context context, String link, boolean forceStore) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // The store package is pinned when forced or when it is among the apps that resolve
            // this link; otherwise the system chooser or default handler is used.
            if (forceStore || resolvesToPackage(context, intent, "com.android.vending")) {
                intent.setPackage("com.android.vending");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            // Any start failure falls back to a plain view intent in a new task.
            try {
                openExternal(context, link, true);
            } catch (Exception exc) {
            }
        }
    }

    /**
     * True only if some default-category activity for the intent belongs to the given package; an
     * empty result returns false.
     */
    public static boolean resolvesToPackage(Context context, Intent intent, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            if (info.activityInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the URL was handed off or redirected and the caller must not load it;
     * false leaves http, https, ftp and file URLs to the caller.
     */
    public final boolean handleExternalUrl(WebView webView, String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                if ("intent".equals(uri.getScheme())) {
                    try {
                        Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            // Limiting the parsed intent to browsable activities and clearing
                            // component and selector means the page cannot target one specific
                            // component.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            PackageManager pm = getContext().getPackageManager();
                            if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) { // 存在可接收Intent的应用
                                getContext().startActivity(intent);
                                return true;
                            } else { // 没有应用可接收这个Intent。
                                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                if (!TextUtils.isEmpty(fallbackUrl)) {
                                    if (fallbackUrl.startsWith("market://")) {
                                        openMarket(getContext(), fallbackUrl, false);
                                    } else {
                                        webView.loadUrl(fallbackUrl);
                                    }
                                    return true;
                                }
                            }
                        }
                    } catch (Exception ignore) {}
                }
                // Reached for non-web schemes and for intent URLs that neither resolved nor had a
                // fallback; these go to an outside app.
                if (!allowedSchemes.contains(uri.getScheme())) {
                    openExternal(getContext(), url, true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only logs; with usable true, a missing pack makes getLocalPath throw, which is caught and
     * printed.
     */
    public final void logOfflinePackState(boolean usable, String targetUrl, String packageUrl) {
        try {
            OfflinePack pack = DataFetcher.getInstance().getPack(packageUrl);
            StringBuilder builder = new StringBuilder();
            builder.append("\n是否存在有效的离线包" + usable);
            if (usable) {
                builder.append("\ntarget_url：" + targetUrl);
                builder.append("\n本地包的地址：" + pack.getLocalPath());
            }
            TrackerRegistry.INSTANCE.getTracker(LogModule.WEBKIT).setTag("webRsa").log(LogLevel.INFO,builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public web.bridge.JsBridge getBridgeProcessor() {
        return jsBridge;
    }

    public void setSession(String session) {
        this.session = session;
    }
    /**
     * 通过 handler 分发任务，统一处理 webview 的动作
     */
    public final void dispatchMessage(android.os.Message msg) {
        // Case 1 runs a JavaScript callback built by sendJsCallback; case 2 reloads a navigation
        // caught by shouldOverrideUrlLoading; other codes are ignored.
        switch (msg.what) {

            case 1:
                Bundle bundle = msg.getData();
                String args = bundle.getString("value");
                String js = bundle.getString("callback") +"('"+ AppStoreOpener.escapeJs(args) +"')" ;
                evaluateJavascript(js, null);
                break;
            case 2:
                if (msg.obj != null ) {

                    WebResourceRequest request = (WebResourceRequest) msg.obj;
                    String currentUrl = request.getUrl() != null ? request.getUrl().toString() : "";
                    boolean handled = handleExternalUrl(this, currentUrl);
                    if (handled) {
                        // 根据协议直接处理了
                    } else {
                        // Goes through this class's loadUrl so the whitelist, rootUrl and
                        // offline-pack rules apply to in-page navigation too.
                        loadUrl(request.getUrl().toString());
                    }
                }
                break;
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Same checks as loadUrl, except that an allowed base URL is loaded directly with no
        // offline-pack lookup.
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        String scheme = Uri.parse(baseUrl).getScheme();
        boolean isWebUrl = allowedSchemes.contains(scheme);
        // The first web base URL becomes rootUrl and is never replaced while it is non-empty.
        if (isWebUrl && TextUtils.isEmpty(rootUrl)) {
            rootUrl = baseUrl;
        }
        if (isWebUrl && !UrlWhitelist.isWhitelisted(baseUrl)) {
            openExternalUrl(baseUrl);
        } else {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public void loadUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        // Example: with rootUrl empty, a whitelisted https URL becomes rootUrl and is loaded; a
        // non-whitelisted https URL goes to openExternalUrl; a non-web scheme skips both checks
        // and goes to loadMkUrl.
        String scheme = Uri.parse(url).getScheme();
        boolean isWebUrl = allowedSchemes.contains(scheme);
        if (isWebUrl && TextUtils.isEmpty(rootUrl)) {
            rootUrl = url;
        }
        if (isWebUrl && !UrlWhitelist.isWhitelisted(url)) {
            openExternalUrl(url);
        } else {
            loadMkUrl(url);
        }
    }

    public final void loadMkUrl(String url) {
        // Stored before any fetch so interceptResource and the pack-result log see the URL being
        // loaded.
        originUrl = url;
        TrackerRegistry.INSTANCE.getTracker(LogModule.WEBKIT).setTag("XWebView").log(LogLevel.INFO,"beforeLoadMKUrl: originURL=" + originUrl);
        String packUrl = OfflineUrlUtil.getOfflineUrl(url);
        if (!TextUtils.isEmpty(packUrl)) {
            // The load is deferred until the pack fetch reports back through onPackFetched; with
            // no pack URL the page loads at once.
            DataFetcher.getInstance().fetchPack(packUrl, url, null, code -> onPackFetched(url, packUrl, code));
        } else {
            super.loadUrl(url);
        }
    }

    public final void openExternalUrl(String url) {
        AppStoreOpener.openStore(getContext(), url);
        if (pageListener != null) {
            // Lets the listener react to the page that was sent away instead of loaded here.
            pageListener.onReload();
        }
    }

    public void setDebuggable(boolean enable) {
        // The debugging flag is static and affects every WebView in the process; enabling it also
        // turns off the database and caching for this view.
        XWebView.setWebContentsDebuggingEnabled(enable);
        if(enable){
            WebSettings webSettings = getSettings();
            webSettings.setDatabaseEnabled(false);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    public void setWebResourceInterceptor(ResourceInterceptor interceptor) {
        this.resourceInterceptor = interceptor;
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Throwable ex) {
            // Errors classified as recoverable tear the view down instead of propagating; anything
            // else is rethrown unchanged.
            boolean recoverable = (Boolean) AppStoreOpener.classify(ex).recoverable;
            if (recoverable) {
                releaseWebView();
            } else {
                throw ex;
            }
        }
    }

    public final void drawRoundCorners(Canvas canvas){
        if(clipPath==null){
            clipPath=new Path();
            // Inverse winding makes the filled area everything outside the rounded rectangle,
            // which the clear paint then erases.
            clipPath.setFillType(Path.FillType.INVERSE_WINDING);
        }
        if(clipRect==null){
            // Offset by scrollY because the canvas is scrolled with the content; e.g. width 300,
            // height 500, scrollY 200 gives rect 0,200 to 300,700.
            clipRect=new RectF(0, getScrollY(), getWidth(), getScrollY()+ getHeight());
        }else{
            clipRect.set(0, getScrollY(), getWidth(), getScrollY()+ getHeight());
        }
        clipPath.reset();
        clipPath.addRoundRect(clipRect,roundCorner, roundCorner, Path.Direction.CW);
        // Created lazily and reused across draws, like the path and rectangle.
        if(clearPaint==null){
            clearPaint=createClearPaint();
        }
        canvas.drawPath(clipPath,clearPaint);
    }

    public final Paint createClearPaint(){
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // CLEAR mode writes transparent pixels wherever the path covers, so the paint colour
        // itself does not matter.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return paint;
    }

    public void setWebUserAgent(String ua) {
        // Appends to the current string, so two calls with the same value add it twice.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + ua);
    }

    public void setWebLoadListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void releaseWebView() {
        // Flag and listener go first so loads and callbacks arriving during teardown are ignored.
        pageListener = null;
        destroyed = true;
        if (backCallback != null) {
            backCallback.remove();
        }
        if (jsBridge != null) {
            jsBridge.release();
            jsBridge = null;
        }
        destroyWebView();
    }

    /**
     * js 调用 java 的入口
     * 首页地址及当前页面地址在白名单内时，将参数解析为 JSONObject 后交给 BridgeProcessor 处理
     */
    public final void handleBridgeCall(String clz, String fun, String argsString) {
        // Both the first page and the current page must pass; isPageUrlAllowed lets empty and
        // non-http(s) current URLs through, so a whitelisted root with a file page is accepted.
        if (UrlWhitelist.isWhitelisted(rootUrl) && isPageUrlAllowed(pageUrl)) {
            try {
                JSONObject args;
                if (!TextUtils.isEmpty(argsString)) {
                    // Malformed JSON throws here and is logged, so the call is dropped instead of
                    // being dispatched with partial arguments.
                    args = new JSONObject(argsString);
                } else {
                    args = new JSONObject();
                }
                if (jsBridge != null) {
                    jsBridge.dispatch(clz, fun, args);
                }
            } catch (Exception e) {
                TrackerRegistry.INSTANCE.getTracker(LogModule.WEBKIT).setTag("XWebView").log(LogLevel.ERROR, "exception: %s", e.getMessage());
            }
        }
    }
    private boolean isPageUrlAllowed(String url) {
        if (TextUtils.isEmpty(url)) {
            // Only http and https pages are checked against the whitelist; empty URLs and other
            // schemes return true.
            return true;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return UrlWhitelist.isWhitelisted(url);
        }
        return true;
    }
    /**
     * 用于Message的构建
     */
    public final Message buildMessage(int what, String[] keys, String[] values) {
        // Keys and values pair by index, so unequal lengths throw before any message is taken from
        // the pool.
        if (keys.length != values.length) {
            throw new IllegalArgumentException("keys length must be equal to values length");
        }

        Message message = handler.obtainMessage();
        message.what = what;
        Bundle bundle = new Bundle();
        for (int i = 0; i < keys.length; i++) {
            bundle.putString(keys[i], values[i]);
        }

        message.setData(bundle);
        return message;
    }
    /**
     * 摧毁webview
     */
    public final void destroyWebView() {

        try {
            stopLoading();
            removeAllViewsInLayout();
            removeAllViews();

            // Detached from its parent before destroy, since destroy is expected to run on a view
            // that is no longer attached.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Script is turned off and both clients cleared so no page or bridge callback reaches
            // this object after teardown starts.
            getSettings().setJavaScriptEnabled(false);
            setWebChromeClient(null);
            setWebViewClient(null);
            destroyDrawingCache();
            destroy();
        } catch (Exception e) {
            TrackerRegistry.INSTANCE.getTracker(LogModule.WEBKIT).setTag("XWebView").log(LogLevel.ERROR, "exception: %s", e.getMessage());
        }
    }

    public final void applyPackResult(String originalUrl, String targetUrl, int code, String packageUrl) {
        loadResolvedUrl(originalUrl, targetUrl, code, packageUrl);
    }

    /**
     * 离线包请求的回调，切到主线程处理结果
     */
    public final void onPackFetched(String originUrl, String targetUrl, int code) {
        // Passes the pack key in the targetUrl position and the offline URL from loadMkUrl in the
        // packageUrl position of applyPackResult.
        String packageUrl = OfflineUrlUtil.toPackKey(originUrl);
        // The fetch callback may arrive off the main thread, while the WebView load in
        // loadResolvedUrl must run on it.
        MainThread.post(() -> applyPackResult(originUrl, packageUrl, code, targetUrl));
    }
    /**
     * 根据离线包状态加载最终的 URL
     * @param code 离线包状态，1 表示命中
     * @param packageUrl 离线包URL
     */
    public final void loadResolvedUrl(String originUrl, String targetUrl, int code, String packageUrl) {
        // A request event is reported on every call, followed by exactly one success or failure
        // event.
        DataFetcher.getInstance().reportEvent(ConnectionEvent.REQUEST, "pack_hit", -1);
        boolean usable = code == 1;
        // A hit needs code 1 and a non-empty target; code 1 with an empty target counts as a miss.
        if (usable && !TextUtils.isEmpty(targetUrl)) {
            TrackerRegistry.INSTANCE.getTracker(LogModule.WEBKIT).setTag("XWebView").log(LogLevel.INFO,"离线包已命中: originURL=" + this.originUrl + ", targetUrl=" + originUrl + ", offline_url=" + targetUrl);
            DataFetcher.getInstance().reportEvent(ConnectionEvent.SUCCESS, "pack_hit", -1);
            ReportHelper.report(2, originUrl);
            // On a hit the parameter is replaced, so the target URL is what gets logged and loaded
            // below.
            originUrl = targetUrl;
        } else {
            TrackerRegistry.INSTANCE.getTracker(LogModule.WEBKIT).setTag("XWebView").log(LogLevel.INFO,"离线包未命中: originURL=" + this.originUrl + ", targetUrl " + originUrl);
            DataFetcher.getInstance().reportEvent(ConnectionEvent.FAIL, "pack_hit", -1);
            ReportHelper.report(1, originUrl);
            DataFetcher.getInstance().recordMiss(packageUrl, originUrl, null);

        }
        logOfflinePackState(usable, originUrl, packageUrl);
        // Calls the WebView's own loadUrl, so the resolved URL skips this class's whitelist and
        // offline-pack checks and cannot loop back into loadMkUrl.
        super.loadUrl(originUrl);
    }
}
