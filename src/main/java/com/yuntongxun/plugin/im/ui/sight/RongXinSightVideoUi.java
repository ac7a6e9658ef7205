/*
 * Records a short video from the back camera while the record button is held down, then lets the
 * user preview the clip and send it. onCreate stops if there is no output file, no camera
 * hardware, a default camera that is not back-facing, or a camera that fails to open; each case
 * shows a toast, finishes and shows a permission hint. Pressing the button starts the recorder and
 * the progress bar. Sliding more than 100 units upward marks the clip as cancelled. Lifting the
 * finger, or the progress bar reaching its limit, stops recording, and onSightRecordComplete keeps
 * or deletes the file using isCancelRecord and the measured length. Sending returns the output
 * path as "file_url"; the home button deletes the file and returns RESULT_CANCELED.
 */
package com.yuntongxun.plugin.im.ui.sight;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yuntongxun.plugin.common.common.utils.FileAccessor;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.RongXinFragmentActivity;
import com.yuntongxun.plugin.im.R;
import com.yuntongxun.plugin.im.ui.chatting.ChattingActivity;

/**
 * 小视频录制界面：按住按钮录制，上滑取消，录制完成后可预览并发送。
 */
public class RongXinSightVideoUi extends RongXinFragmentActivity implements View.OnClickListener, View.OnTouchListener {

    public static final String TAG = "RongXin.SightVideoUI";
    /**
     * Video的宽度，与高度
     */
    private static final int OUTPUT_WIDTH = 640;
    private static final int OUTPUT_HEIGHT = 480;
    private static final float RATIO = (4f / 3f);
    /**
     * Touch y grows downward, so a negative threshold means an upward slide from the point where
     * the press began.
     */
    private static final int CANCEL_RECORD_OFFSET = -100;
    private float mDownX;
    /**
     * Captured on ACTION_DOWN; only mDownY is used, by the slide-to-cancel check.
     */
    private float mDownY;
    /**
     * Reset on each press and updated on each move while recording. onSightRecordComplete reads it
     * to choose between deleting and previewing the clip.
     */
    private boolean isCancelRecord;

    private RongXinSightRecorder mSightRecorder;
    /**
     * 视频录制开始与结束按钮
     */
    private SightImageButton mSightButton;

    private TextView mActionView;

    private RongXinSightProgress mSightProgressBar;

    private RongXinSightContainer mSightContainer;

    private Camera mCamera;

    /**
     * 初始化SightUI
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_record_main);

        // A null output file is treated as unusable storage, and the screen closes before the
        // camera is touched.
        if (FileAccessor.getOutputMediaFile() == null) {
            Toast toast = Toast.makeText(this, "SD卡错误", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
            finish();
            showPermissionHint();
            return;
        }
        //没有相机硬件
        if (!CameraHelper.checkCameraHardware(this)) {
            Toast toast = Toast.makeText(this, "找不到相机", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
            finish();
            showPermissionHint();
            return;
        } else {
            // The default camera id must face backward; a device whose default camera is
            // front-facing is rejected here.
            int cameraId = CameraHelper.getDefaultCameraID();
            //缺少后置摄像头
            if (!CameraHelper.isCameraFacingBack(cameraId)) {
                Toast toast = Toast.makeText(this, "找不到后置相机", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                finish();
                showPermissionHint();
                return;
            }

            //相机打开失败
            mCamera = CameraHelper.getCameraInstance(cameraId);
            if (mCamera == null) {
                Toast toast = Toast.makeText(this, "打开相机失败！", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                finish();
                showPermissionHint();
                return;
            } else {
                // The recorder and every listener below are created only when the camera opened,
                // so they exist only on this branch.
                mSightRecorder = new RongXinSightRecorder(this);
                mSightRecorder.setOutputSize(OUTPUT_WIDTH, OUTPUT_HEIGHT);

                SightPreviewView previewView = (SightPreviewView) findViewById(R.id.camera_preview);
                try {
                    previewView.setCamera(mCamera, cameraId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showPermissionHint();
                    finish();
                }
                mSightRecorder.setCameraPreviewView(previewView);

                mSightContainer = (RongXinSightContainer) findViewById(R.id.sight_play_ly);

                mSightProgressBar = previewView.getSightProgressBar();
                // The progress bar counts up to this limit of 8. When it completes, it ends
                // recording in the same way as lifting the finger.
                mSightProgressBar.setSightTime(8);
                mSightProgressBar.setOnSightProgressListener(new RongXinSightProgress.OnSightProgressListener() {
                    @Override
                    public void onSightComplete() {
                        stopRecord();
                        onSightRecordComplete();
                    }
                });

                mSightButton = (SightImageButton) findViewById(R.id.sight_start);
                mSightButton.setOnTouchListener(this);

                mActionView = (TextView) findViewById(R.id.action_option_button);
                // 默认隐藏发送按钮，当录制结束后显示
                mActionView.setVisibility(View.GONE);
                mActionView.setOnClickListener(this);

                findViewById(R.id.title_btn_home).setOnClickListener(this);
            }
        }
    }

    /**
     * 提示设置应用权限
     */
    private void showPermissionHint() {
        ToastUtil.showMessage("设置-应用-容信-权限中开启相机、存储和麦克风，以正常使用语音、小视频、会议等功能");
    }

