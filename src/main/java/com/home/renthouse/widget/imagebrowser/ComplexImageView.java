/*
 * Shows one local image file and picks the widget from the image's proportions: build() reads only
 * the image bounds, then inflates one of two ViewStubs. Images whose height-to-width ratio is
 * greater than the screen's go to a LargeImageView that stacks strips. All others are downsampled
 * to about screen width and shown in a PhotoView. The overridden listener setters only store their
 * listeners, and build() wires them to the inflated view, so setImagePath and both setters must be
 * called before build().
 */
package com.home.renthouse.widget.imagebrowser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.home.renthouse.R;
import com.home.renthouse.utils.DeviceUtils;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 根据不同的图片状态选择不同的图片显示组件，包括PhotoView（普通图片）、LargeImageView（长图）
 * 
 */
@SuppressLint("NewApi")
public class ComplexImageView extends LinearLayout {
    @SuppressWarnings("unused")
    private static final String TAG = ComplexImageView.class.getSimpleName();

    /**
     * Set by setImagePath and read only by build(); a null, empty or nonexistent path makes
     * build() inflate nothing, so the view stays empty.
     */
    private String localFilePath;

    public ComplexImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ComplexImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplexImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.imagebroswer_complex_imageview, this);
    }

    /**
     * Returns this so the call can be chained, as in setImagePath(path).build().
     */
    public ComplexImageView setImagePath(String mImagePath) {
        this.localFilePath = mImagePath;
        return this;
    }

    public void build() {
        if (isFileValid(localFilePath)) {
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // allocates no pixels; the same options object is reused below for the real decode.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localFilePath, opts);
            int originWidth = opts.outWidth;
            int originHeight = opts.outHeight;
            View mImageView;
            if (isLargeImage(originWidth, originHeight)) { // 使用横向裁剪
                // Inflating replaces the stub in the hierarchy, so each stub expands only once and
                // build() is a one-time call per view.
                mImageView = ((ViewStub) findViewById(R.id.vs_large_image))
                        .inflate().findViewById(R.id.large_image);
                if (mOnClickListener != null) {
                    mImageView.setOnClickListener(mOnClickListener);
                }
                ((LargeImageView) mImageView).setImagePath(localFilePath)
                        .build();
            } else { // 使用普通的图片显示
                mImageView = ((ViewStub) findViewById(R.id.vs_normal_image)).inflate()
                        .findViewById(R.id.normal_image);
                final int screenWidth = ComplexImageView
                        .getScreenWidth(getContext());
                // Example: a 3000 px wide image on a 1080 px wide screen gives 2.78, so
                // inSampleSize becomes 3; the decoder rounds that down to a power of two, here 2.
                // Images no wider than the screen keep 1.
                float sample = (float) originWidth / screenWidth;
                if (sample > 1.0f) {
                    opts.inSampleSize = (int) sample + 1;
                } else {
                    opts.inSampleSize = 1;
                }
                // Must be reset, or decodeFile would again return only bounds and no bitmap.
                opts.inJustDecodeBounds = false;
                opts.inPurgeable = true;
                opts.inInputShareable = true;
                if (!DeviceUtils.hasICS()) {
                    // RGB_565 takes two bytes per pixel instead of the default four and drops
                    // alpha; it is used only when DeviceUtils.hasICS() is false.
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                }
                Bitmap bmp = BitmapFactory.decodeFile(localFilePath, opts);
                ((PhotoView) mImageView).setImageBitmap(bmp);
                if (mOnClickListener != null) {
                    ((PhotoView) mImageView)
                            .setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                                @Override
                                public void onViewTap(View view, float x, float y) {
                                    // Forwards a tap on the PhotoView to the stored click
                                    // listener, so callers still receive onClick.
                                    ComplexImageView.this.mOnClickListener.onClick(view);
                                }
                            });
                }
            }

            // For the large branch this goes through LargeImageView.setOnLongClickListener, which
            // hands it to that view's strip container.
            if (mOnLongClickListener != null) {
                mImageView.setOnLongClickListener(mOnLongClickListener);
            }
        }

    }

    /**
     * 判断是否属于横向裁剪显示
     * 
     * @param originWidth
     *            原图宽度
     * @param originHeight
     *            原图高度
     */
    private boolean isLargeImage(int originWidth, int originHeight) {
        // Example: on a 1080x1920 screen (ratio 1.78), a 1000x3000 image (ratio 3.0) is large and
        // a 3000x2000 image is not. A width of zero or less, as when bounds could not be read,
        // always counts as normal.
        return originWidth > 0
                && ((float) originHeight / originWidth > ((float) getScreenHeight(getContext()) / getScreenWidth(getContext())));
    }

    /**
     * True only for a non-empty path that exists on disk; the file is not checked to be a readable
     * image.
     */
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

    // 此监听在该实现当中失效，通过setOnViewTapListener来曲线拯救
    private OnClickListener mOnClickListener;

    /**
     * Only stores the listener, because build() attaches it to the inner view.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        if (mOnClickListener != null) {
            mOnClickListener = null;
        }
        this.mOnClickListener = l;
    }

    private OnLongClickListener mOnLongClickListener;

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        if (mOnLongClickListener != null) {
            mOnLongClickListener = null;
        }
        this.mOnLongClickListener = l;
    }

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
