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
 * Root element of a single Standard file.
 *  <p> Java class for Standard complex type.
 *
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 *
 * <pre>
 * &lt;complexType name="Standard"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="StandardType"&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
public class Standard extends StandardType implements Serializable
{

    public void readXml(Reader _reader) throws IOException, XmlPullParserException {
        KXmlParser kpp = new KXmlParser();
        final Document xmlDoc = new Document();
        Element rootElement = null;
        kpp.setInput(_reader);
        xmlDoc.parse(kpp);
        rootElement = xmlDoc.getRootElement();
        loadXml(rootElement);
    }

    /**
     * The root element name Standard must match what readers of this file expect, since readXml
     * loads any root element it finds without checking the name.
     */
    public void writeXml(Writer _writer) throws IOException {
        Document xmlDoc = new Document();
        KXmlSerializer kxs = new KXmlSerializer();
        Element rootElement = xmlDoc.createElement("", "Standard");
        xmlDoc.addChild(Node.ELEMENT, rootElement);
        saveXml(rootElement);
        kxs.setOutput(_writer);
        // Indenting adds whitespace text nodes; text content loaded through Name is trimmed, so a
        // write and read round trip keeps the values.
        kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        xmlDoc.write(kxs);
    }
}
