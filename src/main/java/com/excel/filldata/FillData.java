/*
 * Imports rows from an Excel workbook into the database on a background thread. doInBackground
 * calls read, which opens the .xls file with jxl and takes the first sheet. From the second row
 * on, it gathers each row's cells in column order and passes them to DBAdapter.insertDB. read
 * returns "File not found..!" when the path does not exist and "Data not found..!" otherwise;
 * doInBackground ignores this list and returns null.
 */
package com.excel.filldata;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torrinor.DB.DBAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

public class FillData extends AsyncTask<String, Void, String>{

	Context mContext;
	ArrayList<String> list;
	String filePath;
	
	public FillData(Context c, ArrayList<String> listSearch, String filepath){
		mContext = c;
		list = listSearch;
		filePath = filepath;
		Log.i("s",filePath);
	}
	
	@Override
	protected String doInBackground(String... params) {
		try {
			// Any exception thrown by read is only printed.
			read("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<String> read(String searchKey) throws IOException {
		DBAdapter adapter = new DBAdapter(mContext);
		adapter.open();
		List<String> resultSet = new ArrayList<String>();
		File inputWorkbook = new File(filePath);
		if (inputWorkbook.exists()) {
			try {
				Workbook w;
				w = Workbook.getWorkbook(inputWorkbook);
				// Get the first sheet
				Sheet sheet = w.getSheet(0);
				Log.i("sheet.getRows()", "" + sheet.getRows());
				// Loop over lines, skipping the header row
				ArrayList<Cell> cells = new ArrayList<Cell>();
				// A sheet that holds only a header row, or no rows at all, inserts nothing.
				for (int j = 1; j < sheet.getRows(); j++) {
					// The same list is reused for every row, so it is cleared before each row and
					// insertDB sees only that row's cells.
					cells.clear();
					for (int i = 0; i < sheet.getColumns(); i++) {
						cells.add(sheet.getCell(i, j));
					}
					Cell c1 = sheet.getCell(0, j);
					Cell c2 = sheet.getCell(1, j);
					Cell c3 = sheet.getCell(2, j);
					// Success is logged only for a return above 1, so a return of exactly 1 logs
					// nothing.
					if(adapter.insertDB(cells) > 1){
						Log.e("insert", "Success > " + j);
					}
					for (int i = 0; i < sheet.getColumns(); i++) {
						Cell c = sheet.getCell(i, j);
					}
				}
				adapter.close();
			} catch (BiffException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			resultSet.add("File not found..!");
			Log.e("File not found", "");
		}
		if (resultSet.size() == 0)
			resultSet.add("Data not found..!");
		return resultSet;
	}

	

}
