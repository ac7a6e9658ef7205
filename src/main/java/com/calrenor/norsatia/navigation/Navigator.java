/*
 * Central place for starting the app's activities. Each public method builds an explicit Intent,
 * adds the extras for the target screen and goes through start or startForResult. start adds the
 * new-task flag when the Context is not an Activity, which Android requires for such launches.
 * startForResult asks for a result only from an Activity and otherwise falls back to a plain
 * start, so no result comes back. The REQUEST_ constants tell the caller which screen a result
 * belongs to.
 */
package com.calrenor.norsatia.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrenor.norsatia.bean.CityBean;
import com.calrenor.norsatia.bean.UserBean;
import com.calrenor.norsatia.view.BottomNavigateActivity;
import com.calrenor.norsatia.view.activity.WebViewActivity;
import com.calrenor.norsatia.view.activity.customer.AddCustomerActivity;
import com.calrenor.norsatia.view.activity.property.PropertySelectCityActivity;
import com.calrenor.norsatia.view.activity.property.PurposePropertyActivity;
import com.calrenor.norsatia.view.activity.user.AboutUsActivity;
import com.calrenor.norsatia.view.activity.user.AttachStoreActivity;
import com.calrenor.norsatia.view.activity.user.BrokerCompanyActivity;
import com.calrenor.norsatia.view.activity.user.BrokerDoorActivity;
import com.calrenor.norsatia.view.activity.user.ChooseAgentTypeActivity;
import com.calrenor.norsatia.view.activity.user.ForgetPasswordActivity;
import com.calrenor.norsatia.view.activity.user.GesturePasswordActivity;
import com.calrenor.norsatia.view.activity.user.ImprovePersonActivity;
import com.calrenor.norsatia.view.activity.user.IntimeActivity;
import com.calrenor.norsatia.view.activity.user.InviteContactActivity;
import com.calrenor.norsatia.view.activity.user.LockSetupActivity;
import com.calrenor.norsatia.view.activity.user.LoginActivity;
import com.calrenor.norsatia.view.activity.user.MyAccountActivity;
import com.calrenor.norsatia.view.activity.user.MyFriendsActivity;
import com.calrenor.norsatia.view.activity.user.RegisterActivity;
import com.calrenor.norsatia.view.activity.user.ServiceContractActivity;
import com.calrenor.norsatia.view.activity.user.SetActivity;
import com.calrenor.norsatia.view.activity.user.SetPasswordActivity;
import com.calrenor.norsatia.view.activity.user.SignActivity;

/**
 * 页面跳转
 */
public class Navigator {
    /**
     * Request codes passed to startActivityForResult and compared in the caller's
     * onActivityResult, so the four values must stay distinct.
     */
    public static final int REQUEST_BROKER_COMPANY = 6;
    public static final int REQUEST_BROKER_DOOR = 7;
    public static final int REQUEST_PURPOSE_PROPERTY = 8;
    public static final int REQUEST_LOCK_SETUP = 19;

