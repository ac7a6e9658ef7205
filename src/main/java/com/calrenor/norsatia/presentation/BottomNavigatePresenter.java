/*
 * Presenter for the main bottom-navigation screen; it fetches due reminders and shows them in a
 * single dialog. queryValidRemind requests the remind list. On status 200 it joins every
 * reminder's content into one message and passes it to showRemind. showRemind uses an
 * application-wide flag so only one reminder dialog is up at a time. It sets the flag before
 * showing and clears it when the close button fires.
 */
package com.calrenor.norsatia.presentation;

import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.dialog.NotifycationDialog;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.LogUtil;
import com.calrenor.norsatia.view.interaction.BottomNavigateView;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 主页
 */
public class BottomNavigatePresenter {
    /**
     * Must be a FragmentActivity, since showRemind casts it to one.
     */
    BottomNavigateView navigateView;

    public void setNavigateView(BottomNavigateView navigateView) {
        this.navigateView = navigateView;
    }

    /**
     * 查询已到时间的提醒，有则弹出提醒
     */
    public void queryValidRemind() {
        HttpUtil.exec(HttpConfig.REMIND_LIST, null, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                if (resultInfo.getStatus() == 200) {
                    LogUtil.i(">>>>提醒：" + resultInfo.getData());
                    JSONArray reminds = JSON.parseArray(resultInfo.getData());
                    // A null or empty array shows nothing.
                    if (reminds == null || reminds.isEmpty()) return;
                    StringBuilder message = new StringBuilder();
                    for (int i = 0; i < reminds.size(); i++) {
                        // Two reminders "A" and "B" produce "A\nB"; no separator comes before the
                        // first line.
                        if (i > 0) message.append('\n');
                        message.append(reminds.getJSONObject(i).getString("content"));
                    }
                    showRemind(message.toString());
                }
            }
        });
    }

    /** 一次只显示一个提醒框，关闭按钮关闭它 */
    void showRemind(String message) {
        FragmentActivity activity = (FragmentActivity) navigateView;
        final NorsatiaApplication app = (NorsatiaApplication) activity.getApplicationContext();
        // Skips when a reminder dialog is already up or the activity is finishing, where showing a
        // dialog fragment could fail.
        if (app.isShowNotifycation() || activity.isFinishing()) return;
        final NotifycationDialog dialog = new NotifycationDialog();
        dialog.setMessage(message);
        dialog.setOnDialogCloseListener(new NotifycationDialog.DialogCloseListener() {
            @Override
            public void onDialogClose() {
                dialog.dismiss();
                app.setShowNotifycation(false);
            }
        });
        // The flag is set before show, so a second call that arrives in between is also skipped.
        app.setShowNotifycation(true);
        VdsAgent.showDialogFragment(dialog, activity.getSupportFragmentManager(), "notifycation");
    }
}
