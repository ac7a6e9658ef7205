/*
 * Shows a wheel of the sexs string array that starts on the entry equal to a value given
 * beforehand through setSexValue. On confirm it records the selected entry, hands it to the submit
 * listener and dismisses.
 */
package com.calrenor.norsatia.dialog;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.util.AndroidUtils;
import com.calrenor.norsatia.widget.wheel.LoopView;

import java.util.Arrays;
import java.util.List;

public class ChooseSexDialog extends BaseBottomDailogFragment {
    @BindView(R.id.loopView)
    LoopView loopView;
    private onSubmitListener onSubmitListener;
    private List<String> sexList;
    /**
     * Must be set before the view is built to choose the start entry. choose overwrites it with
     * the selected entry, but only when a listener is set.
     */
    private String sexValue;

    public void setOnSubmitListener(onSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    @Override
    public int getDailogLayout() {
        return R.layout.dialog_choose_sex_layout;
    }

    @Override
    public void initDailogView(View dialogView) {
        sexList = Arrays.asList(getResources().getStringArray(R.array.sexs));
        loopView.setItems(sexList);
        loopView.setTextSize(18f);
        loopView.setNotLoop();
        int disWidth = 500;
        if (getActivity() != null) {
            disWidth = AndroidUtils.getDisplayMetrics(getActivity()).widthPixels;
        }
        loopView.setMaxTextWidth(disWidth);
        if (sexValue != null && sexList != null && sexList.size() != 0) {
            for (int i = 0; i < sexList.size(); i++) {
                // equals is exact, so a value that differs in case or spacing leaves the wheel at
                // its default start position.
                if (sexValue.equals(sexList.get(i))) {
                    loopView.setInitPosition(i);
                }
            }
        }
    }

    /**
     * The generated binder calls this from a debounced click listener on the confirm button.
     */
    @OnClick(R.id.choose_sex_ok_btn)
    void choose() {
        if (onSubmitListener != null) {
            int position = loopView.getSelectedItem();
            sexValue = sexList.get(position);
            onSubmitListener.onSubmit(sexValue);
        }
        // Runs whether or not a listener is set, so confirming always closes the dialog.
        dismiss();
    }

    public void setSexValue(String sexValue) {
        this.sexValue = sexValue;
    }

    public interface onSubmitListener {
        void onSubmit(String sex);
    }
}
