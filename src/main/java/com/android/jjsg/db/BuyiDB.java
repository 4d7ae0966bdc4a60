package com.android.jjsg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.jjsg.bean.BindItem;

/**
 * 保存新浪微博、QQ的绑定状态
 */
public class BuyiDB extends SQLiteOpenHelper {

	public BuyiDB(Context context) {
		super(context, "buyi.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE bind_state (sina_token TEXT, sina_sync TEXT, qq_token TEXT, qq_sync TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void delState() {
		getWritableDatabase().delete("bind_state", null, null);
	}

	public void addState(BindItem item) {
		ContentValues values = new ContentValues();
		values.put("sina_token", item.getSinaToken());
		values.put("sina_sync", item.getSinaSync());
		values.put("qq_token", item.getQqToken());
		values.put("qq_sync", item.getQqSync());
		getWritableDatabase().insert("bind_state", null, values);
	}
}
