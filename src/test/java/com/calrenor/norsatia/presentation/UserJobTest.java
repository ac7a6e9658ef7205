/*
 * Tests the My tab and the home screen's user features with Robolectric and the TestBackend rule.
 * The first test logs in, then checks the name, phone and balance. It signs in once for the
 * day-one reward, has a second sign-in refused, follows the invite share, and checks that
 * destroying the home screen unregisters its receiver. Other tests host the My page in a bare
 * activity to feed it an empty permission result, show a due reminder dialog on the home screen,
 * and derive the sign button's reward from a hand-built SignBean.
 */
package com.calrenor.norsatia.presentation;

import static com.calrenor.norsatia.presentation.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.TestBackend;
import com.calrenor.norsatia.bean.SignBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.dialog.NotifycationDialog;
import com.calrenor.norsatia.view.BottomNavigateActivity;
import com.calrenor.norsatia.view.fragment.UserFragment;
import com.calrenor.norsatia.view.activity.user.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UserJobTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void myTabShowsTheUserAndSignsIn() {
        backend.register("13800000501", "31001", "pw123");
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.login_type_password);
        type(login, R.id.login_phone, "13800000501");
        type(login, R.id.login_pwd, "pw123");
        // Logging in stores the session and the user that the home screen opened next reads. The
        // returned intent is not needed.
        go(login, R.id.login_btn);

        // defaultTab 4 opens the My tab directly. The controller is kept so the screen can be
        // destroyed at the end.
        ActivityController<BottomNavigateActivity> home = Robolectric.buildActivity(BottomNavigateActivity.class,
                new Intent().putExtra("defaultTab", 4)).setup();
        BottomNavigateActivity main = home.get();
        TestBackend.await(() -> "user13800000501".equals(text(main, R.id.user_name)));
        assertEquals("+86 13800000501", text(main, R.id.user_phone));
        assertEquals("0", text(main, R.id.my_tongqian));
        TestBackend.await(() -> "+5".equals(text(main, R.id.my_sign_btn))); // day 1 reward
        click(main, R.id.my_sign_btn);
        TestBackend.await(() -> "5".equals(text(main, R.id.my_tongqian)));
        // Runs 600 simulated milliseconds past the balance update before checking that the button
        // is no longer clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(main.findViewById(R.id.my_sign_btn).isClickable());
        // signing twice the same day: the server refuses
        main.findViewById(R.id.my_sign_btn).callOnClick();
        TestBackend.await(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        // invite friends: the invite page link with my code goes to the share sheet
        String code = main.getApp().getUserBean().getInviteCode();
        // The started intent wraps the share intent in EXTRA_INTENT. Its text must end with the
        // invite page URL and this user's inviteCode as the query.
        Intent share = go(main, R.id.my_invite_layout).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(HttpConfig.WEI_XIN_INVITE_HTML + "?inviteCode=" + code));
        // the home screen's IM login receiver goes with the screen
        home.destroy();
        // After destroy, no receiver registered for the connect action may be an inner class of
        // BottomNavigateActivity.
        for (BroadcastReceiver receiver : shadowOf(main.getApplication())
                .getReceiversForIntent(new Intent("com.yuntongxun.Intent_Action_SDK_CONNECT"))) {
            assertNotEquals(BottomNavigateActivity.class, receiver.getClass().getEnclosingClass());
        }
    }

    @Test
    public void myPageInAnotherHostAndAnInterruptedContactRequest() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserFragment my = new UserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        idle();
        assertTrue(my.isResumed());
        // a cancelled permission dialog answers with no results: refused, nothing opens
        my.onRequestPermissionsResult(1101, new String[0], new int[0]);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void dueRemindersShowOnTheHomeScreen() {
        backend.register("13800000502", "31001", "pw123");
        // One reminder is a minute overdue and one a day ahead, so only the overdue content should
        // fill the dialog.
        long now = System.currentTimeMillis();
        backend.exec(HttpConfig.REMIND_ADD, TestBackend.params("content", "回访王先生", "remindTime", String.valueOf(now - 60000)));
        backend.exec(HttpConfig.REMIND_ADD, TestBackend.params("content", "明天带看", "remindTime", String.valueOf(now + 86400000)));
        ((NorsatiaApplication) RuntimeEnvironment.getApplication()).setSession("session");

        BottomNavigateActivity main = open(BottomNavigateActivity.class, new Intent());
        TestBackend.await(() -> main.getSupportFragmentManager().findFragmentByTag("notifycation") != null);
        Dialog dialog = ((NotifycationDialog) main.getSupportFragmentManager().findFragmentByTag("notifycation")).getDialog();
        assertEquals("回访王先生", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.close).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.getApp().isShowNotifycation());
    }

    @Test
    public void signRewardFollowsTheStreakDayAndIsCapped() {
        BottomNavigateActivity main = open(BottomNavigateActivity.class, new Intent().putExtra("defaultTab", 4));
        UserFragment my = (UserFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_item_my));
        // At streak day 3 with a day-3 reward of 12, the button shows +12 and stays clickable. At
        // day 7 with the flag set, the day-7 reward of 1500 shows as +999 and the button is not
        // clickable. Day 8 has no reward and shows +0.
        SignBean sign = new SignBean();
        sign.setDay3(12);
        sign.setDay7(1500);
        sign.setDays(3);
        my.setSign(sign);
        assertEquals("+12", text(main, R.id.my_sign_btn));
        assertTrue(main.findViewById(R.id.my_sign_btn).isClickable());
        sign.setDays(7);
        sign.setFlag(true); // signed today
        my.setSign(sign);
        assertEquals("+999", text(main, R.id.my_sign_btn));
        assertFalse(main.findViewById(R.id.my_sign_btn).isClickable());
        sign.setDays(8);
        my.setSign(sign);
        assertEquals("+0", text(main, R.id.my_sign_btn));
    }
}
