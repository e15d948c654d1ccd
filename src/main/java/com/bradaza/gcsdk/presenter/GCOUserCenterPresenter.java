/*
 * Opens the user-center web page in a dialog for the player in the cached login. init gets a
 * GCOUserInfo from the last-login JSON through initLoginInfo. It copies that user's name, open id,
 * identification status and account type into a Bundle with the role id. It then passes the
 * Bundle, with the web address plus "/userCenter", to openSdkDialog. That method and encodeUrl
 * build the URL as the payment presenter does: one requestBody parameter plus a t timestamp. The
 * shared gcDialog is reused while it is still showing and replaced otherwise.
 */
package com.bradaza.gcsdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.global.GCOUserInfo;
import com.bradaza.gcsdk.helper.GCDeviceHelper;
import com.bradaza.gcsdk.utils.GCJSEncodingUtil;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;
import com.bradaza.gcsdk.view.GcWebViewDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GCOUserCenterPresenter {
    /**
     * Lazily created on the first getInstance call; every later call returns the same object.
     */
    protected static GCOUserCenterPresenter Instance;
    /**
     * Held across init calls so a still-visible dialog can load the new URL.
     */
    protected  GcWebViewDialog gcDialog;

    private Activity mContext;
    private AlertDialog gc_usercenter_dialog;


    public static GCOUserCenterPresenter getInstance()
    {
        if(Instance == null)
        {
            Instance = new GCOUserCenterPresenter();
        }
        return  Instance;
    }


    /**
     * The roleId goes with the cached login's account. If no login is cached, a toast is shown and
     * nothing opens.
     */
    public void init(Activity activity,String roleId )
    {
        mContext = activity;
        GCOUserInfo userinfo = initLoginInfo(activity);
        if(userinfo == null)
        {
            Toast.makeText(activity,"用户未登录",Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        Bundle bundle = new Bundle();
        bundle.putString("gid", GCOGlobalConfig.getInstance().getGameId());
        bundle.putString("cid",GCOGlobalConfig.getInstance().getChannelId());
        bundle.putString("deviceId", GCDeviceHelper.getGCDeviceId());
        bundle.putString("platform", "Android");
        bundle.putString("username", userinfo.getGcUserName());
        bundle.putString("openId",userinfo.getGcOpenId());
        // accountStatus carries the identification flag, which GCOLocalUserChangePresenter sets to
        // "yes" once identification is done.
        bundle.putString("accountStatus",userinfo.getHasIdentify());
        bundle.putString("accountType",userinfo.getGcAccountType());
        bundle.putString("roleId", roleId);
        if(!params.isEmpty())
        {
            bundle.putString("extra", GCOUserInfoUtil.mapToJson(params));
        }
        // An empty web address stops here with a retry toast instead of opening the page.
        if(!"".equals(GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getWebUrl()))
        {
            openSdkDialog(mContext,GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getWebUrl() +"/userCenter", bundle);
        }else{
            Toast.makeText(mContext,"网络出现问题，请稍后重新进入游戏再试",Toast.LENGTH_SHORT).show();
        }
    }

    protected void openSdkDialog(Activity activity, String action, Bundle params) {
        String actionurl = action;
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
        // Unlike the pay flow, the URL, including the t timestamp, is built before the permission
        // check and printed to standard output.
        String url = actionurl + "&t="+ System.currentTimeMillis();
        if (activity.checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
            throw new IllegalStateException("Application requires permission 'android.permission.INTERNET'.");
        } else {
            System.out.println("actionurl:"+url);

            // Dialog reuse follows the same rule as payment: load into a showing dialog, otherwise
            // build a new one.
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
     * Produces "requestBody=" followed by the GCJSEncodingUtil encoding of the "&"-joined
     * key=value pairs. Values that are not Strings are skipped, and each value is URL-encoded
     * before the outer encoding.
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
                if(first) {
                    first = false;
                } else {
                    sb.append("&");
                }
                // UTF-8
                try {
                    sb.append(key + "=" + URLEncoder.encode(parameters.getString(key), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(key + "=" + URLEncoder.encode(parameters.getString(key)));
                }
            }
        }
    }



    //加载登陆信息
    private GCOUserInfo initLoginInfo(Context context)
    {
        String info = GCOUserInfoUtil.getLastLoginInfo(context);
        // An empty cached string means no login, so null is returned and init shows its
        // not-logged-in toast.
        if(info.length() >0)
        {
            GCOUserInfo userinfo = null ;
            try {
                // If the JSON fails to parse, the exception is only printed and userinfo stays
                // null, which init also treats as not logged in.
                userinfo = new GCOUserInfo(new JSONObject(info));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return  userinfo;
        }else {
            return  null;
        }
    }

    protected GcWebViewDialog createWebViewDialog(Activity activity,String url){
        // Uses the two-argument dialog constructor, unlike the payment presenter's six-argument
        // one.
        return new GcWebViewDialog(activity, url);
    }
}
