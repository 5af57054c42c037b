/*
 * Advances a ViewPager one page per interval through main-thread handler messages, jumps back to
 * the first page after the last, and pauses while a finger is down. startAutoScroll and
 * stopAutoScroll keep at most one message pending. Each handled message schedules the next, so the
 * cycle runs until it is stopped.
 */
package com.home.renthouse.widget.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager：每隔interval翻到下一页，到最后一页后回到第一页，触摸时暂停
 */
public class AutoScrollViewPager extends ViewPager implements Handler.Callback {
    private static final int MSG_SCROLL = 0;
    /**
     * Bound to the main looper so setCurrentItem runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this);
    /**
     * Delay between page turns, in milliseconds.
     */
    private long mInterval = 1500;
    private boolean mAutoScroll;
    /**
     * Marks that a touch paused scrolling, so lifting the finger restarts it only if it was
     * running at the press.
     */
    private boolean mStopByTouch;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        // Removing first keeps a single pending message, so repeated starts do not speed up
        // paging.
        mHandler.removeMessages(MSG_SCROLL);
        mHandler.sendEmptyMessageDelayed(MSG_SCROLL, mInterval);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeMessages(MSG_SCROLL);
    }

    @Override
    public boolean handleMessage(Message msg) {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 1) {
            int next = getCurrentItem() + 1;
            // Moves forward with animation, and jumps to the first page without animation.
            // Example: with 3 pages on item 2, next is 3, so item 0 is set instantly.
            setCurrentItem(next < count ? next : 0, next < count);
        }
        // Rescheduled even with fewer than two pages, so paging begins once the adapter fills.
        mHandler.sendEmptyMessageDelayed(MSG_SCROLL, mInterval);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN && mAutoScroll) {
            mStopByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mStopByTouch) {
            mStopByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }
}
