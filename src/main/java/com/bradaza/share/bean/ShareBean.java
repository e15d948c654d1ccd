/*
 * Plain mutable holder for one share channel: its app name, a channel name used to tell channels
 * apart, and flags for whether the app is installed and whether the channel has been applied for.
 */
package com.bradaza.share.bean;

public class ShareBean {

    /*是否已申请渠道*/
    private boolean isChannelApplied;

    /*app名字*/
    private String appName;

    /*渠道名，区分渠道用*/
    private String channelName;

    /*app是否安装*/
    private boolean isAppInstalled;

    public String getAppName() {
        return appName;
    }

    public String getChannelName() {
        return channelName;
    }

    public boolean isAppInstalled() {
        return isAppInstalled;
    }

    public boolean isChannelApplied() {
        return isChannelApplied;
    }

    /**
     * The boolean setters drop the "is" prefix of their fields.
     */
    public void setAppInstalled(boolean appInstalled) {
        isAppInstalled = appInstalled;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannelApplied(boolean channelApplied) {
        isChannelApplied = channelApplied;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
