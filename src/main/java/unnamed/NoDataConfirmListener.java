/*
 * Confirm handler for the no-nearby-hotels dialog. It closes the dialog, then opens city selection
 * using the fragment's activity as context, so the fragment must still be attached when the button
 * is tapped.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;

import com.alvetia.travel.activity.hotel.CityActiviy;
import com.alvetia.travel.activity.near.NearHotelFragment;

/**
 * 附近没有酒店: 确定后去选择别的城市
 */
public class NoDataConfirmListener implements ConfirmDialog.Listener {
    private final NearHotelFragment fragment;

    public NoDataConfirmListener(NearHotelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void okClick(Dialog dialog) {
        dialog.dismiss();
        fragment.startActivity(new Intent(fragment.getActivity(), CityActiviy.class));
    }
}
