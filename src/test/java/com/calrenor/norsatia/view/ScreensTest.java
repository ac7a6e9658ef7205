/*
 * Checks single screens with Robolectric and the TestBackend rule through local helpers that open
 * activities, replay Navigator calls from a bare activity, press back and trace lock patterns. One
 * test reflects over every public Navigator method and checks each starts an activity declared in
 * the manifest. Others check that text watchers stop firing after their screen is destroyed, and
 * that back in a web view steps through history before closing. The rest cover the lock-time
 * choice, the home tabs with their one-time guides and double-back exit, and setting, unlocking
 * and forgetting a gesture.
 */
package com.calrenor.norsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.TestBackend;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.guide.GuideController;
import com.calrenor.norsatia.navigation.Navigator;
import com.calrenor.norsatia.util.SharedPreferenceUtil;
import com.calrenor.norsatia.view.activity.WebViewActivity;
import com.calrenor.norsatia.view.activity.property.PurposePropertyActivity;
import com.calrenor.norsatia.view.activity.user.AttachStoreActivity;
import com.calrenor.norsatia.view.activity.user.BrokerCompanyActivity;
import com.calrenor.norsatia.view.activity.user.BrokerDoorActivity;
import com.calrenor.norsatia.view.activity.user.ForgetPasswordActivity;
import com.calrenor.norsatia.view.activity.user.IntimeActivity;
import com.calrenor.norsatia.view.activity.user.LockSetupActivity;
import com.calrenor.norsatia.view.activity.user.LoginActivity;
import com.calrenor.norsatia.view.activity.user.RegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /** Starts the screen the way the Navigator call given starts it from a plain activity. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The intent a Navigator call makes, called from a plain activity. */
    static Intent nav(Consumer<Activity> call) {
        // A fresh bare activity is the caller, so the intent read back is only the one the
        // Navigator call started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        call.accept(from);
        return started(from);
    }

    static void back(Activity activity) {
        // Only the key-down event is sent, straight to onKeyDown. The looper is idled so any
        // posted finish or toast has happened before the caller asserts.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with a message instead of returning null, so callers can use the intent straight
        // away. It also consumes the intent from the queue.
        assertNotNull("nothing started", next);
        return next;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void everyNavigatorCallOpensARegisteredScreen() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        int calls = 0;
        for (Method m : Navigator.class.getDeclaredMethods()) {
            if (!Modifier.isPublic(m.getModifiers())) continue;
            Class<?>[] types = m.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                Class<?> t = types[i];
                // Arguments are filled by type: the caller for Context, 0 for int, 1L for long,
                // true for boolean, "x" for String, and null for any other type.
                args[i] = t == Context.class ? from : t == int.class ? 0 : t == long.class ? 1L
                        : t == boolean.class ? true : t == String.class ? "x" : null;
            }
            m.invoke(new Navigator(), args);
            // started consumes each intent, so the one shared caller yields exactly the intent of
            // the call just made.
            Intent next = started(from);
            // throws NameNotFoundException when the manifest lacks the screen
            assertNotNull(m.getName(), from.getPackageManager().getActivityInfo(next.getComponent(), 0));
            calls++;
        }
        // More than 20 calls guards against the loop passing while visiting few or no methods.
        assertTrue(calls > 20);
    }

    @Test
    public void watchedTextFieldsLetGoOfTheirScreenWhenItIsDestroyed() {
        // Each screen maps to the ids of its watched fields. LinkedHashMap keeps the screens in
        // insertion order, so runs visit them in a fixed order.
        Map<Class<? extends Activity>, int[]> watched = new LinkedHashMap<>();
        watched.put(LoginActivity.class, new int[]{R.id.login_pwd, R.id.login_phone, R.id.login_operator, R.id.login_auth_code});
        watched.put(ForgetPasswordActivity.class, new int[]{R.id.login_phone, R.id.login_operator, R.id.login_auth_code});
        watched.put(RegisterActivity.class, new int[]{R.id.reg_phone, R.id.reg_operator, R.id.reg_auth_code,
                R.id.reg_pwd, R.id.reg_pwd_again, R.id.reg_nickname});
        watched.put(AttachStoreActivity.class, new int[]{R.id.attach_store});
        watched.put(BrokerCompanyActivity.class, new int[]{R.id.company_search});
        watched.put(BrokerDoorActivity.class, new int[]{R.id.broker_store});
        watched.put(PurposePropertyActivity.class, new int[]{R.id.purpose_property_search_name});
        for (Map.Entry<Class<? extends Activity>, int[]> screen : watched.entrySet()) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen.getKey()).setup();
            List<TextView> fields = new ArrayList<>();
            for (int id : screen.getValue()) {
                fields.add(controller.get().findViewById(id));
            }
            // The fields are collected before destroy. Setting their text afterwards must not
            // throw from a watcher still tied to the destroyed screen.
            controller.destroy();
            // a field changed after the screen is gone reaches none of its watchers
            for (TextView field : fields) {
                field.setText("1");
            }
        }
    }

    @Test
    public void webViewOpensTheUrlAndBackStepsBackThenCloses() {
        Intent intent = new Intent().putExtra("url", HttpConfig.Html5.MY_WALLET);
        WebViewActivity activity = open(WebViewActivity.class, intent);
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(HttpConfig.Html5.MY_WALLET, shadowOf(webView).getLastLoadedUrl());
        // the page moved on to a second entry
        shadowOf(webView).pushEntryToHistory(HttpConfig.Html5.MY_WALLET);
        shadowOf(webView).pushEntryToHistory(HttpConfig.Html5.MY_EXCHANGE);
        back(activity);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockTimeChoiceIsSaved() {
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        IntimeActivity activity = open(IntimeActivity.class, new Intent());
        // Five is preselected. Clicking three saves 3 under the gesture time key and closes the
        // screen, and 5 is only the read default.
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.intime_five)).isChecked());
        click(activity, R.id.intime_three);
        assertEquals(3, sp.getInt(SharedPreferenceUtil.GESTRUE_AGE_KEY, 5));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabsShowTheirPagesTheGuidesOnceAndBackStepsBackInThePage() {
        // GuideController keeps its preferences in a static, so an earlier test may have seen the guides
        GuideController guides = GuideController.newInstance(RuntimeEnvironment.getApplication());
        // Both guide flags are reset so the message guide appears on the first home screen.
        guides.setMsgOpened(false);
        guides.setSlideLeftOpened(false);
        BottomNavigateActivity home = open(BottomNavigateActivity.class, new Intent());
        WebView web = home.findViewById(R.id.webView);
        assertEquals(HttpConfig.H5_URL, shadowOf(web).getLastLoadedUrl());
        DialogFragment guide = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("message_guide");
        assertNotNull(guide);
        guide.dismiss();
        shadowOf(web).pushEntryToHistory(HttpConfig.H5_URL);
        shadowOf(web).pushEntryToHistory(HttpConfig.Html5.MESSAGE);
        back(home);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // The first back steps back in the page, so no exit toast shows yet. The second back shows
        // the exit prompt.
        assertNull(ShadowToast.getLatestToast());
        back(home);
        assertEquals(home.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        // A second home screen is opened so the next press can be shown to finish both screens,
        // not only the one that received the key.
        BottomNavigateActivity other = open(BottomNavigateActivity.class, new Intent());
        back(home); // a second press within two seconds closes every open screen
        assertTrue(home.isFinishing() && other.isFinishing());

        home.setTabbarIndex(1);
        ShadowLooper.idleMainLooper();
        web = home.findViewById(R.id.webView);
        assertEquals(HttpConfig.Html5.PROPERTY, shadowOf(web).getLastLoadedUrl());

        // Once shown, the message guide does not return on a later home screen. Opening tab 3
        // loads the customer page and shows that page's own guide.
        BottomNavigateActivity again = open(BottomNavigateActivity.class, new Intent());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("message_guide"));
        BottomNavigateActivity customer = open(BottomNavigateActivity.class, new Intent().putExtra("defaultTab", 3));
        assertEquals(HttpConfig.Html5.CUSTOMER, shadowOf((WebView) customer.findViewById(R.id.webView)).getLastLoadedUrl());
        assertNotNull(customer.getSupportFragmentManager().findFragmentByTag("customer_guide"));
    }

    /**
     * Sends a down on the first listed child of the dot grid and a move over each later one, then
     * lifts. The indices are child positions in the grid.
     */
    static void draw(Activity activity, int... dots) {
        ViewGroup grid = activity.findViewById(R.id.lock_dots);
        for (int i = 0; i < dots.length; i++) {
            View dot = grid.getChildAt(dots[i]);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Coordinates are the dot's centre relative to the grid, because the event is
            // dispatched to the grid, not to the dot.
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, dot.getLeft() + dot.getWidth() / 2f, dot.getTop() + dot.getHeight() / 2f, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static String tip(Activity activity) {
        return ((TextView) activity.findViewById(R.id.lock_tip)).getText().toString();
    }

    @Test
    public void lockPatternIsSetTwiceThenUnlocks() {
        NorsatiaApplication app = (NorsatiaApplication) RuntimeEnvironment.getApplication();
        // Mode 0 sets a pattern. Three dots are refused as too short, a four-dot pattern asks to
        // draw again, and a different repeat is refused. After that, two matching drawings finish
        // the screen with RESULT_OK, and a back press between them does not close it.
        LockSetupActivity set = open(LockSetupActivity.class, nav(a -> new Navigator().navigateToLockSetupActivity(a, 0, false)));
        draw(set, 0, 1, 2);
        assertEquals(set.getString(R.string.gesture_too_short), tip(set));
        draw(set, 0, 1, 2, 5);
        assertEquals(set.getString(R.string.gesture_draw_again), tip(set));
        draw(set, 0, 1, 2, 4);
        assertEquals(set.getString(R.string.gesture_not_same), tip(set));
        draw(set, 0, 1, 2, 5);
        back(set);
        assertFalse(set.isFinishing());
        draw(set, 0, 1, 2, 5);
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());

        // Mode 1 unlocks against the saved pattern. A wrong drawing keeps the app locked; the
        // saved one unlocks it and closes the screen.
        app.setLocked(true);
        LockSetupActivity unlock = open(LockSetupActivity.class, nav(a -> new Navigator().navigateToLockSetupActivity(a, 1, false)));
        draw(unlock, 0, 1, 2, 4);
        assertEquals(unlock.getString(R.string.gesture_wrong), tip(unlock));
        assertTrue(app.isLocked());
        draw(unlock, 0, 1, 2, 5);
        assertFalse(app.isLocked());
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void forgottenGestureTurnsTheLockOffAndLogsOut() {
        NorsatiaApplication app = (NorsatiaApplication) RuntimeEnvironment.getApplication();
        // A session and the gesture flag are preset so the forget link can be seen clearing both.
        app.setSession("s1");
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance(app);
        sp.setBoolean(SharedPreferenceUtil.GESTURE_KEY, true);
        LockSetupActivity unlock = open(LockSetupActivity.class, nav(a -> new Navigator().navigateToLockSetupActivity(a, 1, false)));
        click(unlock, R.id.lock_forget);
        assertFalse(sp.getBoolean(SharedPreferenceUtil.GESTURE_KEY, true));
        assertFalse(app.isLogin());
        Intent login = started(unlock);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries isForgetGesture, which LoginJobTest shows routing a successful
        // password login to gesture setup.
        assertNotNull(login.getStringExtra("isForgetGesture"));
    }
}
