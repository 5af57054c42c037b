package com.home.renthouse.reserve;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.home.renthouse.TestHost;
import com.home.renthouse.model.AddHouseToListRequest;
import com.home.renthouse.model.AddHouseToListResponse;
import com.home.renthouse.netapi.AddHouseToListAPI;
import com.home.renthouse.utils.UserUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Helpers of the reserve tests: the steps every screen here shares.
 */
final class Reserve {

    private Reserve() {
    }

    /** Puts a whole house (renttype 1, house id) or a shared room (2, room id) on the viewing list. */
    static void addToList(String id, int renttype) throws Exception {
        AddHouseToListResponse r = TestHost.offMain(() -> new AddHouseToListAPI().addHouseListAPI(
                new AddHouseToListRequest(UserUtil.getUserToken(), id, renttype)));
        if (!"1".equals(r.code)) {
            throw new AssertionError(id + ": " + r.msg);
        }
    }

    /** The next activity the app started, checked to be of the given class (null: any). */
    static Intent next(Class<? extends Activity> screen) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i == null || screen != null && !screen.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", got " + i);
        }
        return i;
    }

    /** Accepts the date-time picker that the tap opened, at its first allowed time. */
    static void pickTime(Activity screen, int row, int field) {
        screen.findViewById(row).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        if (text(screen, field).isEmpty()) {
            throw new AssertionError("no time picked");
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
