/*
 * Html.TagHandler that, on each opening li tag, puts the text on a fresh line and appends a
 * bullet; closing tags and all other tags are left as they are.
 */
package com.m3839.sdk.common.view.richtext;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * List items in the dialogs' HTML: each <li> starts a line with a bullet.
 */
public class HtmlTagHandler implements Html.TagHandler {
    public HtmlTagHandler(Context context) {
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("li".equalsIgnoreCase(tag) && opening) {
            // A newline is added only when text already exists and doesn't end in one, so an item
            // at the very start or after a line break gets no blank line.
            if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                output.append('\n');
            }
            output.append("• ");
        }
    }
}
