/*
 * Callback contract that passes a list of Integer values to setValue.
 */
package com.obderia.inter;

import java.util.ArrayList;

public interface RemoveItemList {
    public void setValue(ArrayList<Integer> i);
}
