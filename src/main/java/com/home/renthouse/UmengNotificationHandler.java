/*
 * Customises what happens when a push notification is tapped. After the default launch behaviour,
 * a running foreground app goes to the main activity, while a background or stopped app is opened
 * through PushUtils.openApp.
 */
package com.home.renthouse;

import android.content.Context;

import com.home.renthouse.utils.AppInfoUtil;
import com.home.renthouse.utils.PushUtils;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 这个类是用来自定义消息点击后的的行为的
 *
 */
public class UmengNotificationHandler extends UmengNotificationClickHandler {
    /**
     * 自定义消息的点击行为---打开指定的Activity
     */
    @Override
    public void launchApp(Context context, UMessage uMessage) {
        // The default handling runs first, before either PushUtils call.
        super.launchApp(context, uMessage);
        //如果app正在运行～：
        if (AppInfoUtil.isRunning(context.getApplicationContext())) {
            //如果在前台：
            if (AppInfoUtil.isRunningForeground(context.getApplicationContext())) {
                PushUtils.goToMainActivity(context);
            } else {//app运行在后台
                // The background case and the not-running case both end in openApp.
                PushUtils.openApp(context);
            }
        } else {
            PushUtils.openApp(context);
        }
    }
}
