/*
 * Draws one dot per page of a ViewPager's adapter, centered in the view, with the current page's
 * dot in the selected state. Instead of a page-change listener, it registers a pre-draw listener
 * while attached. That listener invalidates the view whenever the pager's current item differs
 * from the one last drawn. The measured size is the dot drawable's intrinsic size, or 8dp when
 * that is not positive, times the page count, plus spacing and padding.
 */
package com.home.renthouse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * ViewPager页码指示器：每页画一个点，当前页的点为selected状态。
 * 通过ViewTreeObserver跟随页码变化，不占用ViewPager的OnPageChangeListener
 */
public class PageIndicatorDrawable extends View implements ViewTreeObserver.OnPreDrawListener {
    private Drawable mDotDrawable;
    private int mDotSpace;
    private ViewPager mViewPager;
    /**
     * Page index shown by the last onDraw; the starting -1 makes the first pre-draw with a pager
     * trigger a redraw.
     */
    private int mDrawnItem = -1;

    public PageIndicatorDrawable(Context context) {
        super(context);
    }

    public PageIndicatorDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotDrawable(Drawable drawable) {
        mDotDrawable = drawable;
        requestLayout();
        invalidate();
    }

    /**
     * @param space 点之间的间距(dp)
     */
    public void setDotSpace(int space) {
        // Converts dp to pixels, rounded to the nearest pixel.
        mDotSpace = (int) (space * getResources().getDisplayMetrics().density + 0.5f);
        requestLayout();
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        requestLayout();
        invalidate();
    }

    private int getCount() {
        // Zero when there is no pager or no adapter, which makes both measuring and drawing skip
        // the dots.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    private int dotSize(int intrinsic) {
        // Drawables such as plain colors report -1, so non-positive sizes fall back to 8dp.
        return intrinsic > 0 ? intrinsic : (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onPreDraw() {
        // Runs before each draw pass of the window. Invalidating only on a page change avoids
        // redrawing every frame, and returning true lets the draw continue.
        if (mViewPager != null && mViewPager.getCurrentItem() != mDrawnItem) {
            invalidate();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (mDotDrawable != null && count > 0) {
            // Example: 3 dots of 16 px with an 8 px space give 3*16 + 2*8 = 64 px plus padding.
            width += count * dotSize(mDotDrawable.getIntrinsicWidth()) + (count - 1) * mDotSpace;
            height += dotSize(mDotDrawable.getIntrinsicHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (mDotDrawable == null || count == 0) {
            return;
        }
        mDrawnItem = mViewPager.getCurrentItem();
        int dotWidth = dotSize(mDotDrawable.getIntrinsicWidth());
        int dotHeight = dotSize(mDotDrawable.getIntrinsicHeight());
        // The starting left edge centers the row of dots across the full view width.
        int left = (getWidth() - count * dotWidth - (count - 1) * mDotSpace) / 2;
        int top = (getHeight() - dotHeight) / 2;
        for (int i = 0; i < count; i++) {
            // One drawable is reused for every dot, so its state and bounds are set again before
            // each draw.
            mDotDrawable.setState(i == mDrawnItem ? SELECTED_STATE_SET : EMPTY_STATE_SET);
            mDotDrawable.setBounds(left, top, left + dotWidth, top + dotHeight);
            mDotDrawable.draw(canvas);
            left += dotWidth + mDotSpace;
        }
    }
}
