package com.galmenix.background.xmlProcessor;

import com.galmenix.background.model.DownloadData;

import java.util.ArrayList;

import org.xml.sax.SAXException;

/**
 * SAX handler for the DownloadDrug answer: each Table row (drugid, ComId) becomes a DownloadData,
 * collected in drugData. Matching uses localName, so the parser must be namespace aware.
 */
public class DownloadMyStoreXmlParser extends TableRowHandler<DownloadData> {

	public ArrayList<DownloadData> drugData;

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		drugData = new ArrayList<DownloadData>();
	}

	@Override
	protected DownloadData newRow() {
		return new DownloadData();
	}

	@Override
	protected void addRow(DownloadData data) {
		drugData.add(data);
	}

	@Override
	protected void setField(DownloadData data, String localName, String value) {
		if (localName.equals("drugid")) {
			data.setDrugId(value);
		} else if (localName.equals("ComId")) {
			data.setCompanyId(value);
		}
	}
}
