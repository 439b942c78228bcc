/*
 * Callback contract that hands a list of Integer values to setValue.
 */
package com.obderia.inter;

import java.util.ArrayList;

public interface DataTransferInterface {

    public void setValue(ArrayList<Integer> i);
}
