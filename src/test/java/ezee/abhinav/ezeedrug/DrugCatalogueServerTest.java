/*
 * Robolectric tests of the drug catalogue's server-backed features: the drug update HomeActivity
 * runs at start, the options dialog on a search row (retailer search, similar-component drugs,
 * dealer search) and the download offered when the drug table is empty. They reuse
 * DrugCatalogueTest's search, row and listed helpers on MainActivity and wait for results with
 * TestSupport.await. The alert helper polls for the message dialog shown once an update or
 * download finishes. Three tests feed single XML rows straight to the app's SAX handlers through
 * parse, to check that names and addresses containing "&amp;" come out whole.
 */
package ezee.abhinav.ezeedrug;

import static ezee.abhinav.ezeedrug.DrugCatalogueTest.listed;
import static ezee.abhinav.ezeedrug.DrugCatalogueTest.row;
import static ezee.abhinav.ezeedrug.DrugCatalogueTest.search;
import static ezee.abhinav.ezeedrug.DrugCatalogueTest.text;
import static ezee.abhinav.ezeedrug.TestSupport.await;
import static ezee.abhinav.ezeedrug.TestSupport.context;
import static ezee.abhinav.ezeedrug.TestSupport.nextStarted;
import static ezee.abhinav.ezeedrug.TestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmenix.background.model.RetailerData;
import com.galmenix.background.model.RetailerInformation;
import com.galmenix.background.xmlProcessor.DownloadDrugXmlParser;
import com.galmenix.background.xmlProcessor.RetailerDoctorXmlParser;
import com.galmenix.background.xmlProcessor.SearchRetailerXmlParser;
import com.torrinor.DB.CopySDTFile;
import com.torrinor.DB.DBAdapter;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/** The drug update, the drug options with their server searches, the download. */
@RunWith(RobolectricTestRunner.class)
public class DrugCatalogueServerTest {

