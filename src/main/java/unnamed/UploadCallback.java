/*
 * Handles the reply to an album photo upload. On code 1000 with URLs, it sets the last URL as the
 * image path of the slot at photoIndex and clears photoBytes. Otherwise it resets the slot and
 * shows the fail toast.
 */
package unnamed;

import com.alvetia.travel.activity.mine.MineInfoActivity;
import com.alvetia.travel.model.UpLoadFileModel;

import java.util.List;

/**
 * 相册照片上传的结果: 新照片的服务器地址记在它的格子里
 */
public class UploadCallback extends ResponseCallback {
    private MineInfoActivity activity;

    public UploadCallback(MineInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // The loading dialog is dismissed before any outcome is handled.
        LoadingDialog2.dismiss();
        UpLoadFileModel model = new JsonParser().parse(response, UpLoadFileModel.class);
        List<String> urls = model == null ? null : model.getData();
        if (model == null || model.getResultCode() != 1000 || urls == null || urls.isEmpty()) {
            activity.resetPhotoSlot();
            activity.mFailTextToast(model == null ? 0 : model.getResultCode(), model == null ? "" : model.getMessage());
            return;
        }
        // When several URLs come back, only the last one is used.
        activity.photoGrid.getPhotoSlot(activity.photoIndex).setImagePath(urls.get(urls.size() - 1));
        activity.photoBytes.clear();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        LoadingDialog2.dismiss();
        activity.resetPhotoSlot();
        activity.photoBytes.clear();
        activity.mFailTextToast(0, "");
    }
}
