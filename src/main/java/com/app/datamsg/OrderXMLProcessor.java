/*
 * Converts orders between OrderDataTO objects and XML strings. Two generators write a fixed
 * sequence of escaped elements inside a Root element and skip any null field; they differ only in
 * whether OrderTo is written. generateOrderObject parses with DOM, walks the direct children of
 * the document's first child, and copies matching element text into a new OrderDataTO, building
 * one ItemDetailsTO per Item under OrderItemDetails. No state is kept between calls, so the
 * methods can be used in any order.
 */
package com.app.datamsg;

import android.util.Log;

import com.app.msg.to.ItemDetailsTO;
import com.app.msg.to.OrderDataTO;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Order XML Processor which converts order object to XML string and XML string to order object.
 */
public class OrderXMLProcessor {

	/**
	 * These names are used only when parsing; the generators write the same tags as literals, so
	 * renaming a tag means changing both places.
	 */
	private static final String AGENCY_ID = "agencyId";
	private static final String ORDERDATA_ID = "orderData";
	private static final String WEBSITE = "website";
	private static final String SENDER_NAME = "SenderName";
	private static final String SENDER_ID = "SenderId";
	private static final String ORDER_ID = "OrderId";
	private static final String ORDER_DATE = "OrderDate";

	/**
	 * The parser reads OrderType and SenderName, but neither generator ever writes them.
	 */
	private static final String ORDERTYPE = "OrderType";
	private static final String ORDER_TO = "OrderTo";
	private static final String ORDER_DTLS = "OrderItemDetails";
	/**
	 * Item-level names are matched only among the children of an Item element inside
	 * OrderItemDetails.
	 */
	private static final String ITEM = "Item";
	private static final String ITEM_NAME = "ItemName";
	private static final String ITEM_ID = "ItemId";
	private static final String ITEM_BATCH = "ItemBatch";
	private static final String ITEM_EXPIRY = "ItemExpiry";
	private static final String ITEM_PRICE = "ItemPrice";
	private static final String ITEM_RATE = "ItemRate";
	private static final String ITEM_QTY = "ItemQty";
	
