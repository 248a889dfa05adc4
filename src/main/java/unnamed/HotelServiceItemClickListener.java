/*
 * On a service grid tap, records the tapped index on the fragment and starts
 * IdentityAuthenticationActivity. The extras carry the hotel's name and IDs, the position and a
 * copy of the service list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.hotel.HotelServiceFragment;
import com.alvetia.travel.activity.hotel.IdentityAuthenticationActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 点一个酒店服务: 先验证住客身份
 */
public class HotelServiceItemClickListener implements AdapterView.OnItemClickListener {
    private final HotelServiceFragment fragment;

    public HotelServiceItemClickListener(HotelServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= HotelServiceFragment.getServices(fragment).size()) return; // 补齐的空格子
        // The index is kept on the fragment as well as being sent as the position extra.
        HotelServiceFragment.setLastIndex(fragment, position);
        Intent intent = new Intent(fragment.getActivity(), IdentityAuthenticationActivity.class);
        intent.putExtra("hotelName", HotelServiceFragment.getHotelName(fragment));
        intent.putExtra("hotelID", HotelServiceFragment.getHotelId(fragment));
        intent.putExtra("PMSHotelID", HotelServiceFragment.getPmsHotelId(fragment));
        intent.putExtra("position", position);
        // The list is copied into an ArrayList so it can go through the intent as Serializable;
        // the entries must also be Serializable for the extra to be written.
        intent.putExtra("Services", (Serializable) new ArrayList<Object>(HotelServiceFragment.getServices(fragment)));
        fragment.startActivity(intent);
    }
}
