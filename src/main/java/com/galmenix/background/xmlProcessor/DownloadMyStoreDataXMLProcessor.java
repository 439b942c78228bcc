package com.galmenix.background.xmlProcessor;

import android.util.Log;

import com.galmenix.background.model.DownloadData;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Parses a DOM of the response but only logs node names; no DownloadData is filled.
 */
public class DownloadMyStoreDataXMLProcessor {

	private static final String SOAPBODY = "soap:Body";
	private static final String DrugUpdateResponse = "DrugUpdateResponse";
    private static final String DrugUpdateResult = "DrugUpdateResult";
    private static final String NewDataSet = "NewDataSet";
    private static final String TABLE = "Table";
    private static final String DrugId = "drugid";
    private static final String MEDICINE_NAME = "NameofMedicine";
    private static final String COMPANY_NAME = "CompanyName";
    private static final String MEDICINE_TYPE = "TypeofMedicine";
    /**
     * COMPONENT and CONTENT names repeat the same three strings and none of these constants are
     * read below.
     */
    private static final String COMPONENT_1 = "OrderItemDetails";
    private static final String COMPONENT_2 = "OrderType";
    private static final String COMPONENT_3 = "website";
    private static final String CONTENT_1 = "OrderItemDetails";
    private static final String CONTENT_2 = "OrderType";
    private static final String CONTENT_3 = "website";
    private static final String Paking = "Paking";
    private static final String MRPRate = "MRPRate";

	/**
	 * <p>This method parses the given XML's String form and logs the names of the
	 * child nodes of its first top-level node.</p>
	 * @param xmlSource - XML response in String format.
	 * @return list of <code>DownloadData</code> objects (empty after a successful parse), or null on failure.
	 */
	public ArrayList<DownloadData> generateDataObject(String xmlSource) {
		ArrayList<DownloadData> drugData = null ;
		DocumentBuilderFactory docBuildFactoy = DocumentBuilderFactory.newInstance();
		try {
			// Has effect only with a validating parser, since whitespace is ignorable only under a
			// DTD.
			docBuildFactoy.setIgnoringElementContentWhitespace(true);
			docBuildFactoy.setNamespaceAware(true);
			//refuse DOCTYPE declarations so no external entities get resolved; parsers that don't know the feature are left as they are
			try {
				docBuildFactoy.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
			}
			//create documentbuilder object
			DocumentBuilder docBuilder = docBuildFactoy.newDocumentBuilder();
			//parse the response
			Document doc = docBuilder.parse(new InputSource(new StringReader(xmlSource)));
			if(doc != null){
				NodeList nodeList = doc.getChildNodes();
				// item(0) is dereferenced here before the null check further down, so an empty
				// child list throws and is caught below.
				Log.i("nodeList.item(0)" , "LENGTH = "+nodeList.getLength() + "IT IS "+nodeList.item(0).toString());
		     	// Created only after a successful parse, so callers get null on any failure and an
		     	// empty list otherwise.
		     	drugData = new ArrayList<DownloadData>();
				//get the first top-level node
				Node node = nodeList.item(0);
				Log.i("Node" , node.getNodeName());
				// Only direct children of the first top-level node are visited; deeper elements
				// are not walked.
				if(node!=null){
					NodeList childNodes = node.getChildNodes();
					for (int i = 0; i < childNodes.getLength(); i++){
					Log.i("CHILD NODE SIZE" , ""+childNodes.getLength());
					childNodes.getLength();
						Node childNode = childNodes.item(i);
						// Nodes without children, such as whitespace text or empty elements, are
						// skipped.
						if (childNode.hasChildNodes()) {
							String nodeName = childNode.getNodeName().trim();
							Log.i("NODENAME" , nodeName);
						 }
					}
			}
			}
		} catch (Exception e) {
			// getMessage may be null, which Log.i does not accept.
			Log.i("Exception while generating order object " , e.getMessage());
		}
		return drugData;
	}
}
