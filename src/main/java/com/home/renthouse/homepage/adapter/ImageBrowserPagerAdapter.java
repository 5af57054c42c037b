/*
 * Backs a ViewPager image browser: each page inflates an item layout, adds it at once, and asks
 * Universal Image Loader to fetch the image asynchronously, and the loading listener then decides
 * how to show it. When the image's file can be found locally (the file itself in Local mode, else
 * the disk-cache entry), its bounds are read to pick a view. Images proportionally taller than the
 * screen go to LargeImageView by file path, and others go to a PhotoView, downsampled if wider
 * than the screen. Click and long-click listeners set on the adapter are attached when a load
 * finishes, and a failed load falls back to a cached thumbnail.
 */
package com.home.renthouse.homepage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.home.renthouse.AppApplication;
import com.home.renthouse.R;
import com.home.renthouse.model.Image;
import com.home.renthouse.model.ImageBrowserModel;
import com.home.renthouse.utils.DeviceUtils;
import com.home.renthouse.utils.DisplayImageOptionsUtils;
import com.home.renthouse.widget.imagebrowser.LargeImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageBrowserPagerAdapter extends PagerAdapter {
    private View.OnClickListener mOnClickListener;
    private View.OnLongClickListener mOnLongClickListener;
    /**
     * Holds a copy of the list given to setImageList; the pager's page count and positions index
     * into it.
     */
    private ArrayList<Image> mImageList = new ArrayList<Image>();
    private static final String TAG = ImageBrowserPagerAdapter.class
            .getSimpleName();
    /**
     * Network by default; in Local mode imageurl is treated as a file path and wrapped as a file
     * URI before loading.
     */
    private ImageBrowserModel.ImageSourceType mode = ImageBrowserModel.ImageSourceType.Network;
    /**
     * Views are inflated and the screen is measured with the application context, not with the
     * constructor argument.
     */
    private Context mContext = AppApplication.getInstance();
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    /**
     * Built during field initialisation, so it relies on mContext being declared and set above it.
     */
    private DisplayImageOptions mImageOptions = getDefaultImageOptions();

    /**
     * Uses a black placeholder while loading or for an empty URI, a fixed drawable on failure, no
     * memory caching, and RGB_565 bitmaps, which take two bytes per pixel instead of four.
     */
    private DisplayImageOptions getDefaultImageOptions() {
        ColorDrawable colorDrawable = new ColorDrawable(mContext
                .getApplicationContext().getResources()
                .getColor(R.color.black));
        return DisplayImageOptionsUtils
                .getNetOptionsBuilder()
                .showImageOnLoading(colorDrawable)
                .cacheInMemory(false)
                .showImageForEmptyUri(colorDrawable)
                .showImageOnFail(R.drawable.imagebrowser_tulie_bg)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public ImageBrowserPagerAdapter(Context context) {
    }

    /**
     * A null argument is ignored, so the current options stay in place.
     */
    public void setImageOptions(DisplayImageOptions options) {
        if (options != null)
            this.mImageOptions = options;
    }

    public void setMode(ImageBrowserModel.ImageSourceType mode) {
        this.mode = mode;
    }

    /**
     * Copies the contents rather than keeping the caller's list, so later changes to that list
     * reach the pager only when this is called again; the argument must not be null, since addAll
     * throws on null.
     */
    public void setImageList(List<Image> imageList) {
        mImageList.clear();
        mImageList.addAll(imageList);
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setOnLongClickListener(
            View.OnLongClickListener onLongClickListener) {
        this.mOnLongClickListener = onLongClickListener;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    /**
     * instantiateItem returns the page's root view as its key, so a page matches only its own
     * view.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Removes the root view that instantiateItem added and returned.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The page is added right away and filled later: the loader works asynchronously, and its
     * callbacks update the progress bar, LargeImageView and PhotoView captured from this page's
     * layout. A null entry yields an empty page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final Image mImage = mImageList.get(position);
        View root = View.inflate(mContext, R.layout.imagebrowser_list_item,
                null);
        final ProgressBar loading = (ProgressBar) root
                .findViewById(R.id.loading);
        final LargeImageView largeImageView = (LargeImageView) root
                .findViewById(R.id.largeImageView);
        final PhotoView photoView = (PhotoView) root
                .findViewById(R.id.pv_img);

        if (mImage != null) {

            // imgurl is used only when imageurl is empty.
            String displayImage = mImage.imageurl;
            if (TextUtils.isEmpty(displayImage)) {
                displayImage = mImage.imgurl;
            }
            // Local mode wraps imageurl itself as a file URI, replacing the choice made above.
            if (ImageBrowserModel.ImageSourceType.Local == mode) {
                displayImage = ImageDownloader.Scheme.FILE.wrap(mImage.imageurl);
            }
            // With no target view, the loaded bitmap arrives only through this listener, which
            // decides where it is shown.
            mImageLoader.loadImage(displayImage, mImageOptions,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            loading.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);

                            // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight
                            // without allocating pixels, giving the size of the file rather than
                            // of loadedImage.
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inJustDecodeBounds = true;
                            String imgFile = null;
                            // 这里已经可以加载到bitmap了,判断下是不是特大的
                            if (ImageBrowserModel.ImageSourceType.Local == mode) {
                                // Local URIs are turned back into a plain path; network images are
                                // looked up in the disk cache, and imgFile stays null if neither
                                // applies.
                                imgFile = ImageDownloader.Scheme.FILE.crop(imageUri);
                            } else if (mImageLoader.getDiskCache() != null
                                    && !TextUtils.isEmpty(imageUri)
                                    && mImageLoader.getDiskCache().get(imageUri) != null) {
                                imgFile = mImageLoader.getDiskCache().get(imageUri)
                                        .getAbsolutePath();
                            }

                            // Without an existing file the bounds cannot be read, so the else
                            // branch shows the loaded bitmap as is.
                            if (isFileValid(imgFile)) {
                                BitmapFactory.decodeFile(imgFile, opts);
                                int originWidth = opts.outWidth;
                                int originHeight = opts.outHeight;
                                // Tall images go to LargeImageView, which is given the file path
                                // instead of the decoded bitmap.
                                if (isLargeImage(originWidth, originHeight)) {
                                    largeImageView.setVisibility(View.VISIBLE);

                                    largeImageView.setImagePath(imgFile).build();
                                    if (mOnClickListener != null) {
                                        largeImageView.setOnClickListener(mOnClickListener);
                                    }
                                    if (mOnLongClickListener != null) {
                                        largeImageView
                                                .setOnLongClickListener(mOnLongClickListener);
                                    }
                                } else {
                                    // Example: a 2500-pixel-wide image on a 1080-pixel screen
                                    // gives a rate of about 2.31, so inSampleSize becomes 3 and
                                    // the file is decoded again at reduced size; an image no wider
                                    // than the screen uses loadedImage unchanged.
                                    int screenWidth = getScreenWidth(mContext);
                                    float minScaleRate = (float) originWidth
                                            / (float) screenWidth;
                                    if (minScaleRate > 1) {
                                        opts.inSampleSize = ((int) minScaleRate) + 1;
                                        // The second decode must load pixels, so the bounds-only
                                        // flag set earlier is cleared before decoding.
                                        opts.inJustDecodeBounds = false;
                                        opts.inPurgeable = true;
                                        opts.inInputShareable = true;
                                        // RGB_565 is forced only when DeviceUtils.hasICS() returns
                                        // false.
                                        if (!DeviceUtils.hasICS()) {
                                            opts.inPreferredConfig = Bitmap.Config.RGB_565;
                                        }
                                        Bitmap bmp = BitmapFactory.decodeFile(
                                                imgFile, opts);
                                        photoView.setImageBitmap(bmp);
                                    } else {
                                        photoView.setImageBitmap(loadedImage);
                                    }

                                    photoView.setVisibility(View.VISIBLE);
                                    if (mOnClickListener != null) {
                                        // Taps on the PhotoView are turned into calls to the
                                        // adapter's click listener, passing the tapped view.
                                        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                                            @Override
                                            public void onViewTap(View view, float v,
                                                                  float v1) {
                                                mOnClickListener.onClick(view);
                                            }
                                        });
                                    }
                                    if (mOnLongClickListener != null) {
                                        photoView
                                                .setOnLongClickListener(mOnLongClickListener);
                                    }
                                }
                            } else {
                                // With no local file, the bitmap delivered by the loader is shown,
                                // with the same listeners as in the other branch.
                                photoView.setImageBitmap(loadedImage);

                                photoView.setVisibility(View.VISIBLE);
                                if (mOnClickListener != null) {
                                    photoView
                                            .setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                                                @Override
                                                public void onViewTap(View view,
                                                                      float v, float v1) {
                                                    mOnClickListener.onClick(view);
                                                }
                                            });
                                }
                                if (mOnLongClickListener != null) {
                                    photoView
                                            .setOnLongClickListener(mOnLongClickListener);
                                }
                            }

                            // The progress bar is hidden after either view has been set up.
                            loading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                            loading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // The spinner is hidden first; then, if the item has a thumbnail URL
                            // whose file is already in the disk cache, that file is shown in the
                            // PhotoView, and otherwise the page stays blank.
                            super.onLoadingFailed(imageUri, view, failReason);
                            loading.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(mImage.thumbnailurl)) {
                                File imgFile = mImageLoader.getDiskCache().get(mImage.thumbnailurl);
                                if (imgFile != null && imgFile.exists()) {
                                    photoView.setImageURI(Uri.fromFile(imgFile));
                                    photoView.setVisibility(View.VISIBLE);
                                    if (mOnClickListener != null) {
                                        photoView
                                                .setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                                                    @Override
                                                    public void onViewTap(View view,
                                                                          float v, float v1) {
                                                        mOnClickListener.onClick(view);
                                                    }
                                                });
                                    }
                                    if (mOnLongClickListener != null) {
                                        photoView
                                                .setOnLongClickListener(mOnLongClickListener);
                                    }
                                }
                            }
                        }
                    }
            );
        }

        // The root is added even when the image is null or still loading; destroyItem removes it.
        container.addView(root);
        return root;
    }

    /**
     * 判断是不是特别大的图片
     */
    private boolean isLargeImage(int originWidth, int originHeight) {
        // Compares aspect ratios: on a 1080x1920 screen (ratio about 1.78) a 1000x3000 image
        // (ratio 3.0) counts as large, while a 1000x1500 image (1.5) does not. A width that is not
        // positive, as when bounds could not be read, returns false and avoids dividing by zero.
        if (originWidth > 0
                && (float) originHeight / (float) originWidth > (float) getScreenHeight(mContext)
                / (float) getScreenWidth(mContext)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only for a non-empty path that names an existing file.
     */
    private boolean isFileValid(String filePath) {
        boolean isValid = false;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file != null && file.exists()) {
                isValid = true;
            }
        }

        return isValid;
    }

    /**
     * 获取手机屏幕有效宽度，单位像素
     *
     * @param context 上下文环境
     * @return 当前手机屏幕有效宽度
     */
    private static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * 获取手机屏幕有效高度，单位像素
     *
     * @param context 上下文环境
     * @return 当前手机屏幕有效高度
     */
    private static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }
}
