/*
 * Reads and writes the row with id 1 of login_info, storing four flags as the integers 1 or 0.
 * query returns a model with nothing set when that row is missing. save replaces the row with all
 * four flags at once. queryLoginInfo, getLoginInfo and saveLoginInfo just forward to query and
 * save.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.LoginInfoModel;

/**
 * 登录信息 (是否看过引导, 是否游客, 是否要登录) 存在表 login_info 的一行里.
 */
public class LoginInfoDao {

    public static LoginInfoModel query(SQLiteDatabase db) {
        LoginInfoModel model = new LoginInfoModel();
        // The column order here fixes the indexes 0 to 3 read below.
        Cursor c = db.rawQuery("SELECT isFirstenter, isFirstenterFree, isFirstlogin, isTrue FROM login_info WHERE id = 1", null);
        if (c.moveToFirst()) {
            // Any stored value other than 1, including 0, reads as false.
            model.setIsFirstenter(c.getInt(0) == 1);
            model.setIsFirstenterFree(c.getInt(1) == 1);
            model.setIsFirstlogin(c.getInt(2) == 1);
            model.setIsTrue(c.getInt(3) == 1);
        }
        // The cursor is closed whether or not a row was found.
        c.close();
        return model;
    }

    public static LoginInfoModel queryLoginInfo(SQLiteDatabase db) {
        return query(db);
    }

    public static LoginInfoModel getLoginInfo(SQLiteDatabase db) {
        return query(db);
    }

    public static void save(LoginInfoModel model) {
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("isFirstenter", model.isFirstenter() ? 1 : 0);
        values.put("isFirstenterFree", model.isFirstenterFree() ? 1 : 0);
        values.put("isFirstlogin", model.isFirstlogin() ? 1 : 0);
        values.put("isTrue", model.isTrue() ? 1 : 0);
        // Writes through the application's own database, unlike query, which uses the one passed
        // in.
        AlvetiaApplication.getInstance().getDatabase().replace("login_info", null, values);
    }

    public static void saveLoginInfo(LoginInfoModel model) {
        save(model);
    }
}
