/*
 * Checks MainActivity's home tab against RentHouseServer. Once the scroll view is visible, the
 * test taps the banner, each shortcut and the like section, and reads each started intent to see
 * which screen and extras follow. The like list screen is then built from its intent, and its rows
 * are checked against the serialized houses that intent carried. The second test stops the server
 * before the activity is built and starts it again in a finally block.
 */
package com.home.renthouse.homepage;

import static com.home.renthouse.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.home.renthouse.MainActivity;
import com.home.renthouse.R;
import com.home.renthouse.homepage.activity.AddRepairActivity;
import com.home.renthouse.homepage.activity.CommWebViewActivity;
import com.home.renthouse.homepage.activity.CustomHouseListActivity;
import com.home.renthouse.homepage.activity.FindHouseByMapActivity;
import com.home.renthouse.homepage.activity.HouseDetailActivity;
import com.home.renthouse.homepage.activity.HouseListActivity;
import com.home.renthouse.homepage.activity.LikeOrRecommendHouseListActivity;
import com.home.renthouse.homepage.activity.PaymentActivity;
import com.home.renthouse.model.House;
import com.home.renthouse.server.RentHouseServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The home tab against the backend replacement: banners, shortcuts, the like and recommend
 * sections, the taps through to their screens, and the retry when the server cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void startServer() {
        RentHouseServer.startOnce();
    }

    @Test
    public void homeShowsBannersAndSectionsThatOpenTheirScreens() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The scroll view becomes visible only after the home data has loaded, so every later
        // check waits on this.
        waitFor("the home page", () -> main.findViewById(R.id.homepage_scrollview).getVisibility() == View.VISIBLE);

        ViewPager banners = (ViewPager) main.findViewById(R.id.comm_focus_viewpager);
        assertTrue(((ViewGroup) main.findViewById(R.id.comm_focus_indicator)).getChildCount() > 0);
        // findViewById on the pager returns the first banner image among its children. Its link
        // must start with the test server's host, which shows the banners came from that server.
        banners.findViewById(R.id.foucs_iv).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("linkurl").startsWith(RentHouseServer.HOST));

        AdapterView<?> shortcuts = (AdapterView<?>) main.findViewById(R.id.homepage_business_gridview);
        // The expected targets are in grid order. The first two both open HouseListActivity and
        // differ only in the from extra, 1 and 2, checked in the loop.
        Class<?>[] screens = {HouseListActivity.class, HouseListActivity.class, FindHouseByMapActivity.class,
                AddRepairActivity.class, PaymentActivity.class, CustomHouseListActivity.class};
        assertEquals(screens.length, shortcuts.getCount());
        for (int i = 0; i < screens.length; i++) {
            shortcuts.performItemClick(null, i, i);
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // activity its own tap started.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            if (i < 2) {
                assertEquals(i + 1, opened.getIntExtra("from", 0));
            }
        }

        for (int section : new int[] {R.id.home_recommend_layout, R.id.home_like_layout}) {
            assertEquals(View.VISIBLE, main.findViewById(section).getVisibility());
        }
        AdapterView<?> likeGrid = (AdapterView<?>) main.findViewById(R.id.homepage_like_gridview);
        // The home grid shows one to three liked houses. The full list opened below may hold more.
        assertTrue(likeGrid.getCount() > 0 && likeGrid.getCount() <= 3);

        main.findViewById(R.id.home_like_layout).performClick();
        Intent listIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LikeOrRecommendHouseListActivity.class.getName(), listIntent.getComponent().getClassName());
        LikeOrRecommendHouseListActivity list = Robolectric.buildActivity(LikeOrRecommendHouseListActivity.class, listIntent).setup().get();
        assertEquals(main.getString(R.string.home_like_txt), ((TextView) list.findViewById(R.id.title_center_txt)).getText().toString());
        ListView rows = (ListView) list.findViewById(R.id.listview);
        @SuppressWarnings("unchecked")
        ArrayList<House> houses = (ArrayList<House>) listIntent.getSerializableExtra("list");
        assertEquals(houses.size(), rows.getCount());
        assertTrue(rows.getCount() >= likeGrid.getCount());

        // A shared house opens its detail as a shared one.
        int shared = -1;
        // The loop stops at the first house whose renttype is "2". If there is none, shared stays
        // -1 and the next assertion fails.
        for (int i = 0; i < houses.size() && shared < 0; i++) {
            shared = "2".equals(houses.get(i).renttype) ? i : -1;
        }
        assertTrue("a shared house among the liked ones", shared >= 0);
        rows.performItemClick(null, shared, shared);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(houses.get(shared).houseId, detail.getStringExtra("houseid"));
        // A default of 1 makes a missing extra fail, since a shared house must arrive with
        // renttype 2.
        assertEquals(2, detail.getIntExtra("renttype", 1));
    }

    @Test
    public void unreachableServerShowsRetryThatLoadsAgain() throws Exception {
        // The server stops before the activity exists, so the first load fails. Starting it again
        // in finally keeps it running for other tests even if the wait times out.
        RentHouseServer.stopRunning();
        final MainActivity main;
        final TextView retry;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            retry = (TextView) main.findViewById(R.id.loading_text);
            waitFor("the retry text", () -> main.getString(R.string.load_failed_reload).equals(retry.getText().toString()));
            assertEquals(View.GONE, main.findViewById(R.id.homepage_scrollview).getVisibility());
        } finally {
            RentHouseServer.startOnce();
        }
        // The click comes after the server is back, so the reload reaches it, and the loading view
        // ends hidden.
        retry.performClick();
        waitFor("the home page", () -> main.findViewById(R.id.homepage_scrollview).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());
    }
}
