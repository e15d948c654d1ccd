/*
 * Decodes local image files at half their width and height and compresses them, choosing PNG or
 * JPEG from the file suffix. getImageData lowers quality in steps of 2 until the bytes fit in 100
 * KB. If that fails, it decodes the file once more as 16-bit RGB_565 and restarts at full quality,
 * giving up below quality 80. getBitmapOption supplies the decode options, and getCompressFormat
 * supplies the output format through getImageSuffix.
 */
package com.bradaza.share.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩逻辑
 */
public class GCShareImageUtil {

    /**
     * 获取图片Bitmap
     */
    public static Bitmap getImageBitmap(String imgUrl) {
        // Decoded through getBitmapOption, so the returned bitmap has half the file's width and
        // height.
        Bitmap bitmap = BitmapFactory.decodeFile(imgUrl, getBitmapOption(Bitmap.Config.ARGB_8888));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(getCompressFormat(imgUrl), 100, baos);
        return bitmap;
    }

    /**
     * 获取压缩到100KB以内的图片byte, 压缩不到时返回null
     */
    public static byte[] getImageData(String imgUrl) {
        Bitmap bitmap = BitmapFactory.decodeFile(imgUrl, getBitmapOption(Bitmap.Config.ARGB_8888));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(getCompressFormat(imgUrl), 100, baos);
        byte[] imageData = baos.toByteArray();
        // Quality starts at 100 and drops by 2 per pass; the first pass repeats the quality-100
        // compression, and passes from 98 down to 80 keep their output in imageData. Example: a
        // file that needs quality 90 to fit leaves the loop right after the 90 pass.
        int options = 100;
        while (imageData.length > 100 * 1024) {
            baos.reset();
            bitmap.compress(getCompressFormat(imgUrl), options, baos);
            // Reached on the quality-78 pass, after the ARGB_8888 bitmap failed at 80. The file is
            // decoded again as RGB_565, which stores 2 bytes per pixel instead of 4, and the
            // search restarts at 100.
            if (options < 80) {
                bitmap = BitmapFactory.decodeFile(imgUrl, getBitmapOption(Bitmap.Config.RGB_565));
                baos.reset();
                bitmap.compress(getCompressFormat(imgUrl), options, baos);
                imageData=baos.toByteArray();
                boolean compress=false;
                int newOptions = 100;
                while (imageData.length>100*1024){
                    baos.reset();
                    bitmap.compress(getCompressFormat(imgUrl), newOptions, baos);
                    // At 78 the second search gives up: the flag is set, and imageData becomes
                    // null even though earlier passes produced bytes.
                    if (newOptions < 80) {
                        compress = true;
                        break;
                    }
                    imageData = baos.toByteArray();
                    newOptions = newOptions - 2;
                }
                if (compress) {
                    imageData=null;
                }
                // The outer loop always ends here after the RGB_565 attempt, whether or not it
                // fit.
                break;
            } else {
                imageData = baos.toByteArray();
                options = options - 2;
            }
        }
        try {
            // Closing a ByteArrayOutputStream has no effect on its data; the catch only logs.
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageData;
    }

    public static BitmapFactory.Options getBitmapOption(Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inPreferredConfig = config;
        // A sample size of 2 keeps every second pixel in each direction; for example, a 4000x3000
        // file decodes to 2000x1500, a quarter of the memory.
        options.inSampleSize = 2;
        return options;
    }

    /**
     * Returns "" for an empty path, one without "/" or a file name without a dot; otherwise the
     * text from the last dot of the file name, dot included, in lower case.
     */
    private static String getImageSuffix(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        if (filePath.lastIndexOf("/") == (-1)) {
            return "";
        }
        // Example: "/sdcard/DCIM/Photo.PNG" becomes "Photo.PNG", which gives ".png";
        // "/sdcard/photo" gives "".
        filePath = filePath.substring(filePath.lastIndexOf("/") + 1);
        return filePath.lastIndexOf(".") == -1 ? "" : filePath.substring(filePath.lastIndexOf(".")).toLowerCase();
    }

    /**
     * ".png" keeps PNG; ".jpg", ".jpeg" and any other picture are compressed as JPEG.
     */
    private static Bitmap.CompressFormat getCompressFormat(String imgPath) {
        // Example: "/a/b.gif" has the suffix ".gif" and matches neither branch, so it keeps this
        // JPEG value.
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        if (".png".equals(getImageSuffix(imgPath))) {
            compressFormat = Bitmap.CompressFormat.PNG;
        } else if (".jpg".equals(getImageSuffix(imgPath)) || ".jpeg".equals(getImageSuffix(imgPath))) {
            compressFormat = Bitmap.CompressFormat.JPEG;
        }
        return compressFormat;
    }

}
