/*
 * Drives the forgot-password flow against the TestBackend rule. withCode opens the reset screen
 * for a phone, asks for a code and types the last one the backend issued, and each test then
 * follows the next screen. The first test sets a new password, with one mismatched confirmation
 * first, and proves through the backend that the new password logs in. The second test sends an
 * unregistered phone to the role choice.
 */
package com.calrenor.norsatia.presentation;

import static com.calrenor.norsatia.presentation.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.TestBackend;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.view.activity.user.ChooseAgentTypeActivity;
import com.calrenor.norsatia.view.activity.user.ForgetPasswordActivity;
import com.calrenor.norsatia.view.activity.user.LoginActivity;
import com.calrenor.norsatia.view.activity.user.SetPasswordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordJobTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * The phone arrives as the loginPhone extra. The next button must stay disabled until a code
     * is typed. typeCode clicks the get-code view, waits for it to disable, then types
     * backend.server.lastCode(phone), so the code always matches what the backend issued.
     */
    ForgetPasswordActivity withCode(String phone) {
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, new Intent().putExtra("loginPhone", phone));
        assertFalse(forget.findViewById(R.id.forget_next_btn).isEnabled());
        typeCode(backend, forget, R.id.forget_get_auth_code, R.id.login_auth_code, phone);
        assertTrue(forget.findViewById(R.id.forget_next_btn).isEnabled());
        return forget;
    }

    @Test
    public void resetAForgottenPasswordUpToTheNewOne() {
        backend.register("13800000301", "31001", "old123");
        Intent next = go(withCode("13800000301"), R.id.forget_next_btn);
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        SetPasswordActivity set = open(SetPasswordActivity.class, next);
        type(set, R.id.set_password_new, "new123");
        type(set, R.id.set_password_again, "new124");
        click(set, R.id.set_password_btn);
        assertEquals(set.getString(R.string.set_password_not_same), ShadowToast.getTextOfLatestToast());
        type(set, R.id.set_password_again, "new123");
        assertEquals(LoginActivity.class.getName(), clickAndGo(set, R.id.set_password_btn));
        assertEquals(200, backend.exec(HttpConfig.LOGIN_PASSWORD, TestBackend.params("phone", "13800000301",
                "tenantCode", "31001", "password", "new123")).getStatus());
    }

    @Test
    public void aPhoneWithoutAccountGoesToRegister() {
        assertEquals(ChooseAgentTypeActivity.class.getName(), clickAndGo(withCode("13800000302"), R.id.forget_next_btn));
    }
}
