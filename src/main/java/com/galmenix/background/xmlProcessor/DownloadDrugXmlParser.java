/*
 * Builds a list of DownloadDrug objects from a SAX event stream, one object for each Table
 * element. startDocument creates the list. A Table start creates the current drug. A field element
 * start raises that field's flag and starts a fresh text buffer. characters writes the buffered
 * text into the drug for the first raised flag. endElement lowers the flag, and a Table end
 * appends the drug. Elements are matched by localName, which SAX parsers may pass as an empty
 * string when namespace processing is off, and then nothing is recorded.
 */
package com.galmenix.background.xmlProcessor;

import android.util.Log;

import com.galmenix.background.model.DownloadDrug;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DownloadDrugXmlParser extends DefaultHandler{

/**
 * The list is public and is read after parsing ends; each startDocument replaces it, so a reused
 * handler drops the previous result.
 */
public ArrayList<DownloadDrug> downloadDrugs;	

/**
 * There is one flag per drug field, set at that element's start and cleared at its end; if two
 * were ever true at once, the earlier branch in characters wins.
 */
private boolean drugid = false;
private boolean MedicineName = false;;
private boolean CompanyName = false;
private boolean TypeofMedicine = false;
private boolean Component1 = false;
private boolean Component2 = false;
private boolean Component3 = false;
private boolean Content1 = false;
private boolean Content2 = false;
private boolean Content3 = false;
private boolean Paking = false;
private boolean MRPRate = false;
private boolean newcol = false;
private boolean ComId = false;
private boolean CompanyShortName = false;
private boolean pincode = false;
/**
 * This is the record being filled. It is replaced only at the next Table start.
 */
DownloadDrug drug;
/**
 * A new buffer is made at every element start, including Table and unknown elements, so text from
 * one element never carries into the next.
 */
StringBuilder builder;


@Override
public void startDocument() throws SAXException {
	super.startDocument();
	// The list is created here rather than in a constructor, so downloadDrugs is null until a
	// parse begins.
	downloadDrugs = new ArrayList<DownloadDrug>();
	Log.i("IN START ", "START");
}

@Override
public void startElement(String uri, String localName, String qName,
		Attributes attributes) throws SAXException {
	super.startElement(uri, localName, qName, attributes);
	builder = new StringBuilder();
	// Elements not named in this chain, such as wrappers around Table, only reset the buffer.
	if(localName.equals("Table")){
		drug= new DownloadDrug();
	}else if(localName.equals("drugid")){
		drugid = true;
	}else if(localName.equals("NameofMedicine")){
		// The element name NameofMedicine differs from the model field name MedicineName.
		MedicineName = true;
	}else if(localName.equals("CompanyName")){
		CompanyName = true;
	}else if(localName.equals("TypeofMedicine")){
		TypeofMedicine = true;
	}else if(localName.equals("Component1")){
		Component1 = true;
	}else if(localName.equals("Component2")){
		Component2 = true;
	}else if(localName.equals("Component3")){
		Component3 = true;
	}else if(localName.equals("Content1")){
		Content1 = true;
	}else if(localName.equals("Content2")){
		Content2 = true;
	}else if(localName.equals("Content3")){
		Content3 = true;
	}else if(localName.equals("Paking")){
		Paking = true;
	}else if(localName.equals("MRPRate")){
		MRPRate = true;
	}else if(localName.equals("newcol")){
		newcol = true;
	}else if(localName.equals("ComId")){
		ComId = true;
	}else if(localName.equals("CompanyShortName")){
		CompanyShortName = true;
	}else if(localName.equals("pincode")){
		pincode = true;
	}
}
@Override
public void characters(char[] ch, int start, int length)
		throws SAXException {
	super.characters(ch, start, length);

	// SAX may split one element's text over several calls; builder, cleared at each element start,
	// joins them and the field is set to the text so far.
	String tempString = new String(ch, start, length);
    builder.append(tempString);
	if(drugid){
		// Text inside a field element before any Table start would hit a null drug here.
		drug.setDrugid(builder.toString());
		// This logs the id text collected so far, once per chunk the parser delivers.
		Log.i("IDDDD",builder.toString());
	}else if(MedicineName){
		drug.setMedicineName(builder.toString());
	}else if(CompanyName){
		drug.setCompanyName(builder.toString());
	}else if(TypeofMedicine){
		drug.setTypeofMedicine(builder.toString());
	}else if(Component1){
		drug.setComponent1(builder.toString());
	}else if(Component2){
		drug.setComponent2(builder.toString());
	}else if(Component3){
		drug.setComponent3(builder.toString());
	}else if(Content1){
		drug.setContent1(builder.toString());
	}else if(Content2){
		drug.setContent2(builder.toString());
	}else if(Content3){
		drug.setContent3(builder.toString());
	}else if(Paking){
		drug.setPaking(builder.toString());
	}else if(MRPRate){
		drug.setMRPRate(builder.toString());
	}else if(newcol){
		drug.setNewcol(builder.toString());
	}else if(ComId){
		drug.setComId(builder.toString());
	}else if(CompanyShortName){
		drug.setCompanyShortName(builder.toString());
	}else if(pincode){
		drug.setPincode(builder.toString());
	}

}

@Override
public void endElement(String uri, String localName, String qName)
		throws SAXException {
	super.endElement(uri, localName, qName);
	// The drug is added only when its Table closes, so a record cut off before its end tag never
	// reaches the list.
	if(localName.equals("Table")){
		downloadDrugs.add(drug);
	}else if(localName.equals("drugid")){
		// Clearing the flag at the end tag matters. Without it, whitespace between </drugid> and
		// the next tag would be appended to the buffer and overwrite the id, for example "123"
		// would become "123\n  ".
		drugid = false;
	}else if(localName.equals("NameofMedicine")){
		MedicineName = false;
	}else if(localName.equals("CompanyName")){
		CompanyName = false;
	}else if(localName.equals("TypeofMedicine")){
		TypeofMedicine = false;
	}else if(localName.equals("Component1")){
		Component1 = false;
	}else if(localName.equals("Component2")){
		Component2 = false;
	}else if(localName.equals("Component3")){
		Component3 = false;
	}else if(localName.equals("Content1")){
		Content1 = false;
	}else if(localName.equals("Content2")){
		Content2 = false;
	}else if(localName.equals("Content3")){
		Content3 = false;
	}else if(localName.equals("Paking")){
		Paking = false;
	}else if(localName.equals("MRPRate")){
		MRPRate = false;
	}else if(localName.equals("newcol")){
		newcol = false;
	}else if(localName.equals("ComId")){
		ComId = false;
	}else if(localName.equals("CompanyShortName")){
		CompanyShortName = false;
	}else if(localName.equals("pincode")){
		pincode = false;
	}

}

@Override
public void endDocument() throws SAXException {
	super.endDocument();
	for (DownloadDrug downloaded : downloadDrugs) {
		// This logs each parsed drug id once the document ends; the list itself is not changed.
		Log.i("END ", downloaded.getDrugid());
	}
}
}
