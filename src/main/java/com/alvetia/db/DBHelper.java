/*
 * Provides one shared SQLite store for users, contact verifications, a blacklist, groups and two
 * shake-result tables, with methods that map model objects to rows and back. Every method borrows
 * the single connection through openDatabase and returns it through closeDatabase, and a shared
 * counter decides when the handle is really closed. onCreate creates nothing; initDatabase,
 * reached through initWithUserName, issues CREATE TABLE IF NOT EXISTS for all six tables, and the
 * other methods assume it has already run. Batch loaders empty a table through
 * DBManager.refreshTable and then insert a whole list.
 */
package com.alvetia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alvetia.travel.model.Group;
import com.alvetia.travel.model.NewContactsModel;
import com.alvetia.travel.model.ShakePerson;
import com.alvetia.travel.model.User;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Lazily created single instance shared by all callers through getInstance.
	 */
	private static DBHelper mInstance = null;
	private static String TAG = "DBHelper";
	private static final String DB_NAME = "dalsanex_database.db";
	/**
	 * Passed to SQLiteOpenHelper. onUpgrade is empty, so raising this value runs no migration;
	 * table shapes come only from initDatabase.
	 */
	private static final int DB_VERSION = 2;

	/**
	 * The one handle handed to every caller while mOpenCounter is above zero.
	 */
	private SQLiteDatabase mDatabase;

	/**
	 * Number of openDatabase calls not yet matched by closeDatabase. For example, two nested opens
	 * bring it to 2, the first close leaves it at 1 with the handle still open, and the second
	 * close brings it to 0 and closes the handle.
	 */
	private int mOpenCounter = 0;

	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	private DBHelper(Context context, int version) {
		super(context, DB_NAME, null, version);

	}

	/**
	 * Synchronized so that two threads calling at once cannot build two helpers. Only the context
	 * from the first call is used; contexts passed later are ignored.
	 */
	public static synchronized DBHelper getInstance(Context context) {

		if (mInstance == null) {
			mInstance = new DBHelper(context);
		}

		return mInstance;
	}

	/**
	 * Only the step from 0 to 1 asks the helper for a writable database; every later call returns
	 * the same handle. Each call must be paired with exactly one closeDatabase.
	 */
	public synchronized SQLiteDatabase openDatabase() {
		mOpenCounter++;
		if (mOpenCounter == 1) {
			mDatabase = getWritableDatabase();
		}
		return mDatabase;
	}

	/**
	 * The handle closes only when the count drops back to zero. A method that opens without
	 * closing therefore keeps it open for every other caller.
	 */
	public synchronized void closeDatabase() {
		mOpenCounter--;
		if (mOpenCounter == 0) {
			mDatabase.close();
		}
	}

	/**
	 * Called, When the database is created for the first time. Tables are
	 * created in initDatabase() instead.
	 * 
	 * @param db
	 *            The database
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * Called, When the database needs to be upgraded.
	 * 
	 * @param db
	 *            The database
	 * @param oldVersion
	 *            The old database version
	 * @param newVersion
	 *            The new database version
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * add user item in table_user.
	 * 
	 * @return always 1.
	 */
	public int addUser(User item) {
		SQLiteDatabase wdb = this.openDatabase();
		ContentValues values = new ContentValues();
		// user_id is filled from the cellphone, not from getUserId, so the UNIQUE user_id column
		// and user_cellphone hold the same value for rows added here.
		values.put("user_id", item.getCellphone());
		values.put("user_name", item.getUserName());
		values.put("user_cellphone", item.getCellphone());
		values.put("user_avatar_url", item.getAvatarUrl());
		values.put("birthday", item.getBirthday());
		values.put("occupation", item.getJob());
		values.put("blood_type", item.getBloodType());
		values.put("hobbies", item.getHobby());
		values.put("sex", item.getSex());
		values.put("frequent_place", item.getLikePosition());
		values.put("email", item.getEmail());
		// SQLiteDatabase.insert returns -1 instead of throwing on a constraint conflict such as a
		// repeated user_id. The result is not checked, so the method returns 1 either way.
		wdb.insert("table_user", null, values);
		closeDatabase();
		return 1;

	}

	/**
	 * Replaces the entire user table: refreshTable empties it first, then every user in the list
	 * is inserted in list order. Errors are printed and swallowed, and the finally block returns
	 * the borrowed connection.
	 */
	public void addUsers(ArrayList<User> users) {
		try {
			SQLiteDatabase db = openDatabase();
			// Locking the handle object serializes this block with the other methods that lock the
			// same object (the group and shake methods), but not with methods that take no lock.
			synchronized (db) {
				DBManager.refreshTable(db, "table_user");
				ContentValues values = new ContentValues();
				int size = users.size();
				for (int i = 0; i < size; i++) {
					User u = users.get(i);
					// One ContentValues is reused for every row. That is possible because each
					// iteration puts the same set of keys, so no value carries over from the
					// previous user.
					values.put("user_id", u.getCellphone());
					values.put("user_name", u.getUserName());
					values.put("user_cellphone",
							u.getCellphone());
					values.put("user_avatar_url",
							u.getAvatarUrl());
					values.put("birthday",
							u.getBirthday());
					values.put("occupation", u.getJob());
					values.put("blood_type",
							u.getBloodType());
					values.put("hobbies", u.getHobby());
					values.put("sex", u.getSex());
					values.put("frequent_place",
							u.getLikePosition());
					values.put("email", u.getEmail());
					db.insert("table_user", null, values);
				}
				values.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}

	}

	/**
	 * Matches the row by user_cellphone. Unlike addUser, it writes getUserId into user_id and also
	 * stores the avatar version. If no row has that phone, nothing changes, and the method still
	 * returns 1.
	 */
	public int updateUser(User item) {
		Log.d(TAG, "updateUser=" + item.toString());
		SQLiteDatabase wdb = this.openDatabase();
		ContentValues values = new ContentValues();
		values.put("user_id", item.getUserId());
		values.put("user_name", item.getUserName());
		values.put("user_cellphone", item.getCellphone());
		values.put("user_avatar_url", item.getAvatarUrl());
		values.put("user_avatar_version",
				item.getAvatarVersion());
		values.put("birthday", item.getBirthday());
		values.put("occupation", item.getJob());
		values.put("blood_type", item.getBloodType());
		values.put("hobbies", item.getHobby());
		values.put("sex", item.getSex());
		values.put("frequent_place", item.getLikePosition());
		values.put("email", item.getEmail());
		String[] param = new String[] { item.getCellphone() };
		wdb.update("table_user", values,
				"user_cellphone=?", param);
		closeDatabase();
		return 1;
	}

	/**
	 * delete all users in table table_user.
	 */
	public void dropAllUsers() {
		SQLiteDatabase db = this.openDatabase();
		// A null where clause removes every row while keeping the table itself.
		db.delete("table_user", null, null);
		closeDatabase();
	}

	/**
	 * The argument is compared with user_cellphone, not user_id. With limit 1 the loop runs at
	 * most once, and null is returned when nothing matches. Only id, name, phone, avatar URL and
	 * avatar version are copied; the other profile fields keep the defaults of a new User.
	 */
	public User getUserById(String userId) {

		SQLiteDatabase db = this.openDatabase();
		User user = null;
		String sql = "select * from table_user where user_cellphone = ? limit 1";
		String[] selectionArgs = new String[] { userId };

		Cursor cursor = db.rawQuery(sql, selectionArgs);
		while (cursor.moveToNext()) {
			int columnIdIndex = cursor.getColumnIndex("user_id");
			int userIdIndex = cursor.getColumnIndex("user_name");
			int phoneIndex = cursor.getColumnIndex("user_cellphone");
			int avatarUrlIndex = cursor.getColumnIndex("user_avatar_url");
			int avatarVersionIndex = cursor.getColumnIndex("user_avatar_version");
			user = new User();
			user.setUserId(cursor.getString(columnIdIndex));
			user.setUserName(cursor.getString(userIdIndex));
			user.setCellphone(cursor.getString(phoneIndex));
			user.setAvatarUrl(cursor.getString(avatarUrlIndex));
			user.setAvatarVersion(cursor.getString(avatarVersionIndex));
		}
		cursor.close();
		closeDatabase();
		return user;
	}

	/**
	 * Reads every user row, in no particular order since there is no ORDER BY, copying the same
	 * five columns as getUserById. An empty table gives an empty list, never null.
	 */
	public ArrayList<User> getAllUser() {
		
		Log.d(TAG, "getAllUser>>>>>数据库获取好友列表>>>表名" 
				+ ">>>>" + "table_user");
		
		ArrayList<User> lstUser = new ArrayList<User>();
		User user;
		SQLiteDatabase db = this.openDatabase();
		String sql = "select * from table_user";
		String[] selectionArgs = new String[] {};
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		while (cursor.moveToNext()) {

			int columnIdIndex = cursor
					.getColumnIndex("user_id");
			int userIdIndex = cursor
					.getColumnIndex("user_name");
			int phoneIndex = cursor
					.getColumnIndex("user_cellphone");
			int avatarUrlIndex = cursor
					.getColumnIndex("user_avatar_url");
			int avatarVersionIndex = cursor
					.getColumnIndex("user_avatar_version");
			user = new User();
			user.setUserId(cursor.getString(columnIdIndex));
			user.setUserName(cursor.getString(userIdIndex));
			user.setCellphone(cursor.getString(phoneIndex));
			user.setAvatarUrl(cursor.getString(avatarUrlIndex));
			user.setAvatarVersion(cursor.getString(avatarVersionIndex));
			
			Log.d(TAG, "getAllUser>>>>>好友列表>>>>> " + user.toString());
			
			lstUser.add(user);

		}
		cursor.close();
		closeDatabase();
		return lstUser;
	}

	/**
	 * Wraps the argument in % for a substring match on user_name. For example, "an" becomes
	 * "%an%", and SQLite LIKE matches it case-insensitively for ASCII, so "Ann" is found. A null
	 * argument becomes "%null%", and any % or _ inside it acts as a wildcard.
	 */
	public ArrayList<User> getAllUserLike(String parm) {
		ArrayList<User> lstUser = new ArrayList<User>();
		User item;
		SQLiteDatabase db = this.openDatabase();
		String sql = "select * from table_user where user_name like ?";
		String[] selectionArgs = new String[] { "%" + parm + "%" };

		Cursor cursor = db.rawQuery(sql, selectionArgs);
		while (cursor.moveToNext()) {

			int columnIdIndex = cursor
					.getColumnIndex("user_id");
			int userIdIndex = cursor
					.getColumnIndex("user_name");
			int phoneIndex = cursor
					.getColumnIndex("user_cellphone");
			int avatarUrlIndex = cursor
					.getColumnIndex("user_avatar_url");
			int avatarVersionIndex = cursor
					.getColumnIndex("user_avatar_version");
			item = new User();
			item.setUserId(cursor.getString(columnIdIndex));
			item.setUserName(cursor.getString(userIdIndex));
			item.setCellphone(cursor.getString(phoneIndex));
			item.setAvatarUrl(cursor.getString(avatarUrlIndex));
			item.setAvatarVersion(cursor.getString(avatarVersionIndex));
			Log.d(TAG, "user = " + item.toString());
			lstUser.add(item);
		}
		cursor.close();
		closeDatabase();
		return lstUser;
	}

	/**
	 * Looks the user up by phone. On a miss it builds a user whose id and phone are both the
	 * argument, with a fixed default name and avatar "avatar", inserts it, and returns that
	 * in-memory object rather than re-reading it from the table.
	 */
	public User findOrCreateUserById(String userid) {
		Log.i(TAG, "DBHelper>>>>findOrCreateUserById>>>>>创建用户");
		User user = getUserById(userid);
		if (user == null) {
			user = new User();
			user.setUserId(userid);
			user.setUserName("欢旅用户");
			user.setCellphone(userid);
			user.setAvatarUrl("avatar");
			addUser(user);
		}
		return user;
	}

	/**
	 * Deletes by user_cellphone. The returned value is the number of rows deleted, not a row id.
	 * Concatenating with "" turns a null argument into the string "null".
	 */
	public long deleteUserById(String userId) {
		long rowId;
		SQLiteDatabase db = this.openDatabase();
		String whereClause = "user_cellphone = ?";
		String[] whereArgs = new String[] { userId + "" };
		rowId = db.delete("table_user", whereClause, whereArgs);
		closeDatabase();
		return rowId;
	}

	/**
	 * A user without a phone is skipped entirely. The lookup and the write each open and close the
	 * connection separately, so the check and the write are not one atomic step.
	 */
	public void insertOrUpdateUser(User u) {
		String phone = u.getCellphone();
		if (phone != null) {
			if (this.getUserById(phone) == null) {
				this.addUser(u);
			} else {
				this.updateUser(u);
			}
		}
	}

	/**
	 * add verification item in table table_verification.
	 * 
	 * @return return isSuccess
	 */
	public Boolean insertVerification(NewContactsModel item) {
		// Stores only the sender id and type 0; the time and content columns stay null. Returns
		// true when insert gives a positive row id, since autoincrement ids start at 1 and a
		// failed insert gives -1.
		SQLiteDatabase db = this.openDatabase();
		ContentValues values = new ContentValues();
		values.put("verification_sender_id", item.getUserId());
		values.put("verification_type", 0);

		if (db.insert("table_verification", null, values) > 0) {
			closeDatabase();
			return true;
		} else {
			closeDatabase();
			return false;
		}
	}

	/**
	 * Sets type 1 on the row whose verification_id equals item.getId(), and also rewrites the
	 * sender id from the item.
	 */
	public void updateVerificationToAccept(NewContactsModel item) {
		SQLiteDatabase db = this.openDatabase();
		ContentValues values = new ContentValues();
		values.put("verification_sender_id", item.getUserId());
		values.put("verification_type", 1);

		String selection = "verification_id =?";
		String[] selectionArgs = new String[] { item.getId() + "" };

		db.update("table_verification", values, selection,
				selectionArgs);
		closeDatabase();
	}

	/**
	 * 删除该用户发来的验证记录
	 * 
	 * @return 删除的行数
	 */
	public long deleteVerificationById(String userid) {
		long rowId;
		SQLiteDatabase db = this.openDatabase();
		String whereClause = "verification_sender_id"
				+ " = ?";
		// The id is upper-cased before matching, and SQLite's = is case-sensitive for text by
		// default. For example, "ab12" deletes only rows stored as "AB12".
		String[] whereArgs = new String[] { userid.toUpperCase() };
		rowId = db.delete("table_verification", whereClause,
				whereArgs);
		Log.i(TAG, "deleteVerificationById>>>>删除联系>>>>>>" + rowId);
		closeDatabase();
		return rowId;
	}

	/**
	 * get all verifications, newest first.
	 */
	public List<NewContactsModel> getAllVerification() {
		// Type 1 maps to accepted. Any other value maps to not accepted, and that includes a null
		// column, which getInt reads as 0.
		List<NewContactsModel> list = new ArrayList<NewContactsModel>();
		NewContactsModel item;
		SQLiteDatabase db = this.openDatabase();
		String sql = "select * from table_verification";
		String[] selectionArgs = new String[] {};
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		while (cursor.moveToNext()) {

			int columnIdIndex = cursor
					.getColumnIndex("verification_id");
			int senderIdIndex = cursor
					.getColumnIndex("verification_sender_id");
			int typeIndex = cursor
					.getColumnIndex("verification_type");

			item = new NewContactsModel();
			item.setId(cursor.getInt(columnIdIndex));
			item.setUserId((cursor.getString(senderIdIndex)));
			switch (cursor.getInt(typeIndex)) {
			case 1:
				item.setAccepted(true);
				break;
			default:
				item.setAccepted(false);
				break;
			}

			Log.e("newContactsModel", ">>>getAllVerification>>>>newContactsModel>>>>>>>>"
					+ item.toString());
			
			// Inserting each item at index 0 reverses the cursor order. For example, rows read as
			// A, B, C end up in the list as C, B, A.
			list.add(0, item);

		}
		cursor.close();
		closeDatabase();
		return list;
	}

	/**
	 * The key comes from getRealUserId rather than getUserId. Both blackcontacts_id and
	 * blackcontacts_phone are UNIQUE, so repeating either value makes insert return -1 and the
	 * method return false.
	 */
	public Boolean insertBlackContacts(User item) {
		SQLiteDatabase db = this.openDatabase();
		ContentValues values = new ContentValues();
		values.put("blackcontacts_id", item.getRealUserId());
		values.put("blackcontacts_name", item.getUserName());
		values.put("blackcontacts_phone",
				item.getCellphone());

		if (db.insert("table_blackcontacts", null, values) > 0) {
			closeDatabase();
			return true;
		} else {
			closeDatabase();
			return false;
		}
	}

	/**
	 * Returns true when at least one row was removed; an id that is absent gives false.
	 */
	public Boolean deleteBlackContacts(String userid) {
		SQLiteDatabase db = this.openDatabase();
		String whereClause = "blackcontacts_id = ?";
		String[] whereArgs = new String[] { userid + "" };

		if (db.delete("table_blackcontacts", whereClause, whereArgs) > 0) {
			closeDatabase();
			return true;
		} else {
			closeDatabase();
			return false;
		}

	}

	/**
	 * Maps blackcontacts_id into the user id and copies only the name and phone. An empty table
	 * gives an empty list.
	 */
	public ArrayList<User> getBlackContacts() {
		ArrayList<User> list = new ArrayList<User>();
		User item;
		SQLiteDatabase db = this.openDatabase();
		String sql = "select * from table_blackcontacts";
		String[] selectionArgs = new String[] {};
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		while (cursor.moveToNext()) {

			int columnIdIndex = cursor
					.getColumnIndex("blackcontacts_id");
			int nameIndex = cursor
					.getColumnIndex("blackcontacts_name");
			int phoneIndex = cursor
					.getColumnIndex("blackcontacts_phone");

			item = new User();
			item.setUserId(cursor.getString(columnIdIndex));
			item.setUserName(cursor.getString(nameIndex));
			item.setCellphone(cursor.getString(phoneIndex));
			list.add(item);

		}
		
		Log.i(TAG, "getBlackContacts>>>>>>黑名单数据大小>>>>" + list.size());
		
		cursor.close();
		closeDatabase();
		return list;
	}

	/**
	 * 批量写入群组，写入前先清空群组表
	 */
	public void addGroups(List<Group> list) {
		// Replaces the group table with the list. The room id is written straight into the
		// autoincrement primary key, so a room id that repeats within the list makes that one
		// insert return -1 while the rest still go in.
		SQLiteDatabase db = this.openDatabase();
		try {
			synchronized (db) {
				DBManager.refreshTable(db, "table_group");
				ContentValues values = new ContentValues();
				int size = list.size();
				for (int i = 0; i < size; i++) {
					Group g = list.get(i);
					values.put("title",
							g.getRoomTitle());
					values.put("id", g.getRoomID());
					values.put("icon_url",
							g.getRoomIconUrl());
					values.put("name", g.getRommName());
					db.insert("table_group", null, values);
				}
				values.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
	}

	/**
	 * Removes the group whose primary key equals the room id.
	 */
	public void deleteGroup(Group group) {
		try {
			SQLiteDatabase db = this.openDatabase();
			synchronized (db) {
				db.delete("table_group", "id"
						+ " = ?",
						new String[] { group.getRoomID() + "" });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
	}

	/**
	 * Adds a single group without clearing the table first. An existing room id makes the insert
	 * fail quietly.
	 */
	public void AddGroup(Group g) {
		try {
			SQLiteDatabase db = this.openDatabase();
			synchronized (db) {
				ContentValues values = new ContentValues();
				values.put("title", g.getRoomTitle());
				values.put("id", g.getRoomID());
				values.put("icon_url",
						g.getRoomIconUrl());
				values.put("name", g.getRommName());
				db.insert("table_group", null, values);
				values.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
	}

	/**
	 * 获取所有群组
	 */
	public ArrayList<Group> getGroups() {
		// When the table is empty, moveToFirst fails and isAfterLast is already true, so the loop
		// body never runs. getColumnIndexOrThrow throws if a column is missing; the exception is
		// caught, and the list holds whatever rows were read before that point.
		Cursor cursor = null;
		ArrayList<Group> list = new ArrayList<Group>();
		Group item;
		try {
			SQLiteDatabase db = this.openDatabase();
			synchronized (db) {
				String sqlString = "SELECT * FROM table_group";
				cursor = db.rawQuery(sqlString, null);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					item = new Group();
					item.setRoomIconUrl(cursor.getString(cursor
							.getColumnIndexOrThrow("icon_url")));
					item.setRoomID(cursor.getInt(cursor
							.getColumnIndexOrThrow("id")));
					item.setRoomTitle(cursor.getString(cursor
							.getColumnIndexOrThrow("title")));
					item.setRommName(cursor.getString(cursor
							.getColumnIndexOrThrow("name")));
					list.add(item);
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * 记录摇一摇结果到指定表
	 */
	public void AddShakeHistory(String table,
			ShakePerson item) {
		try {
			SQLiteDatabase db = this.openDatabase();
			synchronized (db) {
				ContentValues values = new ContentValues();
				values.put("shake_id", item.getId());
				values.put("shake_avator", item.getAvator());
				values.put("shake_sex", item.getSex());
				values.put("shake_distance",
						item.getDistance());
				values.put("shake_signature",
						item.getSignature());
				values.put("shake_username",
						item.getUsername());
				values.put("shake_time", item.getTime());
				values.put("shake_age", item.getAge());
				db.insert(table, null, values);
				values.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
	}

	/**
	 * 获取所有记录
	 */
	public ArrayList<ShakePerson> getShakeHistory(
			String table) {
		// The table name is concatenated into the SQL rather than bound, so it must be one of the
		// two shake table names. Every column, including distance and age, is read back as a
		// string.
		Cursor cursor = null;
		ArrayList<ShakePerson> list = new ArrayList<ShakePerson>();
		ShakePerson item;
		try {
			SQLiteDatabase db = this.openDatabase();
			synchronized (db) {
				String sqlString = "SELECT * FROM " + table;
				cursor = db.rawQuery(sqlString, null);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					item = new ShakePerson();
					item.setId(cursor.getString(cursor
							.getColumnIndexOrThrow("shake_id")));
					item.setAvator(cursor.getString(cursor
							.getColumnIndexOrThrow("shake_avator")));
					item.setSex(cursor.getString(cursor
							.getColumnIndexOrThrow("shake_sex")));
					item.setDistance(cursor
							.getString(cursor
									.getColumnIndexOrThrow("shake_distance")));
					item.setSignature(cursor
							.getString(cursor
									.getColumnIndexOrThrow("shake_signature")));
					item.setTime(cursor.getString(cursor
							.getColumnIndexOrThrow("shake_time")));
					item.setUsername(cursor
							.getString(cursor
									.getColumnIndexOrThrow("shake_username")));
					item.setAge(cursor.getString(cursor
							.getColumnIndexOrThrow("shake_age")));
					list.add(item);
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * 判断是否重复添加
	 */
	public boolean isExistsPeople(String table, String shake_id) {
		// Column 0 of SELECT * is the autoincrement id, which is at least 1 for any stored row.
		// The result is therefore true exactly when some row has this shake_id.
		boolean result = false;
		try {
			SQLiteDatabase db = this.openDatabase();
			synchronized (db) {
				String sqlString = "SELECT * FROM " + table
						+ " where shake_id=?";
				Cursor cursor = db.rawQuery(sqlString, new String[] { shake_id });
				if (cursor.moveToNext()) {
					int count = cursor.getInt(0);
					if (count > 0) {
						result = true;
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Creates any missing tables through initDatabase.
	 */
	public void initWithUserName(String userName) {
		initDatabase();
	}

	/**
	 * Every statement uses IF NOT EXISTS, so running this again leaves existing tables and their
	 * rows untouched. It also adds no new columns to a table that already exists.
	 */
	private void initDatabase() {
		SQLiteDatabase wdb = this.openDatabase();
		
		// user_id is UNIQUE, and addUser fills it with the cellphone, so two users with the same
		// phone cannot both be inserted.
		final String sql_users = "Create table IF NOT EXISTS table_user("
				+ "id integer primary key autoincrement,"
				+ "user_id text UNIQUE,"
				+ "user_name text,"
				+ "birthday text,"
				+ "occupation text,"
				+ "blood_type text,"
				+ "hobbies text,"
				+ "sex text,"
				+ "vip text,"
				+ "user_albums text,"
				+ "frequent_place text,"
				+ "email text,"
				+ "user_cellphone text,"
				+ "user_avatar_url text,"
				+ "user_avatar_version text);";

		// Both the contact id and the phone are UNIQUE, which is why insertBlackContacts can fail
		// on either value.
		final String sql_blackcontacts = "Create table IF NOT EXISTS "
				+ "table_blackcontacts("
				+ "id"
				+ " integer primary key autoincrement,"
				+ "blackcontacts_id text UNIQUE,"
				+ "blackcontacts_name text,"
				+ "blackcontacts_phone text UNIQUE);";

		final String sql_verification = "Create table IF NOT EXISTS "
				+ "table_verification("
				+ "verification_id"
				+ " integer primary key autoincrement,"
				+ "verification_sender_id text,"
				+ "verification_time text,"
				+ "verification_content text,"
				+ "verification_type integer);";

		// id is the primary key, and the group methods write the room id into it directly.
		final String sql_group = "Create table IF NOT EXISTS "
				+ "table_group"
				+ " ( "
				+ "id"
				+ " integer primary key autoincrement,"
				+ "name text,"
				+ "title text,"
				+ "icon_url text" + ");";

		final String sql_shake = "Create table IF NOT EXISTS "
				+ "table_shake_history ( "
				+ "id"
				+ " integer primary key autoincrement, "
				+ "shake_id text,"
				+ "shake_avator text,"
				+ "shake_username text,"
				+ "shake_distance text,"
				+ "shake_sex text,"
				+ "shake_signature text,"
				+ "shake_age text,"
				+ "shake_time"
				+ " text);";
		// Same columns as table_shake_history, so AddShakeHistory, getShakeHistory and
		// isExistsPeople work on either table by name.
		final String sql_greet = "Create table IF NOT EXISTS "
				+ "table_shake_greet ( "
				+ "id"
				+ " integer primary key autoincrement, "
				+ "shake_id text,"
				+ "shake_avator text,"
				+ "shake_username text,"
				+ "shake_distance text,"
				+ "shake_sex text,"
				+ "shake_signature text,"
				+ "shake_age text,"
				+ "shake_time"
				+ " text);";
		
		// No table references another, so the order of these statements does not matter.
		wdb.execSQL(sql_users);
		wdb.execSQL(sql_verification);
		wdb.execSQL(sql_blackcontacts);
		wdb.execSQL(sql_group);
		wdb.execSQL(sql_shake);
		wdb.execSQL(sql_greet);
		closeDatabase();
	}

}
