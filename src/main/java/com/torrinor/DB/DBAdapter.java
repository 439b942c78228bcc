/*
 * Keeps one on-device SQLite database for a pharmacy app: drugs, companies, carts, registrations,
 * agencies, orders, appointments, prescriptions, licences and retailer lists, all behind a single
 * adapter object. The constructor only builds the nested DBHelper. open() must run before any
 * other method, because every read and write goes through the db field that open() sets. DBHelper
 * creates every table and the drug index the first time the file is opened. When DATABASE_VERSION
 * rises, it drops five tables and runs creation again. Readers return Cursors, often already moved
 * to the first row, or copy rows into model objects. Writers fill ContentValues and return the new
 * row id or the number of rows affected.
 */
package com.torrinor.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.app.appointment_pkg.Appointmentnt_pojo;
import com.app.appointment_pkg.DoctorPrescription;
import com.app.model.Regist;
import com.app.msg.to.OrderDataTO;
import com.galmenix.background.model.DownloadDrug;
import com.galmenix.background.model.DrugDataTo;
import com.galmenix.background.model.RetailerInformation;

import java.util.ArrayList;
import java.util.List;

import jxl.Cell;

/**
 * Class Name: DBAdapter provides all the Database tables and methods to access
 * database.
 */
public class DBAdapter {

	public static final String CREATE = "create table if not exist";

	/**
	 * Column names of Drug_Table_1. The insert and update helpers use them as ContentValues keys
	 * and the query builders use them in SQL, so keys and SQL always name the same columns.
	 */
	public static final String id = "id";
	public static final String medicine_name = "medicine_name";
	public static final String company_name = "company_name";
	public static final String medicine_type = "medicine_type";
	public static final String component_1 = "component_1";
	public static final String component_2 = "component_2";
	public static final String component_3 = "component_3";
	public static final String content_1 = "content_1";
	public static final String content_2 = "content_2";
	public static final String content_3 = "content_3";
	public static final String strip_quentity = "strip_quentity";
	public static final String rate = "rate";
	public static final String DealerRate = "DealerRate";

	// Constants for Logging
	private static final String TAG = "DBAdapter";
	/**
	 * Raising this number makes DBHelper.onUpgrade run on the next open. That drops the five
	 * tables it lists and recreates them empty, while the other tables keep their rows.
	 */
	private static final int DATABASE_VERSION = 111;
	/**
	 * Name of the main drug table. TABLE_CREATE_1 and the index statement in onCreate spell the
	 * same name out literally, so all three must change together.
	 */
	private static final String Drug_Table = "Drug_Table_1";
	/**
	 * Every line of one prescription carries the same p_id, so getPrescriptionsDetails can fetch
	 * them together. Pdatee holds the date as text. This table is dropped and rebuilt empty on
	 * each version upgrade.
	 */
	private static final String TABLE_PRESCRIPTION = "create table if not exists DOCTOR_PRESCRIPTION(id integer primary key autoincrement ,p_id integer , patientName text, Diagosis text, Tratment text, Dose text, Pdatee text );";
	/**
	 * Every appointment column except id is text, including age and Date, so any comparison on
	 * them is textual. The table is dropped and rebuilt empty on upgrade.
	 */
	private static final String TABLE_DOCKAPPOINTMENT = "create table if not exists DOCTORAPPOINTMENT(id integer primary key autoincrement ,pincode text ,DoctorName text,P_fame text ,P_lName text ,P_MObile text ,Gender text,Problem_type text,age text,Problem text ,Date text );";
	/**
	 * Fixed website tag that getAllUnprocessedPurchaseOrders copies into every OrderDataTO it
	 * builds.
	 */
	private static final String WEBSITE_EZEEDRUG = "ezeedrug";

	/**
	 * Drug monograph table, looked up by component_name in getDrugInformation(String).
	 */
	private static final String DRUG_INFORMATION_TABLE_2 = "Drug_Information_Table_2";

	// Create table
	private static final String TABLE_CREATE_1 = "create table if not exists Drug_Table_1(id integer primary key autoincrement ,medicine_name text ,company_name text ,medicine_type text ,component_1 text ,component_2 text,component_3 text,content_1 text,content_2 text,content_3 text,strip_quentity text ,rate text ,DealerRate text);";

	/**
	 * One row per component, with free-text sections for its information, dosage, precautions,
	 * side effects and interactions.
	 */
	private static final String TABLE_CREATE_2 = "create table if not exists Drug_Information_Table_2 (id integer primary key autoincrement ,component_name text , information text , indications text , dosages text , contra_indications text,special_precautions text,side_effects  text , drug_interactions text , adverse_reactions text,sub_topic text , topic text );";
	/**
	 * Cart rows point at a drug through item_id and carry a type letter, so one table holds
	 * several lists. The joins in getMyCart and getDrugsForPurchaseAndExpiryOrder pick one list by
	 * type. No unique constraint exists, so the same item can be added twice.
	 */
	private static final String TABLE_CREATE_3 = "create table if not exists Cart_Table (id integer primary key autoincrement , item_id integer  ,item_name text ,date text , type text);";
	/**
	 * Profile table. Its update methods pass no where clause, so each update rewrites every row.
	 * user_mobile_no, landlineno, reference_mobile_no, pincode and passcode are declared integer,
	 * so SQLite's type affinity stores numeric text written to them as integers.
	 */
	private static final String TABLE_CREATE_4 = "create table if not exists Registration_Table(id integer primary key autoincrement , registration_date text ,app_user_type text ,first_name text ,last_name text ,firm_name text , Qualification text ,Specialisation text ,fevourite_DoctorMedical text ,user_mobile_no integer ,landlineno integer ,reference_mobile_no integer ,type text ,address text ,pincode integer ,emailid text ,password text ,passcode integer ,latitude text ,longitude text,category text,state text ,village text ,district text ,Taluka text ,drug_licence_no_20 text,drug_licence_no_21 text,vat_tin_no text,food_licence text,homiopathic_licence text,schedule_licence text,pan_card text,lbt_no text,cst_no text,doctor_reference_no text,shopact_licence text,drug_licence_no_20_date text,drug_licence_no_21_date text,vat_tin_no_date text,food_licence_date text,homiopathic_licence_date text,schedule_licence_date text,pan_card_date text,lbt_no_date text,cst_no_date text,doctor_reference_no_date text,shopact_licence_date text,field1 text,field2 text,field3 text, field4 text );";
	/**
	 * firm_name and mobile_no are both unique. Inserting an agency that repeats either one makes
	 * db.insert return -1. The update, read and delete methods find agencies by firm_name.
	 */
	private static final String TABLE_CREATE_5 = "create table if not exists AgencyRegistration_Table(id integer primary key autoincrement , first_name text , last_name text , firm_name text unique , mobile_no integer unique ,emailid text , REG_TYPE text ,field_3 integer , field_4 text ,field_5 text ,field_6 integer ,field_7 text, field_8 text,field_9 text, field_10 text );";
	/**
	 * One row per ordered drug, and the rows of one order share an orderno. item_id is joined to
	 * the drug table id in getPurchaseOrder.
	 */
	private static final String TABLE_CREATE_6 = "create table if not exists PurchaseOrder_Table(id integer primary key autoincrement , item_id integer , rate text , packing text, quentity integer , agency text ,orderno integer,date text,field1 text,field2 text,field3 integer , field4 text ,field_5 text ,field_6 integer ,field_7 text, field_8 text,field_9 text, field_10 text );";
	/**
	 * One row per expiring batch. The rows of one report share a reportno, which getExpiryDtl
	 * groups on and getExpiryDetails(String) filters on.
	 */
	private static final String TABLE_CREATE_7 = "create table if not exists ExpiryReport_Table(id integer primary key autoincrement , item_id integer , batchno text , expirydate text, quentity integer ,agency text,reportno integer, field_1 text , field_2 text,field_3 integer , field_4 text ,field_5 text ,field_6 integer ,field_7 text, field_8 text,field_9 text, field_10 text );";

	/**
	 * Order lines that name the item as text instead of pointing at a drug id. Lines are grouped
	 * by orderno.
	 */
	private static final String TABLE_CREATE_8 = "create table if not exists GeneralOrder_Table(id integer primary key autoincrement , item_name text , packing text, quentity integer , agency text ,orderno integer,date text,field_2 text,field_3 integer , field_4 text ,field_5 text ,field_6 integer ,field_7 text, field_8 text,field_9 text, field_10 text );";

	/**
	 * Account data read as a single row: getUserName and getPassword return the values of the
	 * first row. updateUserAccountDetails writes every row.
	 */
	private static final String TABLE_CREATE_9 = "create table if not exists UserAccount(id integer primary key autoincrement , name text , emailid text , username text , password text , myct_status  text , open_fire_status  text , field_4 text ,field_5 text ,field_6 integer ,field_7 text, field_8 text,field_9 text, field_10 text );";
	/**
	 * Received order lines. insertReceivedOrder stores the receive date in field1.
	 * getReceivedOrder(String) joins item_name to the drug id, so the drug id must be stored there
	 * for the join to find a drug.
	 */
	private static final String TABLE_CREATE_10 = "create table if not exists ReceivedOrderData(id integer primary key autoincrement , order_no integer , senderid text , agencyid text ,item_name text , qty integer , packing text , field1 text , field_2 text,field_3 integer , field_4 text ,field_5 text ,field_6 integer ,field_7 text, field_8 text,field_9 text, field_10 text );";
	/**
	 * Outgoing order queue. Rows whose order_receiver_flag is the text 'false' count as
	 * unprocessed, and updateProcessedPurchaseOrder sets both flags to the text 'true'.
	 */
	private static final String TABLE_CREATE_11 = "create table if not exists RemainedPurchaseOrder(id integer primary key autoincrement , orderno integer ,order_receiver text,order_sender text,order_receiver_flag text , order_to_server_flag text , order_details text field_8 text,field_9 text, field_10 text );";
	/**
	 * image holds whatever path string insertPriescreptionPhoto is given, not the picture bytes.
	 * Dropped and rebuilt empty on upgrade.
	 */
	private static final String TABLE_CREATE_12 = "create table if not exists priscreption_photo(id integer primary key autoincrement , name text,image text,description text,field_9 text,field_10 text );";

	/**
	 * The key column is called rowid and declared integer primary key, which makes it an alias of
	 * SQLite's built-in row id. insertInOrderData writes both flags as 'false' and orderstatus as
	 * 'ACTIVE'.
	 */
	private static final String TABLE_CREATE_13 = "create table if not exists InOrderData(rowid integer primary key autoincrement , orderno integer,order_receiver text,order_sender text,order_receiver_flag text,order_to_server_flag text, order_details text,orderstatus text);";

	/**
	 * ComId is the key that drug rows refer to: the join queries compare Drug_Table_1.company_name
	 * with ComId. ComId is often supplied from downloaded data or spreadsheet cells rather than
	 * generated.
	 */
	private static final String TABLE_CREATE_14 = "create table if not exists DrugCompany(ComId integer primary key autoincrement ,SrNo integer ,company_name  text ,CompanyShortName  text ,Address  text ,Pincode integer ,PhoneNo1 integer ,PhoneNo2 integer ,Fax integer ,MobileNo1 integer ,MobileNo2  integer ,MobileNo3  integer ,EmailId text , Website text , companytype text );";
	/**
	 * Dealer rows per drug. updateDrugDealer finds rows by DrugId.
	 */
	private static final String TABLE_CREATE_15 = "create table if not exists DrugDealer (id integer primary key autoincrement ,DrugId  integer ,CompanyShortName  text ,Address  text ,MobileNo  integer ,District  text , Pincode integer );";
	/**
	 * DrugId is unique, so a drug appears in the store at most once and a repeated insertMyStore
	 * returns -1. CompanyId is joined to DrugCompany.ComId in getMyStoreDrugAndCompanyName.
	 */
	private static final String TABLE_CREATE_16 = "create table if not exists MyStore (id integer primary key autoincrement ,DrugId  integer unique  ,CompanyId  integer );";
	/**
	 * Holds the last drug update date. updateDrugUpdateDetails rewrites every row.
	 */
	private static final String TABLE_CREATE_17 = "create table if not exists DrugUpdateDetails ( id integer primary key autoincrement ,LastUpdate text );";
	/**
	 * Retailers and doctors share this table and are told apart by the integer Type column;
	 * getDoctorByPincode reads Type 2. Pincode and MobileNo are text.
	 */
	private static final String TABLE_CREATE_18 = "create table if not exists Retailer(Retailer_id integer primary key autoincrement ,FirstName text ,lastName text ,FirmName text ,MobileNo text ,Address text,Type integer,Pincode text,Latitude text ,Longitude text );";
	/**
	 * History rows written by insertHistory.
	 */
	private static final String TABLE_CREATE_19 = "create table if not exists RecentHistory(id integer primary key autoincrement , OrderId integer ,AgencyId integer ,Date text);";

	/**
	 * Licence rows keyed by L_ID. Dropped and rebuilt empty on upgrade.
	 */
	private static final String TABLE_CREATE_LICENSENO = "CREATE TABLE IF NOT EXISTS  LICENSE_STATUS (L_ID integer primary key autoincrement, TYPE_OF_USE text, USER_TYPE text,  PHONE_IMEI_NO text, LICENSEKEY text, WEBSTATUS text, FIELD1 text );";

