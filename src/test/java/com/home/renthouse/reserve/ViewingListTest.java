/*
 * Tests the viewing-list tab of MainActivity with houses added through Reserve.addToList: listing
 * and deleting, ticking rows and booking them through ReservationActivity and
 * ReservationDoneActivity, and reloading afterwards. It also checks that a recycled adapter row
 * clears the area text, and that both tabs ask for a login when logged out. openList stores the
 * activity controller and tab view in fields that reserveText and the resume step reuse, so it
 * must run before them.
 */
package com.home.renthouse.reserve;

import static com.home.renthouse.TestHost.waitFor;
import static com.home.renthouse.reserve.Reserve.next;
import static com.home.renthouse.reserve.Reserve.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.home.renthouse.MainActivity;
import com.home.renthouse.R;
import com.home.renthouse.TestHost;
import com.home.renthouse.activity.ReservationActivity;
import com.home.renthouse.activity.ReservationDoneActivity;
import com.home.renthouse.choosehouselist.adapter.ChooseHouseListAdapter;
import com.home.renthouse.model.House;
import com.home.renthouse.server.RentHouseServer;
import com.home.renthouse.user.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The viewing list (看房清单 tab): it lists the houses put on it and deletes one, books the
 * ticked rows on ReservationActivity, and asks for login when logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewingListTest {

    /**
     * Kept so the booking test can pause and resume the same activity afterwards.
     */
    private ActivityController<MainActivity> main;
    private View tab;

    @Before
    public void startServer() {
        RentHouseServer.startOnce();
    }

    /**
     * The list holds one extra item ahead of the houses, which is why houses start at position 1
     * and the wait expects rows + 1; with two houses it waits for a count of 3.
     */
    private ListView openList(int rows) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_btn2).performClick();
        TestHost.idle();
        // findFragmentByTag works only after the idle call above has run the tab's fragment
        // transaction.
        tab = main.get().getSupportFragmentManager().findFragmentByTag("houselist").getView();
        ListView list = (ListView) tab.findViewById(R.id.listview);
        waitFor(rows + " rows", () -> list.getCount() == rows + 1);
        return list;
    }

    private String reserveText() {
        return ((TextView) tab.findViewById(R.id.choose_houselist_reserve_txt)).getText().toString();
    }

    @Test
    public void listShowsAddedHousesAndDeletesOne() throws Exception {
        TestHost.loginNewUser();
        Reserve.addToList("H01", 1);
        Reserve.addToList("R111", 2);
        ListView list = openList(2);
        // renttype is a string here; the whole house H01 was added with 1.
        assertEquals("1", ((House) list.getItemAtPosition(1)).renttype);
        assertEquals("R111", ((House) list.getItemAtPosition(2)).houseId);

        // Tick the shared room, then delete it: the reserve count drops with it.
        list.performItemClick(null, 2, 2);
        assertEquals("预约看房(1)", reserveText());
        // The long-click listener is called directly with a null view; the first item of the
        // dialog it opens deletes the row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // A count of 2 leaves the extra item and H01, and the reserve count drops because the
        // deleted room was the ticked one.
        waitFor("the delete", () -> list.getCount() == 2);
        assertEquals("H01", ((House) list.getItemAtPosition(1)).houseId);
        assertEquals("预约看房(0)", reserveText());
    }

    @Test
    public void bookingSendsTickedRowsAndListRecountsAfterwards() throws Exception {
        TestHost.loginNewUser();
        Reserve.addToList("H02", 1);
        Reserve.addToList("H03", 1);
        Reserve.addToList("R121", 2);
        ListView list = openList(3);
        // Ticks H02 at position 1 and R121 at position 3, so one whole house and one shared room
        // are booked.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 3, 3);
        assertEquals("预约看房(2)", reserveText());
        tab.findViewById(R.id.choose_houselist_reserve_txt).performClick();
        Intent booking = next(ReservationActivity.class);
        // The ticked rows are split by rent type into two extras, one entry in each.
        assertEquals(1, ((ArrayList<?>) booking.getSerializableExtra("whole_list")).size());
        assertEquals(1, ((ArrayList<?>) booking.getSerializableExtra("shared_list")).size());

        ReservationActivity form = Robolectric.buildActivity(ReservationActivity.class, booking).setup().get();
        ((EditText) form.findViewById(R.id.reservation_name_txt)).setText("张三");
        ((EditText) form.findViewById(R.id.reservation_remark_edttxt)).setText("下班后看房");
        Reserve.pickTime(form, R.id.reservation_reservation_time_layout, R.id.reservation_reservation_time_txt);
        Reserve.pickTime(form, R.id.reservation_renttime_layout, R.id.reservation_renttime_txt);
        // The log is cleared so the check below only sees logging from the submit.
        ShadowLog.clear();
        form.findViewById(R.id.reservation_submit_btn).performClick();
        // The form finishing marks the booking as sent.
        waitFor("the booking", form::isFinishing);
        Intent done = next(ReservationDoneActivity.class);
        assertEquals(2, done.getIntExtra("total", 0));
        // The expected JSON fragment carries the remark URL-encoded in UTF-8, as it appears in the
        // request logged under the "renthouse" tag.
        String remark = "\"remarks\":\"" + URLEncoder.encode("下班后看房", "UTF-8") + "\"";
        assertTrue(ShadowLog.getLogsForTag("renthouse").stream().anyMatch(l -> l.msg.contains("addOrderHouseList") && l.msg.contains(remark)));

        ReservationDoneActivity doneScreen = Robolectric.buildActivity(ReservationDoneActivity.class, done).setup().get();
        assertEquals("预约选房 2 套", text(doneScreen, R.id.reservation_done_total_txt));
        assertTrue(text(doneScreen, R.id.reservation_done_tip_txt).startsWith("预约成功"));

        // 继续选房 returns to the list, which reloads without the booked houses and ticks nothing.
        doneScreen.findViewById(R.id.reservation_done_choosehoueslist_txt).performClick();
        // The continue link finishes the done screen instead of starting another one.
        assertTrue(doneScreen.isFinishing());
        // Cycling the controller through stop and resume makes the tab reload; list still refers
        // to the same ListView.
        main.pause().stop().restart().resume();
        waitFor("the reloaded list", () -> list.getCount() == 2);
        // H02 and R121 were booked, so H03 is the only house left after the extra item.
        assertEquals("H03", ((House) list.getItemAtPosition(1)).houseId);
        assertEquals("预约看房(0)", reserveText());
        // With nothing ticked, tapping reserve starts no activity and only shows a toast.
        tab.findViewById(R.id.choose_houselist_reserve_txt).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("请选择要预约的房型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledRowShowsNoAreaOfTheHouseBefore() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The adapter starts with a null list; setList gives it one house with an area of 89 and
        // one with none.
        ChooseHouseListAdapter adapter = new ChooseHouseListAdapter(screen, null);
        House sized = new House();
        sized.acreage = "89";
        adapter.setList(new ArrayList<>(Arrays.asList(sized, new House())));
        View row = adapter.getView(0, null, new ListView(screen));
        // Passing the first row as convertView makes the adapter reuse it for the house without an
        // area, so an empty text proves the old 89 was cleared.
        adapter.getView(1, row, new ListView(screen));
        assertEquals("", ((TextView) row.findViewById(R.id.house_list_area_txt)).getText().toString());
    }

    @Test
    public void loggedOutTabsAskForLogin() throws Exception {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen.findViewById(R.id.main_tab_btn2).performClick();
        TestHost.idle();
        // Logged out, the tab starts LoginActivity exactly once; the null from the next call shows
        // no second start.
        next(LoginActivity.class);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View houses = screen.getSupportFragmentManager().findFragmentByTag("houselist").getView();
        assertEquals(screen.getString(R.string.load_failed_no_data),
                ((TextView) houses.findViewById(R.id.loading_text)).getText().toString());

        // The schedule tab also asks for a login once, and shows its empty panel instead of rows.
        screen.findViewById(R.id.main_tab_btn3).performClick();
        TestHost.idle();
        next(LoginActivity.class);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View schedule = screen.getSupportFragmentManager().findFragmentByTag("schedule").getView();
        assertTrue(schedule.findViewById(R.id.comm_empty_ll).isShown());
        assertEquals("未登录", ((TextView) schedule.findViewById(R.id.comm_empty_txt1)).getText().toString());
    }
}
