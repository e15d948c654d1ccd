/*
 * Opens the payment web page in a dialog. pay gathers game and channel ids, device id, the
 * configured pay types, and product, order and role data into a Bundle. It hands that Bundle to
 * openSdkDialog with the configured web address plus "/pay". openSdkDialog turns the Bundle into
 * one requestBody query parameter through encodeUrl, adds a timestamp and shows the page, reusing
 * the shared dialog only while it is still on screen. getHeadMeta and getApplicationName supply an
 * encoded description of the host app that travels in the same Bundle.
 */
package com.bradaza.gcsdk.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.global.GCOGlobalGame;
import com.bradaza.gcsdk.helper.GCDeviceHelper;
import com.bradaza.gcsdk.utils.GCJSEncodingUtil;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;
import com.bradaza.gcsdk.view.GcWebViewDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GCOPayPresenter extends GCOBasePresenter{
    /**
     * Created on the first getInstance call and shared by every later caller.
     */
    protected static GCOPayPresenter Instance;
    /**
     * Kept across pay calls so that a dialog still on screen can load the next URL instead of
     * being replaced.
     */
    protected  GcWebViewDialog gcDialog;

    public static GCOPayPresenter getInstance()
    {
        if(Instance == null)
        {
            Instance = new GCOPayPresenter();
        }
        return  Instance;
    }

    private Activity mContext;


    public void pay(Activity activity,String productname ,String productid,int rechargeamount,String orderidbygame,String openID,String roleID,String roleLevel,String vipLevel,String zoneID,String roleName)
    {
        mContext  = activity;
        Map<String, String> params = new HashMap<String, String>();
        Bundle bundle = new Bundle();
        bundle.putString("gid", GCOGlobalConfig.getInstance().getGameId());
        bundle.putString("cid",GCOGlobalConfig.getInstance().getChannelId());
        bundle.putString("deviceId", GCDeviceHelper.getGCDeviceId());
        bundle.putString("platform", "Android");
        // Any square brackets in the configured pay-type value are removed, e.g. "[1,2]" becomes
        // "1,2".
        String payType = GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getPayType();
        if(payType.contains("[")){
            payType = payType.replace("[", "");
        }
        if(payType.contains("]")){
            payType = payType.replace("]", "");
        }
        bundle.putString("gcPayType", payType);
        bundle.putString("productName", productname);
        bundle.putString("productId", productid);
        bundle.putString("gameVersion", GCOGlobalGame.getInstance().getGameVersion());
        bundle.putString("gcSdk_Lite_Version", GCOGlobalConfig.getInstance().getSdkVersion());
        bundle.putString("roleId", roleID);
        // The amount goes over as a decimal string, e.g. 600 becomes "600".
        bundle.putString("rechargeAmount", "" + rechargeamount);
        bundle.putString("userLevel", roleLevel);
        bundle.putString("vipLevel", vipLevel);
        bundle.putString("gameServerId", zoneID);
        bundle.putString("gcOpenId", openID);
        bundle.putString("channelServerVersion", GCOGlobalConfig.getInstance().getChannelServerVersion());
        bundle.putString("roleName", roleName);
        bundle.putString("gcOrderId", orderidbygame);
        bundle.putString("metaOption", getHeadMeta(activity));
        if(!params.isEmpty())
        {
            bundle.putString("extra", GCOUserInfoUtil.mapToJson(params));
        }
        // Only an empty web address counts as missing; in that case a toast asks the player to
        // retry instead of opening the page.
        if(!"".equals(GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getWebUrl()))
        {
            openSdkDialog(mContext,GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getWebUrl() + "/pay", bundle);
        }else
        {
            Toast.makeText(mContext,"网络出现问题，请稍后重新进入游戏再试",Toast.LENGTH_SHORT).show();
        }
    }

    protected void openSdkDialog(Activity activity, String action, Bundle params) {
        String actionurl = action;
        // The encoded parameters start the query with "?" unless the address already has one, in
        // which case they are joined with "&".
        if(params != null && params.size() > 0)
        {
            if(actionurl.contains("?"))
            {
                actionurl = actionurl + "&" + encodeUrl(params);
            }else
            {
                actionurl = actionurl + "?" + encodeUrl(params);
            }
        }
        // Without the INTERNET permission the call fails with an exception before any dialog is
        // touched.
        if (activity.checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
            throw new IllegalStateException("Application requires permission 'android.permission.INTERNET'.");
        } else {
            // The current time in milliseconds is added as t, so each call yields a different URL.
            String url = actionurl + "&t="+ System.currentTimeMillis();
            GCLogUtil.d(url);
            // A missing or dismissed dialog is replaced by a new one built for this URL; a showing
            // one just loads it.
            if(gcDialog ==null){
                gcDialog = createWebViewDialog(activity,url);
            }else{
                if(gcDialog.isShowing())
                {
                    gcDialog.loadUrl(url);
                }else {
                    gcDialog = createWebViewDialog(activity,url);
                }
            }
            gcDialog.show();
        }
    }


    /**
     * Joins every String-valued entry as key=URL-encoded value, separated by "&". It then encodes
     * the whole string with GCJSEncodingUtil and returns it as the single requestBody parameter.
     * For gid 1 and cid 2 the inner string is "gid=1&cid=2", in the Bundle's key order. The
     * do-while skips non-String values, and the return when keys run out is the only way out of
     * the loops.
     */
    protected String encodeUrl(Bundle parameters) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        Iterator<String> keyIterator = parameters.keySet().iterator();
        while(true) {
            while(true) {
                String key;
                do {
                    if(!keyIterator.hasNext()) {
                        return "requestBody=" + GCJSEncodingUtil.encode(sb.toString());
                    }

                    key = keyIterator.next();
                } while(!(parameters.get(key) instanceof String));

                // The first flag keeps a separator from being put before the first pair.
                if(first) {
                    first = false;
                } else {
                    sb.append("&");
                }
                try {
                    sb.append(key + "=" + URLEncoder.encode(parameters.getString(key), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    // If UTF-8 is refused, the one-argument encode with the platform default
                    // charset is used instead.
                    sb.append(key + "=" + URLEncoder.encode(parameters.getString(key)));
                }
            }
        }
    }
    /**
     * Builds a one-element JSON array holding the platform, app label and package name. Its gb2312
     * bytes are encoded as Base64, and that result is URL-encoded. Returns null if gb2312 is not
     * supported.
     */
    public String getHeadMeta(Context context) {
        JSONArray headMeta = new JSONArray();
        JSONObject meta = new JSONObject();
        try {
            meta.put("s", "Android");
            meta.put("n", getApplicationName(context));
            meta.put("id", context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        headMeta.put(meta);
        try {
            return URLEncoder.encode(Base64.encodeToString(headMeta.toString().getBytes("gb2312"), Base64.DEFAULT), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return null;
        }
    }

    /**
     * Looks up this package's ApplicationInfo and returns the label the package manager gives for
     * it.
     */
    public String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try
        {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * A protected factory, so a subclass can supply a different dialog for the same URL.
     */
    protected GcWebViewDialog createWebViewDialog(Activity activity,String url){
        return new GcWebViewDialog(activity, url, false, true, true,true);
    }
}
