/*
 * Boots the launcher activity for a user with a phone and checks, through Robolectric's broadcast
 * and notification records, that IM login succeeds. Messages fed in through ECDevice.receive are
 * then checked as they become notifications or not. Further connect broadcasts show which error
 * codes raise a login-failure toast.
 */
package com.calrenor.norsatia.im;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.view.BottomNavigateActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;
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

    /**
     * Failure toasts read this prefix plus the code in brackets, e.g. "登入失败[520015]".
     */
    private static final String FAILED = "登入失败";

    private static ECMessage from(String sender) {
        ECMessage message = new ECMessage();
        message.setForm(sender);
        return message;
    }

    @Test
    public void homeScreenLogsInToImHearsItsCodesAndTheCloudsMessages() {
        NorsatiaApplication app = (NorsatiaApplication) RuntimeEnvironment.getApplication();
        // The phone is set before the activity is built, because the login result is checked right
        // after setup.
        app.getUserBean().setPhone("13800000001");
        Robolectric.buildActivity(BottomNavigateActivity.class).setup();
        ShadowLooper.idleMainLooper();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent answer = null;
        // If several connect broadcasts were sent, the last one wins; answer stays null if none
        // was sent.
        for (Intent intent : sent) {
            if (SDKCoreHelper.ACTION_SDK_CONNECT.equals(intent.getAction())) {
                answer = intent;
            }
        }
        assertTrue(SDKCoreHelper.isLoginSuccess(answer));
        // A success code must not produce a failure toast.
        assertFalse(ShadowToast.showedToast(FAILED + "[" + ECDevice.SUCCESS + "]"));

        // logged in, the cloud's messages reach the plug-in: 10086 is dropped, another sender notifies
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ECDevice.receive(from("10086"));
        ShadowLooper.idleMainLooper();
        // A message from 10086 leaves the notification count at 0, while another sender raises it
        // to 1.
        assertEquals(0, shadowOf(manager).size());
        ECDevice.receive(from("13800000002"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(manager).size());

        // code 100 is heard but not shown
        app.sendBroadcast(new Intent(SDKCoreHelper.ACTION_SDK_CONNECT).putExtra("error", 100));
        ShadowLooper.idleMainLooper();
        // Code 100 gets no toast.
        assertFalse(ShadowToast.showedToast(FAILED + "[100]"));

        // any other code the cloud answers is shown
        app.sendBroadcast(new Intent(SDKCoreHelper.ACTION_SDK_CONNECT).putExtra("error", 520015));
        ShadowLooper.idleMainLooper();
        // Any other code, such as 520015, becomes the latest toast.
        assertEquals(FAILED + "[520015]", ShadowToast.getTextOfLatestToast());
    }
}
