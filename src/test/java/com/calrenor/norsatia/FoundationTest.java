package com.calrenor.norsatia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.calrenor.norsatia.adapter.BrokerCompanyAdapter;
import com.calrenor.norsatia.bean.CompanyBean;
import com.calrenor.norsatia.dialog.ChooseCountryCodeDialog;
import com.calrenor.norsatia.dialog.ChooseSexDialog;
import com.calrenor.norsatia.dialog.NorsatiaDailog;
import com.calrenor.norsatia.dialog.NorsatiaInputDailog;
import com.calrenor.norsatia.dialog.NotifycationDialog;
import com.calrenor.norsatia.guide.BaseGuideDialog;
import com.calrenor.norsatia.guide.CustomerItemGuide;
import com.calrenor.norsatia.guide.GuideController;
import com.calrenor.norsatia.guide.MessageGuide;
import com.calrenor.norsatia.view.BottomNavigateActivity;
import com.calrenor.norsatia.view.activity.property.PurposePropertyActivity;
import com.calrenor.norsatia.view.activity.user.AboutUsActivity;
import com.calrenor.norsatia.view.activity.user.AttachStoreActivity;
import com.calrenor.norsatia.view.activity.user.BrokerCompanyActivity;
import com.calrenor.norsatia.view.activity.user.BrokerDoorActivity;
import com.calrenor.norsatia.view.activity.user.ChooseAgentTypeActivity;
import com.calrenor.norsatia.view.activity.user.ForgetPasswordActivity;
import com.calrenor.norsatia.view.activity.user.GesturePasswordActivity;
import com.calrenor.norsatia.view.activity.user.ImprovePersonActivity;
import com.calrenor.norsatia.view.activity.user.LoginActivity;
import com.calrenor.norsatia.view.activity.user.RegisterActivity;
import com.calrenor.norsatia.widget.MySideBar;
import com.calrenor.norsatia.widget.wheel.LoopView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class})
public class FoundationTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void debouncedClicksEnabled() throws Exception {
        // ButterKnife's click debounce is a static flag that an earlier test may have left off
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void committedScreensOpenWithTheirViewsBound() {
        Object[][] titled = {{RegisterActivity.class, R.string.reg_title},
                {ForgetPasswordActivity.class, R.string.forget_password_title},
                {AttachStoreActivity.class, R.string.attach_store_title},
                {BrokerCompanyActivity.class, R.string.broker_company_title},
                {BrokerDoorActivity.class, R.string.broker_door_title},
                {PurposePropertyActivity.class, R.string.purpose_property_title},
                {GesturePasswordActivity.class, R.string.gesture_password},
                {ImprovePersonActivity.class, R.string.improve_person_title},
                {AboutUsActivity.class, R.string.user_set_about_us}};
        for (Object[] screen : titled) {
            Activity a = open((Class<? extends Activity>) screen[0], null);
            assertEquals(a.getString((Integer) screen[1]), text(a, R.id.head_title));
        }

        LoginActivity login = open(LoginActivity.class, null);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_auth_code_layout).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.login_pwd_layout).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.login_back).getVisibility());
        click(login.findViewById(R.id.login_type_password));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_pwd_layout).getVisibility());

        ChooseAgentTypeActivity agent = open(ChooseAgentTypeActivity.class, null);
        assertEquals(View.GONE, agent.findViewById(R.id.head_back).getVisibility());
        click(agent.findViewById(R.id.choose_agent_member));
        Intent reg = shadowOf(agent).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), reg.getComponent().getClassName());
        assertTrue(reg.getBooleanExtra("isComplete", false));
        assertEquals(2, reg.getIntExtra("roleType", 0));

        RegisterActivity register = open(RegisterActivity.class, null);
        click(register.findViewById(R.id.head_back));
        assertTrue(register.isFinishing());

        AttachStoreActivity attach = open(AttachStoreActivity.class, null);
        click(attach.findViewById(R.id.attach_store_company_layout));
        ShadowActivity.IntentForResult picker = shadowOf(attach).getNextStartedActivityForResult();
        assertEquals(BrokerCompanyActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(6, picker.requestCode);

        Intent tab = new Intent().putExtra("defaultTab", 4);
        BottomNavigateActivity bottom = open(BottomNavigateActivity.class, tab);
        assertEquals(bottom.getString(R.string.my_user_click_to_login), text(bottom, R.id.user_phone));
        assertEquals(bottom.getString(R.string.my_user_title), text(bottom, R.id.head_title));
        assertEquals("mipmap/ic_launcher", bottom.getResources().getResourceName(2130903110).split(":")[1]);
        assertEquals("mipmap/default_head_img", bottom.getResources().getResourceName(2130903136).split(":")[1]);
    }

    @Test
    public void companyListIsIndexedByPinyinAndReturnsThePick() {
        BrokerCompanyAdapter adapter = new BrokerCompanyAdapter(RuntimeEnvironment.getApplication());
        adapter.refreshItems(Arrays.asList(company(1, "成都置业"), company(2, "123房产"), company(3, "北京地产"), company(4, "Apple Homes")));
        assertEquals("Apple Homes", ((CompanyBean) adapter.getItem(0)).getName());
        assertEquals(1, adapter.getPositionForSection('b'));
        assertEquals(2, adapter.getPositionForSection('C'));
        assertEquals(3, adapter.getPositionForSection('#'));
        assertEquals(-1, adapter.getPositionForSection('d'));

        BrokerCompanyActivity activity = open(BrokerCompanyActivity.class, null);
        final ListView list = (ListView) activity.findViewById(R.id.mainList);
        TestBackend.await(() -> list.getAdapter().getCount() == 4);
        MySideBar bar = (MySideBar) activity.findViewById(R.id.myview);
        bar.layout(0, 0, 20, 270);
        touch(bar, MotionEvent.ACTION_DOWN, 25);
        assertEquals("C", text(activity, R.id.big_letter));
        assertEquals(2, list.getSelectedItemPosition());
        touch(bar, MotionEvent.ACTION_UP, 25);
        assertEquals(View.GONE, activity.findViewById(R.id.big_letter).getVisibility());
        list.performItemClick(null, 2, 2);
        CompanyBean picked = (CompanyBean) shadowOf(activity).getResultIntent().getSerializableExtra("companyBean");
        assertEquals(103, picked.getId());
        assertTrue(activity.isFinishing());
    }

    private static CompanyBean company(long id, String name) {
        CompanyBean bean = new CompanyBean();
        bean.setId(id);
        bean.setName(name);
        return bean;
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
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
        assertEquals(1, wheel.getSelectedItem());
        drag(wheel, 1);
        click(sex.getDialog().findViewById(R.id.choose_sex_ok_btn));
        assertEquals("男", picked[0]);
        assertFalse(sex.isAdded());

        ChooseCountryCodeDialog code = new ChooseCountryCodeDialog();
        Bundle args = new Bundle();
        args.putInt(ChooseCountryCodeDialog.TYPE, ChooseCountryCodeDialog.REGISTER);
        code.setArguments(args);
        code.setOnSubmitListener(s -> picked[0] = s);
        wheel = show(host, code);
        assertEquals(0, wheel.getSelectedItem());
        drag(wheel, -1);
        click(code.getDialog().findViewById(R.id.choose_sex_ok_btn));
        assertEquals("+852", picked[0]);
    }

    private static LoopView show(FragmentActivity host, DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), "wheel");
        idle();
        LoopView wheel = (LoopView) dialog.getDialog().findViewById(R.id.loopView);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        wheel.layout(0, 0, 480, wheel.getMeasuredHeight());
        return wheel;
    }

    private static void drag(LoopView wheel, int rows) {
        float row = wheel.getMeasuredHeight() / 5f;
        touch(wheel, MotionEvent.ACTION_DOWN, row * 2.5f);
        touch(wheel, MotionEvent.ACTION_MOVE, row * (2.5f + rows));
        touch(wheel, MotionEvent.ACTION_UP, row * (2.5f + rows));
    }

    @Test
    public void promptDialogsShowAndCallBack() {
        FragmentActivity host = open(ChooseAgentTypeActivity.class, null);
        final Object[] got = new Object[1];
        NorsatiaDailog dailog = NorsatiaDailog.newInstance(false, "title", "body", "ok", true, "cancel");
        dailog.setOnBtnClickListener(v -> got[0] = "ok");
        dailog.show(host.getSupportFragmentManager(), "d");
        idle();
        assertEquals(View.VISIBLE, dailog.getDialog().findViewById(R.id.dialog_cancel_btn).getVisibility());
        click(dailog.getDialog().findViewById(R.id.dialog_ok_btn));
        assertEquals("ok", got[0]);
        assertFalse(dailog.isAdded());

        NorsatiaDailog notice = NorsatiaDailog.newInstance("only body", "know");
        notice.show(host.getSupportFragmentManager(), "n");
        idle();
        assertEquals(View.GONE, notice.getDialog().findViewById(R.id.dialog_title).getVisibility());
        assertEquals(View.GONE, notice.getDialog().findViewById(R.id.dialog_cancel_btn).getVisibility());
        click(notice.getDialog().findViewById(R.id.dialog_ok_btn));
        assertFalse(notice.isAdded());

        NorsatiaInputDailog input = NorsatiaInputDailog.newInstance(false, "t", "c", "ok", true, "cancel", "hint");
        input.setHiddenDis(true);
        input.setOnBtnClickListener((v, edit) -> got[0] = edit.getText().toString());
        input.show(host.getSupportFragmentManager(), "i");
        idle();
        EditText edit = (EditText) input.getDialog().findViewById(R.id.dialog_input);
        assertTrue((edit.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0);
        edit.setText("secret");
        click(input.getDialog().findViewById(R.id.dialog_ok_btn));
        assertEquals("secret", got[0]);
        assertTrue(input.isAdded());
        click(input.getDialog().findViewById(R.id.dialog_cancel_btn));
        assertFalse(input.isAdded());

        NotifycationDialog notify = new NotifycationDialog();
        notify.setMessage("new message");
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
            String key = pair[0] instanceof MessageGuide ? GuideController.GUIDE_MESSAGE_KEY : GuideController.GUIDE_SLIDE_LEFT_KEY;
            GuideController.newInstance(host).setGuideOpened(key, false);
            pair[0].show(host.getSupportFragmentManager(), "g1");
            idle();
            assertTrue(pair[0].getDialog().isShowing());
            pair[0].getDialog().dismiss();
            idle();
            assertTrue(GuideController.newInstance(host).isGuideOpened(key));
            pair[1].show(host.getSupportFragmentManager(), "g2");
            idle();
            assertFalse(pair[1].isAdded());
            GuideController.newInstance(host).setGuideOpened(key, false);
        }
    }
}
