/*
 * Holds the code dialog's title and link settings, copied one to one from the activation or gift
 * UI info when HykbAuxSDK shows a code dialog.
 */
package com.m3839.sdk.auxs;

/**
 * The code dialog's texts: its title, and an optional link button (shown when linkStatus is 1)
 * to the partner's app page or, without the app, the web page.
 */
public class DialogUiInfo {
    public String title;
    public String link;
    public String kbLink;
    public String linkTitle;
    public int linkStatus;

    public DialogUiInfo(String title, String link, String kbLink, String linkTitle, int linkStatus) {
        this.title = title;
        this.link = link;
        this.kbLink = kbLink;
        this.linkTitle = linkTitle;
        this.linkStatus = linkStatus;
    }
}
