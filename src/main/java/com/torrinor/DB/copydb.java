/*
 * Copies the asset DrugDataBase_1.db into the app's database directory under the name
 * DrugDataBase_1, without the .db extension. copyFile works out the target path and makes sure the
 * directory and file exist. It then hands the asset stream to saveToFile, which reads the asset
 * into memory and writes it out in one pass. Failures inside copyFile end in a false result rather
 * than an exception.
 */
package com.torrinor.DB;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class copydb {

    private Context mContext;
    private String b;
    private AssetManager mAssetmanager;
    private InputStream mInputStream;


    public copydb(Context mContext) {
        this.mContext = mContext;
        this.mAssetmanager = this.mContext.getAssets();
    }

    public boolean copyFile() {
        boolean ret = false;
        File dbfile = null;
        try {
            // Only the name of this relative File is used; the File itself never touches the disk.
            dbfile = new File("DrugDataBase_1");
            File exportdb = mContext.getDatabasePath(dbfile.getName()).getParentFile();

            if (!exportdb.exists()) {
                // mkdir creates only the last directory level. If it fails, the following steps
                // throw and copyFile returns false.
                exportdb.mkdir();
            }
            File mfile = new File(exportdb, dbfile.getName());
            
            try
            {
     			if (!mfile.exists()) 
     			{
     				// If this fails, the error is only logged and the copy is still attempted,
     				// since FileOutputStream creates the file itself.
     				mfile.createNewFile();
     			}
            }
            catch(Exception e)
            {
            	Log.e("asdddddd",e.getMessage());
            }
            try {
                mInputStream = mAssetmanager.open("DrugDataBase_1.db");
                if (mInputStream != null) {
                    ret = saveToFile(mInputStream, mfile);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Reads the whole asset into a buffer sized by available(), reading until the buffer is full.
     * Returns true once the write and close finish, and false if reading or writing throws.
     */
    private boolean saveToFile(InputStream ins, File fileName) {
        byte buffer[] = null;
        boolean ret = false;
        try {
            int bytesAvailable = ins.available();
            Log.i("BUFFER SIZE",""+bytesAvailable);
            buffer  = new byte[bytesAvailable];
            // readFully throws EOFException if the stream ends before the buffer is full, which
            // returns false before anything is written.
            new DataInputStream(ins).readFully(buffer);
        }catch(Exception ex) {
            ex.getMessage();
            return ret;
        }
        try {
            // FileOutputStream truncates an existing file, so each call replaces the previous copy
            // instead of appending to it.
            FileOutputStream fout = new FileOutputStream(fileName);
            fout.write(buffer);
            fout.close();
            ret = true;
            Log.i("File Write","Success");
        }catch(Exception ex) {
            ex.getMessage();
        }
        return ret;
    }
}
