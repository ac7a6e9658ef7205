/*
 * One conversation screen built in code: a vertical list whose first row is a button that starts
 * the sight recorder for a result. Each recording returned adds a row that opens the player on the
 * recorded file when tapped. The title is the nickname from the app's bind-view listener when a
 * contact id, configuration and listener are all present; otherwise the default title stays.
 */
package com.yuntongxun.plugin.im.ui.chatting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.ui.RongXinFragmentActivity;
import com.yuntongxun.plugin.im.manager.IMPluginManager;
import com.yuntongxun.plugin.im.manager.bean.IMConfiguration;
import com.yuntongxun.plugin.im.ui.sight.RongXinSightVideoUi;
import com.yuntongxun.plugin.im.ui.sight.SightVideoPlayUI;

/**
 * The conversation with one contact: records a sight through {@link RongXinSightVideoUi} and
 * lists it; tapping one plays it in {@link SightVideoPlayUI}.
 */
public class ChattingActivity extends RongXinFragmentActivity {

    /**
     * Intent extra naming the contact; IMChattingHelper sets it on the intent a notification
     * opens.
     */
    public static final String CONTACT_ID = "contactId";
    private static final int REQUEST_SIGHT = 1;
    private LinearLayout mMessages;

    @Override
    protected boolean isEnableSwipe() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String contactId = getIntent().getStringExtra(CONTACT_ID);
        IMConfiguration config = IMPluginManager.getManager().getConfiguration();
        // Each of the three may be null; the nickname lookup runs only when none is.
        if (contactId != null && config != null && config.getOnIMBindViewListener() != null) {
            setTitle(config.getOnIMBindViewListener().onBindNickName(this, contactId));
        }
        mMessages = new LinearLayout(this);
        mMessages.setOrientation(LinearLayout.VERTICAL);
        Button sight = new Button(this);
        sight.setText("小视频");
        sight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ChattingActivity.this, RongXinSightVideoUi.class), REQUEST_SIGHT);
            }
        });
        mMessages.addView(sight);
        setContentView(mMessages);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the recorder's own request with RESULT_OK and data adds a row; cancelled or other
        // results are ignored.
        if (requestCode == REQUEST_SIGHT && resultCode == RESULT_OK && data != null) {
            final String path = data.getStringExtra("file_url");
            TextView message = new TextView(this);
            message.setText("[小视频]");
            message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent play = new Intent(ChattingActivity.this, SightVideoPlayUI.class);
                    play.putExtra("com.yuntongxun.rongxin.sightUrl", path);
                    // The file path also serves as the message id, as a sight recorded here has no
                    // other id.
                    play.putExtra("com.yuntongxun.rongxin.msgId", path);
                    startActivity(play);
                }
            });
            // Rows live only in this view tree, so onCreate rebuilds just the button when the
            // activity is recreated.
            mMessages.addView(message);
        }
    }
}
