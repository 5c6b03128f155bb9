/*
 * Stores JSON records as text rows in SQLite tables opened through PayDbHelper. It later hands
 * back the rows whose third column is 0, trims each table to PAY_TABLE_MAXCOUNTS rows in the same
 * pass, and finally flags the returned rows with sync=1. Keys in the returned map have the form
 * "table#_id", and updateSyncRecords parses that same form back into a table and an id, so its
 * input should come from getAllRecords. Each static wrapper builds a fresh helper on the
 * application context, and every operation opens its own database handle and closes it when done.
 */
package com.qualatec.securitypay.record;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

import org.json.JSONObject;

public class PayResultHelper {
	
	private Context context;
	private String tableName;
	/**
	 * Holds the JSON from the latest addRecord call on this instance; the background insert reads
	 * this field and tableName when its thread runs, not at the moment the thread is started.
	 */
	private JSONObject record;
	/**
	 * Row cap per table, enforced in getAllRecords: a table with 230 rows loses the first 30 rows
	 * the cursor visits.
	 */
	public final static int PAY_TABLE_MAXCOUNTS = 200;
	
	public PayResultHelper(Context context){
		// Keeps only the application context, so neither the helper nor its background thread
		// keeps a reference to the Activity passed in.
		this.context = context.getApplicationContext();
	}
	
	/**
	 * A null context or null json is ignored without any error. With sync false, the call returns
	 * before the insert has finished.
	 */
	public static void addRecord(Context context, JSONObject json, String table, boolean sync){
		if(context==null||json==null){
			return;
		}
		PayResultHelper helper = new PayResultHelper(context);
		helper.addRecord(json, table, sync);
	}
	
	/**
	 * Returns null for a null context, otherwise whatever the instance method returns.
	 */
	public static HashMap<String, JSONObject> getAllRecords(Context context, String []table){
		if(context==null){
			return null;
		}
		PayResultHelper helper = new PayResultHelper(context);
		return helper.getAllRecords(table);
	}
	
	/**
	 * A null context returns without touching the database.
	 */
	public static void updateSyncRecords(Context context, HashMap<String, JSONObject> records, String []table){
		if(context==null){
			return;
		}
		PayResultHelper helper = new PayResultHelper(context);
		helper.updateSyncRecords(records, table);
	}
	
	/**
	 * 添加缓存记录
	 */
	public void addRecord(JSONObject json, String table, boolean sync){
		if(json==null){
			return;
		}
		tableName = table;
		record = json;
		// With sync true the insert runs on the caller's thread, otherwise on a new thread. In
		// both paths, insert errors are printed and dropped.
		if(sync){
			SQLiteDatabase db = null;
			PayDbHelper helper = new PayDbHelper(context);
			try{
				db = helper.getWritableDatabase();
				ContentValues values = new ContentValues();
				// Only the "record" column is written; _id and the flag column take whatever
				// values the table's defaults give them.
				values.put("record", record.toString());
				db.insert(tableName, null, values);
			}catch (Exception e) {
				System.out.println(e.getMessage());
			}finally{
				if(db!=null){
					db.close();
				}
			}
		}else{
			new Thread(){
				
				public void run() 
				{
					SQLiteDatabase db = null;
					PayDbHelper helper = new PayDbHelper(context);
					try{
						db = helper.getWritableDatabase();
						ContentValues values = new ContentValues();
						values.put("record", record.toString());
						db.insert(tableName, null, values);
					}catch (Exception e) {
						System.out.println(e.getMessage());
					}finally{
						if(db!=null){
							db.close();
						}
					}
				};
				
			}.start();
		}
		
	}
	/**
	 * 获取所有未同步的记录，并删除超出上限的旧记录
	 */
	public synchronized HashMap<String, JSONObject> getAllRecords(String []table){
		// A null table array returns null, while an empty array returns an empty map without any
		// query.
		if(table==null){
			return null;
		}
		HashMap<String, JSONObject> records = new HashMap<String, JSONObject>();
		SQLiteDatabase db = null;
		PayDbHelper helper = new PayDbHelper(context);
		Cursor cursor = null;
		try{
			db = helper.getWritableDatabase();
			for(String tableName : table){
				cursor = db.rawQuery("SELECT * FROM "+tableName, null);
				int delId[] = null;
				if(cursor!=null&&cursor.moveToFirst()){
					// no is the count of rows over the cap. With 205 rows, no is 5, delId gets 5
					// slots, and the first five rows visited have their _id collected. At or below
					// the cap, no is zero or negative, delId stays null and i<no never holds.
					int no = cursor.getCount()-PAY_TABLE_MAXCOUNTS;
					if(no>0){
						delId = new int[no];
					}
					int i=0;
					do{
						// Column 0 is read as _id, column 1 as the JSON text and column 2 as the
						// flag, so the table must keep that column order. A row that fails to
						// parse throws, which ends the scan of every remaining table, and the
						// catch below swallows the exception.
						JSONObject json = new JSONObject(cursor.getString(1));
						int pending = cursor.getInt(2);
						if(pending==0){
							// Only rows with flag 0 are returned, keyed for example "pay#17". A
							// row can be both returned and deleted in the same call.
							records.put(tableName+"#"+cursor.getString(0), json);
						}
						if(i<no){
							delId[i]=cursor.getInt(0);
						}
						i++;
					}while(cursor.moveToNext());
				}
				if(delId!=null&&delId.length>0){
					// Builds one IN list, so ids 3, 4 and 5 give "DELETE FROM t WHERE _id IN
					// (3,4,5)".
					String delSql = "DELETE FROM "+tableName+" WHERE _id IN ("+delId[0];
					for(int i=1;i<delId.length;i++){
						delSql += ","+delId[i];
					}
					delSql += ")";
					db.execSQL(delSql);
				}				
			}
		}catch(Exception e){
			
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		
		return records;
	}
	
	/**
	 * For each table, collects the ids of every key that starts with the table name plus "#" and
	 * marks them all in a single UPDATE. A null or empty map returns early.
	 */
	public void updateSyncRecords(HashMap<String, JSONObject> records, String []table){
		if(records==null||records.isEmpty()){
			return;
		}
		SQLiteDatabase db = null;
		PayDbHelper helper = new PayDbHelper(context);
		try{
			db = helper.getWritableDatabase();
			for(String tableName : table){
				String syncSql = null;
				for(String key : records.keySet()){
					// The "#" in the prefix keeps table "pay" from claiming keys that belong to a
					// table named "pay2".
					if(!key.startsWith(tableName+"#")){
						continue;
					}
					String id = key.substring(tableName.length()+1);
					// Keys "pay#3" and "pay#8" yield "UPDATE pay SET sync=1 WHERE _id IN (3,8",
					// and the bracket is closed below. The order of ids follows HashMap iteration.
					syncSql = (syncSql==null ? "UPDATE "+tableName+" SET sync=1 WHERE _id IN (" : syncSql+",") + id;
				}
				// A table with no matching key sends no statement.
				if(syncSql!=null){
					db.execSQL(syncSql+")");
				}
			}
		}catch(Exception e){
			
		}finally{
			if(db!=null){
				db.close();
			}
		}
	}

}
