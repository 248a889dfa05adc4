package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alvetia.travel.activity.hotel.HotelServiceSearchActivity;

/**
 * 酒店服务搜索框: 有字时显示清空按钮
 */
public class SearchTextWatcher implements TextWatcher {
    private HotelServiceSearchActivity hotelServiceSearchActivity;

    public SearchTextWatcher(HotelServiceSearchActivity activity) {
        this.hotelServiceSearchActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        HotelServiceSearchActivity.getClearButton(hotelServiceSearchActivity).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
