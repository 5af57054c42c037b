/*
 * Lets the user crop a picture into a square and makes the result their avatar. The picture path
 * comes in the launching intent; initData decodes it through loadBitmap, which downscales it to
 * the screen bounds and applies the EXIF rotation, and shows it in the fixed 1:1 crop view.
 * Tapping the title button crops, scales to a 640 square and JPEG-compresses the image. It then
 * saves a copy to the disk cache, which sets pathP, and uploads the bytes with pathP. A non-empty
 * returned URL triggers a second request that stores that URL as the user's avatar. saveMyBitmap
 * must run before uploadImage because the upload reads pathP.
 */
package com.home.renthouse.user.uploadimage;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.home.renthouse.AppApplication;
import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.base.controller.UpdateViewCallback;
import com.home.renthouse.controller.UserController;
import com.home.renthouse.model.UserResponse;
import com.home.renthouse.utils.BitmapUtil;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.DeviceInfoUtil;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.UserUtil;
import com.home.renthouse.widget.CropImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * 图片裁剪
 */
public class UserInfoCropperActivity extends BaseActivity {
    /**
     * Bundle keys for the aspect ratio fields; 10 by 10 is a square crop.
     */
    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";

    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;

    /**
     * These fields are saved and restored across recreation, but initView sets the crop view's
     * ratio from the constant, not from them.
     */
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;

    CropImageView cropImageView;
    private Bitmap sourceImage;
    private Button cropButton;
    private Bitmap mCroppedBit;

    AppApplication application;

