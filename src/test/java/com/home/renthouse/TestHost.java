package com.home.renthouse;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.home.renthouse.model.UserResponse;
import com.home.renthouse.netapi.UserAPI;
import com.home.renthouse.utils.UserUtil;

import java.util.concurrent.Callable;

/**
 * Runs the app's main looper for tests: Volley answers on it while a controller's task waits on a
 * worker thread, so a test runs it until the screen shows what it waits for.
 */
public final class TestHost {

    private TestHost() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    public static final String PASSWORD = "abc123";

    /** A phone number that no earlier test registered. */
    public static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /**
     * Registers a new user on the backend replacement through the app's UserAPI, off the main
     * thread as the app does, and keeps the session as the app does after registering.
     */
    public static String loginNewUser() throws Exception {
        final String phone = newPhone();
        final UserResponse[] reply = new UserResponse[1];
        final Thread register = new Thread(() -> {
            try {
                reply[0] = new UserAPI().register(phone, PASSWORD);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        register.start();
        waitFor("the registration", () -> !register.isAlive());
        UserUtil.saveUserInfo(reply[0]);
        if (!UserUtil.isLogin()) {
            throw new AssertionError("not registered: " + reply[0].msg);
        }
        return phone;
    }
}
