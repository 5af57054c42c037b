/*
 * Walks the map search against RentHouseServer. The helpers read marker labels from the map view's
 * children, tap a marker by its name prefix, and poll the main looper until the labels or the list
 * rows match. One activity carries the whole session, then it is destroyed and a new one is opened
 * to check its rent-type tab. Rows are compared by house id through HouseListTest's helpers, so
 * the expected ids depend on what the server serves.
 */
package com.home.renthouse.homepage;

import static com.home.renthouse.TestHost.waitFor;
import static com.home.renthouse.homepage.HouseListTest.waitForIds;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.homepage.activity.FindHouseByMapActivity;
import com.home.renthouse.homepage.activity.HouseDetailActivity;
import com.home.renthouse.server.RentHouseServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The map search: district markers, then that district's community markers, then the tapped
 * community's houses (整租 or 合租), a tap on which opens the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class FindHouseByMapTest {

    @Before
    public void startServer() {
        RentHouseServer.startOnce();
    }

    @Test
    public void markersLeadToACommunitysHousesWhichOpenTheirDetail() throws Exception {
        ActivityController<FindHouseByMapActivity> first = Robolectric.buildActivity(FindHouseByMapActivity.class).setup();
        FindHouseByMapActivity map = first.get();
        ListView rows = showCommunity(map, "凤城花园");
        assertEquals("凤城花园", text(map, R.id.map_houselist_address_txt));
        waitForIds(rows, "H07");

        // The list asks for its next page on reaching its end; once that is back, a switch starts
        // again from the first page.
        View more = ((ViewGroup) rows.getParent()).getChildAt(2);
        // The child at index 2 of the list's parent is used as the load-more view. Waiting until
        // it is gone makes sure the next-page answer is in before the rent type changes. Without
        // this, a late page could be appended to the new rows.
        waitFor("the next page", () -> more.getVisibility() == View.GONE);
        pickRentType(map, 1);
        waitForIds(rows, "H17");
        // Position 0 is H17. pickRentType chose position 1, so the started intent carries renttype
        // 2.
        rows.performItemClick(null, 0, 0);
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("H17", detail.getStringExtra("houseid"));
        assertEquals(2, detail.getIntExtra("renttype", 1));

        // 大明宫家园 has no shared house.
        tapMarker(map, "大明宫家园");
        // An empty id list shows that the rows of 凤城花园 were replaced and not left standing.
        waitForIds(rows);
        assertEquals("暂无数据", text(map, R.id.comm_empty_txt1));

        // Tapping the transparent overlay hides the house list panel again.
        map.findViewById(R.id.find_house_transparent_view).performClick();
        assertEquals(View.GONE, map.findViewById(R.id.find_house_houselist_layout).getVisibility());
        first.pause().stop().destroy();

        // A map opened again lists 整租 as its tab says.
        FindHouseByMapActivity again = Robolectric.buildActivity(FindHouseByMapActivity.class).setup().get();
        ListView againRows = showCommunity(again, "凤城花园");
        assertEquals(again.getString(R.string.house_list_renttype_txt), text(again, R.id.map_houselist_roomtype_txt));
        waitForIds(againRows, "H07");
    }

    /** Taps 未央区, checks that only its communities show, and taps one. */
    private static ListView showCommunity(final FindHouseByMapActivity map, String community) throws Exception {
        final ViewGroup mapView = (ViewGroup) map.findViewById(R.id.bmapView);
        // The four district markers must be showing first, because tapMarker fails at once when a
        // label is missing and does not wait.
        waitFor("the districts", () -> markers(mapView).size() == 4);
        tapMarker(map, "未央区");
        final List<String> communities = Arrays.asList("凤城花园 2套", "大明宫家园 1套", "文景小区 1套");
        // equals needs these exact labels in this order. An extra or reordered marker keeps the
        // wait going until it times out.
        waitFor("the communities", () -> markers(mapView).equals(communities));
        tapMarker(map, community);
        assertEquals(View.VISIBLE, map.findViewById(R.id.find_house_houselist_layout).getVisibility());
        return HouseListTest.rows(map);
    }

    /**
     * Each child of the map view must hold a map_total_txt label, and the labels are returned in
     * child order so tapMarker can click by index.
     */
    private static List<String> markers(ViewGroup mapView) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < mapView.getChildCount(); i++) {
            labels.add(((TextView) mapView.getChildAt(i).findViewById(R.id.map_total_txt)).getText().toString());
        }
        return labels;
    }

    /** Taps the marker labelled "<name> <count>套". */
    private static void tapMarker(FindHouseByMapActivity map, String name) {
        ViewGroup mapView = (ViewGroup) map.findViewById(R.id.bmapView);
        List<String> labels = markers(mapView);
        for (int i = 0; i < labels.size(); i++) {
            // Matching the name plus a space stops a name from matching a longer name that starts
            // with it. The first match is clicked.
            if (labels.get(i).startsWith(name + " ")) {
                mapView.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no marker " + name + " in " + labels);
    }

    private static void pickRentType(FindHouseByMapActivity map, int choice) {
        // The rent-type tab is opened before its list is clicked at position choice. Choice 1
        // gives renttype 2 in the detail intent above.
        map.findViewById(R.id.map_houselist_roomtype_txt).performClick();
        ((ListView) map.findViewById(R.id.map_houselist_roomtype_listview)).performItemClick(null, choice, choice);
    }

    private static String text(FindHouseByMapActivity map, int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }
}
