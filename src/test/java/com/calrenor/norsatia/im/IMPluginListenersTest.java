/*
 * Installs a fake contacts provider under the contacts authority and then calls three hooks: the
 * message-received path through IMChattingHelper and the hooks that IMPluginManager's
 * configuration holds, namely bind-view for names and avatar clicks and return-ids for picking
 * members. Each check depends on whether the provider knows a number: a known number shows its
 * name, and an unknown one falls back to the id. The return-ids test follows control from the
 * plug-in's ChattingActivity into the AddOthersIntoGroup picker and back through the callback.
 */
package com.calrenor.norsatia.im;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.plugin.im.manager.IMPluginManager;
import com.yuntongxun.plugin.im.manager.bean.IMConfiguration;
import com.yuntongxun.plugin.im.manager.bean.RETURN_TYPE;
import com.yuntongxun.plugin.im.manager.port.OnReturnIdsCallback;
import com.yuntongxun.plugin.im.ui.chatting.ChattingActivity;
import com.yuntongxun.plugin.im.ui.chatting.model.IMChattingHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's IM listeners, set by NorsatiaApplication.onCreate, called where the plug-in calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class IMPluginListenersTest {

    /** The phone's contacts: one number has a name. */
    public static class Contacts extends ContentProvider {
        /**
         * With no selection args, both rows are returned in full; otherwise only rows whose number
         * equals args[0] are returned, holding just the name. MatrixCursor.addRow needs one value
         * per projection column, so callers without args must ask for two columns and callers with
         * args for one.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String[][] rows = {{"张三", "13800000001"}, {"李四", "13800000002"}};
            for (String[] row : rows) {
                if (args == null) {
                    cursor.addRow(row);
                } else if (args[0].equals(row[1])) {
                    cursor.addRow(new Object[]{row[0]});
                }
            }
            return cursor;
        }

        /**
         * The provider is used for reads only; the other operations do nothing.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Application app;
    private IMConfiguration config;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The provider is registered before any hook runs, because every name lookup goes through
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        config = IMPluginManager.getManager().getConfiguration();
    }

    private ECMessage from(String sender) {
        ECMessage message = new ECMessage();
        message.setForm(sender);
        return message;
    }

    @Test
    public void messageNotificationOpensTheAppsImScreenNamedFromContacts() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // onReceivedMessage returns true for this sender and posts one notification.
        assertTrue(IMChattingHelper.getInstance().onReceivedMessage(from("13800000001")));

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The title is the contact's name from the provider, not the number.
        assertEquals("张三", shadowOf(notification).getContentTitle().toString());
        // The tap intent targets this package's MainActivity, carries the sender as contactId and
        // has FLAG_ACTIVITY_NEW_TASK set.
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), click.getComponent().getClassName());
        assertEquals("13800000001", click.getStringExtra("contactId"));
        assertTrue((click.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Opening MainActivity with that intent shows the name in the first view of its layout.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, click).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("张三", ((TextView) root.getChildAt(0)).getText().toString());
    }

    @Test
    public void bindViewNamesUsersFromContactsElseById() {
        // A number the provider lacks comes back unchanged as the nickname.
        assertEquals("13900000000", config.getOnIMBindViewListener().onBindNickName(app, "13900000000"));
        config.getOnIMBindViewListener().OnAvatarClickListener(app, "13800000002");
        // An avatar click on a known number toasts that contact's name.
        assertEquals("点击了李四的头像", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returnIdsPicksContactsAndHandsTheirIdsBack() {
        final List<String> returned = new ArrayList<String>();
        // the plug-in asks from its conversation screen
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class).setup().get();
        config.getOnReturnIdsClickListener().onReturnIdsClick(chat, RETURN_TYPE.ADDMEMBER_USERID,
                new OnReturnIdsCallback() {
                    @Override
                    public void onReturnIds(String... userIds) {
                        returned.addAll(Arrays.asList(userIds));
                    }
                }, "13800000001");
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(AddOthersIntoGroup.class.getName(), started.getComponent().getClassName());

        AddOthersIntoGroup picker = Robolectric.buildActivity(AddOthersIntoGroup.class, started).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // In the picker, child 0 is the confirm button and child 1 is the list with both contacts.
        ListView list = (ListView) root.getChildAt(1);
        assertEquals(2, list.getCount());
        // Position 1 is the second provider row, 李四 with 13800000002.
        list.setItemChecked(1, true);
        // Confirming hands the checked ids to the callback and finishes the picker.
        root.getChildAt(0).performClick();
        assertEquals(Arrays.asList("13800000002"), returned);
        assertTrue(picker.isFinishing());
    }
}
