package com.home.renthouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;

import com.home.renthouse.homepage.activity.FindHouseByMapActivity;
import com.home.renthouse.server.RentHouseServer;
import com.home.renthouse.user.Screens;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * A push notification tap: the handler AppApplication registered on the push agent opens the map
 * when the app runs in front, and the start screen when it does not run.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void tapOpensTheMapInFrontAndTheStartScreenWhenNotRunning() throws Exception {
        RentHouseServer.startOnce();
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE);

        // Not running: no task of the app holds an activity.
        shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        tap(app);
        StartActivitiy start = Screens.start(StartActivitiy.class, routed(app));
        assertTrue(start.isFinishing());

        // In front: a task holds the main screen and the process is the foreground one.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        task.numActivities = 1;
        shadowOf(am).setTasks(Collections.singletonList(task));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        tap(app);
        FindHouseByMapActivity map = Screens.start(FindHouseByMapActivity.class, routed(app));
        assertEquals(map.getString(R.string.find_house_by_map_txt), Screens.text(map, R.id.title_center_txt));
    }

    /** Calls the click handler registered on the push agent, as the push SDK does on a tap. */
    private static void tap(Application app) throws Exception {
        Field registered = PushAgent.class.getDeclaredField("mClickHandler");
        registered.setAccessible(true);
        ((UmengNotificationClickHandler) registered.get(PushAgent.getInstance(app))).launchApp(app, new UMessage());
    }

    /** The screen the app's routing opened, after the push SDK's own launch of the launcher. */
    private static Intent routed(Application app) {
        Intent routed = shadowOf(app).getNextStartedActivity();
        assertTrue((routed.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(StartActivitiy.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        return routed;
    }
}
