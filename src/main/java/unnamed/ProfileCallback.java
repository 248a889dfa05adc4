package unnamed;

import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.model.FloatingModel;

/**
 * 主页: 悬浮窗数据
 */
public class ProfileCallback extends ResponseCallback {
    private MainActivity mainActivity;

    public ProfileCallback(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        // On a parse failure or a code other than 1000, earlier floatingData stays as it was.
        FloatingModel model = new JsonParser().fromJson(response, FloatingModel.class);
        if (model != null && model.getResultCode() == 1000) {
            mainActivity.floatingData = model.getData();
        }
    }
}
