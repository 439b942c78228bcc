// Stand-in replacement for the ksoap2-android client (only the members the app calls).
// Writes the request as a SOAP 1.1 document and turns the reply body into SoapObject/SoapPrimitive/SoapFault.
package org.ksoap2.serialization;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Writes the request as a hand-built string and reads the reply through DOM, whereas ksoap2
 * serializes and parses with an XmlPullParser; the version given to the constructor is ignored
 * here, and parameters get no xsi:type attribute, which ksoap2 writes unless implicitTypes is set.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

	/** Set by the app; parameters are always written in the request's namespace, as a .NET service expects. */
	public boolean dotNet;

	private SoapObject bodyOut;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = (SoapObject) soapObject;
	}

	/** The first property of the reply body; throws the fault if the server answered with one. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		SoapObject body = (SoapObject) bodyIn;
		if (body == null || body.getPropertyCount() == 0) {
			return null;
		}
		// Only the first property is returned even when the reply body has several, while
		// ksoap2-android returns a Vector of all of them in that case.
		return body.getProperty(0);
	}

	@Override
	public byte[] createRequestData() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:xsi=\"").append(XSI_NS)
				.append("\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"")
				.append(SOAP_NS).append("\"><soap:Body>");
		if (bodyOut != null) {
			sb.append('<').append(bodyOut.name).append(" xmlns=\"")
					.append(escape(bodyOut.namespace)).append("\">");
			for (PropertyInfo p : bodyOut.properties) {
				if (p.value == null) {
					sb.append('<').append(p.name).append(" xsi:nil=\"true\" />");
				} else {
					sb.append('<').append(p.name).append('>').append(escape(p.value.toString()))
							.append("</").append(p.name).append('>');
				}
			}
			sb.append("</").append(bodyOut.name).append('>');
		}
		sb.append("</soap:Body></soap:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\r': sb.append("&#13;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public void parseResponse(byte[] reply) throws IOException, XmlPullParserException {
		Document doc;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			db.setErrorHandler(new DefaultHandler());
			doc = db.parse(new ByteArrayInputStream(reply));
		} catch (SAXException e) {
			throw new XmlPullParserException("malformed SOAP reply: " + e.getMessage(), null, e);
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		}
		Element envelope = doc.getDocumentElement();
		if (!"Envelope".equals(envelope.getLocalName())) {
			throw new XmlPullParserException("SOAP reply has no Envelope but " + envelope.getTagName());
		}
		Element body = null;
		for (Element e = firstElement(envelope); e != null; e = nextElement(e)) {
			if ("Body".equals(e.getLocalName())) {
				body = e;
			}
		}
		if (body == null) {
			throw new XmlPullParserException("SOAP reply has no Body");
		}
		Element content = firstElement(body);
		if (content == null) {
			bodyIn = null;
		} else if ("Fault".equals(content.getLocalName())) {
			bodyIn = new SoapFault(childText(content, "faultcode"), childText(content, "faultstring"));
		} else {
			bodyIn = toSoapObject(content);
		}
	}

	private static SoapObject toSoapObject(Element element) {
		SoapObject so = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Element child = firstElement(element); child != null; child = nextElement(child)) {
			PropertyInfo p = new PropertyInfo();
			p.name = child.getLocalName();
			if (firstElement(child) != null) {
				p.value = toSoapObject(child);
			} else if ("true".equals(child.getAttributeNS(XSI_NS, "nil"))) {
				p.value = null;
			} else {
				p.value = new SoapPrimitive(child.getTextContent());
			}
			so.addProperty(p);
		}
		return so;
	}

	private static String childText(Element parent, String localName) {
		for (Element e = firstElement(parent); e != null; e = nextElement(e)) {
			if (localName.equals(e.getLocalName())) {
				return e.getTextContent();
			}
		}
		return null;
	}

	private static Element firstElement(Node parent) {
		Node n = parent.getFirstChild();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static Element nextElement(Node node) {
		Node n = node.getNextSibling();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}
}
