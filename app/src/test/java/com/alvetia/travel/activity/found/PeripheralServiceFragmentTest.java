package com.alvetia.travel.activity.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.model.ArroundServiceModel;
import com.alvetia.travel.view.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceUtil;

/** 周边服务: 离当前位置由近到远, 分页 */
@RunWith(RobolectricTestRunner.class)
public class PeripheralServiceFragmentTest {

    @Test
    public void listsServicesNearestFirstAndLoadsTheNextPage() {
        // The backend must be up before the fragment sends its first request.
        TestBackend.start();
        // The expected first entry comes from sorting by distance from this stored position.
        // Changing these values can change which service comes first.
        PreferenceUtil.putString("latitude", "31.2395");
        PreferenceUtil.putString("longitude", "121.4895");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PeripheralServiceFragment fragment = new PeripheralServiceFragment();
        Bundle args = new Bundle();
        args.putString("name", "周边服务");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the commit now, so getView() on the next line is not null.
        host.getSupportFragmentManager().executePendingTransactions();
        LoadMoreListView list = (LoadMoreListView) fragment.getView().findViewById(R.id.loadmorelist);

        // The adapter counts one row more than the 10 services loaded, while getItem(0) is still
        // the nearest service.
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 + 1));
        assertEquals("外滩便利店", ((ArroundServiceModel.DataEntity) list.getAdapter().getItem(0)).getName());
        list.loadMore();
        // The second page adds the last 2 services, for 12 in all. Item 11 is then the farthest.
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter().getCount() == 12 + 1));
        assertEquals("虹桥机场巴士", ((ArroundServiceModel.DataEntity) list.getAdapter().getItem(11)).getName());
    }
}
