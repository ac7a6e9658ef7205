/*
 * Shows a web page in a WebView whose address comes from the url intent extra, and puts each page
 * title the page reports into the header. Both the header back view and the back key step back
 * through the page history first, and close the screen only when there is nothing left to go back
 * to.
 */
package com.calrenor.norsatia.view.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.util.WebViewUtils;

/**
 * H5页面：返回先在页面内后退，无可后退时关闭
 */
public class WebViewActivity extends BaseActivity {

    WebViewUtils viewUtils;

    @Override
    protected void initPresenter() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_web_view_layout;
    }

    @Override
    public void initView() {
        super.initView();
        WebView webView = (WebView) findViewById(R.id.webView);
        viewUtils = new WebViewUtils(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                head_title.setText(title);
            }
        });
        viewUtils.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        // Takes head_back before the base onClick, which would close the screen at once.
        if (v.getId() == R.id.head_back) {
            back();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            // Returning true consumes the back key, so the default handling that would close the
            // screen does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    void back() {
        if (viewUtils.canGoBack()) {
            viewUtils.goBack();
        } else {
            finish();
        }
    }
}
