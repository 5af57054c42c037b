/*
 * Picks a cache directory, makes timestamped image file names, and writes bitmaps as JPEG into a
 * public folder on external storage. After a save it asks the media scanner to index the new file.
 */
package com.home.renthouse.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.home.renthouse.constants.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片文件工具类
 */
public class BitmapUtil {

    /**
     * 外部存储可用时用外部缓存目录，否则用内部缓存目录；目录由调用方创建
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        // getExternalCacheDir can return null even when external storage is reported available, so
        // the null check below covers both cases.
        if (DeviceInfoUtil.isSdCardAvailable()) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }

    public static String genImageFileName() {
        // Names go down to the millisecond, as IMG_ then the date, an underscore, the time and
        // .jpg. Two calls in the same millisecond give the same name, and a later save to that
        // name overwrites the earlier file.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date()) + ".jpg";
    }

    /**
     * 保存到相册目录（外部存储/haoxijia），并通知媒体库扫描。bitmap为null或写入失败时返回false
     */
    public static boolean saveImageToSD(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), AppConstants.IMAGES_DIR);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 keeps the most detail and gives the largest JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            DebugLog.e(e.getMessage());
            return false;
        }
        // The scan runs asynchronously after this returns, so the image may appear in the gallery
        // a moment later.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return true;
    }
}
