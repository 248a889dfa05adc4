/*
 * Turns a category choice in the hotel's surroundings radio group into a map search. The checked
 * button's label becomes the keyword. It is stored on the activity and, once hotel data is loaded,
 * searched near the hotel through the map helper.
 */
package unnamed;

import android.widget.RadioGroup;

import com.alvetia.travel.activity.hotel.HotelDetailActivity;

/**
 * 酒店周边: 美食 / 娱乐 / 景点 / 购物, 在地图上标出酒店附近的这类地点
 */
public class PlaceCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final HotelDetailActivity activity;

    public PlaceCheckListener(HotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String keyword;
        if (checkedId == HotelDetailActivity.getFoodButton(activity).getId()) {
            keyword = HotelDetailActivity.getFoodButton(activity).getText().toString();
        } else if (checkedId == HotelDetailActivity.getEntertainmentButton(activity).getId()) {
            keyword = HotelDetailActivity.getEntertainmentButton(activity).getText().toString();
        } else if (checkedId == HotelDetailActivity.getScreenButton(activity).getId()) {
            keyword = HotelDetailActivity.getScreenButton(activity).getText().toString();
        } else {
            keyword = HotelDetailActivity.getShopButton(activity).getText().toString();
        }
        HotelDetailActivity.setLocation(activity, keyword);
        // Without hotel data, the keyword is only stored and no search runs.
        if (HotelDetailActivity.getHotelData(activity) != null) {
            HotelDetailActivity.getMapHelper(activity).searchNearby(keyword);
        }
    }
}
