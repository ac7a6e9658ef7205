/*
 * Drives the app's screens and dialogs under Robolectric through real clicks, touches and
 * lifecycle calls, then checks what they show, store or start next. The helpers run the main
 * looper after each action, so posted work such as fragment commits and activity starts is done
 * before the checks. Started activities are read from the shadow's queue of intents instead of
 * being opened, except for the lock set-up screen, which is built from the captured intent. Wheel
 * dialogs are measured and laid out by hand, so that their touch events map to rows.
 */
package com.calrenor.norsatia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.calrenor.norsatia.dialog.ChooseCountryCodeDialog;
import com.calrenor.norsatia.dialog.ChooseSexDialog;
import com.calrenor.norsatia.dialog.NorsatiaDailog;
import com.calrenor.norsatia.dialog.NotifycationDialog;
import com.calrenor.norsatia.guide.BaseGuideDialog;
import com.calrenor.norsatia.guide.CustomerItemGuide;
import com.calrenor.norsatia.guide.GuideController;
import com.calrenor.norsatia.guide.MessageGuide;
import com.calrenor.norsatia.bean.UserBean;
import com.calrenor.norsatia.view.BottomNavigateActivity;
import com.calrenor.norsatia.view.activity.customer.AddCustomerActivity;
import com.calrenor.norsatia.view.activity.user.AboutUsActivity;
import com.calrenor.norsatia.view.activity.user.AttachStoreActivity;
import com.calrenor.norsatia.view.activity.user.ChooseAgentTypeActivity;
import com.calrenor.norsatia.view.activity.user.GesturePasswordActivity;
import com.calrenor.norsatia.view.activity.user.LockSetupActivity;
import com.calrenor.norsatia.view.activity.user.LoginActivity;
import com.calrenor.norsatia.view.activity.user.RegisterActivity;
import com.calrenor.norsatia.util.SharedPreferenceUtil;
import com.calrenor.norsatia.widget.wheel.LoopView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    /**
     * JUnit creates a new TestBackend for each test, since the field is set per test instance.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * performClick runs the listener right away, and the idle afterwards runs whatever it posted.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume, so its views are already
        // bound.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void committedScreensOpenWithTheirViewsBound() {
        AboutUsActivity about = open(AboutUsActivity.class, null);
        assertEquals(about.getString(R.string.user_set_about_us), text(about, R.id.head_title));
        // gesture settings: the default lock time shows; switching on saves it and asks for a pattern
        ActivityController<GesturePasswordActivity> gestureScreen = Robolectric.buildActivity(GesturePasswordActivity.class).setup();
        GesturePasswordActivity gesture = gestureScreen.get();
        // The default lock time shows before any choice has been saved.
        assertEquals(gesture.getString(R.string.gesture_password_time_five), text(gesture, R.id.gesture_password_intime));
        click(gesture.findViewById(R.id.gesture_open));
        assertTrue(SharedPreferenceUtil.getInstance(gesture).getBoolean(SharedPreferenceUtil.GESTURE_KEY, false));
        Intent setup = shadowOf(gesture).getNextStartedActivity();
        // Type 0 asks for a new pattern; the lock tests expect type 1 when the app is unlocked.
        assertEquals(0, setup.getIntExtra("type", -1));
        // the set-up left with no pattern turns the lock off, and the switch shows it off
        click(open(LockSetupActivity.class, setup).findViewById(R.id.head_back));
        assertFalse(SharedPreferenceUtil.getInstance(gesture).getBoolean(SharedPreferenceUtil.GESTURE_KEY, true));
        // Pausing and resuming makes the screen read the stored switch state again.
        gestureScreen.pause().resume();
        click(gesture.findViewById(R.id.gesture_open));
        // A second click asks for set-up again, which shows that the switch was showing off.
        assertEquals(0, shadowOf(gesture).getNextStartedActivity().getIntExtra("type", -1));
        ChooseAgentTypeActivity agent = open(ChooseAgentTypeActivity.class, null);
        assertEquals(View.GONE, agent.findViewById(R.id.head_back).getVisibility());
        click(agent.findViewById(R.id.choose_agent_member));
        Intent reg = shadowOf(agent).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), reg.getComponent().getClassName());
        assertTrue(reg.getBooleanExtra("isComplete", false));
        // Choosing member opens registration for completing details, with role type 2.
        assertEquals(2, reg.getIntExtra("roleType", 0));

        Intent tab = new Intent().putExtra("defaultTab", 4);
        BottomNavigateActivity bottom = open(BottomNavigateActivity.class, tab);
        assertEquals(bottom.getString(R.string.my_user_click_to_login), text(bottom, R.id.user_phone));
        assertEquals(bottom.getString(R.string.my_user_title), text(bottom, R.id.head_title));
        // logged out, the customer tab asks for a login that returns to the tab shown
        click(((TabHost) bottom.findViewById(R.id.tabHost)).getTabWidget().getChildTabViewAt(3));
        Intent login = shadowOf(bottom).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login carries tab 4, the tab that was on screen, so it can return there.
        assertEquals(4, login.getIntExtra("tabId", -1));
        // These literal resource ids must still resolve to these names, so the numbers and the
        // resources must change together.
        assertEquals("mipmap/ic_launcher", bottom.getResources().getResourceName(2130903110).split(":")[1]);
        assertEquals("mipmap/default_head_img", bottom.getResources().getResourceName(2130903136).split(":")[1]);
    }

    @Test
    public void addCustomerAsksAStoreManagerForAnApprovedStore() {
        NorsatiaApplication app = (NorsatiaApplication) RuntimeEnvironment.getApplication();
        // A non-empty session makes the user count as logged in.
        app.setSession("s1");
        UserBean user = app.getUserBean();
        // Only the status changes below, so each branch of the add-customer check is reached in
        // turn.
        user.setAgentType(1);
        user.setStatus(1);
        BottomNavigateActivity home = open(BottomNavigateActivity.class, null);
        click(home.findViewById(R.id.addCustomer));
        NorsatiaDailog offer = (NorsatiaDailog) home.getSupportFragmentManager().findFragmentByTag("attach_store");
        // Status 1 shows the attach_store offer, which can be cancelled.
        assertEquals(View.VISIBLE, offer.getDialog().findViewById(R.id.dialog_cancel_btn).getVisibility());
        click(offer.getDialog().findViewById(R.id.dialog_ok_btn));
        // OK dismisses the offer before it opens the attach-store screen.
        assertFalse(offer.isAdded());
        assertEquals(AttachStoreActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        user.setStatus(2);
        click(home.findViewById(R.id.addCustomer));
        NorsatiaDailog wait = (NorsatiaDailog) home.getSupportFragmentManager().findFragmentByTag("store_audit");
        // Status 2 shows the store_audit notice without a cancel button, so the user can only
        // acknowledge it.
        assertEquals(View.GONE, wait.getDialog().findViewById(R.id.dialog_cancel_btn).getVisibility());
        user.setStatus(3);
        click(home.findViewById(R.id.addCustomer));
        // Status 3 lets the user go straight to adding a customer.
        assertEquals(AddCustomerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and x stays at 5, so only y carries the
        // gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, y, 0));
    }

    @Test
    public void bottomDialogsShowTheirWheelsAndReturnThePick() {
        FragmentActivity host = open(ChooseAgentTypeActivity.class, null);
        final String[] picked = new String[1];
        ChooseSexDialog sex = new ChooseSexDialog();
        sex.setSexValue("女");
        sex.setOnSubmitListener(s -> picked[0] = s);
        LoopView wheel = show(host, sex);
        // The preset "女" shows as item 1 of the wheel.
        assertEquals(1, wheel.getSelectedItem());
        // Dragging down one row moves the selection to item 0, which the OK button reports as "男".
        drag(wheel, 1);
        click(sex.getDialog().findViewById(R.id.choose_sex_ok_btn));
        assertEquals("男", picked[0]);
        // Submitting also dismisses the dialog.
        assertFalse(sex.isAdded());

        ChooseCountryCodeDialog code = new ChooseCountryCodeDialog();
        Bundle args = new Bundle();
        args.putInt(ChooseCountryCodeDialog.TYPE, ChooseCountryCodeDialog.REGISTER);
        code.setArguments(args);
        code.setOnSubmitListener(s -> picked[0] = s);
        wheel = show(host, code);
        // The register type starts at item 0; dragging up one row makes the pick "+852".
        assertEquals(0, wheel.getSelectedItem());
        drag(wheel, -1);
        click(code.getDialog().findViewById(R.id.choose_sex_ok_btn));
        assertEquals("+852", picked[0]);
    }

    private static LoopView show(FragmentActivity host, DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), "wheel");
        idle();
        LoopView wheel = (LoopView) dialog.getDialog().findViewById(R.id.loopView);
        // Exactly 480 wide with no limit on height, so the wheel picks its own height before the
        // touches use it.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        wheel.layout(0, 0, 480, wheel.getMeasuredHeight());
        return wheel;
    }

    private static void drag(LoopView wheel, int rows) {
        // The wheel is taken as five rows high: with a height of 400, each row is 80, the touch
        // starts at 200 in the middle row, and a one-row drag ends at 280.
        float row = wheel.getMeasuredHeight() / 5f;
        touch(wheel, MotionEvent.ACTION_DOWN, row * 2.5f);
        touch(wheel, MotionEvent.ACTION_MOVE, row * (2.5f + rows));
        touch(wheel, MotionEvent.ACTION_UP, row * (2.5f + rows));
    }

    @Test
    public void messageDialogShowsAndCallsBackOnClose() {
        FragmentActivity host = open(ChooseAgentTypeActivity.class, null);
        final Object[] got = new Object[1];
        NotifycationDialog notify = new NotifycationDialog();
        notify.setMessage("new message");
        // The listener runs only through the close button below.
        notify.setOnDialogCloseListener(() -> got[0] = "closed");
        notify.show(host.getSupportFragmentManager(), "m");
        idle();
        assertEquals("new message", ((TextView) notify.getDialog().findViewById(R.id.message)).getText().toString());
        click(notify.getDialog().findViewById(R.id.close));
        assertEquals("closed", got[0]);
    }

    @Test
    public void guidesShowOnlyOnce() {
        FragmentActivity host = open(ChooseAgentTypeActivity.class, null);
        for (BaseGuideDialog[] pair : new BaseGuideDialog[][]{{new CustomerItemGuide(), new CustomerItemGuide()},
                {new MessageGuide(), new MessageGuide()}}) {
            // Each guide pair is checked against the flag that its own type stores.
            String key = pair[0] instanceof MessageGuide ? GuideController.GUIDE_MESSAGE_KEY : GuideController.GUIDE_SLIDE_LEFT_KEY;
            // Clears the shown flag so that the first guide of the pair is allowed to show.
            GuideController.newInstance(host).setGuideOpened(key, false);
            pair[0].show(host.getSupportFragmentManager(), "g1");
            idle();
            assertTrue(pair[0].getDialog().isShowing());
            // Dismissing the first guide is what records it as shown.
            pair[0].getDialog().dismiss();
            idle();
            assertTrue(GuideController.newInstance(host).isGuideOpened(key));
            pair[1].show(host.getSupportFragmentManager(), "g2");
            idle();
            // The second guide of the same kind removes itself instead of showing.
            assertFalse(pair[1].isAdded());
            // Clears the flag again so that the next pair and later code start unseen.
            GuideController.newInstance(host).setGuideOpened(key, false);
        }
    }
}
