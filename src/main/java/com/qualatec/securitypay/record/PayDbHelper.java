/*
 * The SQLite store behind the pay and init logs. The helper names tw_pay_record.db and creates
 * both tables the first time the database is opened.
 */
package com.qualatec.securitypay.record;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The local log of pay and init records: (_id, record JSON, sync 0 until uploaded). */
public class PayDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "tw_pay_record.db";
	private static final int DB_VERSION = 1;

	public PayDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE PayRecord (_id INTEGER PRIMARY KEY AUTOINCREMENT, record TEXT, sync INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE InitRecord (_id INTEGER PRIMARY KEY AUTOINCREMENT, record TEXT, sync INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
