package com.galmenix.background.xmlProcessor;

import android.util.Log;

import com.galmenix.background.model.DrugDataTo;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the DrugUpdate answer: each Table row (drugid, NameofMedicine, CompanyName, TypeofMedicine,
 * Component1-3, Content1-3, Paking, MRPRate) becomes a DrugDataTo.
 */
public class UpdatedRecordXMLProcessor extends DefaultHandler {

	private ArrayList<DrugDataTo> drugData;
	private DrugDataTo drug;
	private StringBuilder builder = new StringBuilder();

	/**
	 * Parses the raw SOAP response; returns the rows read (empty when none or when the text
	 * cannot be parsed), never null.
	 */
	public ArrayList<DrugDataTo> generateOrderObject(String dump) {
		drugData = new ArrayList<DrugDataTo>();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser sp = factory.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// parser does not support these features; keep its defaults
			}
			reader.setContentHandler(this);
			reader.parse(new InputSource(new StringReader(dump)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("UPDATED DRUGS", "" + drugData.size());
		return drugData;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equals("Table")) {
			drug = new DrugDataTo();
		}
		builder.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		String value = builder.toString();
		if (localName.equals("Table")) {
			drugData.add(drug);
			drug = null;
		} else if (drug == null) {
			// text outside a Table row is not drug data
		} else if (localName.equals("drugid")) {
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
		builder.setLength(0);
	}
}
