/*
 * Sends a GET request for platform 0's latest version. If the reply's version number is higher
 * than this build's version code, it passes the reply's data to the listener. Set the listener
 * before the reply arrives, since a null listener, a missing data block or an unparsed reply gives
 * no callback. Each call to check sends its own request.
 */
package unnamed;

import android.content.Context;

import com.alvetia.travel.model.CheckVersionModel;

/**
 * 检查更新: 服务器上有更新的版本时交给 Listener
 */
public class VersionChecker {
    private Context context;
    private Listener listener;

    public interface Listener {
        void onNewVersion(CheckVersionModel.DataEntity version);
    }

    public VersionChecker(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void check() {
        HttpRequester request = HttpRequester.create(context);
        request.setMethod(HttpRequester.HttpMethod.GET);
        request.request(ApiUrls.VERSION_URL + "?platformId=0", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                CheckVersionModel model = new JsonParser().parse(response, CheckVersionModel.class);
                // Example: a server version of 12 against a build version code of 11 notifies the
                // listener, while 11 or lower stays silent.
                if (model != null && model.getData() != null && listener != null
                        && model.getData().getVersion() > new VersionHelper(context).getVersionCode()) {
                    listener.onNewVersion(model.getData());
                }
            }
        });
    }
}
