/*
 * Hosts ContactsFragment, which shows the phone's contacts and lets the user invite those not yet
 * registered. The fragment lists the contacts at once and sends all their numbers in one request.
 * It records which numbers the server reports as registered, then redraws the list with each row
 * marked registered or invitable. Tapping a row invites that contact unless the number is already
 * known to be registered.
 */
package com.calrenor.norsatia.view.activity.user;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.beanxx.ContactBean;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.dialog.BaseFragment;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.ObjectUtil;
import com.calrenor.norsatia.view.activity.BaseActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 邀请通讯录好友：已注册的标出，其余可发邀请
 */
public class InviteContactActivity extends BaseActivity {

    @Override
    protected void initPresenter() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_invite_contact_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.invite_contact_title));
    }

    @Override
    public void initView() {
        super.initView();
        // The fragment is placed into the invite_contact_content container.
        getSupportFragmentManager().beginTransaction().replace(R.id.invite_contact_content, new ContactsFragment()).commit();
    }

    /**
     * Reads the phone's contacts with getSystemContacts and asks which are registered.
     */
    public static class ContactsFragment extends BaseFragment {
        ListView list;
        /**
         * Row i of the list shows contacts.get(i), which is how the click handler finds the tapped
         * contact.
         */
        List<ContactBean> contacts;
        /**
         * Holds the phones the server reported as registered; it is only added to and starts
         * empty, so every row shows the invite label until the reply arrives.
         */
        Set<String> registered = new HashSet<>();

        @Override
        protected int getLayout() {
            return R.layout.fragment_invite_contact;
        }

        @Override
        protected void initView(View view) {
            list = (ListView) view.findViewById(R.id.contact_list);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    invite(contacts.get(position).getPhone());
                }
            });
            contacts = getSystemContacts();
            // The list is shown before the server replies, so contacts appear even if the request
            // fails.
            showContacts();
        }

        @Override
        protected void initData() {
            // initData relies on contacts set in initView; with no contacts, no request is sent.
            if (contacts.isEmpty()) {
                return;
            }
            StringBuilder phones = new StringBuilder();
            for (ContactBean contact : contacts) {
                // Joins the numbers with commas and no trailing comma, so phones A, B and C give
                // "A,B,C".
                phones.append(phones.length() == 0 ? "" : ",").append(contact.getPhone());
            }
            Map<String, String> paramMap = ObjectUtil.newHashMap();
            paramMap.put("phones", phones.toString());
            HttpUtil.exec(HttpConfig.CONTACTS_REG_INDEX, paramMap, new RequestListener() {
                @Override
                public void requestCallback(RequestResultBean resultInfo) {
                    if (resultInfo.getStatus() != 200) {
                        toShowToast(resultInfo.getErrorMsg());
                        return;
                    }
                    for (JSONObject obj : JSON.parseArray(resultInfo.getData(), JSONObject.class)) {
                        // Each element of the reply is an object with a phone and a registered
                        // flag; only phones flagged true are kept.
                        if (obj.getBooleanValue("registered")) {
                            registered.add(obj.getString("phone"));
                        }
                    }
                    showContacts();
                }
            });
        }

        void showContacts() {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1);
            for (ContactBean contact : contacts) {
                adapter.add(contact.getName() + "  " + contact.getPhone() + "  "
                        + getString(registered.contains(contact.getPhone()) ? R.string.invite_registered : R.string.invite_btn));
            }
            list.setAdapter(adapter);
        }

        void invite(String phone) {
            // A number already known to be registered gets a toast and no request.
            if (registered.contains(phone)) {
                toShowToast(getString(R.string.invite_registered));
                return;
            }
            Map<String, String> paramMap = ObjectUtil.newHashMap();
            paramMap.put("phone", phone);
            HttpUtil.exec(HttpConfig.INVITE_FRIENDS, paramMap, new RequestListener() {
                @Override
                public void requestCallback(RequestResultBean resultInfo) {
                    toShowToast(resultInfo.getStatus() == 200 ? getString(R.string.invite_success) : resultInfo.getErrorMsg());
                }
            });
        }
    }
}
