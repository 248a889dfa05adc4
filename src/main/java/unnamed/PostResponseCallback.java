package unnamed;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.hotel.HotelServiceActivity;
import com.alvetia.travel.model.Base;

/**
 * 提交酒店服务的结果: 成功后提示并关闭
 */
public class PostResponseCallback extends ResponseCallback {
    private HotelServiceActivity hotelServiceActivity;

    public PostResponseCallback(HotelServiceActivity activity) {
        this.hotelServiceActivity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        LoadingDialog2.dismiss();
        Base result = new JsonParser().fromJson(response, Base.class);
        if (result != null && result.getResultCode() == 1000) {
            ToastUtil.show(hotelServiceActivity, hotelServiceActivity.getString(R.string.hotelservice_submit_ok));
            hotelServiceActivity.finish();
        } else {
            hotelServiceActivity.mFailTextToast(result == null ? 0 : result.getResultCode(), result == null ? "" : result.getMessage());
        }
    }

    @Override
    public void onRequestError(int code, String response) {
        LoadingDialog2.dismiss();
        hotelServiceActivity.mFailTextToast(code, "");
    }
}
