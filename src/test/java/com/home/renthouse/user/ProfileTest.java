/*
 * Edits the user's profile through EditUserInfoActivity against the local server, including the
 * address picker and the interests screen. editShowing waits until the nickname field shows an
 * expected value, which marks the profile as loaded. A saved profile is checked by opening a new
 * screen and reading it back from the server. One test stops the server to check that a profile
 * that fails to load closes the screen with the no-network toast.
 */
package com.home.renthouse.user;

import static com.home.renthouse.TestHost.waitFor;
import static com.home.renthouse.user.Screens.start;
import static com.home.renthouse.user.Screens.text;
import static com.home.renthouse.user.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.home.renthouse.R;
import com.home.renthouse.TestHost;
import com.home.renthouse.server.RentHouseServer;
import com.home.renthouse.user.activity.AddressActivity;
import com.home.renthouse.user.activity.EditUserInfoActivity;
import com.home.renthouse.user.activity.InterestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile: edit the user's info (address picker included) and choose interests.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void startServer() {
        RentHouseServer.startOnce();
    }

    /**
     * Waiting on the nickname works both for a new user's default name and for a just-saved one.
     */
    private static EditUserInfoActivity editShowing(final String nickName) throws Exception {
        final EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        waitFor("the profile", () -> nickName.equals(text(edit, R.id.edit_userinfo_edttxt1)));
        return edit;
    }

    @Test
    public void editedInfoIsSavedAndReadBack() throws Exception {
        String phone = TestHost.loginNewUser();
        // A new user's default nickname is the prefix plus the phone from index 7, as on the Mine
        // tab.
        EditUserInfoActivity edit = editShowing("租客" + phone.substring(7));
        type(edit, R.id.edit_userinfo_edttxt1, "小王");
        type(edit, R.id.edit_userinfo_edttxt4, "工程师");
        type(edit, R.id.edit_userinfo_edttxt9, "wang@example.com");
        edit.findViewById(R.id.edit_userinfo_sex_man).performClick();

        // The seventh row opens the address picker; its result intent carries the chosen place
        // back.
        edit.findViewById(R.id.edit_user_info_layout7).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        AddressActivity address = start(AddressActivity.class, pick);
        type(address, R.id.user_address_province_edttxt, "陕西");
        type(address, R.id.user_address_city_edttxt, "西安");
        address.findViewById(R.id.user_address_submit_btn).performClick();
        shadowOf(edit).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        // The picker's province and city are joined with a dash.
        assertEquals("陕西-西安", text(edit, R.id.edit_userinfo_edttxt7));

        edit.findViewById(R.id.userinfo_submit_btn).performClick();
        waitFor("the save", edit::isFinishing);
        // A fresh screen waits for the saved nickname, proving the read-back comes from the server
        // after the save.
        EditUserInfoActivity reread = editShowing("小王");
        assertEquals("工程师", text(reread, R.id.edit_userinfo_edttxt4));
        assertEquals("wang@example.com", text(reread, R.id.edit_userinfo_edttxt9));
        assertEquals("陕西-西安", text(reread, R.id.edit_userinfo_edttxt7));
        assertTrue(((CompoundButton) reread.findViewById(R.id.edit_userinfo_sex_man)).isChecked());
    }

    @Test
    public void aProfileThatFailsToLoadIsClosedNotSent() throws Exception {
        TestHost.loginNewUser();
        // The server is stopped before the screen loads; finally restarts it so later tests have a
        // server.
        RentHouseServer.stopRunning();
        try {
            EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
            waitFor("the failure", edit::isFinishing);
            assertEquals(edit.getString(R.string.comm_nonetwork_exception), ShadowToast.getTextOfLatestToast());
        } finally {
            RentHouseServer.startOnce();
        }
    }

    /**
     * Waits until the adapter holds 8 rows, the number of interests these tests expect.
     */
    private static ListView interestList(final InterestActivity screen) throws Exception {
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.comm_listview)).getRefreshableView();
        waitFor("the interests", () -> list.getAdapter().getCount() == 8);
        return list;
    }

    /**
     * Builds a fresh row (no view to reuse), so its toggle shows the adapter's state for that
     * position.
     */
    private static CompoundButton toggle(ListView list, int position) {
        return (CompoundButton) list.getAdapter().getView(position, null, list).findViewById(R.id.interest_togglebtn);
    }

    @Test
    public void chosenInterestsAreSavedAndShownChecked() throws Exception {
        String phone = TestHost.loginNewUser();
        EditUserInfoActivity edit = editShowing("租客" + phone.substring(7));
        edit.findViewById(R.id.edit_user_info_layout11).performClick();
        InterestActivity interests = start(InterestActivity.class, shadowOf(edit).getNextStartedActivity());
        ListView list = interestList(interests);
        // While scrolling, the list binds the row of a chosen interest to the next one.
        ListAdapter rows = list.getAdapter();
        View row = rows.getView(0, null, list);
        row.findViewById(R.id.interest_togglebtn).performClick();
        // Passing row 0 as the view to reuse for position 1 repeats that binding; the second click
        // must then choose interest 1 rather than undo interest 0.
        row = rows.getView(1, row, list);
        row.findViewById(R.id.interest_togglebtn).performClick();
        interests.findViewById(R.id.title_right_btn).performClick();
        waitFor("the save", interests::isFinishing);

        // A new screen loads the interests from the server, so the checks see what was saved.
        ListView again = interestList(Robolectric.buildActivity(InterestActivity.class).setup().get());
        assertTrue(toggle(again, 0).isChecked());
        assertTrue(toggle(again, 1).isChecked());
        assertFalse(toggle(again, 2).isChecked());
    }
}
