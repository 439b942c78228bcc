package com.evnoZa;

import com.galmenix.background.model.RetailerInformation;
import com.galmenix.background.xmlProcessor.TableRowHandler;

import java.util.ArrayList;

import org.xml.sax.SAXException;

/**
 * SAX handler for the MobileAd answer: each Table row (NameFirm_Hospital, CP_FirstName,
 * CP_LastName, Address, MobileNo1, FirmType, Latitute, Longitute) becomes a RetailerInformation,
 * collected in retailerInfo. Matching uses localName, so the parser must be namespace aware.
 */
public class MobileAddXmlparser extends TableRowHandler<RetailerInformation> {

	public ArrayList<RetailerInformation> retailerInfo;

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		retailerInfo = new ArrayList<RetailerInformation>();
	}

	@Override
	protected RetailerInformation newRow() {
		return new RetailerInformation();
	}

	@Override
	protected void addRow(RetailerInformation retailer) {
		retailerInfo.add(retailer);
	}

	@Override
	protected void setField(RetailerInformation retailer, String localName, String value) {
		if (localName.equals("NameFirm_Hospital")) {
			retailer.setFirmName(value);
		} else if (localName.equals("CP_FirstName")) {
			retailer.setFname(value);
		} else if (localName.equals("CP_LastName")) {
			retailer.setLname(value);
		} else if (localName.equals("Address")) {
			retailer.setAddress(value);
		} else if (localName.equals("MobileNo1")) {
			retailer.setMobileNo(value);
		} else if (localName.equals("FirmType")) {
			retailer.setType(value);
		} else if (localName.equals("Latitute")) {
			retailer.setLati(value);
		} else if (localName.equals("Longitute")) {
			retailer.setLongi(value);
		}
	}
}