	/** Waits for an alert with this message among the dialogs shown. */
	static AlertDialog alert(String message) {
		// A one-element array lets the lambda record the match, since a lambda may capture only
		// effectively final locals.
		AlertDialog[] found = new AlertDialog[1];
		await(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				// String.valueOf turns a missing message into "null", so such dialogs never match;
				// when several match, the last one found wins.
				if (d instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
					found[0] = (AlertDialog) d;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void homeStartUpdatesAndAddsTheDrugsChangedSinceTheLastUpdate() {
		TestSupport.device(false);
		TestSupport.register("Doctor", "9811100811");
		Robolectric.setupActivity(HomeActivity.class);
		// Blocks until the start-up update reports two changed drugs.
		alert("2 Drugs Updated Successfully");

		DBAdapter dba = new DBAdapter(context()).open();
		Cursor c = dba.getDrugName("5");
		// Drug 5 now carries the updated rate and drug 6 is new, making six rows in all.
		assertEquals("22.00", c.getString(c.getColumnIndex("rate")));
		c = dba.getDrugName("6");
		assertEquals("Coughex Syrup", c.getString(c.getColumnIndex("medicine_name")));
		assertEquals(6, dba.getRowCount());
		c = dba.getDrugUpdateDetails();
		c.moveToLast();
		// The newest update-log row holds today's date as yyyy-MM-dd.
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), c.getString(c.getColumnIndex("LastUpdate")));
		dba.close();
	}

	@Test
	public void aDoctorsDrugOptionsSearchRetailersSimilarDrugsAndDealers() {
		TestSupport.register("Doctor", "9811100812");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		search(main, 0, "Paracold");
		// The textpincode_id view of a row opens the options dialog, and a doctor gets three
		// choices.
		row(main, 0).findViewById(R.id.textpincode_id).performClick();
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Arrays.asList("Search Retailer", "Similar Component Drugs", "Search Dealer"),
				strings(shadowOf(options).getItems()));

		shadowOf(options).clickOnItem(0);
		Intent retailer = nextStarted(main);
		assertEquals(SearchDealerActivity.class.getName(), retailer.getComponent().getClassName());
		// Paracold 500 is passed on as drug id "1" with component id "11".
		assertEquals("1", retailer.getStringExtra("DrugId"));
		assertEquals("11", retailer.getStringExtra("CompId"));
		SearchDealerActivity retailers = Robolectric.buildActivity(SearchDealerActivity.class, retailer).setup().get();
		assertEquals("411001", text(retailers, R.id.edt_pincode));
		retailers.findViewById(R.id.btn_searchDealer).performClick();
		ListView found = (ListView) retailers.findViewById(R.id.searchResult_listview);
		// Results arrive later, so the test waits until the list has an adapter.
		await(() -> found.getAdapter() != null);
		List<String> firms = new ArrayList<>();
		for (int i = 0; i < found.getAdapter().getCount(); i++) {
			firms.add(((RetailerData) found.getAdapter().getItem(i)).getFirmName());
		}
		assertTrue(firms.toString(), firms.containsAll(Arrays.asList("Shree Medical", "Om Medical Stores")));
		assertFalse(firms.contains("Nashik Medicals"));
		// populateItems builds the row views, so the child at the matching firm's index can be
		// read.
		shadowOf(found).populateItems();
		assertEquals("Mobile No: 9800000003", ((TextView) found.getChildAt(firms.indexOf("Shree Medical"))
				.findViewById(R.id.tv_mobile)).getText().toString());

		row(main, 0).findViewById(R.id.textpincode_id).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(Arrays.asList("Paracip 650", "Paracold 500"), listed(main));	// drugs of its component, PARACETAMOL

		row(main, 1).findViewById(R.id.textpincode_id).performClick();
		// In the component list row 1 is Paracold 500, so Search Dealer opens with its company
		// ALPHA.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent dealer = nextStarted(main);
		assertEquals(SearchDealerForMedicine.class.getName(), dealer.getComponent().getClassName());
		assertEquals("ALPHA", dealer.getStringExtra("companyName"));
		new CopySDTFile(context()).copyFile();
		SearchDealerForMedicine dealers = Robolectric.buildActivity(SearchDealerForMedicine.class, dealer).setup().get();
		assertEquals("Search For: Paracold 500", text(dealers, R.id.txtMedicineID));
		dealers.findViewById(R.id.rbtn_TalukaDealerID).performClick();
		dealers.findViewById(R.id.rbtn_PincodeDealerID).performClick();   // the pincode panel comes back
		assertEquals(View.VISIBLE, dealers.findViewById(R.id.Liner_layout_pincode_id).getVisibility());
		dealers.findViewById(R.id.rbtn_TalukaDealerID).performClick();
		// In taluka mode the search button opens a place dialog whose district field starts at
		// Pune; state and district are then picked and searched.
		dealers.findViewById(R.id.btn_searchrecordbyTalukaID).performClick();
		Dialog place = ShadowDialog.getLatestDialog();
		assertEquals("Pune", ((TextView) place.findViewById(R.id.edt_taluka_dist)).getText().toString());
		pick(place.findViewById(R.id.btn_state_Tq_id), "Maharashtra");
		pick(place.findViewById(R.id.btn_dist_Tq_id), "Pune");
		place.findViewById(R.id.btn_SearchTaluka_id).performClick();
		ListView list = (ListView) dealers.findViewById(R.id.searchResult_listview);
		await(() -> list.getAdapter() != null);
		firms.clear();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			firms.add(((RetailerInformation) list.getAdapter().getItem(i)).getFirmName());
		}
		assertTrue(firms.toString(), firms.containsAll(Arrays.asList("Pune Pharma Distributors", "Sai Drug Agency")));
		// Only dealers of the picked district are listed.
		assertFalse(firms.contains("Godavari Pharma Agency"));
	}

	/** Text with an entity reaches a SAX handler in several chunks: "Cough ", "&", " Cold". */
	@Test
	public void theDownloadedDrugKeepsANameWithAnAmpersand() throws Exception {
		DownloadDrugXmlParser p = parse(new DownloadDrugXmlParser(), "<drugid>8</drugid><NameofMedicine>Cough &amp; Cold</NameofMedicine>");
		// The parsed rows are read from the handler's downloadDrugs list; the name must be the
		// three chunks joined.
		assertEquals("Cough & Cold", p.downloadDrugs.get(0).getMedicineName());
	}

	@Test
	public void aFoundRetailerKeepsNamesAndAddressWithAnAmpersand() throws Exception {
		RetailerData r = parse(new SearchRetailerXmlParser(), "<FirmName>Shah &amp; Sons</FirmName><Name>Amit &amp; Rita Shah</Name>"
				+ "<Address>1 A &amp; B Road</Address>").retailerData.get(0);
		assertEquals("Shah & Sons|Amit & Rita Shah|1 A & B Road", r.getFirmName() + "|" + r.getName() + "|" + r.getAddress());
	}

	@Test
	public void aFoundDealerKeepsNamesAndAddressWithAnAmpersand() throws Exception {
		RetailerInformation r = parse(new RetailerDoctorXmlParser(), "<NameFirm_Hospital>Shah &amp; Sons</NameFirm_Hospital>"
				+ "<CP_FirstName>Amit &amp; Rita</CP_FirstName><CP_LastName>Shah &amp; Co</CP_LastName><Address>1 A &amp; B Road</Address>")
				.retailerInfo.get(0);
		assertEquals("Shah & Sons|Amit & Rita|Shah & Co|1 A & B Road",
				r.getFirmName() + "|" + r.getFname() + "|" + r.getLname() + "|" + r.getAddress());
	}

	/** Parses one Table row as the search and download tasks do. */
	static <T extends DefaultHandler> T parse(T handler, String row) throws Exception {
		// The row is wrapped in NewDataSet and Table elements before parsing, and the handler is
		// returned so the caller can read the lists it filled.
		SAXParserFactory f = SAXParserFactory.newInstance();
		f.setNamespaceAware(true);
		f.newSAXParser().parse(new InputSource(new StringReader("<NewDataSet><Table>" + row + "</Table></NewDataSet>")), handler);
		return handler;
	}

	static List<String> strings(CharSequence[] items) {
		// Dialog items come back as CharSequence, so they are copied as Strings before being
		// compared with a List of String.
		List<String> l = new ArrayList<>();
		for (CharSequence s : items) {
			l.add(s.toString());
		}
		return l;
	}

	/** A user who is not a doctor gets no Search Dealer. */
	@Test
	public void otherUsersGetOnlyTwoDrugOptions() {
		TestSupport.register("Retailer", "9811100813");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		search(main, 0, "Paracold");
		row(main, 0).findViewById(R.id.textpincode_id).performClick();
		// A retailer's options dialog stops after the first two entries.
		assertEquals(Arrays.asList("Search Retailer", "Similar Component Drugs"),
				strings(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
	}

	@Test
	public void anEmptyDrugTableOffersTheDownloadAndReportsTheCount() {
		TestSupport.register("Retailer", "9811100814");
		// Opens the app's drug database file read-write (flags 0) and empties the drug and company
		// tables before MainActivity starts.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context().getDatabasePath("DrugDataBase_1").getPath(), null, 0);
		db.execSQL("delete from Drug_Table_1");
		db.execSQL("delete from DrugCompany");
		db.close();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		search(main, 0, "Para");
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// A search on the empty table offers the download instead of showing results.
		assertTrue(String.valueOf(shadowOf(offer).getMessage()).startsWith("Database is not copied properly"));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download reports seven records, and afterwards the same search lists the two Para
		// drugs.
		alert("7 Record Downloaded successfully");

		search(main, 0, "Para");
		assertEquals(Arrays.asList("Paracold 500", "Paracip 650"), listed(main));
	}
}
