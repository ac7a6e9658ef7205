/*
 * Plays a chat message's short video full screen and on a loop, starting from the video location,
 * thumbnail and message id passed in the launching intent. A location starting with "http" shows a
 * thumbnail and must be downloaded through the shared IMChattingHelper before playing, while any
 * other location is played directly on a tap. The activity registers itself as that helper's
 * download listener in onResume and clears it in onDestroy, and done and onProgress ignore
 * callbacks for other message ids. A successful download replaces mSightUrl with the returned path
 * and triggers the play button, so later taps act on the downloaded file. While the sector
 * progress view shows a download in progress, tapping the video does not stop it and Back asks
 * before leaving.
 */
package com.yuntongxun.plugin.im.ui.sight;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yuntongxun.plugin.common.common.dialog.ECAlertDialog;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.RongXinFragmentActivity;
import com.yuntongxun.plugin.im.R;
import com.yuntongxun.plugin.im.ui.chatting.model.IMChattingHelper;
import com.yuntongxun.plugin.im.ui.sight.scalable.RongXinSightVideoScalableView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Receives download callbacks from IMChattingHelper through OnDownLoadListener.
 */
public class SightVideoPlayUI extends RongXinFragmentActivity implements IMChattingHelper.OnDownLoadListener {

    public static final String TAG = "RongXin.SightVideoPlayUI";
    private RongXinSightVideoScalableView mSightVideoView;
    private ImageView mPlayImageView;
    private ImageView mThumbnailImageView;
    private SectorProgressView mSectorProgressView;

    private String mSightUrl;
    private String mMessageId;
    private boolean mSightReady = false;

