/*
 * Robolectric tests for booking doctor appointments, listing and deleting them, and writing and
 * viewing prescriptions, all checked against the app's SQLite database through DBAdapter. The
 * tests build their data with TestSupport.drugDatabase and then with either directory, which
 * stores doctors and one medical at pincode 411001 the way SearchDoctor does, or twoAppointments,
 * which inserts appointment rows directly. The helpers book and prescribe drive the forms as a
 * user would. book blocks until the sending dialog closes, so the step after it sees the result.
 * The last test also uses TestSupport to register this phone as a doctor and to send that doctor's
 * registration.
 */
package ezee.abhinav.ezeedrug;

import static ezee.abhinav.ezeedrug.TestSupport.await;
import static ezee.abhinav.ezeedrug.TestSupport.context;
import static ezee.abhinav.ezeedrug.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.model.Regist;
import com.galmenix.background.model.RetailerInformation;
import com.torrinor.DB.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/** Appointments with the directory's doctors, and the doctor's prescriptions. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

	/** The directory's firms at 411001 as SearchDoctor stores them: these doctors and a medical. */
	private static void directory(String... doctors) {
		// The type "2" firms are the doctors and the single type "3" firm is a medical, so
		// directory("Asha", "Ravi") stores three firms, but the booking form reports only two
		// doctors.
		TestSupport.drugDatabase();
		ArrayList<RetailerInformation> firms = new ArrayList<>();
		for (String name : doctors) {
			firms.add(firm(name, "2"));
		}
		firms.add(firm("Suresh", "3"));
		DBAdapter dba = new DBAdapter(context());
		dba.open();
		// The pincode stored here is the one the booking form later shows in its pincode field.
		dba.insertDockAndRetailer(firms, "411001");
		dba.close();
	}

	/**
	 * Only the first name and the type vary, so every firm shares the last name Rao, the address
	 * and the mobile number.
	 */
	private static RetailerInformation firm(String name, String type) {
		RetailerInformation r = new RetailerInformation();
		r.setFname(name);
		r.setLname("Rao");
		r.setFirmName(name + " Clinic");
		r.setAddress("FC Road, Pune");
		r.setMobileNo("9800000099");
		r.setType(type);
		return r;
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, so listeners fired by a spinner selection or a
		// dialog button have finished before the test reads the screen.
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
	}

	private static void type(View screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Fills the booking form for the doctor at that spinner position, saves and waits for the send. */
	private static void book(DoctorAppointement form, int doctor, String first, String last, String problem) {
		// (the one-argument setSelection of Robolectric's spinner reports no selected row view)
		((Spinner) form.findViewById(R.id.spinner_doctorName_id)).setSelection(doctor, false);
		// Lets the form handle the chosen doctor before the fields are typed and Save is pressed.
		idle();
		View v = form.getWindow().getDecorView();
		type(v, R.id.ed_patient_fname_id, first);
		type(v, R.id.ed_patient_lname_id, last);
		type(v, R.id.ed_patint_mobile_id, "9822000011");
		type(v, R.id.ed_problem_id, problem);
		type(v, R.id.editTime_id, "10:30:AM");
		form.findViewById(R.id.btn_appointment_save).performClick();
		// Save shows a dialog while the appointment is sent, and await polls until it closes. When
		// validation fails no new dialog appears: in the blank-last-name test the latest dialog is
		// the already confirmed date picker, so await returns at once.
		final Dialog sending = ShadowDialog.getLatestDialog();
		await(() -> !sending.isShowing());
	}

	private static String text(Dialog d, int id) {
		// Reads a TextView of a shown dialog as a plain String for comparison.
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void bookWithTwoListedDoctorsThenListViewAndDeleteThePressedAppointment() {
		// Two doctors plus the medical; the form's toast counts only the two doctors.
		directory("Asha", "Ravi");
		Appointment_Menu menu = Robolectric.setupActivity(Appointment_Menu.class);
		menu.findViewById(R.id.btn_appointmentCreate_id).performClick();
		// nextStarted only yields the intent, so the form is built separately with setupActivity.
		assertEquals(DoctorAppointement.class.getName(), nextStarted(menu).getComponent().getClassName());

		DoctorAppointement form = Robolectric.setupActivity(DoctorAppointement.class);
		assertEquals(" 2 Doctor's Found", ShadowToast.getTextOfLatestToast());
		Spinner doctors = (Spinner) form.findViewById(R.id.spinner_doctorName_id);
		// Spinner positions follow storage order, 0 Asha and 1 Ravi, which the doctor argument of
		// book relies on.
		assertEquals("Ravi", ((RetailerInformation) doctors.getItemAtPosition(1)).getFname());
		assertEquals("411001", ((EditText) form.findViewById(R.id.edpincode_id)).getText().toString());
		// Kept to compare with the date the details dialog shows for a booked appointment.
		String date = ((EditText) form.findViewById(R.id.ed_date_id)).getText().toString();

		book(form, 0, "Kiran", "Joshi", "Fever");
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		// A successful save moves on to Appointment_Show, and the same form object is then reused
		// for the second booking.
		assertEquals(Appointment_Show.class.getName(), nextStarted(form).getComponent().getClassName());
		book(form, 1, "Meena", "Kale", "Cough");

		menu.findViewById(R.id.btn_appointmentView_id).performClick();
		assertEquals(Appointment_Show.class.getName(), nextStarted(menu).getComponent().getClassName());
		Appointment_Show show = Robolectric.setupActivity(Appointment_Show.class);
		ListView list = (ListView) show.findViewById(R.id.listview_appointment_id);
		assertEquals(2, list.getCount());
		// Rows show each patient's first and last name, in booking order.
		assertEquals("Kiran Joshi", list.getItemAtPosition(0));
		assertEquals("Meena Kale", list.getItemAtPosition(1));

		// Tapping row 1 opens the details of Meena's booking with Ravi, the doctor chosen at
		// spinner position 1.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Dialog details = ShadowDialog.getLatestDialog();
		assertEquals("Ravi", text(details, R.id.tv_doctor_id));
		assertEquals("Meena Kale", text(details, R.id.tv_patient_id));
		assertEquals("Cough", text(details, R.id.tv_problem_id));
		assertEquals(date, text(details, R.id.tv_date_id));
		// book never sets gender or problem type, so these are the form's defaults, Male and
		// General.
		assertEquals("Male General", text(details, R.id.tv_gender_id) + " " + text(details, R.id.tv_problemtype_id));
		details.findViewById(R.id.btn_cancle_id).performClick();

		// the last tap was Meena's; the long press on Kiran deletes Kiran's
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// Confirms the delete, and idle runs what follows it so the toast and the shorter list can
		// be read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Record Deleted.!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getCount());
		assertEquals("Meena Kale", list.getItemAtPosition(0));
		DBAdapter dba = new DBAdapter(context());
		dba.open();
		Cursor left = dba.getDoctorAppointment();
		assertTrue(left.moveToFirst());
		// The surviving row pairs Meena's first name with doctor Ravi, which shows that Kiran's
		// booking with Asha was the one removed.
		assertEquals("Meena Ravi", left.getString(left.getColumnIndex("P_fame")) + " "
				+ left.getString(left.getColumnIndex("DoctorName")));
		assertEquals(1, left.getCount());
		dba.close();
	}

	@Test
	public void theBookingFormAsksForADoctorAndEveryFieldAndStoresTheChosenMonth() {
		TestSupport.drugDatabase();
		DoctorAppointement empty = Robolectric.setupActivity(DoctorAppointement.class);
		// With no doctors stored, opening the form asks for them to be loaded and Save answers
		// "Please Add Doctor".
		assertEquals("Please Load Doctors From Directory option", ShadowToast.getTextOfLatestToast());
		empty.findViewById(R.id.btn_appointment_save).performClick();
		assertEquals("Please Add Doctor", ShadowToast.getTextOfLatestToast());

		directory("Asha");
		DoctorAppointement form = Robolectric.setupActivity(DoctorAppointement.class);
		Calendar today = Calendar.getInstance();
		// The date starts as today in year-month-day form, using Calendar's zero-based month plus
		// one and no zero padding; for example, 7 March 2024 gives "2024-3-7".
		assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH),
				((EditText) form.findViewById(R.id.ed_date_id)).getText().toString());
		form.findViewById(R.id.btn_appointmentDate_id).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 2 in updateDate is March, so confirming writes "2024-3-7".
		picker.updateDate(2024, 2, 7);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2024-3-7", ((EditText) form.findViewById(R.id.ed_date_id)).getText().toString());

		// The blank last name fails validation, so the form neither moves on nor shows a
		// ProgressDialog.
		book(form, 0, "Kiran", "", "Fever");
		assertEquals("All Information is needed.! ", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(form));
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);	// nothing sent
	}

	@Test
	public void patientsSharingAFirstNameKeepTheirOwnAppointmentAndPrescription() {
		DBAdapter dba = twoAppointments("Kiran");
		Cursor rows = dba.getDoctorAppointment();
		rows.moveToLast();
		// The last row is taken as Kiran Kale's, the second insert, and its id is the one the
		// prescription must carry.
		int kale = rows.getInt(rows.getColumnIndex("id"));
		dba.close();

		ListView list = (ListView) Robolectric.setupActivity(Appointment_Show.class).findViewById(R.id.listview_appointment_id);
		// Both patients are named Kiran, so the details of row 0 are told apart by last name and
		// problem.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("Kiran Joshi Fever", text(ShadowDialog.getLatestDialog(), R.id.tv_patient_id) + " "
				+ text(ShadowDialog.getLatestDialog(), R.id.tv_problem_id));

		// Spinner position 1 is the second Kiran, and the count below shows the prescription is
		// stored against Kale's appointment id.
		prescribe(Robolectric.setupActivity(PriscriptionDignosis.class), 1, "Dry cough", "Coughex Syrup", 2);
		dba.open();
		assertEquals(1, dba.getPrescriptionsDetails(kale).getCount());
		dba.close();
	}

	/** The directory opens on a phone with no district picked yet, or with no registration yet. */
	@Test
	public void theDirectoryOpensBeforeADistrictIsPickedAndBeforeRegistration() {
		// With a registration row present, SearchDoctor fills its pincode field with 411001.
		TestSupport.register("Doctor", TestSupport.MOBILE);
		DBAdapter dba = new DBAdapter(context());
		dba.open();
		dba.insertDockAndRetailer(new ArrayList<>(Arrays.asList(firm("Asha", "2"))), "411001");
		dba.close();
		SearchDoctor registered = Robolectric.setupActivity(SearchDoctor.class);
		assertEquals("411001", ((EditText) registered.findViewById(R.id.editTxt_pincode_id)).getText().toString());

		directory("Asha");	// a fresh database: no registration row
		// With no registration row but district "5" saved under shrd_DistId in DrugShared, the
		// list shows only the stored doctor Asha and not the type "3" medical.
		context().getSharedPreferences("DrugShared", 0).edit().putString("shrd_DistId", "5").commit();
		SearchDoctor unregistered = Robolectric.setupActivity(SearchDoctor.class);
		assertEquals(1, ((ListView) unregistered.findViewById(R.id.searchResult_listview)).getCount());
	}

	@Test
	public void aPrescriptionIsAddedListedAndShownByPatientAndDate() {
		twoAppointments("Meena").close();

		PriscriptionDignosis screen = Robolectric.setupActivity(PriscriptionDignosis.class);
		Spinner patients = (Spinner) screen.findViewById(R.id.sp_prisc_pName_id);
		// Both seeded patients are listed, Kiran at position 0 and Meena at position 1.
		assertEquals(2, patients.getCount());
		// Dose positions map to the schedule text shown later: 0 is "1-0-1" and 1 is "1-1-1".
		prescribe(screen, 0, "Viral fever", "Paracold 500", 0);
		assertEquals("Saved.!", ShadowToast.getTextOfLatestToast());
		prescribe(screen, 0, "Viral fever", "Cetrin 10", 1);
		prescribe(screen, 1, "Dry cough", "Coughex Syrup", 2);
		ListView saved = (ListView) screen.findViewById(R.id.lv_prescriptionlist_id);
		// Three prescriptions are listed in the order they were added, so row 2 is Meena's cough.
		assertEquals(3, saved.getCount());
		View row = saved.getAdapter().getView(2, null, saved);
		assertEquals("Meena", ((TextView) row.findViewById(R.id.txt_paFname_pri_id)).getText().toString());
		assertEquals("Dry cough", ((TextView) row.findViewById(R.id.txt_pa_Discription__pri_id)).getText().toString());

		screen.findViewById(R.id.btn_viewCurrentPrescription_id).performClick();
		assertEquals(ViewAppointmentList.class.getName(), nextStarted(screen).getComponent().getClassName());
		ViewAppointmentList view = Robolectric.setupActivity(ViewAppointmentList.class);
		ListView byPatient = (ListView) view.findViewById(R.id.appointments_id);
		// Three prescriptions give two rows: Kiran's two share one row, and that row's dialog
		// lists both lines.
		assertEquals(2, byPatient.getCount());
		View first = byPatient.getAdapter().getView(0, null, byPatient);
		assertEquals("Kiran", ((TextView) first.findViewById(R.id.txt_sp_fname_id)).getText().toString());
		// The address slot shows "Date;" followed by three slash-separated numbers, the last a
		// four-digit year.
		assertTrue(((TextView) first.findViewById(R.id.txt_sp_address)).getText().toString().matches("Date;\\d+/\\d+/\\d{4}"));

		byPatient.performItemClick(first, 0, 0);
		Dialog prescription = ShadowDialog.getLatestDialog();
		assertEquals("Kiran", text(prescription, R.id.tv_pri_name_id));
		assertEquals("Viral fever", text(prescription, R.id.tv_pri_Discription_id));
		LinearLayout lines = (LinearLayout) prescription.findViewById(R.id.linear_id);
		// Each child is a row of two TextViews, which line reads as the medicine and then the
		// dose.
		assertEquals(2, lines.getChildCount());
		assertEquals("Paracold 500 1-0-1", line(lines, 0));
		assertEquals("Cetrin 10 1-1-1", line(lines, 1));
	}

	/** A fresh database with Asha's appointments for Kiran Joshi and for the given first name with Kale; left open. */
	private static DBAdapter twoAppointments(String secondFirstName) {
		TestSupport.drugDatabase();
		DBAdapter dba = new DBAdapter(context());
		dba.open();
		// Rows are inserted straight into the database, bypassing the booking form.
		dba.insertDoctorAppointment("411001", "Asha", "Kiran", "Joshi", "9822000011", "Male", "General", "Fever", "2026-12-18");
		dba.insertDoctorAppointment("411001", "Asha", secondFirstName, "Kale", "9822000012", "Female", "General", "Cough", "2026-12-18");
		// The adapter is returned open so the caller can query it, and the caller closes it.
		return dba;
	}

	private static void prescribe(PriscriptionDignosis screen, int patient, String diagnosis, String treatment, int dose) {
		((Spinner) screen.findViewById(R.id.sp_prisc_pName_id)).setSelection(patient);
		((Spinner) screen.findViewById(R.id.sp_dose_id)).setSelection(dose);
		View v = screen.getWindow().getDecorView();
		type(v, R.id.edt_dignosis_id, diagnosis);
		type(v, R.id.edt_Treatment_id, treatment);
		// Add runs with whatever the two spinners select at that moment; prescribe neither idles
		// nor waits afterwards.
		screen.findViewById(R.id.btn_addPres_id).performClick();
	}

	private static String line(LinearLayout lines, int i) {
		// Child i of the prescription dialog's list is read as "medicine dose".
		LinearLayout l = (LinearLayout) lines.getChildAt(i);
		return ((TextView) l.getChildAt(0)).getText() + " " + ((TextView) l.getChildAt(1)).getText();
	}

	@Test
	public void thePrescriptionScreenNeedsAPatientAndATreatment() {
		TestSupport.drugDatabase();
		PriscriptionDignosis none = Robolectric.setupActivity(PriscriptionDignosis.class);
		none.findViewById(R.id.btn_addPres_id).performClick();
		// With no appointments, Add reports "NOT DONE.!" and ViewAppointmentList opens with "NO
		// DATA".
		assertEquals("NOT DONE.!", ShadowToast.getTextOfLatestToast());
		Robolectric.setupActivity(ViewAppointmentList.class);
		assertEquals("NO DATA", ShadowToast.getTextOfLatestToast());

		DBAdapter dba = new DBAdapter(context());
		dba.open();
		dba.insertDoctorAppointment("411001", "Asha", "Kiran", "Joshi", "9822000011", "Male", "General", "Fever", "");
		dba.close();
		PriscriptionDignosis screen = Robolectric.setupActivity(PriscriptionDignosis.class);
		// A treatment of a single space counts as missing. showedToast looks at every toast shown,
		// not only the latest.
		prescribe(screen, 0, "Viral fever", " ", 0);
		assertTrue(ShadowToast.showedToast("Not Saved.!"));
		dba.open();
		// Nothing reached the prescription table.
		assertEquals(0, dba.ArrayListdoctorPrescriptions().size());
		dba.close();
	}

	/** The update button fetches the appointments booked with the doctor registered on this phone, and no one else's. */
	@Test
	public void updateFetchesTheDoctorsAppointmentsIntoThePatientList() {
		// The tag is the current time in milliseconds modulo 1000000 (…1234567 gives "234567"), so
		// this run's doctor and patient names differ from other runs'; freshMobile gives the
		// doctor's number.
		String tag = Long.toString(System.currentTimeMillis() % 1000000), doctor = TestSupport.freshMobile();
		TestSupport.device(true);
		directory("Nisha" + tag, "Omkar" + tag);
		DoctorAppointement form = Robolectric.setupActivity(DoctorAppointement.class);
		// Kiran and Meena book Nisha at position 0; Sunil books Omkar at position 1.
		book(form, 0, "Kiran" + tag, "Joshi", "Fever");
		book(form, 0, "Meena" + tag, "Kale", "Cough");
		book(form, 1, "Sunil" + tag, "Pawar", "Cold");
		// Registers the fresh mobile number as a doctor named Nisha, the name these bookings
		// carry.
		registerDoctor(doctor, "Nisha" + tag, form);

		// the doctor's phone: its registration row, none of these appointments stored yet
		TestSupport.register("Doctor", doctor);
		DBAdapter dba = new DBAdapter(context());
		dba.open();
		// Clears the appointments stored on this phone, so the patient spinner starts empty and
		// any names it shows must come from the update.
		dba.deleteAppointments();
		dba.close();
		PriscriptionDignosis screen = Robolectric.setupActivity(PriscriptionDignosis.class);
		final Spinner patients = (Spinner) screen.findViewById(R.id.sp_prisc_pName_id);
		assertEquals(0, patients.getCount());
		screen.findViewById(R.id.btn_treatmentUPdate_id).performClick();
		// The update fills the spinner later, so the test polls until at least two patients
		// appear.
		await(() -> patients.getCount() >= 2);

		ArrayList<String> names = new ArrayList<>();
		for (int i = 0; i < patients.getCount(); i++) {
			names.add((String) patients.getItemAtPosition(i));
		}
		System.out.println("Patients fetched for " + doctor + ": " + names);
		// Only Nisha's patients, in booking order; Sunil's booking with Omkar is left out.
		assertEquals(Arrays.asList("Kiran" + tag, "Meena" + tag), names);
		prescribe(screen, 1, "Dry cough", "Coughex Syrup", 2);
		// A fetched patient can be prescribed for just like a locally booked one.
		assertEquals("Saved.!", ShadowToast.getTextOfLatestToast());
	}

	/** Sends a doctor's registration as Home does (ALLAppsRegistration). */
	private static void registerDoctor(String mobile, String firstName, DoctorAppointement screen) {
		Regist regist = new Regist();
		regist.setUserMobileNo(mobile);
		regist.setFirstName(firstName);
		regist.setLastName("Gokhale");
		regist.setFirmName("Gokhale Clinic");
		// Type 2 is the same type code that directory gives doctor firms.
		regist.setTypeOfUse_Id(2);
		regist.setPincode("411001");
		regist.setState_id(1);
		regist.setDist_id(5);
		regist.setVillage_str("Haveli");
		regist.setStrDevId("356938035643809");
		TestSupport.sendRegistration(screen, regist);
	}
}
