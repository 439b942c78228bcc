/*
 * Binds an array of Collect rows to a list view, reusing row views through a holder stored in each
 * view's tag. For each row, getView sets the title and description and builds a photo path from
 * the icon number. It then opens the database, queries the prescription photo for the id at the
 * same position in PrescriptionId, and closes the cursor and database. Both the array and
 * PrescriptionId are indexed by list position, so PrescriptionId needs at least as many entries as
 * data.
 */
package com.example.list;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torrinor.DB.DBAdapter;

import ezee.abhinav.ezeedrug.R;

import java.io.File;
import java.util.ArrayList;

public class CollectAdapter extends ArrayAdapter<Collect> {

    Context context;
    int layoutResourceId;
    Collect data[] = null;
    ArrayList<Long> PrescriptionId;
    DBAdapter adapter;

    public CollectAdapter(Context context, int layoutResourceId, Collect[] data,ArrayList<Long> PrescriptionId) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.PrescriptionId = PrescriptionId;
        // PrescriptionId must be non-null, since size() is called here.
        Log.i("PrescriptionId","" + PrescriptionId.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        View row = convertView;
        WeatherHolder holder = null;

        // findViewById runs only when a row is first inflated; recycled rows take their holder
        // back from the tag.
        if(row == null)
        {
            // The cast requires the context to be an Activity, or it throws ClassCastException.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new WeatherHolder();
            holder.txtTitle = (TextView)row.findViewById(R.id.txtTitle);
            holder.txtDescription = (TextView)row.findViewById(R.id.txtDescription);
           
            row.setTag(holder);
        }
        else
        {
            holder = (WeatherHolder)row.getTag();
        }
        
        Collect weather = data[position];
        getPhoto(weather.icon);
        // A new DBAdapter is opened and closed for every bound row.
        adapter = new DBAdapter(getContext());
        adapter.open();
        // Throws IndexOutOfBoundsException when PrescriptionId is shorter than data.
        Cursor c1 = adapter.getPriescreptionPhoto(PrescriptionId.get(position));
        holder.txtTitle.setText(weather.name);
        holder.txtDescription.setText(weather.description);
        Log.i(weather.name,"photo " + weather.icon);
        	// Both branches set icon to 0 on the shared Collect object, so a row bound with icon
        	// 42 looks for 42.jpg the first time and 0.jpg on every later bind.
        	if(c1.getCount() > 0){
            	 c1.getBlob(c1.getColumnIndex("image")); 
            	 weather.icon = 0;
            }
            else{
            	weather.icon = 0;
            }
        	c1.close();
        	adapter.close();
        
        return row;

    }

    /**
     * For filename 42 this gives eZeeData/42.jpg under external storage, without checking that the
     * file exists.
     */
    private File getPhoto(long filename){
        File photoFile;
        Log.i("File Path", "");      
        String photolocation = Environment.getExternalStorageDirectory() + "/eZeeData"; 
        photoFile = new File(photolocation,String.valueOf(filename)+".jpg");
       	Log.i("File Path", photoFile.toString());
        return photoFile;
    }
    
    static class WeatherHolder
    {
        TextView txtTitle;
        TextView txtDescription;
        
    }
    /**
     * Defines storage and lookup of bitmaps by a string key.
     */
    public interface ImageCache {
        void putBitmap(String key, Bitmap bitmap);
        Bitmap getBitmap(String key);
    }
}
