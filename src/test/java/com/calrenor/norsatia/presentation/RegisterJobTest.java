/*
 * Covers two-step registration with Robolectric and the TestBackend rule. The main test sets up an
 * invitation through the backend and picks the member role from the login screen's dialog. It then
 * passes step one with a wrong code and then the right one, checks the invite code filled in at
 * step two, and finishes after a password mismatch. Finally it verifies through the backend that
 * the account logs in and was stored with the chosen type. The second test checks that an already
 * registered phone gets no code.
 */
package com.calrenor.norsatia.presentation;

import static com.calrenor.norsatia.presentation.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.TestBackend;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.view.activity.property.PropertySelectCityActivity;
import com.calrenor.norsatia.view.activity.user.LoginActivity;
import com.calrenor.norsatia.view.activity.user.RegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void registerAMemberInTwoSteps() {
        // an inviter asked this phone to join
        backend.register("13800000201", "31001", "pw123");
        // The registered user invites the new phone, and that user's inviteCode is read from the
        // personal detail reply. Step two is expected to fill in this code for the invited phone.
        backend.exec(HttpConfig.INVITE_FRIENDS, TestBackend.params("phone", "13800000202"));
        String inviteCode = backend.exec(HttpConfig.PERSONAL_DETAIL, null).getJsonObj()
                .getJSONObject("data").getString("inviteCode");

        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.login_reg_door);
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 会员
        // Clicking item 1 of the role dialog starts registration with roleType 2.
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(2, toRegister.getIntExtra("roleType", 0));

        RegisterActivity reg = open(RegisterActivity.class, toRegister);
        type(reg, R.id.reg_phone, "13800000202");
        typeCode(backend, reg, R.id.reg_get_auth_code, R.id.reg_auth_code, "13800000202");
        String code = text(reg, R.id.reg_auth_code);
        // a wrong code is refused at step one with the server's message
        type(reg, R.id.reg_auth_code, code.equals("000000") ? "111111" : "000000");
        click(reg, R.id.reg_next_step);
        TestBackend.await(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, reg.findViewById(R.id.reg_first_layout).getVisibility());
        type(reg, R.id.reg_auth_code, code);
        click(reg, R.id.reg_next_step);
        // Step two appears only after the server accepts the code, and the invite field fills from
        // a later reply, so both are awaited.
        TestBackend.await(() -> reg.findViewById(R.id.reg_second_layout).getVisibility() == View.VISIBLE);
        TestBackend.await(() -> inviteCode.equals(text(reg, R.id.reg_invite_code)));
        type(reg, R.id.reg_nickname, "Mia");
        type(reg, R.id.reg_pwd, "pw456");
        type(reg, R.id.reg_pwd_again, "pw457");
        assertTrue(reg.findViewById(R.id.reg_complete_btn).isEnabled());
        click(reg, R.id.reg_complete_btn);
        assertEquals(reg.getString(R.string.set_password_not_same), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.reg_pwd_again, "pw456");
        // the adviser option, then back to the agent: registered as an agent
        click(reg, R.id.house_adviser);
        click(reg, R.id.house_agent);
        assertEquals(PropertySelectCityActivity.class.getName(), clickAndGo(reg, R.id.reg_complete_btn));

        assertEquals("13800000202", reg.getApp().getUserBean().getPhone());
        assertEquals("Mia", reg.getApp().getUserBean().getNickName());
        assertEquals(200, backend.exec(HttpConfig.LOGIN_PASSWORD, TestBackend.params("phone", "13800000202",
                "tenantCode", "31001", "password", "pw456")).getStatus());
        JSONObject me = backend.exec(HttpConfig.PERSONAL_DETAIL, null).getJsonObj().getJSONObject("data");
        assertEquals(2, (int) me.getInteger("agentType"));
        assertEquals(0, (int) me.getInteger("adviserFlag"));
    }

    @Test
    public void firstStepRules() {
        backend.register("13800000203", "31001", "pw123");
        RegisterActivity reg = open(RegisterActivity.class, new Intent().putExtra("roleType", 1));
        type(reg, R.id.reg_phone, "13800000203");
        // With a phone typed but no code, the next-step button stays disabled.
        assertFalse(reg.findViewById(R.id.reg_next_step).isEnabled());
        // a registered phone gets no code: the server's message
        click(reg, R.id.reg_get_auth_code);
        TestBackend.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("已注册"));
        assertTrue(reg.findViewById(R.id.reg_get_auth_code).isEnabled());
    }
}
