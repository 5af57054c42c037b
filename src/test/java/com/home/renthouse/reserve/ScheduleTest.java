/*
 * Books an appointment straight through the network API, then checks the schedule tab on
 * MainActivity: one row with its time, state and house count, and a detail screen that lists the
 * booked house and room. It then logs in a second, new user and refreshes the same tab, which must
 * empty the list and show the empty text. The viewing-list entries are added before the order, and
 * the order names those same two ids.
 */
package com.home.renthouse.reserve;

import static com.home.renthouse.TestHost.waitFor;
import static com.home.renthouse.reserve.Reserve.next;
import static com.home.renthouse.reserve.Reserve.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.home.renthouse.MainActivity;
import com.home.renthouse.R;
import com.home.renthouse.TestHost;
import com.home.renthouse.model.AddOrderHouseRequest;
import com.home.renthouse.netapi.AddOrderHouseAPI;
import com.home.renthouse.schedule.activity.ScheduleDetailActivity;
import com.home.renthouse.server.RentHouseServer;
import com.home.renthouse.utils.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The schedule (看房日程 tab): it lists a booked viewing, and its detail shows the booked houses.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @Before
    public void startServer() {
        RentHouseServer.startOnce();
    }

    @Test
    public void tabListsTheAppointmentWhoseDetailShowsItsHouses() throws Exception {
        TestHost.loginNewUser();
        // A whole house (renttype 1) and a shared room (renttype 2) go on the viewing list first,
        // since the order below names both.
        Reserve.addToList("H04", 1);
        Reserve.addToList("R131", 2);
        AddOrderHouseRequest order = new AddOrderHouseRequest();
        order.token = UserUtil.getUserToken();
        order.userName = "李四";
        order.appointmenttime = "2030-01-02 10:00:00";
        order.reservationtime = "2030-01-05";
        order.houses = new ArrayList<>(Arrays.asList("H04"));
        order.rooms = new ArrayList<>(Arrays.asList("R131"));
        // offMain runs the API call off the main thread; a code of "1" is the success answer, as
        // in Reserve.addToList.
        assertEquals("1", TestHost.offMain(() -> new AddOrderHouseAPI().addOrderHouseList(order)).code);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_btn3).performClick();
        // Lets the fragment transaction started by the tab run, so findFragmentByTag finds the
        // schedule fragment.
        TestHost.idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag("schedule").getView();
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.comm_listview)).getRefreshableView();
        // Both counts must be 1: one appointment in the adapter and its row laid out for
        // getChildAt(0).
        waitFor("the appointment", () -> list.getCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("2030-01-02 10:00:00", ((TextView) row.findViewById(R.id.schedule_item_time_txt)).getText().toString());
        assertEquals("已预约", ((TextView) row.findViewById(R.id.schedule_item_state_txt)).getText().toString());
        // The count is 2: the one whole house plus the one shared room.
        assertEquals("共2套房源", ((TextView) row.findViewById(R.id.schedule_item_total_txt)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent detailIntent = next(ScheduleDetailActivity.class);
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, detailIntent).setup().get();
        ViewGroup houses = (ViewGroup) detail.findViewById(R.id.container);
        // The container ends up with four child views once both entries are in, and children 0 and
        // 2 hold the titles checked below.
        waitFor("the houses", () -> houses.getChildCount() == 4);
        // The detail repeats the content text that the list row showed.
        assertEquals(text(detail, R.id.schedule_item_content_txt),
                ((TextView) ((ViewGroup) row).findViewById(R.id.schedule_item_content_txt)).getText().toString());
        assertEquals("城墙根下老城两居", ((TextView) houses.getChildAt(0).findViewById(R.id.house_list_title_txt)).getText().toString());
        assertEquals("电子城两居合租 主卧", ((TextView) houses.getChildAt(2).findViewById(R.id.house_list_title_txt)).getText().toString());

        // Another account with no appointments: a pull drops the rows and shows the empty text.
        TestHost.loginNewUser();
        ((PullToRefreshListView) tab.findViewById(R.id.comm_listview)).setAutoRefresh();
        // The new user has no appointments, so the refresh leaves no rows.
        waitFor("the empty schedule", () -> list.getCount() == 0);
        assertEquals("暂无看房日程", ((TextView) tab.findViewById(R.id.comm_empty_txt1)).getText().toString());
    }
}
