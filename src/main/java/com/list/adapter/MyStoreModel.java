/*
 * Plain holder for one stored drug row: its name, company name and integer id, with getters and
 * setters.
 */
package com.list.adapter;

public class MyStoreModel {

    String DrugName;
    String CompanyName;
    int DrugId;

    public String getDrugName() {
        return DrugName;
    }

    public void setDrugName(String drugName) {
        DrugName = drugName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public int getDrugId() {
        return DrugId;
    }

    public void setDrugId(int drugId) {
        DrugId = drugId;
    }
}
