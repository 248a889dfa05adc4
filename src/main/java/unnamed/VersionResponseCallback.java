/*
 * Updates the about page from a version reply. When the server's version number beats this build's
 * version code, it keeps the download path and shows the new version name; otherwise it shows the
 * up-to-date text. A reply that fails to parse, lacks data or has a result code other than 1000
 * changes nothing.
 */
package unnamed;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.mine.setting.AboutApplicationActivity;
import com.alvetia.travel.model.CheckVersionModel;

/**
 * 最新版本: 比本机的新时显示新版本号, 记下下载地址, 并允许 "检查更新"
 */
public class VersionResponseCallback extends ResponseCallback {
    private AboutApplicationActivity activity;

    public VersionResponseCallback(AboutApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        CheckVersionModel model = new JsonParser().parse(response, CheckVersionModel.class);
        if (model == null || model.getResultCode() != 1000 || model.getData() == null) {
            return;
        }
        if (model.getData().getVersion() > new VersionHelper(activity).getVersionCode()) {
            activity.updateUrl = model.getData().getDownloadPath();
            // The flag is static, so it stays true for later instances of the page in this
            // process.
            AboutApplicationActivity.checkVersionEnabled = true;
            activity.checkVersionResultView.setText(activity.getString(R.string.aboutapplication_version_new, model.getData().getVersionName()));
        } else {
            activity.checkVersionResultView.setText(activity.getString(R.string.aboutapplication_version_latest));
        }
    }
}
