/*
 * Lets the user pick a gallery picture, previews it, and saves its file path with a typed
 * description as a new prescription photo row. onCreate reads the next photo id into maxId, and
 * the pick button starts the gallery for a result. onActivityResult resolves the returned content
 * URI to a file path through MediaStore, stores it in imagePath, and writes a JPEG copy into the
 * cache. The save button opens the description dialog only once imagePath is set. Saving inserts
 * the row, re-reads maxId and replaces this screen with the photo list.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torrinor.DB.DBAdapter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TakeImageFromGalary extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	 
    /**
     * Request code that onActivityResult matches to recognise the gallery result.
     */
    private static int TAKENPHOTO = 1;
    ArrayList<String> headName;
	 ArrayList<String> headLastName;
	  ArrayList<Long> headMobNo;
	  /**
	   * Value from getMaxPriescreptionPhotoId, refreshed by setDataToList and passed as the id of
	   * the next inserted row.
	   */
	  int maxId = 0;
	  /**
	   * PNG bytes of the last picked bitmap, set in onActivityResult.
	   */
	  byte[] binaryData; 
	DBAdapter adapter;
	ImageView image;
	Button saveIamgeBtn;
	Button selectImageBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_image_from_galary);
		selectImageBtn=(Button)findViewById(R.id.btn_takeImageFromGalaryID);
		saveIamgeBtn=(Button)findViewById(R.id.imageSaveId);
		image=(ImageView)findViewById(R.id.img_galaryImageId);
		
		selectImageBtn.setOnClickListener(this);
		saveIamgeBtn.setOnClickListener(this);
		setDataToList();
		
		
	}
	/**
	 * PNG is lossless, so compress ignores the quality argument of 0 here.
	 */
	public static byte[] getBitmapAsByteArray(Bitmap bitmap) throws FileNotFoundException {  
	    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	    bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
	    return outputStream.toByteArray();
	}
	/**
	 * Path of the picked image; it stays null until a pick resolves, and both onActivityResult and
	 * the save button test it for null.
	 */
	String imagePath=null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == TAKENPHOTO) {
			try {

				String image_Name = maxId + ".jpg";
				if (requestCode == TAKENPHOTO && resultCode == RESULT_OK
						&& data != null) {
					Uri pickedImage = data.getData();
					// Let's read picked image path using content resolver
					String[] filePath = { MediaStore.Images.Media.DATA };
					// Querying the DATA column of the picked URI gives its file system path.
					// moveToFirst assumes a row came back, and any exception is caught below with
					// imagePath left as it was.
					Cursor cursor = getContentResolver().query(pickedImage,
							filePath, null, null, null);
					cursor.moveToFirst();
					 imagePath = cursor.getString(cursor
							.getColumnIndex(filePath[0]));
					Log.i("image Path", " " + imagePath);

					// Now we need to set the GUI ImageView data with data read
					// from the picked file.
					image.setImageBitmap(BitmapFactory
							.decodeFile(imagePath));

					// At the end close the cursor
					cursor.close();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}

			// nothing was picked
			if (imagePath == null) {
				return;
			}
				
			File pickedFile=new File(imagePath);
			String fileDir =pickedFile.getParent();
			String fileName=pickedFile.getName();
			// outFile is a copy in the app's cache, so the JPEG written below leaves the picked
			// image as it is.
			File outFile = new File(getCacheDir(), fileName);
			
			// Decodes at full 32-bit ARGB_8888, so the JPEG and PNG written below come from an
			// unreduced bitmap.
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();  
			bitmapOptions.inDither = true;  
			bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888; 
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bitmapOptions);
			FileOutputStream fOut = null;
			// If the cache file can't be opened, fOut stays null and the error is only printed.
			// The outer catch below then takes any exception from compress.
			try {
				fOut = new FileOutputStream(outFile);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			try{
				try {
					// Writes the image as a quality-100 JPEG into the cache copy, then encodes the
					// same bitmap again as PNG into binaryData.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
					binaryData = getBitmapAsByteArray(bitmap);
				} catch (IOException ex) {
					System.out.print("Error"+ex.getMessage());
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
 	@Override
	public void onClick(View v) {
		// The pick button opens the gallery for a result. The save button does nothing until a
		// pick has set imagePath.
		if(v.getId()==R.id.btn_takeImageFromGalaryID){
		Intent i = new Intent(Intent.ACTION_PICK,  
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI); 
						startActivityForResult(i, TAKENPHOTO); 
			}else if(v.getId()==R.id.imageSaveId && imagePath!=null){
		  getDialog();
				
			}
	}
	/**
	 * Save stores the row, re-reads maxId, closes the dialog, starts the photo list and finishes
	 * this activity. Cancel only closes the dialog.
	 */
	public void getDialog(){
		   try{
		       final Dialog dialog = new Dialog(this);
		       dialog.setContentView(R.layout.add_new_prescription_description);
		       dialog.setTitle("Discription");
		       final EditText eDescripton=(EditText)dialog.findViewById(R.id.edt_description);
		       dialog.show();
		       Button bSave=(Button)dialog.findViewById(R.id.btn_save);
		       Button bCancel=(Button)dialog.findViewById(R.id.btn_cancel);
		     bSave.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v){
					String description=eDescripton.getText().toString();
					saveInDB1(description);
					setDataToList();
					dialog.dismiss();
					Intent i = new Intent(getApplicationContext(),PriescriptionPhotoListActivity.class);
	                startActivity(i);
	                 finish();
				}
			});
		       
		       bCancel.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						
					}
				});
		   }catch (Exception e) {
			e.printStackTrace();
		   }
	  }
	  @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.take_image_from_galary, menu);
			return true;
		}
	  
	  @Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			
		}
	  
	  /**
	   * Opens the database just long enough to read the id for the next insert into maxId.
	   */
	  private void setDataToList() {
			adapter= new DBAdapter(this);
			adapter.open();
			maxId=adapter.getMaxPriescreptionPhotoId();
			adapter.close();
			
		 }
	  /**
	   * Reads the image blob of the first row from getPhoto. moveToFirst assumes at least one row
	   * exists.
	   */
	  private void readImageFrmDB(){
			adapter = new DBAdapter(this);
			adapter.open();
			Cursor cur=adapter.getPhoto();
			cur.moveToFirst();
			byte[] imageByteArray = cur.getBlob(cur.getColumnIndex("image"));
			cur.close();
			adapter.close();
			Toast.makeText(getBaseContext(), "Image read from DB successfully.", Toast.LENGTH_SHORT).show();
			Toast.makeText(getBaseContext(), "If your image is big, please scrolldown to see the result.", Toast.LENGTH_SHORT).show();
		}
	  
	  /**
	   * Stores maxId as the id, together with the picked path and the description.
	   */
	  private void saveInDB1(String description) {
			adapter = new DBAdapter(getApplicationContext());
			adapter.open();
	       	try {
				 FileInputStream instream = new FileInputStream(imagePath);
                 BufferedInputStream bif = new BufferedInputStream(instream);
                 byte[] byteImage1= new byte[bif.available()];
                 bif.read(byteImage1);
                 // A negative insert result is only printed. The method then closes the adapter
                 // and shows the saved toast in every case.
                 if(adapter.insertPriescreptionPhoto(maxId+"",imagePath,description)<0){
                   System.out.println("Ok");
                 }
             } catch(IOException e)
             {
                 System.out.println("Ok"+e);
             }
			 adapter.close();
			 Toast.makeText(getBaseContext(), "Image Saved in DB successfully.", Toast.LENGTH_SHORT).show();
	  	}
}