    @Override
    protected boolean isEnableSwipe() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sight_video_play_layout);
        mSightUrl = getIntent().getStringExtra("com.yuntongxun.rongxin.sightUrl");
        String chatSightThumbnail = getIntent().getStringExtra("com.yuntongxun.rongxin.sighThumbnailUrl");
        String chatSightThumbnailPath = getIntent().getStringExtra("com.yuntongxun.rongxin.sighThumbnailPath");
        mMessageId = getIntent().getStringExtra("com.yuntongxun.rongxin.msgId");

        // finish() does not return, so the else branch is what keeps the views from being set up
        // when no video location was passed.
        if (mSightUrl == null)
            finish();
        else {
            initView();
            // With the default doPlay of false, showNetWorkTips only warns about no network or
            // mobile data and does not start a download on Wi-Fi. A stored thumbnail path is
            // preferred over the remote thumbnail URL.
            if (isNetResource()) {
                try {
                    mSightVideoView.setDataSource("");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                showNetWorkTips(false);
                if (TextUtil.isEmpty(chatSightThumbnailPath)) {
                    Glide.with(this).load(chatSightThumbnail).dontAnimate().into(mThumbnailImageView);
                } else {
                    Glide.with(this).load(new File(chatSightThumbnailPath)).dontAnimate().into(mThumbnailImageView);
                }
            } else {
                // A local file gets its data source at once, and its first frame becomes the
                // thumbnail.
                mSightReady = true;
                try {
                    mSightVideoView.setDataSource(mSightUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mThumbnailImageView.setImageBitmap(getVideoThumbnail(mSightUrl));
            }
            mPlayImageView.setImageResource(R.drawable.video_play);
            mPlayImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isNetResource is checked on every tap because done replaces mSightUrl after
                    // a download.
                    if (isNetResource()) {
                        showNetWorkTips(true);
                    } else {
                        autoPlay();
                    }
                }
            });
            mSightVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopPlay();
                }
            });
        }
    }

    /**
     * Picks one of three outcomes: with no connection, an information dialog; on a connection
     * other than Wi-Fi, a confirmation whose positive button downloads whatever doPlay is; on
     * Wi-Fi, a download only when doPlay is true. For example, opening on Wi-Fi does nothing until
     * the user taps play.
     */
    private void showNetWorkTips(boolean doPlay) {
        if (!isConnected(this)) {
            showNetworkUnavailable(this);
        } else if (!isWifi(this)) {
            ECAlertDialog buildAlert = ECAlertDialog.buildAlert(this, R.string.video_down_mobile_net, null, new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            doSightDownload();
                        }
                    });
            buildAlert.setTitle(R.string.app_tip);
            buildAlert.show();
        } else if (doPlay) {
            doSightDownload();
        }
    }

    /**
     * Showing the progress view is one of the conditions isSightPercenting checks, so stopPlay and
     * the Back guard depend on this step.
     */
    private void doSightDownload() {
        mPlayImageView.setVisibility(View.GONE);
        mSectorProgressView.setVisibility(View.VISIBLE);
        IMChattingHelper.getInstance().downLoadMedia(mMessageId, mSightUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on every resume but is cleared only in onDestroy, so callbacks
        // still arrive while the activity is paused.
        IMChattingHelper.getInstance().setOnDownLoadListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMChattingHelper.getInstance().setOnDownLoadListener(null);
    }

    /**
     * Any location beginning with "http", https included, counts as remote; null counts as local.
     */
    private boolean isNetResource() {
        if (mSightUrl == null) {
            return false;
        }
        return mSightUrl.startsWith("http");
    }

    private void initView() {
        mSightVideoView = (RongXinSightVideoScalableView) findViewById(R.id.video_view);
        mThumbnailImageView = (ImageView) findViewById(R.id.thumbnailImageView);
        mPlayImageView = (ImageView) findViewById(R.id.playImageView);
        mSectorProgressView = (SectorProgressView) findViewById(R.id.progress_bar);
        findViewById(R.id.Scalable_fl).setBackgroundColor(Color.BLACK);
    }

    public void stopPlay() {
        //下载时不能点击暂停
        if (!isSightPercenting()) {
            if (mSightVideoView.isPlaying()) {
                mSightVideoView.stop();
            }
            mPlayImageView.setVisibility(View.VISIBLE);
            mThumbnailImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the data source again on each call, then prepares and starts. The overlays are hidden
     * only after start returns, so on an IOException they stay visible and the error is only
     * logged.
     */
    public void autoPlay() {
        try {
            mSightVideoView.setDataSource(mSightUrl);
            mSightVideoView.setLooping(true);
            mSightVideoView.prepare();
            mSightVideoView.start();
            mPlayImageView.setVisibility(View.GONE);
            mThumbnailImageView.setVisibility(View.GONE);
        } catch (IOException e) {
            LogUtil.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 使用MediaMetadataRetriever类可以很方便的得到视频的第一帧，缩略图
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public Bitmap getVideoThumbnail(String uri) {
        // Returns null when the path does not exist, the file is empty, or the retriever rejects
        // it. Otherwise it takes the frame near 1 ms, which is 1000 microseconds. The retriever is
        // released in every case.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            File file = new File(uri);
            if (file != null && file.exists()) {
                LogUtil.d("file.length() " + file.length());
                if (file.length() > 0) {
                    retriever.setDataSource(uri);
                    bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press is handled here, not repeats from holding the key. When goBack
        // consumes the press, the default handling is skipped.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (goBack())
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean goBack() {
        boolean consumed = false;
        // Only during a download does Back ask for confirmation, and the activity finishes only
        // from the dialog's positive button. Otherwise false is returned and Back behaves
        // normally.
        if (isSightPercenting()) {
            ECAlertDialog buildAlert = ECAlertDialog.buildAlert(this, R.string.sight_downing_exti_tips,
                    R.string.cancel, R.string.dialog_btn, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            buildAlert.setTitle(R.string.app_tip);
            buildAlert.show();
            consumed = true;
        }
        return consumed;
    }

    public boolean isSightPercenting() {
        // The null check covers calls made before initView has run, such as when onCreate finished
        // without a video location.
        return mSectorProgressView != null
                && mSectorProgressView.getVisibility() == View.VISIBLE
                && mSectorProgressView.isPercenting();
    }

    public void showNetworkUnavailable(Context context) {
        ECAlertDialog buildAlert = ECAlertDialog.buildAlert(this, getString(R.string.voip_net_unavailable),
                getString(R.string.dialog_btn_confim), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        buildAlert.setTitle(R.string.app_tip);
        buildAlert.show();
    }

    public boolean isConnected(Context context) {
        boolean isConnected = false;
        try {
            // Any exception, including one caused by having no active network, is reported as not
            // connected.
            isConnected = getNetworkInfo(context).isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isConnected;
    }

    ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
    }

    NetworkInfo getNetworkInfo(Context context) {
        return getConnectivityManager(context).getActiveNetworkInfo();
    }

    public boolean isWifi(Context context) {
        // With no context or no connectivity service the answer is false. A missing active network
        // also gives false.
        if (context == null || context.getSystemService(CONNECTIVITY_SERVICE) == null) {
            return false;
        }

        NetworkInfo info = getNetworkInfo(context);
        return (info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI);

    }

    @Override
    public void done(String id, boolean success, String mediaPath) {
        // As in onProgress, only the download of this activity's message is taken.
        if (id == null || !id.equals(mMessageId)) {
            return;
        }
        // The downloaded path becomes mSightUrl before performClick, so the click listener decides
        // from the new path whether to play.
        if (success) {
            mSightReady = true;
            mSightUrl = mediaPath;
            mSectorProgressView.setVisibility(View.GONE);
            try {
                mSightVideoView.setDataSource(mSightUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mPlayImageView.performClick();
        } else {
            LogUtil.d(TAG, "下载失败，请稍后重试");
            // The play button comes back so that a tap tries the download again.
            mSectorProgressView.setVisibility(View.GONE);
            mPlayImageView.setVisibility(View.VISIBLE);
            ToastUtil.showMessage("下载失败，请稍后重试");
        }
    }

    @Override
    public void onProgress(String id, int total, int progress) {
        if (id != null && id.equals(mMessageId)) {
            // Multiplying before dividing keeps integer precision. For example, progress 37 of
            // total 200 gives 3700 / 200 = 18 percent.
            int percent = ((progress * 100) / total);
            LogUtil.d(TAG, "percent " + percent);
            mSectorProgressView.setPercent(percent);
        }
    }
}
