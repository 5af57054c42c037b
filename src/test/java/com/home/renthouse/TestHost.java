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
        UserResponse reply = offMain(() -> new UserAPI().register(phone, PASSWORD));
        UserUtil.saveUserInfo(reply);
        if (!UserUtil.isLogin()) {
            throw new AssertionError("not registered: " + reply.msg);
        }
        return phone;
    }

    /** Runs a call of the app's API off the main thread, as its controllers do, and returns its answer. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        final Object[] answer = new Object[2];
        Thread worker = new Thread(() -> {
            try {
                answer[0] = call.call();
            } catch (Exception e) {
                answer[1] = e;
            }
        });
        worker.start();
        waitFor("the server", () -> !worker.isAlive());
        if (answer[1] != null) {
            throw (Exception) answer[1];
        }
        @SuppressWarnings("unchecked")
        T t = (T) answer[0];
        return t;
    }
}
