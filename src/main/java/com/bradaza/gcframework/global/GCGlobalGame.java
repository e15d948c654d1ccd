/*
 * A process-wide holder for the game role's id and levels, created lazily by getInstance and
 * updated only through its setters.
 */
package com.bradaza.gcframework.global;

/**
 * The role the game reported last through sdkFlushGameUserInfo.
 */
public class GCGlobalGame {

    private static GCGlobalGame instance;
    /**
     * Starts as an empty string rather than null, and both levels start at 0, until set.
     */
    private String roleId = "";
    private int userLevel;
    private int vipLevel;

    public static synchronized GCGlobalGame getInstance() {
        if (instance == null) {
            instance = new GCGlobalGame();
        }
        return instance;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
