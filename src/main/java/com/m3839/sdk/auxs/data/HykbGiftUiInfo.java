/*
 * Holds the text and links for a gift-code dialog: a title, a web link, a separate in-app link,
 * the link button's label and a flag saying whether that button is shown. All five fields are
 * fixed by the constructor and only read through getters.
 */
package com.m3839.sdk.auxs.data;

public class HykbGiftUiInfo {
    private String giftTitle; // 礼包标题
    private String giftLink; // 礼包-跳转链接
    private String giftKbLink; // 礼包-魔盒跳转链接
    private String giftLinkTitle; // 礼包链接 button 文案
    private int giftLinkStatus; // 礼包链接button显示配置（1=显示，0=不显示）

    /**
     * Arguments are stored as given; nothing here validates the links or limits the status to 1 or
     * 0.
     */
    public HykbGiftUiInfo(String giftTitle, String giftLink, String giftKbLink, String giftLinkTitle, int giftLinkStatus) {
        this.giftTitle = giftTitle;
        this.giftLink = giftLink;
        this.giftKbLink = giftKbLink;
        this.giftLinkTitle = giftLinkTitle;
        this.giftLinkStatus = giftLinkStatus;
    }

    public String getGiftKbLink() {
        return giftKbLink;
    }

    public String getGiftLink() {
        return giftLink;
    }

    public int getGiftLinkStatus() {
        return giftLinkStatus;
    }

    public String getGiftLinkTitle() {
        return giftLinkTitle;
    }

    public String getGiftTitle() {
        return giftTitle;
    }
}