    /**
     * Without FLAG_ACTIVITY_NEW_TASK, startActivity from an application or service Context throws
     * on Android.
     */
    private void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Only an Activity can receive onActivityResult. Any other Context gets a plain launch, and
     * the request code is lost.
     */
    private void startForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            start(context, intent);
        }
    }

    public void navigateToBottomActivity(Context context, int defaultTab) {
        Intent intent = new Intent(context, BottomNavigateActivity.class);
        intent.putExtra("defaultTab", defaultTab);
        // If a BottomNavigateActivity is already in the task, CLEAR_TOP finishes every activity
        // above it instead of stacking a new copy. defaultTab travels in the Intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    public void navigateToLogin(Context context) {
        start(context, new Intent(context, LoginActivity.class));
    }

    /**
     * The login overloads each pass different extras. Every key is a string literal, so it must
     * match the key the target activity reads.
     */
    public void navigateToLogin(Context context, boolean disBack, int tabId) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("disBack", disBack);
        intent.putExtra("tabId", tabId);
        start(context, intent);
    }

    /**
     * isForgetGesture is a String extra, not a boolean, so it must be read with getStringExtra.
     */
    public void navigateToLogin(Context context, String isForgetGesture) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isForgetGesture", isForgetGesture);
        start(context, intent);
    }

    public void navigateToRegisterActivity(Context context, int roleType) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("roleType", roleType);
        start(context, intent);
    }

    /**
     * This overload sends no roleType extra, so the reader's getIntExtra default applies. The
     * three-argument variant sends both extras.
     */
    public void navigateToRegisterActivity(Context context, boolean isComplete) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("isComplete", isComplete);
        start(context, intent);
    }

    public void navigateToRegisterActivity(Context context, boolean isComplete, int roleType) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("isComplete", isComplete);
        intent.putExtra("roleType", roleType);
        start(context, intent);
    }

    public void navigateToForgetPasswordActivity(Context context, String loginPhone) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("loginPhone", loginPhone);
        start(context, intent);
    }

    public void navigateSetPasswordActivity(Context context) {
        start(context, new Intent(context, SetPasswordActivity.class));
    }

    public void navigateToChooseAgentTypeActivity(Context context) {
        start(context, new Intent(context, ChooseAgentTypeActivity.class));
    }

    public void navigateToAttachStoreActivity(Context context) {
        start(context, new Intent(context, AttachStoreActivity.class));
    }

    /** Result extra "companyBean". */
    public void navigateToBrokerCompanyActivity(Context context) {
        // The result arrives under REQUEST_BROKER_COMPANY, and only when context is an Activity.
        startForResult(context, new Intent(context, BrokerCompanyActivity.class), REQUEST_BROKER_COMPANY);
    }

    /** Result extra "storeBean". */
    public void navigateToBrokerDoorActivity(Context context, long firmId) {
        Intent intent = new Intent(context, BrokerDoorActivity.class);
        // firmId travels as a long, so it must be read with getLongExtra.
        intent.putExtra("firmId", firmId);
        startForResult(context, intent, REQUEST_BROKER_DOOR);
    }

    public void navigateToImprovePersonActivity(Context context, boolean isClose) {
        Intent intent = new Intent(context, ImprovePersonActivity.class);
        intent.putExtra("isClose", isClose);
        start(context, intent);
    }

    /** Result extra "purposePropertyBean". */
    public void navigateToPurposePropertyActivity(Context context, CityBean cityBean) {
        Intent intent = new Intent(context, PurposePropertyActivity.class);
        // putExtra with an object needs a Serializable or Parcelable type, so CityBean must
        // implement one of them.
        intent.putExtra("cityBean", cityBean);
        startForResult(context, intent, REQUEST_PURPOSE_PROPERTY);
    }

    public void navigateToPropertySelectCity(Context context) {
        start(context, new Intent(context, PropertySelectCityActivity.class));
    }

    public void navigateToWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The url is passed as given, with no format check here.
        intent.putExtra("url", url);
        start(context, intent);
    }

    /** type: 0 set, 1 unlock, 2 change. */
    public void navigateToLockSetupActivity(Context context, int type, boolean disBack) {
        Intent intent = new Intent(context, LockSetupActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("disBack", disBack);
        // The result arrives under REQUEST_LOCK_SETUP. disBack is sent alongside type.
        startForResult(context, intent, REQUEST_LOCK_SETUP);
    }

    public void navigateToGesturePasswordActivity(Context context) {
        start(context, new Intent(context, GesturePasswordActivity.class));
    }

    public void navigateToIntimeActivity(Context context) {
        start(context, new Intent(context, IntimeActivity.class));
    }

    public void navigateToSetActivity(Context context) {
        start(context, new Intent(context, SetActivity.class));
    }

    public void navigateToAboutUsActivity(Context context) {
        start(context, new Intent(context, AboutUsActivity.class));
    }

    public void navigateToServiceContract(Context context) {
        start(context, new Intent(context, ServiceContractActivity.class));
    }

    public void navigateToMyAccountActivity(Context context, UserBean userBean) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        // As with CityBean, UserBean must be Serializable or Parcelable to travel as an extra.
        intent.putExtra("userBean", userBean);
        start(context, intent);
    }

    public void navigateToSignActivity(Context context) {
        start(context, new Intent(context, SignActivity.class));
    }

    public void navigateToMyFriendsActivity(Context context) {
        start(context, new Intent(context, MyFriendsActivity.class));
    }

    public void navigateToInviteContactActivity(Context context) {
        start(context, new Intent(context, InviteContactActivity.class));
    }

    public void navigateToAddCustomerActivity(Context context, boolean isAdd) {
        Intent intent = new Intent(context, AddCustomerActivity.class);
        // isAdd is a boolean extra, so getBooleanExtra's default applies when it is read without
        // being set.
        intent.putExtra("isAdd", isAdd);
        start(context, intent);
    }
}
