/*
 * Opens jinmicang.db at version 1 and, only when the file is first created, makes the searchkeys
 * table; upgrades change nothing.
 */
package com.cybevo.jinmicang.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "jinmicang.db";
    private static final int DATABASE_VERSION = 1;


    public DBHelper(Context context)
    {
        //CursorFactory设置为null,使用默认值
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    //数据库第一次被创建时onCreate会被调用
    @Override
    public void onCreate(SQLiteDatabase db) {
        // sname is the primary key, so inserting a key that is already stored fails instead of
        // adding a second row.
        db.execSQL("CREATE TABLE IF NOT EXISTS searchkeys"
                + "(sname VARCHAR PRIMARY KEY)");
    }

    //数据库版本升级时调用,目前不做处理
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
