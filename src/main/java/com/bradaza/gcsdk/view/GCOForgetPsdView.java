/*
 * Shows a non-cancelable forgot-password dialog with three entries: back closes it, self-service
 * opens a web page in a GcWebViewDialog, and people service hands off to GCOPeopleServiceView.
 * Self-service puts the game, channel and device ids into a Bundle. openSdkDialog turns that
 * Bundle into one requestBody query parameter via encodeUrl before the page loads. The web dialog
 * is kept in a field, so a later request reuses it while it is still showing.
 */
package com.bradaza.gcsdk.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.helper.GCDeviceHelper;
import com.bradaza.gcsdk.utils.GCJSEncodingUtil;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;
import com.bradaza.gcsdk.utils.GCResourcesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class GCOForgetPsdView {


    //单例对象
    protected static GCOForgetPsdView Instance;

    private Activity mContext;
    private AlertDialog gc_forget_psd_dialog;
    private ImageButton gc_selfservice, gc_peopleservice, gc_back;

    /**
     * Web dialog that openSdkDialog reuses while it is showing; otherwise a new one is built.
     */
    protected GcWebViewDialog gcDialog;
    /**
     * 获取单例对象
     *
     * @return 返回单例对象
     */
    public static GCOForgetPsdView getInstance() {
        if (Instance == null) {
            Instance = new GCOForgetPsdView();
        }
        return Instance;
    }

    /**
     * Builds and shows a new dialog on each call, without checking for one already showing.
     */
    public void init(Activity activity){
        mContext = activity;

        gc_forget_psd_dialog = new AlertDialog.Builder(activity, GCResourcesUtil.getStyleId(mContext,"BwDialog")).create();
        // The dialog is shown before its window content is set, so the custom layout is not
        // replaced by the dialog's own first-show setup.
        gc_forget_psd_dialog.show();
        gc_forget_psd_dialog.setCancelable(false);
        Window window = gc_forget_psd_dialog.getWindow();
        window.setContentView(GCResourcesUtil.getLayoutId(mContext,"gc_forgetpsd_dialog"));

        gc_selfservice = window.findViewById(GCResourcesUtil.getId(mContext,"gc_selfservice"));
        gc_peopleservice = window.findViewById(GCResourcesUtil.getId(mContext,"gc_peopleservice"));
        gc_back = window.findViewById(GCResourcesUtil.getId(mContext,"gc_back"));

        setOnClick();

    }

    private void setOnClick(){

        gc_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gc_forget_psd_dialog.dismiss();

            }
        });



        gc_selfservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                Bundle params = new Bundle();
                params.putString("gid", GCOGlobalConfig.getInstance().getGameId());
                params.putString("cid", GCOGlobalConfig.getInstance().getChannelId());
                params.putString("deviceId", GCDeviceHelper.getGCDeviceId());
                params.putString("platform", "Android");

                if (!map.isEmpty()) {
                    params.putString("extra", GCOUserInfoUtil.mapToJson(map));
                }

                // Only an exactly empty web URL gets the toast; any other value has
                // /forgetPassword appended and is opened.
                if (!"".equals(GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getWebUrl())) {
                    GCLogUtil.d(GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getWebUrl());
                    openSdkDialog(mContext, GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getWebUrl() + "/forgetPassword", params);
                } else {
                    Toast.makeText(mContext, "网络出现问题，请稍后重新进入游戏再试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        gc_peopleservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GCOPeopleServiceView.getInstance().init(mContext);

            }
        });

    }

    /**
     * 打开包含WebView的gcDialog
     *
     * @param context gcDialog 的上下文环境
     * @param url     要加载的URL地址
     * @param params  WebView加载URL时，携带的参数
     */
    protected void openSdkDialog(Activity context, String url, Bundle params) {

        String actionUrl = url;
        // Empty or null params leave the URL as is. Otherwise the separator depends on the base: &
        // if it already has ?, else ?, so base/forgetPassword becomes
        // base/forgetPassword?requestBody=….
        if (params != null && params.size() > 0) {
            if (actionUrl.contains("?")) {
                actionUrl += "&" + encodeUrl(params);
            } else {
                actionUrl += "?" + encodeUrl(params);
            }
        }
        // Throws IllegalStateException without INTERNET permission, before any dialog is touched.
        if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED){
            throw new IllegalStateException("Application requires permission 'android.permission.INTERNET'.");
        }
        System.out.println("actionurl:" + actionUrl);

        // A dialog that is still showing loads the new URL in place; a null or closed one is
        // replaced by a new dialog on the given context.
        if (gcDialog == null) {
            gcDialog = createWebViewDialog(context, actionUrl);
        } else {
            if (gcDialog.isShowing()) {
                gcDialog.loadUrl(actionUrl);
            } else {
                gcDialog = createWebViewDialog(context, actionUrl);
            }
        }
        gcDialog.show();

    }

    /**
     * 将bundle中的字符串参数拼接后编码为requestBody参数
     *
     * @param bundle 要编码的参数
     * @return requestBody=编码后的参数串
     */
    protected String encodeUrl(Bundle bundle) {
        // Builds key=value pairs in the Bundle's key-set order, joined by &, e.g.
        // gid=…&cid=…&platform=Android.
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String key : bundle.keySet()) {
            Object obj = bundle.get(key);
            // Values that are not Strings are skipped.
            if (obj instanceof String) {

                // The first flag keeps the string from starting with &.
                if (first) {
                    first = false;
                } else {
                    sb.append("&");
                }
                try {
                    sb.append(key + "=" + URLEncoder.encode(bundle.getString(key), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    // Fallback uses the single-argument URLEncoder.encode, which uses the
                    // platform's default charset.
                    sb.append(key + "=" + URLEncoder.encode(bundle.getString(key)));
                }
            }
        }

        GCLogUtil.d(sb.toString());
        // The whole joined string goes through GCJSEncodingUtil.encode and becomes the single
        // requestBody value.
        return "requestBody=" + GCJSEncodingUtil.encode(sb.toString());

    }

    /**
     * Factory that openSdkDialog calls each time it needs a new web dialog.
     */
    protected GcWebViewDialog createWebViewDialog(Activity context, String url) {
        return new GcWebViewDialog(context, url);
    }
}
