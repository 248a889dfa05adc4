/*
 * Caches feed entries in the SQLite table dynamic_cache, one row per tag type, each holding that
 * group's JSON. save splits a list by each entry's tag type and writes one row per group. load
 * returns one tag's list, or an empty list when no row exists.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.NearDynamicModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态列表第一页的缓存 (表 dynamic_cache), 按每条的 TagType 分组保存, 下次打开先显示.
 */
public class DynamicCache {

    public static List<NearDynamicModel.DataEntity> load(String key) {
        SQLiteDatabase db = AlvetiaApplication.getInstance().getDatabase();
        Cursor c = db.rawQuery("SELECT json FROM dynamic_cache WHERE tag = ?", new String[]{key});
        // Only the first matching row is read, and the cursor is closed before parsing.
        String json = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        // A missing row gives an empty, modifiable list rather than null.
        if (json == null) return new ArrayList<>();
        return new Gson().fromJson(json, new TypeToken<List<NearDynamicModel.DataEntity>>() { }.getType());
    }

    public static void save(List<NearDynamicModel.DataEntity> list) {
        Map<String, List<NearDynamicModel.DataEntity>> byTag = new LinkedHashMap<>();
        for (NearDynamicModel.DataEntity item : list) {
            // Entries without a tag type are grouped under the empty string.
            String tag = item.getTagType() == null ? "" : item.getTagType();
            // The LinkedHashMap keeps groups in first-seen order, and entries within a group keep
            // their list order.
            if (!byTag.containsKey(tag)) byTag.put(tag, new ArrayList<NearDynamicModel.DataEntity>());
            byTag.get(tag).add(item);
        }
        SQLiteDatabase db = AlvetiaApplication.getInstance().getDatabase();
        for (Map.Entry<String, List<NearDynamicModel.DataEntity>> e : byTag.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("tag", e.getKey());
            values.put("json", new Gson().toJson(e.getValue()));
            // This is an insert-or-replace, so a row that conflicts on the table's key is
            // overwritten. Tags absent from this list are never deleted and keep their old rows.
            db.replace("dynamic_cache", null, values);
        }
    }
}