    @Override
    protected boolean isEnableSwipe() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // isRecording is read before stopRecording, because stopping changes that state. Only a
        // clip that was interrupted mid-recording is deleted; a finished clip is left on disk.
        super.onPause();
        // 停止录制
        if (mSightRecorder != null) {
            boolean isRecording = mSightRecorder.isRecording();
            mSightRecorder.stopRecording();
            if (isRecording) {
                FileAccessor.deleteFile(mSightRecorder.getSightOutPath());
            }
        }
        // 释放摄像头资源
        releaseCamera();
        // The screen never survives a pause: the camera has already been released, so the activity
        // always closes.
        finish();
    }

    private void releaseCamera() {
        // Clears the preview callback, stops the preview, releases the camera and nulls the field,
        // so a second call does nothing.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * A press while already recording only shows a toast. The progress bar starts only after the
     * recorder has really started, so a failed start never advances the timer.
     */
    private void startRecord() {
        if (mSightRecorder.isRecording()) {
            // 正在录制中
            Toast toast = Toast.makeText(this, "正在录制中…", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
        } else {
            // 启动录制程序
            final boolean prepared = prepareVideoRecorder();
            if (prepared) {
                final boolean recording = mSightRecorder.startRecording();
                if (!recording) {
                    Toast toast = Toast.makeText(this, "录制失败…", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    return;
                }
                mSightProgressBar.start();
            }
        }
    }

    /**
     * 准备视频录制，检查存储卡是否可用
     *
     * @return
     */
    private boolean prepareVideoRecorder() {
        boolean prepared = true;

        if (!FileAccessor.isExistExternalStore()) {
            Toast toast = Toast.makeText(this, "SD卡不可用！", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
            prepared = false;
        }

        return prepared;
    }

    private void stopRecord() {
        mSightRecorder.stopRecording();
    }


    /**
     * Swaps the recording UI for playback. The camera preview and the button's parent row are
     * hidden, the send button appears, and the container gets the output path before building its
     * thumbnail.
     */
    private void initSightPlayView() {
        mActionView.setVisibility(View.VISIBLE);
        mSightRecorder.getPreviewView().setVisibility(View.GONE);
        ((ViewGroup) mSightButton.getParent()).setVisibility(View.GONE);
        mSightContainer.setVisibility(View.VISIBLE);
        mSightContainer.setSightUrl(mSightRecorder.getSightOutPath());
        mSightContainer.initSightThumbnail();
    }

    /**
     * 返回与结果赋值
     */
    private void goBack() {
        // The result carries the recorded file path under "file_url" for the caller to send.
        Intent data = new Intent(this, ChattingActivity.class);
        data.putExtra("file_url", mSightRecorder.getSightOutPath());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.title_btn_home) {
            //取消
            String outPath = mSightRecorder.getSightOutPath();
            FileAccessor.deleteFile(outPath);
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.action_option_button) {
            goBack();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN returns true so that the following move and up events reach this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isCancelRecord = false;
                mDownX = event.getX();
                mDownY = event.getY();
                startRecord();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mSightRecorder.isRecording()) {
                    // For example, a press at y=500 that moves to y=380 gives -120, which is below
                    // -100, so the clip is marked cancelled. Moving back to y=450 gives -50, which
                    // clears the flag again.
                    final float y = event.getY() - mDownY;
                    if (y < CANCEL_RECORD_OFFSET) {
                        // The cancel colours are applied only on the first crossing of the
                        // threshold. The normal colours are set again on every move above it.
                        if (!isCancelRecord) {
                            isCancelRecord = true;
                            mSightButton.setColor(Color.RED);
                            mSightRecorder.getPreviewView().setCancel(true);
                            mSightProgressBar.setSightProgressColor(true);
                        }
                    } else {
                        isCancelRecord = false;
                        mSightButton.setColor(Color.GREEN);
                        mSightProgressBar.setSightProgressColor(false);
                        mSightRecorder.getPreviewView().setCancel(false);
                    }
                    return true;
                }
                // Moves while not recording fall out of the switch and return false.
                break;
            case MotionEvent.ACTION_UP:
                stopRecord();
                onSightRecordComplete();
                return true;
            default:
                return true;
        }
        return false;
    }

    /**
     * Does nothing when the recorder has no output path. Otherwise the clip is deleted if
     * cancelled, deleted if too short, and shown for preview if it is long enough.
     */
    private void onSightRecordComplete() {
        String sightOutputPath = mSightRecorder.getSightOutPath();
        if (sightOutputPath != null) {
            if (isCancelRecord) {
                //删除保存的视频
                mSightProgressBar.cancel();
                FileAccessor.deleteFile(sightOutputPath);
                setSightTipsNormal();
            } else {
                mSightProgressBar.stop();
                long duration = mSightProgressBar.getSightTime();
                // The length reported by getSightTime must exceed 3 * 1000. A value of 2500 is
                // rejected and its file deleted; a value of 3500 opens the preview.
                if (duration > 3 * 1000) {
                    initSightPlayView();
                } else {
                    ToastUtil.showMessage(getString(R.string.ytx_video_rcd_too_short));
                    FileAccessor.deleteFile(sightOutputPath);
                    setSightTipsNormal();
                }
            }
        }
    }


    /**
     * Puts the button colour and the preview tip back to their idle look after a cancelled or
     * too-short recording, so the user can press again.
     */
    public void setSightTipsNormal() {
        mSightButton.setColor(Color.GREEN);
        mSightRecorder.getPreviewView().setTipNormal();
    }
}
