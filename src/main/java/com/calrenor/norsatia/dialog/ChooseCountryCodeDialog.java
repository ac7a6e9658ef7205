/*
 * Shows a wheel of the country code entries from a string array and starts it on the entry that
 * contains the default country code. On confirm it passes the part of the chosen entry before the
 * first space to the submit listener, then dismisses. TYPE is the key of an int argument, next to
 * the int constants REGISTER and BAOBEI.
 */
package com.calrenor.norsatia.dialog;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.util.AndroidUtils;
import com.calrenor.norsatia.util.StringUtils;
import com.calrenor.norsatia.widget.wheel.LoopView;

import java.util.Arrays;
import java.util.List;

public class ChooseCountryCodeDialog extends BaseBottomDailogFragment {
    @BindView(R.id.loopView)
    LoopView loopView;
    private onSubmitListener onSubmitListener;
    private List<String> codeList;
    public static final String TYPE = "type";
    public static final int REGISTER = 1;
    public static final int BAOBEI = 2;

    public void setOnSubmitListener(ChooseCountryCodeDialog.onSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    @Override
    public int getDailogLayout() {
        return R.layout.dialog_choose_country_code_layout;
    }

    @Override
    public void initDailogView(View dialogView) {
        // getArguments is dereferenced here, so the dialog must be given an arguments bundle
        // before its view is built, or this throws NullPointerException.
        getArguments().getInt(TYPE, 0);
        codeList = Arrays.asList(getResources().getStringArray(R.array.country_code_register));
        loopView.setItems(codeList);
        loopView.setTextSize(18f);
        loopView.setNotLoop();
        // 500 pixels is the fallback width when no activity is attached. Otherwise the full
        // display width caps the text.
        int disWidth = 500;
        if (getActivity() != null) {
            disWidth = AndroidUtils.getDisplayMetrics(getActivity()).widthPixels;
        }
        loopView.setMaxTextWidth(disWidth);
        if (codeList!=null&&codeList==null||codeList.size()==0){
            return;
        }
        // preselect the entry holding the default country code
        for (int i=0;i<codeList.size();i++){
            // Every entry containing the default code sets the start position, so when several
            // entries match, the last one wins.
            if (codeList.get(i).contains(getString(R.string.default_country_code))){
                loopView.setInitPosition(i);
            }
        }
    }


    @OnClick(R.id.choose_sex_ok_btn)
    void choose() {
        // dismiss runs even without a listener, so confirming always closes the dialog.
        if (onSubmitListener != null) {
            int position = loopView.getSelectedItem();
            String entry = codeList.get(position);
            if(!StringUtils.isBlank(entry)){
                // the code is the first space-separated part of the entry
                String[] parts=entry.split(" ");
                if(parts.length>0){
                     onSubmitListener.onSubmit(parts[0]);
                }
            }
        }
        dismiss();
    }


    public interface onSubmitListener {
        void onSubmit(String code);
    }
}
