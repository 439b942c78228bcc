/*
 * Shows MyStoreModel rows with a delete checkbox and tracks which rows are ticked. Each click adds
 * or removes both the row position and the drug id, then enables the host activity's Delete button
 * only while some position is recorded. Every getView call passes the live DrugId list to the
 * RemoveItemList callback, so the receiver holds the same list object that later clicks change.
 * The context must be a MyStoreActivity, since the click handler casts it to reach Delete.
 */
package com.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obderia.inter.RemoveItemList;

import ezee.abhinav.ezeedrug.MyStoreActivity;
import ezee.abhinav.ezeedrug.R;

import java.util.ArrayList;
import java.util.List;

public class MyStoreAdapter extends ArrayAdapter<MyStoreModel> {

    Context mContext;
    RemoveItemList removeItemList;
    ArrayList<Integer> checkedPosition = new ArrayList<Integer>();
    ArrayList<Integer> DrugId = new ArrayList<Integer>();

    public MyStoreAdapter(Context ctx, int layoutResId, List<MyStoreModel> griddata1, RemoveItemList removeItemList1) {
        super(ctx, layoutResId, griddata1);

        this.mContext = ctx;
        this.removeItemList = removeItemList1;
    }

    @Override
    public View getView(final int position, View contextView, ViewGroup parent) {

        ViewHolder viewholder;
        MyStoreModel storemodel = getItem(position);
        View view = contextView;

        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);



        if (view == null) {
            view = mInflater.inflate(R.layout.mystore_list_item, null);

            viewholder = new ViewHolder();

            viewholder.textDrugName = (TextView) view.findViewById(R.id.txt_DrugName);
            viewholder.textCompanyName = (TextView) view.findViewById(R.id.txt_company);
            viewholder.Del = (CheckBox) view.findViewById(R.id.chk_del);

            view.setTag(viewholder);
        } else {

            viewholder = (ViewHolder) contextView.getTag();

        }

        viewholder.textDrugName.setText(storemodel.getDrugName());
        viewholder.textCompanyName.setText("Cmp Name : " + storemodel.getCompanyName());
        // The checkbox's view id is set to the drug id so the click handler can read it back from
        // v.getId().
        viewholder.Del.setId(storemodel.getDrugId());

        viewholder.Del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (((CheckBox) v).isChecked()) {
                        // A tick adds the position and the drug id together, keeping the two lists
                        // in step.
                        DrugId.add(v.getId());
                        checkedPosition.add(position);
                    } else if (checkedPosition.contains(position)) {
                        // Integer.valueOf makes these calls remove(Object) by value instead of
                        // remove(int) by index.
                        DrugId.remove(Integer.valueOf(v.getId()));
                        checkedPosition.remove(Integer.valueOf(position));
                    }


                } catch (Exception e) {

                }
                if (checkedPosition.size() > 0) {
                    ((MyStoreActivity) mContext).Delete.setEnabled(true);
                } else {
                    ((MyStoreActivity) mContext).Delete.setEnabled(false);
                }
            }

        });

        // Restores the tick from checkedPosition so a recycled view does not show another row's
        // state; setChecked does not trigger the click listener.
        viewholder.Del.setChecked(checkedPosition.contains(position));


        removeItemList.setValue(DrugId);


        return view;
    }

    public static class ViewHolder {
        public TextView textDrugName, textCompanyName;
        public CheckBox Del;
    }

}
