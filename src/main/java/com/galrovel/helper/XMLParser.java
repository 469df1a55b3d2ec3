package com.galrovel.helper;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an XML file into maps: each element's name maps to its text, or to a map of its child
 * elements when it has any.
 */
public class XMLParser {

	/**
	 * A parse error is logged and what was read up to it is returned.
	 */
	public static Map<String, Object> parseXML(InputStream is) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, null);
			// Moves to the root element's start tag; input that does not begin with an element
			// throws, and an empty map is returned.
			parser.nextTag();
			readElement(parser, map);
		} catch (XmlPullParserException | IOException e) {
			Log.e("XMLParser", "解析XML错误：" + e.getMessage());
		}
		return map;
	}

	// The parser stands on the element's start tag; the element is put into parent before its
	// children are read, so a later error keeps them.
	private static void readElement(XmlPullParser parser, Map<String, Object> parent)
			throws XmlPullParserException, IOException {
		String name = parser.getName();
		Map<String, Object> children = new HashMap<String, Object>();
		StringBuilder text = new StringBuilder();
		int event;
		// Stops at this element's end tag, or at the document's end when the input is cut short.
		while ((event = parser.next()) != XmlPullParser.END_TAG && event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				// Put in early, so an error in a child keeps what was read.
				parent.put(name, children);
				readElement(parser, children);
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		// An element with children keeps no text, and a repeated name keeps the last one:
		// <a><b>1</b><b>2</b></a> gives {a={b=2}}, and <a> x </a> gives {a=x}.
		parent.put(name, children.isEmpty() ? text.toString().trim() : children);
	}
}
