package com.calrenor.norsatia.presentation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.TestBackend;
import com.calrenor.norsatia.widget.MySideBar;

import java.util.Arrays;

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

    static ListView list(Activity a, int count) {
        ListView list = a.findViewById(R.id.mainList);
        TestBackend.await(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /** Touches the letter on the side bar; returns the list row it selects. */
    static int touchLetter(Activity a, String letter) {
        MySideBar bar = a.findViewById(R.id.myview);
        float y = bar.getHeight() * (Arrays.asList(MySideBar.LETTERS).indexOf(letter) + 0.5f) / MySideBar.LETTERS.length;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        idle();
        return ((ListView) a.findViewById(R.id.mainList)).getSelectedItemPosition();
    }

    /** Opens the list screen the intent names, searches, taps the only row; returns its result. */
    static Intent pick(Intent toList, int search, String text) throws Exception {
        Activity a = open(Class.forName(toList.getComponent().getClassName()).asSubclass(Activity.class), toList);
        type(a, search, text);
        ListView list = list(a, 1);
        list.performItemClick(list, 0, 0);
        return shadowOf(a).getResultIntent();
    }
}
