/*
 * Filters the city picker's search results as the user types. It matches the trimmed, lower-cased
 * input against city names or pinyin prefixes, feeds the matches to the result adapter, and
 * toggles the result list, the no-result view and the clear button.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alvetia.travel.activity.hotel.CityActiviy;
import com.alvetia.travel.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 按城市名或拼音筛选城市
 */
public class CitySearchWatcher implements TextWatcher {
    private final CityActiviy activity;

    public CitySearchWatcher(CityActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming and lower-casing once lets "  BEI " match the pinyin "beijing".
        String key = s.toString().trim().toLowerCase();
        activity.clearButton.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
        // An empty query hides both the result list and the no-result view, so the full city list
        // stays in view.
        if (key.isEmpty()) {
            activity.searchResultListView.setVisibility(View.GONE);
            activity.noResultView.setVisibility(View.GONE);
            return;
        }
        List<City> result = new ArrayList<>();
        // searchResultNames is rebuilt from scratch on each change, so it always holds the names
        // of the current matches.
        activity.searchResultNames.clear();
        for (City city : activity.allCities) {
            // A city matches if its name contains the key anywhere, or if its pinyin starts with
            // the key. For example, "jing" matches the name 北京 only if the name contains "jing",
            // and matches the pinyin "beijing" only by prefix, which it does not.
            if (city.getCityName().contains(key) || city.getPinyin().toLowerCase().startsWith(key)) {
                result.add(city);
                activity.searchResultNames.add(city.getCityName());
            }
        }
        activity.cityAdapter.setData(result);
        activity.cityAdapter.notifyDataSetChanged();
        // Exactly one of the result list and the no-result view is shown for a non-empty query.
        activity.searchResultListView.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
        activity.noResultView.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
