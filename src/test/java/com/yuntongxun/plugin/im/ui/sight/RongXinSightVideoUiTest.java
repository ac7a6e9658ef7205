/*
 * Tests RongXinSightVideoUi's hold-to-record button under Robolectric. The camera feature, one
 * back camera, mounted external storage and a 5000 ms media duration are all set before the
 * activity is built. The record helper presses the button and checks the private mSightRecorder is
 * recording. It then writes 1024 bytes to the recorder's output path itself, advances the main
 * looper by the hold time, and moves and lifts the finger. The tests check what the screen does
 * with each take: 4000 ms is kept and can be sent back as the result, while 2500 ms or a 150 px
 * upward drag is deleted. A recorder that cannot create its file shows a failure toast and no
 * review.
 */
package com.yuntongxun.plugin.im.ui.sight;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.yuntongxun.plugin.im.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RongXinSightVideoUiTest {

    private RongXinSightVideoUi ui;
    private View button;

    @Before
    public void setUp() {
        // All device state is set before buildActivity, so the activity sees it from its first
        // lifecycle step.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Every data source reports a 5000 ms duration with no preparation delay, so the
                // review player can prepare any recorded file.
                return new ShadowMediaPlayer.MediaInfo(5000, 0);
            }
        });
        ui = Robolectric.buildActivity(RongXinSightVideoUi.class).setup().get();
        button = ui.findViewById(R.id.sight_start);
    }

    /** Holds the button for the given time after moving dy, as a finger does; returns the file. */
    private File record(long millis, float dy) throws Exception {
        touch(MotionEvent.ACTION_DOWN, 500);
        RongXinSightRecorder recorder = fieldRecorder();
        // Pressing down must start recording at once, before any looper time passes.
        assertTrue(recorder.isRecording());
        File file = new File(recorder.getSightOutPath());
        // the camera's encoder is not there: the recorded bytes are written here
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[1024]);
        out.close();
        // Advancing the main looper by millis is the hold length the screen measures.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        // The move before the lift carries dy, so a negative dy is an upward drag from the
        // starting point.
        touch(MotionEvent.ACTION_MOVE, 500 + dy);
        touch(MotionEvent.ACTION_UP, 500 + dy);
        assertFalse(recorder.isRecording());
        return file;
    }

    private void touch(int action, float y) {
        // Every touch is at x 50 on the sight_start button, and only y changes.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
    }

    private RongXinSightRecorder fieldRecorder() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is renamed, which fails the
        // calling test.
        java.lang.reflect.Field field = RongXinSightVideoUi.class.getDeclaredField("mSightRecorder");
        field.setAccessible(true);
        return (RongXinSightRecorder) field.get(ui);
    }

    @Test
    public void recordsWithTheCameraAndSendsTheFile() throws Exception {
        File file = record(4000, 0);
        assertTrue(file.exists());
        // A 4000 ms take is kept: the review area shows and the camera preview is hidden.
        assertEquals(View.VISIBLE, ui.findViewById(R.id.sight_play_ly).getVisibility());
        assertEquals(View.GONE, ui.findViewById(R.id.camera_preview).getVisibility());

        ui.findViewById(R.id.action_option_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        // The option button returns RESULT_OK with the file's absolute path under file_url and
        // finishes the screen.
        assertEquals(file.getAbsolutePath(), shadowOf(ui).getResultIntent().getStringExtra("file_url"));
        assertTrue(ui.isFinishing());
    }

    @Test
    public void tooShortRecordingIsDeleted() throws Exception {
        File file = record(2500, 0);
        // At 2500 ms the take counts as too short, so its file is deleted and the too-short toast
        // is shown.
        assertFalse(file.exists());
        assertEquals("录制时间太短", ShadowToast.getTextOfLatestToast());
        // No send option is offered for a deleted take.
        assertEquals(View.GONE, ui.findViewById(R.id.action_option_button).getVisibility());
    }

    @Test
    public void aRecorderThatFailsToStartOffersNoReview() throws Exception {
        record(2500, 0); // a first take, too short
        // the sight folder can no longer be made, so the recorder has no file to start on
        File folder = new File(Environment.getExternalStorageDirectory(), "RongXin");
        // The short take above left the sight folder empty, so both deletes succeed. A plain file
        // then takes the parent folder's name, so the folders cannot be made again.
        new File(folder, "sight").delete();
        folder.delete();
        folder.createNewFile();
        touch(MotionEvent.ACTION_DOWN, 500);
        // Pressing down now shows the failure toast instead of starting a recording.
        assertEquals("录制失败…", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        touch(MotionEvent.ACTION_UP, 500);
        // Even after a 4000 ms hold, lifting offers neither review nor send, since nothing was
        // recorded.
        assertEquals(View.GONE, ui.findViewById(R.id.sight_play_ly).getVisibility());
        assertEquals(View.GONE, ui.findViewById(R.id.action_option_button).getVisibility());
    }

    @Test
    public void recordingDraggedUpIsCancelledAndDeleted() throws Exception {
        File file = record(4000, -150);
        // Lifting after a 150 px upward move cancels the take, so the file is deleted even though
        // 4000 ms is long enough to keep.
        assertFalse(file.exists());
        assertEquals(View.GONE, ui.findViewById(R.id.sight_play_ly).getVisibility());
    }
}
