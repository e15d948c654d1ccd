/*
 * Holds the current game role and server details in one shared, mutable object that other code
 * fills through setters and reads back through getters. Every field starts at a placeholder: '0'
 * for role id and balance, empty strings for names, 0 for levels and creation time, and false for
 * login. The exception is serverList, which stays null until set. Nothing here checks or converts
 * values; setters store whatever they receive, including null.
 */
package com.bradaza.gcsdk.global;

/**
 * 游戏全局配置信息
 */
public class GCOGlobalGame {

    /**
     * Lazily created by getInstance and never reset in this class.
     */
    private static GCOGlobalGame instance;
    // 游戏角色ID
    private String roleId = "0";
    // 游戏角色名称
    private String roleName = "";
    // 角色等级
    private Integer userLevel = 0;
    // 游戏服务器ID
    private String gameServerId = "";
    // 游戏服务器名称
    private String gameServerName = "";
    // 用户在游戏的货币数量
    private String balance = "0";
    // 某个角色所在的公会、联盟、战队等别称
    private String partyName = "";
    // VIP等级
    private Integer vipLevel = 0;
    // 角色创建时间
    private Long roleCTime = 0L;
    // 游戏版本号
    private String gameVersion = "";
    // 游戏角色登录状态
    private Boolean isLogin = false;
    // 渠道名称
    private String channelName = "";
    // 服务器列表数据
    private String serverList = null;

    /**
     * Public, so callers can build separate instances; only the one getInstance creates is shared
     * with other getInstance callers.
     */
    public GCOGlobalGame() {

    }

    /**
     * The first call creates the object; all later calls return that same one.
     */
    public static synchronized GCOGlobalGame getInstance() {
        if (instance == null) {
            synchronized (GCOGlobalGame.class) {
                if (instance == null) {
                    instance = new GCOGlobalGame();
                }
            }
        }
        return instance;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Integer getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(Integer userLevel) {
        this.userLevel = userLevel;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getGameServerName() {
        return gameServerName;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Stored as the given text; no numeric parsing happens here.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
    }

    public Long getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(Long roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    /**
     * Boxed Boolean; after setIsLogin(null) this returns null, and unboxing it in a condition
     * would throw NullPointerException.
     */
    public Boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(Boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Null until setServerList is called, unlike the other string fields, which default to ''.
     */
    public String getServerList() {
        return serverList;
    }

    public void setServerList(String serverList) {
        this.serverList = serverList;
    }
}
