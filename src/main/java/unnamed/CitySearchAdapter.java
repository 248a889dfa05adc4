/*
 * List adapter for cities, used for the full list and for search results. It shows each city's
 * name, and shows the pinyin initial only on the first row of each letter group.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.City;

import java.util.List;

/**
 * 城市列表 (全部城市, 或搜索结果); 拼音首字母变化处显示字母
 */
public class CitySearchAdapter extends ListDataAdapter<City> {

    public CitySearchAdapter(Context context, List<City> cities) {
        super(context, cities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
        }
        City city = data.get(position);
        String letter = letterOf(city);
        TextView letterView = (TextView) convertView.findViewById(R.id.tv_city_letter);
        letterView.setText(letter);
        // The letter header shows on row 0, and wherever the initial differs from the previous
        // row. For Baoding, Beijing, Chengdu, B shows on row 0, is hidden on row 1, and C shows on
        // row 2.
        letterView.setVisibility(position == 0 || !letter.equals(letterOf(data.get(position - 1))) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_city_name)).setText(city.getCityName());
        return convertView;
    }

    public static String letterOf(City city) {
        // Takes the upper-cased first character of the pinyin, so "beijing" gives "B". The pinyin
        // must be non-empty, or substring throws.
        return city.getPinyin().substring(0, 1).toUpperCase();
    }
}
