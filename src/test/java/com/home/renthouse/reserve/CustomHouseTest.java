/*
 * Covers the custom-house screens in three tests: from the list to a house detail whose room is
 * put on the custom list after a login, filing a request through the form and finding it among my
 * applications, and reloading the list with a pull after a failed load. Screens are chained with
 * Reserve.next, which takes the next Intent the application started and checks its class. Loading
 * happens off the main thread, so every check on loaded data goes through TestHost.waitFor. The
 * failure test stops the server and restarts it in a finally block, so the tests after it still
 * find it running.
 */
package com.home.renthouse.reserve;

import static com.home.renthouse.TestHost.waitFor;
import static com.home.renthouse.reserve.Reserve.next;
import static com.home.renthouse.reserve.Reserve.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.home.renthouse.R;
import com.home.renthouse.RootFragmentActivity;
import com.home.renthouse.TestHost;
import com.home.renthouse.homepage.activity.AddCustomHouseActivity;
import com.home.renthouse.homepage.activity.CustomHouseListActivity;
import com.home.renthouse.homepage.activity.HouseDetailActivity;
import com.home.renthouse.server.RentHouseServer;
import com.home.renthouse.user.activity.LoginActivity;
import com.home.renthouse.user.activity.MyCustomHouseDetailActivity;
import com.home.renthouse.user.activity.MyHouseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Custom houses: the list (logged out too) opens a custom house whose room goes on the custom
 * list; AddCustomHouseActivity files a request that shows under my custom applications.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomHouseTest {

    @Before
    public void startServer() {
        RentHouseServer.startOnce();
    }

    /**
     * The pull-to-refresh widget wraps the real ListView, and getRefreshableView returns it; the
     * tests count and click that inner list.
     */
    private static ListView rows(CustomHouseListActivity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.comm_listview)).getRefreshableView();
    }

    @Test
    public void listOpensCustomHouseWhoseRoomGoesOnTheCustomList() throws Exception {
        CustomHouseListActivity screen = Robolectric.buildActivity(CustomHouseListActivity.class).setup().get();
        ListView list = rows(screen);
        // A count of 4 means all the data arrived, and a child count above 0 means rows are laid
        // out, which getChildAt(0) below needs.
        waitFor("the custom houses", () -> list.getCount() == 4 && list.getChildCount() > 0);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.house_list_description_txt)).getText().toString().startsWith("已有"));
        list.performItemClick(null, 0, 0);
        Intent detailIntent = next(HouseDetailActivity.class);
        // getIntExtra falls back to 0 here, so these two checks prove the list set both extras to
        // 1 and 2.
        assertEquals(1, detailIntent.getIntExtra("type", 0));
        assertEquals(2, detailIntent.getIntExtra("renttype", 0));

        HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class, detailIntent).setup().get();
        ListView rooms = (ListView) detail.findViewById(R.id.house_detail_share_roomtype_listview);
        // Waits for at least two laid-out rooms, then picks the second, at position 1, passing its
        // row view.
        waitFor("the rooms", () -> rooms.getChildCount() > 1);
        rooms.performItemClick(rooms.getChildAt(1), 1, 1);
        // Logged out, this tap starts LoginActivity instead of submitting; next consumes that
        // Intent and checks its class.
        detail.findViewById(R.id.house_detail_addcustomhouse_btn).performClick();
        next(LoginActivity.class);
        TestHost.loginNewUser();
        // After a fresh user logs in, the same tap submits, and the success toast is the only sign
        // that it did.
        detail.findViewById(R.id.house_detail_addcustomhouse_btn).performClick();
        waitFor("the custom list", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void customRequestShowsInMyApplications() throws Exception {
        // The request is filed for a user, so one logs in before the form opens.
        TestHost.loginNewUser();
        CustomHouseListActivity list = Robolectric.buildActivity(CustomHouseListActivity.class).setup().get();
        // The title's right button opens the form; its Intent is taken with next and used to build
        // AddCustomHouseActivity.
        list.findViewById(R.id.title_right_btn).performClick();
        AddCustomHouseActivity form = Robolectric.buildActivity(AddCustomHouseActivity.class, next(AddCustomHouseActivity.class)).setup().get();
        GridView grid = (GridView) form.findViewById(R.id.house_equipment_gridview);
        waitFor("the equipment", () -> grid.getChildCount() > 0);
        // The districts load beside the equipment; until they are in, the dialog has no rows.
        waitFor("the districts", () -> {
            // Each attempt taps the district row and succeeds once the latest dialog has rows;
            // otherwise that dialog is dismissed before the next attempt opens a new one.
            form.findViewById(R.id.custom_house_layout1).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.getListView() != null && dialog.getListView().getCount() > 0) {
                return true;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            return false;
        });
        // Picks the first district, then reads its name back from the field instead of assuming
        // it, so the test does not depend on the server's district order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        String district = text(form, R.id.custom_house_edttxt1);
        ((EditText) form.findViewById(R.id.custom_house_edttxt2)).setText("2");
        ((EditText) form.findViewById(R.id.custom_house_edttxt3)).setText("2500");
        ((EditText) form.findViewById(R.id.custom_house_edttxt4)).setText("小寨");
        Reserve.pickTime(form, R.id.custom_house_layout5, R.id.custom_house_edttxt5);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        form.findViewById(R.id.commit_btn).performClick();
        // The form finishing marks a successful submit; the toast is checked only after that.
        waitFor("the request", form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        MyHouseActivity mine = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        // The custom-applications entry opens RootFragmentActivity, which hosts the application
        // list.
        mine.findViewById(R.id.my_house_customed_txt).performClick();
        RootFragmentActivity applies = Robolectric.buildActivity(RootFragmentActivity.class, next(RootFragmentActivity.class)).setup().get();
        ListView applyList = (ListView) applies.findViewById(R.id.listview);
        // The user is new, so the one request filed above is the only one listed.
        waitFor("my application", () -> applyList.getCount() == 1);
        applyList.performItemClick(null, 0, 0);
        MyCustomHouseDetailActivity apply = Robolectric.buildActivity(MyCustomHouseDetailActivity.class,
                next(MyCustomHouseDetailActivity.class)).setup().get();
        // The first field fills only once the application detail has loaded.
        waitFor("the application", () -> !text(apply, R.id.custom_house_edttxt1).isEmpty());
        assertEquals(district, text(apply, R.id.custom_house_edttxt1));
        assertEquals("2", text(apply, R.id.custom_house_edttxt2));
        assertEquals("2500", text(apply, R.id.custom_house_edttxt3));
        assertEquals("小寨", text(apply, R.id.custom_house_edttxt4));
        // The time comes from the picker, so it is compared with what the form showed rather than
        // with a fixed value.
        assertEquals(text(form, R.id.custom_house_edttxt5), text(apply, R.id.custom_house_edttxt5));
        // The detail shows the same number of equipment items as the form's grid.
        assertEquals(grid.getCount(), ((GridView) apply.findViewById(R.id.house_equipment_gridview)).getCount());
    }

    @Test
    public void failedLoadLetsAPullDownLoadAgain() throws Exception {
        // Declared outside the try so it can still be used after the finally block.
        CustomHouseListActivity screen;
        // While the server is stopped the load fails; the finally block restarts it even if the
        // wait throws.
        RentHouseServer.stopRunning();
        try {
            screen = Robolectric.buildActivity(CustomHouseListActivity.class).setup().get();
            waitFor("the failure", () -> "数据异常".equals(text(screen, R.id.comm_empty_txt1)));
        } finally {
            RentHouseServer.startOnce();
        }
        PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.comm_listview);
        // A down at y 10 and an up at y 600 fifty milliseconds later form the drag that the test
        // counts on to refresh the list.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 600, 0));
        // With the server back, the refresh brings in all four custom houses.
        waitFor("the custom houses", () -> rows(screen).getCount() == 4);
    }
}
