/* Stand-in for ViewPagerIndicator's Indicator: a tab strip that an IndicatorViewPager fills. */
package com.shizhefei.view.indicator;

import android.support.v4.view.ViewPager;

public interface Indicator {
	/** Shows the adapter's getIndicatorCount() tab views; a tapped tab selects its page on the pager. */
	void setTabs(IndicatorViewPager.IndicatorViewPagerAdapter adapter, ViewPager pager);

	/** Marks the tab at item selected and the others not. */
	void setCurrentItem(int item, boolean anim);
}
