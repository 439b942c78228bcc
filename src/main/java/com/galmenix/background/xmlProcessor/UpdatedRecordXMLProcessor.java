/*
 * Turns a SOAP response string into a list of DrugDataTo. generateDrugList builds a
 * namespace-aware SAX reader with this object as its content handler. TableRowHandler then calls
 * newRow at each Table start, setField for each closed child element and addRow at each Table end.
 * addRow appends each row to drugData, and elements with other names are ignored.
 */
package com.galmenix.background.xmlProcessor;

import android.util.Log;

import com.galmenix.background.model.DrugDataTo;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Reads the DrugUpdate answer: each Table row (drugid, NameofMedicine, CompanyName, TypeofMedicine,
 * Component1-3, Content1-3, Paking, MRPRate) becomes a DrugDataTo.
 */
public class UpdatedRecordXMLProcessor extends TableRowHandler<DrugDataTo> {

	/**
	 * Replaced at each generateDrugList call. addRow writes into it, so it must exist before
	 * parsing starts.
	 */
	private ArrayList<DrugDataTo> drugData;

	/**
	 * Parses the raw SOAP response; returns the rows read (empty when none or when the text
	 * cannot be parsed), never null.
	 */
	public ArrayList<DrugDataTo> generateDrugList(String dump) {
		// A fresh list per call, so rows from an earlier response never carry over.
		drugData = new ArrayList<DrugDataTo>();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// TableRowHandler compares localName, which a SAX reader fills reliably only when it
			// is namespace aware.
			factory.setNamespaceAware(true);
			SAXParser sp = factory.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			reader.setContentHandler(this);
			reader.parse(new InputSource(new StringReader(dump)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("UPDATED DRUGS", "" + drugData.size());
		return drugData;
	}

	@Override
	protected DrugDataTo newRow() {
		return new DrugDataTo();
	}

	@Override
	protected void addRow(DrugDataTo drug) {
		drugData.add(drug);
	}

	@Override
	protected void setField(DrugDataTo drug, String localName, String value) {
		// Names must match exactly, case included. For example, a drugid element with text 42
		// gives setId("42").
		if (localName.equals("drugid")) {
			drug.setId(value);
		} else if (localName.equals("NameofMedicine")) {
			drug.setMedicine_name(value);
		} else if (localName.equals("CompanyName")) {
			drug.setCompany_name(value);
		} else if (localName.equals("TypeofMedicine")) {
			drug.setMedicine_type(value);
		} else if (localName.equals("Component1")) {
			drug.setComponent_1(value);
		} else if (localName.equals("Component2")) {
			drug.setComponent_2(value);
		} else if (localName.equals("Component3")) {
			drug.setComponent_3(value);
		} else if (localName.equals("Content1")) {
			drug.setContent_1(value);
		} else if (localName.equals("Content2")) {
			drug.setContent_2(value);
		} else if (localName.equals("Content3")) {
			drug.setContent_3(value);
		} else if (localName.equals("Paking")) {
			drug.setStrip_quentity(value);
		} else if (localName.equals("MRPRate")) {
			drug.setRate(value);
		}
	}
}
