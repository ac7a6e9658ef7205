/*
 * Plays a recorded short video inside a FrameLayout, inflated from sight_video_view, with a
 * thumbnail and play icon shown over it until playback starts. The caller first passes the file
 * path to setSightUrl. initSightThumbnail then draws an early frame of that file with
 * MediaMetadataRetriever. A tap on the play icon, or a direct autoPlay call, loads the same path
 * into the scalable video view and loops it while hiding the overlay; stopPlay shows the overlay
 * again, and release frees the player. setSightThumbnail and setSightBackgroundResource are empty.
 */
package com.yuntongxun.plugin.im.ui.sight;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.im.R;
import com.yuntongxun.plugin.im.ui.chatting.ISight;
import com.yuntongxun.plugin.im.ui.chatting.base.RongXinImageView;
import com.yuntongxun.plugin.im.ui.sight.scalable.RongXinSightVideoScalableView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RongXinSightContainer extends FrameLayout implements ISight {
    public final static String TAG = "RongXin.RongXinSightContainer";
    private String mSightUrl;
    private RongXinImageView mThumbnailImageView;
    private ImageView mStart;
    private RongXinSightVideoScalableView mSightVideoScalableView;

    public RongXinSightContainer(Context context) {
        super(context);
        init();
    }

    public RongXinSightContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RongXinSightContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All three constructors call this. The layout is inflated with attachToRoot set to true, so
     * its children belong to this container, and the findViewById lookups below depend on the ids
     * in that layout.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.sight_video_view, this, true);

        mThumbnailImageView = (RongXinImageView) findViewById(R.id.thumbnailImageView);
        mSightVideoScalableView = (RongXinSightVideoScalableView) findViewById(R.id.video_view);

        mStart = (ImageView) findViewById(R.id.playImageView);
        mStart.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the play icon starts playback of whatever path was last given to
                // setSightUrl.
                autoPlay();
            }
        });
        try {
            mSightVideoScalableView.setDataSource("");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setSightUrl(String uri) {
        mSightUrl = uri;
    }

    /**
     * setSightUrl must be called first, or nothing happens. getVideoThumbnail can return null for
     * a missing or empty file, and that null is passed to the image view as it is.
     */
    public void initSightThumbnail() {
        if (mSightUrl != null) {
            mThumbnailImageView.setImageBitmap(getVideoThumbnail(mSightUrl));
        }
    }

    @Override
    public void setSightThumbnail(String url) {
    }

    @Override
    public ImageView getSightThumbnailView() {
        return mThumbnailImageView;
    }

    @Override
    public void setMaskResource(int resource) {
        mThumbnailImageView.setMaskResource(resource);
    }

    @Override
    public void setSightBackgroundResource(int resource) {

    }

    /**
     * Reverses the visibility changes made by autoPlay, so the thumbnail and play icon cover the
     * stopped video again.
     */
    public void stopPlay() {
        mSightVideoScalableView.stop();
        mStart.setVisibility(View.VISIBLE);
        mThumbnailImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the source, enables looping, prepares and then starts the player. The overlay is hidden
     * only after start returns. If any step throws IOException, the message is logged and the
     * thumbnail and play icon stay visible.
     */
    public void autoPlay() {
        try {
            mSightVideoScalableView.setDataSource(mSightUrl);
            mSightVideoScalableView.setLooping(true);
            mSightVideoScalableView.prepare();
            mSightVideoScalableView.start();
            mStart.setVisibility(View.GONE);
            mThumbnailImageView.setVisibility(View.GONE);
        } catch (IOException e) {
            LogUtil.e(TAG, e.getLocalizedMessage());
        }
    }


    /**
     * The null check covers a view that was never found. Any exception from the player is logged
     * rather than passed to the caller.
     */
    public void release() {
        try {
            if (mSightVideoScalableView != null) {
                mSightVideoScalableView.release();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getLocalizedMessage());
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            File file = new File(filePath);
            if (file != null && file.exists()) {

                LogUtil.d("file.length() " + file.length());
                if (file.length() > 0) {
                    retriever.setDataSource(filePath);
                    // Asks for the frame at 1 ms, which toMicros turns into 1000 microseconds,
                    // because getFrameAtTime takes its time in microseconds.
                    bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1L));
                }
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
