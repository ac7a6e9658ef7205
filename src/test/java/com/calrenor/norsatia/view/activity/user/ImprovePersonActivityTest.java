package com.calrenor.norsatia.view.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.TestBackend;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.util.SharedPreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImprovePersonActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void loadsTheUserAndChecksThePasswordThroughHttpUtil() {
        backend.register("13800000002", "31001", "pw123");
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        sp.setString(SharedPreferenceUtil.LOGIN_PHONE, "13800000002");
        sp.setString(SharedPreferenceUtil.OPERATOR_CODE, "31001");

        final ImprovePersonActivity activity = Robolectric.buildActivity(ImprovePersonActivity.class).setup().get();
        final NorsatiaApplication app = activity.getApp();
        TestBackend.await(() -> "13800000002".equals(app.getUserBean().getPhone()));

        activity.yzPwd();
        activity.login("nope");
        TestBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        activity.login("pw123");
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HttpConfig.Html5.MY_UNBIND_BANK, next.getStringExtra("url"));
    }
}
