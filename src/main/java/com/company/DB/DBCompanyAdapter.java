/*
 * Wraps a SQLite database holding a company table and a drug-information table, both created
 * through an inner SQLiteOpenHelper. Callers must call open() before any insert or query, since
 * those use the db field it sets, and close() afterwards. insertDB maps a row of jxl cells onto
 * company columns by position, and getAllCompanyData reads one company back as a flat list of
 * strings in the same column order.
 */
package com.company.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import jxl.Cell;

public class DBCompanyAdapter {
	private static final String TAG = "DBAdapter"; //used for logging database version changes

	private static final String TABLE_NAME_1 = "CompanyList";//Name of 1st Table

	/**
	 * ComId autoincrements, but insertDB supplies it explicitly from the first cell, so ids follow
	 * the source rows; the column is spelled CampanyName and every insert and query must use that
	 * spelling.
	 */
	private static final String TABLE_CREATE_1 = "create table if not exists " +
			TABLE_NAME_1 + 
			"(ComId integer primary key autoincrement ," +
			"SrNo integer ,"+
			"CampanyName  text ,"+
			"CompanyShortName  text ,"+
			"Address  text ,"+
			"Pincode integer ,"+
			"PhoneNo1 integer ,"+
			"PhoneNo2 integer ,"+
			"Fax integer ,"+
			"MobileNo1 integer ,"+
			"MobileNo2  integer ,"+
			"MobileNo3  integer ,"+
			"EmailId text , "+
			"Website text , "+
			"companytype text );";


	private static final String TABLE_NAME_2 = "Drug_Information_Table_2";//Name of 2nd Table

	private static final String TABLE_CREATE_2 = "create table if not exists " +
			TABLE_NAME_2 + 
			" (id integer primary key autoincrement ," +
			"component_name text , "+
			"information text , "+
			"indications text , "+
			"dosages text , "+
			"contra_indications text,"+
			"special_precautions text,"+
			"side_effects  text , "+
			"drug_interactions text , "+
			"adverse_reactions text,"+
			"sub_topic text , "+
			"topic text );";

	/**
	 * Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade on the next open.
	 */
	private static final String DATABASE_NAME = "DrugCompanyList"; //this is the name of our database
	private static final int DATABASE_VERSION = 1; //this is the version number

	private Context mContext;
	private SQLiteDatabase db;
	private DBHelper dbhelper;

	public DBCompanyAdapter(Context ctx) {
		this.mContext = ctx;
		dbhelper = new DBHelper(mContext, DATABASE_NAME,null, DATABASE_VERSION);
	}
	public class DBHelper extends SQLiteOpenHelper {
		public DBHelper(Context context, String name,SQLiteDatabase.CursorFactory factory, int version) {
			// The factory argument is ignored and null is passed, so the default cursor factory is
			// used.
			super(context, name, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(TABLE_CREATE_1);
			Log.i("Table CReated : ", "DB Created 1 : "+
					db.getPath());


			db.execSQL(TABLE_CREATE_2);
			Log.i("Table CReated : ", "DB Created 2 : "+
					db.getPath());


		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");

			// Re-running onCreate only adds missing tables, because both statements use create
			// table if not exists; existing rows are kept.
			onCreate(db);
		}
	}

	//---opens the database---
	public DBCompanyAdapter open() throws SQLException 
	{
		// getWritableDatabase creates the file and calls onCreate on first use, and throws
		// SQLiteException if the database cannot be opened.
		db = dbhelper.getWritableDatabase();
		Log.i("IN Open DB ::: ", "here is the DB "+db.getPath());

		return this;
	}

	//---closes the database---    
	public void close() 
	{
		dbhelper.close();
	}




