/*
 * Holds the text and links for an activation-code dialog: a title, a web link, a separate in-app
 * link, the link button's label and a flag saying whether that button is shown. Every field is set
 * once in the constructor and then only read through getters, since the class has no setters.
 */
package com.m3839.sdk.auxs.data;

public class HykbActivationUiInfo {
    private String activationTitle; // 标题
    private String activationLink; // 活动链接
    private String activationKbLink; // 活动-魔盒跳转链接
    private String activationLinkTitle; // 活动链接 button 文案
    private int activationLinkStatus; // 活动链接button显示配置（1=显示，0=不显示）

    /**
     * Each argument is stored exactly as given, with no null or range checks, so a null link or a
     * status other than 1 or 0 reaches whoever reads it unchanged.
     */
    public HykbActivationUiInfo(String activationTitle, String activationLink, String activationKbLink, String activationLinkTitle, int activationLinkStatus) {
        this.activationTitle = activationTitle;
        this.activationLink = activationLink;
        this.activationKbLink = activationKbLink;
        this.activationLinkTitle = activationLinkTitle;
        this.activationLinkStatus = activationLinkStatus;
    }

    public String getActivationKbLink() {
        return activationKbLink;
    }

    public String getActivationLink() {
        return activationLink;
    }

    public int getActivationLinkStatus() {
        return activationLinkStatus;
    }

    public String getActivationLinkTitle() {
        return activationLinkTitle;
    }

    public String getActivationTitle() {
        return activationTitle;
    }
}
