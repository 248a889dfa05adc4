/*
 * Opens the phone dialer with the number of the tapped service.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.found.PeripheralServiceFragment;
import com.alvetia.travel.model.ArroundServiceModel;

/**
 * 点一项服务拨打它的电话
 */
public class PeripheralItemClickListener implements AdapterView.OnItemClickListener {
    private final PeripheralServiceFragment fragment;

    public PeripheralItemClickListener(PeripheralServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the end of dataList are ignored, so get cannot throw.
        if (position >= fragment.dataList.size()) {
            return;
        }
        ArroundServiceModel.DataEntity service = fragment.dataList.get(position);
        // A null or empty phone does nothing; ACTION_DIAL only puts the number in the dialer
        // without calling.
        if (!TextUtils.isEmpty(service.getPhone())) {
            fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + service.getPhone())));
        }
    }
}
