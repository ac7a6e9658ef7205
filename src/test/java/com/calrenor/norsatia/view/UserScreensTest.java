/*
 * Drives the app's user screens in Robolectric against the TestBackend rule. Each screen is opened
 * through the Navigator call its caller uses. The tests then click views and check text, shared
 * preferences, toasts and the intents the screens start. Tests that need a logged-in user call
 * backend.register first, and some read account data back through backend.exec so their
 * expectations match what the server side holds. Views filled from a server reply change later, so
 * each check on them follows a TestBackend.await on a condition. The nested Contacts provider
 * gives the invite screen a fixed two-row address book.
 */
package com.calrenor.norsatia.view;

import static com.calrenor.norsatia.TestBackend.params;
import static com.calrenor.norsatia.view.ScreensTest.click;
import static com.calrenor.norsatia.view.ScreensTest.nav;
import static com.calrenor.norsatia.view.ScreensTest.open;
import static com.calrenor.norsatia.view.ScreensTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.TestBackend;
import com.calrenor.norsatia.bean.CityBean;
import com.calrenor.norsatia.bean.PurposePropertyBean;
import com.calrenor.norsatia.bean.UserBean;
import com.calrenor.norsatia.config.CommonConfig;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.navigation.Navigator;
import com.calrenor.norsatia.util.SharedPreferenceUtil;
import com.calrenor.norsatia.view.activity.customer.AddCustomerActivity;
import com.calrenor.norsatia.view.activity.property.PropertySelectCityActivity;
import com.calrenor.norsatia.view.activity.property.PurposePropertyActivity;
import com.calrenor.norsatia.view.activity.user.AboutUsActivity;
import com.calrenor.norsatia.view.activity.user.GesturePasswordActivity;
import com.calrenor.norsatia.view.activity.user.ImprovePersonActivity;
import com.calrenor.norsatia.view.activity.user.InviteContactActivity;
import com.calrenor.norsatia.view.activity.user.MyAccountActivity;
import com.calrenor.norsatia.view.activity.user.MyFriendsActivity;
import com.calrenor.norsatia.view.activity.user.ServiceContractActivity;
import com.calrenor.norsatia.view.activity.user.SetActivity;
import com.calrenor.norsatia.view.activity.user.SignActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The user screens against the backend stand-in, each started as its caller starts it. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own TestBackend
     * and registrations do not carry over between tests.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView, and a
     * missing id gives a NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getComponent is null for an implicit intent, so this helper only suits intents aimed at a
     * named activity class.
     */
    static String component(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * started is read right after each click, so each settings row is checked against the screen
     * it alone opened.
     */
    @Test
    public void setLeadsToGestureAndAboutAndTheContractIsShown() {
        SetActivity set = open(SetActivity.class, nav(a -> new Navigator().navigateToSetActivity(a)));
        click(set, R.id.set_gesture_layout);
        assertEquals(GesturePasswordActivity.class.getName(), component(started(set)));
        click(set, R.id.set_about_us_layout);
        assertEquals(AboutUsActivity.class.getName(), component(started(set)));
        ServiceContractActivity contract = open(ServiceContractActivity.class, nav(a -> new Navigator().navigateToServiceContract(a)));
        java.util.ArrayList<android.view.View> shown = new java.util.ArrayList<>();
        // findViewsWithText searches the whole window for views whose text contains the string,
        // ignoring case, so a count of 1 means the contract text appears in exactly one view.
        contract.getWindow().getDecorView().findViewsWithText(shown, contract.getString(R.string.service_contract_content), android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void pickedCityIsKeptAndHomeOpens() {
        PropertySelectCityActivity activity = open(PropertySelectCityActivity.class, nav(a -> new Navigator().navigateToPropertySelectCity(a)));
        ListView list = activity.findViewById(R.id.city_list);
        // The city list is filled from a server reply, so the adapter stays null until then; the
        // await keeps getItem from running on a null adapter.
        TestBackend.await(() -> list.getAdapter() != null);
        assertEquals("上海", list.getAdapter().getItem(0));
        // Clicking the first row must store both its id and its name in preferences and then open
        // the bottom-navigation home screen.
        list.performItemClick(null, 0, 0);
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance(activity);
        assertEquals("310100", sp.getString(CommonConfig.CURRENT_CITY_ID, ""));
        assertEquals("上海", sp.getString(CommonConfig.CURRENT_CITY, ""));
        assertEquals(BottomNavigateActivity.class.getName(), component(started(activity)));
    }

    @Test
    public void myAccountShowsTheUserAndSavesThePickedSex() {
        backend.register("13800000021", "31001", "pw123");
        // register leaves this phone logged in, so PERSONAL_DETAIL returns this user's record, and
        // the screen gets the same bean the server holds.
        UserBean bean = JSON.parseObject(backend.exec(HttpConfig.PERSONAL_DETAIL, null).getData(), UserBean.class);
        MyAccountActivity activity = open(MyAccountActivity.class, nav(a -> new Navigator().navigateToMyAccountActivity(a, bean)));
        assertEquals("user13800000021", text(activity, R.id.account_nickname));
        assertEquals("13800000021", text(activity, R.id.account_phone));
        // A newly registered user has no sex set, so the label starts empty.
        assertEquals("", text(activity, R.id.account_sex));
        click(activity, R.id.account_sex_layout);
        // The dialog is found by the tag choose_sex, and pressing ok without changing the choice
        // saves its default.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("choose_sex");
        dialog.getDialog().findViewById(R.id.choose_sex_ok_btn).performClick();
        // The label changes only after the save is answered. After that, the application's cached
        // UserBean holds sex 1, matching the label.
        TestBackend.await(() -> "男".equals(text(activity, R.id.account_sex)));
        assertEquals(1, ((NorsatiaApplication) RuntimeEnvironment.getApplication()).getUserBean().getSex());
        click(activity, R.id.account_improve_layout);
        assertEquals(ImprovePersonActivity.class.getName(), component(started(activity)));
    }

    @Test
    public void signShowsTheWeekAndSignsOncePerDay() {
        backend.register("13800000022", "31001", "pw123");
        SignActivity activity = open(SignActivity.class, nav(a -> new Navigator().navigateToSignActivity(a)));
        TextView day1 = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.sign_days)).getChildAt(0);
        // The week's rewards arrive from the backend, and the first day's cell has empty text
        // until they do.
        TestBackend.await(() -> day1.getText().length() > 0);
        assertTrue(day1.getText().toString().startsWith("第1天 +"));
        // A new user has not signed yet: the first day is unselected and the sign button is
        // enabled.
        assertTrue(!day1.isSelected() && activity.findViewById(R.id.sign_btn).isEnabled());
        click(activity, R.id.sign_btn);
        TestBackend.await(() -> activity.getString(R.string.sign_done).equals(text(activity, R.id.sign_btn)));
        // After one sign the first day is selected and the button is disabled with the sign_done
        // text, so this screen cannot send a second sign the same day.
        assertTrue(day1.isSelected() && !activity.findViewById(R.id.sign_btn).isEnabled());
    }

    @Test
    public void friendsListsWhoRegisteredWithMyCodeAndContactsCanBeInvited() {
        backend.register("13800000023", "31001", "pw123");
        // The invite code is the first user's own, taken from that user's detail record.
        String code = JSON.parseObject(backend.exec(HttpConfig.PERSONAL_DETAIL, null).getData(), UserBean.class).getInviteCode();
        backend.exec(HttpConfig.GET_REG_CAPTCHA_CODE, params("phone", "13800000024", "tenantCode", "31001", "roleType", "2"));
        // The second phone registers with the captcha the server last issued to it and the first
        // user's invite code, which is how it becomes that user's friend.
        backend.exec(HttpConfig.REGISTER, params("phone", "13800000024", "tenantCode", "31001", "roleType", "2",
                "captcha", backend.server.lastCode("13800000024"), "inviteCode", code));
        // This logs the first user in again, so the friends list is requested as the inviter
        // rather than as the phone that just registered.
        backend.exec(HttpConfig.LOGIN_PASSWORD, params("phone", "13800000023", "tenantCode", "31001", "password", "pw123"));

        MyFriendsActivity friends = open(MyFriendsActivity.class, nav(a -> new Navigator().navigateToMyFriendsActivity(a)));
        ListView friendList = friends.findViewById(R.id.friend_list);
        TestBackend.await(() -> friendList.getAdapter() != null);
        assertEquals(1, friendList.getAdapter().getCount());
        // Exactly one friend is listed, and it is the phone that used the invite code.
        assertTrue(friendList.getAdapter().getItem(0).toString().contains("13800000024"));

        // Registers Contacts under the contacts authority, so the invite screen's address-book
        // query is answered by it.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        InviteContactActivity invite = open(InviteContactActivity.class, nav(a -> new Navigator().navigateToInviteContactActivity(a)));
        ListView contacts = invite.findViewById(R.id.contact_list);
        // Row 0 is the number that registered above and is marked as registered. Row 1 has not
        // registered, so it ends with the invite button text.
        TestBackend.await(() -> contacts.getAdapter().getItem(0).toString().contains(invite.getString(R.string.invite_registered)));
        assertTrue(contacts.getAdapter().getItem(1).toString().endsWith(invite.getString(R.string.invite_btn)));
        // Clicking the unregistered row sends an invite. Success shows as a toast, and the
        // server's last SMS to that number must carry the inviter's code.
        contacts.performItemClick(null, 1, 1);
        TestBackend.await(() -> invite.getString(R.string.invite_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.server.lastSms("13900000025").contains(code));
    }

    /** The phone's address book: one friend already registered, one not. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"data1", "display_name", "sort_key"});
            cursor.addRow(new Object[]{"13800000024", "Amy", "Amy"});
            cursor.addRow(new Object[]{"13900000025", "Bob", "Bob"});
            return cursor;
        }

        /**
         * onCreate returns true so the provider counts as loaded. The write methods change nothing
         * and return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void addCustomerReportsNamePhoneAndThePickedProperty() {
        backend.register("13800000026", "31001", "pw123");
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        // The property picker is seeded from the stored current city id, so it is set before the
        // screen opens.
        sp.setString(CommonConfig.CURRENT_CITY_ID, "310100");
        AddCustomerActivity activity = open(AddCustomerActivity.class, nav(a -> new Navigator().navigateToAddCustomerActivity(a, true)));
        click(activity, R.id.add_customer_property);
        Intent pick = started(activity);
        assertEquals(PurposePropertyActivity.class.getName(), component(pick));
        // The picker intent carries a CityBean whose id is the stored "310100" read as the long
        // 310100.
        assertEquals(310100L, ((CityBean) pick.getSerializableExtra("cityBean")).getId());
        PurposePropertyBean property = new PurposePropertyBean();
        property.setId(5001);
        property.setName("滨江壹号");
        // receiveResult hands the screen a picked property as if PurposePropertyActivity had
        // returned it with RESULT_OK, and the field then shows its name.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("purposePropertyBean", property));
        assertEquals("滨江壹号", text(activity, R.id.add_customer_property));

        click(activity, R.id.add_customer_btn);
        // With name and phone still empty, pressing the button shows the add_customer_empty_tip
        // toast.
        assertEquals(activity.getString(R.string.add_customer_empty_tip), ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.add_customer_name)).setText("王先生");
        ((TextView) activity.findViewById(R.id.add_customer_phone)).setText("13700000001");
        click(activity, R.id.add_customer_btn);
        // With both fields filled the report goes to the server, and the screen finishes once the
        // reply comes back.
        TestBackend.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.add_customer_success), ShadowToast.getTextOfLatestToast());
        // A second report with the same name and phone gets status 409 from the backend, which
        // shows the screen's report reached it.
        assertEquals(409, backend.exec(HttpConfig.REPORT_CUSTOMER, params("name", "王先生", "phone", "13700000001")).getStatus());
    }
}
