/*
 * Base class for guide overlays that should be shown once. onCreate reads the subclass key and
 * asks GuideController whether that guide was already shown; if so, it dismisses at once.
 * Otherwise onCreateDialog builds a translucent dialog and adds the subclass child view to a
 * FrameLayout root. It then places the window at the top, at full display width, offset by the
 * subclass x and y values. Both dismissal and onDestroy store the key as shown. onCreate must run
 * before onCreateDialog, because the dismiss listener uses `key` and `guideController`.
 */
package com.calrenor.norsatia.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.analytics.FDMAnalyticsUtils;
import com.calrenor.norsatia.view.base.BaseActivity;

/**
 * 基类 引导界面代码 多处使用 需要屏幕位置 主动关闭 显示 动画设置 等
 */
public abstract class BaseGuideDialog extends DialogFragment {

    /**
     * Kept as a field because setContainerLocation reads it. It is assigned in onCreateDialog
     * before initDailogView runs.
     */
    protected Dialog dialog;

    protected String key;
    private GuideController guideController;
    protected FDMAnalyticsUtils fddAnalytics;

    public int getDailogLayout() {
        return R.layout.base_guide_layout;
    }

    //提供子类扩展
    protected abstract View getChildView();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (fddAnalytics == null)
            fddAnalytics = new FDMAnalyticsUtils(getActivity());

        // This assignment must come before initDailogView, because setContainerLocation reads the
        // `dialog` field.
        dialog = new Dialog(getActivity(), R.style.Translucent_NoTitle);
        LayoutInflater inflate = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(getDailogLayout(), null, false);
        initDailogView(view);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public void initDailogView(View view) {
        // The cast needs the root of getDailogLayout to be a FrameLayout, so any subclass that
        // overrides the layout must keep that root type.
        FrameLayout layout = (FrameLayout) view;

        layout.addView(getChildView());

        setContainerLocation();
    }

    /**
     * 设置容器位置
     */
    private void setContainerLocation() {
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();//为获取屏幕宽、高

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                guideController.setGuideOpened(key, true);
                if (dialog instanceof CustomerItemGuide){
                    //用户 滑动导航提示 关闭
                }
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.TOP;
        // Uses the full display width in pixels. With TOP gravity, `y` moves the window down from
        // the top edge.
        p.width = d.getWidth();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.x = getXpos();
        p.y = getYpos();

        window.setAttributes(p);  //设置生效
    }

    protected abstract int getXpos();

    protected abstract int getYpos();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置key
        key = getGuideKey();
        guideController = GuideController.newInstance(getActivity());

        //默认view没关闭 已经 执行完就关闭
        if (guideController.isGuideOpened(key) && !((BaseActivity) getActivity()).isDestroyed) {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
            }
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores the key again on destroy, so the flag is set even if the dismiss listener never
        // ran.
        guideController.setGuideOpened(key, true);
    }


    protected abstract String getGuideKey();

    /**
     * Works only after onCreateDialog has created fddAnalytics.
     */
    protected void uMengOnEvent(String event) {
        fddAnalytics.onEvent(event);
    }
}
