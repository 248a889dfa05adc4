/*
 * Handles the delete action on a post detail screen. It shows a confirm dialog, and on confirm it
 * posts the post id and the stored user id to the delete endpoint. On result code 1000 it
 * broadcasts the deleted id so a list can drop that post, then finishes the detail activity. Other
 * codes and request failures show a failure toast.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.alvetia.travel.R;
import com.alvetia.travel.model.Base;
import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;

/**
 * 删除自己的酒店圈: 确认后请求删除, 通知列表移除这一条, 关闭详情
 */
public class ShareDialogListener implements ShareDialog2.DeleteListener {
    private final DynamicDetailsActivity activity;

    public ShareDialogListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void delete() {
        activity.progressDialog = new ConfirmDialog(activity, new ConfirmDialog.Listener() {
            @Override
            public void okClick(Dialog dialog) {
                // The dialog is dismissed before the request starts, so it does not stay up while
                // the request runs.
                dialog.dismiss();
                ArrayMap<String, String> params = new ArrayMap<>();
                // Both ids are sent as strings in the POST parameters.
                params.put("dynamicID", String.valueOf(activity.dynamicId));
                params.put("userID", UserPrefs.getString("user_id"));
                HttpRequester request = HttpRequester.getInstance(activity);
                request.setMethod(HttpRequester.HttpMethod.POST);
                request.request(ApiUrls.DELETE_DYNAMIC, params, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Base model = new JsonParser().parse(response, Base.class);
                        // A null parse result matches neither branch and shows nothing.
                        if (model != null && model.getResultCode() == 1000) {
                            // A receiver that updates the list must match this action string and
                            // read the PARAM_DYNAMIC_ID extra.
                            Intent intent = new Intent("com.alvetia.travel.activity.dynamic.updateDynamicList");
                            intent.putExtra(DynamicDetailsActivity.PARAM_DYNAMIC_ID, activity.dynamicId);
                            activity.sendBroadcast(intent);
                            activity.finish();
                        } else if (model != null) {
                            activity.mFailTextToast(model.getResultCode(), model.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        activity.mFailTextToast(code, message);
                    }
                });
            }
        }, "", activity.getString(R.string.dynamicdetails_dialog1), activity.getString(R.string.cancel), activity.getString(R.string.delete));
        activity.progressDialog.show();
    }
}
