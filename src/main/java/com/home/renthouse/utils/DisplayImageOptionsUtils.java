/*
 * Returns fresh Universal Image Loader option builders, one for network images and one for local
 * files. Both rotate images by their EXIF orientation.
 */
package com.home.renthouse.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * UIL显示参数。每次返回新的Builder，调用方可以继续修改
 */
public class DisplayImageOptionsUtils {

    /**
     * 网络图片：内存和磁盘缓存
     */
    public static DisplayImageOptions.Builder getNetOptionsBuilder() {
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops transparency.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * 本地图片（file://）：只用内存缓存
     */
    public static DisplayImageOptions.Builder getLocalPictureOptionsBuilder() {
        // No disk cache here, since the source file is already on the device.
        return new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true);
    }
}
