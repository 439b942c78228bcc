/*
 * Wraps an SQLite database named "SDT" that holds a four-level place hierarchy: states, districts
 * under states, talukas under districts and cities under talukas. The levels are linked only by id
 * columns, with no foreign-key constraints. The nested helper creates the four tables on first use
 * and drops and recreates them on a version change. Callers must call open() before any insert,
 * update, delete or query, since each one uses the db field that open() sets, and close() releases
 * it. Every query returns a cursor already moved to its first row.
 */
package com.torrinor.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBCityAdaptor
{
	private static final String TAG = "DBAdapter";

	/**
	 * Raising this value makes the helper's onUpgrade run on databases created with the older
	 * value.
	 */
	private static final String DATABASE_NAME = "SDT";
	private static final int DATABASE_VERSION = 1;
	
	private static final String TABLE_NAME_1 = "Taluka_Table";
	private static final String TABLE_NAME_2 = "District_Table";
	private static final String TABLE_NAME_3 = "State_Table";
	private static final String TABLE_NAME_4 = "City_Table";


	private static final String TABLE_CREATE_1 =
			"create table if not exists " + TABLE_NAME_1 + " (taluka_id integer primary key "
									+ ", dist_id integer,taluka_name text);";

	private static final String TABLE_CREATE_2 =
			"create table if not exists " + TABLE_NAME_2 + " (dist_id integer primary key "
									+ ", state_id integer,dist_name text);";

	private static final String TABLE_CREATE_3 =
			"create table if not exists " + TABLE_NAME_3 + " (state_id integer primary key"
									+ ",state_name text);";

	private static final String TABLE_CREATE_4 =
			"create table if not exists " + TABLE_NAME_4 + " (city_id integer primary key "
									+ ", taluka_id integer,city_name text);";

	private final Context context;

	private DatabaseHelper DBHelper;
	/**
	 * Null until open() runs. If a method is called before that, the insert, update and delete
	 * methods catch the failure and return 0, while the query methods throw.
	 */
	private SQLiteDatabase db;

	public DBCityAdaptor(Context ctx)
	{
		this.context = ctx;

		DBHelper = new
				DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			Log.i("Table Create ","Table Create Success");
			db.execSQL(TABLE_CREATE_1);
			Log.i("Table CReated : ","DB Created 1 : "+db.getPath());
			db.execSQL(TABLE_CREATE_2);
			Log.i("Table CReated : ","DB Created 2 : "+db.getPath());
			db.execSQL(TABLE_CREATE_3);
			Log.i("Table CReated : ","DB Created 3 : "+db.getPath());
			Log.i("Table Create ","Table Create Success");
			db.execSQL(TABLE_CREATE_4);
			Log.i("Table CReated : ","DB Created 4 : "+db.getPath());
			Log.i("Table Create ","Table Create Success");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// Drops all four tables before onCreate rebuilds them from the create constants, so no
			// rows carry over to the new version.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_1);
			db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_2);
			db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME_3);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_4);
			onCreate(db);
		}
	}    

	//---opens the database---
	public DBCityAdaptor open() throws SQLException
	{
		db = DBHelper.getWritableDatabase();		
		Log.i("IN Open DB ::: ","here is the DB "+db.getPath());
		return this;
	}

	//---closes the database---    
	public void close() 
	{
		// Closing the helper closes the database that open() returned, and db still refers to that
		// closed instance, so open() must be called again before further use.
		DBHelper.close();
	}     

	//---inserts a state into the database---
	public long insertState(long state_id, String  state_name) 
	{
		// The name is dereferenced here, outside the try block, so a null state_name throws a
		// NullPointerException to the caller instead of returning 0. insertDist, insertTaluka,
		// insertCity and updateState do the same.
		Log.i("state_id",String.valueOf(state_id));
		Log.i("state_name",state_name.toString());
		long rtn = 0;
		try {
			ContentValues initialValues = new ContentValues();
			initialValues.put("state_id", state_id);
			initialValues.put("state_name", state_name);
			// SQLiteDatabase.insert returns -1 when the row is rejected, for example for a
			// duplicate state_id primary key. A return of 0 here means an exception was caught.
			rtn = db.insert(TABLE_NAME_3, null, initialValues);
		}catch (Exception e)
		{
			Log.e("ADA","gthy");
		}
		return rtn;
	}

	public long insertDist(long dist_id, String dist_name, long state_id) 
	{
		Log.i("dist_id",String.valueOf(dist_id));
		Log.i("dist_name",dist_name.toString());
		long rtn = 0;
		try {
			ContentValues initialValues = new ContentValues();
			initialValues.put("dist_id", dist_id);
			initialValues.put("dist_name", dist_name);
			initialValues.put("state_id", state_id);
			rtn = db.insert(TABLE_NAME_2, null, initialValues);
		}catch (Exception e)
		{
			Log.e("ADA","gthy");
		}
		return rtn;
	}
	public long insertTaluka(long taluka_id, String taluka_name, long dist_id) 
	{
		Log.i("taluka_id",String.valueOf(taluka_id));
		Log.i("taluka_name",taluka_name.toString());
		long rtn = 0;
		try 
		{
			ContentValues initialValues = new ContentValues();
			initialValues.put("taluka_id", taluka_id);
			initialValues.put("taluka_name", taluka_name);
			initialValues.put("dist_id", dist_id);
			rtn = db.insert(TABLE_NAME_1, null, initialValues);
		}catch (Exception e)
		{
			Log.e("ADA","gthy");
		}
		return rtn;
	}

	public long insertCity(long city_id, String city_name, long taluka_id) 
	{
		Log.i("city_id",String.valueOf(city_id));
		Log.i("city_name",city_name.toString());
		long rtn = 0;
		try 
		{
			ContentValues initialValues = new ContentValues();
			initialValues.put("city_id", city_id);
			initialValues.put("city_name", city_name);
			initialValues.put("taluka_id", taluka_id);
			rtn = db.insert(TABLE_NAME_4, null, initialValues);
		}catch (Exception e)
		{
			Log.e("ADA","gthy");
		}
		return rtn;
	}

	public long updateState(long state_id, String  state_name) 
	{
		Log.i("state_id",String.valueOf(state_id));
		Log.i("state_name",state_name.toString());
		long rtn = 0;
		try
		{
			ContentValues initialValues = new ContentValues();
			initialValues.put("state_id", state_id);

			initialValues.put("state_name", state_name);
			// Returns the number of rows changed. Because state_id is the primary key, that is 1
			// when the state exists and 0 when it does not, and in the second case no row is
			// inserted.
			rtn = db.update(TABLE_NAME_3, initialValues, "state_id = ?", new String[] { String.valueOf(state_id) });
		}catch (Exception e)
		{
			Log.e("ADA","gthy");
		}
		return rtn;
	}

	public long updateCity(long city_id, long taluka_id) 
	{
		Log.i("city_id",String.valueOf(city_id));
		long rtn = 0;
		try 
		{
			ContentValues initialValues = new ContentValues();
			initialValues.put("city_id", city_id);
			initialValues.put("taluka_id", taluka_id);
			// Only taluka_id actually changes, which moves the city under another taluka. city_id
			// is written back with the same value it is matched on.
			rtn = db.update(TABLE_NAME_4, initialValues, "city_id = ?", new String[] { String.valueOf(city_id) });
		}catch (Exception e)
		{
			Log.e("ADA","gthy");
		}
		return rtn;
	}

	//---deletes all states with an id greater than the given one---
	public long del(long state_id) 
	{
		long rtn = 0;
		try 
		{
			ContentValues initialValues = new ContentValues();
			initialValues.put("state_id", state_id);

			// Example: del(5) removes states 6, 7 and upward and keeps 1 to 5, and the return
			// value is the number of rows removed. Districts that point at removed states stay in
			// place.
			rtn = db.delete(TABLE_NAME_3, "state_id > ? ", new String[] { String.valueOf(state_id) });
		}catch (Exception e)
		{
			Log.e("ADA","gthy");
		}
		return rtn;
	}

	public Cursor getState() throws SQLException 
	{
		Log.i("cursorrrr of getState", "getState");
		// DISTINCT changes nothing here, because all columns, including the primary key, are
		// selected and each row is already unique. Rows come back sorted by state_name.
		Cursor mCursor =
		db.query(true, TABLE_NAME_3, null, 
						 null, 
						 null, 
						 null, 
						 null, 
						 "state_name"+" Asc", 
						 null);
		// On an empty result moveToFirst returns false and the cursor has no row to read, so
		// callers must check before reading. The caller owns the returned cursor and must close
		// it. Every query method below follows this same pattern.
		if (mCursor != null) 
		{
			mCursor.moveToFirst();
		}
		Log.i("CURSORRRR OF GETSTATE--->", "getState");
		return mCursor;
	}

	public Cursor getState(String id) throws SQLException 
	{
		Log.i("cursorrrr of getState", "getState");
		Cursor mCursor =
		db.query(true, TABLE_NAME_3, null, 
								"state_id = ?", 
						 new String[] { id },
						 null, 
						 null, 
						 null, 
						 null);
		if (mCursor != null) 
		{
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of getState", "getState");
		return mCursor;
	}

	public Cursor getStateId(String name) throws SQLException 
	{
		Log.i("cursorrrr of getState", "getState");
		Cursor mCursor =
		db.query(true, TABLE_NAME_3, null, 
							   "state_name = ?", 
						new String[] { name }, 
						null, 
						null, 
						null, 
						null);
		if (mCursor != null) 
		{
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of getState", "getState");
		return mCursor;
	}

	public Cursor getDist() throws SQLException 
	{
		Log.i("cursorrrr of getDist", "getDist");
		Cursor mCursor =
		db.query(true, TABLE_NAME_2, null, 
						 null, 
						 null, 
						 null, 
						 null, 
						 null, 
						 null);
		if (mCursor != null) 
		{
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of getDist", "getDist");
		return mCursor;
	}

	public Cursor getDistName(String id) throws SQLException 
	{
		Log.i("cursorrrr of getDist", "getDist");
		Cursor mCursor =
		db.query(true,TABLE_NAME_2, null, 
								  "dist_id = ? ", 
						   new String[] { id },
						   null, 
						   null, 
						   null, 
						   null);
		if (mCursor != null) 
		{
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of getDist", "getDist");
		return mCursor;
	}
	public Cursor getTalukaName(String id) throws SQLException 
	{
		Log.i("cursorrrr of getDist", "getDist");
		Cursor mCursor =
		db.query(true,TABLE_NAME_1, null, 
								  "taluka_id = ? ", 
						   new String[] { id },
						   null, 
						   null, 
						   null, 
						   null);
		if (mCursor != null) 
		{
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of getTAluka", "getDist");
		return mCursor;
	}

	public Cursor getDistId(String statename, String distname) throws SQLException 
	{
		Log.i("cursorrrr of getDist", "getDist");
		// The subquery picks a state_id by name. If several states share that name, SQLite
		// compares against the first row the subquery returns, so the districts of only one of
		// those states can match.
		String  query = "Select dist_id from District_Table where dist_name = ?" +
				" and state_id = (select state_id from State_Table where state_name = ?)";
		// String.valueOf turns a null name into the text "null", which is bound and matched
		// literally instead of failing.
		Cursor mCursor = db.rawQuery(query, new String[] { String.valueOf(distname), String.valueOf(statename) });
		if (mCursor != null) 
		{
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of getDist", "getDist");
		return mCursor;
	}

	public Cursor getTaluka() throws SQLException 
	{
		Log.i("cursorrrr of getTaluka", "getTaluka");
		Cursor mCursor =
		db.query(true, TABLE_NAME_1, null, 
							   null, 
						null, 
						null, 
						null, 
						null, 
						null);
		if (mCursor != null) 
		{
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of getTaluka", "getTaluka");
		return mCursor;
	}

	public Cursor getCity() throws SQLException 
	{
		Log.i("cursorrrr of getCity", "getCity");
		Cursor mCursor =
		db.query(true, TABLE_NAME_4, null, 
						 null, 
						 null, 
						 null, 
						 null, 
						 null, 
						 null);
		if (mCursor != null) 
		{
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of getCity", "getCity");
		return mCursor;
	}

	public Cursor getDist (long id) throws SQLException 
	{
		Log.i("CURSOR FOR GETTING DISTICT LIST...", "getDist");
		// Excludes any district whose dist_id equals its state_id. For id 3, a row with dist_id 3
		// and state_id 3 is dropped, while dist_id 7 under state 3 is kept. The id is a long, so
		// concatenating it into the SQL adds only digits and possibly a minus sign.
		String query = "select * from District_Table where state_id = "+id
		+" and dist_id <> state_id order by dist_name asc";
		Log.i("query",query);
		Cursor mCursor = db.rawQuery(query,null);
		if (mCursor != null) 
		{
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of getDist", "getDist");
		return mCursor;
	} 

	public Cursor getTaluka(long id) throws SQLException 
	{
		System.out.print("CURSOR IN GETTALUKA\nSELECTED ID="+id);
		String TempStmt="select * from "+TABLE_NAME_1+" where dist_id ="+id+" order by taluka_name asc";
		Log.i("query",TempStmt);
		  Cursor mCursor = db.rawQuery(TempStmt,null);
		if (mCursor != null) 
		{
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of getTaluka", "getTaluka");
		return mCursor;
	}     

	public Cursor getCity(long id) throws SQLException 
	{
		Log.i("cursorrrr of getCity", "ggetCity");
		Cursor mCursor =
		db.query(true, TABLE_NAME_4, null, 
							"taluka_id = ?", 
					 new String[] { String.valueOf(id) }, 
					 null, 
					 null, 
					 "city_name"+" Asc", 
					 null);
		if (mCursor != null) 
		{
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of getTaluka", "getTaluka");
		return mCursor;
	}


	public Cursor getCityCount() throws SQLException 
	{
		Log.i("cursorrrr of getCity", "ggetCity");
		// No count is computed here. The cursor holds every City_Table row, the same rows
		// getCity() returns, so its getCount() gives the number of cities.
		Cursor mCursor =
		db.query(true, TABLE_NAME_4, null, 
						 null, 
						 null, 
						 null, 
						 null, 
						 null, 
						 null);
		if (mCursor != null) 
		{
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of getTaluka", "getTaluka");
		return mCursor;
	}      

}
