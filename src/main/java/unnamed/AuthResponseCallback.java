/*
 * Handles the guest identity check, closing the loading dialog first on both paths. A valid
 * response stores the guest info on the activity. It then opens the hotel service screen with that
 * info plus the hotel, room, service and position data taken from the activity.
 */
package unnamed;

import android.content.Intent;

import com.alvetia.travel.activity.hotel.HotelServiceActivity;
import com.alvetia.travel.activity.hotel.IdentityAuthenticationActivity;
import com.alvetia.travel.model.PMSGuestInfoModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 住客身份验证的结果: 通过后进入酒店服务
 */
public class AuthResponseCallback extends ResponseCallback {
    private final IdentityAuthenticationActivity activity;

    public AuthResponseCallback(IdentityAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        LoadingDialog2.dismiss();
        PMSGuestInfoModel model = new JsonParser().fromJson(response, PMSGuestInfoModel.class);
        // A null model, a result code other than 1000 or null Data each count as failure. A null
        // model reports code 0 and an empty message.
        if (model == null || model.getResultCode() != 1000 || model.getData() == null) {
            activity.mFailTextToast(model == null ? 0 : model.getResultCode(), model == null ? "" : model.getMessage());
            return;
        }
        IdentityAuthenticationActivity.setGuestInfo(activity, model.getData());
        Intent intent = new Intent(activity, HotelServiceActivity.class);
        intent.putExtra("GuestInfo", model.getData());
        intent.putExtra("hotelID", IdentityAuthenticationActivity.getHotelId(activity));
        intent.putExtra("hotelName", IdentityAuthenticationActivity.getHotelName(activity));
        intent.putExtra("roomNo", IdentityAuthenticationActivity.getRoomNo(activity));
        intent.putExtra("PMSHotelID", IdentityAuthenticationActivity.getPmsHotelId(activity));
        // The services are copied into a new ArrayList, which is Serializable, so the extra goes
        // through the Serializable overload.
        intent.putExtra("service", (Serializable) new ArrayList<Object>(IdentityAuthenticationActivity.getServices(activity)));
        intent.putExtra("position", IdentityAuthenticationActivity.getPosition(activity));
        activity.startActivity(intent);
    }

    @Override
    public void onRequestError(int code, String response) {
        LoadingDialog2.dismiss();
        // The error path shows only the code; the response text is not used.
        activity.mFailTextToast(code, "");
    }
}
