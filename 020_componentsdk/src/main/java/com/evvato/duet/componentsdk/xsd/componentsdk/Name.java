/*
 * Holds a string value with an optional key attribute and maps it to and from a kDOM element.
 * saveXml writes the key as an attribute and the value as a text or CDATA child, and loadXml reads
 * them back, joining and trimming the text. readXml and writeXml wrap those two with a kXML parser
 * or serializer for a whole document whose root is a Name element. loadCopy chains them to copy
 * another instance.
 */
package com.evvato.duet.componentsdk.xsd.componentsdk;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A name with an optional key attribute and trimmed text content.
 *  <p> Java class for Name complex type.
 */
public class Name implements Serializable
{

    /**
     * Starts empty, so a fresh instance writes an empty text child; a null content writes no
     * child.
     */
    private String _content = "";
    private String _key;

    public Name() {
        setContent("");
    }

    /**
     * A null default makes the String copy throw, which is rethrown as a RuntimeException.
     */
    public Name(String _defaultValue) {
        try {
            setContent(new String(_defaultValue));
        } catch (java.lang.Exception e) {
            throw new RuntimeException("Unable to cast default value for simple content!");
        }
    }

    public String getContent() {
        return _content;
    }

    /**
     * @return String - the key attribute
     */
    public String getKey() {
        return _key;
    }

    public void setContent(String _c) {
        _content = _c;
    }

    public void setKey(String _k) {
        _key = _k;
    }

    /**
     * Copies another Name by writing it to a temporary element and reading it back.
     *
     * @param _copy the copy
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public void loadCopy(Name _copy) throws IOException {
        Document xmlDoc = new Document();
        Element rootElement = xmlDoc.createElement("", "Name");
        xmlDoc.addChild(Node.ELEMENT, rootElement);
        _copy.saveXml(rootElement);
        loadXml(rootElement);
    }

    public void loadXml(Element dom) throws IOException {
        StringBuffer contentBuffer = null;
        int count = 0;
        int ctr = 0;
        String name = null;
        String value = null;
        try {
            count = dom.getAttributeCount();
            for (ctr = 0; ctr < count; ctr++) {
                name = dom.getAttributeName(ctr);
                value = dom.getAttributeValue(ctr);
                // Only the key attribute is read; any other attribute is ignored.
                if ((name != null) && (value != null)) {
                    if (name.equals("key")) {
                        setKey(value);
                    }
                }
            }
            count = dom.getChildCount();
            for (ctr = 0; ctr < count; ctr++) {
                switch (dom.getType(ctr)) {
                    case Node.ELEMENT:
                        // Child elements are skipped; only text and CDATA pieces count toward the
                        // content.
                        break;
                    case Node.CDSECT:
                    case Node.TEXT:
                        value = dom.getText(ctr);
                        if (contentBuffer == null) {
                            contentBuffer = new StringBuffer();
                        }
                        contentBuffer.append(value);
                        break;
                }
            }
            // With no text children the current content is kept; otherwise the pieces are joined
            // and then trimmed, so " a" and "<b> " give "a <b>".
            if (contentBuffer != null) {
                value = contentBuffer.toString().trim();
                setContent(value);
            }
        } catch (Exception e) {
            // Any failure is printed and reported as an IOException that does not carry the
            // original cause.
            e.printStackTrace();
            throw new IOException("Error loading dom elements!");
        }
    }

    public void saveXml(org.kxml2.kdom.Element dom) throws IOException {
        try {
            if (getKey() != null) {
                dom.setAttribute("", "key", getKey());
            }
            if (getContent() != null) {
                // Content with markup or quote characters, such as "a<b", is written as CDATA, and
                // plain content as text.
                dom.addChild(AmxCDATASectionUtility.getKDomNodeType(getContent()), getContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException("Error loading dom elements!");
        }
    }

    public void readXml(Reader _reader) throws IOException, XmlPullParserException {
        KXmlParser kpp = new KXmlParser();
        final Document xmlDoc = new Document();
        Element rootElement = null;
        kpp.setInput(_reader);
        xmlDoc.parse(kpp);
        rootElement = xmlDoc.getRootElement();
        loadXml(rootElement);
    }

    public void writeXml(Writer _writer) throws IOException {
        Document xmlDoc = new Document();
        KXmlSerializer kxs = new KXmlSerializer();
        Element rootElement = xmlDoc.createElement("", "Name");
        xmlDoc.addChild(Node.ELEMENT, rootElement);
        saveXml(rootElement);
        kxs.setOutput(_writer);
        kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        xmlDoc.write(kxs);
    }
}
