/*
 * ArrayAdapter over a list of RetailerData that builds each row from the layout given at
 * construction. getView inflates a row only when no recycled view is passed. It caches the four
 * TextViews of a new row in a ViewHolder stored as the view's tag, then fills them from the item
 * at that position.
 */
package com.searchlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galmenix.background.model.RetailerData;

import ezee.abhinav.ezeedrug.R;

import java.util.ArrayList;

/**
 * List adapter for SearchDealerActivity's retailer results: firm name, name, mobile and address
 * of each RetailerData.
 */
public class SearchRetailerAdapter extends ArrayAdapter<RetailerData> {

	Activity mActivity;
	int layoutResourceId;

	/**
	 * layoutResId must contain tv_firm_name, tv_name, tv_mobile and tv_address, because getView
	 * looks the views up by those ids.
	 */
	public SearchRetailerAdapter(Activity activity, int layoutResId, ArrayList<RetailerData> retailerData) {
		super(activity, layoutResId, retailerData);
		this.mActivity = activity;
		this.layoutResourceId = layoutResId;
	}

	@Override
	public View getView(int position, View contextView, ViewGroup parent) {

		ViewHolder viewholder;
		RetailerData retailer = getItem(position);
		View view = contextView;

		// A recycled view already carries its ViewHolder as its tag, so only new views are
		// inflated and looked up.
		if (view == null) {
			LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mInflater.inflate(layoutResourceId, parent, false);

			viewholder = new ViewHolder();
			viewholder.textFirmName = (TextView) view.findViewById(R.id.tv_firm_name);
			viewholder.textName = (TextView) view.findViewById(R.id.tv_name);
			viewholder.textMobile = (TextView) view.findViewById(R.id.tv_mobile);
			viewholder.textAddress = (TextView) view.findViewById(R.id.tv_address);

			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}

		// Every field is set on each call, so a recycled row never keeps text from its previous
		// item. A null mobile number or address shows as "null" after its label.
		viewholder.textFirmName.setText(retailer.getFirmName());
		viewholder.textName.setText(retailer.getName());
		viewholder.textMobile.setText("Mobile No: " + retailer.getMobileNo());
		viewholder.textAddress.setText("Address: " + retailer.getAddress());

		return view;
	}

	public static class ViewHolder {
		public TextView textFirmName, textName, textMobile, textAddress;
	}
}
