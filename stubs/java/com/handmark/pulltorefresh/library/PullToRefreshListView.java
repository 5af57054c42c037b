/*
 * Stand-in for the pull-to-refresh library's list: a PullToRefreshBase around a ListView
 * made from the same XML attributes (id android.R.id.list). Adapter, item clicks, scroll listener
 * and empty view go to that list. While its last row shows, it calls the OnLastItemVisibleListener
 * and then setAutoLoadMore().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	private AbsListView.OnScrollListener mOnScrollListener;
	private OnLastItemVisibleListener mOnLastItemVisibleListener;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context, attrs);
		list.setId(android.R.id.list);
		list.setVisibility(VISIBLE);
		list.setPadding(0, 0, 0, 0);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mOnScrollListener != null) {
					mOnScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
				if (mOnScrollListener != null) {
					mOnScrollListener.onScroll(view, first, visibleCount, totalCount);
				}
				// In this stub, onLastItemVisible runs on every onScroll callback while the last
				// row shows. The library's PullToRefreshListView calls it only once scrolling
				// comes to rest, with the last or next-to-last item in view.
				if (totalCount > 0 && first + visibleCount >= totalCount) {
					if (mOnLastItemVisibleListener != null) {
						mOnLastItemVisibleListener.onLastItemVisible();
					}
					setAutoLoadMore();
				}
			}
		});
		return list;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView list = getRefreshableView();
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}

	public void setEmptyView(View emptyView) {
		getRefreshableView().setEmptyView(emptyView);
	}
}
