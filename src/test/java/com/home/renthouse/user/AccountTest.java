/*
 * Drives registration, login and password reset through the real screens against a local server,
 * each test starting logged out because the setup clears any session. A screen opened by the app
 * is followed by taking the intent it started and building it with Screens.start. Results are
 * handed back by calling receiveResult on the screen that asked for them. Server answers are
 * awaited with waitFor on a visible outcome: a finished screen, a toast, or a field the screen
 * fills.
 */
package com.home.renthouse.user;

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

import com.home.renthouse.R;
import com.home.renthouse.TestHost;
import com.home.renthouse.netapi.UserAPI;
import com.home.renthouse.server.RentHouseServer;
import com.home.renthouse.user.activity.ForgetPasswordActivity;
import com.home.renthouse.user.activity.LoginActivity;
import com.home.renthouse.user.activity.RegisterActivity;
import com.home.renthouse.user.activity.RegisterRecommendActivity;
import com.home.renthouse.user.activity.SetPasswordActivity;
import com.home.renthouse.utils.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Accounts through the login screen: register a new account, log in, and reset a forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void startServer() {
        RentHouseServer.startOnce();
        // Clears the session a previous test may have left, so isLogin assertions only see what
        // this test did.
        UserUtil.exitLogin();
    }

    @Test
    public void registerChecksTheCodeSetsPasswordAndKeepsTheSession() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.user_login_register_txt).performClick();
        // start first asserts the intent targets RegisterActivity, so a wrong navigation fails
        // here rather than later.
        final RegisterActivity register = start(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        String phone = TestHost.newPhone();
        type(register, R.id.user_register_phone_edttxt, phone);
        register.findViewById(R.id.user_register_get_vcode_btn).performClick();
        // The code the server returned is read from the screen's backVcode field; waiting is
        // needed because the field stays null until the request answers.
        waitFor("the code", () -> ReflectionHelpers.getField(register, "backVcode") != null);
        String code = ReflectionHelpers.getField(register, "backVcode");

        // Appending "1" always yields a wrong code, e.g. "4821" becomes "48211"; the screen must
        // toast the error and start no screen.
        type(register, R.id.user_register_vcode_edttxt, code + "1");
        register.findViewById(R.id.user_submit_btn).performClick();
        assertEquals(register.getString(R.string.user_vcode_error_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());

        type(register, R.id.user_register_vcode_edttxt, code);
        register.findViewById(R.id.user_submit_btn).performClick();
        Intent setIntent = shadowOf(register).getNextStartedActivity();
        // The default 0 makes a missing extra fail the check; 2 is the value the register screen
        // sends to the set-password screen.
        assertEquals(2, setIntent.getIntExtra("user_setpassword_from", 0));
        final SetPasswordActivity setPassword = start(SetPasswordActivity.class, setIntent);
        submit(setPassword, "pw2468");
        // peek leaves the intent in place so the next line can still take it.
        waitFor("the referrer screen", () -> shadowOf(setPassword).peekNextStartedActivity() != null);
        Intent recommendIntent = shadowOf(setPassword).getNextStartedActivity();
        RegisterRecommendActivity recommend = start(RegisterRecommendActivity.class, recommendIntent);
        // The title's right button closes the referrer screen with RESULT_OK.
        recommend.findViewById(R.id.title_right_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(recommend).getResultCode());

        // Results between separately built activities are not delivered automatically, so they are
        // passed back innermost first: set-password, then register, which then finishes.
        shadowOf(setPassword).receiveResult(recommendIntent, Activity.RESULT_OK, null);
        shadowOf(register).receiveResult(setIntent, Activity.RESULT_OK, null);
        assertTrue(register.isFinishing());
        assertTrue(UserUtil.isLogin());
        assertEquals(phone, UserUtil.getUserPhone());
    }

    @Test
    public void loginShowsTheServersRefusalAndKeepsTheSessionOnSuccess() throws Exception {
        // loginNewUser registers an account with TestHost.PASSWORD; logging out again makes the
        // login screen do the work.
        String phone = TestHost.loginNewUser();
        UserUtil.exitLogin();
        // A refused login leaves the screen open and toasts the server's message, and no session
        // is kept.
        assertFalse(logIn(phone, "wrong").isFinishing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtil.isLogin());

        LoginActivity login = logIn(phone, TestHost.PASSWORD);
        assertTrue(login.isFinishing());
        // On success the screen finishes with RESULT_OK for whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(UserUtil.isLogin());
        assertEquals(phone, UserUtil.getUserPhone());
    }

    @Test
    public void forgottenPasswordIsReplacedByTheNewOne() throws Exception {
        final String phone = TestHost.loginNewUser();
        UserUtil.exitLogin();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.user_login_forget_password_txt).performClick();
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity());
        // A fresh number is not registered, so asking for a code must be refused by the server.
        type(forget, R.id.user_fogetpassword_phone_edttxt, TestHost.newPhone());
        forget.findViewById(R.id.user_fogetpassword_get_vcode_btn).performClick();
        waitFor("the refusal", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        // The code comes by SMS: the test asks the server for it as the screen does.
        type(forget, R.id.user_fogetpassword_phone_edttxt, phone);
        // Uses the same UserAPI call the screen makes, run through offMain, to read the code from
        // the response.
        String code = offMain(() -> new UserAPI().getPasswordVcode(phone).data.captcha);
        type(forget, R.id.user_fogetpassword_vcode_edttxt, code);
        forget.findViewById(R.id.user_submit_btn).performClick();
        Intent setIntent = shadowOf(forget).getNextStartedActivity();
        final SetPasswordActivity setPassword = start(SetPasswordActivity.class, setIntent);
        // The submit label shows that the set-password screen knows it was opened for a reset, not
        // a registration.
        assertEquals(setPassword.getString(R.string.user_password_reset_txt), text(setPassword, R.id.user_submit_btn));
        submit(setPassword, "new+789");
        waitFor("the reset", setPassword::isFinishing);
        // Forwards the set-password screen's actual result code, so the forget screen finishes
        // only if the reset succeeded.
        shadowOf(forget).receiveResult(setIntent, shadowOf(setPassword).getResultCode(), null);
        assertTrue(forget.isFinishing());

        // After the reset the old password is refused and only the new one logs in.
        assertFalse(logIn(phone, TestHost.PASSWORD).isFinishing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(logIn(phone, "new+789").isFinishing());
    }

    /**
     * Types the same password twice so the screen's match check passes and it goes on to the
     * server.
     */
    private static void submit(SetPasswordActivity setPassword, String password) {
        type(setPassword, R.id.user_password_first_edttxt, password);
        type(setPassword, R.id.user_password_second_edttxt, password);
        setPassword.findViewById(R.id.user_submit_btn).performClick();
    }

    /** The login screen after a tap on submit, once it closed or showed the server's answer. */
    private static LoginActivity logIn(String phone, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_login_account_edttxt, phone);
        type(login, R.id.user_login_password_edttxt, password);
        // Counting toasts, rather than reading the latest text, lets the wait end on a new toast
        // even when its text equals an earlier one.
        final int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.user_submit_btn).performClick();
        // Success closes the screen and a refusal shows a toast; the caller tells the two apart
        // with isFinishing.
        waitFor("the login answer", () -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return login;
    }
}
