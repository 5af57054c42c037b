/*
 * View-type codes, the selection cap and a width-to-height ratio for the image browser.
 */
package com.home.renthouse.widget.imagebrowser;

public interface ImageBrowserConstants {
    int VIEW_TYPE_SELECT = 1;
    int VIEW_TYPE_SNS = 1<<1;
    int VIEW_TYPE_CAR = 3;
    
    int MAX_CHECKED_COUNT = 9;
    float WXH_RATIO = 1.2f; // 宽高比例
}
