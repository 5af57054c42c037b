/*
 * Opens house details the way a user does, through a row tap in HouseListActivity. openDetail also
 * checks that the started intent carries the house id and the list's rent type. The whole-house
 * test follows the map and photo taps into MapActivity and ImageBrowserShowActivity. The
 * shared-house test chooses rooms and adds one to the viewing list after TestHost logs in a fresh
 * user. The third test binds rows of four adapters into views that first showed another row, and
 * checks that tags do not carry over. PaymentTest also uses openDetail and tapRoom.
 */
package com.home.renthouse.homepage;

import static com.home.renthouse.TestHost.waitFor;
import static com.home.renthouse.homepage.HouseListTest.ids;
import static com.home.renthouse.homepage.HouseListTest.open;
import static com.home.renthouse.homepage.HouseListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.TestHost;
import com.home.renthouse.homepage.activity.HouseDetailActivity;
import com.home.renthouse.homepage.activity.HouseListActivity;
import com.home.renthouse.homepage.activity.ImageBrowserShowActivity;
import com.home.renthouse.homepage.activity.MapActivity;
import com.home.renthouse.homepage.adapter.HomeHouseAdapter;
import com.home.renthouse.homepage.adapter.HouseListAdapter;
import com.home.renthouse.homepage.adapter.MyHouseListAdapter;
import com.home.renthouse.model.House;
import com.home.renthouse.server.RentHouseServer;
import com.home.renthouse.user.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The house detail, opened from the lists: a whole house with its facts, map and photos; a shared
 * house whose chosen free room goes to the viewing list once logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailTest {

    @Before
    public void startServer() {
        RentHouseServer.startOnce();
    }

    @Test
    public void wholeHouseShowsItsFactsMapAndPhotos() throws Exception {
        HouseDetailActivity detail = openDetail(1, "H01");
        assertEquals("小寨花园 精装两居", text(detail, R.id.house_detail_survey));
        assertEquals("2800元/月", text(detail, R.id.house_detail_price_txt));
        assertEquals("王磊", text(detail, R.id.house_detail_agent_txt));
        assertEquals("13891000001", text(detail, R.id.house_detail_agent_phone_txt));
        assertEquals(View.GONE, detail.findViewById(R.id.house_detail_share_roomtype_layout).getVisibility());

        detail.findViewById(R.id.bmapView).performClick();
        Intent mapIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), mapIntent.getComponent().getClassName());
        MapActivity map = Robolectric.buildActivity(MapActivity.class, mapIntent).setup().get();
        map.findViewById(R.id.title_right_btn).performClick();
        // geo:latitude,longitude
        assertEquals("geo:34.223600,108.944100", shadowOf(map).getNextStartedActivity().getData().toString().split("\\?")[0]);

        // The carousel loops: page 7 of 3 photos shows the second one.
        ViewPager photos = (ViewPager) detail.findViewById(R.id.comm_focus_viewpager);
        // With three photos, page 7 gives 7 mod 3 = 1, the second photo. The browser must
        // therefore open at 2/3.
        photos.setCurrentItem(7, false);
        TestHost.idle();
        // Only the child whose left edge equals the pager's scroll offset is the page on screen.
        // Its neighbours are laid out too, and clicking one of them would open the browser at a
        // different photo.
        for (int i = 0; i < photos.getChildCount(); i++) {
            if (photos.getChildAt(i).getLeft() == photos.getScrollX()) {
                photos.getChildAt(i).findViewById(R.id.foucs_iv).performClick();
            }
        }
        Intent browse = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageBrowserShowActivity.class.getName(), browse.getComponent().getClassName());
        Activity browser = Robolectric.buildActivity(ImageBrowserShowActivity.class, browse).setup().get();
        assertEquals("2/3", text(browser, R.id.pv_pagenum));
    }

    @Test
    public void sharedHouseAddsAChosenFreeRoomToTheViewingListOnceLoggedIn() throws Exception {
        HouseDetailActivity detail = openDetail(2, "H11");
        ListView rooms = (ListView) detail.findViewById(R.id.house_detail_share_roomtype_listview);
        // H11 comes with three rooms. Position 2 is the one that must be refused below.
        assertEquals(3, rooms.getCount());
        View add = detail.findViewById(R.id.house_detail_addhousetolist_btn);

        // While logged out, the add button starts LoginActivity. The login then happens in the
        // test itself, so the same detail screen goes on being used afterwards.
        add.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        TestHost.loginNewUser();
        // The third room is let (rentstatus 4): it cannot be chosen.
        tapRoom(rooms, 2);
        add.performClick();
        // The toast is checked at once, without waiting for the looper. A let room leaves nothing
        // chosen, so the tip appears before any server call.
        assertEquals(detail.getString(R.string.house_detail_room_null_tip), ShadowToast.getTextOfLatestToast());
        tapRoom(rooms, 0);
        add.performClick();
        // The toast text is the server's reply, so the wait keeps running the looper until that
        // answer has been shown.
        waitFor("the answer", () -> "success".equals(ShadowToast.getTextOfLatestToast()));
        add.performClick();
        // The same room added a second time gets the server's reply that it is already on the
        // list.
        waitFor("the second answer", () -> "该房源已在看房清单中".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the detail of a house through a tap on its row in the list (from 1 整租, 2 合租). */
    static HouseDetailActivity openDetail(int from, String houseId) throws Exception {
        HouseListActivity list = open(from);
        final ListView rows = rows(list);
        // The list loads asynchronously. The row index is looked up only after the id has
        // appeared, because indexOf would return -1 before that.
        waitFor("the list", () -> ids(rows).contains(houseId));
        int row = ids(rows).indexOf(houseId);
        rows.performItemClick(null, row, row);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(houseId, intent.getStringExtra("houseid"));
        assertEquals(from, intent.getIntExtra("renttype", 0));
        final HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        // container becoming visible marks that the detail data has arrived.
        waitFor("the detail", () -> detail.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void recycledRowsShowNothingOfTheRoomOrHouseBefore() throws Exception {
        HouseDetailActivity detail = openDetail(2, "H11");
        // R111 has a tag, R113 none.
        ListView rooms = (ListView) detail.findViewById(R.id.house_detail_share_roomtype_listview);
        // The row built for position 0 is rebound to position 2, and zero tag children shows that
        // the first row's tags were cleared.
        assertEquals(0, tags(recycled(rooms.getAdapter(), 0, 2, rooms), R.id.house_detail_biaoqian_layout));

        House tagged = new House();
        tagged.tags = new ArrayList<String>(Arrays.asList("近地铁"));
        tagged.customstatus = "1";
        // The second house is a blank House, so any tag left in its row can only come from the
        // tagged first one.
        ArrayList<House> houses = new ArrayList<House>(Arrays.asList(tagged, new House()));
        HouseListAdapter list = new HouseListAdapter(detail);
        list.setList(houses);
        assertEquals(0, tags(recycled(list, 0, 1, rooms), R.id.house_list_biaoqian_layout));
        HomeHouseAdapter home = new HomeHouseAdapter(detail);
        home.setList(houses);
        assertEquals(0, tags(recycled(home, 0, 1, rooms), R.id.home_house_biaoqian_layout));
        // On the reserved list a house past statuses 1 to 3 can be paid for.
        MyHouseListAdapter reserved = new MyHouseListAdapter(detail, 3);
        reserved.setList(houses);
        View row = recycled(reserved, 0, 1, rooms);
        assertEquals(0, tags(row, R.id.my_house_list_biaoqian_layout));
        // The recycled row now shows the blank second house, and its pay button must be visible
        // even though the row first showed a house with customstatus 1.
        assertEquals(View.VISIBLE, row.findViewById(R.id.my_house_list_pay_btn).getVisibility());
    }

    /** Binds row {@code to} into the view that showed row {@code from}, as a scrolled list does. */
    private static View recycled(Adapter adapter, int from, int to, ViewGroup parent) {
        // The inner getView builds a fresh row for from. Passing that row as convertView to the
        // outer call makes the adapter rebind it for to.
        return adapter.getView(to, adapter.getView(from, null, parent), parent);
    }

    private static int tags(View row, int layout) {
        return ((ViewGroup) row.findViewById(layout)).getChildCount();
    }

    static void tapRoom(ListView rooms, int i) {
        // A real row view is passed so a click handler that reads the clicked view gets one, not
        // null.
        rooms.performItemClick(rooms.getAdapter().getView(i, null, rooms), i, i);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
