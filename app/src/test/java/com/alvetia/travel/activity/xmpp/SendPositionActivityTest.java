package com.alvetia.travel.activity.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.model.PoiInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** 聊天里发送我的位置: 定位, 附近地点, 选一个, 截图发送 */
@RunWith(RobolectricTestRunner.class)
public class SendPositionActivityTest {

    @Test
    public void locatesListsNearbyPlacesAndSendsTheChosenOneWithASnapshot() {
        SendPositionActivity a = Robolectric.buildActivity(SendPositionActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.list_view);
        // The list fills and the send button becomes enabled asynchronously, so the test waits for
        // both together.
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter().getCount() > 1 && a.findViewById(R.id.btRight).isEnabled()));

        // Read before clicking, so the sent place can be compared by name. Choosing position 1
        // shows that a pick other than the first entry is honoured.
        PoiInfoModel second = (PoiInfoModel) list.getAdapter().getItem(1);
        shadowOf(list).performItemClick(1);
        a.findViewById(R.id.btRight).performClick();
        // The snapshot and the result are produced asynchronously; finishing marks the end.
        assertTrue(TestBackend.idleUntil(a::isFinishing));

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        PoiInfoModel sent = shadowOf(a).getResultIntent().getParcelableExtra("position");
        assertEquals(second.getName(), sent.getName());
        // getImg must name a snapshot file that is not empty.
        assertTrue(new File(sent.getImg()).length() > 0);
    }
}