	/**
	 * Holds only firm names. insertRetailers fills it, getDealer reads it and deletesRetailer
	 * clears it.
	 */
	private static final String TABLE_RETAILER_AND_DOCTOR = "create table if not exists RETAILER_AND_DOCTOR (ID integer primary key autoincrement,  FIRM_NAME text);";

	/**
	 * Products added by hand through insertIntoAddProduct. Dropped on upgrade.
	 */
	private static final String TABLE_CREATE_ADDPRODUCT = "create table if not exists ADD_PRODUCT (ID integer primary key autoincrement,  PRODUCT_NAME text, COMPANY_NAME text, DISTRIBUTOR_NAME text, MRP_OF_PRODUCT text, PACKADING text);";

	/**
	 * Built in the constructor. Yields the db instance in open() and closes it in close().
	 */
	private DBHelper dbhelper;
	// Variable to hold the database instance
	private SQLiteDatabase db;
	// Context of application who uses us.
	private Context mContext;
	/**
	 * File name of the database. Opening under a different name starts a new, empty file and
	 * leaves the old one in place.
	 */
	private static final String DATABASE_NAME = "DrugDataBase_1";

	/**
	 * Each table name constant must match the name used inside its create statement.
	 */
	private static final String TABLE_NAME_4 = "Registration_Table";
	private static final String TABLE_NAME_5 = "AgencyRegistration_Table";
	private static final String TABLE_NAME_6 = "PurchaseOrder_Table";
	private static final String TABLE_NAME_7 = "ExpiryReport_Table";
	private static final String TABLE_NAME_8 = "GeneralOrder_Table";
	private static final String TABLE_NAME_9 = "UserAccount";
	private static final String TABLE_NAME_10 = "ReceivedOrderData";
	private static final String TABLE_NAME_11 = "RemainedPurchaseOrder";
	private static final String TABLE_NAME_12 = "priscreption_photo";
	private static final String TABLE_NAME_13 = "InOrderData";
	private static final String TABLE_NAME_14 = "DrugCompany";
	private static final String TABLE_NAME_15 = "DrugDealer";
	private static final String TABLE_NAME_16 = "MyStore";
	private static final String TABLE_NAME_17 = "DrugUpdateDetails";
	public static final String TABLE_NAME_18 = "Retailer";
	private static final String TABLE_NAME_19 = "RecentHistory";

	private static final String Cart_Table = "Cart_Table ";

