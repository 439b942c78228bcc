package com.galmenix.background.xmlProcessor;

import com.galmenix.background.model.DownloadData;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the DownloadDrug answer: each Table row (drugid, ComId) becomes a DownloadData,
 * collected in drugData. Matching uses localName, so the parser must be namespace aware.
 */
public class DownloadMyStoreXmlParser extends DefaultHandler {

	public ArrayList<DownloadData> drugData;

	DownloadData data;
	StringBuilder builder = new StringBuilder();

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		drugData = new ArrayList<DownloadData>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equals("Table")) {
			data = new DownloadData();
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
		if (localName.equals("Table")) {
			drugData.add(data);
			data = null;
		} else if (data == null) {
			// text outside a Table row
		} else if (localName.equals("drugid")) {
			data.setDrugId(builder.toString());
		} else if (localName.equals("ComId")) {
			data.setCompanyId(builder.toString());
		}
		builder.setLength(0);
	}
}
