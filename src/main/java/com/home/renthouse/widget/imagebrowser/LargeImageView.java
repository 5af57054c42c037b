/*
 * Shows a tall image as a vertical stack of strips. build() opens a BitmapRegionDecoder on the
 * file and cuts the image into bands, each one display height tall once scaled to the display
 * width. Each band is decoded and added as an ImageView to the inner container. Click and
 * long-click listeners go to that container. setImagePath and setMaxWidth must be called before
 * build(), and detaching removes the strips, so a re-attached view stays empty until build() runs
 * again.
 */
package com.home.renthouse.widget.imagebrowser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.home.renthouse.R;
import com.home.renthouse.utils.DebugLog;

import java.io.File;
import java.io.IOException;

@SuppressLint("NewApi")
public class LargeImageView extends LinearLayout {

    /**
     * Optional cap on display width in pixels; zero, or a value not below the padded screen width,
     * leaves the width unchanged.
     */
    private int maxWidth;
    private String mImagePath;
    private LinearLayout mLinearLayout;

    public LargeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.imagebrowser_large_image_view, this);
        mLinearLayout = (LinearLayout) findViewById(R.id.large_img_c_ll);
    }

    public LargeImageView setImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
        return this;
    }

    /**
     * The listener is attached to the container rather than passed to super, so the container
     * handles taps.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        if (mOnClickListener != null) {
            mOnClickListener = null;
        }
        this.mOnClickListener = l;
        mLinearLayout.setOnClickListener(mOnClickListener);
    }

    private OnClickListener mOnClickListener;

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        if (mOnLongClickListener != null) {
            mOnLongClickListener = null;
        }
        this.mOnLongClickListener = l;
        mLinearLayout.setOnLongClickListener(mOnLongClickListener);
    }

    private OnLongClickListener mOnLongClickListener;

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void build() {
        // Clearing first keeps a repeated build() from stacking a second set of strips; an invalid
        // path or a failed decoder leaves the container empty.
        mLinearLayout.removeAllViews();
        if (isFileValid(mImagePath)) {
            BitmapRegionDecoder bitmapDecoder = null;
            try {
                bitmapDecoder = BitmapRegionDecoder
                        .newInstance(mImagePath, true);
                // 获得图片宽高
                int oriWidth = bitmapDecoder.getWidth();
                int oriHeight = bitmapDecoder.getHeight();
                DebugLog.i("original image Width, Height = " + oriWidth + ","
                        + oriHeight);
                int screenWidth = LargeImageView
                        .getScreenWidth(getContext())
                        - getPaddingLeft() - getPaddingRight();
                int screenHeight = LargeImageView
                        .getScreenHeight(getContext())
                        - getPaddingTop() - getPaddingBottom();
                DebugLog.i("display view Width, Height = " + screenWidth + ","
                        + screenHeight);
                // Shrinks the display area but keeps its aspect ratio: for example, maxWidth 540
                // on a 1080x1920 area gives 540x960.
                if (maxWidth > 0 && maxWidth < screenWidth) {
                    screenHeight = (int) (screenHeight * ((float) maxWidth / screenWidth));
                    screenWidth = maxWidth;
                }
                
                // Image pixels per display pixel. scaledImageViewHeight is one display height in
                // image pixels, and scaledImageHeight is the whole image height in display pixels.
                float sample = (float) oriWidth / screenWidth;
                int scaledImageViewHeight = (int) (screenHeight * sample);
                int scaledImageHeight = (int) (oriHeight / sample);
                int imageViewCount = 0;
                // Ceiling division for the strip count. Example: a 2160x8000 image on a 1080x1920
                // area gives sample 2.0, bands of 3840 image pixels, a scaled height of 4000 and
                // so 3 strips.
                if (scaledImageHeight % screenHeight == 0) {
                    imageViewCount = scaledImageHeight / screenHeight;
                } else {
                    imageViewCount = scaledImageHeight / screenHeight + 1;
                }
                for (int idx = 0; idx < imageViewCount; idx++) {
                    int rectBottom = (idx + 1) * scaledImageViewHeight;
                    // Clips the last band to the image: in the example the third band would end at
                    // 11520 and becomes 7680 to 8000.
                    if (rectBottom > oriHeight) {
                        rectBottom = oriHeight;
                    }
                    Rect rect = new Rect(0, idx * scaledImageViewHeight,
                            oriWidth, rectBottom);
                    ImageView imageView = new ImageView(getContext());
                    Bitmap bitmap = bitmapDecoder.decodeRegion(rect, null);
                    imageView.setImageBitmap(bitmap);
                    // Strip height in display pixels: 3840/2 = 1920 for full bands and 320/2 = 160
                    // for the last one in the example.
                    int lastImageHeight = (int) ((rectBottom - idx
                            * scaledImageViewHeight) / sample);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(
                            screenWidth, lastImageHeight));
                    // The layout size already matches the band's aspect ratio apart from integer
                    // rounding, so CENTER_CROP only absorbs that rounding.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mLinearLayout.addView(imageView);
                }

            } catch (IOException e) {
                // The exception is only printed, and the container stays as cleared above.
                e.printStackTrace();
            } finally {
                if (bitmapDecoder != null) {
                    // Runs whether or not decoding threw, so the decoder is always released.
                    bitmapDecoder.recycle();
                }
            }
        }
    }

    private boolean isFileValid(String imagePath) {
        boolean isValid = false;
        if (!TextUtils.isEmpty(imagePath)) {
            File imageFile = new File(imagePath);
            if (imageFile != null && imageFile.exists()) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * 清除组件
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mLinearLayout != null) {
            mLinearLayout.removeAllViews();
        }
        if (mOnClickListener != null) {
            mOnClickListener = null;
        }
        if (mOnLongClickListener != null) {
            mOnLongClickListener = null;
        }
    }

    /**
     * Pixel width of the default display; build() subtracts this view's horizontal padding from
     * it.
     */
    @SuppressWarnings("deprecation")
    private static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        return d.getWidth();
    }

    @SuppressWarnings("deprecation")
    private static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        return d.getHeight();
    }
}
