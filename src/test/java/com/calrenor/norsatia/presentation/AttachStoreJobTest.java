package com.calrenor.norsatia.presentation;

import static com.calrenor.norsatia.presentation.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.TestBackend;
import com.calrenor.norsatia.bean.UserBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.view.activity.user.AttachStoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttachStoreJobTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /** Applies, waits for the screen to close, returns the status it hands back. */
    static String status(AttachStoreActivity attach) {
        click(attach, R.id.apply_attach_btn);
        // await idles the main looper until the screen finishes, so the apply request's callback
        // has run before the result is read.
        TestBackend.await(attach::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(attach).getResultCode());
        return shadowOf(attach).getResultIntent().getStringExtra("status");
    }

    @Test
    public void attachAStoreThenCancelTheApplication() throws Exception {
        backend.register("13800000401", "31001", "pw123"); // store agent, status 1
        NorsatiaApplication app = (NorsatiaApplication) RuntimeEnvironment.getApplication();
        // Loads the server's copy of the user into the application; the screen and the assertions
        // below read it from there.
        app.setUserBean(JSON.parseObject(backend.exec(HttpConfig.PERSONAL_DETAIL, null).getData(), UserBean.class));

        AttachStoreActivity attach = open(AttachStoreActivity.class, new Intent());
        Intent toCompanies = go(attach, R.id.attach_store_company_layout);
        // The company picker's result is handed back as if the user had searched for "安居" and
        // picked it.
        shadowOf(attach).receiveResult(toCompanies, Activity.RESULT_OK, pick(toCompanies, R.id.company_search, "安居"));
        assertFalse(attach.findViewById(R.id.apply_attach_btn).isEnabled()); // no store yet
        Intent toStores = go(attach, R.id.attach_store_door_layout);
        // The chosen company's firmId travels on the intent that opens the store picker.
        assertEquals(101, toStores.getLongExtra("firmId", 0));
        shadowOf(attach).receiveResult(toStores, Activity.RESULT_OK, pick(toStores, R.id.broker_store, "人民路"));
        assertTrue(attach.findViewById(R.id.apply_attach_btn).isEnabled());
        assertEquals("2", status(attach)); // under review
        // After the apply, the application's user holds the company and store names joined.
        assertEquals("安居地产人民路店", app.getUserBean().getStoreName());

        // Reopened while under review, the button offers cancelling, and tapping it withdraws the
        // application, returning status "1".
        attach = open(AttachStoreActivity.class, new Intent());
        assertEquals(attach.getString(R.string.attach_store_cancel_btn), text(attach, R.id.apply_attach_btn));
        assertEquals("1", status(attach)); // withdrawn
        assertEquals(1, app.getUserBean().getStatus());
    }

    @Test
    public void aRefusedApplicationIsSentAgainOnTheSecondTap() {
        backend.register("13800000402", "31001", "pw123");
        // The binding is made straight through the API, and the server then refuses it.
        backend.exec(HttpConfig.STORE_BINDING, TestBackend.params("firmId", "102", "storeId", "1003"));
        backend.server.review("13800000402", "31001", false); // status 6
        NorsatiaApplication app = (NorsatiaApplication) RuntimeEnvironment.getApplication();
        app.setUserBean(JSON.parseObject(backend.exec(HttpConfig.PERSONAL_DETAIL, null).getData(), UserBean.class));

        AttachStoreActivity attach = open(AttachStoreActivity.class, new Intent());
        assertEquals(attach.getString(R.string.attach_store_remod), text(attach, R.id.apply_attach_btn));
        // The first tap only switches the button label; the second tap, inside status(), sends the
        // application.
        click(attach, R.id.apply_attach_btn);
        assertEquals(attach.getString(R.string.attach_store_ok_btn), text(attach, R.id.apply_attach_btn));
        assertEquals("2", status(attach)); // the same company and store, under review again
    }

    @Test
    public void anApprovedStoreIsShownLocked() {
        backend.register("13800000403", "31001", "pw123");
        backend.exec(HttpConfig.STORE_BINDING, TestBackend.params("firmId", "102", "storeId", "1003"));
        backend.server.review("13800000403", "31001", true); // status 3
        NorsatiaApplication app = (NorsatiaApplication) RuntimeEnvironment.getApplication();
        app.setUserBean(JSON.parseObject(backend.exec(HttpConfig.PERSONAL_DETAIL, null).getData(), UserBean.class));

        AttachStoreActivity attach = open(AttachStoreActivity.class, new Intent());
        // Once approved, the apply button is hidden and the audit text shows approval.
        assertEquals(View.GONE, attach.findViewById(R.id.apply_attach_btn).getVisibility());
        assertEquals(attach.getString(R.string.attach_store_audit_pass), text(attach, R.id.audit_state));
        click(attach, R.id.attach_store_company_layout);
        // Tapping the company row starts no activity.
        assertNull(shadowOf(attach).getNextStartedActivity()); // the pickers are locked
    }
}
