/*
 * Exercises the login screen with Robolectric and the TestBackend rule: password and code login,
 * and how the login button's enabled state depends on the chosen login type and its fields. It
 * also covers the get-code countdown and its teardown, where a successful login routes for each
 * account state, and the one-time update offer. The sp field reads and presets the same
 * application preferences the screen writes. The Ui helpers click and then wait for the next
 * started activity, because the screen only moves on after the backend replies.
 */
package com.calrenor.norsatia.presentation;

import static com.calrenor.norsatia.presentation.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calrenor.norsatia.BuildConfig;
import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.TestBackend;
import com.calrenor.norsatia.bean.UpdateConfigBean;
import com.calrenor.norsatia.config.CommonConfig;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.SharedPreferenceUtil;
import com.calrenor.norsatia.view.BottomNavigateActivity;
import com.calrenor.norsatia.view.activity.property.PropertySelectCityActivity;
import com.calrenor.norsatia.view.activity.user.ChooseAgentTypeActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * The application's preferences. The first test reads the saved session, phone and operator
     * code from them, and other tests preset the current city id to change where login routes.
     */
    final SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void logInWithPasswordThenWithCode() {
        backend.register("13800000101", "31001", "pw123");
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.login_type_password);
        type(login, R.id.login_phone, "13800000101");
        type(login, R.id.login_pwd, "pw123");
        // no city chosen yet
        assertEquals(PropertySelectCityActivity.class.getName(), clickAndGo(login, R.id.login_btn));
        NorsatiaApplication app = login.getApp();
        // The session must be non-empty and the same in preferences, in the application object and
        // in the HTTP token. That way later requests carry the login just made.
        String session = sp.getString(SharedPreferenceUtil.SESSION, "");
        assertFalse(session.isEmpty());
        assertEquals(session, app.getSession());
        assertEquals(session, HttpUtil.getAutoToken());
        assertEquals("13800000101", sp.getString(SharedPreferenceUtil.LOGIN_PHONE, ""));
        assertEquals("31001", sp.getString(SharedPreferenceUtil.OPERATOR_CODE, ""));
        assertEquals("13800000101", app.getLoginBean().getPhone());
        assertEquals("user13800000101", app.getUserBean().getNickName());

        // With a city id stored, the second login goes to the home tabs instead of the city picker
        // the first login reached. It also ends the login screen.
        sp.setString(CommonConfig.CURRENT_CITY_ID, "310100");
        login = open(LoginActivity.class, new Intent());
        // the saved phone is filled in; code login is the default
        assertEquals("13800000101", text(login, R.id.login_phone));
        typeCode(backend, login, R.id.login_get_auth_code, R.id.login_auth_code, "13800000101");
        assertEquals(BottomNavigateActivity.class.getName(), clickAndGo(login, R.id.login_btn));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginButtonNeedsTheFieldsOfTheTypeAndCodeCountsDown() {
        backend.register("13800000102", "31001", "pw123");
        LoginActivity login = open(LoginActivity.class, new Intent());
        TextView btn = login.findViewById(R.id.login_btn);
        type(login, R.id.login_phone, "13800000102");
        type(login, R.id.login_pwd, "pw123");
        assertFalse(btn.isEnabled()); // code type: the password does not count
        click(login, R.id.login_type_password);
        assertTrue(btn.isEnabled());
        // Clearing the phone disables the button even in password mode, so the phone is required
        // whichever login type is chosen.
        type(login, R.id.login_phone, "");
        assertFalse(btn.isEnabled());
        type(login, R.id.login_phone, "13800000102");
        click(login, R.id.login_type_code);
        assertFalse(btn.isEnabled());
        type(login, R.id.login_auth_code, "123456");
        assertTrue(btn.isEnabled());

        TextView getCode = login.findViewById(R.id.login_get_auth_code);
        // Requesting a code disables the get-code view and labels it with a countdown. Idling the
        // main looper one simulated second moves it from 60s to 59s, and a further 60 seconds
        // restores the plain label and the enabled state.
        typeCode(backend, login, R.id.login_get_auth_code, R.id.login_auth_code, "13800000102");
        String again = login.getString(R.string.get_code_again_text);
        assertFalse(getCode.isEnabled());
        assertEquals(again + "(60s)", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(again + "(59s)", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals(login.getString(R.string.get_code_text), getCode.getText().toString());
    }

    @Test
    public void leavingDuringTheCodeCountdownStopsIt() {
        backend.register("13800000103", "31001", "pw123");
        // Built with an ActivityController instead of Ui.open so the test can drive pause, stop
        // and destroy while the countdown is still running.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        type(screen.get(), R.id.login_phone, "13800000103");
        typeCode(backend, screen.get(), R.id.login_get_auth_code, R.id.login_auth_code, "13800000103");
        // Tearing the screen down mid-countdown must stop the timer. The test passes if the next
        // two simulated seconds run without a tick throwing on the destroyed screen.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // no tick reaches the unbound view
    }

    @Test
    public void loginRoutesByAccountState() {
        // A stored city keeps every successful login below from going to the city picker, so each
        // case shows only the routing chosen by account state.
        sp.setString(CommonConfig.CURRENT_CITY_ID, "310100");
        backend.register("13800000103", "31001", "pw123");
        // wrong password: the server's message
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.login_type_password);
        type(login, R.id.login_phone, "13800000103");
        type(login, R.id.login_pwd, "bad");
        click(login, R.id.login_btn);
        // The refusal comes back asynchronously, so the test waits for the server's message to
        // appear as the latest toast instead of asserting right after the click.
        TestBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // forgotten gesture: set a new one
        login = open(LoginActivity.class, new Intent().putExtra("isForgetGesture", "1"));
        click(login, R.id.login_type_password);
        type(login, R.id.login_phone, "13800000103");
        type(login, R.id.login_pwd, "pw123");
        assertEquals(LockSetupActivity.class.getName(), clickAndGo(login, R.id.login_btn));
        // a phone with no account yet: choose the role
        login = open(LoginActivity.class, new Intent());
        type(login, R.id.login_phone, "13800000104");
        typeCode(backend, login, R.id.login_get_auth_code, R.id.login_auth_code, "13800000104");
        assertEquals(ChooseAgentTypeActivity.class.getName(), clickAndGo(login, R.id.login_btn));
        // registered (role 2) without nickname and password: complete the registration
        backend.exec(com.calrenor.norsatia.config.HttpConfig.GET_REG_CAPTCHA_CODE,
                TestBackend.params("phone", "13800000105", "tenantCode", "31001", "roleType", "2"));
        backend.exec(com.calrenor.norsatia.config.HttpConfig.REGISTER, TestBackend.params("phone", "13800000105",
                "tenantCode", "31001", "roleType", "2", "captcha", backend.server.lastCode("13800000105")));
        login = open(LoginActivity.class, new Intent());
        type(login, R.id.login_phone, "13800000105");
        typeCode(backend, login, R.id.login_get_auth_code, R.id.login_auth_code, "13800000105");
        // The intent opens registration in completion mode and carries the role type 2 of the
        // existing account.
        Intent next = go(login, R.id.login_btn);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isComplete", false));
        assertEquals(2, next.getIntExtra("roleType", 0));
    }

    @Test
    public void aNewerVersionIsOfferedOnce() {
        // A version code one above the build's marks a newer release. It is put on the application
        // before the login screen opens, so the screen sees it on start.
        UpdateConfigBean update = new UpdateConfigBean();
        update.setVersionCode(BuildConfig.VERSION_CODE + 1);
        update.setVersionName("3.7.0");
        update.setUrl("http://127.0.0.1/app.apk");
        NorsatiaApplication app = (NorsatiaApplication) RuntimeEnvironment.getApplication();
        app.setConfigBean(update);
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The first screen shows the fragment tagged update and sets the application's ignore
        // flag. Because of that flag, the second screen opened in the same run offers nothing.
        assertTrue(login.getSupportFragmentManager().findFragmentByTag("update") != null);
        assertTrue(app.isIngoreUpdate());
        login = open(LoginActivity.class, new Intent());
        assertTrue(login.getSupportFragmentManager().findFragmentByTag("update") == null);
    }
}
