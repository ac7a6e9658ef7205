/*
 * Starts the app the way Robolectric does and checks what its onCreate has set up: keys and
 * request parameters, the local H5 server, the screen-off receiver, the IM plug-in and the other
 * libraries. Other tests drive that setup with simulated broadcasts, a location fix and Activity
 * lifecycles, and they advance the main looper's clock to stand for time spent away. The local
 * server starts on a thread of its own, so the helpers poll for it instead of expecting it to be
 * ready.
 */
package com.calrenor.norsatia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.gesture.LockScreenReceiver;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.SharedPreferenceUtil;
import com.calrenor.norsatia.view.activity.user.AboutUsActivity;
import com.calrenor.norsatia.view.activity.user.LockSetupActivity;
import com.calrenor.norsatia.view.activity.user.SetActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.yuntongxun.plugin.im.manager.IMPluginManager;
import com.yuntongxun.plugin.im.manager.bean.IMConfiguration;

import fi.iki.elonen.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

import me.shaohui.shareutil.ShareManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** The app as Robolectric starts it from the manifest: NorsatiaApplication.onCreate and its local services. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Robolectric builds a new application for each test, so session, lock state and preferences
     * do not carry over between tests.
     */
    private final NorsatiaApplication app = (NorsatiaApplication) RuntimeEnvironment.getApplication();

    @Test
    public void onCreateRunsEveryInit() throws Exception {
        // main process: the application id is the process name
        assertEquals(app.getString(R.string.applicationid), app.getCurProcessName(app));
        // The static context getter must hand back this same instance.
        assertSame(app, NorsatiaApplication.getGolbalContext());
        // WulingManager: release keys, versions and company code reach HttpUtil's parameters
        assertEquals("norsatia-live-key", HttpConfig.APPKey);
        assertEquals("norsatia-live-secret", HttpConfig.APPSecret);
        assertEquals("2018031701", NorsatiaApplication.versionCode);
        Map<String, String> params = HttpUtil.getURLParameter();
        assertEquals("31001", params.get("app"));
        assertEquals("3.6.0", params.get("version"));
        assertEquals("norsatia-live-key", params.get("app_key"));
        // The auth token starts empty because no session has been set yet.
        assertEquals("", HttpUtil.getAutoToken());
        // H5 folder and its server
        assertTrue(new File(app.getExternalFilesDir(null), "wuling/File").isDirectory());
        // Fails if the server is still not alive after the roughly twenty seconds awaitServer
        // allows.
        assertTrue(awaitServer());
        // gesture receiver
        boolean registered = false;
        // The receiver passes only if it is a LockScreenReceiver and its filter also takes
        // ACTION_SCREEN_OFF.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            registered |= w.broadcastReceiver instanceof LockScreenReceiver
                    && w.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF);
        }
        assertTrue(registered);
        // IM plug-in: configured by this app with its own listeners (their work: IMPluginListenersTest)
        IMConfiguration im = IMPluginManager.getManager().getConfiguration();
        assertSame(app, im.getContext());
        assertNotNull(im.getOnIMBindViewListener());
        assertNotNull(im.getOnNotificationClickListener());
        assertNotNull(im.getOnReturnIdsClickListener());
        assertNotNull(im.getOnMessagePreproccessListener());
        // These two checks cover the libraries onCreate starts itself, apart from the IM plug-in.
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(ShareManager.CONFIG);
    }

    @Test
    public void h5FolderIsServedOnLocalhost() throws Exception {
        // The page is written before the request, since serve reads the file on every request.
        File index = new File(new File(app.getExternalFilesDir(null), "wuling/File"), "index.html");
        FileOutputStream out = new FileOutputStream(index);
        out.write("<h1>norsatia</h1>".getBytes("UTF-8"));
        out.close();

        awaitServer();
        HttpURLConnection root = open("/");
        assertEquals(200, root.getResponseCode());
        assertEquals("<h1>norsatia</h1>", read(root.getInputStream()));
        // A path with no file behind it must give 404, not an error.
        assertEquals(404, open("/missing.html").getResponseCode());
    }

    @Test
    public void locationFixReachesHttpParameters() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        // The fix goes through the shadow LocationManager, so the app's own listener receives it.
        shadowOf(manager).simulateLocation(fix);
        // Listener callbacks are posted to the main looper and run only when it idles.
        shadowOf(getMainLooper()).idle();

        Map<String, String> params = HttpUtil.getURLParameter();
        // Coordinates come back as strings: 31.25 stays "31.25" and 121.5 stays "121.5".
        assertEquals("31.25", params.get("latitude"));
        assertEquals("121.5", params.get("longitude"));
        assertEquals("31.25", app.getLocationBean().getLatitude());
    }

    @Test
    public void gestureLockAfterScreenOffLongerThanChosenTime() {
        // Runs the broadcast sent at start while the lock is still off, so it cannot lock now.
        shadowOf(getMainLooper()).idle(); // the start broadcast, gesture lock still off
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance(app);
        sp.setBoolean(SharedPreferenceUtil.GESTURE_KEY, true);
        // With this lock-time choice, thirty seconds away must not lock but two minutes must.
        sp.setInt(SharedPreferenceUtil.GESTRUE_AGE_KEY, 1);
        app.setSession("session-1");
        ShadowApplication shadowApp = shadowOf(app);

        awayFor(Duration.ofSeconds(30));
        assertFalse(app.isLocked());
        assertNull(shadowApp.getNextStartedActivity());

        awayFor(Duration.ofMinutes(2));
        assertTrue(app.isLocked());
        Intent lock = shadowApp.getNextStartedActivity();
        assertEquals(LockSetupActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(1, lock.getIntExtra("type", -1));
        // The lock screen is started from the application context, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // logged out: no lock however long away
        app.setLocked(false);
        // An empty session counts as logged out.
        app.setSession("");
        awayFor(Duration.ofMinutes(2));
        assertFalse(app.isLocked());
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void gestureLockOnComingBackAfterTheHomeKey() {
        shadowOf(getMainLooper()).idle();
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance(app);
        sp.setBoolean(SharedPreferenceUtil.GESTURE_KEY, true);
        sp.setInt(SharedPreferenceUtil.GESTRUE_AGE_KEY, 1);
        app.setSession("session-1");
        ShadowApplication shadowApp = shadowOf(app);
        // A resumed screen is needed so the home-key helper can pause it and bring it back.
        ActivityController<AboutUsActivity> screen = Robolectric.buildActivity(AboutUsActivity.class).setup();

        homeKeyAwayFor(screen, Duration.ofSeconds(30));
        assertFalse(app.isLocked());
        assertNull(shadowApp.getNextStartedActivity());

        homeKeyAwayFor(screen, Duration.ofMinutes(2));
        assertTrue(app.isLocked());
        Intent lock = shadowApp.getNextStartedActivity();
        assertEquals(LockSetupActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(1, lock.getIntExtra("type", -1));

        // unlocked, another screen of the app does not lock again
        app.setLocked(false);
        // Time passes while the app is still in front, so it must not count as time away.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(2));
        Robolectric.buildActivity(SetActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        assertFalse(app.isLocked());
        assertNull(shadowApp.getNextStartedActivity());
    }

    private void homeKeyAwayFor(ActivityController<?> screen, Duration duration) {
        // The home key is simulated as the system's close-dialogs broadcast with reason homekey,
        // sent before the screen goes to the background.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        screen.pause().stop();
        shadowOf(getMainLooper()).idleFor(duration);
        // Coming back is what triggers the lock check, so the clock moves before restart.
        screen.restart().resume();
        shadowOf(getMainLooper()).idle();
    }

    private void awayFor(Duration duration) {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // idleFor moves the looper's clock forward, so any posted delays run without real waiting.
        shadowOf(getMainLooper()).idleFor(duration);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(getMainLooper()).idle();
    }

    /** initH5 starts the server on a thread of its own. */
    private static boolean awaitServer() throws InterruptedException {
        // Polls every 50 ms up to 400 times, so it waits about twenty seconds before giving up.
        for (int i = 0; i < 400 && !HttpServer.getInstance().isAlive(); i++) {
            Thread.sleep(50);
        }
        return HttpServer.getInstance().isAlive();
    }

    /** Opens a page of the local server; the server may still be (re)starting on its thread. */
    private static HttpURLConnection open(String path) throws Exception {
        // Retries a refused connection every 100 ms, and after 200 retries, about twenty seconds,
        // it rethrows the last error.
        for (int i = 0; ; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + HttpServer.PORT + path).openConnection();
            try {
                // Reading the response code forces the connection, so a server that is not up
                // fails here.
                c.getResponseCode();
                return c;
            } catch (IOException e) {
                if (i == 200) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies 1024 bytes at a time until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // Decodes as UTF-8, the same encoding the test wrote the page in.
        return bytes.toString("UTF-8");
    }
}
