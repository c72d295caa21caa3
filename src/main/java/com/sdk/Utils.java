/*
 * Static helpers that hash text to lowercase hex and read XML. hash feeds the ISO-8859-1 bytes of
 * the text to the named MessageDigest and hex-encodes the digest. parseXml builds a DOM from a
 * string and returns null on any error, and getNodeText joins the child values of the first
 * element in a list.
 */
package com.sdk;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Utils {

	public static String sha256(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		return hash("SHA-256", text);
	}
	
	public static String hash(String algorithm, String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
		// Each char becomes one byte in ISO-8859-1; chars that cannot be encoded are replaced,
		// a surrogate pair by one byte.
		messageDigest.update(text.getBytes("iso-8859-1"));
		return toHex(messageDigest.digest());
	}
	
	/**
	 * Returns null when the list has no first item or its children join to an empty string;
	 * otherwise it returns the joined child values, trimmed.
	 */
	public static String getNodeText(NodeList nList){
		Element elm = (Element) nList.item(0);
		String tmp = null;
		if (elm != null) {
			tmp = "";
			NodeList nl = elm.getChildNodes();
			int nLen = nl.getLength();
			for (int i = 0; i < nLen; i++) {
				Node node = nl.item(i);
				if (node != null) {
					tmp = tmp + node.getNodeValue();
				}
			}
			// The trim runs after the emptiness check, so text made only of spaces comes back as
			// "" and not as null.
			if (tmp != null && !tmp.equals("")) tmp = tmp.trim();
			else tmp = null;
		}
		return tmp;
	}
	
	private static String toHex(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		
		for (int i = 0; i < bytes.length; i++) {
			// Each byte gives two digits, high nibble first, then low; the unsigned shift and the
			// mask keep c in 0 to 15 even for negative bytes, so 0xAF gives 'a' and then 'f'.
			int c = (bytes[i] >>> 4) & 0x0f;
			int j = 0;
			do {
				sb.append((char) ((c >= 0 && c <= 9) ? '0' + c : 'a' + c - 10));
				c = bytes[i] & 0x0f;
			} while (j++ < 1);
		}
		return sb.toString();
	}
	
	public static Document parseXml(String string) {
		Document document = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				// Turns off external entities where the factory supports it; a factory without
				// these features still parses with its defaults.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// the parser does not support these features
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(string.getBytes("UTF-8"));
			document = builder.parse(is);
		} catch (Exception e) {
			Logger.logError("TapjoyUtil", "buildDocument exception: " + e.toString());
		}
		return document;
	}
	
}
