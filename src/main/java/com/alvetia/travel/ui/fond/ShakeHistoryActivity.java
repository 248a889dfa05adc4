/*
 * Lists the user's shake history from a local database table and lets the toolbar's menu item
 * empty it. initValue reads every stored ShakePerson once and copies each into a NearbyPeople, so
 * the existing nearby-people list adapter can draw the rows; with no rows, only the empty-state
 * text is shown. The clear handler works on the same nearbyPeoples list the adapter holds, so it
 * only needs to empty that list and notify the adapter. The adapter and history list are filled
 * during onCreate, before the parent activity's onCreate runs.
 */
package com.alvetia.travel.ui.fond;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.db.DBHelper;
import com.alvetia.db.DBManager;
import com.alvetia.travel.R;
import com.alvetia.travel.adapter.NearbyPeopleListViewAdapter;
import com.alvetia.travel.model.NearbyPeople;
import com.alvetia.travel.model.ShakePerson;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

public class ShakeHistoryActivity extends LYParentActivity {
    private LYCustomToolbar mToolbar;
    private Context context;
    private ArrayList<ShakePerson> shakePersons = new ArrayList<>();
    private ArrayList<NearbyPeople> nearbyPeoples = new ArrayList<>();
    private NearbyPeopleListViewAdapter adapter;

    private TextView tvNone;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shake_history);
        context = this;
        initToolBar();
        initValue();
        // The toolbar, list and adapter are all set up before the parent's onCreate is called.
        super.onCreate(savedInstanceState);
    }

    public void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("摇一摇历史");
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
        mToolbar.setMenuItemText("清空");
        mToolbar.setOnMenuItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is only created when initValue found rows, so this check also keeps
                // notifyDataSetChanged from running on a null adapter.
                if (shakePersons != null && shakePersons.size() > 0) {
                    // Acts on the same table name that initValue reads from, then mirrors the
                    // change on screen by emptying the shown list and showing the empty-state
                    // text.
                    DBManager.refreshTable(DBHelper.getInstance(context).openDatabase(), "table_shake_history");
                    nearbyPeoples.clear();
                    adapter.notifyDataSetChanged();
                    tvNone.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initValue() {
        tvNone = (TextView) findViewById(R.id.tv_none_history);
        listView = (ListView) findViewById(R.id.lv_shake_history);
        // The result may be null or empty; both cases fall through to the empty-state text below.
        shakePersons = DBHelper.getInstance(context).getShakeHistory("table_shake_history");
        if (shakePersons != null && shakePersons.size() > 0) {
            // Fields are copied one to one, with some renamed: username becomes name, avator
            // becomes url, signature becomes theme and time becomes newTime.
            for (int i = 0; i < shakePersons.size(); i++) {
                NearbyPeople nearbyPeople = new NearbyPeople();
                nearbyPeople.setId(shakePersons.get(i).getId());
                nearbyPeople.setAge(shakePersons.get(i).getAge());
                nearbyPeople.setName(shakePersons.get(i).getUsername());
                nearbyPeople.setUrl(shakePersons.get(i).getAvator());
                nearbyPeople.setDistance(shakePersons.get(i).getDistance());
                nearbyPeople.setSex(shakePersons.get(i).getSex());
                nearbyPeople.setTheme(shakePersons.get(i).getSignature());
                nearbyPeople.setNewTime(shakePersons.get(i).getTime());
                nearbyPeoples.add(nearbyPeople);
            }
            // The adapter keeps this nearbyPeoples list, which is why the clear handler can clear
            // it in place and just call notifyDataSetChanged.
            adapter = new NearbyPeopleListViewAdapter(this, nearbyPeoples, listView);
            listView.setAdapter(adapter);
        } else {
            // The ListView is left without an adapter in this branch.
            tvNone.setVisibility(View.VISIBLE);
        }
    }
}
