/*
 * Binds listModel rows to the list_item layout, filling four text views per row and colouring the
 * row by its type text: green when it is exactly "P", red otherwise. Row views are reused through
 * a ViewHolder kept as the view's tag, so findViewById runs only when a new view is inflated.
 */
package com.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import ezee.abhinav.ezeedrug.R;

import java.util.ArrayList;

public class ItemAdapter extends ArrayAdapter<listModel> {
    private static LayoutInflater inflater = null;
    private ArrayList data;
    SparseBooleanArray mCheckStates;
    listModel tempValues = null;
    ArrayList<listModel> listmodel = new ArrayList<listModel>();
    ArrayList<CheckBox> chkbox = new ArrayList<CheckBox>();
    int i = 0;
    boolean[] checkBoxState;
    Context mContext;
    int layoutResourceId;
    public ItemAdapter(Context ctx, int layoutResId, ArrayList<listModel> griddata1) {
        super(ctx, layoutResId, griddata1);
        this.listmodel = griddata1;
        this.mContext = ctx;


        Log.i("in Item ", "Adapter");

    }

    @Override
    public View getView(int position, View contextView, ViewGroup parent) {

        ViewHolder viewholder;
        // getItem reads from the list handed to the super constructor, which is the same list
        // object kept in listmodel.
        listModel rowItem = getItem(position);
        View view = contextView;

        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if (view == null) {
            view = mInflater.inflate(R.layout.list_item, null);

            viewholder = new ViewHolder();

            viewholder.text = (TextView) view.findViewById(R.id.textpincode_id);
            viewholder.text1 = (TextView) view.findViewById(R.id.pri_xml_timeId);
            viewholder.type = (TextView) view.findViewById(R.id.txt_type);
            viewholder.text_cmpny = (TextView) view.findViewById(R.id.txt_company);
            view.setTag(viewholder);

        } else {
            // A recycled view carries the ViewHolder set on inflation, because every view this
            // adapter creates is tagged at that point.
            viewholder = (ViewHolder) contextView.getTag();

        }


        viewholder.text.setText(rowItem.getItemName());
        viewholder.text1.setText(rowItem.getiDate());
        viewholder.type.setText(rowItem.getType());
        viewholder.text_cmpny.setText(rowItem.getCompany());

        // Both branches set a background, which matters because a recycled view would otherwise
        // keep the colour of the row it last showed.
        if (viewholder.type.getText().toString().equals("P")) {
            view.setBackgroundColor(Color.parseColor("#006B3C"));
            Log.i("devlog", "ASASDD");
        } else {
            view.setBackgroundColor(Color.parseColor("#E30022"));
        }

        Log.i("rowItem", rowItem.getiDate());

        return view;
    }




    /**
     * Caches the four TextViews of one inflated row so rebinding skips the lookups.
     */
    public static class ViewHolder {
        public TextView text, text1, type, text_cmpny;
    }
}
