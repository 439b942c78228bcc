/*
 * Shows one prescription photo full screen and lets the user delete it after confirming. onCreate
 * reads the description, file name, directory path and id from the launching Intent. It then
 * decodes the image file into the ImageView, stretched with FIT_XY, and sends all four buttons to
 * one onClick that dispatches by view id. Confirming a delete removes the database row for
 * imageId, finishes this screen and opens the photo list.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrinor.DB.DBAdapter;

import java.io.File;

public class PrescriptionImageFullSize extends Activity implements View.OnClickListener{
	Button Previous,Next,Rename,Delete;
	DBAdapter adapter;
	int imageId;
	String ImageDisription;
	TextView imageTitle;
	
	ImageView  iv;
	String imagePath=null,imageName=null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prescription_image_full_size);
		
		Previous=(Button)findViewById(R.id.priId);
		Next=(Button)findViewById(R.id.nextId);
		Rename=(Button)findViewById(R.id.renameId);
		Delete=(Button)findViewById(R.id.deleteId);
		
		imageTitle=(TextView)findViewById(R.id.tPhotoId);
		adapter = new DBAdapter(getApplicationContext());
		
		Delete.setOnClickListener(this);
		Rename.setOnClickListener(this);
		Next.setOnClickListener(this);
		Previous.setOnClickListener(this);
		
		ImageDisription=getIntent().getStringExtra("imageDiscription");
		imageTitle.setText("Description : "+ImageDisription);
		
		imageName=getIntent().getStringExtra("imagename");
		// The default passed is the field's current value, which is 0 on a fresh activity, so a
		// missing extra gives id 0.
		imageId=getIntent().getIntExtra("imageId", imageId);
		Log.i("image id in getTntnmethod", " "+imageId);
		imagePath=getIntent().getStringExtra("imagePath");
		iv = (ImageView)findViewById(R.id.image_view1);
		File imgFile=getPhoto(imagePath+imageName);
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
		// which leaves the ImageView empty.
		Bitmap bmp=BitmapFactory.decodeFile(imgFile.getAbsolutePath());
		iv.setImageBitmap(bmp);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
	}private File getPhoto(String filename) {
        File file = new File(imagePath,imageName);
        return file;
	}
	
	private void prevoiusRecord(){
		
	}
private void nextRecord() {
			adapter.open();
			Cursor mCursor = adapter.nextRecord();
			
				int possition=mCursor.getPosition();
				Log.i("Possition--", " "+possition);
				mCursor.moveToFirst();
				while (!mCursor.isAfterLast()) {
					String name = mCursor.getString(mCursor
							.getColumnIndex("name"));
					Log.i("NAme=====", " "+name);
					mCursor.moveToNext();
				}
			adapter.close();
		
	}
private void renameRecord() {
	
}

private void deletRecordById(int imageId) {
	try{
		adapter.open();
		adapter.deletePriscriptionPhoto(imageId);
		adapter.close();
		// Finishing before starting the list removes this screen from the back stack, so pressing
		// back from the list does not return to the deleted photo.
		finish();
		Intent i=new Intent (PrescriptionImageFullSize.this,PriescriptionPhotoListActivity.class);
		startActivity(i);
	}catch (Exception e){
		Toast.makeText(getApplicationContext(), "Unable to delete", Toast.LENGTH_SHORT).show();
		e.printStackTrace();
		}
}
private void DeleteRecord() {
	android.app.AlertDialog.Builder builder=new AlertDialog.Builder(PrescriptionImageFullSize.this);
	builder.setTitle("Confirm");
	builder.setMessage("Are you sure.? ");
	builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			deletRecordById(imageId);
		}
	});
	builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	});
	AlertDialog alertDialog=builder.create();
	alertDialog.show();
	
} 
@Override
public void onClick(View v) {
	switch(v.getId()) {
	case R.id.priId:
		prevoiusRecord();
		break;
	case R.id.nextId:
		nextRecord();
		break;
	case R.id.renameId:
		renameRecord();
		break;
	case R.id.deleteId:
		DeleteRecord();
		break;
	default:
		break;
	}
	
}
}
