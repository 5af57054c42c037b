/*
 * Drives the search screen against the local RentHouseServer, checking four things in order: an
 * empty search shows a tip toast, the hot keywords from the server fill a grid, tapping one
 * keyword starts HouseListActivity for it, and a rent-price filter on the results changes which
 * rows the server returns. Each screen is built from the Intent the one before it started, so
 * every step depends on the previous one succeeding.
 */
package com.home.renthouse.homepage;

import static com.home.renthouse.TestHost.waitFor;
import static com.home.renthouse.homepage.HouseListTest.rows;
import static com.home.renthouse.homepage.HouseListTest.waitForIds;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.homepage.activity.HouseListActivity;
import com.home.renthouse.homepage.activity.SearchActivity;
import com.home.renthouse.model.SearchResultResponse;
import com.home.renthouse.server.RentHouseServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The search: the server's hot keywords, a tap on one opens its results, and the results' filters
 * reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void startServer() {
        // Runs before each test so the screens below have a server to load from.
        RentHouseServer.startOnce();
    }

    @Test
    public void hotKeywordOpensItsResultsWhoseFiltersReachTheServer() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Tapping the title's right button with nothing typed shows the tip toast rather than
        // starting a search.
        search.findViewById(R.id.title_right_imgbtn).performClick();
        assertEquals(search.getString(R.string.search_tip_txt), ShadowToast.getTextOfLatestToast());

        final GridView hot = (GridView) search.findViewById(R.id.gridView);
        // The keywords load asynchronously, so the grid is polled until it has items before
        // anything reads it.
        waitFor("the hot keywords", () -> hot.getCount() > 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_hot_layout).getVisibility());
        // Stays -1 if the keyword is not in the grid.
        int tapped = -1;
        // The loop ends at the first match, because tapped becomes non-negative there.
        for (int i = 0; i < hot.getCount() && tapped < 0; i++) {
            tapped = "近地铁".equals(((SearchResultResponse.SearchResult) hot.getItemAtPosition(i)).keyword) ? i : -1;
        }
        hot.performItemClick(null, tapped, tapped);
        Intent found = shadowOf(search).getNextStartedActivity();
        assertEquals(HouseListActivity.class.getName(), found.getComponent().getClassName());
        // The default here is 1, so reading 0 shows the search screen set the extra itself.
        assertEquals(0, found.getIntExtra("from", 1));
        assertEquals("近地铁", found.getStringExtra("keyWord"));

        HouseListActivity results = Robolectric.buildActivity(HouseListActivity.class, found).setup().get();
        assertEquals("近地铁", ((TextView) results.findViewById(R.id.title_center_txt)).getText().toString());
        ListView rows = rows(results);
        // The keyword search returns these four house ids.
        waitForIds(rows, "H01", "H04", "H06", "H10");

        // Opening the rent-price selector and picking its fifth entry, position 4, queries the
        // server again; only H01 and H04 stay on the list.
        results.findViewById(R.id.house_list_rentprice_txt).performClick();
        ((ListView) results.findViewById(R.id.house_list_select_listview)).performItemClick(null, 4, 4);
        waitForIds(rows, "H01", "H04");
    }
}
