/*
 * Records through a MediaRecorder from the camera of the attached SightPreviewView. setOutputSize
 * and setCameraPreviewView come before startRecording, which unlocks the camera for the recorder,
 * sets up MPEG-4 with H.264 and AAC into a new file and starts. stopRecording stops, releases the
 * recorder and locks the camera back so the preview can use it again.
 */
package com.yuntongxun.plugin.im.ui.sight;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;

import com.yuntongxun.plugin.common.common.utils.FileAccessor;
import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.io.File;

/**
 * Records a sight from the preview's camera into a new file of {@link FileAccessor}.
 */
public class RongXinSightRecorder {

    public static final String TAG = "RongXin.SightRecorder";
    private int mWidth;
    private int mHeight;
    private SightPreviewView mPreviewView;
    private MediaRecorder mMediaRecorder;
    private String mOutPath;
    /**
     * True only while a started recorder runs; releaseRecorder clears it.
     */
    private boolean mRecording;

    public RongXinSightRecorder(Context context) {
    }

    public void setOutputSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setCameraPreviewView(SightPreviewView previewView) {
        mPreviewView = previewView;
    }

    public SightPreviewView getPreviewView() {
        return mPreviewView;
    }

    public boolean isRecording() {
        return mRecording;
    }

    /** The file of the last recording started, or null before any. */
    public String getSightOutPath() {
        return mOutPath;
    }

    public boolean startRecording() {
        File file = FileAccessor.getOutputMediaFile();
        Camera camera = mPreviewView.getCamera();
        if (file == null || camera == null) {
            return false;
        }
        // Set before setup, so even a failed start leaves getSightOutPath naming the file
        // attempted.
        mOutPath = file.getAbsolutePath();
        try {
            // MediaRecorder can take the camera only once it is unlocked; releaseRecorder relocks
            // it.
            camera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(camera);
            // MediaRecorder needs sources before the output format, and the format before size,
            // encoders and output file; another order throws IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoSize(mWidth, mHeight);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(mOutPath);
            mMediaRecorder.setPreviewDisplay(mPreviewView.getSurface());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mRecording = true;
        } catch (Exception e) {
            LogUtil.e(TAG, "start recording failed: " + e);
            // On any setup failure the recorder is released and the camera relocked, so the method
            // returns false.
            releaseRecorder(camera);
        }
        return mRecording;
    }

    public void stopRecording() {
        if (mMediaRecorder == null) {
            return;
        }
        if (mRecording) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop() right after start() has no data: nothing usable was written
                LogUtil.e(TAG, "stop recording failed: " + e);
                FileAccessor.deleteFile(mOutPath);
            }
        }
        // Runs even when stop threw, so the camera goes back to the app either way.
        releaseRecorder(mPreviewView.getCamera());
    }

    private void releaseRecorder(Camera camera) {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        mRecording = false;
        camera.lock();
    }
}
