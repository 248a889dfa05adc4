/*
 * Sets the CityActiviy's cityName to the tapped entry of searchResultNames and calls
 * confirmSelection, so position must index that list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.hotel.CityActiviy;

/**
 * 点搜索结果里的城市, 选定它
 */
public class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    private final CityActiviy activity;

    public SearchResultItemClickListener(CityActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.cityName = activity.searchResultNames.get(position);
        activity.confirmSelection();
    }
}
