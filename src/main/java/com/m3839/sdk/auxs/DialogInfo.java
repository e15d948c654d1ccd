/*
 * Holds a notice dialog's title, HTML content, source and link buttons, filled field by field by
 * HykbAuxSDK.dialogInfo from the launch config's page or comment object.
 */
package com.m3839.sdk.auxs;

import java.util.ArrayList;
import java.util.List;

/**
 * A page or comment dialog's content: title, HTML body, where it came from, and its link buttons.
 */
public class DialogInfo {
    public String title;
    public String content;
    public String source;
    /**
     * Starts empty, not null, so a notice without items has an empty button list.
     */
    public List<ItemInfo> items = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<ItemInfo> getItems() {
        return items;
    }

    /** A button: its label, the link in the partner's app, and the web page otherwise. */
    public static class ItemInfo {
        public String label;
        public String appUrl;
        public String webUrl;

        public String getLabel() {
            return label;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public String getWebUrl() {
            return webUrl;
        }
    }
}
