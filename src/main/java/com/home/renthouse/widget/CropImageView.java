/*
 * Shows a bitmap scaled to fit the view and lets the user drag a crop rectangle over it, or resize
 * the rectangle from its corners, optionally at a fixed aspect ratio. The rectangle is kept in
 * bitmap pixels. onDraw maps it through the image matrix into view coordinates, and onTouchEvent
 * maps each touch back through the inverted matrix, so both use the same scaling. Changing the
 * bitmap, the ratio or the ratio mode recenters the rectangle through resetCrop, and
 * getCroppedImage cuts the stored rectangle out of the original bitmap.
 */
package com.home.renthouse.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 图片裁剪控件：显示图片和可拖动、可拖角缩放的裁剪框，裁剪框可固定宽高比
 */
public class CropImageView extends ImageView {
    private Bitmap mBitmap;
    /** 裁剪框，图片像素坐标 */
    private final RectF mCrop = new RectF();
    /**
     * View-coordinate copy of mCrop, refreshed on each onDraw. ACTION_DOWN hit-tests corners
     * against it, so corner grabbing uses the rectangle as it was last drawn.
     */
    private final RectF mViewCrop = new RectF();
    /**
     * Inverse of the image matrix, recomputed on every touch event. resize also reuses it to turn
     * the on-screen minimum size into bitmap pixels.
     */
    private final Matrix mInverse = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Aspect ratio as width part to height part; it only takes effect while mFixedRatio is true.
     */
    private int mRatioX = 1;
    private int mRatioY = 1;
    private boolean mFixedRatio;
    /** 0：不显示辅助线；1：拖动时显示；2：一直显示 */
    private int mGuidelines;
    /**
     * mMoving and mResizing are set on ACTION_DOWN and cleared on up or cancel, and at most one of
     * them is true. In guideline mode 1 they also decide whether the grid is drawn.
     */
    private boolean mMoving;
    private boolean mResizing;
    /**
     * mLastX/mLastY hold the previous touch in bitmap pixels for move deltas. mAnchorX/mAnchorY
     * hold the corner opposite the grabbed one, which stays fixed while resizing.
     */
    private float mLastX, mLastY, mAnchorX, mAnchorY;
    /**
     * Grabbed edge on each axis: 1 for right or bottom, -1 for left or top, 0 for none.
     */
    private int mDirX, mDirY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image matrix this scale type produces is what onDraw and onTouchEvent use to convert
        // between view and bitmap coordinates.
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The bitmap is stored before resetCrop runs, because resetCrop sizes the rectangle from
        // it.
        mBitmap = bm;
        super.setImageBitmap(bm);
        resetCrop();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mRatioX = aspectRatioX;
        mRatioY = aspectRatioY;
        resetCrop();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        mFixedRatio = fixAspectRatio;
        resetCrop();
    }

    public void setGuidelines(int guidelines) {
        mGuidelines = guidelines;
        invalidate();
    }

    /**
     * @return 裁剪框内的图片（原图像素）
     */
    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }
        // Rounds the rectangle to whole pixels and clamps it so createBitmap stays inside the
        // bitmap, with width and height at least 1. Example: in a 100-wide bitmap, a crop with
        // left 90.4 and width 12 gives left 90 and width min(12, 10) = 10.
        int left = Math.max(0, Math.round(mCrop.left));
        int top = Math.max(0, Math.round(mCrop.top));
        int width = Math.max(1, Math.min(Math.round(mCrop.width()), mBitmap.getWidth() - left));
        int height = Math.max(1, Math.min(Math.round(mCrop.height()), mBitmap.getHeight() - top));
        return Bitmap.createBitmap(mBitmap, left, top, width, height);
    }

    private void resetCrop() {
        if (mBitmap == null) {
            return;
        }
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        if (mFixedRatio) {
            // With a fixed ratio, the side that is too long is shrunk. Example: a 400x300 bitmap
            // at 1:1 has 400 > 300, so w becomes 300. Scaling both sides by 0.8 gives 240, so the
            // square runs from (80,30) to (320,270).
            if (w * mRatioY > h * mRatioX) {
                w = h * mRatioX / mRatioY;
            } else {
                h = w * mRatioY / mRatioX;
            }
        }
        w *= 0.8f;
        h *= 0.8f;
        mCrop.set((mBitmap.getWidth() - w) / 2, (mBitmap.getHeight() - h) / 2, (mBitmap.getWidth() + w) / 2, (mBitmap.getHeight() + h) / 2);
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        // The image matrix does not include padding, so the mapped rectangle is shifted by the
        // padding to reach view coordinates.
        getImageMatrix().mapRect(mViewCrop, mCrop);
        mViewCrop.offset(getPaddingLeft(), getPaddingTop());
        float l = mViewCrop.left, t = mViewCrop.top, r = mViewCrop.right, b = mViewCrop.bottom;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99000000);
        // Four bands, above, below, left and right, darken everything outside the crop without
        // covering it.
        canvas.drawRect(0, 0, getWidth(), t, mPaint);
        canvas.drawRect(0, b, getWidth(), getHeight(), mPaint);
        canvas.drawRect(0, t, l, b, mPaint);
        canvas.drawRect(r, t, getWidth(), b, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        // Guidelines split the crop into thirds. Mode 2 draws them always; mode 1 draws them only
        // during a move or resize.
        if (mGuidelines == 2 || (mGuidelines == 1 && (mMoving || mResizing))) {
            mPaint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(l + (r - l) * i / 3, t, l + (r - l) * i / 3, b, mPaint);
                canvas.drawLine(l, t + (b - t) * i / 3, r, t + (b - t) * i / 3, mPaint);
            }
        }
        mPaint.setStrokeWidth(dp(2));
        canvas.drawRect(mViewCrop, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || !isEnabled()) {
            return false;
        }
        // The touch is taken out of the padding, then mapped through the inverted matrix into
        // bitmap pixels.
        getImageMatrix().invert(mInverse);
        float[] pt = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        mInverse.mapPoints(pt);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                float radius = dp(24);
                // Edge tests use raw view coordinates against the last drawn rectangle with a 24dp
                // radius. Right and bottom win when both edges of an axis are in range. Resizing
                // needs both axes in range, i.e. a corner. A touch near only one edge falls
                // through to moving if it lies inside the rectangle.
                mDirX = Math.abs(event.getX() - mViewCrop.right) < radius ? 1 : Math.abs(event.getX() - mViewCrop.left) < radius ? -1 : 0;
                mDirY = Math.abs(event.getY() - mViewCrop.bottom) < radius ? 1 : Math.abs(event.getY() - mViewCrop.top) < radius ? -1 : 0;
                mResizing = mDirX != 0 && mDirY != 0;
                mMoving = !mResizing && mCrop.contains(pt[0], pt[1]);
                // The anchor is the opposite corner: grabbing the right edge (mDirX 1) keeps the
                // left edge fixed.
                mAnchorX = mDirX > 0 ? mCrop.left : mCrop.right;
                mAnchorY = mDirY > 0 ? mCrop.top : mCrop.bottom;
                // Stops parent views such as scroll containers from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMoving) {
                    // The move delta is clamped so the rectangle never leaves the bitmap. Example:
                    // with left at 10, a drag of -25 px gives dx = -10.
                    float dx = Math.max(-mCrop.left, Math.min(pt[0] - mLastX, mBitmap.getWidth() - mCrop.right));
                    float dy = Math.max(-mCrop.top, Math.min(pt[1] - mLastY, mBitmap.getHeight() - mCrop.bottom));
                    mCrop.offset(dx, dy);
                } else if (mResizing) {
                    resize(pt[0], pt[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoving = false;
                mResizing = false;
                break;
            default:
                break;
        }
        // Recorded for every action, including DOWN, so the first MOVE measures from the press
        // point.
        mLastX = pt[0];
        mLastY = pt[1];
        invalidate();
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private void resize(float x, float y) {
        // The room from the anchor to the bitmap edge in the drag direction caps the size.
        float maxW = mDirX > 0 ? mBitmap.getWidth() - mAnchorX : mAnchorX;
        float maxH = mDirY > 0 ? mBitmap.getHeight() - mAnchorY : mAnchorY;
        // The minimum side is 40dp converted to bitmap pixels, but never more than the available
        // room.
        float min = Math.min(mInverse.mapRadius(dp(40)), Math.min(maxW, maxH));
        // The distance from the anchor times the direction gives the size along the drag. Dragging
        // past the anchor makes it negative, and it is then raised to min.
        float w = Math.min(Math.max((x - mAnchorX) * mDirX, min), maxW);
        float h = Math.min(Math.max((y - mAnchorY) * mDirY, min), maxH);
        if (mFixedRatio) {
            // Width takes the larger of itself and the width implied by height, capped so height
            // stays within maxH. Example at 4:3 with w 100, h 90, maxW 200, maxH 120: 90*4/3 =
            // 120, the cap is min(200, 160), so w is 120 and h is 90.
            w = Math.min(Math.max(w, h * mRatioX / mRatioY), Math.min(maxW, maxH * mRatioX / mRatioY));
            h = w * mRatioY / mRatioX;
        }
        // The rectangle is rebuilt outward from the fixed anchor.
        float left = mDirX > 0 ? mAnchorX : mAnchorX - w;
        float top = mDirY > 0 ? mAnchorY : mAnchorY - h;
        mCrop.set(left, top, left + w, top + h);
    }
}
