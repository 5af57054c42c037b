/*
 * Starts the push service, then opens either the guide pages or the main screen depending on
 * AppApplication.isNewVersionGuideView. It finishes itself so that Back from the next screen does
 * not return here.
 */
package com.home.renthouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.home.renthouse.utils.PushUtils;

/**
 * 启动页：开启推送服务，新版本首次使用进入引导页，否则进入主界面
 */
public class StartActivitiy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushUtils.startUmengService(this);
        if (AppApplication.isNewVersionGuideView) {
            startActivity(new Intent(this, GuidePageActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
