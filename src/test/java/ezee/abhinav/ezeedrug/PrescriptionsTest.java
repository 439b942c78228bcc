/*
 * Drives the prescription-photo screens under Robolectric. A camera result and a gallery pick each
 * get a description typed into the latest dialog. The list screen is then rebuilt to check row
 * titles and descriptions, a row click opens the full-size screen, and a delete there leaves one
 * row. Gallery answers the MediaStore query that turns the picked content URI into a file path,
 * read from a static field, so the field must be set and the provider registered before the pick
 * result arrives. The second test shows that each abandoned path leaves the photo table empty.
 */
package ezee.abhinav.ezeedrug;

import static ezee.abhinav.ezeedrug.TestSupport.context;
import static ezee.abhinav.ezeedrug.TestSupport.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrinor.DB.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Prescription photos from the camera and the gallery, described, listed, shown and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionsTest {

	/** The gallery's media provider: every picked image is the file in PICKED. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because Robolectric, not the test, creates the provider instance; it is shared by
		 * every instance and keeps its value across tests, and is null until a test sets it.
		 */
		static String picked;

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as ready; it holds no state of its own beyond
			// the static path.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The URI, projection, selection and order are all ignored: every query yields one row
			// with only the DATA column, holding whatever path is in picked.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { picked });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// getType, insert, delete and update do nothing: no type, no new URI, zero rows
			// changed.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Assumes the most recently created dialog is the description dialog; typing the text and
	 * clicking its save button is what triggers the insert.
	 */
	private static void describe(String description) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_description)).setText(description);
		dialog.findViewById(R.id.btn_save).performClick();
	}

	/**
	 * Builds row i afresh with a null convertView, so it reads what the adapter would render for
	 * that position rather than a view already on screen.
	 */
	private static String row(ListView list, int i, int id) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	/**
	 * A blank 40 by 30 bitmap; only its presence matters, not its pixels.
	 */
	private static Bitmap picture() {
		return Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void aCameraPhotoAndAGalleryPhotoAreDescribedListedShownAndDeleted() throws Exception {
		TestSupport.drugDatabase();
		// With the camera feature on, the capture button starts an ACTION_IMAGE_CAPTURE for a
		// result; the second test shows nothing starts with it off.
		shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		PriescriptionPhotoListActivity photos = Robolectric.setupActivity(PriescriptionPhotoListActivity.class);
		photos.findViewById(R.id.btn_priscription_imageClick_id).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(photos).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The captured bitmap travels in the "data" extra; a RESULT_OK here is what opens the
		// description dialog.
		shadowOf(photos).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture()));
		describe("Blood report");
		assertEquals("Photo Inserted Successfully", ShadowToast.getTextOfLatestToast());

		photos.findViewById(R.id.btn_priscription_galaryId).performClick();
		// The gallery screen is started without a result, and Robolectric does not run it, so the
		// test builds TakeImageFromGalary itself from the same intent.
		Intent gallery = nextStarted(photos);
		assertEquals(TakeImageFromGalary.class.getName(), gallery.getComponent().getClassName());
		TakeImageFromGalary pick = Robolectric.buildActivity(TakeImageFromGalary.class, gallery).setup().get();
		// A real JPEG is written so that the path Gallery returns points at a file the screen can
		// decode into its ImageView.
		File xray = new File(context().getFilesDir(), "xray.jpg");
		try (FileOutputStream out = new FileOutputStream(xray)) {
			picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The file's bytes are kept so that it can later be shown the pick did not rewrite the
		// chosen photo.
		byte[] original = Files.readAllBytes(xray.toPath());
		Gallery.picked = xray.getPath();
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		pick.findViewById(R.id.btn_takeImageFromGalaryID).performClick();
		ShadowActivity.IntentForResult choose = shadowOf(pick).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, choose.intent.getAction());
		// The id at the end of the URI does not matter, since Gallery.query ignores the URI.
		shadowOf(pick).receiveResult(choose.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertNotNull(((ImageView) pick.findViewById(R.id.img_galaryImageId)).getDrawable());
		assertArrayEquals(original, Files.readAllBytes(xray.toPath()));	// the picked photo is left as it is
		pick.findViewById(R.id.imageSaveId).performClick();
		describe("Chest X-ray");
		assertEquals("Image Saved in DB successfully.", ShadowToast.getTextOfLatestToast());
		// After the save the gallery screen finishes and starts the list screen itself.
		assertTrue(pick.isFinishing());
		assertEquals(PriescriptionPhotoListActivity.class.getName(), nextStarted(pick).getComponent().getClassName());

		// A fresh list activity reloads its rows from the database, so both inserts must show.
		photos = Robolectric.setupActivity(PriescriptionPhotoListActivity.class);
		ListView list = (ListView) photos.findViewById(R.id.listView1);
		assertEquals(2, list.getCount());
		assertEquals("1 Blood report", row(list, 0, R.id.txtTitle) + " " + row(list, 0, R.id.txtDescription));
		assertEquals("2 Chest X-ray", row(list, 1, R.id.txtTitle) + " " + row(list, 1, R.id.txtDescription));

		// The arguments are the row view, position 1 and id 2.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 2);
		Intent shown = nextStarted(photos);
		// The gallery photo's path plus name resolve to the picked file itself, so that row refers
		// to the original file in place.
		assertEquals(xray.getPath(), new File(shown.getStringExtra("imagePath"), shown.getStringExtra("imagename")).getPath());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 1);
		shown = nextStarted(photos);
		// The camera photo has no file of its own, so the app must have written one, which must be
		// non-empty.
		assertTrue(new File(shown.getStringExtra("imagePath"), shown.getStringExtra("imagename")).length() > 0);
		PrescriptionImageFullSize full = Robolectric.buildActivity(PrescriptionImageFullSize.class, shown).setup().get();
		assertEquals("Description : Blood report", ((TextView) full.findViewById(R.id.tPhotoId)).getText().toString());
		assertTrue(((ImageView) full.findViewById(R.id.image_view1)).getDrawable() instanceof BitmapDrawable);

		full.findViewById(R.id.deleteId).performClick();
		// Confirming the alert runs the delete; idling the main looper lets posted work finish
		// before the finish checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(full.isFinishing());
		assertEquals(PriescriptionPhotoListActivity.class.getName(), nextStarted(full).getComponent().getClassName());
		photos = Robolectric.setupActivity(PriescriptionPhotoListActivity.class);
		list = (ListView) photos.findViewById(R.id.listView1);
		// One row is left and it is the Chest X-ray, so the delete removed exactly the Blood
		// report shown.
		assertEquals(1, list.getCount());
		assertEquals("Chest X-ray", row(list, 0, R.id.txtDescription));
	}

	@Test
	public void noCameraNoCaptureAndACancelledDescriptionSaveNothing() {
		TestSupport.drugDatabase();
		shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		PriescriptionPhotoListActivity photos = Robolectric.setupActivity(PriescriptionPhotoListActivity.class);
		photos.findViewById(R.id.btn_priscription_imageClick_id).performClick();
		// Without the camera feature the capture button starts nothing.
		assertNull(shadowOf(photos).getNextStartedActivityForResult());

		shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		photos.findViewById(R.id.btn_priscription_imageClick_id).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(photos).getNextStartedActivityForResult();
		// A cancelled capture with no data opens no dialog; the null also shows no dialog was
		// opened earlier in this test.
		shadowOf(photos).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
		assertNull(ShadowDialog.getLatestDialog());

		photos.findViewById(R.id.btn_priscription_imageClick_id).performClick();
		capture = shadowOf(photos).getNextStartedActivityForResult();
		shadowOf(photos).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel must dismiss the description dialog without saving.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		// saving from the gallery screen before any image is picked offers nothing to save
		Robolectric.setupActivity(TakeImageFromGalary.class).findViewById(R.id.imageSaveId).performClick();
		// With no image picked, the save button leaves no dialog showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		DBAdapter dba = new DBAdapter(context());
		dba.open();
		// Zero rows shows that none of the four paths above inserted a photo.
		assertEquals(0, dba.getPriescreptionPhoto().getCount());
		dba.close();
		assertEquals(0, ((ListView) photos.findViewById(R.id.listView1)).getCount());
	}
}
