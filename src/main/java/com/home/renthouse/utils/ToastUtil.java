/*
 * Shows toasts through one shared Toast that is created on first use from the application context
 * and centered. Later calls only replace its text and duration, so a new message replaces the one
 * on screen instead of queuing. The showMessage variants post the work to a main-looper handler
 * and can be called from any thread. The other methods touch the toast directly and so belong on
 * the main thread.
 */
package com.home.renthouse.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.home.renthouse.AppApplication;
import com.home.renthouse.R;

/**
 * 显示Toast提示
 * 
 */
public class ToastUtil {

    public static int LENGTH_LONG = Toast.LENGTH_LONG;
    public static int LENGTH_SHORT = Toast.LENGTH_SHORT;

    /**
     * The handler is bound to the main looper, so posted work always runs on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shared by every method. It is created once, and the context passed on that first call
     * decides which application context it uses.
     */
    private static Toast toast = null;

    private static Object synObj = new Object();

    /**
     * make Toast
     *
     * @param context
     * @param str
     * @return Toast
     */
    public static Toast makeText(Context context, String str, int length) {
        return getToast(context, str, length);
    }

    @SuppressWarnings("deprecation")
    private static Toast getToast(Context ctx, final String msg, int len) {
        if (toast == null) {
            toast = Toast.makeText(ctx.getApplicationContext(), msg, len);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // The host (Robolectric) makes text toasts without a view.
            View view = toast.getView();
            TextView tv = view == null ? null : (TextView) view.findViewById(
                    android.R.id.message);
            if (tv != null)
                tv.setTextSize(16);
        }
        toast.setText(msg);
        toast.setDuration(len);
        return toast;
    }

    public static Toast makeText(Context context, int strId, int length) {
        return getToast(context, context.getString(strId), length);
    }

    public static void showMessage(Context act, String msg) {
        showMessage(act, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(final Context act, final String msg,
                                   final int len) {
        // The new thread only posts to the main handler, and the toast is shown there inside the
        // lock on synObj.
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (synObj) {
                            getToast(act, msg, len).show();
                        }
                    }
                });
            }
        }).start();
    }

    public static void showMessageLong(Context act, String msg) {
        showMessage(act, msg, Toast.LENGTH_LONG);
    }

    public static void showMessageLong(Context act, int strId) {
        showMessage(act, act.getString(strId), Toast.LENGTH_LONG);
    }

    public static void showMessage(final Context act, final int msg,
                                   final int len) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (synObj) {
                            getToast(act, act.getString(msg), len).show();
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Shows the shared network-error string for the short duration.
     */
    public static void getDataExceptionToast(Context context) {
        Toast toast = getToast(context.getApplicationContext(), R.string.comm_nonetwork_exception);
        toast.show();
    }

    private static Toast getToast(Context ctx, int msg) {
        return getToast(ctx, ctx.getString(msg), Toast.LENGTH_SHORT);
    }

    /**
     * The context argument is ignored; the application instance is always used.
     */
    @Deprecated
    public static void showToast(Context context, String str) {
        Toast toast = getToast(AppApplication.getInstance().getApplicationContext(), str, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Deprecated
    public static void showToast(Context context, int str) {
        Toast toast = getToast(AppApplication.getInstance().getApplicationContext(), str);
        toast.show();
    }

    /**
     * Null or empty text shows nothing.
     */
    public static void showToast(String str) {
        if (!TextUtils.isEmpty(str)) {
            Toast toast = getToast(AppApplication.getInstance().getApplicationContext(), str, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static void showNetErr() {
        Toast toast = getToast(AppApplication.getInstance().getApplicationContext(), R.string.comm_nonetwork_exception);
        toast.show();
    }

    /**
     * Resolves the id through ResourceReader, so an empty string resource is also skipped by the
     * check in showToast(String).
     */
    public static void showToast(int resId) {
        String str = ResourceReader.getString(resId);
        showToast(str);
    }

}
