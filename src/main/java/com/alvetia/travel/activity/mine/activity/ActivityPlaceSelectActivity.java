/*
 * Lets the user pick a place on an AMap 2D map by keyword search, by category radio buttons or by
 * current location. onCreate binds the controls, creates the MapView and forwards each lifecycle
 * call to it. It then wraps the map and the search box in a PlaceSearcher that runs searches and
 * reports to searchListener. When a stored latitude and longitude pair exists it centres the first
 * view, and the hotel category is checked to start.
 */
package com.alvetia.travel.activity.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;

import unnamed.CheckedChangeListener;
import unnamed.DisplayUtils;
import unnamed.PlaceSearchListener;
import unnamed.PlaceSearcher;
import unnamed.PreferenceUtil;
import unnamed.ToastUtil;

/**
 * 描述: 活动地点选择
 **/
public class ActivityPlaceSelectActivity extends BaseActivity implements View.OnClickListener {

    private AutoCompleteTextView searchInput;
    private ImageView backButton;
    private ImageView searchButton;
    private ImageView locationButton;

    private RadioButton hotelButton;
    private RadioButton foodButton;
    private RadioButton entertainmentButton;
    private RadioButton scenicButton;
    private RadioButton shoppingButton;


    private MapView mapView;
    private AMap aMap;
    /**
     * Created in onCreate and used by onPause and onClick, which rely on onCreate having finished.
     */
    public PlaceSearcher placeSearcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_select);
        setPageNameTag("活动地址选择界面");
        // initViews has to come first, because searchInput is handed to PlaceSearcher below and
        // hotelButton is checked at the end.
        initViews();

        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before getMap, and it needs the
        // matching resume, pause, save and destroy calls further down.
        mapView.onCreate(savedInstanceState);

        // At this point in onCreate aMap is still a fresh null field, so this block runs every
        // time.
        if (aMap == null) {
            aMap = mapView.getMap();
            placeSearcher = new PlaceSearcher(this, aMap, searchInput);
            placeSearcher.init();
            placeSearcher.setLocationEnabled(true);
            placeSearcher.setListener(searchListener);
            placeSearcher.setPageSize(20);
            placeSearcher.setAutoMove(true);

            // Both stored coordinates must be non-empty. They are parsed with Double.valueOf,
            // which throws NumberFormatException on a non-numeric string; "31.2" becomes 31.2.
            if (!TextUtils.isEmpty(PreferenceUtil.get("latitude")) && !TextUtils.isEmpty(PreferenceUtil.get("longitude"))) {
                double latitude = Double.valueOf(PreferenceUtil.get("latitude"));
                double longitude = Double.valueOf(PreferenceUtil.get("longitude"));
                LatLonPoint point = new LatLonPoint(latitude, longitude);
                placeSearcher.moveTo(point);
            }
        }
        // The group listener was attached in initViews, so checking hotel here fires
        // checkedListener for the starting category, with placeSearcher already set up.
        hotelButton.setChecked(true);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        RadioGroup rgPlace = (RadioGroup) findViewById(R.id.rg_place);
        hotelButton = (RadioButton) findViewById(R.id.btn_hotel);
        foodButton = (RadioButton) findViewById(R.id.btn_food);
        entertainmentButton = (RadioButton) findViewById(R.id.btn_entertainment);
        scenicButton = (RadioButton) findViewById(R.id.btn_scenic);
        shoppingButton = (RadioButton) findViewById(R.id.btn_shopping);
        rgPlace.setOnCheckedChangeListener(checkedListener);

        searchInput = (AutoCompleteTextView) findViewById(R.id.tv_search_content);
        backButton = (ImageView) findViewById(R.id.iv_back);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        locationButton = (ImageView) findViewById(R.id.iv_location);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        // A threshold of 1 lets suggestions appear from the first typed character.
        searchInput.setThreshold(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // The searcher is deactivated on pause, but onResume only resumes the map.
        placeSearcher.deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (aMap != null) {
            aMap = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        }
        // These are separate if statements rather than else-if, but a click matches at most one
        // button, so only one branch runs.
        if (view == searchButton) {
            DisplayUtils.hideKeyboard(view, this);
            // The keyboard is already hidden; with an empty keyword only a toast shows and no
            // search runs.
            if (TextUtils.isEmpty(searchInput.getText().toString())) {
                ToastUtil.show(this, getString(R.string.activityplaceselect_toast1));
                return;
            }
            // moveTo(null) runs before each keyword search, and the search passes "" as its second
            // argument.
            placeSearcher.moveTo(null);
            placeSearcher.search(searchInput.getText().toString(), "");
        }

        if (view == locationButton) {
            placeSearcher.locate();
        }
    }

    private RadioGroup.OnCheckedChangeListener checkedListener = new CheckedChangeListener(this);

    PlaceSearcher.Listener searchListener = new PlaceSearchListener(this);
}