	/**
	 * Escapes XML special characters so element values cannot break the document.
	 */
	private static String escapeXml(Object value) {
		// "&" must be replaced first so that entities added afterwards are not escaped again: "<"
		// gives "&lt;", not "&amp;lt;".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * Writes the same elements as generateOrderXML, plus OrderTo between agencyId and orderData.
	 * For example, website "a&b" and orderId 7 give "<website>a&amp;b</website>" followed by
	 * "<OrderId>7</OrderId>", each on its own line. A null purchaseOrderData throws
	 * NullPointerException at the first getter.
	 */
	public String generateGeneralOrderXMl(OrderDataTO purchaseOrderData) {
		
		StringBuilder xmlDoc = new StringBuilder();
		xmlDoc.append("<?xml version='1.0' encoding='UTF-8'?>");
		xmlDoc.append("<Root>\n");
		
		// Each field is tested for null before it is written, so a missing field produces no
		// element at all rather than an empty one.
		if(purchaseOrderData.getWebsite()!=null) {
			xmlDoc.append("<website>"+escapeXml(purchaseOrderData.getWebsite())+"</website>\n");	
		}
		if(purchaseOrderData.getOrderId()!=null) {
			xmlDoc.append("<OrderId>"+escapeXml(purchaseOrderData.getOrderId())+"</OrderId>\n");	
		}
		if(purchaseOrderData.getSenderId()!=null) {
			xmlDoc.append("<SenderId>"+escapeXml(purchaseOrderData.getSenderId())+"</SenderId>\n");	
		}
		if(purchaseOrderData.getAgencyId()!=null) {
			xmlDoc.append("<agencyId>"+escapeXml(purchaseOrderData.getAgencyId())+"</agencyId>\n");	
		}
		if(purchaseOrderData.getOrderTo()!=null) {
			xmlDoc.append("<OrderTo>"+escapeXml(purchaseOrderData.getOrderTo())+"</OrderTo>\n");	
		}
		if(purchaseOrderData.getOrderData()!=null) {
			xmlDoc.append("<orderData>"+escapeXml(purchaseOrderData.getOrderData())+"</orderData>\n");	
		}
		if(purchaseOrderData.getDate()!=null) {
			xmlDoc.append("<OrderDate>"+escapeXml(purchaseOrderData.getDate())+"</OrderDate>\n");	
		}
		
		// Root is always closed. With every field null, the result is just the declaration and an
		// empty Root.
		xmlDoc.append("</Root>");
		Log.i("Generated XML is : ",xmlDoc.toString());
		
		return xmlDoc.toString();
	}
	
	/**
	 * The same output as generateGeneralOrderXMl except that OrderTo is never written, so parsing
	 * this output gives an object whose OrderTo is never set.
	 */
	public String generateOrderXML(OrderDataTO purchaseOrderData) {
		StringBuilder xmlDoc = new StringBuilder();
		xmlDoc.append("<?xml version='1.0' encoding='UTF-8'?>");
		xmlDoc.append("<Root>\n");
		
		if(purchaseOrderData.getWebsite()!=null) {
			xmlDoc.append("<website>"+escapeXml(purchaseOrderData.getWebsite())+"</website>\n");	
		}
		if(purchaseOrderData.getOrderId()!=null) {
			xmlDoc.append("<OrderId>"+escapeXml(purchaseOrderData.getOrderId())+"</OrderId>\n");	
		}
		if(purchaseOrderData.getSenderId()!=null) {
			xmlDoc.append("<SenderId>"+escapeXml(purchaseOrderData.getSenderId())+"</SenderId>\n");	
		}
		if(purchaseOrderData.getAgencyId()!=null) {
			xmlDoc.append("<agencyId>"+escapeXml(purchaseOrderData.getAgencyId())+"</agencyId>\n");	
		}
		if(purchaseOrderData.getOrderData()!=null) {
			xmlDoc.append("<orderData>"+escapeXml(purchaseOrderData.getOrderData())+"</orderData>\n");	
		}
		if(purchaseOrderData.getDate()!=null) {
			xmlDoc.append("<OrderDate>"+escapeXml(purchaseOrderData.getDate())+"</OrderDate>\n");	
		}
		
		xmlDoc.append("</Root>");
		Log.i("Generated XML is : ",xmlDoc.toString());
		
		return xmlDoc.toString();
	}
	
	/**
	 * Returns null if parsing fails. If an exception comes after the object is created, a partly
	 * filled object is returned. Fields with no matching element are left as OrderDataTO sets
	 * them.
	 */
	public OrderDataTO generateOrderObject(String xmlData) {
       
        Document doc = null;
        DocumentBuilderFactory docBuildFactoy = DocumentBuilderFactory.newInstance();
        // Refuse DTDs so received XML cannot pull in external entities
        try {
            // This feature name is specific to Xerces-style parsers. A parser that rejects it
            // throws ParserConfigurationException, and the fallback then only turns off entity
            // reference expansion.
            docBuildFactoy.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            docBuildFactoy.setExpandEntityReferences(false);
        }
        OrderDataTO purchaseOrderTO=null;
        try {
            DocumentBuilder docBuilder = docBuildFactoy.newDocumentBuilder();
            doc = docBuilder.parse(new InputSource(new StringReader(xmlData)));
            if (doc!= null) {
            	// These are the document node's children. The first is normally the root element,
            	// but a comment or processing instruction placed before the root would come first,
            	// and then no field would match.
            	NodeList nodeList=doc.getChildNodes();
            	Log.i("nodeList.item(0)","IT IS "+nodeList.item(0).toString());
                // The object is created as soon as parsing succeeds, so a well-formed document
                // with no known elements still gives a non-null, empty order.
                purchaseOrderTO = new OrderDataTO();
                Node currentItem = null;
	
                	currentItem = nodeList.item(0);
                if (null != currentItem) {
                    NodeList nList = currentItem.getChildNodes();
                    // Only direct children of the root are examined. Text nodes are named "#text"
                    // and never match. Each test is separate, so if an element is repeated, the
                    // last value wins.
                    for ( int j = 0; j < nList.getLength(); j++) {
                        Node currentElement = nList.item(j);
                        if(currentElement != null){
	                        if(ORDERTYPE.equals(currentElement.getNodeName().trim())) {
	                                Log.i("YES","IT IS "+currentElement.getNodeName().trim());
	                                // getTextContent joins all descendant text without trimming,
	                                // so whitespace inside an element is kept in the value.
	                                purchaseOrderTO.setOrderType(currentElement.getTextContent());
	                        }
	
	                        if(ORDER_ID.equals(currentElement.getNodeName().trim())){
	                        	purchaseOrderTO.setOrderId(currentElement.getTextContent());
	                        }
	
	                        if(SENDER_ID.equals(currentElement.getNodeName().trim())){
	                                purchaseOrderTO.setSenderId(currentElement.getTextContent());
	                        }
	                        if(SENDER_NAME.equals(currentElement.getNodeName().trim())){
	                                purchaseOrderTO.setSenderName(currentElement.getTextContent());
	                        }
						
	                        if(ORDER_DATE.equals(currentElement.getNodeName().trim())){
	                        	purchaseOrderTO.setDate(currentElement.getTextContent());
	                        }
	                        
	                        if(WEBSITE.equals(currentElement.getNodeName().trim())){
	                            purchaseOrderTO.setWebsite(currentElement.getTextContent());
	                        }
	
	                        if(AGENCY_ID.equals(currentElement.getNodeName().trim())) {
	                                purchaseOrderTO.setAgencyId(currentElement.getTextContent());
	                        }
	                       
	                        if(ORDER_TO.equals(currentElement.getNodeName().trim())){
	                        	purchaseOrderTO.setOrderTo(currentElement.getTextContent());
	                        }
	
	                        if(ORDERDATA_ID.equals(currentElement.getNodeName().trim())) {
	                        	purchaseOrderTO.setOrderData(currentElement.getTextContent());
	                        } 
	
	                        // An OrderItemDetails element with no children is skipped. Otherwise
	                        // each Item child that has children becomes one candidate
	                        // ItemDetailsTO.
	                        if(ORDER_DTLS.equals(currentElement.getNodeName().trim()) && currentElement.hasChildNodes()){
	                        	NodeList orderItmDtlsNlst = currentElement.getChildNodes();
	                        	ItemDetailsTO itemDtl;
	                        	for(int k=0;k<orderItmDtlsNlst.getLength();k++) {
	                        		Node nodeDtl = orderItmDtlsNlst.item(k);
	                        		if(ITEM.equals(nodeDtl.getNodeName().trim())&& nodeDtl.hasChildNodes()) {
		                        		NodeList itemDetails =  nodeDtl.getChildNodes();
		                        		if(itemDetails!=null) {
		                        			itemDtl = new ItemDetailsTO();
		                        			// Within one Item, the field tests are independent in
		                        			// the same way, so a repeated child such as two
		                        			// ItemQty elements keeps the last one.
		                        			for(int m=0;m<itemDetails.getLength();m++) {
		                        				Node itemOrderDtl = itemDetails.item(m);
										        if (itemOrderDtl != null) {
										           if (ITEM_BATCH.equals(itemOrderDtl.getNodeName().trim())) {
										                   itemDtl.setBatchNo(itemOrderDtl.getTextContent());
										            }
										           if (ITEM_NAME.equals(itemOrderDtl.getNodeName().trim())) {
										                    itemDtl.setItemName(itemOrderDtl.getTextContent());
										            }
										           if (ITEM_ID.equals(itemOrderDtl.getNodeName().trim())) {
										                 itemDtl.setItemId(itemOrderDtl.getTextContent());
										            } 
										           if (ITEM_QTY.equals(itemOrderDtl.getNodeName().trim())) {
										                   itemDtl.setItemQty(itemOrderDtl.getTextContent());
										            }
										           
										           if (ITEM_RATE.equals(itemOrderDtl.getNodeName().trim())) {
										               itemDtl.setItemRate(itemOrderDtl.getTextContent());
										           }
										           
										           if (ITEM_PRICE.equals(itemOrderDtl.getNodeName().trim())) {
										               itemDtl.setItemPrice(itemOrderDtl.getTextContent());
										           }
										           
										           if (ITEM_EXPIRY.equals(itemOrderDtl.getNodeName().trim())) {
										               itemDtl.setExpiryDate(itemOrderDtl.getTextContent());
										           }
		                        				}
		                        			}
		                        			// An item is kept only when both ItemId and ItemQty
		                        			// were found. For example, an Item with ItemName and
		                        			// ItemQty but no ItemId is dropped. An empty <ItemId/>
		                        			// yields "" rather than null, so that item is kept.
		                        			if(itemDtl.getItemId()!=null && itemDtl.getItemQty()!=null) {
			                        			purchaseOrderTO.getOrderItems().add(itemDtl);
		                        			}
		                        		}
	                        		}
	                        	} //For  ENDS HERE
	                        }
                        }//If ends here
                    }//FOR
                }//If ENDS HERE
            }//First IF ends here
        } catch (Exception e) {
            // Any failure is logged and swallowed here, including malformed XML, a rejected
            // DOCTYPE and a null xmlData (which StringReader rejects). The caller sees only a null
            // or partial result.
            Log.i("Exception while generating order object ",e.getMessage());
        }
        return purchaseOrderTO;
	}

}
