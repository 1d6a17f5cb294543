/*
 * Keeps a local SQLite queue of purchase records, one row per record, so they can be sent again
 * later. Rows are written through insertData and read back all at once by getDataResquest as lists
 * of strings in column order. They are removed one by one with clearCurrentData or all together
 * with clearData. The resend callback deletes rows through the shared instance from getInstance.
 */
package com.alvelix.slauncher.reverify;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "DataAIP.db";
	public static final String TABLE_NAME = "TbIAP";
	public static final String COLUMN_NUMBER = "number";
	public static final String COLUMN_USERID = "userid";
	public static final String COLUMN_USERNAME = "username";
	public static final String COLUMN_GAMEID = "gameid";
	public static final String COLUMN_PARTNER = "partnerid";
	public static final String COLUMN_REFCODE = "refcode";
	public static final String COLUMN_SERVER = "serverid";
	public static final String COLUMN_APINAME = "apiname";
	public static final String COLUMN_DATA = "data";
	public static final String COLUMN_SIGN = "sign";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Shared helper created on the first getInstance call; it keeps the Context from that call,
	 * and later contexts are ignored.
	 */
	private static DBHelper instance = null;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static DBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DBHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The number column is the auto-incremented key that identifies a queued record; no other
		// column is declared NOT NULL.
		db.execSQL("CREATE TABLE " + TABLE_NAME + "(" + COLUMN_NUMBER
				+ " INTEGER PRIMARY KEY AUTOINCREMENT " + "NOT NULL, "
				+ COLUMN_USERID + " INTEGER, " + COLUMN_USERNAME + " TEXT, "
				+ COLUMN_GAMEID + " INTEGER, " + COLUMN_PARTNER + " INTEGER, "
				+ COLUMN_REFCODE + " INTEGER, " + COLUMN_SERVER + " INTEGER, "
				+ COLUMN_APINAME + " TEXT, " + COLUMN_DATA + " TEXT, "
				+ COLUMN_SIGN + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Moving to a new schema version drops the table, so any records still queued are lost.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	/**
	 * Returns true whether or not the insert succeeded, because the result of db.insert is not
	 * checked.
	 */
	public boolean insertData(int userid, String userName, int gameid,
			int partnerid, int refcode, int serverid, String apiName,
			String strData, String sign) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_USERID, userid);
		contentValues.put(COLUMN_USERNAME, userName);
		contentValues.put(COLUMN_GAMEID, gameid);
		contentValues.put(COLUMN_PARTNER, partnerid);
		contentValues.put(COLUMN_REFCODE, refcode);
		contentValues.put(COLUMN_SERVER, serverid);
		contentValues.put(COLUMN_APINAME, apiName);
		contentValues.put(COLUMN_DATA, strData);
		contentValues.put(COLUMN_SIGN, sign);
		db.insert(TABLE_NAME, null, contentValues);

		return true;
	}

	/**
	 * Stores the fields of data as a new row and returns that row's number, which clearCurrentData
	 * later needs to remove it.
	 */
	public int insertData(RecreateDataPurchase data) {
		int userid = data.getUserId();
		String userName = data.getUserName();
		int gameid = data.getGameId();
		int partnerid = data.getPartnerId();
		int refcode = data.getRefcode();
		int serverid = data.getServerId();
		String apiName = data.getApiName();
		String strData = data.getData();
		String sign = data.getSign();
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_USERID, userid);
		contentValues.put(COLUMN_USERNAME, userName);
		contentValues.put(COLUMN_GAMEID, gameid);
		contentValues.put(COLUMN_PARTNER, partnerid);
		contentValues.put(COLUMN_REFCODE, refcode);
		contentValues.put(COLUMN_SERVER, serverid);
		contentValues.put(COLUMN_APINAME, apiName);
		contentValues.put(COLUMN_DATA, strData);
		contentValues.put(COLUMN_SIGN, sign);
		db.insert(TABLE_NAME, null, contentValues);

		// the last row holds the number of the record just inserted
		Cursor res = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
		res.moveToLast();
		int number = res.getInt(res.getColumnIndex(COLUMN_NUMBER));

		return number;
	}

	public boolean clearData() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NAME, null, null);
		return true;
	}

	/**
	 * Deletes the row whose number matches; an unknown number deletes nothing and still returns
	 * true.
	 */
	public boolean clearCurrentData(int number) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NAME, COLUMN_NUMBER + "=" + number, null);
		return true;
	}

	/**
	 * Builds one list of ten strings per row, in the order number, userid, username, gameid,
	 * partnerid, refcode, serverid, apiname, data, sign. RequestVerifyWhenOpenApp reads the fields
	 * by these positions, so the order must not change.
	 */
	public List<List<String>> getDataResquest() {
		List<List<String>> listData = new ArrayList<List<String>>();

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
		// On an empty table moveToFirst fails and isAfterLast is already true, so an empty list is
		// returned.
		res.moveToFirst();
		while (!res.isAfterLast()) {

			List<String> rowData = new ArrayList<String>();
			// Integer columns are turned into decimal strings so that Integer.parseInt can read
			// them back.
			rowData.add("" + res.getInt(res.getColumnIndex(COLUMN_NUMBER)));
			rowData.add("" + res.getInt(res.getColumnIndex(COLUMN_USERID)));
			rowData.add(res.getString(res.getColumnIndex(COLUMN_USERNAME)));
			rowData.add("" + res.getInt(res.getColumnIndex(COLUMN_GAMEID)));
			rowData.add("" + res.getInt(res.getColumnIndex(COLUMN_PARTNER)));
			rowData.add("" + res.getInt(res.getColumnIndex(COLUMN_REFCODE)));
			rowData.add("" + res.getInt(res.getColumnIndex(COLUMN_SERVER)));
			rowData.add(res.getString(res.getColumnIndex(COLUMN_APINAME)));
			rowData.add(res.getString(res.getColumnIndex(COLUMN_DATA)));
			rowData.add(res.getString(res.getColumnIndex(COLUMN_SIGN)));
			listData.add(rowData);
			res.moveToNext();
		}
		return listData;
	}
}
