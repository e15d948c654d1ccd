/*
 * A plain user record with the same string fields as GCOGlobalGuest plus an age, convertible to
 * and from org.json objects. The JSON constructor reads the keys that toJson and toString write,
 * so a record can be passed around as text and rebuilt. Fields are public and also have getters
 * and setters.
 */
package com.bradaza.gcsdk.global;

import org.json.JSONException;
import org.json.JSONObject;

public class GCOUserInfo {

    // 游戏用户名
    public String gcUserName = "";
    // 唯一标识用户的Id
    public String gcOpenId = "";
    // 用户凭证
    public String gcToken = "";
    // 用户设备标识
    public String deviceId = "";
    // 用户昵称
    public String gcNickName = "";
    // 账号类型
    public String gcAccountType = "";
    // 是否已认证
    public String hasIdentify = "";
    /**
     * 18 unless set; the no-arg constructor and a JSON object without an 'age' key both leave it
     * at 18.
     */
    public int age = 18;

    public GCOUserInfo() {
        this.gcUserName = "";
        this.gcOpenId = "";
        this.gcToken = "";
        this.deviceId = "";
        this.gcNickName = "";
        this.gcAccountType = "";
        this.hasIdentify = "";
    }

    /**
     * Stores every argument as given, nulls included.
     */
    public GCOUserInfo(String gcUserName, String gcOpenId, String gcToken, String deviceId, String gcNickName, String gcAccountType, String hasIdentify, int age) {
        this.gcUserName = gcUserName;
        this.gcOpenId = gcOpenId;
        this.gcToken = gcToken;
        this.deviceId = deviceId;
        this.gcNickName = gcNickName;
        this.gcAccountType = gcAccountType;
        this.hasIdentify = hasIdentify;
        this.age = age;
    }

    /**
     * Overwrites only the fields whose keys are present, so {"gcOpenId":"42"} gives gcOpenId '42',
     * empty strings elsewhere and age 18. A null obj throws NullPointerException, which this catch
     * does not take.
     */
    public GCOUserInfo(JSONObject obj) {
        try {
            if (obj.has("gcUserName")) {
                this.gcUserName = obj.getString("gcUserName");
            }
            if (obj.has("gcOpenId")) {
                this.gcOpenId = obj.getString("gcOpenId");
            }
            if (obj.has("gcToken")) {
                this.gcToken = obj.getString("gcToken");
            }
            if (obj.has("deviceId")) {
                this.deviceId = obj.getString("deviceId");
            }
            if (obj.has("gcNickName")) {
                this.gcNickName = obj.getString("gcNickName");
            }
            if (obj.has("gcAccountType")) {
                this.gcAccountType = obj.getString("gcAccountType");
            }
            if (obj.has("hasIdentify")) {
                this.hasIdentify = obj.getString("hasIdentify");
            }
            // getInt accepts a number or a numeric string; a value like 'abc' throws
            // JSONException. Any exception stops the reads after it, but because age is read last,
            // every string field above is already set by then.
            if (obj.has("age")) {
                this.age = obj.getInt("age");
            }
        } catch (JSONException e) {
            // The error is only printed; the object is still built with whatever fields were read.
            e.printStackTrace();
        }

    }

    @Override
    public String toString() {
        // Builds the same object as toJson and returns its compact text, e.g.
        // {"gcUserName":"",...,"age":18} for a default record.
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put removes the key when the value is null, so a null field is left out
            // of the JSON and the JSON constructor restores it as ''.
            json.put("gcUserName", gcUserName);
            json.put("gcOpenId", gcOpenId);
            json.put("gcToken", gcToken);
            json.put("deviceId", deviceId);
            json.put("gcNickName", gcNickName);
            json.put("gcAccountType", gcAccountType);
            json.put("hasIdentify", hasIdentify);
            json.put("age", age);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public JSONObject toJson() {
        // A new JSONObject on each call, so changing it does not touch this record.
        JSONObject json = new JSONObject();
        try {
            json.put("gcUserName", gcUserName);
            json.put("gcOpenId", gcOpenId);
            json.put("gcToken", gcToken);
            json.put("deviceId", deviceId);
            json.put("gcNickName", gcNickName);
            json.put("gcAccountType", gcAccountType);
            json.put("hasIdentify", hasIdentify);
            json.put("age", age);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getGcUserName() {
        return gcUserName;
    }

    public void setGcUserName(String gcUserName) {
        this.gcUserName = gcUserName;
    }

    public String getGcOpenId() {
        return gcOpenId;
    }

    public void setGcOpenId(String gcOpenId) {
        this.gcOpenId = gcOpenId;
    }

    public String getGcToken() {
        return gcToken;
    }

    public void setGcToken(String gcToken) {
        this.gcToken = gcToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getGcNickName() {
        return gcNickName;
    }

    public void setGcNickName(String gcNickName) {
        this.gcNickName = gcNickName;
    }

    public String getGcAccountType() {
        return gcAccountType;
    }

    public void setGcAccountType(String gcAccountType) {
        this.gcAccountType = gcAccountType;
    }

    public String getHasIdentify() {
        return hasIdentify;
    }

    public void setHasIdentify(String hasIdentify) {
        this.hasIdentify = hasIdentify;
    }
}
