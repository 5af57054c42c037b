/* Stand-in for ViewPagerIndicator's FixedIndicatorView: a horizontal row of the adapter's tab views. */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the adapter's tab views in a row; a tap moves the pager within its current block of count
 * pages.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

	public FixedIndicatorView(Context context) {
		super(context);
	}

	public FixedIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTabs(IndicatorViewPager.IndicatorViewPagerAdapter adapter, final ViewPager pager) {
		removeAllViews();
		final int count = adapter.getIndicatorCount();
		for (int i = 0; i < count; i++) {
			final int tab = i;
			View view = adapter.getViewForTab(i, null, this);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int current = pager.getCurrentItem();
					// For example, with count 3, a tap on tab 2 from page 7 gives 7 - 1 + 2 = 8.
					pager.setCurrentItem(current - current % count + tab);
				}
			});
			addView(view);
		}
		if (count > 0) {
			setCurrentItem(pager.getCurrentItem() % count, false);
		}
	}

	@Override
	public void setCurrentItem(int item, boolean anim) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == item);
		}
	}
}
