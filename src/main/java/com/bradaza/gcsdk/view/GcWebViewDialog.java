/*
 * Hosts a web page in a full-size dialog, optionally under a title bar with a close mark, and
 * connects the page to the SDK. Script on the page calls the objects exposed as android and jsb to
 * close the dialog and to report identity, phone binding, logout and payment outcomes. These are
 * forwarded to GCOfficial and the presenters under numeric result codes. GcWebViewClient decides
 * for each link whether it loads here, opens in another app or is dropped, and a load error closes
 * the dialog. Four flags, fixed at construction, control the title, back handling, pay-cancel
 * reporting and whether back can close the dialog.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.bradaza.gcsdk.GCOfficial;
import com.bradaza.gcsdk.config.GCOCodeMsgConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.presenter.GCOLocalUserChangePresenter;
import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.utils.GCLogUtil;

public class GcWebViewDialog extends Dialog {
    /**
     * Set once in the constructor. onCreate reads withTitle, onBackPressed reads handleBack and
     * canCancel, and closeDialog reads enterPay.
     */
    final boolean withTitle;
    final boolean handleBack;
    final boolean enterPay;
    final boolean canCancel;
    protected TextView titleView;
    protected Activity mActivity;
    protected String url;
    protected WebView webView;
    protected WebViewClient webViewClient;
    protected RelativeLayout dialogTitle;
    protected LinearLayout mContent;

    /**
     * @param activity   Current context.
     * @param url        Requested url.
     * @param withTitle  Show title or not.
     * @param handleBack Let the page handle the back button (its onBackPressed() or history) when it can go back.
     * @param enterPay   Enter pay activity
     */
    public GcWebViewDialog(final Activity activity, String url, boolean withTitle, boolean handleBack, boolean enterPay, boolean canCancel) {
        super(activity);
        this.withTitle = withTitle;
        this.handleBack = handleBack;
        this.enterPay = enterPay;
        this.canCancel = canCancel;
        mActivity = activity;
        this.url = url;
        // The client is created here, after super(activity), because its progress dialog is built
        // from getContext() when the client is constructed.
        webViewClient = new GcWebViewClient();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before addContentView below, since requesting a
        // window feature after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getContext().setTheme(android.R.style.Theme_Black_NoTitleBar);
        mContent = new LinearLayout(getContext());
        mContent.setOrientation(LinearLayout.VERTICAL);
        // When wanted, the title bar is added to mContent first so that it sits above the WebView
        // in the vertical layout.
        if (withTitle) {
            setUpTitle();
        }
        setUpWebView();
        addContentView(mContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @SuppressWarnings("deprecation")
    private void setUpWebView() {
        webView = new WebView(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setVisibility(View.VISIBLE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                jsResult.confirm();
                return true;
            }

            public void onReceivedTitle(WebView view, String title) {
                // titleView exists only when withTitle is set, so without a title bar page titles
                // are ignored.
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
        });
        webView.setWebViewClient(webViewClient);
        webView.requestFocus();
        // Page script reaches the two bridges as window.android and window.jsb, and only methods
        // marked @JavascriptInterface are callable.
        webView.addJavascriptInterface(createAndroidBridge(), "android");
        webView.addJavascriptInterface(createJsbBridge(), "jsb");
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                // Downloads are never handled inside the WebView; the link is passed to an outside
                // app instead.
                openOutside(url);

            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, i.e. 8 MB.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        // The cache lives in a directory private to the app, as returned by getDir.
        String appCachePath = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Loading is posted to the view's queue so that it runs on the UI thread after the setup
        // above, once the view is attached.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
        mContent.addView(webView);
    }

    private void setUpTitle() {
        dialogTitle = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams reParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        reParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setLayoutParams(titleParam);

        TextView off = new TextView(getContext());
        off.setText("  ×  ");
        off.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        off.setLayoutParams(reParam);
        off.setClickable(true);
        off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        dialogTitle.addView(titleView);
        dialogTitle.addView(off);

        dialogTitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogTitle.setPadding(0, 3, 8, 3);
        mContent.addView(dialogTitle);
    }

    void closeDialog() {
        // Only closing through this method reports 7006 to the pay callback for pay dialogs.
        // Bridge methods call cancel() directly and report their own codes instead.
        if (enterPay) {
            GCOfficial.getInstance().notifyOperationResult(7006, GCOSysConfig.PAY_CALLBACK, null);
        }
        cancel();
    }

    @Override
    public void onBackPressed() {
        // With canCancel false, back does nothing. Otherwise, with no history back closes the
        // dialog. With history and handleBack set, the page handles it: its onBackPressed function
        // runs if defined, else its history steps back one page. With history and no handleBack,
        // the WebView goes back itself.
        if (canCancel) {
            if (!webView.canGoBack()) {
                closeDialog();
            } else {
                if (handleBack) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:if(typeof onBackPressed=='function') onBackPressed();else history.go(-1);");
                        }
                    });
                } else {
                    webView.goBack();
                }
            }
        }
    }

    public GcWebViewDialog(final Activity activity, String url) {
        // Defaults are no title, back handled by the page, no pay reporting, and back allowed to
        // close.
        this(activity, url, false, true, false, true);
    }

    /**
     * These factory methods supply the objects registered as the android and jsb bridges in
     * setUpWebView.
     */
    Object createAndroidBridge() {
        return new AndroidBridge();
    }

    Object createJsbBridge() {
        return new JsbBridge();
    }

    /** Hands a link to the app that opens it, such as the browser; without one the link is dropped. */
    void openOutside(String url) {
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            GCLogUtil.e(e);
        }
    }

    /**
     * webView is set only in onCreate, so this must be called after the dialog has been shown. The
     * load is posted so that it runs on the UI thread.
     */
    public void loadUrl(final String url) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    /**
     * Methods callable from page script as window.android. The WebView invokes them on its own
     * thread, not the UI thread.
     */
    class AndroidBridge {

        @JavascriptInterface
        public void close() {
            System.out.println("js call sdk close");
            cancel();
        }

        @JavascriptInterface
        public void identifyComplete() {
            System.out.println("js call sdk identifyComplete");
            GCOLocalUserChangePresenter.changeIdentifyState(mActivity);
        }

        /**
         * Callback after binding phone number.
         */
        @JavascriptInterface
        public void bindPhoneComplete(String phoneNumber) {
            System.out.println("js call sdk bindPhoneComplete" + phoneNumber);
            GCOLocalUserChangePresenter.bindPhone(mActivity, phoneNumber);
        }

        @JavascriptInterface
        public void showHTML(String html, String baseHref) {

        }

        @JavascriptInterface
        public void changeAccount() {
            System.out.println("js call sdk changeAccount");
            // Logs the user out, reports 7003 to the logout callback, then closes the dialog.
            GCOLoginPresenter.getInstance().startLogout(mActivity);
            GCOfficial.getInstance().notifyOperationResult(7003, GCOSysConfig.LOGOUT_CALLBACK, null);
            cancel();
        }


        @JavascriptInterface
        public void notifyPaySuccessResult(String gcOrderId, String msg) {
            JsonObject resultJo = new JsonObject();
            resultJo.addProperty("gcOrderId", gcOrderId);
            if ("close".equals(msg)) {
                GCOfficial.getInstance().notifyOperationResult(7005, GCOSysConfig.PAY_CALLBACK, resultJo);
            } else {
                GCOfficial.getInstance().notifyOperationResult(7004, GCOSysConfig.PAY_CALLBACK, resultJo);
            }
            System.out.println("js call sdk notifyPaySuccessResult" + gcOrderId + "msg:" + msg);
            cancel();
        }

        @JavascriptInterface
        public void notifyPayFailResult(String gcOrderId, String msg) {
            JsonObject resultJo = new JsonObject();
            resultJo.addProperty("gcOrderId", gcOrderId);
            // Always reports 7005 with the order id, whatever msg holds.
            GCOfficial.getInstance().notifyOperationResult(7005, GCOSysConfig.PAY_CALLBACK, resultJo);
            System.out.println("js call sdk notifyPayFailResult");
            cancel();
        }

    }

    class JsbBridge {
        @JavascriptInterface
        public void close(int errorCode) {
            cancel();
        }
    }


    private class GcWebViewClient extends WebViewClient {
        /**
         * Holds the last link seen by shouldOverrideUrlLoading so that the posted load below can
         * read it.
         */
        String urlover = "";

        private ProgressDialog progressDialog = new ProgressDialog(getContext());

        public GcWebViewClient() {
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Links are checked in order, and the first match decides. Every branch except the one
            // for the tenpay payment host returns true, so the WebView never loads a link on its
            // own.
            urlover = url;
            System.out.println("url:" + url);
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                // Any failure to start the wallet app, not only a missing handler, leads to the
                // install prompt. The prompt's button opens the download page in another app.
                try {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(mActivity)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
                return true;
            }
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // The handler is checked before starting. Without one, a toast is shown and the
                // dialog closes through closeDialog, which also reports 7006 when enterPay is set.
                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                    mActivity.startActivity(intent);
                } else {
                    Toast.makeText(mActivity, GCOCodeMsgConfig.TOAST_EXCEPTION_WXACTIVITY_MSG, Toast.LENGTH_LONG).show();
                    closeDialog();
                }
                return true;
            }
            if (url.startsWith("https://wx.tenpay.com") || url.startsWith("http://wx.tenpay.com")) {
                // Returning the default result lets the WebView load these payment pages itself,
                // whatever their host.
                return super.shouldOverrideUrlLoading(webView, url);
            }
            if (url.startsWith("http") || url.startsWith("https")) {
                // Only the dialog's own site stays here, beside the bridges; other sites open outside
                if (!String.valueOf(Uri.parse(GcWebViewDialog.this.url).getHost()).equals(Uri.parse(url).getHost())) {
                    openOutside(url);
                    return true;
                }
                // Same-host links are loaded through a posted loadUrl instead of returning false,
                // so the load starts outside this callback.
                GcWebViewDialog.this.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        GcWebViewDialog.this.webView.loadUrl(urlover);
                    }
                });
                return true;
            }
            // Links with any other scheme are dropped: neither loaded nor opened.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            GCLogUtil.d("[errorCode:" + errorCode + "][description:"
                    + description + "][failingUrl:" + failingUrl + "]");
            // Any reported load error closes the whole dialog, and for pay dialogs it also reports
            // 7006.
            closeDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (url.startsWith("aaa")) {
                view.stopLoading();
            } else if (url.startsWith("aaa")) {
                view.stopLoading();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Before Lollipop, a CookieSyncManager instance has to exist before cookies are
            // handled. Later versions sync cookies without it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(mActivity);
            }
            cookieManager.setAcceptCookie(true);
        }

    }
}
