package com.alvetia.travel.activity.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.PoiInfoModel;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.JsonParser;

/** 查看聊天里收到的位置 */
@RunWith(RobolectricTestRunner.class)
public class LookPositionInfoActivityTest {

    /**
     * The place arrives as JSON under "position". The map camera moves only after the screen has
     * located, hence the looper idle.
     */
    @Test
    public void showsTheReceivedPlaceAndMovesTheMapThereOnceLocated() {
        PoiInfoModel place = new PoiInfoModel();
        place.setName("外滩");
        place.setAddress("上海市黄浦区中山东一路");
        place.setLatLng(new LatLng(31.2400, 121.4900));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookPositionInfoActivity.class)
                .putExtra("position", new JsonParser().toJson(place));
        LookPositionInfoActivity a = Robolectric.buildActivity(LookPositionInfoActivity.class, intent).setup().get();
        // Runs the queued main-thread work, including the camera move.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("外滩", ((TextView) a.findViewById(R.id.tv_position_name)).getText().toString());
        assertEquals("上海市黄浦区中山东一路", ((TextView) a.findViewById(R.id.tv_position_address)).getText().toString());
        LatLng target = ((MapView) a.findViewById(R.id.mapView)).getMap().getCameraPosition().target;
        // Compared within 1e-6 degrees to allow for floating-point error.
        assertEquals(31.2400, target.latitude, 1e-6);
        assertEquals(121.4900, target.longitude, 1e-6);
    }

    @Test
    public void saysSoWhenTheMessageHasNoPlace() {
        // Without a "position" extra, the map is hidden and the "no place" text is shown instead.
        LookPositionInfoActivity a = Robolectric.buildActivity(LookPositionInfoActivity.class).setup().get();

        assertEquals(View.GONE, a.findViewById(R.id.mapView).getVisibility());
        assertTrue(a.findViewById(R.id.tv_toast).isShown());
    }
}
