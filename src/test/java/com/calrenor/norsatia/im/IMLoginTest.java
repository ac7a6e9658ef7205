package com.calrenor.norsatia.im;

import android.content.Intent;

import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.view.BottomNavigateActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.plugin.common.SDKCoreHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IMLoginTest {

    private static final String FAILED = "登入失败";

    @Test
    public void homeScreenLogsInToImAndHearsSuccessAndFailureCodes() {
        NorsatiaApplication app = (NorsatiaApplication) RuntimeEnvironment.getApplication();
        app.getUserBean().setPhone("13800000001");
        Robolectric.buildActivity(BottomNavigateActivity.class).setup();
        ShadowLooper.idleMainLooper();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent answer = null;
        for (Intent intent : sent) {
            if (SDKCoreHelper.ACTION_SDK_CONNECT.equals(intent.getAction())) {
                answer = intent;
            }
        }
        assertTrue(SDKCoreHelper.isLoginSuccess(answer));
        assertFalse(ShadowToast.showedToast(FAILED + "[" + ECDevice.SUCCESS + "]"));

        // code 100 is heard but not shown
        app.sendBroadcast(new Intent(SDKCoreHelper.ACTION_SDK_CONNECT).putExtra("error", 100));
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowToast.showedToast(FAILED + "[100]"));

        // any other code the cloud answers is shown
        app.sendBroadcast(new Intent(SDKCoreHelper.ACTION_SDK_CONNECT).putExtra("error", 520015));
        ShadowLooper.idleMainLooper();
        assertEquals(FAILED + "[520015]", ShadowToast.getTextOfLatestToast());
    }
}
