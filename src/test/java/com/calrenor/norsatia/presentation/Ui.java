package com.calrenor.norsatia.presentation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calrenor.norsatia.TestBackend;

import org.robolectric.Robolectric;

/** Drives screens as a user: open, type, click (the main looper idles after each). */
class Ui {

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Clicks and waits for the next screen. */
    static Intent go(Activity a, int id) {
        click(a, id);
        TestBackend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static String clickAndGo(Activity a, int id) {
        return go(a, id).getComponent().getClassName();
    }

    /** Asks for a code for the phone on the screen, waits for the countdown, types the code. */
    static void typeCode(TestBackend backend, Activity a, int getCode, int code, String phone) {
        click(a, getCode);
        TestBackend.await(() -> !a.findViewById(getCode).isEnabled());
        type(a, code, backend.server.lastCode(phone));
    }
}
