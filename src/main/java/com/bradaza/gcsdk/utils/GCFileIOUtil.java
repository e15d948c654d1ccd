/*
 * Reads or writes a whole file as UTF-8 text through java.nio, creating any missing parent folders
 * before a write.
 */
package com.bradaza.gcsdk.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Whole-file text reads and writes in UTF-8; failures are logged and give null or false.
 */
public class GCFileIOUtil {

    /** Writes the text, making the parent folders; false when that fails. */
    public static boolean writeFileFromString(String filePath, String content) {
        File file = new File(filePath);
        try {
            File parent = file.getParentFile();
            // An existing folder is used as it is; if mkdirs fails, the write is skipped and the
            // method returns false.
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                return false;
            }
            // Files.write creates the file or truncates an existing one, so old contents are
            // replaced, not appended to.
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException | SecurityException e) {
            GCLogUtil.e(e);
            return false;
        }
    }

    public static String readFile2String(String filePath) {
        try {
            // A missing file throws NoSuchFileException, which is an IOException, so the result is
            // null.
            return new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | SecurityException e) {
            GCLogUtil.e(e);
            return null;
        }
    }
}
