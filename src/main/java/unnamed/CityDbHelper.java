/*
 * Loads the bundled city list from the raw resource city_list into memory. Callers create a
 * CityDbHelper, call init once (or again to reload), and then read the live list from getCities.
 */
package unnamed;

import android.content.Context;

import com.alvetia.travel.R;
import com.alvetia.travel.model.City;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 随应用发布的城市列表 (res/raw/city_list.txt, 每行 "城市,拼音", 按拼音排好)
 */
public class CityDbHelper {
    private final Context context;
    /**
     * The same list object is returned by getCities and refilled by init, so holders of the list
     * see a reload.
     */
    private final List<City> cities = new ArrayList<>();

    public CityDbHelper(Context context) {
        this.context = context;
    }

    /** 读入城市列表 */
    public void init() {
        // Clearing first means calling init twice does not duplicate cities.
        cities.clear();
        // try-with-resources closes the reader and the raw stream, even when reading fails. The
        // file is decoded as UTF-8 so the Chinese city names are read correctly.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.city_list), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] fields = line.split(",");
                // Only lines with exactly two comma-separated fields are kept. "北京,beijing"
                // becomes a City, while a blank line (one field) or "a,b,c" (three fields) is
                // skipped.
                if (fields.length == 2) {
                    cities.add(new City(fields[0].trim(), fields[1].trim()));
                }
            }
        } catch (IOException e) {
            // On a read error the failure is logged and the cities read before the error stay in
            // the list.
            ToastUtil.log("城市列表读取失败 " + e);
        }
    }

    public List<City> getCities() {
        return cities;
    }
}
