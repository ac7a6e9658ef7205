/*
 * Extends the message dialog with a text field: newInstance adds inputHint to the same argument
 * keys, and initDailogView sets up the field before reusing bindTexts for the shared views. Unlike
 * NorsatiaDailog, confirm does not dismiss; it hands the button and the EditText to the listener,
 * so the dialog stays open until the listener or the cancel button dismisses it.
 */
package com.calrenor.norsatia.dialog;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.util.UIUtils;

/**
 * 输入框：确定时把输入框交给监听，由调用方决定何时关闭
 */
public class NorsatiaInputDailog extends BaseFragmentDialog {
    private OnBtnClickListener onBtnClickListener;
    /**
     * Not saved in the arguments; it must be set before the view is built, as initDailogView reads
     * it once.
     */
    private boolean hiddenDis;

    public static NorsatiaInputDailog newInstance(boolean hideTitle, String title, String content, String btnText,
                                                  boolean showCancel, String cancelText, String inputHint) {
        NorsatiaInputDailog dailog = new NorsatiaInputDailog();
        Bundle args = NorsatiaDailog.args(hideTitle, title, content, btnText, showCancel, cancelText);
        args.putString("inputHint", inputHint);
        dailog.setArguments(args);
        return dailog;
    }

    /**
     * 输入内容以密码形式隐藏显示
     */
    public void setHiddenDis(boolean hiddenDis) {
        this.hiddenDis = hiddenDis;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    @Override
    public int getDailogLayout() {
        return R.layout.dialog_norsatia_input_layout;
    }

    @Override
    public void initDailogView(View dialogView) {
        final EditText input = UIUtils.findView(dialogView, R.id.dialog_input);
        input.setHint(getArguments().getString("inputHint"));
        if (hiddenDis) {
            // The password variation has to be combined with TYPE_CLASS_TEXT; the variation alone
            // names no input class.
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        NorsatiaDailog.bindTexts(this, dialogView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, confirm does nothing and the dialog stays open.
                if (onBtnClickListener != null) {
                    onBtnClickListener.OnBtnClickCallback(v, input);
                }
            }
        });
    }

    public interface OnBtnClickListener {
        void OnBtnClickCallback(View v, EditText input);
    }
}
