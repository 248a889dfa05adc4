/*
 * Handles the guide screen's close button. It marks the first-entry and first-login flags in the
 * stored login info, saves it, and goes to the login screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alvetia.travel.activity.sign.GuideActivity;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.LoginInfoModel;

/**
 * 引导页 "关闭": 记下已看过引导, 去登录
 */
public class CloseClickListener implements View.OnClickListener {
    private GuideActivity guideActivity;

    public CloseClickListener(GuideActivity activity) {
        this.guideActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The stored login info is loaded from the app database through the guide activity's
        // helper, and the flags are changed on the object it returns.
        LoginInfoModel loginInfo = GuideActivity.setLoginInfo(guideActivity, LoginInfoDao.query(AlvetiaApplication.getInstance().getDatabase()));
        loginInfo.setIsFirstenter(true);
        loginInfo.setIsFirstlogin(true);
        LoginInfoDao.save(loginInfo);
        Intent intent = new Intent();
        intent.setClassName(GuideActivity.getContext(guideActivity), "com.alvetia.travel.activity.sign.LoginActivity");
        guideActivity.startActivity(intent);
        // Finishing the guide removes it from the back stack, so Back from login does not return
        // to the guide.
        guideActivity.finish();
    }
}
