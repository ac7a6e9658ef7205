package com.calrenor.norsatia.dialog;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.util.UIUtils;

/**
 * 输入框：确定时把输入框交给监听，由调用方决定何时关闭
 */
public class NorsatiaInputDailog extends BaseFragmentDialog {
    private OnBtnClickListener onBtnClickListener;
    private boolean hiddenDis;

    public static NorsatiaInputDailog newInstance(boolean hideTitle, String title, String content, String btnText,
                                                  boolean showCancel, String cancelText, String inputHint) {
        NorsatiaInputDailog dailog = new NorsatiaInputDailog();
        Bundle args = new Bundle();
        args.putBoolean("hideTitle", hideTitle);
        args.putString("title", title);
        args.putString("content", content);
        args.putString("btnText", btnText);
        args.putBoolean("showCancel", showCancel);
        args.putString("cancelText", cancelText);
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
        Bundle args = getArguments();
        TextView title = UIUtils.findView(dialogView, R.id.dialog_title);
        TextView content = UIUtils.findView(dialogView, R.id.dialog_content);
        final EditText input = UIUtils.findView(dialogView, R.id.dialog_input);
        TextView okBtn = UIUtils.findView(dialogView, R.id.dialog_ok_btn);
        TextView cancelBtn = UIUtils.findView(dialogView, R.id.dialog_cancel_btn);
        title.setText(args.getString("title"));
        title.setVisibility(args.getBoolean("hideTitle") ? View.GONE : View.VISIBLE);
        content.setText(args.getString("content"));
        input.setHint(args.getString("inputHint"));
        if (hiddenDis) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        okBtn.setText(args.getString("btnText"));
        cancelBtn.setText(args.getString("cancelText"));
        cancelBtn.setVisibility(args.getBoolean("showCancel") ? View.VISIBLE : View.GONE);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnClickListener != null) {
                    onBtnClickListener.OnBtnClickCallback(v, input);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnBtnClickListener {
        void OnBtnClickCallback(View v, EditText input);
    }
}
