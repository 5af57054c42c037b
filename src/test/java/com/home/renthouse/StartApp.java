/*
 * Runs the app under Robolectric against RentHouseServer, starting at the manifest's launcher
 * activity, then steps through each guide page and into the main screen. Robolectric records
 * activity starts rather than performing them. So each next activity is taken from the shadow
 * application's queue of started intents and built by hand. At each stop, show prints the visible
 * texts and saves a PNG of the window under target/.
 */
package com.home.renthouse;

import static com.home.renthouse.TestHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.home.renthouse.server.RentHouseServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): runs the app in Robolectric against the backend replacement
 * from the manifest's launcher, walks the guide to the main screen, prints the texts on each
 * screen and writes screenshots under target/. Not named like a test, so only -Dtest= runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The backend replacement is started before the first activity is built.
        RentHouseServer.startOnce();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== launcher: " + launch.getComponent().getClassName());
        // setup() drives the launcher through create, start and resume.
        Robolectric.buildActivity(StartTest.launcherClass(launch), launch).setup();

        // The launcher's start of the guide was only recorded, so it is taken from the queue and
        // built here.
        Intent guideIntent = shadowOf(app).getNextStartedActivity();
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_vp);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Pages are set without animation so each one is settled before idling and the
            // screenshot.
            pager.setCurrentItem(page, false);
            TestHost.idle();
            show("guide page " + (page + 1), guide, "guide-" + (page + 1));
        }
        // After this, the next recorded start is expected to be the main screen.
        StartTest.clickLastPage(pager);

        Intent mainIntent = shadowOf(app).getNextStartedActivity();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // waitFor polls until the home scroll view is visible. The fixed pause and the idle after
        // it let delayed work on the home page run before the screenshot.
        waitFor("the home page", () -> main.findViewById(R.id.homepage_scrollview).getVisibility() == View.VISIBLE);
        Thread.sleep(1500);
        TestHost.idle();
        show("main screen, home tab", main, "main");
        ScrollView home = (ScrollView) main.findViewById(R.id.homepage_scrollview);
        // Scrolls by the content height; ScrollView clamps the offset, so this ends at the bottom.
        home.scrollTo(0, home.getChildAt(0).getHeight());
        TestHost.idle();
        show("main screen, home tab scrolled down", main, "main-scrolled");
    }

    private static void show(String title, Activity activity, String file) throws Exception {
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")");
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the laid-out size of the decor view. The NATIVE graphics mode on the
        // class makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Written relative to the working directory, so target/ must already exist.
        File png = new File("target", file + ".png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   screenshot: " + png.getPath());
    }

    private static void printTexts(View view) {
        // Hidden views and views with no on-screen area are skipped along with their whole
        // subtree, so only texts that can appear on screen are printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
