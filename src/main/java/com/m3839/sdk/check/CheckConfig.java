/*
 * Turns the data object of the check-config reply into two lists of package entries and three
 * texts. parseJson sets every field in one pass, and the getters only return them. Each list is
 * built fresh on every call, so a second parse replaces the earlier content instead of adding to
 * it.
 */
package com.m3839.sdk.check;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 校验数据
 */
public final class CheckConfig {
    public ArrayList<CheckAppInfo> apps;
    public String checkTip;
    public String website;
    public ArrayList<CheckAppInfo> illegalApps;
    public String illegalAppTip;

    /**
     * json must not be null: a null argument throws NullPointerException at the first optJSONArray
     * call, and CheckConfigModel.handler catches that as a failure with code -1.
     */
    public final void parseJson(JSONObject json) {
        JSONArray array = json.optJSONArray("checkApp");
        ArrayList<CheckAppInfo> apps = new ArrayList<>();
        if (null != array) {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject js = array.optJSONObject(i);
                // An element that is not a JSON object yields null here and is skipped. An array
                // of three items with one plain string therefore gives a list of two.
                CheckAppInfo entity = null == js ? null : new CheckAppInfo();
                if (null != entity) {
                    // optString gives an empty string, not null, for a missing key, so the getters
                    // never return null for a parsed entry.
                    entity.packageName = js.optString("packageName");
                    entity.appName = js.optString("appName");
                }
                if (null != entity) {
                    apps.add(entity);
                }
            }
        }
        this.apps = apps;
        this.checkTip = json.optString("checkTip");
        this.website = json.optString("website");
        // The local array is reused for the second list. It now holds the illegalApp array or null
        // when that key is missing.
        array = json.optJSONArray("illegalApp");
        ArrayList<CheckAppInfo> illegalApps = new ArrayList<>();
        if (null != array) {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject js = array.optJSONObject(i);
                CheckAppInfo entity = null == js ? null : new CheckAppInfo();
                if (null != entity) {
                    entity.packageName = js.optString("packageName");
                    entity.appName = js.optString("appName");
                }
                if (null != entity) {
                    illegalApps.add(entity);
                }
            }
        }
        this.illegalApps = illegalApps;
        // CheckManager replaces the "{appname}" placeholder in this text with the matched app
        // names.
        this.illegalAppTip = json.optString("illegalAppTip");
    }

    public final ArrayList<CheckAppInfo> getApps() {
        return apps;
    }

    public final String getCheckTip() {
        return checkTip;
    }

    public final ArrayList<CheckAppInfo> getIllegalApps() {
        return illegalApps;
    }

    public final String getIllegalAppTip() {
        return illegalAppTip;
    }

    public final String getWebsite() {
        return website;
    }
}
