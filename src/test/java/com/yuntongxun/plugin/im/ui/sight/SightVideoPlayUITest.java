/*
 * Robolectric tests for the sight video screen, each launching it with an intent that carries a
 * video location and a message id. A local temp file is played and stopped by taps. A remote URL
 * is served by a JDK HttpServer on loopback, confirmed through the download dialog, then polled
 * until the download thread's result reaches the main looper. The last test checks that a 404
 * brings back the play button, and that another message's download through the shared
 * IMChattingHelper does not start playback here. The server field is shared with tearDown, which
 * stops it once a test has started one.
 */
package com.yuntongxun.plugin.im.ui.sight;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.yuntongxun.plugin.im.R;
import com.yuntongxun.plugin.im.ui.chatting.model.IMChattingHelper;
import com.yuntongxun.plugin.im.ui.sight.scalable.RongXinSightVideoScalableView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SightVideoPlayUITest {

    /**
     * Video payload used both as the local file and as the served body; the download test compares
     * the stored file with it byte for byte.
     */
    private static final byte[] SIGHT = new byte[20000];
    /**
     * Set only by serve(), so it stays null in the local-file test; that is why tearDown checks
     * for null.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        // The download test reads the stored file back from
        // Environment.getExternalStorageDirectory(), so external storage is reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every data source, path or URL alike, is reported as 5000 ms long with no preparation
        // delay, so the shadow player can prepare whatever the screen gives it.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(5000, 0);
            }
        });
    }

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of 0 stops the server at once and frees its port for the next test.
            server.stop(0);
        }
    }

    private SightVideoPlayUI open(String url) {
        // The URL extra is either an absolute file path or an http URL; the message id "msg-1" is
        // what the last test sets against "msg-2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SightVideoPlayUI.class)
                .putExtra("com.yuntongxun.rongxin.sightUrl", url)
                .putExtra("com.yuntongxun.rongxin.msgId", "msg-1");
        // setup() drives the activity through create, start and resume until it is visible, so its
        // views exist before findViewById.
        return Robolectric.buildActivity(SightVideoPlayUI.class, intent).setup().get();
    }

    @Test
    public void playsALocalFileAndStopsOnTap() throws IOException {
        // The .mp4 suffix and the non-empty content give the screen a file to hand to the player.
        File file = File.createTempFile("sight", ".mp4");
        Files.write(file.toPath(), SIGHT);
        SightVideoPlayUI ui = open(file.getAbsolutePath());
        RongXinSightVideoScalableView video = (RongXinSightVideoScalableView) ui.findViewById(R.id.video_view);

        // Tapping play starts the video and hides the button; tapping the video stops it and shows
        // the button again.
        ui.findViewById(R.id.playImageView).performClick();
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, ui.findViewById(R.id.playImageView).getVisibility());
        video.performClick();
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, ui.findViewById(R.id.playImageView).getVisibility());
    }

    private void serve() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /sight.mp4 has a context, so a request for /gone.mp4 gets the JDK server's 404,
        // which the failure test relies on.
        server.createContext("/sight.mp4", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A fixed length of SIGHT.length, 20000 bytes, tells the client exactly how much
                // body follows.
                exchange.sendResponseHeaders(200, SIGHT.length);
                OutputStream body = exchange.getResponseBody();
                body.write(SIGHT);
                body.close();
            }
        });
        server.start();
    }

    @Test
    public void downloadsARemoteSightFirstThenPlaysIt() throws Exception {
        serve();
        // The port is read back from the server because it was bound to port 0.
        SightVideoPlayUI ui = open("http://127.0.0.1:" + server.getAddress().getPort() + "/sight.mp4");
        RongXinSightVideoScalableView video = (RongXinSightVideoScalableView) ui.findViewById(R.id.video_view);
        View sector = ui.findViewById(R.id.progress_bar);

        // on mobile data (the host's default network) the user confirms the download first
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(video.isPlaying());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the download runs on its own thread: wait for its answer, however slow the machine
        for (long end = System.currentTimeMillis() + 30000; !video.isPlaying() && System.currentTimeMillis() < end; ) {
            // The sleep gives the download thread time to run; idleMainLooper then runs any
            // callbacks it posted to the main thread. The loop ends once playback starts or after
            // 30 seconds.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(video.isPlaying());
        // The progress view is hidden once the download is done.
        assertEquals(View.GONE, sector.getVisibility());
        // Exactly one file sits in the sight directory, and it holds exactly the served bytes.
        File[] files = new File(Environment.getExternalStorageDirectory(), "RongXin/sight").listFiles();
        assertEquals(1, files.length);
        assertArrayEquals(SIGHT, Files.readAllBytes(files[0].toPath()));
    }

    @Test
    public void aFailedDownloadCanBeTriedAgainAndAnotherMessagesDownloadIsNotPlayed() throws Exception {
        serve();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        SightVideoPlayUI ui = open(base + "/gone.mp4");
        RongXinSightVideoScalableView video = (RongXinSightVideoScalableView) ui.findViewById(R.id.video_view);
        View sector = ui.findViewById(R.id.progress_bar);
        // The download is confirmed at once, for a path with no context.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Waits until the progress view stops being VISIBLE, which marks the end of the failed
        // download, or until 30 seconds have passed.
        for (long end = System.currentTimeMillis() + 30000; sector.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // 404: the play button is back for another try
        assertEquals(View.GONE, sector.getVisibility());
        assertEquals(View.VISIBLE, ui.findViewById(R.id.playImageView).getVisibility());
        assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        // the shared helper finishes a download for another message while this screen is open
        IMChattingHelper.getInstance().downLoadMedia("msg-2", base + "/sight.mp4");
        // A fixed three-second wait, not a condition, because the expected outcome is that nothing
        // happens; idling the looper each time delivers any callback the helper posts.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // One file after both downloads: the 404 left none, so the only file comes from the msg-2
        // download.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "RongXin/sight").listFiles().length);
        // A finished download for msg-2 must not start playback on a screen opened for msg-1.
        assertFalse(video.isPlaying());
    }
}
