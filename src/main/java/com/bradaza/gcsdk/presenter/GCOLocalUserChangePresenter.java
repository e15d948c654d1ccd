/*
 * Rewrites the cached last-login record after an account change on the device. Each method reads
 * the last-login JSON string, parses it into a GCOUserInfo, removes that record from the saved
 * login list, changes fields on it, adds it back and stores its string form as the new last-login
 * value. The removal is called before any field changes, so it is handed the record exactly as it
 * was stored.
 */
package com.bradaza.gcsdk.presenter;

import android.app.Activity;

import com.bradaza.gcsdk.global.GCOUserInfo;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GCOLocalUserChangePresenter {
    /**
     * 更改本地登录缓存信息
     * @param activity 上下文界面对象
     * @param phone 改绑手机号码
     */
    public  static void bindPhone(Activity activity,String phone) {
        String info = GCOUserInfoUtil.getLastLoginInfo(activity);
        // A null or empty cache means no one has logged in, so nothing is read, removed or
        // written.
        if (info != null && info.length() > 0) {
            GCOUserInfo userinfo = null;
            try {
                userinfo = new GCOUserInfo(new JSONObject(info));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GCOUserInfoUtil.delLoginInfo(activity,userinfo);
            // The account becomes a phone account, and the new number replaces the stored user
            // name.
            userinfo.setGcAccountType("phone");
            userinfo.setGcUserName(phone);
            GCOUserInfoUtil.addLoginInfo(activity, userinfo);
            // Saving the string form keeps the last-login entry in step with the entry just
            // re-added to the list.
            GCOUserInfoUtil.setLastLoginInfo(activity,userinfo.toString());
        }
    }

    /**
     * 改变实名认证状态
     * @param activity 上下文界面对象
     */
    public static void changeIdentifyState(Activity activity) {
        String info = GCOUserInfoUtil.getLastLoginInfo(activity);
        if (info != null && info.length() > 0) {
            GCOUserInfo userinfo = null;
            try {
                userinfo = new GCOUserInfo(new JSONObject(info));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GCOUserInfoUtil.delLoginInfo(activity,userinfo);
            // Only the identification flag changes; every other field is written back as it was
            // parsed.
            userinfo.setHasIdentify("yes");
            GCOUserInfoUtil.addLoginInfo(activity, userinfo);
            GCOUserInfoUtil.setLastLoginInfo(activity,userinfo.toString());
        }
    }

    /**
     * 改变实名认证状态并记录年龄
     * @param activity 上下文界面对象
     * @param age 年龄
     */
    public static void changeIdentifyState(Activity activity, int age) {
        String info = GCOUserInfoUtil.getLastLoginInfo(activity);
        if (info != null && info.length() > 0) {
            GCOUserInfo userinfo = null;
            try {
                userinfo = new GCOUserInfo(new JSONObject(info));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GCOUserInfoUtil.delLoginInfo(activity,userinfo);
            userinfo.setHasIdentify("yes");
            // Same steps as the one-argument form, with the age recorded as well.
            userinfo.setAge(age);
            GCOUserInfoUtil.addLoginInfo(activity, userinfo);
            GCOUserInfoUtil.setLastLoginInfo(activity,userinfo.toString());
        }
    }
}
