/*
 * Lets the user enter a product's name, company, distributor, MRP and packaging, stores it in the
 * local database through DBAdapter, passes it to sendToServer and lists every stored product in a
 * table. A submit click runs validation, then the insert, the server call and a full redraw of the
 * table. The same redraw runs once in onCreate and again whenever mHandler gets a message whose
 * what is 0. The table is always rebuilt from the database rather than patched row by row, so it
 * shows whatever getproductDetails returns.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.evnoZa.AddProductTo;
import com.evnoZa.sendToServer;
import com.torrinor.DB.DBAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddProduct extends Activity {
    EditText edProductName, edCpmpanyName, edDistributerName, edMRPDtls,edPacking;
    Button submit;
    /**
     * Loop index shared with setTableLayout; it also becomes the view id of every cell in a row.
     */
    int i;
    TableLayout tableLayout;
    DBAdapter dba;
    ArrayList<String> product = new ArrayList<String>();
    ArrayList<String> ItemId = new ArrayList<String>();
    Map<Integer, String> sortedItem = new HashMap<Integer, String>();

    /**
     * Bound to the Looper of the thread that creates the activity, so handleMessage runs there and
     * may touch views. A message whose what is 0 rereads the database and redraws the table; any
     * other value does nothing.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setTableLayout(getProductinArray());
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before setTableLayout, because getProductinArray opens it to read
        // the stored products.
        dba = new DBAdapter(getApplicationContext());
        setView();
        // Shows rows saved earlier, so the table is filled before any submit.
        setTableLayout(getProductinArray());
    }

    private void setView() {
        setContentView(R.layout.activity_add_product);
        edProductName = (EditText) findViewById(R.id.ed_ProductNameID);
        edCpmpanyName = (EditText) findViewById(R.id.ed_CompantNameID);
        edDistributerName = (EditText) findViewById(R.id.ed_DistributerID);
        edMRPDtls = (EditText) findViewById(R.id.ed_MRPID);
        tableLayout = (TableLayout) findViewById(R.id.tableAddProductId);
        edPacking=(EditText)findViewById(R.id.ed_PackingID);
        submit = (Button) findViewById(R.id.btnAddproductID);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getDataOfEditText();
            }
        });
    }

    /**
     * Runs on each submit click. The text is read before setWebservice clears the fields, then the
     * row is written locally, sent, and the table redrawn so the new product appears.
     */
    private void getDataOfEditText() {
        if (editTextValidation()) {
            String productName = edProductName.getText().toString();
            String compantName = edCpmpanyName.getText().toString();
            String distributerName = edDistributerName.getText().toString();
            String mrpDtls = edMRPDtls.getText().toString();
            String packaging=edPacking.getText().toString();
            // The adapter is opened only around the insert and closed right after it.
            dba.open();
            dba.insertIntoAddProduct(productName, compantName, distributerName, mrpDtls,packaging);
            dba.close();
            setWebservice(productName, compantName, distributerName, mrpDtls,packaging);
            // Rereads the whole table from the database, including the row just inserted.
            setTableLayout(getProductinArray());
        } else {
            // Shown whenever any required field is empty, not only when all of them are.
            Toast.makeText(getApplicationContext(), "No Items", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean editTextValidation() {

        // Requires product, company, distributor and packaging to be non-empty; MRP may be blank,
        // which matches its hint having no asterisk. Whitespace counts as content, so a single
        // space passes.
        if (edCpmpanyName.getText().length() != 0 && edProductName.getText().length() != 0 && edDistributerName.getText().length() != 0 && edPacking.getText().length() !=0) {
            return true;
        } else {

            return false;

        }

    }

    /**
     * Wraps the five values in one AddProductTo and starts sendToServer with it, the handler and a
     * single placeholder argument, then blanks every field and resets its hint.
     */
    private void setWebservice(String productName, String compantName,
                               String distributerName, String mrpDtls,String packaging) {

        ArrayList<AddProductTo> productInformation = new ArrayList<>();
        AddProductTo productTo = new AddProductTo();
        productTo.setCompantName(compantName);
        productTo.setProductName(productName);
        productTo.setDistributerName(distributerName);
        productTo.setMrpDtls(mrpDtls);
        productTo.setPacking(packaging);
        productInformation.add(productTo);

        // Only productTo is passed, together with mHandler, so a message with what 0 can trigger a
        // redraw.
        new sendToServer(getApplicationContext(), this, productTo,mHandler)
                .execute(" ");


        // The fields are emptied, so submitting again right away fails the length check.
        edCpmpanyName.setText("");
        edDistributerName.setText("");
        edMRPDtls.setText("");
        edPacking.setText("");
        edProductName.setText("");
        // Hints end with an asterisk for the four fields the validation requires; the MRP hint has
        // none.
        edProductName.setHint("Product Name*");
        edCpmpanyName.setHint("Company Name*");
        edDistributerName.setHint("Distributor Name*");
        edMRPDtls.setHint("MRP Of Product ");
        edPacking.setHint("Packaging*");
    }

    /**
     * Clears the table and rebuilds it, header first, then one row per product in list order. For
     * example, a list of 3 products leaves 4 children in the table, with serial numbers 1, 2 and 3
     * under the header.
     */
    private void setTableLayout(ArrayList<AddProductTo> products) {
        tableLayout.removeAllViews();
        tableLayout.setPadding(10, 0, 10, 15);

        SetHeader();
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        Log.i("SIZE****", " " + products.size());
        // cnt stays one ahead of i, giving a 1-based serial number.
        int cnt = 1;
        for (i = 0; i < products.size(); i++) {
            AddProductTo productTo = products.get(i);
            TextView srNo = new TextView(this);
            TextView productNameA = new TextView(this);
            TextView companyNameA = new TextView(this);
            TextView distributerNameA = new TextView(this);
            TextView mrpDetailsA = new TextView(this);
            TextView packagingA=new TextView(this);


            TableRow head_row = new TableRow(getApplicationContext());

            srNo.setText(String.valueOf(cnt));
            ++cnt;
            productNameA.setText(productTo.getProductName());
            companyNameA.setText(productTo.getCompantName());
            distributerNameA.setText(productTo.getDistributerName());
            mrpDetailsA.setText(productTo.getMrpDtls());
            packagingA.setText(productTo.getPacking());


            // Every cell in row i gets the same id i, the 0-based index, not the serial number
            // shown.
            srNo.setId(i);
            productNameA.setId(i);
            companyNameA.setId(i);
            distributerNameA.setId(i);
            mrpDetailsA.setId(i);
            packagingA.setId(i);

            srNo.setGravity(Gravity.CENTER);
            productNameA.setGravity(Gravity.CENTER);
            companyNameA.setGravity(Gravity.CENTER);
            distributerNameA.setGravity(Gravity.CENTER);
            mrpDetailsA.setGravity(Gravity.CENTER);
            packagingA.setGravity(Gravity.CENTER);

            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(4);

            srNo.setPadding(10, 0, 0, 0);
            srNo.setTextColor(ColorStateList.valueOf(Color.WHITE));
            productNameA.setTextColor(ColorStateList.valueOf(Color.WHITE));
            companyNameA.setTextColor(ColorStateList.valueOf(Color.WHITE));
            distributerNameA.setTextColor(ColorStateList.valueOf(Color.WHITE));
            mrpDetailsA.setTextColor(ColorStateList.valueOf(Color.WHITE));
            packagingA.setTextColor(ColorStateList.valueOf(Color.WHITE));
            head_row.addView(srNo);
            head_row.addView(productNameA);
            head_row.addView(companyNameA);
            head_row.addView(distributerNameA);
            head_row.addView(mrpDetailsA);
            head_row.addView(packagingA);

            head_row.setPadding(0, 0, 0, 5);
            // Data rows stretch to the table width, while the header row wraps its content.
            tableLayout.addView(head_row, new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

        }
    }

    /**
     * Builds the green header row with six bold 16sp titles in blue; the pipe characters inside
     * the titles act as column separators. It must run after removeAllViews so the header sits
     * above the data rows.
     */
    private void SetHeader() {
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        TableRow h_row = new TableRow(this);
        h_row.setBackgroundColor(Color.parseColor("#8cd0aa"));
        TextView th1 = new TextView(this);
        TextView th2 = new TextView(this);
        TextView th3 = new TextView(this);
        TextView th4 = new TextView(this);
        TextView th5 = new TextView(this);
        TextView th6 = new TextView(this);

        th1.setText("Sr.No |");
        th2.setText(" Product Name |");
        th3.setText(" Company  |");
        th4.setText(" Distributor Name |");
        th5.setText(" MRP |");
        th6.setText(" Packaging");
        th1.setTextSize(16);
        th2.setTextSize(16);
        th3.setTextSize(16);
        th4.setTextSize(16);
        th5.setTextSize(16);
        th6.setTextSize(16);


        th1.setTypeface(null, Typeface.BOLD);
        th2.setTypeface(null, Typeface.BOLD);
        th3.setTypeface(null, Typeface.BOLD);
        th4.setTypeface(null, Typeface.BOLD);
        th5.setTypeface(null, Typeface.BOLD);
        th6.setTypeface(null, Typeface.BOLD);

        th1.setGravity(Gravity.CENTER);
        th2.setGravity(Gravity.CENTER);
        th3.setGravity(Gravity.CENTER);
        th4.setGravity(Gravity.CENTER);
        th5.setGravity(Gravity.CENTER);
        th6.setGravity(Gravity.CENTER);


        th1.setPadding(25, 0, 0, 0);
        th1.setTextColor(ColorStateList.valueOf(Color.parseColor("#0404B4")));
        th2.setTextColor(ColorStateList.valueOf(Color.parseColor("#0404B4")));
        th3.setTextColor(ColorStateList.valueOf(Color.parseColor("#0404B4")));
        th4.setTextColor(ColorStateList.valueOf(Color.parseColor("#0404B4")));
        th5.setTextColor(ColorStateList.valueOf(Color.parseColor("#0404B4")));
        th6.setTextColor(ColorStateList.valueOf(Color.parseColor("#0404B4")));


        h_row.addView(th1);
        h_row.addView(th2);
        h_row.addView(th3);
        h_row.addView(th4);
        h_row.addView(th5);
        h_row.addView(th6);
        tableLayout.addView(h_row, new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Returning true makes the inflated menu show.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_product, menu);
        return true;
    }

    /**
     * Reads every row from the cursor returned by getproductDetails into a new AddProductTo,
     * looking columns up by name. An empty cursor gives an empty list, because moveToFirst fails
     * and isAfterLast is then true.
     */
    private ArrayList<AddProductTo> getProductinArray() throws SQLException {
        ArrayList<AddProductTo> products = new ArrayList<AddProductTo>();
        dba.open();
        Cursor mcursor = dba.getproductDetails();
        Log.i("PRODUCT SIZE Of ADDPRODUCT ARRAT", " " + mcursor.getCount());
        mcursor.moveToFirst();
        while (!mcursor.isAfterLast()) {
            AddProductTo productTo = new AddProductTo();
            // These column names must match the stored table exactly, including the spelling
            // PACKADING used below.
            productTo.setProductName(mcursor.getString(mcursor.getColumnIndex("PRODUCT_NAME")));
            productTo.setCompantName(mcursor.getString(mcursor.getColumnIndex("COMPANY_NAME")));
            productTo.setDistributerName(mcursor.getString(mcursor.getColumnIndex("DISTRIBUTOR_NAME")));
            productTo.setMrpDtls(mcursor.getString(mcursor.getColumnIndex("MRP_OF_PRODUCT")));
            productTo.setPacking(mcursor.getString(mcursor.getColumnIndex("PACKADING")));
            mcursor.moveToNext();
            products.add(productTo);
        }

        Log.i("SIZE IN adaptorclass-->", " " + products.size());

        return products;


    }
}
