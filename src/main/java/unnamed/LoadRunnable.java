/*
 * Reads the login_info row from the application database on the thread this runs on, hands it to
 * the LoadActivity, and only then sends message 0 to that activity's UI handler, so the handler
 * sees the info already set.
 */
package unnamed;

import com.alvetia.travel.activity.sign.LoadActivity;
import com.alvetia.travel.application.AlvetiaApplication;

/**
 * 加载页: 在后台读出登录信息, 再回到主线程检测去向
 */
public class LoadRunnable implements Runnable {
    private LoadActivity loadActivity;

    public LoadRunnable(LoadActivity activity) {
        this.loadActivity = activity;
    }

    @Override
    public void run() {
        LoadActivity.setLoginInfo(loadActivity, LoginInfoDao.query(AlvetiaApplication.getInstance().getDatabase()));
        LoadActivity.getUiHandler(loadActivity).sendEmptyMessage(0);
    }
}
