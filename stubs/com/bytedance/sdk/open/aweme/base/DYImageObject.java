/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.open, com.bytedance.sdk.account), a sign-in and
 * share service that cannot be had here. A share opens the Douyin app; Douyin answers by starting the
 * caller's <package>.bdopen.BdEntryActivity with the response type (4 for share) and error code.
 */
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class DYImageObject extends DYMediaObject {
    public ArrayList<String> mImagePaths;
}
