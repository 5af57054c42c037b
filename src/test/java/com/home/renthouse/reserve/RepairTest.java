/*
 * Checks the repair flow for a fresh user: the form submits a chosen piece of equipment, a fault
 * description and a picked time, then the repair list shows that one entry as submitted, with the
 * app's phone number and a call button that starts a dial Intent. A second test checks that a user
 * with no repairs gets the no-data text once loading ends.
 */
package com.home.renthouse.reserve;

import static com.home.renthouse.TestHost.waitFor;
import static com.home.renthouse.reserve.Reserve.next;
import static com.home.renthouse.reserve.Reserve.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.TestHost;
import com.home.renthouse.homepage.activity.AddRepairActivity;
import com.home.renthouse.homepage.activity.RepairListActivity;
import com.home.renthouse.model.HouseConfig;
import com.home.renthouse.server.RentHouseServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Repairs: AddRepairActivity submits a piece of equipment, a time and a fault, and
 * RepairListActivity lists it, or tells a user without repairs that there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    @Before
    public void startServer() {
        RentHouseServer.startOnce();
    }

    @Test
    public void submittedRepairIsListedAndItsCallDialsTheShownNumber() throws Exception {
        // A fresh user means the list afterwards holds only the repair filed here.
        TestHost.loginNewUser();
        AddRepairActivity form = Robolectric.buildActivity(AddRepairActivity.class).setup().get();
        GridView grid = (GridView) form.findViewById(R.id.house_equipment_gridview);
        // At least three laid-out items are needed, because the third, at position 2, is ticked
        // next.
        waitFor("the equipment", () -> grid.getChildCount() > 2);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // The expected name is read from the adapter item instead of being hard-coded.
        String equipment = ((HouseConfig) grid.getItemAtPosition(2)).keyname;
        ((EditText) form.findViewById(R.id.repair_equipment_error_descripe_tx)).setText("不制冷");
        Reserve.pickTime(form, R.id.repair_time_layout, R.id.repair_time_txt);
        form.findViewById(R.id.add_repair_list_btn).performClick();
        waitFor("the submit", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // The title's right button opens the repair list; its Intent is taken with next.
        form.findViewById(R.id.title_right_btn).performClick();
        RepairListActivity repairs = Robolectric.buildActivity(RepairListActivity.class, next(RepairListActivity.class)).setup().get();
        ListView list = (ListView) repairs.findViewById(R.id.listview);
        waitFor("the repair", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals(equipment, ((TextView) row.findViewById(R.id.repair_list_item_equipname_txt)).getText().toString());
        assertEquals("不制冷", ((TextView) row.findViewById(R.id.repair_list_item_content_txt)).getText().toString());
        assertEquals("已提交", ((TextView) row.findViewById(R.id.repair_list_item_state_txt)).getText().toString());
        String phone = ((TextView) row.findViewById(R.id.repair_list_item_phone_txt)).getText().toString();
        // The number shown matches the app's tel string resource, and the call below must dial it.
        assertEquals(form.getString(R.string.tel), phone);
        row.findViewById(R.id.repair_list_item_call_btn).performClick();
        // Passing null skips the class check, because the dial Intent names an action, not one of
        // the app's screens.
        Intent call = next(null);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());
    }

    @Test
    public void userWithoutRepairsSeesNoData() throws Exception {
        TestHost.loginNewUser();
        RepairListActivity repairs = Robolectric.buildActivity(RepairListActivity.class).setup().get();
        // Waits for the progress indicator to be hidden, which marks the end of loading; only then
        // does the loading text hold the answer.
        waitFor("the answer", () -> repairs.findViewById(R.id.loading_progress).getVisibility() == View.GONE);
        assertEquals(repairs.getString(R.string.load_failed_no_data), text(repairs, R.id.loading_text));
    }
}
