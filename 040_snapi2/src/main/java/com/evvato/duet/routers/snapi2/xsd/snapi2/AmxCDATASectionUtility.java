/*
 * Picks whether a string value becomes a kXML text node or a CDATA section, based on the
 * characters it contains.
 */
package com.evvato.duet.routers.snapi2.xsd.snapi2;

import org.kxml2.kdom.Element;

public class AmxCDATASectionUtility {
	//-----------------------------------------------------------------------
	public static int getKDomNodeType(String v) {
		int t = Element.TEXT;
		// Any one of < > & % ' or " selects CDSECT, so "a<b" gives CDSECT while "ab" stays TEXT; a
		// null value throws NullPointerException.
		if ((v.indexOf('<') >= 0) || (v.indexOf('>') >= 0) || (v.indexOf('&') >= 0) || (v.indexOf('%') >= 0) || (v.indexOf('\'') >= 0) || (v.indexOf('\"') >= 0)) {
			t = Element.CDSECT;
		}
		return t;
	}
 }
