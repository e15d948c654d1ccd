/*
 * True only for a non-empty path that names an existing regular file; a directory, a missing path,
 * null or "" all give false.
 */
package com.bradaza.gcsdk.utils;

import java.io.File;

public class GCFileUtil {
    public static boolean isFileExists(String filePath) {
        return GCEmptyUtil.isNotEmpty(filePath) && new File(filePath).isFile();
    }
}
