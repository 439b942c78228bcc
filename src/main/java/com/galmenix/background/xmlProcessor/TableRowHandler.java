package com.galmenix.background.xmlProcessor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the SAX handlers for the server's DataSet answers: every Table element is one row, and
 * the text of each element inside it is handed to setField. Matching uses localName, so the
 * parser must be namespace aware.
 */
public abstract class TableRowHandler<T> extends DefaultHandler {

	private T row;
	private StringBuilder builder = new StringBuilder();

	/** A new, empty row, made at each Table start. */
	protected abstract T newRow();

	/** Keeps a finished row, at each Table end. */
	protected abstract void addRow(T row);

	/** Stores the text of the element localName in the row. */
	protected abstract void setField(T row, String localName, String value);

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equals("Table")) {
			row = newRow();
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
			addRow(row);
			row = null;
		} else if (row != null) {
			setField(row, localName, builder.toString());
		}
		builder.setLength(0);
	}
}
