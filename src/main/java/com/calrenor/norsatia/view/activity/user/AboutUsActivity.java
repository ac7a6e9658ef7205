package com.calrenor.norsatia.view.activity.user;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.util.BuildUtils;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.activity.BaseActivity;

public class AboutUsActivity extends BaseActivity{
    @BindView(R.id.app_logo)
    SimpleDraweeView logo;

    @Override
    protected void initPresenter() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_about_us_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.user_set_about_us));
        Uri uri=Uri.parse("res:///2130903110");
        logo.setImageURI(uri);
    }

    /**
     * 一秒内双击显示版本号;
     */
    private long mLastTapTime;
    @OnClick(R.id.app_logo)
    void twoClickDisVersionCode(){
        // mLastTapTime starts at 0, so the first tap only records the time. A second tap no more
        // than 1000 ms later shows the version, e.g. taps at 5000 and 5600 ms. The time is not
        // reset after showing, so another tap at 5900 shows it again.
        if((System.currentTimeMillis()-mLastTapTime)>1000){
            mLastTapTime = System.currentTimeMillis();
            return;
        }else{
            try {
                PackageInfo pi = null;
                pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                String versionCode = pi.versionCode+"";
                // The toast reads "Live" or "Beta" followed by versionCode.
                String versionRelease=BuildUtils.isApkRelease() ? "Live" : "Beta";
                UIUtils.showToast(mContext,versionRelease+versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
