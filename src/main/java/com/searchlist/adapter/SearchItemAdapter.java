package com.searchlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obderia.inter.DataTransferInterface;

import ezee.abhinav.ezeedrug.MainActivity;
import ezee.abhinav.ezeedrug.R;

import java.util.ArrayList;

/**
 * List adapter for MainActivity's drug search results. Each row shows name, company, composition,
 * type, packing, rate and a CheckBox. The positions of checked rows are kept in one list that is
 * handed to dataTransfer.setValue at construction and on every change. A tap on the name opens
 * MainActivity's options dialog; the composition TextView gets an id from 1 to 4999 and
 * MainActivity as click listener, which opens the component screen.
 */
public class SearchItemAdapter extends ArrayAdapter<SearchlistModel> {

	Context mContext;
	int layoutResourceId;
	DataTransferInterface dataTransfer;
	ArrayList<Integer> checkedPosition = new ArrayList<Integer>();

	public SearchItemAdapter(Context ctx, int layoutResId, ArrayList<SearchlistModel> griddata1, DataTransferInterface dataTransfer1) {
		super(ctx, layoutResId, griddata1);
		this.mContext = ctx;
		this.layoutResourceId = layoutResId;
		this.dataTransfer = dataTransfer1;
		dataTransfer.setValue(checkedPosition);
	}

	@Override
	public View getView(final int position, View contextView, ViewGroup parent) {

		ViewHolder viewholder;
		final SearchlistModel model = getItem(position);
		View view = contextView;

		if (view == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mInflater.inflate(layoutResourceId, parent, false);

			viewholder = new ViewHolder();
			viewholder.textDrugName = (TextView) view.findViewById(R.id.textpincode_id);
			viewholder.textCompany = (TextView) view.findViewById(R.id.txt_company);
			viewholder.textComposition = (TextView) view.findViewById(R.id.txt_composition);
			viewholder.textType = (TextView) view.findViewById(R.id.txt_type);
			viewholder.textPacking = (TextView) view.findViewById(R.id.txt_packing);
			viewholder.textRate = (TextView) view.findViewById(R.id.txt_rate);
			viewholder.chkSelect = (CheckBox) view.findViewById(R.id.chk_item);
			// The layout is shared with the cart list, where the CheckBox stays hidden.
			viewholder.chkSelect.setVisibility(View.VISIBLE);

			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}

		viewholder.textDrugName.setText(model.getDrugName());
		viewholder.textCompany.setText(model.getDrugCompany());
		viewholder.textComposition.setText(model.getDrugComposition());
		viewholder.textType.setText("Type: " + model.getDrugType());
		viewholder.textPacking.setText("Packing: " + model.getDrugPacking());
		viewholder.textRate.setText("Rate: " + model.getDrugRate());

		viewholder.textDrugName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) mContext).showDialog(model.getDrugName(), model.getDrugId(), model.getCompanyId(), model.getDrugCompany());
			}
		});

		// MainActivity.onClick opens the component screen for TextView ids 1 to 4999.
		viewholder.textComposition.setId((position % 4999) + 1);
		viewholder.textComposition.setOnClickListener((View.OnClickListener) mContext);

		// The listener is removed while a recycled row's check is restored.
		viewholder.chkSelect.setOnCheckedChangeListener(null);
		viewholder.chkSelect.setChecked(checkedPosition.contains(position));
		viewholder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					if (!checkedPosition.contains(position)) {
						checkedPosition.add(position);
					}
				} else {
					checkedPosition.remove(Integer.valueOf(position));
				}
				dataTransfer.setValue(checkedPosition);
			}
		});

		return view;
	}

	public static class ViewHolder {
		public TextView textDrugName, textCompany, textComposition, textType, textPacking, textRate;
		public CheckBox chkSelect;
	}
}
