/*
 * Checks that ImprovePersonActivity first shows its three status buttons from the user cached in
 * NorsatiaApplication, then replaces them with the server's answer. It also checks that the bank
 * step is guarded by a password dialog. An ActivityController drives the lifecycle step by step,
 * so the cached labels can be read right after create, before the remaining steps run. The dialog
 * is then tried with empty, wrong and correct input. The correct password starts an activity
 * carrying the unbind-bank page URL.
 */
package com.calrenor.norsatia.view.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.TestBackend;
import com.calrenor.norsatia.bean.UserBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.util.SharedPreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImprovePersonActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void showsTheStatesAndChecksThePasswordBeforeTheBankPage() {
        backend.register("13800000002", "31001", "pw123");
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        // Preferences hold the same phone and operator code the backend registered, as after a
        // login.
        sp.setString(SharedPreferenceUtil.LOGIN_PHONE, "13800000002");
        sp.setString(SharedPreferenceUtil.OPERATOR_CODE, "31001");
        UserBean cached = new UserBean();
        // Status 6, authStatus -1 and binding 2 are the cached states the screen turns into the
        // three labels checked right after create.
        cached.setStatus(6);
        cached.setAuthStatus(-1);
        cached.setBinding(2);
        ((NorsatiaApplication) RuntimeEnvironment.getApplication()).setUserBean(cached);

        // Only create has run, so the asserts read what create drew from the cached bean.
        ActivityController<ImprovePersonActivity> controller = Robolectric.buildActivity(ImprovePersonActivity.class).create();
        final ImprovePersonActivity activity = controller.get();
        assertEquals("审核未通过", activity.btnDoor.getText().toString());
        assertEquals("认证失败", activity.btnRealname.getText().toString());
        assertEquals("审核中", activity.btnBank.getText().toString());
        controller.start().postCreate(null).resume().visible();
        final NorsatiaApplication app = activity.getApp();
        // The later lifecycle steps trigger the screen's fetch, and the await holds until the
        // app's bean carries the registered phone, meaning the server's record has replaced the
        // cached one.
        TestBackend.await(() -> "13800000002".equals(app.getUserBean().getPhone()));
        // the server's answer replaces the cached states on screen
        assertEquals("未挂靠", activity.btnDoor.getText().toString());
        assertEquals("未绑定", activity.btnBank.getText().toString());

        activity.verifyPassword();
        // verifyPassword shows the input dialog as a fragment, and idling the main looper lets
        // that fragment commit so getDialog is not null.
        shadowOf(Looper.getMainLooper()).idle();
        TextView input = activity.inputDailog.getDialog().findViewById(R.id.dialog_input);
        TextView ok = activity.inputDailog.getDialog().findViewById(R.id.dialog_ok_btn);
        ok.performClick();
        // An empty input is refused on the spot with the login_enter_pwd_tip toast, before
        // anything is sent.
        assertEquals(activity.getString(R.string.login_enter_pwd_tip), ShadowToast.getTextOfLatestToast());
        input.setText("nope");
        ok.performClick();
        // A wrong password is checked by the server, and the error toast only appears when the
        // reply comes, hence the await.
        TestBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        input.setText("pw123");
        ok.performClick();
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // After the correct password the started activity gets the MY_UNBIND_BANK URL, matching
        // the bound state the server returned.
        assertEquals(HttpConfig.Html5.MY_UNBIND_BANK, next.getStringExtra("url"));
    }
}
