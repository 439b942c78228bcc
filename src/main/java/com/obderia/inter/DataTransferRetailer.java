/*
 * Callback with two setters for retailer results: one takes a RetailerData list, the other a
 * RetailerInformation list.
 */
package com.obderia.inter;

import com.galmenix.background.model.RetailerData;
import com.galmenix.background.model.RetailerInformation;

import java.util.ArrayList;

public interface DataTransferRetailer {
    public void setValue(ArrayList<RetailerData> r);
    public void setValueDoctorRetailer(ArrayList<RetailerInformation> r);
}
