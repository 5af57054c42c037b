/*
 * Stand-in for the pull-to-refresh library's base (not served with setAutoRefresh/setAutoLoadMore/
 * setHasMore): a vertical layout holding the refreshable view between a "refreshing" line and a
 * "loading more" line, hidden while idle. A pull down at the top (not in MANUAL_REFRESH_ONLY) or
 * setAutoRefresh() starts a refresh and calls the listener at once; setAutoLoadMore() calls
 * onPullUpToRefresh once, only while it has more and is idle. onRefreshComplete() and setHasMore()
 * end either. A refresh sets has-more again until the caller says otherwise.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode { PULL_FROM_START, MANUAL_REFRESH_ONLY }

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private static final int IDLE = 0, REFRESHING = 1, LOADING_MORE = 2;
	private final TextView mHeader, mFooter;
	private final T mRefreshableView;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mListener;
	private OnRefreshListener2<T> mListener2;
	private int mState = IDLE;
	private boolean mHasMore = true;
	private float mDownY = -1;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeader = addLine(context, "正在刷新…");
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mFooter = addLine(context, "正在加载更多…");
	}

	private TextView addLine(Context context, String text) {
		TextView line = new TextView(context);
		line.setText(text);
		line.setGravity(Gravity.CENTER);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		line.setPadding(pad, pad, pad, pad);
		line.setVisibility(GONE);
		addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return line;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its start, so that a pull down refreshes. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener2 = listener;
	}

	public void setAutoRefresh() {
		mHasMore = true;
		setState(REFRESHING);
		if (mListener != null) {
			mListener.onRefresh(this);
		} else if (mListener2 != null) {
			mListener2.onPullDownToRefresh(this);
		}
	}

	public void setAutoLoadMore() {
		if (mHasMore && mState == IDLE && mListener2 != null) {
			setState(LOADING_MORE);
			mListener2.onPullUpToRefresh(this);
		}
	}

	public void onRefreshComplete() {
		setState(IDLE);
	}

	public void setHasMore(boolean hasMore) {
		mHasMore = hasMore;
		setState(IDLE);
	}

	private void setState(int state) {
		mState = state;
		mHeader.setVisibility(state == REFRESHING ? VISIBLE : GONE);
		mFooter.setVisibility(state == LOADING_MORE ? VISIBLE : GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = (mMode != Mode.MANUAL_REFRESH_ONLY && mState == IDLE && isReadyForPull()) ? ev.getY() : -1;
			return handled || mDownY >= 0;
		case MotionEvent.ACTION_UP:
			float pull = 60 * getResources().getDisplayMetrics().density;
			if (mDownY >= 0 && ev.getY() - mDownY > pull && isReadyForPull()) {
				setAutoRefresh();
			}
			mDownY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			mDownY = -1;
			break;
		}
		return handled;
	}
}
