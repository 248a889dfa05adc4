package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.City;

import java.util.List;

/**
 * 城市列表 (全部城市, 或搜索结果); 拼音首字母变化处显示字母
 */
public class CitySearchAdapter extends BaseAdapter {
    private final Context context;
    private List<City> cities;

    public CitySearchAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
    }

    public void setData(List<City> cities) {
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
        }
        City city = cities.get(position);
        String letter = letterOf(city);
        TextView letterView = (TextView) convertView.findViewById(R.id.tv_city_letter);
        letterView.setText(letter);
        letterView.setVisibility(position == 0 || !letter.equals(letterOf(cities.get(position - 1))) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_city_name)).setText(city.getCityName());
        return convertView;
    }

    public static String letterOf(City city) {
        return city.getPinyin().substring(0, 1).toUpperCase();
    }
}
