/*
 * Stand-in for ViewPagerIndicator's IndicatorViewPager: binds an Indicator's tabs to a
 * ViewPager. The pager's pages come from the adapter's getViewForPage (recycled as convertView),
 * the indicator shows getIndicatorCount() tabs, and the tab at (page % tab count) follows the
 * selected page. It takes the pager's only OnPageChangeListener.
 */
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class IndicatorViewPager {

	public interface OnIndicatorPageChangeListener {
		void onIndicatorPageChange(int preItem, int currentItem);
	}

	private final Indicator mIndicator;
	private final ViewPager mViewPager;
	private IndicatorViewPagerAdapter mAdapter;
	private OnIndicatorPageChangeListener mListener;
	private int mCurrentItem;

	public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
		mIndicator = indicator;
		mViewPager = viewPager;
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				int preItem = mCurrentItem;
				mCurrentItem = position;
				int tabs = mAdapter == null ? 0 : mAdapter.getIndicatorCount();
				if (tabs > 0) {
					mIndicator.setCurrentItem(position % tabs, true);
				}
				if (mListener != null) {
					mListener.onIndicatorPageChange(preItem, position);
				}
			}
		});
	}

	public void setAdapter(final IndicatorViewPagerAdapter adapter) {
		mAdapter = adapter;
		adapter.mHost = this;
		mViewPager.setAdapter(new PagerAdapter() {
			private final ArrayList<View> mRecycled = new ArrayList<View>();

			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View convertView = mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1);
				View view = adapter.getViewForPage(position, convertView, container);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
				mRecycled.add((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}
		});
		mCurrentItem = mViewPager.getCurrentItem();
		mIndicator.setTabs(adapter, mViewPager);
	}

	public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
		mListener = listener;
	}

	private void refresh() {
		mViewPager.getAdapter().notifyDataSetChanged();
		mIndicator.setTabs(mAdapter, mViewPager);
	}

	/** The pages and tabs that an IndicatorViewPager shows; getCount() may exceed the tab count (a looping banner). */
	public static abstract class IndicatorViewPagerAdapter {
		private IndicatorViewPager mHost;

		public abstract int getCount();

		public abstract int getIndicatorCount();

		public abstract View getViewForTab(int position, View convertView, ViewGroup container);

		public abstract View getViewForPage(int position, View convertView, ViewGroup container);

		public void notifyDataSetChanged() {
			if (mHost != null) {
				mHost.refresh();
			}
		}
	}

	/** Fragment pages with tab views; no caller attaches one to an IndicatorViewPager. */
	public static abstract class IndicatorFragmentPagerAdapter {

		public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
		}

		public abstract int getCount();

		public abstract View getViewForTab(int position, View convertView, ViewGroup container);

		public abstract Fragment getFragmentForPage(int position);
	}
}
