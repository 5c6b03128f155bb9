/*
 * Keeps recharge records in a local SQLite table through one helper per process, built on the
 * application context.
 */
package com.qualatec.securitypay.bdpx;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The local log of Baidu recharges. */
public class DemoDBDao extends SQLiteOpenHelper {

	private static DemoDBDao instance;

	private DemoDBDao(Context context) {
		super(context, "bd_recharge.db", null, 1);
	}

	public static synchronized DemoDBDao getInstance(Context context) {
		if (instance == null) {
			instance = new DemoDBDao(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Runs once, when bd_recharge.db is first opened and does not exist yet; every column but _id
	 * is TEXT.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE RechargeRecord (_id INTEGER PRIMARY KEY AUTOINCREMENT, propsId TEXT, price TEXT, "
				+ "type TEXT, recordNum TEXT)");
	}

	/**
	 * Called only when the constructor's version rises above the stored one; at version 1 it does
	 * not run.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Inserts, never updates: each call adds a row with a new _id, even for a repeated propsId.
	 */
	public void updateRechargeRecord(DemoRecordData data) {
		ContentValues values = new ContentValues();
		values.put("propsId", data.getPropsId());
		values.put("price", data.getPrice());
		values.put("type", data.getType());
		values.put("recordNum", data.getRecordNum());
		getWritableDatabase().insert("RechargeRecord", null, values);
	}
}
