/*
 * Listener for VersionChecker: given a newer version, it opens the download path with an
 * ACTION_VIEW intent, so Android picks an app, such as a browser, to handle the link.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.alvetia.travel.activity.mine.setting.AboutApplicationActivity;
import com.alvetia.travel.model.CheckVersionModel;

/**
 * 有新版本: 打开下载地址
 */
public class VersionCheckCallback implements VersionChecker.Listener {
    private AboutApplicationActivity activity;

    public VersionCheckCallback(AboutApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewVersion(CheckVersionModel.DataEntity version) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadPath())));
    }
}
