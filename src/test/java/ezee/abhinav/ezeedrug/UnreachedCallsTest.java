/*
 * Opens screens that no other screen starts and runs public background tasks that nothing else
 * calls, then checks what each one shows, stores or reports. finish() runs an AsyncTask and drains
 * the main looper until the task has finished. companies() reads DrugCompany straight from
 * DrugDataBase_1 after an import. texts() gathers view text for layout checks. Most tests copy the
 * bundled drug database first through TestSupport.drugDatabase, so the tables they read and write
 * exist.
 */
package ezee.abhinav.ezeedrug;

import static ezee.abhinav.ezeedrug.TestSupport.await;
import static ezee.abhinav.ezeedrug.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.appointment_pkg.AppointmentWebXmlParser;
import com.app.appointment_pkg.Appointmentnt_pojo;
import com.app.model.Regist;
import com.app.priscriptionModule.DataTransferPatients;
import com.app.priscriptionModule.PatientsInformationPojo;
import com.app.priscriptionModule.PatientsSearchXMLProcess;
import com.app.priscriptionModule.patientsPojo;
import com.beldefen.data.AppRegistration_myct;
import com.beldefen.data.AppRegistrationeEzeeDrug;
import com.belmetor.data.GetDataDrugDealer;
import com.company.DB.DBCompanyAdapter;
import com.galmenix.background.ConnectToOpenFireAsyncTask;
import com.galmenix.background.insertOneLakhRecord;
import com.galmenix.background.model.DrugDataTo;
import com.galmenix.background.scratchCode;
import com.torrinor.DB.DBAdapter;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Cell;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/** The screens nothing opens, and the public calls nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedCallsTest {
	/** Company rows in the sheet layout both company imports read: ComId .. companytype. */
	static final String[][] COMPANIES = {
			{ "ComId", "SrNo", "CampanyName", "CompanyShortName", "Address", "Pincode", "PhoneNo1", "PhoneNo2", "Fax",
					"MobileNo1", "MobileNo2", "MobileNo3", "EmailId", "Website", "companytype" },
			{ "1", "1", "Gamma Remedies", "GAMMA", "Nashik", "422001", "253111", "", "", "9811000001", "", "", "g@mail.example", "", "1" },
			{ "2", "2", "Delta Cure", "DELTA", "Pune", "411001", "202222", "", "", "9811000002", "", "", "d@mail.example", "", "1" } };

	@Test
	public void layoutOnlyScreensOpenWithTheirLayoutsAndMenus() {
		// Each of these four screens is expected to have a LinearLayout as its root and to build
		// an options menu.
		for (Class<? extends Activity> c : Arrays.asList(MainqqActivity.class, DealerListActivity.class,
				SearchListOfPurchaseOrder.class, PrescriptionListActivity.class)) {
			Activity a = Robolectric.setupActivity(c);
			assertTrue(c.getSimpleName(), ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0) instanceof LinearLayout);
			assertTrue(c.getSimpleName(), a.onCreateOptionsMenu(new RoboMenu(a)));
		}
		// Search_Medical_list is checked only for its search button.
		assertNotNull(Robolectric.setupActivity(Search_Medical_list.class).findViewById(R.id.btn_search));
	}

	@Test
	public void drugNameWithCommonComponentListsTheDrugsSharingItsComponent() {
		TestSupport.drugDatabase();
		// The drug name arrives as the "drugName" extra, which the screen reads when it is
		// created.
		Activity a = Robolectric.buildActivity(DrugNameWithCommonComponent.class,
				new Intent(context(), DrugNameWithCommonComponent.class).putExtra("drugName", "Paracold 500")).setup().get();
		LinearLayout rows = (LinearLayout) a.findViewById(R.id.linear_parent);
		// Ten children means two drugs: Paracold 500 and Paracip 650, which share PARACETAMOL.
		assertEquals(10, rows.getChildCount()); // five rows a drug
		List<String> texts = new ArrayList<String>();
		texts(rows, texts);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Paracold 500", "ALPHA", "Paracip 650", "BETA", "PARACETAMOL")));
		// Amoxil 250 does not share that component, so it must not appear.
		assertFalse(texts.contains("Amoxil 250"));
		// A view with id 2 is expected to be a CheckBox.
		assertTrue(a.findViewById(2) instanceof CheckBox);
		assertTrue(a.onCreateOptionsMenu(new RoboMenu(a)));
	}

	@Test
	public void excelImportAddsTheSheetRowsToDrugCompany() throws Exception {
		TestSupport.drugDatabase();
		File xls = new File(context().getFilesDir(), "companies.xls");
		// The workbook follows the COMPANIES layout: a header row and then one row per company.
		WritableWorkbook wb = Workbook.createWorkbook(xls);
		WritableSheet sheet = wb.createSheet("Companies", 0);
		for (int r = 0; r < COMPANIES.length; r++) {
			for (int c = 0; c < COMPANIES[r].length; c++) {
				sheet.addCell(new Label(c, r, (c == 0 && r > 0 ? "2" : "") + COMPANIES[r][c])); // ComIds 21, 22
			}
		}
		wb.write();
		wb.close();

		// An empty list and the sheet path are passed; finish() runs the import to its end.
		finish(new com.excel.filldata.FillData(context(), new ArrayList<String>(), xls.getPath()));
		assertEquals("[21 GAMMA Gamma Remedies 9811000001, 22 DELTA Delta Cure 9811000002]", companies("21, 22"));
		// For a missing file, read returns the single message "File not found..!" rather than
		// throwing.
		assertEquals(Arrays.asList("File not found..!"),
				new com.excel.filldata.FillData(context(), null, xls.getPath() + ".gone").read(""));
	}

	@Test
	public void companyFillDataCopiesTheCompanyListRows() {
		TestSupport.drugDatabase();
		DBCompanyAdapter list = new DBCompanyAdapter(context()).open();
		// The row index starts at 1, so the header row is never inserted into the company list.
		for (int r = 1; r < COMPANIES.length; r++) {
			ArrayList<Cell> cells = new ArrayList<Cell>();
			for (int c = 0; c < COMPANIES[r].length; c++) {
				cells.add(new Label(c, r, COMPANIES[r][c]));
			}
			list.insertDB(cells);
		}
		list.close();

		// This FillData copies the rows the company list holds into DrugCompany, keeping ComIds 1
		// and 2.
		finish(new com.company.DB.FillData(context(), new ArrayList<String>(), ""));
		assertEquals("[1 GAMMA Gamma Remedies 9811000001, 2 DELTA Delta Cure 9811000002]", companies("1, 2"));
	}

	/** It copies the drugs with ids 1001 to 2000 fifty times each; here the catalogue ends with ids 1999 and 2000. */
	@Test
	public void insertOneLakhRecordCopiesEachDrugFiftyTimes() throws Exception {
		TestSupport.drugDatabase();
		DBAdapter dba = new DBAdapter(context()).open();
		// Ids 1999 and 2000 are at the top of the 1001 to 2000 range, so they are among the drugs
		// copied.
		for (int id = 1999; id <= 2000; id++) {
			DrugDataTo d = new DrugDataTo();
			d.setId(String.valueOf(id));
			d.setMedicine_name("Drug " + id);
			d.setCompany_name("11");
			d.setMedicine_type("Tablet");
			d.setComponent_1("PARACETAMOL");
			dba.insertDrugItem(d);
		}
		dba.close();

		Activity host = Robolectric.setupActivity(MainqqActivity.class);
		// each missing id prints a stack trace: keep those out of the log
		PrintStream err = System.err;
		System.setErr(new PrintStream(OutputStream.nullOutputStream()));
		// Resetting the close guard means only cursors leaked during the copy are counted below.
		ShadowCloseGuard.reset();
		try {
			finish(new insertOneLakhRecord(host, context(), "356938035643809", new Handler(Looper.getMainLooper())));
		} finally {
			// Standard error is restored even when the task throws.
			System.setErr(err);
		}
		assertEquals(0, ShadowCloseGuard.getErrors().size());	// no cursor left open
		// The task's progress dialog must be closed when it finishes.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		dba.open();
		// The expected count is 5 plus the 2 inserted drugs plus 50 copies of each.
		assertEquals(5 + 2 + 2 * 50, dba.getRowCount());
		// Each copy adds "_n" to every copied field; id 2001 is the first copy of drug 1999 and id
		// 2100 the fiftieth copy of drug 2000.
		assertEquals("Drug 1999_1 11_1 Tablet_1 PARACETAMOL_1", drug(dba, 2001));
		assertEquals("Drug 2000_50 11_50 Tablet_50 PARACETAMOL_50", drug(dba, 2100));
		dba.close();
	}

	private static String drug(DBAdapter dba, int id) {
		// The cursor is closed before returning, so this helper leaves no cursor open.
		Cursor c = dba.getDrugsFor1Lakh(id);
		c.moveToFirst();
		String s = c.getString(c.getColumnIndex("medicine_name")) + " " + c.getString(c.getColumnIndex("company_name"))
				+ " " + c.getString(c.getColumnIndex("medicine_type")) + " " + c.getString(c.getColumnIndex("component_1"));
		c.close();
		return s;
	}

	/** AppRegistration_myct registers a doctor; patients booked with him come back from PatientsSearchXMLProcess. */
	@Test
	public void registeredDoctorsPatientsComeBackFromThePatientSearch() throws Exception {
		TestSupport.drugDatabase();
		// a doctor stored by the directory, which the patient search leaves in place
		com.galmenix.background.model.RetailerInformation stored = new com.galmenix.background.model.RetailerInformation();
		stored.setFname("Asha");
		stored.setType("2");
		DBAdapter dba = new DBAdapter(context());
		dba.open();
		// The stored doctor is type "2" at the same pincode the patient search uses.
		dba.insertDockAndRetailer(new ArrayList<>(Arrays.asList(stored)), "411038");
		dba.close();
		Activity host = Robolectric.setupActivity(MainqqActivity.class);
		String doctor = TestSupport.freshMobile();
		String clinic = "Joshi Clinic " + doctor;
		final List<Message> got = new ArrayList<Message>();
		// Message.obtain copies each message, because the looper recycles a Message once it has
		// been handled.
		Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(Message.obtain(m)));
		new AppRegistration_myct(context(), host, Arrays.asList(doctor, "ezeedrug", "356938035643809", "8991000000000000001",
				"Meera", "Joshi", clinic, "", "Kothrud, Pune", "meera@mail.example", "2", "411038", "1234", "18.5", "73.8",
				"1", "5", "1"), handler).execute();
		// The registration's answer is the first message in the list.
		await(() -> got.size() == 1);
		assertEquals("RegiSuccess", got.get(0).getData().getString("RegiSuccess"));

		for (String[] p : new String[][] { { "Ravi", "Kale" }, { "Sita", "More" } }) {
			Appointmentnt_pojo a = new Appointmentnt_pojo();
			a.setPincode("411038");
			// The appointment names the clinic as its doctor, which ties both patients to the
			// registered doctor.
			a.setDoctorName(clinic);
			a.setpFname(p[0]);
			a.setpLname(p[1]);
			a.setMobileNo("9822000011");
			a.setGender("F");
			a.setProblemtype("Fever");
			a.setProblem("fever");
			a.setDate("2026-12-20 10:00");
			a.setAge("30");
			finish(new AppointmentWebXmlParser(context(), host, a));
		}

		// Searching by the doctor's mobile returns both booked patients, in booking order.
		assertEquals("[Ravi Kale, Sita More]", patients(host, handler, got, doctor));
		// The search's own message has what 1.
		assertEquals(1, got.get(1).what);
		dba.open();
		// The search leaves the single stored doctor row as it was.
		assertEquals(1, dba.getRetailerAndDoctor().getCount());
		dba.close();
		// An unregistered mobile gives an empty list.
		assertEquals("[]", patients(host, handler, got, TestSupport.freshMobile()));
	}

	private static String patients(Activity host, Handler handler, List<Message> got, String mobile) {
		final List<String> names = new ArrayList<String>();
		// The message count is taken first, so the wait below only ends on the message this search
		// sends.
		int before = got.size();
		new PatientsSearchXMLProcess(context(), host, new ArrayList<String>(Arrays.asList(mobile)), new DataTransferPatients() {
			public void setValue(ArrayList<patientsPojo> list) {
				for (patientsPojo p : list) {
					names.add(p.getPname());
				}
			}

			// Doctor and retailer results are ignored; only the patient names are collected.
			public void setValueDoctorRetailer(ArrayList<PatientsInformationPojo> list) {
			}
		}, handler, "411038").execute();
		await(() -> got.size() > before);
		return names.toString();
	}

	@Test
	public void appRegistrationeEzeeDrugReportsTheAnswerWithMessageTwo() {
		Activity host = Robolectric.setupActivity(MainqqActivity.class);
		Regist r = new Regist();
		r.setUserMobileNo(TestSupport.freshMobile());
		r.setStrSimSerialNo("8991000000000000002");
		r.setFirstName("Nitin");
		r.setLastName("Pawar");
		r.setFirmName("Pawar Medicals");
		r.seteMailId("nitin@mail.example");
		r.setTypeOfUse_Id(3);
		r.setPincode("411001");
		r.setRefmobileNo("");
		r.setCurentDate("2026-12-18");
		r.setPasscode("1234");
		r.setLatitude("18.5");
		r.setLongitude("73.8");
		final List<Integer> what = new ArrayList<Integer>();
		// The handler records only the message's what value.
		new AppRegistrationeEzeeDrug(context(), host, r, new Handler(Looper.getMainLooper(), m -> what.add(m.what))).execute();
		await(() -> what.size() == 1);
		// The registration answer is reported as message 2.
		assertEquals(2, (int) what.get(0));
	}

	@Test
	public void getDataDrugDealerSendsItsSearchAndClosesItsDialog() throws Exception {
		Activity host = Robolectric.setupActivity(MainqqActivity.class);
		GetDataDrugDealer task = new GetDataDrugDealer(host, context(), new ArrayList<String>(), "");
		task.execute();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The task's dialog is already showing after execute returns.
		assertTrue(dialog.isShowing());
		finish(task);
		assertFalse(dialog.isShowing());
		// only the Personal firm in state 27, district 514, pincode 111111 whose store holds a LABETA drug
		assertEquals("Search_CompanywiseResult{NewDataSet=NewDataSet{Table=Table{NameFirm_Hospital=Sharma Family Health; "
				+ "CP_FirstName=Neha; CP_LastName=Sharma; Address=7 Ring Road, Delhi; MobileNo1=9800000009; FirmType=1; "
				+ "Latitute=28.6139; Longitute=77.2090; }; }; }", task.get());
	}

	@Test
	public void connectToOpenFireConnectsToTheXmppServer() throws Exception {
		Activity host = Robolectric.setupActivity(MainqqActivity.class);
		ConnectToOpenFireAsyncTask task = new ConnectToOpenFireAsyncTask(host, context(), "356938035643809",
				new Handler(Looper.getMainLooper()));
		finish(task);
		// The task returns "false" even though its connection is open, which is checked below.
		assertEquals("false", task.get());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The connection lives in a field of the parent class, so it is read through reflection.
		Field f = com.app.datamsg.SimpleDataMessangerManager.class.getDeclaredField("connection");
		f.setAccessible(true);
		XMPPConnection connection = (XMPPConnection) f.get(task);
		assertTrue(connection.isConnected());
		assertEquals("msg.example", connection.getServiceName());
		// The test disconnects the connection itself once it has been checked.
		connection.disconnect();
	}

	@Test
	public void scratchCodeIsRefused() {
		Activity host = Robolectric.setupActivity(MainqqActivity.class);
		final List<Integer> what = new ArrayList<Integer>();
		new scratchCode(context(), host, "356938035643809", "ABCD-1234",
				new Handler(Looper.getMainLooper(), m -> what.add(m.what))).execute();
		await(() -> what.size() == 1);
		// A refused scratch code is reported as message 2.
		assertEquals(2, (int) what.get(0));
	}

	private static void finish(final AsyncTask<String, ?, ?> task) {
		// Calling execute twice on an AsyncTask throws IllegalStateException, so a task that has
		// already started is only waited on.
		if (task.getStatus() == AsyncTask.Status.PENDING) {
			task.execute("");
		}
		// await drains the main looper, so onPostExecute has run before FINISHED is seen.
		await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
	}

	private static String companies(String ids) {
		// The database is opened read-only and closed after the query.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context().getDatabasePath("DrugDataBase_1").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// The ids are placed straight into the SQL, so callers pass a comma-separated list of
		// numbers such as "21, 22".
		Cursor c = db.rawQuery("select ComId, CompanyShortName, company_name, MobileNo1 from DrugCompany where ComId in ("
				+ ids + ") order by ComId", null);
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
		}
		c.close();
		db.close();
		return rows.toString();
	}

	private static void texts(android.view.View v, List<String> out) {
		// A CheckBox is a TextView, so its text is collected too and it is not searched any
		// further.
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	@Test
	public void companyListReadClosesItsCursor() {
		DBCompanyAdapter list = new DBCompanyAdapter(context()).open();
		// After the reset, the close guard counts only what getAllCompanyData(1) leaves open.
		ShadowCloseGuard.reset();
		list.getAllCompanyData(1);
		assertEquals(0, ShadowCloseGuard.getErrors().size());
		list.close();
	}
}