    public com.nostra13.universalimageloader.core.ImageLoader mImageLoader;


    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt(ASPECT_RATIO_X, mAspectRatioX);
        bundle.putInt(ASPECT_RATIO_Y, mAspectRatioY);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Bundle.getInt yields 0 for a missing key.
        mAspectRatioX = bundle.getInt(ASPECT_RATIO_X);
        mAspectRatioY = bundle.getInt(ASPECT_RATIO_Y);
    }

    private UserController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTitle(R.layout.activity_sns_edit_photoview);
        controller = new UserController();
        initTitle();
        initView();
        initData();
        initEvent();

        // Read after the init calls, so none of them can depend on type; defaults to 0.
        type = getIntent().getIntExtra("type", 0);
        DebugLog.v("type = "+type);
    }

    private void initTitle() {
        setTitleContent("编辑头像");
        cropButton = getTitleRightButton();
        cropButton.setVisibility(View.VISIBLE);
        cropButton.setText("使用");
    }

    private void initView() {
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);

        // Equal sides with a fixed ratio keep the crop rectangle square, matching the square
        // output of centerSquareScaleBitmap.
        cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES, DEFAULT_ASPECT_RATIO_VALUES);
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setGuidelines(1);
    }

    /**
     * Screen size in pixels, used as the decode bounds in loadBitmap; initData must fill these
     * before it calls loadBitmap.
     */
    int height = 0;
    int width = 0;

    private void initData() {
        height = DeviceInfoUtil.getScreenHeight(this);
        width = DeviceInfoUtil.getScreenWidth(this);

        mImageLoader = ImageLoader.getInstance();
        // 图片处理
        Intent data = getIntent();
        if (data != null) {
            // If the extra is missing or empty, nothing is loaded and sourceImage stays null.
            String path = data.getStringExtra("SNS_IMAGES_SELECTE_COMPLETE");
            if (!TextUtils.isEmpty(path)) {
                sourceImage = loadBitmap(path, true);
                cropImageView.setImageBitmap(sourceImage);
            }
        }
        application = AppApplication.getInstance();
    }

    private void initEvent() {
        cropButton.setOnClickListener(mCroppedListener);
    }

    @SuppressLint("NewApi")
    private View.OnClickListener mCroppedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (UserInfoCropperActivity.this != null) {
                mProgressDialog = ProgressDialog.show(UserInfoCropperActivity.this, null,
                        "图片处理中...");
                mCroppedBit = cropImageView.getCroppedImage();
                // A crop with either side at most 640 comes back unchanged; a null crop gives
                // null, which onFinish handles by only dismissing the dialog.
                Bitmap bit = centerSquareScaleBitmap(mCroppedBit, 640);

                // 图片裁减处理回调
                callback.onFinish(bit);
            }
        }
    };

    @SuppressLint("NewApi")
    CutPhotoCallbace callback = new CutPhotoCallbace() {
        @Override
        public void onStart() {
        }

        @Override
        public void onFinish(Bitmap cut) {
            // getRowBytes times getHeight is the pixel buffer size in bytes; a null or empty
            // bitmap skips the upload.
            if (cut != null && (cut.getRowBytes() * cut.getHeight()) > 0) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // 50 << 20 is 52,428,800 bytes. A 640 by 640 bitmap at 4 bytes per pixel is 2560
                // by 640, or 1,638,400 bytes, so it is compressed at quality 100.
                if ((cut.getRowBytes() * cut.getHeight()) > (50 << 20)) {
                    cut.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                } else {
                    cut.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                }
                // saveMyBitmap assigns pathP before opening the file, so pathP holds the new path
                // even when the file cannot be created; an IOException is only logged and the
                // upload still goes ahead.
                try {
                    /**
                     * 保存图片到本地缓存目录，路径随上传一起提交
                     */
                    UserInfoCropperActivity.this.saveMyBitmap(cut);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // 转换为byte数组
                byte[] bitmapByte = baos.toByteArray();

                // 1.上传用户头像
                controller.uploadImage(new UpdateViewCallback<String>() {

                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onPostExecute(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            // Kept in a field so ShowUserUpdateViewCallBack can store it locally
                            // once the server confirms the change.
                            avatarUrl = result;

                            // 2.更新用户头像url
                            controller.updateUserAvatar(
                                    new ShowUserUpdateViewCallBack(), UserUtil.getUserToken(),
                                    avatarUrl);
                        } else {
                            // An empty URL ends the screen with a failure toast, though the result
                            // code is still RESULT_OK.
                            mProgressDialog.dismiss();
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            ToastUtil.showMessage(UserInfoCropperActivity.this,
                                    "网络不好，头像修改失败，稍后尝试!");
                            finish();
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        mProgressDialog.dismiss();
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        ToastUtil.showMessage(UserInfoCropperActivity.this,
                                "网络不好，头像修改失败，稍后尝试!");
                        finish();
                    }

                    @Override
                    public void onCancelled() {
                    }

                }, pathP, bitmapByte);
            } else {
                mProgressDialog.dismiss();
            }
        }
    };

    private ProgressDialog mProgressDialog;
    /** 用户头像url */
    private String avatarUrl;
    /** 头像更新类型 */
    private int type;

    /**
     * Handles the second request. Only a response code of "1" counts as success; it saves the URL
     * and finishes. Any other code leaves the screen open, so the user can tap again. An exception
     * finishes the screen.
     */
    private class ShowUserUpdateViewCallBack extends CommonUpdateViewCallback<UserResponse> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(UserResponse result) {
            mProgressDialog.dismiss();
            if (result != null && TextUtils.equals(result.code, "1")) {
                ToastUtil.showMessage(UserInfoCropperActivity.this, "头像修改成功!");
                UserUtil.saveUserAvatar(avatarUrl);
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.showMessage(UserInfoCropperActivity.this, "头像修改失败!");
            }
        }

        @Override
        public void onException(Exception e) {
            mProgressDialog.dismiss();
            ToastUtil.showMessage(UserInfoCropperActivity.this, "头像修改失败!");
            finish();
        }
    }

    /**
     * Only onFinish is invoked in this class, from the crop button listener.
     */
    interface CutPhotoCallbace {
        public void onStart();

        public void onFinish(Bitmap cut);
    }

    /**
     * Path of the most recent saveMyBitmap output, passed along with the image bytes to
     * uploadImage.
     */
    String pathP;

    /** 配置相关文件 */
    private final String PIC_NAME = "bitauto";
    private String cameraPath;

    /**
     * Writes the bitmap as a quality 50 JPEG under renthouse/bitauto in the disk cache dir,
     * creating the directories if needed. The name follows yyyyMMdd_HHmmss, so two saves within
     * the same second use the same file name.
     */
    public void saveMyBitmap(Bitmap mBitmap) throws IOException {
        File files = BitmapUtil.getDiskCacheDir(this, "renthouse" + File.separator
                + PIC_NAME);
        cameraPath = files.getAbsolutePath();
        if (!files.exists()) {
            files.mkdirs();
        }
        CharSequence format = DateFormat.format("yyyyMMdd_HHmmss",
                Calendar.getInstance(Locale.CHINA));
        String filename = format + ".jpg";
        String newPath = cameraPath + "/" + filename;
        pathP = newPath;
        try {
            FileOutputStream fOut = new FileOutputStream(newPath);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            // 文件无法创建时不保存
        }

    }

    /**
     * 等比缩放bitmap，缩放的尺寸为bitmap的短边为指定值，丢弃长边超出的部分都。最终得到的bitmap宽高都为指定数值
     *
     * @param src
     *            源图
     * @param minLength
     *            边长
     * @return 新图
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap src, int minLength) {
        // A null source or a non-positive side yields null.
        if (null == src || minLength <= 0)
            return null;
        int width = src.getWidth();
        int height = src.getHeight();
        // The source is returned as is, possibly non-square, when either side is already no longer
        // than minLength.
        if (width <= minLength || height <= minLength)
            return src;
        // The short side is scaled to minLength and the long side in proportion. For 1280 by 960
        // with 640, 640 * 1280 / 960 = 853 by integer division, giving 853 by 640.
        int longerEdge = minLength * Math.max(width, height) / Math.min(width, height);
        int scaledWidth = width > height ? longerEdge : minLength;
        int scaledHeight = width > height ? minLength : longerEdge;
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createScaledBitmap(src, scaledWidth, scaledHeight, true);
            // Centers the square window on the long side; for 853 by 640, x is (853 - 640) / 2 =
            // 106 and y is 0.
            int xTopLeft = (scaledWidth - minLength) / 2;
            int yTopLeft = (scaledHeight - minLength) / 2;
            Bitmap result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, minLength,
                    minLength);
            scaledBitmap.recycle();
            return result;
        } catch (Exception e) {
            if (scaledBitmap != null) {
                scaledBitmap.recycle();
            }
        }
        return null;
    }


    /**
     * Scales each axis on its own to exactly newWidth by newHeight, so the aspect ratio may
     * change; 200 by 100 to 100 by 100 uses factors 0.5 and 1.0.
     */
    protected Bitmap scaleImg(Bitmap bm, int newWidth, int newHeight) {
        // load the origial Bitmap
        int width = bm.getWidth();
        int height = bm.getHeight();

        int newWidth1 = newWidth;
        int newHeight1 = newHeight;

        float scaleWidth = ((float) newWidth1) / width;
        float scaleHeight = ((float) newHeight1) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;

    }

    public Bitmap convertToBitmap(String path, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();  

        // 设置为ture只获取图片大小
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // 返回为空
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int longer = 0;
        int heigth = opts.outHeight;
        int shorter = 0;
        // The shorter side is checked against w and the longer against h, which treats the bounds
        // as portrait whatever the image orientation.
        if (width >= heigth) {
            longer = width;
            shorter = heigth;
        } else {
            longer = heigth;
            shorter = width;
        }
        // 缩放比
        float scaleWidth = 0.f, scaleHeight = 0.f;
        // The image fits inside w by h and is scaled up by one factor for both axes. For a 300x400
        // image with w 1080 and h 1920, the factors are 3.6 and 4.8, and 3.6 is used.
        if (shorter <= w && longer <= h) {
            // 短边对应宽，长边对应高
            int widthScale = w;
            int heightScale = h;
            // A square image uses only w / side, so 500 by 500 with w 1080 becomes 1080 by 1080
            // regardless of h.
            if (longer != shorter) {
                scaleWidth = Math.min((float) widthScale / shorter, (float) heightScale / longer);
                scaleHeight = scaleWidth;
            }
            else{
                scaleWidth = ((float) w) / shorter;
                scaleHeight = scaleWidth;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap bmR = BitmapFactory.decodeFile(path);

            return Bitmap.createBitmap(bmR, 0, 0, bmR.getWidth(), bmR.getHeight(),
                    matrix, true);
        }
        // 计算出这次要缩小的比例
        float scaledWidth = (float) shorter / w;
        float scaledHeight = (float) longer / h;


        // decode第二次时,将ture改为false
        opts.inJustDecodeBounds = false;
        // 设置缩小比例
        float scaledValue = 1.f;
        if (scaledWidth >= scaledHeight) {
            scaledValue = scaledWidth;
        } else {
            scaledValue = scaledHeight;
        }
        // The cast truncates, so a ratio between 1 and 2 gives 1 and decodes at full size. For
        // example, 1200 by 1600 gives 1200 / 1080 = 1.11, so no reduction.
        opts.inSampleSize = (int) scaledValue;
        // 重新读入图片
        Bitmap bm = BitmapFactory.decodeFile(path, opts);

        return Bitmap.createScaledBitmap(bm, bm.getWidth(), bm.getHeight(), true);
    }

    /**
     * Decodes at full size with no bounding or rotation.
     */
    public static Bitmap loadBitmap(String imgpath) {
        return BitmapFactory.decodeFile(imgpath);
    }

    /**
     * Both branches decode within the screen bounds. When adjustOritation is true, the EXIF
     * orientation is also applied after the downscale, so the rotation works on the smaller
     * bitmap.
     */
    public Bitmap loadBitmap(String imgpath, boolean adjustOritation) {
        Bitmap bm;
        if (!adjustOritation) {
            bm = convertToBitmap(imgpath, this.width, this.height);
        } else {
            bm = convertToBitmap(imgpath, this.width, this.height);
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(imgpath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            int digree = 0;
            // An unreadable file leaves exif null, and then no rotation is applied.
            if (exif != null) {
                int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                // Only the three pure rotations are handled; mirrored or transposed orientations
                // fall to default and are left as decoded.
                switch (ori) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        digree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        digree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        digree = 270;
                        break;
                    default:
                        break;
                }
            }
            // A 90 or 270 degree turn swaps the dimensions, so 1080 by 810 becomes 810 by 1080.
            if (digree != 0) {
                // 旋转图片
                Matrix m = new Matrix();
                m.postRotate(digree);
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            }
        }
        return bm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sourceImage is null when no path arrived in the intent, hence the check.
        if (sourceImage != null)
            sourceImage.recycle();
    }
}
