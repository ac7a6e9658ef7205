/*
 * Builds a message dialog from a Bundle: newInstance packs title, content, button texts and two
 * visibility flags, and bindTexts later reads them back onto the layout's views. The confirm
 * button dismisses and then calls the optional OnBtnClickListener; the cancel button only
 * dismisses. args and bindTexts are package-level so NorsatiaInputDailog reuses the same keys and
 * views.
 */
package com.calrenor.norsatia.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.util.UIUtils;

/**
 * 提示框：标题、内容、确定按钮，可带取消按钮
 */
public class NorsatiaDailog extends BaseFragmentDialog {
    /**
     * Kept in a field, not in the arguments, so it is not restored when the system recreates the
     * fragment.
     */
    private OnBtnClickListener onBtnClickListener;

    /**
     * 只有内容和一个按钮
     */
    public static NorsatiaDailog newInstance(String content, String btnText) {
        // Hides the title and the cancel button, passing empty strings for their texts.
        return newInstance(true, "", content, btnText, false, "");
    }

    public static NorsatiaDailog newInstance(boolean hideTitle, String title, String content, String btnText,
                                             boolean showCancel, String cancelText) {
        NorsatiaDailog dailog = new NorsatiaDailog();
        // Keeping the texts in arguments lets the fragment rebuild the same dialog after
        // recreation, since arguments are saved with it.
        dailog.setArguments(args(hideTitle, title, content, btnText, showCancel, cancelText));
        return dailog;
    }

    static Bundle args(boolean hideTitle, String title, String content, String btnText,
                       boolean showCancel, String cancelText) {
        // These key names must match the reads in bindTexts and in NorsatiaInputDailog.
        Bundle args = new Bundle();
        args.putBoolean("hideTitle", hideTitle);
        args.putString("title", title);
        args.putString("content", content);
        args.putString("btnText", btnText);
        args.putBoolean("showCancel", showCancel);
        args.putString("cancelText", cancelText);
        return args;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    @Override
    public int getDailogLayout() {
        return R.layout.dialog_norsatia_layout;
    }

    @Override
    public void initDailogView(View dialogView) {
        bindTexts(this, dialogView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog closes whether or not a listener is set.
                dismiss();
                if (onBtnClickListener != null) {
                    onBtnClickListener.OnBtnClickCallback(v);
                }
            }
        });
    }

    /**
     * 填入标题、内容和按钮文字，取消按钮关闭对话框；返回确定按钮
     */
    static TextView bindTexts(final BaseFragmentDialog dailog, View dialogView) {
        // getArguments has to be non-null, so the dialog must be created through newInstance or
        // args; a bare constructor leads to a NullPointerException here.
        Bundle args = dailog.getArguments();
        TextView title = UIUtils.findView(dialogView, R.id.dialog_title);
        TextView content = UIUtils.findView(dialogView, R.id.dialog_content);
        TextView okBtn = UIUtils.findView(dialogView, R.id.dialog_ok_btn);
        TextView cancelBtn = UIUtils.findView(dialogView, R.id.dialog_cancel_btn);
        title.setText(args.getString("title"));
        title.setVisibility(args.getBoolean("hideTitle") ? View.GONE : View.VISIBLE);
        content.setText(args.getString("content"));
        okBtn.setText(args.getString("btnText"));
        cancelBtn.setText(args.getString("cancelText"));
        cancelBtn.setVisibility(args.getBoolean("showCancel") ? View.VISIBLE : View.GONE);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; no listener is told about it.
                dailog.dismiss();
            }
        });
        // The confirm button comes back without a click handler, so each caller attaches its own
        // behavior.
        return okBtn;
    }

    public interface OnBtnClickListener {
        void OnBtnClickCallback(View v);
    }
}
