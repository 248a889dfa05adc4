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
 * 附近酒店第一页的缓存, 存在数据库表 table_near_hotel (一行 JSON)
 */
public class NearHotelCache {
    private static final String TABLE = "table_near_hotel";

    private static SQLiteDatabase database() {
        SQLiteDatabase db = AlvetiaApplication.getInstance().getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY, json TEXT)");
        return db;
    }

    public static List<NearHotelModel.DataEntity> load() {
        Cursor cursor = database().query(TABLE, new String[]{"json"}, null, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return new Gson().fromJson(cursor.getString(0), new TypeToken<List<NearHotelModel.DataEntity>>() {
                }.getType());
            }
            return new ArrayList<>();
        } finally {
            cursor.close();
        }
    }

    public static void save(List<NearHotelModel.DataEntity> hotels) {
        SQLiteDatabase db = database();
        db.delete(TABLE, null, null);
        ContentValues values = new ContentValues();
        values.put("json", new Gson().toJson(hotels));
        db.insert(TABLE, null, values);
    }
}
