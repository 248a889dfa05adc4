/*
 * Records the result of saving the selected footprints: saved becomes true only on result code
 * 1000, otherwise a failure toast shows the server's code and message.
 */
package unnamed;

import com.alvetia.travel.activity.mine.FootprintActivity;
import com.alvetia.travel.model.Base;

/**
 * 选中的足迹保存到服务器的结果
 */
public class FootprintUpdateCallback extends ResponseCallback {
    private FootprintActivity activity;

    public FootprintUpdateCallback(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Base result = new JsonParser().parse(response, Base.class);
        if (result != null && result.getResultCode() == 1000) {
            activity.saved = true;
        } else {
            // An unparsable reply shows the toast with code 0 and an empty message.
            activity.mFailTextToast(result == null ? 0 : result.getResultCode(), result == null ? "" : result.getMessage());
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Transport errors ignore the given code and message and show the generic toast.
        activity.mFailTextToast(0, "");
    }
}
