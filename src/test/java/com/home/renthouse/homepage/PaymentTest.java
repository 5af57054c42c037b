/*
 * Exercises the payment screens with RentHouseServer and the PayActivity class from the UnionPay
 * package. pay() clicks a pay button and waits for the plugin intent. It then builds PayActivity
 * from that intent and hands its result code and data back to the paying screen, which must finish
 * and start PaymentResultActivity. The static PayActivity.result decides the outcome, and it is
 * set to success only inside try and reset to fail in finally. Records are read through the
 * wallet, and the paging test creates bills directly through UnionPayAPI off the main thread.
 */
package com.home.renthouse.homepage;

import static com.home.renthouse.TestHost.offMain;
import static com.home.renthouse.TestHost.waitFor;
import static com.home.renthouse.user.Screens.start;
import static com.home.renthouse.user.Screens.text;
import static com.home.renthouse.user.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.home.renthouse.R;
import com.home.renthouse.TestHost;
import com.home.renthouse.homepage.activity.AddPaymentAccountActivity;
import com.home.renthouse.homepage.activity.HouseDetailActivity;
import com.home.renthouse.homepage.activity.PaymentActivity;
import com.home.renthouse.homepage.activity.PaymentRecordListActivity;
import com.home.renthouse.homepage.activity.PaymentResultActivity;
import com.home.renthouse.homepage.activity.UnionPayActivity;
import com.home.renthouse.model.PieceTools;
import com.home.renthouse.model.UnionPayRequest;
import com.home.renthouse.netapi.UnionPayAPI;
import com.home.renthouse.server.RentHouseServer;
import com.home.renthouse.user.activity.LoginActivity;
import com.home.renthouse.user.activity.MyWalletActivity;
import com.home.renthouse.utils.UserUtil;
import com.unionpay.uppay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Payments: a bill, a house's deposit and the rent through the UnionPay stand-in, and the payment
 * records.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void startServer() {
        RentHouseServer.startOnce();
    }

    private static int imageOf(View parent, int id) {
        // Reads back the drawable resource the image was created from, so icons are compared by
        // resource id.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps pay on a UnionPay screen, runs the UnionPay stand-in and hands its answer back; returns the result screen. */
    private static PaymentResultActivity pay(final Activity screen, int payButton) throws Exception {
        screen.findViewById(payButton).performClick();
        // The plugin starts only after a server answer, so the test polls until the screen has
        // started something. peek leaves that intent for the next line to take.
        waitFor("UnionPay", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent plugin = shadowOf(screen).getNextStartedActivity();
        PayActivity unionPay = start(PayActivity.class, plugin);
        // Robolectric does not deliver activity results by itself. Here the result PayActivity set
        // is passed to the paying screen's onActivityResult.
        shadowOf(screen).receiveResult(plugin, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        assertTrue(screen.isFinishing());
        // The result screen is built from the intent the paying screen started once it had the
        // result.
        return start(PaymentResultActivity.class, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void electricityBillFailsUnpaidAndSucceedsOnRepay() throws Exception {
        TestHost.loginNewUser();
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.my_wallet_pay_txt).performClick();
        PaymentActivity bills = start(PaymentActivity.class, shadowOf(wallet).getNextStartedActivity());
        AdapterView<?> grid = (AdapterView<?>) bills.findViewById(R.id.gridView);
        View electricity = grid.getAdapter().getView(0, null, grid);
        assertEquals(bills.getString(R.string.payment_dianfei_txt), text(electricity, R.id.txtView));
        // Grid position 0 is electricity with the power icon, and position 1 is water. The click
        // below relies on position 0.
        assertEquals(R.drawable.power, imageOf(electricity, R.id.imgView));
        assertEquals(R.drawable.water, imageOf(grid.getAdapter().getView(1, null, grid), R.id.imgView));

        grid.performItemClick(electricity, 0, 0);
        AddPaymentAccountActivity account = start(AddPaymentAccountActivity.class, shadowOf(bills).getNextStartedActivity());
        assertEquals("国网西安市电力公司(预付费)", text(account, R.id.payment_company_edttxt));
        type(account, R.id.payment_number_edttxt, "10086");
        // The amount is in whole yuan: the field takes no decimal point.
        EditText money = (EditText) account.findViewById(R.id.payment_money_edttxt);
        money.setText("88");
        money.requestFocus();
        // The field takes focus so the key events reach its input. 88 must come through the period
        // press unchanged.
        money.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PERIOD));
        money.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PERIOD));
        assertEquals("88", money.getText().toString());
        account.findViewById(R.id.payment_next_btn).performClick();

        UnionPayActivity confirm = start(UnionPayActivity.class, shadowOf(account).getNextStartedActivity());
        // The confirm screen fills its format string with the amount as typed, with no decimals.
        assertEquals(String.format(confirm.getString(R.string.pay_result_money_txt), "88"),
                text(confirm, R.id.union_pay_money_txt));
        // PayActivity.result is not set here, and the outcome is the failure screen, which offers
        // a repay button.
        PaymentResultActivity failed = pay(confirm, R.id.union_pay_txt);
        View shown = failed.findViewById(android.R.id.content);
        assertEquals(R.drawable.pay_failed, imageOf(shown, R.id.pay_result_type_image));
        assertEquals("支付失败!", text(shown, R.id.pay_result_tip_txt));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.pay_result_repay_btn).getVisibility());

        PayActivity.result = "success";
        try {
            // Repaying goes through UnionPay again, so pay() is used on the failed result screen
            // itself.
            shown = pay(failed, R.id.pay_result_repay_btn).findViewById(android.R.id.content);
        } finally {
            PayActivity.result = "fail";
        }
        assertEquals(R.drawable.reservation_done, imageOf(shown, R.id.pay_result_type_image));
        assertEquals("支付成功!", text(shown, R.id.pay_result_tip_txt));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.pay_result_finish_btn).getVisibility());
    }

    @Test
    public void depositOfAHouseOrARoomAndTheRentGoToUnionPayAndEndUnpaidInTheRecords() throws Exception {
        TestHost.loginNewUser();
        HouseDetailActivity whole = HouseDetailTest.openDetail(1, "H01");
        whole.findViewById(R.id.house_detail_pay_btn).performClick();
        UnionPayActivity deposit = start(UnionPayActivity.class, shadowOf(whole).getNextStartedActivity());
        assertEquals("租房定金", text(deposit, R.id.union_pay_type_txt));
        // 2800元 is the deposit for H01, the same figure HouseDetailTest shows as its monthly
        // price.
        assertEquals("支付金额：2800元", text(deposit, R.id.union_pay_money_txt));
        View shown = pay(deposit, R.id.union_pay_txt).findViewById(android.R.id.content);
        assertEquals(R.drawable.pay_failed, imageOf(shown, R.id.pay_result_type_image));
        assertEquals("租房定金:", text(shown, R.id.pay_result_type_txt));

        HouseDetailActivity shared = HouseDetailTest.openDetail(2, "H11");
        View payButton = shared.findViewById(R.id.house_detail_pay_btn);
        payButton.performClick();
        // With no room chosen, the shared house shows a toast and starts nothing. Choosing room 1
        // of H11 then gives a 1200元 deposit.
        assertEquals("请先选择房间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shared).getNextStartedActivity());
        HouseDetailTest.tapRoom((ListView) shared.findViewById(R.id.house_detail_share_roomtype_listview), 1);
        payButton.performClick();
        UnionPayActivity room = start(UnionPayActivity.class, shadowOf(shared).getNextStartedActivity());
        assertEquals("支付金额：1200元", text(room, R.id.union_pay_money_txt));

        // The wallet's rent row asks for the amount alone.
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The rent row opens the same account screen with the number field hidden, so only the
        // amount is typed.
        wallet.findViewById(R.id.my_wallet_pay_rentprice_txt).performClick();
        AddPaymentAccountActivity rent = start(AddPaymentAccountActivity.class, shadowOf(wallet).getNextStartedActivity());
        assertEquals(View.GONE, rent.findViewById(R.id.payment_number_layout).getVisibility());
        type(rent, R.id.payment_money_edttxt, "2000");
        rent.findViewById(R.id.payment_next_btn).performClick();
        UnionPayActivity rentPay = start(UnionPayActivity.class, shadowOf(rent).getNextStartedActivity());
        assertEquals("房租", text(rentPay, R.id.union_pay_type_txt));
        assertEquals("支付金额：2000元", text(rentPay, R.id.union_pay_money_txt));

        // Only the H01 deposit had its pay button clicked; the room and rent screens were opened
        // but never paid. Exactly one record is therefore awaited.
        final ListView list = ((PullToRefreshListView) records().findViewById(R.id.listview)).getRefreshableView();
        waitFor("the deposit's record", () -> list.getAdapter().getCount() == 1);
        View record = list.getAdapter().getView(0, null, list);
        // Amounts come back with two decimals, so 2800 shows as 2800.00.
        assertEquals("2800.00", text(record, R.id.payment_record_item_payment_money_txt));
        assertEquals("租房定金", text(record, R.id.payment_record_item_paymenttype_txt));
    }

    @Test
    public void payingLoggedOutOpensLoginWithNoLoadingLeftShowing() {
        // After logging out, the pay click must start LoginActivity instead of a payment.
        UserUtil.exitLogin();
        // The tool is built by hand with rent's text, icon and 5, the same id the paging test
        // sends as payTypeid. It is passed as the tool extra the confirm screen reads.
        PieceTools rent = new PieceTools(R.string.payment_fangzu_txt, R.drawable.rentprice, 5);
        rent.money = "2000";
        UnionPayActivity confirm = start(UnionPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnionPayActivity.class).putExtra("tool", rent));
        confirm.findViewById(R.id.union_pay_txt).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // Any loading dialog the click opened must be dismissed again once login is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static PaymentRecordListActivity records() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.my_wallet_pay_list_txt).performClick();
        return start(PaymentRecordListActivity.class, shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void recordsShowEachPaymentByPagesAndRefreshFromTheFirst() throws Exception {
        TestHost.loginNewUser();
        final PaymentRecordListActivity none = records();
        // A new user has no records, so the loading text turns into the no-data message.
        waitFor("no records", () -> none.getString(R.string.load_failed_no_data).equals(
                text(none, R.id.loading_text)));

        offMain(() -> {
            // The loop makes 21 bills of 1 to 21 yuan. With pages of 20, the first page holds 20
            // and a load-more adds the last bill, so both page sizes get checked.
            for (int i = 1; i <= 21; i++) {
                UnionPayRequest bill = new UnionPayRequest();
                bill.txnAmt = String.valueOf(i);
                bill.payType = "房租";
                bill.payTypeid = "5";
                new UnionPayAPI().getTn(bill);
            }
            return null;
        });
        PaymentRecordListActivity records = records();
        final PullToRefreshListView pull = (PullToRefreshListView) records.findViewById(R.id.listview);
        final ListView list = pull.getRefreshableView();
        waitFor("the first page", () -> list.getAdapter().getCount() == 20);
        View newest = list.getAdapter().getView(0, null, list);
        // The bill of 21 comes first, so records are listed newest first. Its status is still the
        // paying text because none was paid.
        assertEquals("21.00", text(newest, R.id.payment_record_item_payment_money_txt));
        assertEquals("房租", text(newest, R.id.payment_record_item_paymenttype_txt));
        assertEquals(records.getString(R.string.payment_record_paying_txt), text(newest, R.id.payment_record_item_status_txt));

        // setAutoLoadMore asks for the next page, which adds the 21st row. setAutoRefresh then
        // reloads from page one and replaces the rows instead of adding to them, so the count
        // drops back to 20 with 21.00 on top.
        pull.setAutoLoadMore();
        waitFor("the second page", () -> list.getAdapter().getCount() == 21);
        pull.setAutoRefresh();
        waitFor("the first page again", () -> list.getAdapter().getCount() == 20);
        assertEquals("21.00", text(list.getAdapter().getView(0, null, list), R.id.payment_record_item_payment_money_txt));
    }
}
