/*
 * Drives HouseListActivity against RentHouseServer. The filter test opens each drop-down, taps a
 * choice, and waits for the exact list of house ids the server returns. The failure test stops the
 * server before opening, starts it again in finally, and then sends a pull gesture to reload. The
 * helpers open, rows, ids and waitForIds are also used by the detail, map and payment tests.
 */
package com.home.renthouse.homepage;

import static com.home.renthouse.TestHost.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.home.renthouse.R;
import com.home.renthouse.homepage.activity.HouseListActivity;
import com.home.renthouse.model.House;
import com.home.renthouse.server.RentHouseServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The house lists (整租 and 合租): the district, rooms, price and distance filters change what the
 * server lists, and a failed load leaves the list ready for a pull that loads it again.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseListTest {

    @Before
    public void startServer() {
        RentHouseServer.startOnce();
    }

    @Test
    public void filtersChangeWhatTheServerLists() throws Exception {
        // Standing at 小寨花园 (H01).
        RuntimeEnvironment.getApplication().getSharedPreferences("renthouse", 0).edit()
                .putString("loc_latitude", "34.2236").putString("loc_longitude", "108.9441").commit();
        HouseListActivity list = open(1);
        ListView rows = rows(list);
        // Ids are compared in order, so the same houses in a different order still keep the wait
        // going.
        waitForIds(rows, "H01", "H02", "H03", "H04", "H05", "H06", "H07", "H08", "H09", "H10");
        assertEquals(View.GONE, list.findViewById(R.id.house_list_renttype_layout).getVisibility());

        // Each filter narrows what the one before it left: rooms choice 2, shown as 两室, cuts ten
        // houses to four. Price choice 4 then cuts them to three, and district choice 1 to one.
        pick(list, R.id.house_list_rooms_txt, 2);
        waitForIds(rows, "H01", "H04", "H08", "H09");
        assertEquals("两室", ((TextView) list.findViewById(R.id.house_list_rooms_txt)).getText().toString());
        pick(list, R.id.house_list_rentprice_txt, 4);
        waitForIds(rows, "H01", "H04", "H08");
        pick(list, R.id.house_list_city_txt, 1);
        waitForIds(rows, "H04");
        // H04 lies 3.2 km away.
        pick(list, R.id.house_list_distance_txt, 2);
        // No ids are expected, and the empty text confirms that the distance filter matched
        // nothing.
        waitForIds(rows);
        assertEquals("暂无房源", ((TextView) list.findViewById(R.id.comm_empty_txt1)).getText().toString());
    }

    @Test
    public void failedLoadShowsDataErrorAndAPullLoadsAgain() throws Exception {
        RentHouseServer.stopRunning();
        final HouseListActivity list;
        try {
            // The screen opens with the server stopped, so its first request fails. Starting the
            // server again in finally keeps later tests working even if the wait times out.
            list = open(2);
            final TextView empty = (TextView) list.findViewById(R.id.comm_empty_txt1);
            waitFor("the error", () -> "数据异常".equals(empty.getText().toString()));
        } finally {
            RentHouseServer.startOnce();
        }
        assertEquals(View.GONE, list.findViewById(R.id.house_list_rooms_layout).getVisibility());
        PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.comm_listview);
        // The drag is 200 dp turned into pixels by the screen density, from y 10 down to 10 plus
        // that distance. It is sent as only a down and an up event.
        float pull = 200 * list.getResources().getDisplayMetrics().density;
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 10 + pull, 0));
        // The ids after the pull are the 合租 houses, which shows the reload reached the restarted
        // server.
        waitForIds(rows(list), "H11", "H12", "H13", "H14", "H15", "H16", "H17", "H18", "H19", "H20");
    }

    /** The list as the home shortcuts open it (from 1 整租, 2 合租). */
    static HouseListActivity open(int from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseListActivity.class).putExtra("from", from);
        return Robolectric.buildActivity(HouseListActivity.class, intent).setup().get();
    }

    static ListView rows(Activity screen) {
        // The pull-to-refresh wrapper holds the actual ListView, and rows are read from that inner
        // list.
        return ((PullToRefreshListView) screen.findViewById(R.id.comm_listview)).getRefreshableView();
    }

    static List<String> ids(ListView rows) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Ids are collected in row order, so callers compare both the content and the order.
            ids.add(((House) rows.getItemAtPosition(i)).houseId);
        }
        return ids;
    }

    static void waitForIds(final ListView rows, String... expected) throws Exception {
        final List<String> want = Arrays.asList(expected);
        waitFor("the houses " + want, () -> ids(rows).equals(want));
    }

    /** Opens a filter tab and taps a choice; the district choices come from the server, so it taps until they show. */
    private static void pick(final Activity list, final int tab, int choice) throws Exception {
        final View dropDown = list.findViewById(R.id.house_list_select_listview_layout);
        // The tab is clicked again on each poll until the drop-down shows, because the district
        // choices arrive later from the server.
        waitFor("the choices", () -> {
            list.findViewById(tab).performClick();
            return dropDown.getVisibility() == View.VISIBLE;
        });
        ListView choices = (ListView) list.findViewById(R.id.house_list_select_listview);
        choices.performItemClick(null, choice, choice);
    }
}