	//---insert a drug into the database---
	public long insertDRUG_1Lk(int SrNo,String medicine_name,String company_name,String medicine_type,String component_1)
			throws SQLException 
	{
		Log.i("in insertDrug", "Drug");
		ContentValues initialvalues = new ContentValues();
		initialvalues.put("SrNo", SrNo);	
		initialvalues.put("medicine_name", medicine_name);
		initialvalues.put("company_name", company_name);
		initialvalues.put("medicine_type", medicine_type);	
		initialvalues.put("component_1", component_1);

		// db.insert returns the new row id, or -1 if the insert fails.
		long ret = db.insert(TABLE_NAME_1, null, initialvalues);  
		Log.i("in insertDrug", "Drug");

		return ret;
	}





	//---insert a Company data into the database---
	public long insertDB(ArrayList<Cell> cell) 
	{
		// The list must hold at least 15 cells; cell i goes to the column at position i of
		// TABLE_CREATE_1, stored as the cell's text content, and a shorter list throws
		// IndexOutOfBoundsException before anything is inserted.
		ContentValues initialvalues = new ContentValues();

		initialvalues.put("ComId", cell.get(0).getContents());
		initialvalues.put("SrNo", cell.get(1).getContents());			
		initialvalues.put("CampanyName", cell.get(2).getContents());
		initialvalues.put("CompanyShortName", cell.get(3).getContents());
		initialvalues.put("Address", cell.get(4).getContents());		
		initialvalues.put("Pincode", cell.get(5).getContents());
		initialvalues.put("PhoneNo1 ", cell.get(6).getContents());
		initialvalues.put("PhoneNo2 ", cell.get(7).getContents());
		initialvalues.put("Fax ", cell.get(8).getContents());
		initialvalues.put("MobileNo1 ", cell.get(9).getContents());
		initialvalues.put("MobileNo2 ", cell.get(10).getContents());
		initialvalues.put("MobileNo3 ", cell.get(11).getContents());
		initialvalues.put("EmailId ", cell.get(12).getContents());
		initialvalues.put("Website ", cell.get(13).getContents());
		initialvalues.put("companytype ", cell.get(14).getContents());

		long ret = db.insert(TABLE_NAME_1, null, initialvalues);  
		Log.i("in insertDrug", "Drug");

		return ret;
	}

	//---retrieves all the details of one company---
	public ArrayList<String> getAllCompanyData(int company_id) 
	{
		ArrayList<String> table1 = new ArrayList<String>();


		// A distinct query with a null column list returns all columns; the id is bound as a
		// string argument, so company_id 7 becomes selection ComId = ? with argument "7".
		Cursor c =db.query(true, TABLE_NAME_1, null,"ComId = ?",    
				new String[]{String.valueOf(company_id)}, null, null, null,    
				null);    

		// Each matching row appends 15 values in table column order, so index 0 is ComId and index
		// 2 the company name; with no match the list is empty.
		if ( c != null ) {    
			while (c.moveToNext()) {    
				table1.add(c.getString(c.getColumnIndex("ComId")));
				table1.add(c.getString(c.getColumnIndex("SrNo")));
				table1.add(c.getString(c.getColumnIndex("CampanyName")));
				table1.add(c.getString(c.getColumnIndex("CompanyShortName")));
				table1.add(c.getString(c.getColumnIndex("Address")));
				table1.add(c.getString(c.getColumnIndex("Pincode")));
				table1.add(c.getString(c.getColumnIndex("PhoneNo1")));
				table1.add(c.getString(c.getColumnIndex("PhoneNo2")));
				table1.add(c.getString(c.getColumnIndex("Fax")));
				table1.add(c.getString(c.getColumnIndex("MobileNo1")));
				table1.add(c.getString(c.getColumnIndex("MobileNo2")));
				table1.add(c.getString(c.getColumnIndex("MobileNo3")));
				table1.add(c.getString(c.getColumnIndex("EmailId")));
				table1.add(c.getString(c.getColumnIndex("Website")));
				table1.add(c.getString(c.getColumnIndex("companytype")));
			}    
			c.close();
		}   
		return table1;
	}
}
