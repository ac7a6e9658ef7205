/*
 * A frame that stacks the camera's SurfaceView, an 8-pixel progress bar along the bottom and a
 * centred tip text over it. The camera is handed in with setCamera, and the preview starts only
 * when the surface is created, so setCamera must come before the surface appears.
 * RongXinSightRecorder reads the camera and surface from here to record.
 */
package com.yuntongxun.plugin.im.ui.sight;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

/**
 * The camera's live picture while recording a sight, with the time bar below and a tip that
 * tells how to cancel.
 */
public class SightPreviewView extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * Tip texts for the normal and the cancel state; setCancel switches between them and their
     * colours.
     */
    private static final String TIP_NORMAL = "上滑取消";
    private static final String TIP_CANCEL = "松开手指，取消录制";
    private final SurfaceView mSurfaceView;
    private final RongXinSightProgress mProgress;
    private final TextView mTip;
    private Camera mCamera;

    public SightPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView);
        mProgress = new RongXinSightProgress(context, null);
        // Height 8 is in raw pixels, as LayoutParams take pixels, not dp.
        addView(mProgress, new LayoutParams(LayoutParams.MATCH_PARENT, 8, Gravity.BOTTOM));
        mTip = new TextView(context);
        addView(mTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setTipNormal();
    }

    public void setCamera(Camera camera, int cameraId) {
        mCamera = camera;
        // Rotates the preview picture 90 degrees so the camera image shows upright in portrait.
        mCamera.setDisplayOrientation(90);
    }

    public Camera getCamera() {
        return mCamera;
    }

    public Surface getSurface() {
        return mSurfaceView.getHolder().getSurface();
    }

    public RongXinSightProgress getSightProgressBar() {
        return mProgress;
    }

    public void setCancel(boolean cancel) {
        mTip.setText(cancel ? TIP_CANCEL : TIP_NORMAL);
        mTip.setTextColor(cancel ? Color.RED : Color.WHITE);
    }

    public void setTipNormal() {
        setCancel(false);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            // The preview needs a ready surface, which is why it starts here rather than in
            // setCamera; failures are only logged.
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            LogUtil.e(RongXinSightVideoUi.TAG, "preview failed: " + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
