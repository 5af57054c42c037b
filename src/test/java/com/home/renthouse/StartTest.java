/*
 * Drives the app's first screens in order under Robolectric. It finds the launcher activity from
 * the manifest's launch intent and checks that it finishes after starting the guide. It then moves
 * the guide to its last page and clicks it, builds the main activity that click started, and
 * checks that the first tab and the fragment tagged homepage are showing. Each activity is built
 * from the intent the one before it started.
 */
package com.home.renthouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the manifest's launcher opens the guide, and a tap on its last page opens the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensGuideWhoseLastPageOpensHomeTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is looked up by name from the launch intent instead of being written here.
        // setup() runs create through resume, and by then the launcher must already be finishing.
        Activity start = Robolectric.buildActivity(launcherClass(launch), launch).setup().get();
        assertTrue(start.isFinishing());

        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(GuidePageActivity.class.getName(), guide.getComponent().getClassName());
        GuidePageActivity guidePage = Robolectric.buildActivity(GuidePageActivity.class, guide).setup().get();
        ViewPager pager = (ViewPager) guidePage.findViewById(R.id.view_vp);
        assertEquals(4, pager.getAdapter().getCount());

        // Jumps to index 3, the last of the four pages, with no animation. Idling the main looper
        // lets the pager lay that page out before clickLastPage searches the pager's children for
        // it.
        pager.setCurrentItem(3, false);
        TestHost.idle();
        clickLastPage(pager);
        assertTrue(guidePage.isFinishing());

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TabHost tabHost = (TabHost) mainActivity.findViewById(android.R.id.tabhost);
        assertEquals(0, tabHost.getCurrentTab());
        assertTrue(mainActivity.findViewById(R.id.main_tab_btn1).isSelected());
        assertTrue(mainActivity.getSupportFragmentManager().findFragmentByTag("homepage").isVisible());
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> launcherClass(Intent launch) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    }

    /** Only the last guide page takes clicks. */
    static void clickLastPage(ViewPager pager) {
        // Only children the pager has already attached are searched, not the adapter's pages. The
        // first child with a click listener is clicked, and a pager with none fails the test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.hasOnClickListeners()) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("no clickable guide page");
    }
}
