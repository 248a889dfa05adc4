/*
 * Keeps one list of nearby hotels as JSON in a single row, id 1, of table_near_hotel. save
 * overwrites that row through replace. load and getNearHotels read it back and give an empty list
 * when no row exists.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.NearHotelModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近酒店列表第一页的缓存 (表 table_near_hotel 的一行).
 */
public class NearHotelCache {

    public static List<NearHotelModel.DataEntity> load() {
        SQLiteDatabase db = AlvetiaApplication.getInstance().getDatabase();
        Cursor c = db.rawQuery("SELECT json FROM table_near_hotel WHERE id = 1", null);
        // A missing row and a NULL json column both yield null, and so an empty list.
        String json = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        if (json == null) return new ArrayList<>();
        return new Gson().fromJson(json, new TypeToken<List<NearHotelModel.DataEntity>>() { }.getType());
    }

    public static List<NearHotelModel.DataEntity> getNearHotels() {
        return load();
    }

    public static void save(List<NearHotelModel.DataEntity> list) {
        ContentValues values = new ContentValues();
        values.put("id", 1);
        // A null list is written as JSON null, which load reads back as null, not as an empty
        // list.
        values.put("json", new Gson().toJson(list));
        AlvetiaApplication.getInstance().getDatabase().replace("table_near_hotel", null, values);
    }
}
