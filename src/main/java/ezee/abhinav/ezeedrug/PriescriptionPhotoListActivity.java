/*
 * Shows a list of saved prescription photos read from the database and lets the user add one with
 * the camera or open a separate gallery screen. setDataToList loads all photo rows into parallel
 * lists and an adapter, and also caches maxId. A camera result is written as a JPEG named after
 * maxId into an eZeeData folder on external storage. A dialog then takes a description, and
 * saveImage inserts the row before the list is reloaded. Tapping a row looks the record up by its
 * title and opens PrescriptionImageFullSize with the image's folder, file name, id and
 * description.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrinor.DB.DBAdapter;
import com.example.list.Collect;
import com.example.list.CollectAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class PriescriptionPhotoListActivity extends ActionBarActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Name column of the last row matched in onItemClick, used to rebuild the file name of camera
	 * images.
	 */
	String imageNameFromDatabase;
	private Button takeImageFromSdCard, takeImageFromCamara;
	private TextView t1, t2;
	byte[] binaryData;
	/**
	 * eZeeData folder path set in onActivityResult; saveImage stores it as the image location, so
	 * a capture must come before a save.
	 */
	String root;
	/**
	 * Refreshed on every setDataToList call. Both the JPEG file name and the stored record name
	 * are built from it.
	 */
	int maxId = 0;
	int selecteditem = 2;
	int cnt_name, cnt_lastname, cnt, maxhead;
	/**
	 * Used only for the per-item lookup in onItemClick. The adapter field below serves list
	 * loading and saving.
	 */
	DBAdapter dba = null;

	private ListView listView1;
	DBAdapter adapter;
	/**
	 * Filled in the same cursor pass as photoIds and imageLocation, so index i in each list
	 * belongs to the same row and matches the list position.
	 */
	ArrayList<String> photoNames, photoDescriptions;
	ArrayList<String> imageLocation;
	ArrayList<Long> photoIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_priescription_photo_list);
		takeImageFromSdCard = (Button) findViewById(R.id.btn_priscription_galaryId);
		takeImageFromCamara = (Button) findViewById(R.id.btn_priscription_imageClick_id);
		t1 = (TextView) findViewById(R.id.tv5);

		takeImageFromSdCard.setOnClickListener(PriescriptionPhotoListActivity.this);
		takeImageFromCamara.setOnClickListener(PriescriptionPhotoListActivity.this);
		dba = new DBAdapter(getApplicationContext());

		setDataToList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = true;
		int id = item.getItemId();

		// Settings opens Registration. Help is consumed with no action and still returns true, and
		// any other item goes to the superclass.
		if (id == R.id.action_settings) {
			Intent i = new Intent(this, Registration.class);
			startActivity(i);
		}

		else if (item.getItemId() == R.id.help) {

		} else {
			b = super.onOptionsItemSelected(item);
		}
		return b;
	}

	private void setDataToList() {

		adapter = new DBAdapter(PriescriptionPhotoListActivity.this);
		adapter = adapter.open();
		// Read before the list is built, so after a save and reload the next capture uses whatever
		// value the database reports then.
		maxId=adapter.getMaxPriescreptionPhotoId();
		Cursor c = adapter.getPriescreptionPhoto();


		photoIds = new ArrayList<Long>();
		photoNames = new ArrayList<String>();
		photoDescriptions = new ArrayList<String>();
		imageLocation = new ArrayList<String>();

		if (c.moveToFirst()) {
			do {
				photoIds.add(c.getLong(c.getColumnIndex("id")));
				photoNames.add(c.getString(c
						.getColumnIndex("name")));
				photoDescriptions.add(c.getString(c
						.getColumnIndex("description")));
				imageLocation.add(c.getString(c
						.getColumnIndex("image")));
				Log.i("IMG", c.getString(c
						.getColumnIndex("image")));

			} while (c.moveToNext());
		}

		// Sized from the cursor count, which equals the number of entries added in the loop above,
		// so the indexes below stay in range.
		final Collect[] collect_data = new Collect[c.getCount()];

		for (int i = 0; i < c.getCount(); i++) {

			collect_data[i] = new Collect(photoIds.get(i), photoNames.get(i),
					photoDescriptions.get(i));

		}

		adapter.close();
		// This local name hides the DBAdapter field, which now refers to the database adapter
		// closed just above.
		final CollectAdapter adapter = new CollectAdapter(this,
				R.layout.photo_listview_item_row, collect_data, photoIds);
		listView1 = (ListView) findViewById(R.id.listView1);
		listView1.setOnItemClickListener(PriescriptionPhotoListActivity.this);

		adapter.notifyDataSetChanged();
		listView1.setAdapter(adapter);

	}

	private void getDeleteAndModifyDialogBox() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		selecteditem = position;
		String path = null, imageDiscription = null;
		int imageId = 0;
		// The row's title text is the lookup key for getImagePath.
		TextView c = (TextView) v.findViewById(R.id.txtTitle);
		String imagename = c.getText().toString();
		t1.setText(photoNames.get(position));
		Log.i("ImageName-->", " " + imagename);
		dba.open();
		Cursor mCursor = dba.getImagePath(imagename);

		mCursor.moveToFirst();
		// If several rows match, the values of the last one win. At least one row must match,
		// because path is used as a File argument below.
		while (mCursor.isAfterLast() == false) {
			path = mCursor.getString(mCursor
					.getColumnIndex("image"));
			imageId = mCursor.getInt(mCursor.getColumnIndex("id"));
			imageNameFromDatabase = mCursor.getString(mCursor
					.getColumnIndex("name"));
			imageDiscription = mCursor.getString(mCursor
					.getColumnIndex("description"));
			Log.i("image Id", " " + imageId);
			Log.i("Path--->", " " + path);
			mCursor.moveToNext();
		}
		File fpath = new File(path);
		String rootpath = fpath.getParent();
		String fileName = fpath.getName();

		// Images taken with the camera are stored by folder path; the file name comes from the record name
		if (fileName.equalsIgnoreCase("eZeeData")) {
			Intent intent = new Intent(
					PriescriptionPhotoListActivity.this,
					PrescriptionImageFullSize.class);

			// Here the stored path is the folder itself. For example, a record named 7 with path
			// /sdcard/eZeeData opens folder /sdcard/eZeeData and file 7.jpg.
			intent.putExtra("imagePath", path);
			intent.putExtra("imagename", imageNameFromDatabase + ".jpg");
			intent.putExtra("imageId", imageId);
			intent.putExtra("imageDiscription", imageDiscription);
			startActivity(intent);
		} else {
			Intent intent = new Intent(
					PriescriptionPhotoListActivity.this,
					PrescriptionImageFullSize.class);

			// Otherwise the stored value is treated as a full file path and split, so /a/b/x.jpg
			// gives folder /a/b and name x.jpg.
			intent.putExtra("imagePath", rootpath);
			intent.putExtra("imagename", fileName);
			intent.putExtra("imageId", imageId);
			intent.putExtra("imageDiscription", imageDiscription);
			startActivity(intent);
		}
	}

	private void clickPhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without EXTRA_OUTPUT the camera returns only a small thumbnail Bitmap in the result
		// extras under "data".
		startActivityForResult(intent, 0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			Toast toast = Toast.makeText(getApplicationContext(), "Scan Successful",
					Toast.LENGTH_SHORT);
			toast.show();
		}
		// For example, maxId 7 gives 7.jpg, and saveImage later stores the name "7", which
		// onItemClick turns back into "7.jpg".
		String filename = maxId + ".jpg";

		root = Environment.getExternalStorageDirectory() + "/eZeeData";
		File folder = new File(root);
		if (!folder.exists())
			folder.mkdir();
		File imageFile = new File(folder.getAbsoluteFile(), filename);
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(imageFile);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}
		try {
			// If the capture was cancelled, data is null. The exception is caught here and no save
			// dialog appears.
			Bitmap bmp = (Bitmap) data.getExtras().get("data");

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Writes the thumbnail at full JPEG quality straight to the file. The dialog only
			// opens after this succeeds.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

			getDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_priscription_imageClick_id) {
			// On devices without a camera the button does nothing.
			if (getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA)) {
				clickPhoto();

			}

		} else if (v.getId() == R.id.btn_priscription_galaryId) {

			Intent i = new Intent(this, TakeImageFromGalary.class);
			startActivity(i);
		}

	}

	public static byte[] getBitmapAsByteArray(Bitmap bitmap) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 50 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 50, outputStream);
		return outputStream.toByteArray();
	}

	public void getDialog() {

		try {

			final Dialog dialog = new Dialog(PriescriptionPhotoListActivity.this);
			dialog.setContentView(R.layout.add_new_prescription_description);
			dialog.setTitle("Save Image");

			final EditText eDescripton = (EditText) dialog
					.findViewById(R.id.edt_description);

			dialog.show();

			Button bSave = (Button) dialog.findViewById(R.id.btn_save);
			Button bCancel = (Button) dialog.findViewById(R.id.btn_cancel);

			bSave.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String description = eDescripton.getText().toString();
					// The insert must finish before setDataToList so that the reloaded list
					// includes the new row.
					saveImage(description);
					setDataToList();
					dialog.dismiss();

				}
			});
			bCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void saveImage(String description) {

		adapter = new DBAdapter(PriescriptionPhotoListActivity.this);
		adapter = adapter.open();
		adapter.open();
		// The record name is maxId as text and the location is the folder in root. The success
		// toast appears only when the insert returns a positive value.
		if (adapter.insertPriescreptionPhoto(maxId + "", root, description) > 0) {
			Toast.makeText(getApplicationContext(),
					"Photo Inserted Successfully", Toast.LENGTH_LONG).show();
		}
		adapter.close();
	}

	public void getFullSizeImage() {

		// Looks for txtTitle in the activity's own layout, not in a list row as onItemClick does.
		TextView c = (TextView) findViewById(R.id.txtTitle);
		String imagename = c.getText().toString();
	}

}
