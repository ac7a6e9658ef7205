/*
 * Plays a video file inside this view by drawing a MediaPlayer's frames onto the view's
 * SurfaceTexture. The player and the surface can appear in either order: setDataSource creates the
 * player and attaches a surface that already exists, and onSurfaceTextureAvailable attaches a new
 * surface to a player that already exists. setDataSource must come first, because setLooping,
 * prepare, start and stop use the player without a null check. release drops the player, and the
 * next setDataSource builds a new one.
 */
package com.yuntongxun.plugin.im.ui.sight.scalable;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays a sight: a MediaPlayer that draws into this view.
 */
public class RongXinSightVideoScalableView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Null until the first setDataSource and again after release.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Set once the texture is ready; it is kept so that a player created later can still draw into
     * it.
     */
    private Surface mSurface;

    public RongXinSightVideoScalableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setDataSource(String path) throws IOException {
        // A new player starts idle, so it can take a data source at once.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
        } else {
            // reset returns a used player to the idle state, since MediaPlayer accepts
            // setDataSource only there; the attached surface is kept.
            mMediaPlayer.reset();
        }
        mMediaPlayer.setDataSource(path);
    }

    public void setLooping(boolean looping) {
        mMediaPlayer.setLooping(looping);
    }

    public void prepare() throws IOException {
        mMediaPlayer.prepare();
    }

    public void start() {
        mMediaPlayer.start();
    }

    public void stop() {
        mMediaPlayer.stop();
    }

    public boolean isPlaying() {
        // False before setDataSource and after release, rather than throwing.
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
