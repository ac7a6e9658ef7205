/*
 * Tab hosting a web page. initView loads getUrl into the WebView and calls showGuide, and the
 * other tabs override both. While resumed, the fragment hands its WebViewUtils and backHandler to
 * the host BottomNavigateActivity, and it takes them back on pause, so the host holds only the
 * current tab's. The host must be a BottomNavigateActivity, or the casts fail.
 */
package com.calrenor.norsatia.view.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.guide.GuideController;
import com.calrenor.norsatia.guide.MessageGuide;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.util.WebViewUtils;
import com.calrenor.norsatia.view.BottomNavigateActivity;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 首页（H5）。物业、客户两个Tab同样是H5页面，只换地址和引导。
 */
public class HomeFragment extends BaseFragment {

    WebViewUtils viewUtils;

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    protected String getUrl() {
        return HttpConfig.H5_URL;
    }

    protected void showGuide() {
        if (!GuideController.newInstance(getActivity()).isMsgOpened()) {
            VdsAgent.showDialogFragment(new MessageGuide(), getFragmentManager(), "message_guide");
        }
    }

    @Override
    public void initView() {
        WebView webView = UIUtils.findView(getView(), R.id.webView);
        viewUtils = new WebViewUtils(webView);
        viewUtils.loadUrl(getUrl());
        showGuide();
    }

    @Override
    public void onResume() {
        super.onResume();
        BottomNavigateActivity activity = (BottomNavigateActivity) getActivity();
        activity.setViewUtils(viewUtils);
        activity.setHandler(backHandler);
    }

    @Override
    public void onPause() {
        BottomNavigateActivity activity = (BottomNavigateActivity) getActivity();
        // Cleared before the base onPause, so the host never keeps a paused tab's web view or
        // handler.
        activity.setViewUtils(null);
        activity.setHandler(null);
        super.onPause();
    }

    /**
     * Message 1 is the back key: a step back in the page, or, with nothing to go back to, the
     * activity's own back handling (press twice to exit).
     */
    Handler backHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                return;
            }
            // Back first steps through the page's own history.
            if (viewUtils.canGoBack()) {
                viewUtils.goBack();
            } else {
                BottomNavigateActivity activity = (BottomNavigateActivity) getActivity();
                // The handler is detached for the length of the onKeyDown call and reattached
                // after it. This makes the host run its own back handling with no handler set.
                activity.setHandler(null);
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.setHandler(this);
            }
        }
    };
}
