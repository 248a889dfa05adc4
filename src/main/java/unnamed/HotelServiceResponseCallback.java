/*
 * Turns a hotel service response into one of three fragment states: an error with the retry
 * listener, a no-data message, or the filled service grid with the loading view hidden.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.hotel.HotelServiceFragment;
import com.alvetia.travel.model.HotelServiceModel;

/**
 * 酒店服务类型的回调: 填服务网格
 */
public class HotelServiceResponseCallback extends ResponseCallback {
    private final HotelServiceFragment fragment;

    public HotelServiceResponseCallback(HotelServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinish(String response) {
        // Responses for a detached fragment are ignored, since getString and the views need it
        // attached.
        if (!fragment.isAdded()) return;
        HotelServiceModel model = new JsonParser().fromJson(response, HotelServiceModel.class);
        // A null parse result shows the error with empty text; a result code other than 1000 shows
        // the server's message.
        if (model == null || model.getResultCode() != 1000) {
            HotelServiceFragment.getLoadingView(fragment).showError(model == null ? "" : model.getMessage(), fragment.clickListener);
        } else if (model.getData() == null || model.getData().isEmpty()) {
            // An empty or missing list shows a plain message with no retry listener.
            HotelServiceFragment.getLoadingView(fragment).showMessage(fragment.getString(R.string.no_data), null);
        } else {
            HotelServiceFragment.setServices(fragment, model.getData());
            HotelServiceFragment.showGrid(fragment);
            // The loading view is hidden only after the grid has its data.
            HotelServiceFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestError(int code, String response) {
        if (fragment.isAdded()) {
            // Network errors show the link_error string, not the server body.
            HotelServiceFragment.getLoadingView(fragment).showError(fragment.getString(R.string.link_error), fragment.clickListener);
        }
    }
}
