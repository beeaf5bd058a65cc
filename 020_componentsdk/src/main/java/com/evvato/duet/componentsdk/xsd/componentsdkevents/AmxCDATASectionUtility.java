package com.evvato.duet.componentsdk.xsd.componentsdkevents;

import org.kxml2.kdom.Node;

/**
 * Picks a kDOM node type for text content.
 */
public class AmxCDATASectionUtility {
	
	//determine whether to wrap the given string into a CDATASection

	public static int getKDomNodeType(String content) {
		// Returns CDATA if the content has any XML-special character or %; otherwise plain text. A
		// null content throws.
		int type = Node.CDSECT;
		if (!(content.indexOf('>') >= 0 || content.indexOf('<') >= 0 ||
                content.indexOf('&') >= 0 || content.indexOf('%') >= 0 ||
                content.indexOf('\'') >= 0 || content.indexOf('\"') >= 0)) {
            type = Node.TEXT;
        }
		return type;
	}
}
