/*
 * Keeps per-game account data in SharedPreferences files named from the game id. The file ending
 * in "UserInfo" holds arbitrary properties, the last-login string and the "SL.user" entry. The
 * file ending in "gameTime" holds timestamps. "SL.user" may hold either a single account object,
 * written through setLoginInfo, or an array of accounts, written through addLoginInfo.
 * removeLoginInfo handles both forms, while addLoginInfo and delLoginInfo expect the array form.
 * Accounts are matched by gcOpenId, ignoring case. The file also has small helpers for dialog
 * sizing, message extraction and map/JSON conversion.
 */
package com.bradaza.gcsdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.global.GCOUserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GCOUserInfoUtil {
    public static final String VERSION = "0.0.1";

    /**
     * Writes into the same file as the login entries, so a key such as "SL.user" or "UserLastInfo"
     * would overwrite them; commit writes synchronously.
     */
    public static void setProperty(Context app, String key, String value) {
        SharedPreferences sharedPreferences = app.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId() + "UserInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void setLastLoginInfo(Context app, String value) {
        SharedPreferences sharedPreferences = app.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId() + "UserInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("UserLastInfo", value);
        editor.commit();
    }

    public static String getLastLoginInfo(Context app) {
        SharedPreferences sharedPreferences = app.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId() + "UserInfo", Context.MODE_PRIVATE);
        return sharedPreferences.getString("UserLastInfo", "");
    }

    /**
     * Returns "" when nothing is stored, and the raw stored text otherwise, which may be an object
     * or an array.
     */
    public static String getLoginInfo(Context app) {
        SharedPreferences sharedPreferences = app.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId() + "UserInfo", Context.MODE_PRIVATE);
        return sharedPreferences.getString("SL.user", "");
    }

    public static void setLoginInfo(Context app, String loginInfo) {
        SharedPreferences sharedPreferences = app.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId() + "UserInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SL.user", loginInfo);
        editor.commit();
    }

    /**
     * If the stored text parses as one object with the same gcOpenId, the whole key is removed.
     */
    public static void removeLoginInfo(Context app, GCOUserInfo loginBean) {
        SharedPreferences sharedPreferences = app.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId() + "UserInfo", Context.MODE_PRIVATE);
        String sp_str = sharedPreferences.getString("SL.user", "");
        if (sp_str.length() > 0) {
            try {
                // An array fails to parse as a JSONObject, and that JSONException is what routes
                // the array form to delLoginInfo.
                JSONObject jsonObject = new JSONObject(sp_str);
                GCOUserInfo savedBean = new GCOUserInfo(jsonObject);
                //如果是同一个用户，从本地删除
                if (savedBean.getGcOpenId().equalsIgnoreCase(loginBean.getGcOpenId())) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.remove("SL.user");
                    editor.commit();
                }
            } catch (JSONException e) {
                // addLoginInfo keeps the accounts as an array
                delLoginInfo(app, loginBean);
            }
        }
    }

    /**
     * 添加账号信息到本地
     *
     * @param context
     * @param loginInfo
     */
    public static void addLoginInfo(Context context, GCOUserInfo loginInfo) {
        // Rebuilds the list without any entry that matches the new account and then appends the
        // new one, so the most recent login is always last and no gcOpenId appears twice.
        SharedPreferences sharedPreferences = context.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId() + "UserInfo", Context.MODE_PRIVATE);
        String sp_str = sharedPreferences.getString("SL.user", "");
        JSONArray loginInfoArray = new JSONArray();
        JSONArray newLoginInfoArray = new JSONArray();
        if (sp_str.length() > 0) {
            try {
                // If the stored text is a single object rather than an array, parsing throws here
                // and newLoginInfoArray stays empty, so the old object is replaced by a
                // one-element array holding only the new account.
                loginInfoArray = new JSONArray(sp_str);
                for (int i = 0; i < loginInfoArray.length(); i++) {
                    JSONObject jsonObject = loginInfoArray.getJSONObject(i);
                    GCOUserInfo savedLoginInfo = new GCOUserInfo(jsonObject);
                    //不是同一个用户，保存到本地
                    if (!savedLoginInfo.getGcOpenId().equalsIgnoreCase(loginInfo.getGcOpenId())) {
                        newLoginInfoArray.put(loginInfoArray.getJSONObject(i));
                    }
                }
            } catch (JSONException e) {
                // After a failure partway through the loop, only the entries copied so far are
                // kept, along with the new account.
                e.printStackTrace();
            }
        }
        newLoginInfoArray.put(loginInfo.toJson());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SL.user", newLoginInfoArray.toString());
        editor.commit();
    }

    /**
     * 从本地删除该账号信息
     *
     * @param context
     * @param loginInfo
     */
    public static void delLoginInfo(Context context, GCOUserInfo loginInfo) {
        // Does nothing when the key is empty.
        SharedPreferences sharedPreferences = context.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId() + "UserInfo", Context.MODE_PRIVATE);
        String sp_str = sharedPreferences.getString("SL.user", "");
        JSONArray loginInfoArray = new JSONArray();
        JSONArray newLoginInfoArray = new JSONArray();
        if (sp_str.length() > 0) {
            try {
                loginInfoArray = new JSONArray(sp_str);
                for (int i = 0; i < loginInfoArray.length(); i++) {
                    JSONObject jsonObject = loginInfoArray.getJSONObject(i);
                    GCOUserInfo savedLoginInfo = new GCOUserInfo(jsonObject);
                    //不是同一个用户，保存到新的数组中
                    if (!savedLoginInfo.getGcOpenId().equalsIgnoreCase(loginInfo.getGcOpenId())) {
                        newLoginInfoArray.put(loginInfoArray.getJSONObject(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return; // the saved accounts stay as they are
            }
            // Writes back the surviving entries; when every entry matched, "" is stored instead of
            // "[]", so readers see the same empty value as when nothing was ever saved.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (newLoginInfoArray.length() > 0) {
                editor.putString("SL.user", newLoginInfoArray.toString());
            } else {
                editor.putString("SL.user", "");
            }
            editor.commit();
        }
    }

    /**
     * Centers the dialog window and stretches it to the full parent size in both directions;
     * FILL_PARENT has the same value as MATCH_PARENT.
     */
    public static void setDialogWindowAttr(Dialog dlg, Context ctx) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.FILL_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.FILL_PARENT; // 高度
        dlg.getWindow().setAttributes(lp);//这句设置尺寸
    }

    /**
     * 用于提取接口返回信息中的真实返回信息
     * @param src
     * @return
     */
    public static List<String> extractMessageByRegular(String src) {
        List<String> list = new ArrayList<String>();
        // Matches each bracketed segment that contains no closing bracket, for example "[a,b]"
        // inside "err[a,b]x[c]".
        Pattern p = Pattern.compile("(\\[[^\\]]*\\])");
        Matcher m = p.matcher(src);
        while (m.find()) {
            // The outer brackets are removed from each match; only the first match is used below.
            list.add(m.group().substring(1, m.group().length() - 1));
        }
        // Splits the first bracket contents, or the whole source if nothing matched, on commas:
        // "err[a,b]x[c]" gives [a, b] and "x,y" gives [x, y]. The result is a fixed-size list from
        // Arrays.asList.
        return Arrays.asList((list.isEmpty() ? src : list.get(0)).split(","));
    }

    /**
     * Returns null if the text is not a JSON object and an empty map for "{}"; nested values are
     * flattened to their JSON text.
     */
    public static Map<String, String> jsonToMap(String json) {
        JSONObject jsonObject = null;
        Map<String, String> map = null;
        try {
            jsonObject = new JSONObject(json);
            String key = "";
            String value = "";
            Iterator iterator = jsonObject.keys();
            map = new HashMap<String, String>();
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                // getString in Android's org.json turns non-string values such as numbers into
                // text, so 5 is stored as "5".
                value = jsonObject.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return map;
    }

    /**
     * Keys with null values are dropped, because JSONObject.put removes the mapping when the value
     * is null.
     */
    public static String mapToJson(Map<String, String> map) {
        JSONObject json = new JSONObject();
        for (String key : map.keySet()) {
            try {
                json.put(key, map.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    /**
     * 记录时间
     *
     * @param context
     * @param key
     */
    public static void saveTime(Context context, String key) {
        // Stores the current wall-clock time in milliseconds under key.
        SharedPreferences sharedPreferences = context.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId() + "gameTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, System.currentTimeMillis());
        editor.commit();

    }

    /**
     * 清除时间
     *
     * @param context
     * @param key
     */
    public static void resetTime(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId() + "gameTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores 0 rather than removing the key, so getTime returns the same value after a reset
        // as for a key that was never saved.
        editor.putLong(key, 0);
        editor.commit();

    }

    /**
     * 获取时间
     *
     * @param context
     * @param key
     */
    public static long getTime(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GCOGlobalConfig.getInstance().getGameId() + "gameTime", Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, 0);
    }
}
