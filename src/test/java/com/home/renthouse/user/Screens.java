/*
 * Helpers shared by the screen tests: open an activity from the intent the app built, set a
 * field's text, and read a view's text.
 */
package com.home.renthouse.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

/**
 * Helpers for the user and payment tests: open a screen from the intent the app built, type, read.
 */
public final class Screens {

    private Screens() {
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Fails if the app's intent targets another screen, before the activity is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Sets the text directly, as if typed, without key events.
     */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the activity's content view, reusing the View overload that list rows use.
     */
    public static String text(Activity screen, int id) {
        return text(screen.findViewById(android.R.id.content), id);
    }
}
