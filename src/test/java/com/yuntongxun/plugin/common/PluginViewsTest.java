/*
 * Exercises two views of the plug-in's common module in Robolectric: SearchView's clear button and
 * change listener, and VerticalScrollBar's touch handling through the LetterBar subclass. The
 * letter bar is measured, laid out and drawn at a fixed 40 by 520 px before any touch, so each row
 * has a known height. Its popup is reached through reflection on the private mPopupWindow field,
 * to check when the bubble shows and hides after a touch ends.
 */
package com.yuntongxun.plugin.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yuntongxun.plugin.common.ui.base.VerticalScrollBar;
import com.yuntongxun.plugin.common.view.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PluginViewsTest {

    /** A letter bar as the plug-in's contact lists make one: 26 letters, one row each. */
    public static class LetterBar extends VerticalScrollBar {
        public LetterBar(Context context) {
            super(context);
        }

        @Override
        protected void init() {
            // Splitting on the empty pattern gives one single-letter string per character, 26
            // entries, and these are the bar's rows.
            letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");
            mMultiple = 1.0f;
            mFloatBoxWidth = 60;
        }

        @Override
        protected int getFloatLayoutId() {
            // The bubble's layout; the test later reads its show_head_toast_text view.
            return R.layout.ytx_show_head_toast;
        }
    }

    @Test
    public void searchViewShowsClearAndTellsEveryChange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchView search = new SearchView(activity);
        final List<String> heard = new ArrayList<String>();
        search.setTextChangeListener(new SearchView.SearchContentChangeListener() {
            @Override
            public void OnSearchContentChange(CharSequence s, int index, int before, int count) {
                heard.add(s.toString());
            }
        });
        View clear = search.findViewById(R.id.search_clear);
        // The clear button starts hidden while the field is empty.
        assertEquals(View.GONE, clear.getVisibility());

        search.setText("zhang");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", search.getSearchContent().getText().toString());
        // Pressing clear empties the field and hides the button again.
        assertEquals(View.GONE, clear.getVisibility());
        search.setText("");
        // The listener heard exactly two changes, the typed text and one empty string, so clearing
        // and then setting an already empty field added only one entry.
        assertEquals("[zhang, ]", heard.toString());
    }

    @Test
    public void letterBarPicksTheRowUnderTheFingerAndShowsItsBubble() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LetterBar bar = new LetterBar(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(bar, new FrameLayout.LayoutParams(40, 520));
        activity.setContentView(root);
        bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(520, View.MeasureSpec.EXACTLY));
        // Measuring, laying out and drawing by hand gives the bar its 520 px height before any
        // touch is turned into a row.
        bar.layout(0, 0, 40, 520);
        bar.draw(new Canvas(Bitmap.createBitmap(40, 520, Bitmap.Config.ARGB_8888)));
        final List<String> letters = new ArrayList<String>();
        bar.setOnLettersTouchListener(new VerticalScrollBar.OnLettersTouchListener() {
            @Override
            public void onLetter(String s) {
                letters.add(s);
            }
        });
        Field field = VerticalScrollBar.class.getDeclaredField("mPopupWindow");
        field.setAccessible(true);
        // mPopupWindow is private, so reflection is the only way the test can see whether the
        // bubble is showing.
        PopupWindow bubble = (PopupWindow) field.get(bar);

        // 520 px over 26 rows: 20 px a row, so y 105 is row 5; beyond the bottom is the last row
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 105, 0));
        // A press on a row shows the bubble with that row's letter, here F, and gives the bar a
        // pressed background.
        assertTrue(bubble.isShowing());
        assertEquals("F", ((TextView) bubble.getContentView().findViewById(R.id.show_head_toast_text)).getText().toString());
        assertNotNull(bar.getBackground());
        // A move to y 900 lies below the 520 px bar and picks Z, so the listener heard F and then
        // Z.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 900, 0));
        assertEquals("[F, Z]", letters.toString());

        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 900, 0));
        // Lifting the finger clears the background at once.
        assertNull(bar.getBackground());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The bubble is still showing after 500 ms but gone after 600 ms, so it hides on a delay
        // that ends between those two times.
        assertTrue(bubble.isShowing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(bubble.isShowing());
    }
}
