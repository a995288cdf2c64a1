package com.cybevo.jinmicang.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cybevo.jinmicang.utils.TLog;

public class DBManager {
	private DBHelper helper;
	private SQLiteDatabase db;

	/**
	 * Opens one writable handle at construction, and every method on this instance shares it.
	 */
	public DBManager(Context context) {
		helper = new DBHelper(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * add search key
	 * @param searchKey

	 */
	public void add(String  searchKey) {
		db.beginTransaction();	//开始事务
		try {
			db.execSQL("INSERT INTO searchkeys(sname) VALUES(?)", new Object[]{searchKey});
			db.setTransactionSuccessful();	//设置事务成功完成
		} finally {
			db.endTransaction();	//结束事务
		}
	}

	public Cursor queryTheCursor() {
		Cursor c = db.rawQuery("SELECT * FROM searchkeys", null);
		if(c.moveToFirst()){
			c.getString(c.getColumnIndex("sname"));
		}
		return c;
	}

	/**
	 * 清空数据库
	 */
	public void cleanUpData() {
		// This closes the shared handle in finally and then reopens it, so other methods on this
		// instance can still use it afterwards.
		String sql = "delete from " + "searchkeys";
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
			TLog.error("清除表的数据异常：" + e.toString());
		} finally {
			if (db != null) {
				db.close();
			}
			db = helper.getWritableDatabase();
		}
	}

	/**
	 * query music by encrypted song id
	 * @return Cursor
	 */
	public Cursor queryFromEncryptedSongId(String encryptedSongId) {
		// The id is bound as an argument, not joined into the SQL. The caller owns the returned
		// cursor and must close it.
		Cursor c = db.rawQuery("SELECT * FROM music where encrypted_songid = ?", new String[]{encryptedSongId});

		return c;
	}

	/**
	 * close database
	 */
	public void closeDB() {
		db.close();
	}
}
