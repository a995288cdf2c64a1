/*
 * Keeps each user's search words in SearchKeysTable of SearchKeys.db through one helper shared by
 * getInstance. The table is created in onOpen, not onCreate, so any open makes it if it is
 * missing. Each data method opens the database, runs its statement and closes the database in
 * finally. Rows belong to a user through the id column, matched against the uid read from
 * BaseApplication.
 */
package com.cybevo.jinmicang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cybevo.jinmicang.base.BaseApplication;
import com.cybevo.jinmicang.model.SearchKeys;
import com.cybevo.jinmicang.utils.TLog;

import java.util.ArrayList;
import java.util.List;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "SearchKeys.db";    //保存的数据库文件名
	public static final int DB_VERSION = 1;             //保存的数据库版本
	private static final String TABLE_NAME = "SearchKeysTable";    //保存的数据库中的表名

	private static final String TAG = MySQLiteOpenHelper.class.getSimpleName();

	private static MySQLiteOpenHelper MySQLiteOpenHelper = null;
	/**
	 * selectData reads these columns by name, so their order here does not matter.
	 */
	private String[] columns = {"id", "time", "name", "type"};

	/**
	 * 该方法私有化,防止外界重复创建SQLite帮助类
	 * @param ctx
	 * @param name   db name
	 * @param factory CursorFactory 默认null
	 * @param version db version
	 */
	private MySQLiteOpenHelper(Context ctx, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(ctx, name, factory, version);
	}

	/**
	 * 单例
	 *
	 * @param context 上下文
	 * @return conn
	 */
	public static MySQLiteOpenHelper getInstance(Context context, int version) {

		// Only the first call builds the helper, so the context and version passed on later calls
		// are ignored; keeping the application context means the shared helper does not hold the
		// caller's context.
		if (MySQLiteOpenHelper == null) {
			synchronized (MySQLiteOpenHelper.class) {
				if (MySQLiteOpenHelper == null) {
					MySQLiteOpenHelper = new MySQLiteOpenHelper(
							context.getApplicationContext(),
							DB_NAME, null, version);
				}
			}
		}
		return MySQLiteOpenHelper;
	}

	/**
	 * 创建数据库表的语句
	 */
	private void createTable(SQLiteDatabase sqliteDB) {

		TLog.error("createTable----------" + sqliteDB.getVersion());
		// name is the primary key, so each word is stored once for the whole table; id holds the
		// user and is not unique.
		String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id INTEGER, name VARCHAR PRIMARY KEY, time VARCHAR, type VARCHAR)";

		try {
			sqliteDB.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, TAG + "创表异常：" + e.toString());
		}
	}

	/**
	 * 删除表
	 */
	public void dropTable() {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.execSQL("drop table if exists " + TABLE_NAME);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "drop异常：" + e.toString());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 清空数据库
	 */
	public void cleanUpData() {
		SQLiteDatabase db = getWritableDatabase();
		// Only rows whose id equals the current uid are deleted; other users' history stays.
		String sql = "delete from " + TABLE_NAME + " where " + "id" + " = " + BaseApplication.get("uid", 0);
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "清除表的数据异常：" + e.toString());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 插入多条数据
	 *
	 * @param searchKeysList 数据集合
	 */
	public void insertData(List<SearchKeys> searchKeysList) {
		SQLiteDatabase writableDatabase = getWritableDatabase();
		try {
			// Only name is set, so id, time and type stay NULL and these rows never match
			// selectData's id filter; insert returns -1 on a duplicate name instead of throwing,
			// so the loop goes on.
			for (SearchKeys weinuo365Bs : searchKeysList) {

				ContentValues contentValues = new ContentValues();
				contentValues.clear();
				contentValues.put("name", weinuo365Bs.getName());
				writableDatabase.insert(TABLE_NAME, "name", contentValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "insert多条异常：" + e.toString());
		} finally {
			if (writableDatabase != null) {
				writableDatabase.close();
			}
		}
	}

	/**
	 * 插入单条数据
	 */
	public void insertData(ContentValues contentValues) {
		SQLiteDatabase writableDatabase = getWritableDatabase();
		writableDatabase.beginTransaction();
		try {
			// replace drops any row with the same name, even one saved under another user, and
			// inserts this one, so a repeated word moves to its new time; contentValues must carry
			// id, time and type for selectData to find it.
			writableDatabase.replace(TABLE_NAME, "name", contentValues);
			TLog.error("insert单条" + contentValues);
			writableDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "insert单条异常：" + e.toString());
		} finally {
			writableDatabase.endTransaction();
			if (writableDatabase != null) {
				writableDatabase.close();
			}
		}
	}

	/**
	 * 按时间倒序查询当前用户指定类型的搜索词
	 */
	public List<String> selectData(String type) {
		List<String> list = new ArrayList<>();
		SQLiteDatabase readableDatabase = getReadableDatabase();
		Cursor cursor = null;
		try {
			// time is VARCHAR, so time desc sorts as text: "9" comes before "10", and the order is
			// newest first only if all times share one fixed-width format.
			cursor = readableDatabase.query(TABLE_NAME, columns, "id = " + BaseApplication.get("uid", 0), null, null, null, "time desc");
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					cursor.getInt(cursor.getColumnIndex("id"));
					String time = cursor.getString(cursor.getColumnIndex("time"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String type1 = cursor.getString(cursor.getColumnIndex("type"));
					TLog.error("searchKeys----" + time + "-" + name + "-" + type1);
					// A NULL type makes equals throw, and the catch then returns only the words
					// gathered before that row.
					if (type1.equals(type)) {
						list.add(name);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			TLog.error("searchKeys----select异常:" + e.toString());
		} finally {
			TLog.error("searchKeys----finally");
			if (readableDatabase != null) {
				readableDatabase.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * True when any row exists for any user, as the query has no where clause.
	 */
	public boolean isMoveToFirst() {
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.query(TABLE_NAME, columns, null, null, null, null, null);
		boolean b = cursor.moveToFirst();
		database.close();
		cursor.close();
		return b;
	}

	/**
	 * 打开数据库时确保表已创建
	 *
	 * @param db db
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		TLog.error("onOpen----------" + db.getVersion());
		// onCreate is empty, so this call is what gives a new file, or one after dropTable, its
		// table.
		createTable(db);
	}

	/**
	 * @param database   数据库
	 * @param oldVersion 旧版本
	 * @param newVersion 新版本
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Only an upgrade from version 2 adds type with default 'main'; a table made by
		// createTable already has type, so there the ALTER fails and is only logged.
		if (oldVersion == 2) {
			try {
				String sql = "alter table " + TABLE_NAME + " add column type varchar default 'main'";
				database.execSQL(sql);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(TAG, "drop异常：" + e.toString());
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}
}