	/**
	 * Only builds the helper. No file is opened here, so db stays null until open() succeeds.
	 */
	public DBAdapter(Context context) {
		this.mContext = context;
		dbhelper = new DBHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Opens the database when other application use this method.
	 * 
	 * @throws SQLiteException
	 */
	public DBAdapter open() throws SQLiteException {
		try {
			// getWritableDatabase creates the file and runs onCreate on first use, or runs
			// onUpgrade when DATABASE_VERSION is above the version stored in the file.
			db = dbhelper.getWritableDatabase();
			System.out.println("Database Opened.!" + "\nDatabaseVersion:-" + db.getVersion());
		} catch (SQLException e) {
			// A failure is only logged. The adapter is still returned and db keeps its previous
			// value, which is null if open has never succeeded.
			Log.d("ERROR IN DATABSE OPEN METHOD", " " + e + " ");
		}
		// Returning the adapter lets callers write new DBAdapter(context).open() in one
		// expression.
		return this;
	}

	public void close() throws SQLiteException {
		// Closes the helper's database. The db field still refers to the closed instance, so
		// open() has to run again before any further call.
		dbhelper.close();
	}

	public long getRowCount() {
		// COUNT(*) always yields exactly one row, so simpleQueryForLong returns 0 for an empty
		// table instead of failing.
		String sql = "select COUNT(*) from " + Drug_Table;
		SQLiteStatement stmt = db.compileStatement(sql);
		return stmt.simpleQueryForLong();
	}

	/**
	 * Finds the row by the object's id string and writes id back unchanged along with the other
	 * columns. DealerRate is not touched. Returns the number of rows changed, which is 0 when no
	 * row has that id.
	 */
	public long updateDrugItem(DrugDataTo ddt) {
		ContentValues values = new ContentValues();
		values.put(id, ddt.getId());
		values.put(medicine_name, ddt.getMedicine_name());
		values.put(company_name, ddt.getCompany_name());
		values.put(medicine_type, ddt.getMedicine_type());
		values.put(component_1, ddt.getComponent_1());
		values.put(component_2, ddt.getComponent_2());
		values.put(component_3, ddt.getComponent_3());
		values.put(content_1, ddt.getContent_1());
		values.put(content_2, ddt.getContent_2());
		values.put(content_3, ddt.getContent_3());
		values.put(strip_quentity, ddt.getStrip_quentity());
		values.put(rate, ddt.getRate());

		return db.update(Drug_Table, values, "id = ?", new String[] { ddt.getId() });
	}

	public long insertDockAndRetailer(ArrayList<RetailerInformation> rt, String pincode) throws NumberFormatException {
		long l = 0, k = 0;
		ContentValues cv = new ContentValues();
		// The single ContentValues is reused, and every key is put again on each pass, so no value
		// carries over from the previous retailer.
		for (RetailerInformation rt_obj : rt) {
			Log.i("First Name-->", "" + rt_obj.getFname());
			cv.put("FirstName", rt_obj.getFname());
			cv.put("lastName", rt_obj.getLname());
			cv.put("MobileNo", rt_obj.getMobileNo());
			Log.i("MobileNo Ok-->", "" + rt_obj.getMobileNo());
			cv.put("Address", rt_obj.getAddress());
			cv.put("FirmName", rt_obj.getFirmName());
			// Type must be numeric text. A null or non-numeric type throws NumberFormatException
			// out of the method, and rows inserted before it stay in the table.
			cv.put("Type", Integer.parseInt(rt_obj.getType()));
			Log.i("Type-->", "" + rt_obj.getType());
			cv.put("Latitude", rt_obj.getLati());
			cv.put("Longitude", rt_obj.getLongi());
			cv.put("Pincode", pincode);
			// l adds up each insert's result, which is the new row id or -1, and that sum is what
			// the method returns. k only feeds the log lines.
			l += db.insert(TABLE_NAME_18, null, cv);
			Log.i("DRUG INSERTED", "" + k);
			if (l > 0) {
				k++;
				Log.i("DRUG INSERTED", "" + k);
			}
		}
		return l;
	}

	/**
	 * Only the patient first name column is written for each appointment. The reused ContentValues
	 * never holds any other key, so every other column of the new rows is null.
	 */
	public long insertAppointments(ArrayList<Appointmentnt_pojo> rt, String mobileNo) throws NumberFormatException {
		long l = 0, k = 0;
		ContentValues cv = new ContentValues();
		for (Appointmentnt_pojo rt_obj : rt) {
			Log.i("First Name-->", "" + rt_obj.getpFname());

			cv.put("P_fame", rt_obj.getpFname());

			// As in insertDockAndRetailer, l is the sum of the insert results and is returned.
			l += db.insert("DOCTORAPPOINTMENT", null, cv);
			Log.i("DRUG INSERTED", "" + k);
			if (l > 0) {
				k++;
				Log.i("DRUG INSERTED", "" + k);
			}
		}
		return l;
	}

	/**
	 * Removes every Retailer row, doctors included, in one statement.
	 */
	public void deleteDockAndRetailer() throws SQLException {
		String strquery = "DELETE from Retailer";
		Log.i(" in deleteDockAndRetailer", "tested Ok");
		db.execSQL(strquery);
		Log.i(" DELETED TABLE..!", "tested Ok");

	}

	/**
	 * Removes every appointment row.
	 */
	public void deleteAppointments() throws SQLException {
		String strquery = "DELETE from DOCTORAPPOINTMENT";
		Log.i(" in deleteDockAndRetailer", "tested Ok");
		db.execSQL(strquery);
		Log.i(" DELETED TABLE..!", "tested OkDOCTORAPPOINTMENT");

	}

	/**
	 * The int id is placed straight into the SQL. The cursor is returned unpositioned, so the
	 * caller must move it before reading.
	 */
	public Cursor getAppointmentDetails(int i) throws SQLException {
		String sql_stmt = "select * from DOCTORAPPOINTMENT where id=" + i + "";
		return db.rawQuery(sql_stmt, null);

	}

	/**
	 * Writes pincode, doctor, patient names, mobile and problem fields. Gender, age and Date keep
	 * their stored values. Returns the number of rows changed, 0 for an unknown id.
	 */
	public long updateAppointment(int id, String pincode, String dockname, String pfname, String plname,
			String mobileno, String problem, String problem_type) {

		Log.i("ID-------->", " " + id);
		ContentValues cv = new ContentValues();

		cv.put("pincode", pincode);
		cv.put("DoctorName", dockname);
		cv.put("P_fame", pfname);
		cv.put("P_lName", plname);
		cv.put("P_MObile", mobileno);
		cv.put("Problem", problem);
		cv.put("Problem_type", problem_type);
		long l = db.update("DOCTORAPPOINTMENT", cv, "id = ?", new String[] { String.valueOf(id) });
		Log.i("NUMBER OF ROWS UPDATED FROM DOCTORAPPOINTMENT", " " + l);
		return l;
	}

	/**
	 * The id is copied from the object, so the local row keeps the id of its source. A repeated id
	 * breaks the primary key, and SQLiteDatabase.insert then returns -1 instead of throwing.
	 */
	public long insertDrugItem(DrugDataTo ddt) {

		ContentValues values = new ContentValues();
		values.put(id, ddt.getId());
		values.put(medicine_name, ddt.getMedicine_name());
		values.put(company_name, ddt.getCompany_name());
		values.put(medicine_type, ddt.getMedicine_type());
		values.put(component_1, ddt.getComponent_1());
		values.put(component_2, ddt.getComponent_2());
		values.put(component_3, ddt.getComponent_3());
		values.put(content_1, ddt.getContent_1());
		values.put(content_2, ddt.getContent_2());
		values.put(content_3, ddt.getContent_3());
		values.put(strip_quentity, ddt.getStrip_quentity());
		values.put(rate, ddt.getRate());

		return db.insert(Drug_Table, null, values);
	}

	public Cursor getDoctorByPincode(String pincode) {
		System.out.print("Pincode=" + pincode);
		// Only rows with Type 2 are read. The pincode argument is compared as text, matching the
		// text Pincode column.
		String sqlstmt = "select FirstName, lastName , Address from Retailer where pincode = ? and Type=2";
		return db.rawQuery(sqlstmt, new String[] { String.valueOf(pincode) });
	}

	public long insertDownloadedDrug(ArrayList<DownloadDrug> downloadDrug) {

		long l = 0, k = 0;
		ContentValues values = new ContentValues();
		// strip_quentity receives the downloaded packing text and rate receives the MRP, so these
		// downloads fill the same columns that insertDrugItem does.
		for (DownloadDrug dd : downloadDrug) {
			values.put(id, dd.getDrugid());
			values.put(medicine_name, dd.getMedicineName());
			values.put(company_name, dd.getCompanyName());
			values.put(medicine_type, dd.getTypeofMedicine());
			values.put(component_1, dd.getComponent1());
			values.put(component_2, dd.getComponent2());
			values.put(component_3, dd.getComponent3());
			values.put(content_1, dd.getContent1());
			values.put(content_2, dd.getContent2());
			values.put(content_3, dd.getContent3());
			values.put(strip_quentity, dd.getPaking());
			values.put(rate, dd.getMRPRate());
			// l is the running sum of insert results. From the first row at which that sum is
			// positive, k is incremented on every pass, and k is the value returned.
			l += db.insert(Drug_Table, null, values);
			if (l > 0) {
				k++;
				Log.i("DRUG INSERTED", "" + k);
			}
		}
		return k;
	}

	public long insertDownloadedCompanyDetails(ArrayList<DownloadDrug> downloadDrug) {
		ContentValues values = new ContentValues();
		long l = 0, k = 0;
		for (DownloadDrug dd : downloadDrug) {

			// Only ComId, CompanyShortName and Pincode are written, so every other DrugCompany
			// column of these rows is null.
			values.put("ComId", dd.getComId());
			values.put("CompanyShortName", dd.getCompanyShortName());
			values.put("Pincode", dd.getPincode());
			l += db.insert(TABLE_NAME_14, null, values);
			if (l > 0) {
				k++;
				Log.i("Company INSERTED", "" + k);
			}
		}
		return k;
	}

	/**
	 * Each call adds one prescription line. Lines of the same prescription are tied together by
	 * passing the same p_id.
	 */
	public long insertIntoDoctor_Priscription(int p_id, String patientName, String Diagnosis, String tratment,
			String dose, String pDate) {
		ContentValues cv = new ContentValues();
		cv.put("p_id", p_id);
		cv.put("patientName", patientName);
		cv.put("Diagosis", Diagnosis);
		cv.put("Tratment", tratment);
		cv.put("Dose", dose);
		cv.put("Pdatee", pDate);
		return db.insert("DOCTOR_PRESCRIPTION", null, cv);
	}

	public ArrayList<DoctorPrescription> ArrayListdoctorPrescriptions() throws SQLException {
		ArrayList<DoctorPrescription> doctorPrescriptionsArr = new ArrayList<DoctorPrescription>();
		String sqlstmt = "Select * from DOCTOR_PRESCRIPTION";
		Cursor mCursor = db.rawQuery(sqlstmt, null);
		// On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list is returned.
		mCursor.moveToFirst();
		while (mCursor.isAfterLast() == false) {
			Log.i("IN DOCKPRISCRIPTION", "ok..!!!!!!!!!!!!");
			DoctorPrescription doctorPrescription = new DoctorPrescription();
			// Only name, diagnosis, treatment and dose are copied into each object; p_id and the
			// date are not set.
			doctorPrescription.setPatientName(mCursor.getString(mCursor.getColumnIndex("patientName")));
			doctorPrescription.setDiagnosis(mCursor.getString(mCursor.getColumnIndex("Diagosis")));
			doctorPrescription.setTreatment(mCursor.getString(mCursor.getColumnIndex("Tratment")));
			doctorPrescription.setDose(mCursor.getString(mCursor.getColumnIndex("Dose")));
			mCursor.moveToNext();
			doctorPrescriptionsArr.add(doctorPrescription);

		}
		return doctorPrescriptionsArr;
	}

	public ArrayList<DoctorPrescription> arrayDistinctPrescriptions() throws SQLException {
		ArrayList<DoctorPrescription> doctorPrescriptionsArr = new ArrayList<DoctorPrescription>();
		// DISTINCT works on the pair of name and date. A patient seen on two dates gives two
		// entries, while several lines for the same name and date give one.
		String sqlstmt = "Select DISTINCT patientName ,Pdatee  from DOCTOR_PRESCRIPTION";
		Cursor mCursor = db.rawQuery(sqlstmt, null);
		mCursor.moveToFirst();
		while (mCursor.isAfterLast() == false) {
			Log.i("IN DOCKPRISCRIPTION", "ok..!!!!!!!!!!!!");
			DoctorPrescription doctorPrescription = new DoctorPrescription();
			doctorPrescription.setPatientName(mCursor.getString(mCursor.getColumnIndex("patientName")));
			doctorPrescription.setPdate(mCursor.getString(mCursor.getColumnIndex("Pdatee")));
			mCursor.moveToNext();
			doctorPrescriptionsArr.add(doctorPrescription);

		}
		for (DoctorPrescription docks : doctorPrescriptionsArr) {
			Log.i("fname", docks.getPatientName());
		}

		return doctorPrescriptionsArr;
	}

	/**
	 * Returns every prescription line on an unpositioned cursor.
	 */
	public Cursor getDoctorPriscriptionDetails() {
		String sqlstmt = "Select * from DOCTOR_PRESCRIPTION";
		return db.rawQuery(sqlstmt, null);
	}

	/**
	 * Writes only name, company, type and first component. The other drug columns stay null and id
	 * is assigned by SQLite.
	 */
	public long insertDRUG_1Lk(String medicine_name, String company_name, String medicine_type, String component_1)
			throws SQLException {
		Log.i("in insertDrug", "Drug");

		ContentValues initialvalues;
		initialvalues = new ContentValues();

		initialvalues.put(DBAdapter.medicine_name, medicine_name);
		initialvalues.put(DBAdapter.company_name, company_name);
		initialvalues.put(DBAdapter.medicine_type, medicine_type);
		initialvalues.put(DBAdapter.component_1, component_1);
		long l = db.insert(Drug_Table, null, initialvalues);
		Log.i("in insertDrug", "Drug");
		return l;
	}

	public Cursor getDrugs() throws SQLException {
		Log.i("cursorrrr of Drug ", "asdf_Drug");
		// Distinct query grouped by medicine_name, so each name appears once. The cursor is left
		// on the first name.
		Cursor mCursor = db.query(true, Drug_Table, new String[] { medicine_name }, null, null, medicine_name, null,
				null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of Drug", "asdf_Drug");
		return mCursor;
	}

	public Cursor getDrugsOnChar(String character) throws SQLException {
		Log.i("cursorrrr of Drug ", "asdf_Drug");
		String query = "SELECT * FROM " + Drug_Table + " WHERE " + medicine_name + " LIKE ?; ";
		// The pattern places the wildcard before the text only, so it matches names that end with
		// it; for example "in" matches "Aspirin" but not "Insulin".
		Cursor mCursor = db.rawQuery(query, new String[] { "%" + character });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of Drug", "asdf_Drug");
		return mCursor;
	}

	public Cursor getMyCart(String char1, String[] parts) throws SQLException {
		Log.i("IN MY CART", "MY_DRUG");

		// The inner join keeps only cart rows whose item_id matches a drug id. The unqualified
		// type in the filter resolves to Cart_Table.type, since only that table has the column,
		// and list 'P' is chosen.
		String query = "select d.id , d.medicine_name , d.strip_quentity , d.rate , c.item_name from " + Drug_Table
				+ " d INNER JOIN Cart_Table c ON d.id = c.item_id where type = 'P' And d.medicine_name " + "LIKE ?; ";

		// char1 followed by % matches medicine names that begin with char1.
		Cursor mCursor = db.rawQuery(query, new String[] { char1 + "%" });
		Log.i("cursorrrr of Drug", "asdf_Drug");
		return mCursor;

	}

	public Cursor getCompany() throws SQLException {
		Log.i("cursorrrr of company_name ", "asdf_Drug");
		// One row per distinct company_name value stored in the drug table, grouped and left on
		// the first row.
		Cursor mCursor = db.query(true, Drug_Table, new String[] { company_name }, null, null, company_name, null, null,
				null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of company_name", "asdf_Drug");
		return mCursor;
	}

	public Cursor getComponent() throws SQLException {
		Log.i("cursorrrr of Drug ", "asdf_Drug");
		// One row per distinct first component, grouped and left on the first row.
		Cursor mCursor = db.query(true, Drug_Table, new String[] { component_1 }, null, null, component_1, null, null,
				null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of Drug", "asdf_Drug");
		return mCursor;
	}

	public String getName() {
		// sqlite_master lists every table in the file, including SQLite's own internal tables.
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);

		String str = null;
		// Each pass overwrites str, so the method returns the last table name listed, or null when
		// the query gives no rows.
		if (c.moveToFirst()) {
			while (!c.isAfterLast()) {
				str = c.getString(0);
				c.moveToNext();
			}
		}
		return str;
	}

	public Cursor getAllDrugs(String drug) {

		// Prefix match on the medicine name over the whole table. The cursor is left on the first
		// match.
		Cursor mCursor = db.rawQuery("SELECT * FROM " + Drug_Table + " WHERE " + medicine_name + " LIKE ?",
				new String[] { drug + "%" });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of Perm", "asdf_headData2");
		return mCursor;
	}

	/**
	 * Keyset paging: each call returns up to 100 drugs with id above LastValue, in ascending id
	 * order, joined to their company through company_name = ComId. For example, LastValue 0 gives
	 * the first 100 matches; passing the largest id of that page, say 240, gives the next 100.
	 */
	public Cursor getAllDrugsWithFirstAndLastValue(String drug, int firstValue, int LastValue,
			boolean AdvanceSearch) {
		Cursor mCursor;
		// With AdvanceSearch true the text may appear anywhere in the name ("%par%"); otherwise
		// the name must start with it ("par%").
		if (AdvanceSearch) {
			mCursor = db.rawQuery("SELECT d.medicine_name,d.id,d.medicine_type,d.component_1,d.strip_quentity,d.rate"
					+ " , dc.CompanyShortName ,dc.ComId FROM " + Drug_Table + " d INNER JOIN " + TABLE_NAME_14
					+ " dc WHERE d.medicine_name LIKE ? AND id > " + LastValue + " AND d.company_name = dc.ComId ORDER BY id ASC limit 100 ",
					new String[] { "%" + drug + "%" });
		} else {
			mCursor = db.rawQuery("SELECT d.medicine_name,d.id,d.medicine_type,d.component_1,d.strip_quentity,d.rate"
					+ " , dc.CompanyShortName ,dc.ComId FROM " + Drug_Table + " d INNER JOIN " + TABLE_NAME_14
					+ " dc WHERE d.medicine_name LIKE ? " + "AND id > " + LastValue
					+ " AND d.company_name = dc.ComId ORDER BY id ASC limit 100 ", new String[] { drug + "%" });
			// str repeats the prefix query with the text placed inline, and is only written to the
			// log.
			String str = "SELECT d.medicine_name,d.id,d.medicine_type,d.component_1,d.strip_quentity,d.rate"
					+ " , dc.CompanyShortName ,dc.ComId FROM " + Drug_Table + " d INNER JOIN " + TABLE_NAME_14
					+ " dc WHERE d.medicine_name LIKE '" + drug + "%'" + "AND id > " + LastValue
					+ " AND d.company_name = dc.ComId ORDER BY id ASC limit 100";
			Log.i("STR", "" + str);

		}
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of Perm by component", "asdf_headData2 component");
		return mCursor;
	}

	public Cursor getDrugOfSameComponent(String drugName) {
		// The subquery collects the first component of every drug with the given name. The outer
		// query returns each drug sharing one of those components, with its company short name.
		// GROUP BY medicine_name keeps one row per name.
		String query = "SELECT d.medicine_name,d.id,d.medicine_type,d.component_1,d.strip_quentity,d.rate "
				+ ",  dc.ComId, dc.CompanyShortName FROM " + Drug_Table + " d INNER JOIN " + TABLE_NAME_14
				+ " dc WHERE d.company_name = dc.ComId And d.component_1 IN "
				+ "(Select component_1 From "+Drug_Table +" Where medicine_name = ?) Group By d.medicine_name";

		Cursor mCursor = db.rawQuery(query, new String[] { String.valueOf(drugName) });
		Log.i("getDrugOfSameComponent", query);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of Perm", "asdf_headData2");
		return mCursor;
	}

	public Cursor getDrugsForPurchaseAndExpiryOrder(String type) {

		// Returns the drugs in the cart list named by type, with id, name, packing and rate. The
		// cursor is unpositioned.
		String query = "select d.id , d.medicine_name , d.strip_quentity , d.rate from " + Drug_Table
				+ " d INNER JOIN Cart_Table c ON d.id = c.item_id where type = ?";

		return db.rawQuery(query, new String[] { String.valueOf(type) });
	}

	public Cursor getAgencytype(String type) throws SQLException {
		Log.i("in", "getAgencytype");
		Log.i("in", " " + type);

		// Every agency column for agencies whose REG_TYPE equals the argument. Distinct removes
		// fully duplicated rows.
		return db.query(true, TABLE_NAME_5, null, "REG_TYPE = ?", new String[] { type }, null, null, null, null);
	}

	public Cursor getAllDrugs(long drugId) {

		// id is the primary key, so at most one row comes back. The grouping by name does not
		// change that.
		Cursor mCursor = db.query(true, Drug_Table, null, "id = ?", new String[] { String.valueOf(drugId) }, "medicine_name",
				null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of Perm", "asdf_headData2");
		return mCursor;
	}

	public Cursor getDrugsFor1Lakh(long drugId) {

		// Same row lookup as getAllDrugs(long), but the cursor is returned unpositioned.
		Cursor mCursor = db.rawQuery("select * from " + Drug_Table + " where id =" + drugId, null);
		Log.i("ONE ROW FOR ONE LAKH", "RECORD");
		return mCursor;
	}

	public Cursor getAllDrugsBycompany(String cmpny) {

		// Exact match on the company_name column of the drug table, not a prefix.
		Cursor mCursor = db.query(true, Drug_Table, null, "company_name = ?", new String[] { cmpny }, null, null, null,
				null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of Perm", "asdf_headData2");
		return mCursor;
	}

	public Cursor getAllDrug(String drug, String cmpny, String component) {
		// All three values must match exactly. A null argument matches nothing, because SQL
		// equality with null is never true.
		Cursor mCursor = db.query(true, Drug_Table, null, medicine_name + "= ? and " + company_name + " = ? and "
				+ component_1 + " = ?", new String[] { drug, cmpny, component }, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of Perm", "asdf_headData2");
		return mCursor;
	}

	public Cursor getAllDrugByDrugAndCmpn(String drug, String cmpny) {
		// Exact match on both name and company.
		Cursor mCursor = db.query(true, Drug_Table, null, medicine_name + "= ? and " + company_name + " = ?",
				new String[] { drug, cmpny }, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of Perm", "asdf_headData2");
		return mCursor;
	}

	public Cursor getAllDrugByCmpAndComp(String cmpny, String component) {
		// Exact match on company and first component.
		Cursor mCursor = db.query(true, Drug_Table, null, company_name + "= ? and  " + component_1 + " = ?",
				new String[] { cmpny, component }, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of Perm", "asdf_headData2");
		return mCursor;
	}

	public Cursor getAllDrugByDrugAndCompon(String drug, String component) {
		// Exact match on name and first component.
		Cursor mCursor = db.query(true, Drug_Table, null, medicine_name + "= ?  and " + component_1 + " = ?",
				new String[] { drug, component }, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of Perm", "asdf_headData2");
		return mCursor;
	}

	public Cursor getAllDrugByCompany(String company) {
		// The log line shows the query with the text inlined, while the real query below binds it
		// as a parameter. Both return at most 100 rows in id order.
		Log.i("COMPANY", "SELECT * FROM " + Drug_Table + " WHERE " + company_name + " LIKE '" + company
				+ "%' ORDER BY id ASC limit 100 ");
		Cursor mCursor = db.rawQuery(
				"SELECT * FROM " + Drug_Table + " WHERE " + company_name + " LIKE ? ORDER BY id ASC limit 100 ",
				new String[] { company + "%" });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of Perm by compny", "asdf_headData2 company");
		return mCursor;
	}

	public Cursor getAllDrugByCompanyWithFirstAndLastValue(String company, int firstValue, int LastValue,
			boolean AdvanceSearch) {
		Cursor mCursor;

		if (AdvanceSearch) {
			// Filters on the company's full name from DrugCompany, not on the ComId stored in drug
			// rows. Paging works as in getAllDrugsWithFirstAndLastValue: ids above LastValue, 100
			// at a time.
			mCursor = db.rawQuery("SELECT d.medicine_name,d.id,d.medicine_type,d.component_1,d.strip_quentity,d.rate"
					+ " , dc.CompanyShortName ,dc.ComId FROM " + Drug_Table + " d INNER JOIN " + TABLE_NAME_14
					+ " dc WHERE dc.company_name LIKE ? AND d.id > " + LastValue + " AND d.company_name = dc.ComId ORDER BY d.id ASC limit 100 ",
					new String[] { "%" + company + "%" });
		} else {

			mCursor = db.rawQuery("SELECT d.medicine_name,d.id,d.medicine_type,d.component_1,d.strip_quentity,d.rate"
					+ " , dc.CompanyShortName ,dc.ComId FROM " + Drug_Table + " d INNER JOIN " + TABLE_NAME_14
					+ " dc WHERE dc.company_name LIKE ? AND d.id > " + LastValue
					+ " AND d.company_name = dc.ComId ORDER BY d.id ASC limit 100 ", new String[] { company + "%" });
		}
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of Perm by compny", "asdf_headData2 company");
		return mCursor;
	}

	public Cursor getAllDrugByComponent(String component) {

		// Prefix match on the first component, capped at 30 rows in id order.
		Cursor mCursor = db.rawQuery(
				"SELECT * FROM " + Drug_Table + " WHERE " + component_1 + " LIKE ? ORDER BY id ASC limit 30 ",
				new String[] { component + "%" });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		Log.i("cursorrrr of Perm", "like");
		return mCursor;
	}

	public Cursor getAllDrugByComponentWithFirstAndLastValue(String component, int firstValue, int LastValue,
			boolean AdvanceSearch) {
		Cursor mCursor;
		if (AdvanceSearch) {
			// Component search, paged by id above LastValue in pages of 100. The AdvanceSearch
			// flag chooses a contains match or a prefix match, as in the name search.
			mCursor = db.rawQuery("SELECT d.medicine_name,d.id,d.medicine_type,d.component_1,d.strip_quentity,d.rate "
					+ ", dc.CompanyShortName ,dc.ComId  FROM " + Drug_Table + " d INNER JOIN " + TABLE_NAME_14
					+ " dc WHERE d.component_1 LIKE ? " + "AND id > " + LastValue
					+ " AND d.company_name = dc.ComId ORDER BY id ASC limit 100 ", new String[] { "%" + component + "%" });
		} else {

			mCursor = db.rawQuery("SELECT d.medicine_name,d.id,d.medicine_type,d.component_1,d.strip_quentity,d.rate "
					+ ", dc.CompanyShortName ,dc.ComId  FROM " + Drug_Table + " d INNER JOIN " + TABLE_NAME_14
					+ " dc WHERE d.component_1 LIKE ? " + "AND id > " + LastValue
					+ " AND d.company_name = dc.ComId ORDER BY id ASC limit 100 ", new String[] { component + "%" });
		}
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of Perm by component", "asdf_headData2 component");
		return mCursor;
	}

	public long getDrugId(String medicine_name) {
		long id = 0;
		// If several drugs share the name, the id of the first row returned is used.
		Cursor mCursor = db.query(true, Drug_Table, null, "medicine_name= ? ", new String[] { medicine_name }, null,
				null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
			// The name must exist. With no match the cursor has no row, and reading the id column
			// throws instead of returning 0.
			id = mCursor.getInt(mCursor.getColumnIndex(DBAdapter.id));
		}
		Log.i("cursorrrr of Perm", "asdf_headData2");
		return id;
	}

	public Cursor getDrugName(String id) {

		// Takes the id as a string and returns the full drug row, left on the first row.
		Cursor mCursor = db.query(true, Drug_Table, null, "id = ? ", new String[] { id }, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of Perm", "asdf_headData2");
		return mCursor;
	}

	public Cursor getDrugInformation(String component) throws SQLException {
		Log.i("cursorrrr of DrugInfo ", "asdf_DrugInfo");
		// All monograph rows for one component, left on the first row.
		Cursor mCursor = db.query(true, DRUG_INFORMATION_TABLE_2, null, "component_name = ?",
				new String[] { component }, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of DrugInfo", "asdf_DrugInfo");
		return mCursor;
	}

	public Cursor getDrugInformation() throws SQLException {
		Log.i("cursorrrr of DrugInfo ", "asdf_DrugInfo");
		// The whole monograph table, left on the first row.
		Cursor mCursor = db.query(true, DRUG_INFORMATION_TABLE_2, null, null, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("cursorrrr of DrugInfo", "asdf_DrugInfo");
		return mCursor;
	}

	public long insertCartItem(int item_id, String item_name, String date, String type) throws SQLException {
		Log.i("in insertCart", "Cart");

		ContentValues initialvalues;
		initialvalues = new ContentValues();

		// Each call adds a new row even when the same item_id and type are already there.
		initialvalues.put("item_id", item_id);
		initialvalues.put("item_name", item_name);
		initialvalues.put("date", date);
		initialvalues.put("type", type);

		long l = db.insert(Cart_Table, null, initialvalues);
		Log.i("in insertCart", "Cart");
		return l;
	}

	public Cursor getCartItem() throws SQLException {
		Log.i("in", "GetCart");
		return db.query(true, Cart_Table, null, null, null, null, null, null, null);

	}

	public Cursor getCartItem(int ItemId, String type) throws SQLException {
		Log.i("in", "GetCart");
		// Used to check whether an item is already in a given list: the cursor is empty when it is
		// not.
		Cursor mCursor = db.query(true, Cart_Table, null, "item_id = ? and type = ?",
				new String[] { String.valueOf(ItemId), type }, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * Every cart row of one list type. The cursor is unpositioned.
	 */
	public Cursor getCartItem(String type) throws SQLException {
		Log.i("in", "GetCart");
		return db.query(true, Cart_Table, null, "type = ?", new String[] { type }, null, null, null, null);

	}

	public long deleteCartItem(long item_id, String type) {
		// Removes every row for this item in this list, duplicates included, and returns how many
		// went.
		return db.delete(Cart_Table, "item_id = ? and type = ?", new String[] { String.valueOf(item_id), type });
	}

	/**
	 * insert registration details to the table.
	 */
	public long insertRegistration(String registration_date, String user_type, String first_name, String last_name,
			String Qualification, String Specialisation, String firm_name, String FevoriteDoctor, String landlineno,
			String user_mobile_no, String taluka, String village, String reference_mobile_no, String type,
			String address, String pincode, String emailid, String passcode, String latitude, String longitude,
			String category, String state, String district) {

		// Licence numbers and their dates are not written here. They stay null until
		// updateRegistrationMoreFields fills them.
		ContentValues initialValues;
		initialValues = new ContentValues();
		initialValues.put("Specialisation", Specialisation);
		initialValues.put("registration_date", registration_date);
		initialValues.put("app_user_type", user_type);
		initialValues.put("first_name", first_name);
		initialValues.put("last_name", last_name);
		initialValues.put("fevourite_DoctorMedical", FevoriteDoctor);
		initialValues.put("firm_name", firm_name);
		initialValues.put("landlineno", landlineno);
		initialValues.put("user_mobile_no", user_mobile_no);
		initialValues.put("reference_mobile_no", reference_mobile_no);
		initialValues.put("type", type);
		initialValues.put("address", address);
		initialValues.put("pincode", pincode);
		initialValues.put("emailid", emailid);
		initialValues.put("passcode", passcode);
		initialValues.put("latitude", latitude);
		initialValues.put("longitude", longitude);
		initialValues.put("category", category);
		initialValues.put("state", state);
		initialValues.put("district", district);
		initialValues.put("Qualification", Qualification);
		initialValues.put("village", village);
		initialValues.put("Taluka", taluka);

		long l = db.insert(TABLE_NAME_4, null, initialValues);
		Log.i("NUMBER OF ROWS UPDATED---->", " " + l);
		return l;
	}

	public long updateRegistration(String registration_date, String app_user_type, String first_name,
			String last_name, String landlineno, String Qualification, String firm_name,
			String fevourite_DoctorMedical, String user_mobile_no, String reference_mobile_no, String type,
			String address, String pincode, String emailid, String passcode, String latitude, String longitude,
			String category, String state, String district) {
		// No where clause is passed, so every registration row receives these values.
		// Specialisation, village and Taluka are left as stored.
		ContentValues initialValues = new ContentValues();
		initialValues.put("registration_date", registration_date);
		initialValues.put("app_user_type", app_user_type);
		initialValues.put("first_name", first_name);
		initialValues.put("last_name", last_name);
		initialValues.put("firm_name", firm_name);
		initialValues.put("landlineno", landlineno);
		initialValues.put("Qualification", Qualification);
		initialValues.put("fevourite_DoctorMedical", fevourite_DoctorMedical);
		initialValues.put("user_mobile_no", user_mobile_no);
		initialValues.put("reference_mobile_no", reference_mobile_no);
		initialValues.put("type", type);
		initialValues.put("address", address);
		initialValues.put("pincode", pincode);
		initialValues.put("emailid", emailid);
		initialValues.put("passcode", passcode);
		initialValues.put("latitude", latitude);
		initialValues.put("longitude", longitude);
		initialValues.put("category", category);
		initialValues.put("state", state);
		initialValues.put("district", district);
		return db.update(TABLE_NAME_4, initialValues, null, null);
	}

	public long insertDoctorAppointment(String pincode, String dockname, String pfnmae, String plname, String mobileno,
			String gender, String typeofproblem, String problem, String date) {

		// age is not written, so new appointments have a null age.
		ContentValues cv = new ContentValues();
		cv.put("pincode", pincode);
		cv.put("DoctorName", dockname);
		cv.put("P_fame", pfnmae);
		cv.put("P_lName", plname);
		cv.put("P_MObile", mobileno);
		cv.put("Problem", problem);
		cv.put("Date", date);
		cv.put("Problem_type", typeofproblem);
		cv.put("Gender", gender);
		return db.insert("DOCTORAPPOINTMENT", null, cv);

	}

	public Cursor getDoctorAppointment() {
		Log.i("IN APPOINTMENT METHOD", "----------------- ");
		String sqlstmt = "SELECT * FROM DOCTORAPPOINTMENT";
		return db.rawQuery(sqlstmt, null);
	}

	public Cursor getPrescriptionsDetails(int id) throws SQLException {
		// The int id is placed straight into the SQL and selects every line of one prescription.
		String sqlstmt = "SELECT * FROM DOCTOR_PRESCRIPTION where p_id = " + id + "";
		Log.i("QUERY", " " + sqlstmt);
		return db.rawQuery(sqlstmt, null);

	}

	public Cursor getPatientInformation(String name) throws SQLException {
		String sqlstmt = "SELECT * FROM DOCTORAPPOINTMENT where P_fame= ?";
		// Matches the patient first name exactly. The cursor is left on the first match.
		Cursor mCursor = db.rawQuery(sqlstmt, new String[] { String.valueOf(name) });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public int deletAppointment(int id) {
		int i1;
		Log.i("DELEDING TABLE  WHERE ID=", " " + id);

		// Deletes by primary key and returns 1, or 0 when no row has that id.
		i1 = db.delete("DOCTORAPPOINTMENT", "id=?", new String[] { String.valueOf(id) });
		Log.i("NUMBER OF ROWS UPDATED=", " " + i1);
		return i1;
	}

	public ArrayList<Appointmentnt_pojo> ArrayList_SetValuesToAppointment() throws SQLException {
		Log.i("SETTING VALUES TO APPOINTMENT JAVA CLASS.!", "EXICUTING PROCESS.!");
		ArrayList<Appointmentnt_pojo> appointmentnt_pojosList = new ArrayList<Appointmentnt_pojo>();
		String sqlstmt = "select * from DOCTORAPPOINTMENT";
		Cursor mCursor = db.rawQuery(sqlstmt, null);
		// An empty table skips the loop, because isAfterLast is true at once.
		mCursor.moveToFirst();
		while (mCursor.isAfterLast() == false) {
			Log.i("EXECUTING IN WHILE CURSOR.! FNAME:", mCursor.getString(mCursor.getColumnIndex("P_fame")));
			Appointmentnt_pojo pojo = new Appointmentnt_pojo();
			pojo.setpFname(mCursor.getString(mCursor.getColumnIndex("P_fame")));
			pojo.setpLname(mCursor.getString(mCursor.getColumnIndex("P_lName")));
			pojo.setDate(mCursor.getString(mCursor.getColumnIndex("Date")));
			mCursor.moveToNext();
			appointmentnt_pojosList.add(pojo);
		}
		for (Appointmentnt_pojo docks : appointmentnt_pojosList) {
			Log.i("fname", docks.getpFname());
		}
		return appointmentnt_pojosList;
	}

	/**
	 * add more fields to the Registration table
	 * 
	 * @param drug_licence_no_20
	 * @param drug_licence_no_21
	 * @param vat_tin_no
	 * @param food_licence
	 * @param homiopathic_licence
	 * @param schedule_licence
	 * @param pan_card
	 * @param lbt_no
	 * @param cst_no
	 * @param for_doctor_reference_no
	 * @param for_hospital_shopact_licence
	 * @param drug_licence_no_20_date
	 * @param drug_licence_no_21_date
	 * @param vat_tin_no_date
	 * @param food_licence_date
	 * @param homiopathic_licence_date
	 * @param schedule_licence_date
	 * @param pan_card_date
	 * @param lbt_no_date
	 * @param cst_no_date
	 * @param doctor_reference_no_date
	 * @param shopact_licence_date
	 */
	public long updateRegistrationMoreFields(String drug_licence_no_20, String drug_licence_no_21, String vat_tin_no,
			String food_licence, String homiopathic_licence, String schedule_licence, String pan_card, String lbt_no,
			String cst_no, String for_doctor_reference_no, String for_hospital_shopact_licence,
			String drug_licence_no_20_date, String drug_licence_no_21_date, String vat_tin_no_date,
			String food_licence_date, String homiopathic_licence_date, String schedule_licence_date,
			String pan_card_date, String lbt_no_date, String cst_no_date, String doctor_reference_no_date,
			String shopact_licence_date) {
		// Like the other registration updates, this one has no where clause, so every registration
		// row receives the same licence values.
		ContentValues initialValues = new ContentValues();
		initialValues.put("drug_licence_no_20", drug_licence_no_20);
		initialValues.put("drug_licence_no_21", drug_licence_no_21);
		initialValues.put("vat_tin_no", vat_tin_no);
		initialValues.put("food_licence", food_licence);
		initialValues.put("homiopathic_licence", homiopathic_licence);
		initialValues.put("schedule_licence", schedule_licence);
		initialValues.put("pan_card", pan_card);
		initialValues.put("lbt_no", lbt_no);
		initialValues.put("cst_no", cst_no);
		initialValues.put("doctor_reference_no", for_doctor_reference_no);
		initialValues.put("shopact_licence", for_hospital_shopact_licence);
		initialValues.put("drug_licence_no_20_date", drug_licence_no_20_date);
		initialValues.put("drug_licence_no_21_date", drug_licence_no_21_date);
		initialValues.put("vat_tin_no_date", vat_tin_no_date);
		initialValues.put("food_licence_date", food_licence_date);
		initialValues.put("homiopathic_licence_date", homiopathic_licence_date);
		initialValues.put("schedule_licence_date", schedule_licence_date);
		initialValues.put("pan_card_date", pan_card_date);
		initialValues.put("lbt_no_date", lbt_no_date);
		initialValues.put("cst_no_date", cst_no_date);
		initialValues.put("doctor_reference_no_date", doctor_reference_no_date);
		initialValues.put("shopact_licence_date", shopact_licence_date);

		/* NULL PARAMETER TO UPDATE THE ALL ROW.! */
		return db.update(TABLE_NAME_4, initialValues, null, null);
	}

	/**
	 * Turns the SMS alert setting on (category = "1") in every registration
	 * row. The argument is not used.
	 * 
	 * @param category
	 * @return number of rows updated
	 */
	public long updateRegistration(String category) {

		ContentValues initialValues = new ContentValues();
		// Writes the constant "1" whatever is passed in.
		initialValues.put("category", "1");
		return db.update(TABLE_NAME_4, initialValues, null, null);
	}

	/**
	 * Clears the SMS alert setting in every registration row. The argument is
	 * not used.
	 * 
	 * @param category
	 * @return number of rows updated
	 */
	public long updateRegistrationForProfile(String category) {

		ContentValues initialValues = new ContentValues();
		// Writes an empty string, not null, so readers see "" rather than null.
		initialValues.put("category", "");
		return db.update(TABLE_NAME_4, initialValues, null, null);
	}

	/**
	 * Purpose: From this method we can identify the user's sms settings.
	 * 
	 * @return the stored category, or null if it cannot be read
	 * @throws SQLException
	 */
	public String getSmsStatus() throws SQLException {
		String Result = null;
		try {
			Log.i("in", "getRegistration");
			// simpleQueryForString reads the first row only. With no registration row it throws,
			// and that is caught below.
			SQLiteStatement stmt = db.compileStatement("SELECT category FROM Registration_Table");
			Result = stmt.simpleQueryForString();
		} catch (Exception e) {

		}
		// Stays null when the read failed, for example on an empty table.
		return Result;

	}

	/**
	 * get the registration information.. details includes last name,first
	 * name,reference_mobile no and all its details
	 * 
	 * @return
	 * @throws SQLException
	 */

	public Cursor getRegistration() throws SQLException {
		Log.i("in", "getRegistration");

		// Distinct over all columns of the profile rows. The cursor is left on the first row.
		Cursor mCursor = db.query(true, TABLE_NAME_4, null, null, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public Regist getRegistrationDetails() throws SQLException {
		Log.i("in", "getRegistration");
		Regist regi = new Regist();
		Cursor mCursor = db.query(true, TABLE_NAME_4, null, null, null, null, null, null, null);
		if (mCursor != null) {
			try {
				// moveToNext starts before the first row, so every row is read in turn. Each row
				// overwrites the same Regist, so the last row's values are the ones returned.
				while (mCursor.moveToNext()) {
					regi.setUserMobileNo((mCursor.getString(mCursor.getColumnIndex("user_mobile_no"))));
					regi.setKeyWord("eZeeDrug");
					regi.setFirstName(mCursor.getString(mCursor.getColumnIndex("first_name")));
					regi.setLastName(mCursor.getString(mCursor.getColumnIndex("last_name")));
					regi.setFirmName((mCursor.getString(mCursor.getColumnIndex("firm_name"))));
					regi.setRefmobileNo((mCursor.getString(mCursor.getColumnIndex("reference_mobile_no"))));
					regi.setAddress((mCursor.getString(mCursor.getColumnIndex("address"))));
					regi.seteMailId((mCursor.getString(mCursor.getColumnIndex("emailid"))));
					regi.setPincode(mCursor.getString(mCursor.getColumnIndex("pincode")));
					regi.setPasscode((mCursor.getString(mCursor.getColumnIndex("passcode"))));
					regi.setLatitude((mCursor.getString(mCursor.getColumnIndex("latitude"))));
					regi.setLongitude((mCursor.getString(mCursor.getColumnIndex("longitude"))));
					regi.setVillage_str(mCursor.getString(mCursor.getColumnIndex("Taluka")));
					// state and district must be numeric text. A null or non-numeric value throws,
					// the catch below handles it, and regi comes back filled only up to this
					// point.
					regi.setState_id(Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("state"))));
					regi.setDist_id((Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("district")))));

					List<String> list = new ArrayList<String>();
					list.add("Personal");
					list.add("Doctor");
					list.add("Retailer");
					list.add("Dealer");
					list.add("SalesMan");
					list.add("Company");
					list.add("MR");
					list.add("Hospital");
					list.add("C & F Agency");

					String type = mCursor.getString(mCursor.getColumnIndex("type"));

					// The position in the list plus one gives the type id: "Personal" gives 1 and
					// "Doctor" gives 2. A type not in the list gives -1 + 1 = 0.
					int index = list.indexOf(type);
					index = index + 1;
					// "C & F Agency" sits at position 8 and would give 9, but it is set to 10
					// instead. A null type throws here and the catch handles it.
					if (type.equals("C & F Agency")) {
						index = 10;
					}

					regi.setTypeOfUse_Id(index);

					List<String> list1 = new ArrayList<String>();
					list1.add("Free User");
					list1.add("Silver User");
					list1.add("Gold User");
					list1.add("Platinum User");

					String AppUserType = mCursor.getString(mCursor.getColumnIndex("app_user_type"));

					// Same mapping for the plan: "Free User" gives 1 and "Gold User" gives 3; an
					// unknown value gives 0.
					int index1 = list1.indexOf(AppUserType);
					index1 = index1 + 1;

					regi.setUserType(index1);
				}
				return regi;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached when the cursor is null or a row threw. regi may then be empty or partly filled.
		return regi;
	}

	/**
	 * Method is used to insert Agency Registration Details
	 * 
	 * @param first_name
	 * @param last_name
	 * @param firm_name
	 * @param mobile_no
	 * @param emailid
	 * @param usertype
	 * @return
	 */
	public long insertAgencyRegistration(String first_name, String last_name, String firm_name, long mobile_no,
			String emailid, String usertype) {

		ContentValues initialValues;
		initialValues = new ContentValues();
		initialValues.put("first_name", first_name);
		initialValues.put("last_name", last_name);
		initialValues.put("firm_name", firm_name);
		initialValues.put("mobile_no", mobile_no);
		initialValues.put("emailid", emailid);
		initialValues.put("REG_TYPE", usertype);
		// Returns -1 when firm_name or mobile_no already belongs to another agency, since both are
		// unique.
		return db.insert(TABLE_NAME_5, null, initialValues);
	}

	/**
	 * Updates the agency details (names, mobile number, mail id, user type) of
	 * the agency with the given firm name.
	 * 
	 * @param first_name
	 * @param last_name
	 * @param firm_name
	 * @param mobile_no
	 * @param emailid
	 * @param usertype
	 * @return
	 */
	public long updateAgencyRegistration(String first_name, String last_name, String firm_name, long mobile_no,
			String emailid, String usertype) {

		ContentValues initialValues;

		initialValues = new ContentValues();
		initialValues.put("first_name", first_name);
		initialValues.put("last_name", last_name);
		initialValues.put("firm_name", firm_name);
		initialValues.put("mobile_no", mobile_no);
		initialValues.put("emailid", emailid);
		initialValues.put("REG_TYPE", usertype);
		// firm_name is both the key used to find the row and one of the values written, so this
		// call cannot rename a firm.
		return db.update(TABLE_NAME_5, initialValues, "firm_name = ?", new String[] { firm_name });
	}

	public Cursor getAgencyRegistration(String firm_name) throws SQLException {
		Log.i("in", "getRegistration");

		// At most one row, because firm_name is unique. The cursor is left on it.
		Cursor mCursor = db.query(true, TABLE_NAME_5, null, "firm_name = ?", new String[] { firm_name }, null, null,
				null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	public Cursor getAgencyRegistration() throws SQLException {
		Log.i("in", "getRegistration");
		// All agencies, unpositioned.
		return db.query(true, TABLE_NAME_5, null, null, null, null, null, null, null);
	}

	public Cursor getAgencyDtl(String firm_name) throws SQLException {
		Log.i("in", "getRegistration");

		// Same lookup as getAgencyRegistration(String).
		Cursor mCursor = db.query(true, TABLE_NAME_5, null, "firm_name = ?", new String[] { firm_name }, null, null,
				null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	public int deleteAgencyRegistration(String firm_name) throws SQLException {
		// Returns 1 when the firm existed, 0 otherwise.
		return db.delete(TABLE_NAME_5, "firm_name = ?", new String[] { firm_name });
	}

	public int getMaxAgencyNo() {
		// MAX over an empty table gives NULL, which simpleQueryForLong reads as 0. The long result
		// is cast to int.
		String sql = "SELECT MAX(id) FROM AgencyRegistration_Table";
		SQLiteStatement stmt = db.compileStatement(sql);
		return (int) stmt.simpleQueryForLong();
	}

	public long insertPurchaseOrder(long item_id, String rate, String packing, long quentity, String agency,
			long orderno) throws SQLException {

		ContentValues initialValues;

		initialValues = new ContentValues();
		initialValues.put("item_id", item_id);
		initialValues.put("rate", rate);
		initialValues.put("packing", packing);
		initialValues.put("quentity", quentity);
		initialValues.put("agency", agency);
		initialValues.put("orderno", orderno);

		// Lines of one order share the orderno passed in. getMaxPurchaseOrderNo reports the
		// highest one in use.
		return db.insert(TABLE_NAME_6, null, initialValues);
	}

	public long insertHistory(String item_id, String Agency_id, String date) throws SQLException {

		ContentValues cv = new ContentValues();
		cv.put("OrderId", item_id);
		cv.put("AgencyId", Agency_id);
		// The key "date" reaches the Date column because SQLite column names ignore case.
		cv.put("date", date);
		return db.insert(TABLE_NAME_19, null, cv);

	}

	public long getMaxPurchaseOrderNo() {
		// Highest order number in use, or 0 when there are no purchase orders.
		String sql = "SELECT MAX(orderno) FROM PurchaseOrder_Table";
		SQLiteStatement stmt = db.compileStatement(sql);
		return stmt.simpleQueryForLong();
	}

	public Cursor getPurchaseOrder(String orderid) throws SQLException {
		Log.i("in", "getRegistration");

		// p.* plus the drug name, matched through item_id = id. Lines whose drug is missing from
		// the drug table are left out by the inner join.
		String query = "SELECT " + "p.* " + ", " + medicine_name + " FROM " + TABLE_NAME_6 + " p INNER JOIN "
				+ Drug_Table + " b ON p.item_id = b.id where orderno = ?";

		return db.rawQuery(query, new String[] { String.valueOf(orderid) });
	}

	public Cursor getGeneralOrder() throws SQLException {
		Log.i("in", "getRegistration");
		// One row per order number. The other columns come from one line of each group, as SQLite
		// allows bare columns alongside GROUP BY.
		return db.rawQuery("SELECT * From " + TABLE_NAME_8 + " Group By orderno", null);
	}

	public long deletePurchaseOrder() {
		// No where clause, so every row is removed; the count of deleted rows is returned.
		return db.delete(TABLE_NAME_6, null, null);
	}

	public long deleteExpiryOrder() {
		return db.delete(TABLE_NAME_7, null, null);
	}

	public long deleteGeneralOrder() {
		return db.delete(TABLE_NAME_8, null, null);
	}

	public Cursor getExpiryDetails() throws SQLException {
		Log.i("in", "getRegistration");
		// All expiry lines, unpositioned.
		return db.query(true, TABLE_NAME_7, null, null, null, null, null, null, null);
	}

	public Cursor getExpiryDtl() throws SQLException {
		Log.i("in", "getRegistration");
		// One row per report number.
		return db.rawQuery("SELECT * FROM " + TABLE_NAME_7 + " Group By reportno", null);
	}

	public Cursor getExpiryDetails(String reportno) throws SQLException {
		Log.i("in", "getRegistration");
		// Every line of one report.
		return db.query(true, TABLE_NAME_7, null, "reportno = ?", new String[] { reportno }, null, null, null, null);
	}

	public Cursor getPurchaseOrderNo() throws SQLException {
		Log.i("in", "getReceivedOrder");
		// One row per purchase order number, as used for listing orders.
		return db.rawQuery("SELECT * FROM " + TABLE_NAME_6 + " Group By orderno", null);
	}

	public Cursor getGeneralOrderNo() throws SQLException {
		Log.i("in", "getReceivedOrder");
		return db.rawQuery("SELECT * FROM " + TABLE_NAME_7 + " Group By reportno", null);
	}

	public long insertRemainedPurchaseOrder(long orderno, String order_receiver, String order_sender,
			String order_receiver_flag, String order_to_server_flag, String order_details) throws SQLException {
		ContentValues initialValues;

		initialValues = new ContentValues();
		initialValues.put("orderno", orderno);
		initialValues.put("order_receiver", order_receiver);
		initialValues.put("order_sender", order_sender);
		initialValues.put("order_receiver_flag", order_receiver_flag);
		initialValues.put("order_to_server_flag", order_to_server_flag);
		initialValues.put("order_details", order_details);
		// The flags are stored as the text values passed in. The queue readers compare
		// order_receiver_flag with the literal 'false'.
		return db.insert(TABLE_NAME_11, null, initialValues);
	}

	public long updateRemainedPurchaseOrder(long orderno, String order_receiver, String order_sender,
			String order_receiver_flag, String order_to_server_flag, String order_details) throws SQLException {
		ContentValues initialValues;

		initialValues = new ContentValues();
		initialValues.put("orderno", orderno);
		initialValues.put("order_receiver", order_receiver);
		initialValues.put("order_sender", order_sender);
		initialValues.put("order_receiver_flag", order_receiver_flag);
		initialValues.put("order_to_server_flag", order_to_server_flag);
		initialValues.put("order_details", order_details);
		// Finds the row by orderno and rewrites every field, orderno included.
		return db.update(TABLE_NAME_11, initialValues, "orderno = ?", new String[] { String.valueOf(orderno) });
	}

	public Cursor getRemainingPurchaseOrderId() throws SQLException {
		Log.i("in", "getRegistration");

		// Unprocessed queue entries in ascending order number.
		return db.query(true, TABLE_NAME_11, null, "order_receiver_flag = 'false'", null, null, null, "orderno ASC",
				null);

	}

	public List<OrderDataTO> getAllUnprocessedPurchaseOrders() throws SQLException {

		List<OrderDataTO> allPurchaseOrders = new ArrayList<OrderDataTO>();

		Log.i("in", "getRegistration");

		// Same query as getRemainingPurchaseOrderId, copied into transfer objects.
		Cursor mCursor = db.query(true, TABLE_NAME_11, null, "order_receiver_flag = 'false'", null, null, null,
				"orderno ASC", null);

		if (mCursor != null) {
			Log.i("Cursor Size ************************ ", new StringBuilder().append(mCursor.getCount()).toString());
			mCursor.moveToFirst();
			while (mCursor.isAfterLast() == false) {
				OrderDataTO orderTO = new OrderDataTO();

				orderTO.setWebsite(WEBSITE_EZEEDRUG);

				// orderno is read as an int and turned back into a string for the transfer object.
				orderTO.setOrderId(String.valueOf(mCursor.getInt(mCursor.getColumnIndex("orderno"))));
				orderTO.setSenderId((mCursor.getString(mCursor.getColumnIndex("order_sender"))));
				orderTO.setOrderTo((mCursor.getString(mCursor.getColumnIndex("order_receiver"))));
				orderTO.setOrderData((mCursor.getString(mCursor.getColumnIndex("order_details"))));

				allPurchaseOrders.add(orderTO);
				mCursor.moveToNext();
			}
			// The cursor is closed here, because only the copied objects leave the method.
			mCursor.close();
			return allPurchaseOrders;
		} else {
			return null;
		}

	}

	/**
	 * Marks one queued order as sent by setting both flags to 'true'. A null orderno skips the
	 * update and returns null; otherwise the result is the number of rows changed.
	 */
	public Integer updateProcessedPurchaseOrder(String orderno) throws SQLException {
		ContentValues initialValues;
		Integer i = null;
		if (orderno != null) {
			initialValues = new ContentValues();
			initialValues.put("orderno", orderno);
			initialValues.put("order_receiver_flag", "true");
			initialValues.put("order_to_server_flag", "true");

			i = db.update(TABLE_NAME_11, initialValues, "orderno = ?", new String[] { orderno });

		}
		return i;

	}

	public long insertExpiryReport(long item_id, String batchno, String expirydate, long quentity, String agency,
			long reportno) throws SQLException {

		ContentValues initialValues;

		initialValues = new ContentValues();
		initialValues.put("item_id", item_id);
		initialValues.put("batchno", batchno);
		initialValues.put("expirydate", expirydate);
		initialValues.put("quentity", quentity);
		initialValues.put("agency", agency);
		initialValues.put("reportno", reportno);

		// Lines of one report share reportno. getMaxExpiryReportNo reports the highest one in use.
		return db.insert(TABLE_NAME_7, null, initialValues);
	}

	public long getMaxExpiryReportNo() {
		// Highest report number, or 0 for an empty table.
		String sql = "SELECT MAX(reportno) FROM ExpiryReport_Table";
		SQLiteStatement stmt = db.compileStatement(sql);
		return stmt.simpleQueryForLong();
	}

	public long insertGeneralOrder(String item_name, String packing, long quentity, String agency, long orderno,
			String str_date) throws SQLException {
		ContentValues initialValues;

		initialValues = new ContentValues();
		initialValues.put("item_name", item_name);
		initialValues.put("packing", packing);
		initialValues.put("quentity", quentity);
		initialValues.put("agency", agency);
		initialValues.put("orderno", orderno);
		initialValues.put("date", str_date);
		// The same orderno must be used for every line of one general order.
		// getGeneralOrder(String) fetches them together.
		return db.insert(TABLE_NAME_8, null, initialValues);
	}

	public Cursor getGeneralOrder(String orderno) {
		Log.i("in", "getGeneralOrder");

		return db.query(true, TABLE_NAME_8, null, "orderno = ? ", new String[] { orderno }, null, null, null, null);
	}

	public long getMaxGeneralOrderNo() {
		// Highest general order number, or 0 when none exist.
		String sql = "SELECT MAX(orderno) FROM GeneralOrder_Table";
		SQLiteStatement stmt = db.compileStatement(sql);
		return stmt.simpleQueryForLong();
	}

	public long updateUserAccountDetails(String name, String emailid, String username, String password)
			throws SQLException {
		ContentValues initialValues;

		initialValues = new ContentValues();
		initialValues.put("name", name);
		initialValues.put("emailid", emailid);
		initialValues.put("username", username);
		initialValues.put("password", password);
		// No where clause, so every account row receives these values.
		return db.update(TABLE_NAME_9, initialValues, null, null);
	}

	public long updateUserAccountDetails(String ValidStatus) throws SQLException {
		ContentValues initialValues;

		initialValues = new ContentValues();
		// Stores the given status text in field_4 of every account row.
		initialValues.put("field_4", ValidStatus);
		return db.update(TABLE_NAME_9, initialValues, null, null);
	}

	public long insertUserAccountDetails(String name, String emailId, String username, String password)
			throws SQLException {

		ContentValues initialValues;
		initialValues = new ContentValues();
		initialValues.put("name", name);
		initialValues.put("emailid", emailId);
		initialValues.put("username", username);
		initialValues.put("password", password);
		// Each call adds another row. The single-value readers below only ever see the first one.
		return db.insert(TABLE_NAME_9, null, initialValues);
	}

	public Cursor getUserAccountDetails() throws SQLException {
		Log.i("in", "getUserAccountDetails");

		return db.query(true, TABLE_NAME_9, null, null, null, null, null, null, null);
	}

	public long deleteUserAccount() {
		return db.delete(TABLE_NAME_9, null, null);
	}

	public String getUserName() {
		String sql = "SELECT username FROM UserAccount";
		SQLiteStatement stmt = db.compileStatement(sql);
		// Throws when the table is empty, because simpleQueryForString needs a row.
		return stmt.simpleQueryForString();
	}

	public String getPassword() {
		String sql = "SELECT password FROM UserAccount";
		SQLiteStatement stmt = db.compileStatement(sql);
		// Same first-row read as getUserName, and it throws the same way on an empty table.
		return stmt.simpleQueryForString();
	}

	public long insertReceivedOrder(long order_no, String senderid, String agencyid, String item_name, int qty,
			String packing, String receive_date) throws SQLException {
		ContentValues initialValues;

		initialValues = new ContentValues();
		initialValues.put("order_no", order_no);
		initialValues.put("senderid", senderid);
		initialValues.put("agencyid", agencyid);
		initialValues.put("item_name", item_name);
		initialValues.put("qty", qty);
		initialValues.put("packing", packing);
		// The receive date goes into field1, since the table has no date column.
		initialValues.put("field1", receive_date);
		return db.insert(TABLE_NAME_10, null, initialValues);
	}

	public Long insertInOrderData(OrderDataTO orderData) throws SQLException {

		ContentValues initialValues;
		initialValues = new ContentValues();
		Long l = null;
		try {
			Log.d("ORDERDATA__________++++++++", "" + orderData.getOrderId());
			// The order id must be numeric text. If parsing throws, the catch leaves initialValues
			// holding only what was put before the failure, and the insert below still runs.
			initialValues.put("orderno", Integer.parseInt(orderData.getOrderId()));
			initialValues.put("order_receiver", orderData.getOrderTo());
			initialValues.put("order_sender", orderData.getSenderId());
			initialValues.put("order_details", orderData.getOrderData());
			initialValues.put("order_receiver_flag", "false");
			initialValues.put("order_to_server_flag", "false");
			initialValues.put("orderstatus", "ACTIVE");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("-------INITIAL VALUES----------", "" + initialValues.get("orderno"));
		Log.d("-------INITIAL VALUES----------", "" + initialValues.get("order_receiver"));
		Log.d("-------INITIAL VALUES----------", "" + initialValues.get("order_sender"));
		Log.d("-------INITIAL VALUES----------", "" + initialValues.get("orderno"));
		Log.d("-------INITIAL VALUES----------", "" + initialValues.get("orderno"));
		try {
			// SQLiteDatabase.insert itself returns -1 on a constraint failure. l stays null only
			// when insert throws.
			l = db.insert(TABLE_NAME_13, null, initialValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l;
	}

	/**
	 * Inserts one InOrderData row built from constant values instead of an argument, with the same
	 * flags and status as insertInOrderData.
	 */
	public Long tempinsertInOrderData() throws SQLException {

		ContentValues initialValues;
		initialValues = new ContentValues();
		Long l = null;
		try {
			Log.d("ORDERDATA__________++++++++", "" + 3);
			initialValues.put("orderno", 2);
			initialValues.put("order_receiver", "asdf");
			initialValues.put("order_sender", "29329322");
			initialValues.put("order_details", "23*3,34*34");
			initialValues.put("order_receiver_flag", "false");
			initialValues.put("order_to_server_flag", "false");
			initialValues.put("orderstatus", "ACTIVE");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("-------INITIAL VALUES----------", "" + initialValues.get("orderno"));
		Log.d("-------INITIAL VALUES----------", "" + initialValues.get("order_receiver"));
		Log.d("-------INITIAL VALUES----------", "" + initialValues.get("order_sender"));
		Log.d("-------INITIAL VALUES----------", "" + initialValues.get("orderno"));
		Log.d("-------INITIAL VALUES----------", "" + initialValues.get("orderno"));
		try {
			l = db.insert(TABLE_NAME_13, null, initialValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l;
	}

	public void getAllData() {
		String sql = "select order_details from InOrderData";
		SQLiteStatement stmt = db.compileStatement(sql);
		// Reads only the first row's order_details, and throws when InOrderData is empty.
		String str = stmt.simpleQueryForString();
		Log.i("Order No :", str);
	}

	public Cursor getReceivedOrder() throws SQLException {
		Log.i("in", "getReceivedOrder");
		// All received lines, unpositioned.
		return db.query(true, TABLE_NAME_10, null, null, null, null, null, null, null);
	}

	public Cursor getReceivedOrder(String order_no) throws SQLException {
		Log.i("in", "getReceivedOrder");

		// r.* plus the drug name, joining item_name to the drug id. Lines whose item_name matches
		// no drug id are left out.
		String query = "SELECT " + "r.* " + ", " + medicine_name + " FROM " + TABLE_NAME_10 + " r INNER JOIN "
				+ Drug_Table + " b ON r.item_name = b.id where order_no = ?";

		return db.rawQuery(query, new String[] { String.valueOf(order_no) });
	}

	public Cursor getInOrderData() throws SQLException {
		Log.i("in", "getInOrderData");
		// All incoming orders, unpositioned.
		String query = "SELECT * FROM InOrderData";
		return db.rawQuery(query, null);
	}

	public Cursor getReceivedOrderNo() throws SQLException {
		Log.i("in", "getReceivedOrder");
		// One row per received order number.
		return db.rawQuery("SELECT * FROM " + TABLE_NAME_10 + " Group By order_no", null);
	}

	public long getMaxReceivedOrderId() {
		// Highest received order number, or 0 when none exist.
		String sql = "SELECT MAX(order_no) FROM ReceivedOrderData";
		SQLiteStatement stmt = db.compileStatement(sql);
		return stmt.simpleQueryForLong();
	}

	public long getMaxReceivedOrderNo() {
		String sql = "SELECT MAX(id) FROM GeneralOrder_Table";
		SQLiteStatement stmt = db.compileStatement(sql);
		return stmt.simpleQueryForLong();
	}

	public long deleteReceivedOrder() {
		// Removes every InOrderData row and returns how many were deleted.
		return db.delete(TABLE_NAME_13, null, null);
	}

	public long insertPriescreptionPhoto(String name, String imagePath, String description) {
		ContentValues initialValues2;
		initialValues2 = new ContentValues();
		initialValues2.put("name", name);
		initialValues2.put("image", imagePath);
		initialValues2.put("description", description);
		return db.insert(TABLE_NAME_12, null, initialValues2);
	}

	public long deletePriscriptionPhoto(int imageId) throws SQLiteException {
		// Deletes by primary key; returns 1 when the photo existed, 0 otherwise.
		long l = db.delete(TABLE_NAME_12, "id=?", new String[] { Integer.toString(imageId) });
		Log.i("number of rowes deleted", " " + l);
		return l;
	}

	public Cursor nextRecord() throws SQLiteException {

		// Every photo row, unpositioned.
		return db.query(true, TABLE_NAME_12, null, null, null, null, null, null, null);

	}

	public void insertIntoLicence(String imeino, String typeOfUse, String status, String key) throws SQLiteException {

		ContentValues cv = new ContentValues();
		cv.put("PHONE_IMEI_NO", imeino);
		cv.put("TYPE_OF_USE", typeOfUse);
		cv.put("WEBSTATUS", status);
		cv.put("LICENSEKEY", key);

		// L_ID is assigned by SQLite. USER_TYPE and FIELD1 stay null.
		long l = db.insert("LICENSE_STATUS", null, cv);
		Log.i("Licence table Updated ", " " + l);
		System.out.print(" LICEN STATUS" + status + "\nIMEI_NUMBER" + imeino);
	}

	public void updateLicenceTable() throws SQLException {

	}

	public Cursor getLicenceDeatels() {
		// getCount forces the query to run so the size can be logged. The cursor stays before the
		// first row.
		Cursor mCursor = db.query("LICENSE_STATUS", null, null, null, null, null, null);
		Log.i("IN DBADAPTOR CALSS SIZE ", " " + mCursor.getCount());
		return mCursor;
	}

	public Cursor getLicenceDeatels(String userType) {
		// Licence rows for one TYPE_OF_USE, unpositioned.
		Cursor mCursor = db.query("LICENSE_STATUS", null, "TYPE_OF_USE = ? ", new String[] { userType }, null, null,
				null);
		Log.i("IN DBADAPTOR CALSS SIZE ", " " + mCursor.getCount());
		return mCursor;
	}

	public Cursor getPriescreptionPhoto() throws SQLException {
		Log.i("get", "getPhoto");

		// All photos, left on the first row.
		Cursor mCursor = db.query(true, TABLE_NAME_12, null, null, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("get8888888888888888888888888888888", "getPhoto");
		return mCursor;
	}

	public Cursor getPriescreptionPhoto(long id) throws SQLException {
		Log.i("get", "getPhoto");

		// One photo by id, left on that row when it exists.
		Cursor mCursor = db.query(true, TABLE_NAME_12, null, "id = ?", new String[] { String.valueOf(id) }, null, null,
				null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("get", "getPhoto");
		return mCursor;
	}

	public Cursor getImagePath(String imagename) {

		// Matches the stored name exactly. The cursor is unpositioned.
		return db.rawQuery("SELECT * FROM " + TABLE_NAME_12 + " where " + "name = ?",
				new String[] { String.valueOf(imagename) });
	}

	public Cursor getPhoto() {
		Cursor cur = db.query(TABLE_NAME_12, null, null, null, null, null, null);
		// The loop prints column 1, the name, for every row. It leaves the cursor after the last
		// row, so the caller must move it back before reading.
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
			System.out.print("In database--" + cur.getString(1));
			cur.moveToNext();

		}
		return cur;
	}

	public int getMaxPriescreptionPhotoId() throws SQLException {

		// MAX gives NULL on an empty table, which reads as 0. The method returns one more than the
		// highest id, for example 8 after id 7, or 1 for an empty table.
		String sql = "SELECT MAX(id) FROM priscreption_photo";
		SQLiteStatement stmt = db.compileStatement(sql);

		Log.i("MAXID", " " + ((int) stmt.simpleQueryForLong()) + 1 + "");
		// The query runs a second time here, so the value returned is read afresh, not taken from
		// the log line.
		return (int) stmt.simpleQueryForLong() + 1;
	}

	public void InsertCompanyData(ArrayList<String> arraylist) {
		ContentValues initialvalues;

		initialvalues = new ContentValues();

		// The list must hold at least 15 entries, read in a fixed order from ComId at 0 to
		// companytype at 14. A shorter list throws IndexOutOfBoundsException before anything is
		// inserted.
		initialvalues.put("ComId", arraylist.get(0));
		initialvalues.put("SrNo", arraylist.get(1));
		initialvalues.put("company_name", arraylist.get(2));
		initialvalues.put("CompanyShortName", arraylist.get(3));
		initialvalues.put("Address", arraylist.get(4));
		initialvalues.put("Pincode", arraylist.get(5));
		initialvalues.put("PhoneNo1 ", arraylist.get(6));
		initialvalues.put("PhoneNo2 ", arraylist.get(7));
		initialvalues.put("Fax ", arraylist.get(8));
		initialvalues.put("MobileNo1 ", arraylist.get(9));
		initialvalues.put("MobileNo2 ", arraylist.get(10));
		initialvalues.put("MobileNo3 ", arraylist.get(11));
		initialvalues.put("EmailId ", arraylist.get(12));
		initialvalues.put("Website ", arraylist.get(13));
		initialvalues.put("companytype ", arraylist.get(14));
		db.insert(TABLE_NAME_14, null, initialvalues);
		Log.i("in insertDrug", "Drug");
	}

	public long getCount() {

		String sql = "Select count(*) From DrugCompany";
		// Number of DrugCompany rows; 0 when the table is empty.
		SQLiteStatement stmt = db.compileStatement(sql);
		return stmt.simpleQueryForLong();
	}

	/* Here we are going insert record into table */
	public long insertDrugDealer(int DrugId, String CompanyShortName, String District, int Pincode, String Address,
			String MobileNo) {
		ContentValues initialValues2;
		initialValues2 = new ContentValues();
		// Each call adds a row. Several dealers can share a DrugId, because no unique constraint
		// exists.
		initialValues2.put("DrugId", DrugId);
		initialValues2.put("CompanyShortName", CompanyShortName);
		initialValues2.put("District", District);
		initialValues2.put("Pincode", Pincode);
		initialValues2.put("Address", Address);
		initialValues2.put("MobileNo", MobileNo);
		return db.insert(TABLE_NAME_15, null, initialValues2);
	}

	/* Method used to get details of Drug Dealer */
	public Cursor getAllDrugDealer() {
		Log.i("get", "getPhoto");

		// All dealers, unpositioned.
		Cursor mCursor = db.query(true, TABLE_NAME_15, null, null, null, null, null, null, null);
		Log.i("get", "getPhoto");
		return mCursor;
	}

	/* Here we are going update record into table */
	public long updateDrugDealer(int DrugId, String CompanyShortName, String District, int Pincode, String Address,
			String MobileNo) throws SQLException {
		ContentValues initialValues;

		initialValues = new ContentValues();
		initialValues.put("DrugId", DrugId);
		initialValues.put("CompanyShortName", CompanyShortName);
		initialValues.put("District", District);
		initialValues.put("Pincode", Pincode);
		initialValues.put("Address", Address);
		initialValues.put("MobileNo", MobileNo);
		// Rewrites every dealer row that has this DrugId.
		return db.update(TABLE_NAME_15, initialValues, "DrugId = ?", new String[] { String.valueOf(DrugId) });
	}

	/* Here we are going delete record into table */
	public long deleteDrugDealer() throws SQLException {

		// Empties the dealer table.
		return db.delete(TABLE_NAME_15, null, null);
	}

	/* Here we are going insert record into table */
	public long insertMyStore(int DrugId, int CompanyId) {
		ContentValues initialValues2;
		initialValues2 = new ContentValues();
		initialValues2.put("DrugId", DrugId);
		initialValues2.put("CompanyId", CompanyId);
		// A drug already in the store makes insert return -1, because DrugId is unique.
		return db.insert(TABLE_NAME_16, null, initialValues2);
	}

	/*
	 * Lists the drugs in My Store with their company short names, optionally
	 * filtered by medicine name or company short name prefix.
	 */
	public Cursor getMyStoreDrugAndCompanyName(String searchType, String Value) {
		Log.i("get", "getPhoto");
		String sql;
		String[] args = null;
		// Filtering needs both arguments. Any searchType other than "medicine_name" filters on the
		// company short name. A null in either argument lists the whole store.
		if (Value != null && searchType != null) {
			sql = "select d.id , d.medicine_name , dc.CompanyShortName  From " + Drug_Table + " d  INNER JOIN "
					+ TABLE_NAME_16 + " ms ON d.id = ms.DrugId INNER JOIN " + TABLE_NAME_14
					+ " dc ON  ms.CompanyId  = dc.ComId Where "
					+ (searchType.equals("medicine_name") ? "d.medicine_name" : "dc.CompanyShortName") + " LIKE ?";
			// Prefix match: the value followed by %.
			args = new String[] { Value + "%" };
		} else {
			sql = "select d.id , d.medicine_name , dc.CompanyShortName  From " + Drug_Table + " d  INNER JOIN "
					+ TABLE_NAME_16 + " ms ON d.id = ms.DrugId INNER JOIN " + TABLE_NAME_14
					+ " dc ON  ms.CompanyId  = dc.ComId";
		}

		// args is null when no filter is used, which suits a statement without placeholders.
		Cursor mCursor = db.rawQuery(sql, args);
		Log.i("get", "getPhoto");
		return mCursor;
	}

	public Cursor getMyStore() {
		Log.i("get", "getPhoto");

		// Raw store rows, left on the first row.
		Cursor mCursor = db.query(true, TABLE_NAME_16, null, null, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.i("get", "getPhoto");
		return mCursor;
	}

	/* Here we are going delete record from table */
	public long deleteMyStoreItem(int id) {

		// Removes the store entry for one drug id.
		return db.delete(TABLE_NAME_16, "DrugId = ? ", new String[] { String.valueOf(id) });
	}

	public long deleteMyStore() {

		// Empties the store.
		return db.delete(TABLE_NAME_16, null, null);
	}

	/* Here we are going update record into table */
	public long updateMyStore(int DrugId, String CompanyId) throws SQLException {
		ContentValues initialValues;

		initialValues = new ContentValues();
		initialValues.put("DrugId", DrugId);
		initialValues.put("CompanyId", CompanyId);
		// CompanyId arrives as a string here; the integer column's affinity stores numeric text as
		// a number.
		return db.update(TABLE_NAME_16, initialValues, "DrugId = ?", new String[] { String.valueOf(DrugId) });
	}

	public long insertDrugUpdateDetails(String date) {
		ContentValues initialValues;
		initialValues = new ContentValues();
		initialValues.put("LastUpdate", date);
		// Adds a new date row. updateDrugUpdateDetails changes the existing rows instead.
		return db.insert(TABLE_NAME_17, null, initialValues);
	}

	public long updateDrugUpdateDetails(String date) {
		ContentValues initialValues;

		initialValues = new ContentValues();
		initialValues.put("LastUpdate", date);
		// No where clause: every row receives the new date.
		return db.update(TABLE_NAME_17, initialValues, null, null);
	}

	public Cursor getDrugUpdateDetails() {
		// Every stored update date, unpositioned.
		return db.rawQuery("Select * from " + TABLE_NAME_17, null);

	}

	public long insertDB(ArrayList<Cell> cell) {
		ContentValues initialvalues;
		initialvalues = new ContentValues();
		// The cells follow the DrugCompany column order. Cells 0 to 6 and 9 are read, so the row
		// needs at least 10 cells. getContents returns each cell's displayed text.
		initialvalues.put("ComId", cell.get(0).getContents());
		initialvalues.put("SrNo", cell.get(1).getContents());
		initialvalues.put("company_name", cell.get(2).getContents());
		initialvalues.put("CompanyShortName", cell.get(3).getContents());
		initialvalues.put("Address", cell.get(4).getContents());
		initialvalues.put("Pincode", cell.get(5).getContents());
		initialvalues.put("PhoneNo1 ", cell.get(6).getContents());
		initialvalues.put("MobileNo1 ", cell.get(9).getContents());
		long l = db.insert(TABLE_NAME_14, null, initialvalues);
		Log.i("in insertDrug", "Drug");
		return l;
	}

	public Cursor fetchAllDrugs(String input_text) {

		String limit = "20";

		Cursor mCursor = null;

		// Only a null or empty input runs the query, returning the first 20 drugs with name,
		// company and type. Any other input returns null.
		if (input_text == null || input_text.length() == 0) {

			mCursor = db.query(Drug_Table, new String[] { "medicine_name", "company_name", "medicine_type" }, null,
					null, null, null, null, limit);

			if (mCursor != null) {
				mCursor.moveToFirst();
			}

		}

		return mCursor;

	}

	public Cursor fetchAllDrugsall() {

		String limit = "20";

		Cursor mCursor = null;

		// Always returns the first 20 drugs with name, company and type, left on the first row.
		mCursor = db.query(Drug_Table, new String[] { "medicine_name", "company_name", "medicine_type" }, null, null,
				null, null, null, limit);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;

	}

	public Cursor getRetailerAndDoctor() throws SQLException {
		Log.i("in", "getRegistration");

		// Every Retailer row, doctors included, left on the first row.
		Cursor mCursor = db.query(true, TABLE_NAME_18, null, null, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	public ArrayList<RetailerInformation> getDockAndRetailer() throws SQLException {
		ArrayList<RetailerInformation> retailserinformation = new ArrayList<RetailerInformation>();
		String strquery = "select FirstName,LastName,FirmName,MobileNo,Address from Retailer";

		// An empty table skips the loop, because isAfterLast is already true after moveToFirst.
		Cursor mCursor = db.rawQuery(strquery, null);
		mCursor.moveToFirst();
		while (mCursor.isAfterLast() == false) {
			Log.i("in DBAda--->", mCursor.getString(mCursor.getColumnIndex("FirstName")));
			RetailerInformation retailreinfo = new RetailerInformation();
			retailreinfo.setFname(mCursor.getString(mCursor.getColumnIndex("FirstName")));
			retailreinfo.setLname(mCursor.getString(mCursor.getColumnIndex("lastName")));
			retailreinfo.setFirmName(mCursor.getString(mCursor.getColumnIndex("FirmName")));
			retailreinfo.setAddress(mCursor.getString(mCursor.getColumnIndex("Address")));
			retailreinfo.setMobileNo(mCursor.getString(mCursor.getColumnIndex("MobileNo")));
			Log.i("in DBAda2--->", mCursor.getString(mCursor.getColumnIndex("FirstName")));

			mCursor.moveToNext();
			retailserinformation.add(retailreinfo);

		}
		for (RetailerInformation docks : retailserinformation) {
			Log.i("fname", docks.getFname());
		}

		return retailserinformation;
	}

	public ArrayList<RetailerInformation> getDock(int i) throws SQLException {
		ArrayList<RetailerInformation> retailserinformation = new ArrayList<RetailerInformation>();
		// i is compared with the integer Type column; 2 selects doctors, as in getDoctorByPincode.
		String strquery = "select FirstName,LastName,FirmName,MobileNo,Address from Retailer where type=" + i;

		Cursor mCursor = db.rawQuery(strquery, null);
		mCursor.moveToFirst();
		while (mCursor.isAfterLast() == false) {
			Log.i("in DBAda--->", mCursor.getString(mCursor.getColumnIndex("FirstName")));
			RetailerInformation retailreinfo = new RetailerInformation();
			retailreinfo.setFname(mCursor.getString(mCursor.getColumnIndex("FirstName")));
			retailreinfo.setLname(mCursor.getString(mCursor.getColumnIndex("lastName")));
			retailreinfo.setFirmName(mCursor.getString(mCursor.getColumnIndex("FirmName")));
			retailreinfo.setAddress(mCursor.getString(mCursor.getColumnIndex("Address")));
			retailreinfo.setMobileNo(mCursor.getString(mCursor.getColumnIndex("MobileNo")));
			Log.i("in DBAda2--->", mCursor.getString(mCursor.getColumnIndex("MobileNo")));

			mCursor.moveToNext();
			retailserinformation.add(retailreinfo);

		}
		for (RetailerInformation docks : retailserinformation) {
			Log.i("fname", docks.getFname());
		}

		return retailserinformation;
	}

	public ArrayList<RetailerInformation> getDock1(int i) {
		return null;
	}

	public Cursor getDealer() {
		// Firm names only, left on the first row.
		String strquery = " select FIRM_NAME from RETAILER_AND_DOCTOR";

		Cursor mCursor = db.rawQuery(strquery, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public void DeletAll() {
		// Empties the registration table.
		db.execSQL("delete from Registration_Table");
	}

	public Cursor getPincode() throws SQLException {
		Log.i("in", "Retailer Table");

		// Every Retailer row, left on the first row.
		Cursor mCursor = db.query(true, "Retailer", null, null, null, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	public long insertRetailers(ArrayList<RetailerInformation> rt, String pincode) throws NumberFormatException {
		long l = 0, k = 0;
		ContentValues cv = new ContentValues();
		for (RetailerInformation rt_obj : rt) {

			// Only the firm name is written, and the reused ContentValues gets it again on each
			// pass.
			cv.put("FIRM_NAME", rt_obj.getFirmName());

			// As in the other bulk inserts, l is the sum of the insert results and is returned.
			l += db.insert("RETAILER_AND_DOCTOR", null, cv);
			Log.i("TABLE_RETAILER_AND_DOCTOR-->", "" + k);
			if (l > 0) {
				k++;
				Log.i("TABLE_RETAILER_AND_DOCTOR", "" + k);
			}
		}
		return l;
	}

	public void deletesRetailer() throws SQLException {
		// Empties the firm name list before it is filled again.
		String strquery = "DELETE from RETAILER_AND_DOCTOR";
		Log.i(" DELETING RETAILER_AND_DOCTOR", "tested Ok");
		db.execSQL(strquery);
		Log.i(" DELETED TABLE..!", "tested Ok");
	}

	public void insertIntoAddProduct(String productName, String companyName, String distributorName, String mrpDtls,
			String packaging) {
		ContentValues cv = new ContentValues();

		cv.put("PRODUCT_NAME", productName);
		cv.put("COMPANY_NAME", companyName);
		cv.put("DISTRIBUTOR_NAME", distributorName);
		cv.put("MRP_OF_PRODUCT", mrpDtls);
		cv.put("PACKADING", packaging);
		// ID is assigned by SQLite; the result is only printed.
		long l = db.insert("ADD_PRODUCT", null, cv);
		System.out.print("Inserted Secessfully in ADD_PRODUCT\nROWS INSERTED -->" + l);
	}

	public Cursor getproductDetails() {
		String sqlstmt = "select * FROM ADD_PRODUCT";
		// getCount runs the query for the log line and leaves the cursor before the first row.
		Cursor mCursor = db.rawQuery(sqlstmt, null);
		Log.i("Size--3--3---3-------3------3-------3-", " " + mCursor.getCount());
		return mCursor;
	}

	/**
	 * Opens the database file and prepares its schema. onCreate builds every table and the drug
	 * index; onUpgrade drops some tables and then calls onCreate.
	 */
	public class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			// The factory argument is passed on as null, so the default cursor factory is used.
			super(context, name, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			// Every statement uses "if not exists", so onCreate can be run again from onUpgrade
			// without failing on tables that were kept.
			db.execSQL(TABLE_CREATE_1);
			Log.i("Table CReated : ", "DB Created 1 : " + db.getPath());

			db.execSQL(TABLE_CREATE_2);
			Log.i("Table CReated : ", "DB Created 2 : " + db.getPath());

			db.execSQL(TABLE_CREATE_3);
			Log.i("Table CReated : ", "DB Created 3 : " + db.getPath());

			db.execSQL(TABLE_CREATE_4);
			Log.i("Table CReated : ", "DB Created 4 : " + db.getPath());

			db.execSQL(TABLE_CREATE_5);
			Log.i("Table CReated : ", "DB Created 5 : " + db.getPath());

			db.execSQL(TABLE_CREATE_6);
			Log.i("Table CReated : ", "DB Created 6 : " + db.getPath());

			db.execSQL(TABLE_CREATE_7);
			Log.i("Table CReated : ", "DB Created 7 : " + db.getPath());

			db.execSQL(TABLE_CREATE_8);
			Log.i("Table CReated : ", "DB Created 8 : " + db.getPath());

			db.execSQL(TABLE_CREATE_9);
			Log.i("Table CReated : ", "DB Created 9 : " + db.getPath());

			db.execSQL(TABLE_CREATE_10);
			Log.i("Table CReated : ", "DB Created 10 : " + db.getPath());

			db.execSQL(TABLE_CREATE_11);
			Log.i("Table CReated : ", "DB Created 11 : " + db.getPath());

			db.execSQL(TABLE_CREATE_12);
			Log.i("Table CReated : ", "DB Created 12 : " + db.getPath());

			db.execSQL(TABLE_PRESCRIPTION);
			Log.i(" TABL_DISCRIPTION ", "DB Created 12 : " + db.getPath());

			db.execSQL(TABLE_CREATE_LICENSENO);
			Log.i(" LICENSE TABE CREATED ", "LICENCE : " + db.getPath());

			db.execSQL(TABLE_RETAILER_AND_DOCTOR);
			Log.i(" TABLE_RETAILER_AND_DOCTOR ", "DB Created TABLE_RETAILER_AND_DOCTOR : " + db.getPath());

			db.execSQL(TABLE_CREATE_13);
			Log.i("Table CReated ====== : ", "======= DB Created 13 :======== " + db.getPath());
			// 14
			db.execSQL(TABLE_CREATE_14);
			Log.i("Table CReated ============ : ", "========== DB Created 13 :========== " + db.getPath());
			// 15
			db.execSQL(TABLE_CREATE_15);
			Log.i("Table CReated =========== : ", "=========== DB Created 13 :========== " + db.getPath());
			// 16
			db.execSQL(TABLE_CREATE_16);
			Log.i("Table CReated : ", "DB Created 16 : " + db.getPath());

			// 17
			db.execSQL(TABLE_CREATE_17);
			Log.i("Table CReated : ", "DB Created 17 : " + db.getPath());

			// 18
			db.execSQL(TABLE_CREATE_18);
			Log.i("Table CReated---> : ", "DB Created 18 : " + db.getPath());

			db.execSQL(TABLE_CREATE_19);
			Log.i("Table CReated 19 : ", "DB Created 1 : " + db.getPath());

			db.execSQL(TABLE_DOCKAPPOINTMENT);
			Log.i("TABLE_DOCKAPPOINTMENT : ", "DB Created 1 : " + db.getPath());

			Log.i(TABLE_CREATE_4, "<<<<<<--TABLE");
			// The index covers name, company and type of the drug table. The prefix LIKE searches
			// and company lookups run against these columns.
			db.execSQL("CREATE INDEX if not exists Drug_Table_1_Index ON Drug_Table_1( medicine_name  , company_name  , medicine_type )");
			Log.i("Index CReated : ", "Index Created on : " + Drug_Table);
			Log.i("REG TEBLE!!!!!!!!!!!!", TABLE_CREATE_4);
			db.execSQL(TABLE_CREATE_ADDPRODUCT);
			Log.i("Table CReated : ", "DB Created 1 : " + db.getPath());

		}

		/**
		 * Only the five listed tables are dropped. onCreate then recreates them empty and leaves
		 * every other table, drugs, registration and orders included, with its rows.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion
					+ ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS priscreption_photo");
			db.execSQL("DROP TABLE IF EXISTS DOCTOR_PRESCRIPTION");
			db.execSQL("DROP TABLE IF EXISTS ADD_PRODUCT");
			db.execSQL("DROP TABLE IF EXISTS DOCTORAPPOINTMENT");
			db.execSQL("DROP TABLE IF EXISTS LICENSE_STATUS");

			// Recreates the dropped tables, and adds any table that does not yet exist, through
			// the same create statements used for a new file.
			onCreate(db);
		}
	}

}
