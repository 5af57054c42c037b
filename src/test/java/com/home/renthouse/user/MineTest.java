/*
 * Tests the Mine tab of MainActivity and the screens reached from it, each after logging in a
 * fresh user on the local server. The avatar test goes from camera to cropper to upload and back
 * to Mine, writing the photo itself where the camera intent asks. The camera hand-off needs the
 * MediaScanner provider below, registered under MediaStore's authority, whose call returns a file
 * Uri for a path. Advice and my-houses tests create data through the screens or the API and then
 * wait for the list screens to show it. Results between screens are passed back by hand with
 * receiveResult.
 */
package com.home.renthouse.user;

import static com.home.renthouse.TestHost.offMain;
import static com.home.renthouse.TestHost.waitFor;
import static com.home.renthouse.user.Screens.start;
import static com.home.renthouse.user.Screens.text;
import static com.home.renthouse.user.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.home.renthouse.MainActivity;
import com.home.renthouse.R;
import com.home.renthouse.RootFragmentActivity;
import com.home.renthouse.TestHost;
import com.home.renthouse.model.AddCustomHouseRequest;
import com.home.renthouse.netapi.AddCustomHouseAPI;
import com.home.renthouse.server.RentHouseServer;
import com.home.renthouse.user.activity.AddAdviceActivity;
import com.home.renthouse.user.activity.AdviceListActivity;
import com.home.renthouse.user.activity.MyHouseActivity;
import com.home.renthouse.user.uploadimage.UserInfoCropperActivity;
import com.home.renthouse.utils.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The Mine tab and the screens it opens: the user and log-out, the avatar, advice and my houses.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void startServer() {
        RentHouseServer.startOnce();
    }

    /**
     * Opens MainActivity, taps the fourth tab button and lets TestHost.idle run before the caller
     * reads the tab's views.
     */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_btn4).performClick();
        TestHost.idle();
        return main;
    }

    @Test
    public void mineShowsTheUserAndLogsOut() throws Exception {
        String phone = TestHost.loginNewUser();
        MainActivity main = mineTab();
        // The default name is the prefix plus the phone from index 7; for an 11-digit number such
        // as 13800001234 that is "1234".
        assertEquals("租客" + phone.substring(7), text(main, R.id.mine_username_txt));
        assertEquals(phone, text(main, R.id.mine_phone_txt));

        // Logging out takes effect at once, with no dialog: the session is gone and the tab shows
        // the login prompt.
        main.findViewById(R.id.mine_exit_btn).performClick();
        assertFalse(UserUtil.isLogin());
        assertEquals(main.getString(R.string.user_login_txt), text(main, R.id.mine_username_txt));
        assertEquals(View.GONE, main.findViewById(R.id.mine_exit_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mine_phone_layout).getVisibility());
    }

    @Test
    public void photoFromTheCameraBecomesTheAvatarMineShows() throws Exception {
        TestHost.loginNewUser();
        MainActivity main = mineTab();
        // With storage reported removed, the first dialog item (the camera) must refuse with a
        // toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        main.findViewById(R.id.mine_imageview).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("没有SD卡，无法使用该功能!", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The provider must be in place before the camera choice, since the hand-off queries it
        // for the photo's Uri.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        main.findViewById(R.id.mine_imageview).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The camera is opened for a result, so the intent is taken from the for-result queue.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The test plays the camera: it writes a 60×40 JPEG to the file named by EXTRA_OUTPUT.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK makes the Mine tab open the cropper with the photo's path.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);

        Intent cropIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(photo.getPath(), cropIntent.getStringExtra("SNS_IMAGES_SELECTE_COMPLETE"));
        final UserInfoCropperActivity cropper = start(UserInfoCropperActivity.class, cropIntent);
        // The small photo is shown scaled up to fit, keeping its 3:2 shape.
        Bitmap shown = ((BitmapDrawable) ((ImageView) cropper.findViewById(R.id.CropImageView)).getDrawable()).getBitmap();
        // 60 / 40 = 1.5, allowed to differ by 0.01 after scaling.
        assertEquals(1.5, (double) shown.getWidth() / shown.getHeight(), 0.01);
        // The right title button uploads the cropped image; the screen finishes and then the
        // success toast appears.
        cropper.findViewById(R.id.title_right_btn).performClick();
        waitFor("the avatar update", cropper::isFinishing);
        waitFor("the toast", () -> "头像修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The saved avatar is a URL under the server's upload path.
        assertTrue(UserUtil.getUserAvatar().startsWith(RentHouseServer.HOST + "/upload/"));

        // Hands the cropper's result to Mine so it reloads the avatar.
        shadowOf(main).receiveResult(cropIntent, shadowOf(cropper).getResultCode(), null);
        final ImageView avatar = (ImageView) main.findViewById(R.id.mine_imageview);
        // The host decodes without pixels (LEGACY graphics): the bitmap shown is the downloaded one, not the placeholder.
        waitFor("the avatar on Mine", () -> avatar.getDrawable() instanceof BitmapDrawable && shadowOf(
                ((BitmapDrawable) avatar.getDrawable()).getBitmap()).getCreatedFromResId() != R.drawable.mine_adver_image);
    }

    @Test
    public void adviceIsSentAndListed() throws Exception {
        String phone = TestHost.loginNewUser();
        AddAdviceActivity add = Robolectric.buildActivity(AddAdviceActivity.class).setup().get();
        // The list opened before any advice is sent must show the no-data text.
        add.findViewById(R.id.title_right_btn).performClick();
        final AdviceListActivity empty = start(AdviceListActivity.class, shadowOf(add).getNextStartedActivity());
        waitFor("the empty list", () -> empty.getString(R.string.load_failed_no_data).equals(text(empty, R.id.loading_text)));

        // The content has surrounding spaces; the list row later shows it trimmed.
        type(add, R.id.add_advice_edttxt, "  热水器不热  ");
        // A 3-digit phone fails the format check with a toast and no request.
        type(add, R.id.add_advice_phone_edttxt1, "123");
        add.findViewById(R.id.add_advice_submit_btn).performClick();
        assertEquals(add.getString(R.string.user_phoneno_invalid_tip), ShadowToast.getTextOfLatestToast());
        type(add, R.id.add_advice_phone_edttxt1, phone);
        add.findViewById(R.id.add_advice_submit_btn).performClick();
        waitFor("the answer", () -> add.getString(R.string.comm_commit_success).equals(ShadowToast.getTextOfLatestToast()));

        add.findViewById(R.id.title_right_btn).performClick();
        AdviceListActivity list = start(AdviceListActivity.class, shadowOf(add).getNextStartedActivity());
        final ListView rows = (ListView) list.findViewById(R.id.listview);
        // The user is new, so the one advice just sent is the only row.
        waitFor("the advice", () -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("热水器不热", text(row, R.id.advice_item_content_txt));
        // contains is used because the row's phone text may hold more than the number.
        assertTrue(text(row, R.id.advice_item_phone_txt).contains(phone));
    }

    @Test
    public void myHousesListTheCustomApplicationAndNoRentedHouse() throws Exception {
        TestHost.loginNewUser();
        // The application is created through the API, not the screens; code "1" is the success
        // answer the test expects.
        final AddCustomHouseRequest apply = new AddCustomHouseRequest();
        apply.token = UserUtil.getUserToken();
        apply.districtid = "1";
        apply.layouttype = "2";
        apply.presetrent = "2500";
        apply.position = "小寨";
        apply.checkintime = "2030-01-01";
        assertEquals("1", offMain(() -> new AddCustomHouseAPI().AddCustomHouse(apply)).code);

        MyHouseActivity houses = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        houses.findViewById(R.id.my_house_customed_txt).performClick();
        Intent customIntent = shadowOf(houses).getNextStartedActivity();
        // Type 4 selects the custom-application list in RootFragmentActivity.
        assertEquals(4, customIntent.getIntExtra("type", 0));
        RootFragmentActivity custom = start(RootFragmentActivity.class, customIntent);
        final ListView rows = (ListView) custom.findViewById(R.id.listview);
        waitFor("the application", () -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        // The row title begins with the position given in the application.
        assertTrue(text(row, R.id.my_house_list_title_txt).startsWith("小寨"));
        // A new application shows the first status label.
        assertEquals(custom.getString(R.string.my_house_customed_status_1), text(row, R.id.my_house_list_state_txt));

        houses.findViewById(R.id.my_house_rented_txt).performClick();
        final RootFragmentActivity rented = start(RootFragmentActivity.class, shadowOf(houses).getNextStartedActivity());
        // The new user has rented nothing, so this list shows the no-data text.
        waitFor("no rented house", () -> rented.getString(R.string.load_failed_no_data).equals(text(rented, R.id.loading_text)));
    }

    /** The phone's media scanner, which the host lacks: the camera hand-off asks it for the photo's Uri. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        // Nothing else is asked of it.
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
