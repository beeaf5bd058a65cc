/*
 * Reads and writes the ComponentSdkStandards XML root with kXML. readXml parses a reader into a
 * kDOM document and hands its root element to the loadXml it inherits. writeXml builds a new
 * document, fills the root through the inherited saveXml and serializes it with indentation.
 */
package com.evvato.duet.componentsdk.xsd.componentsdk;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Calendar;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Root element of a Component SDK standards file.
 *  <p> Java class for ComponentSdkStandards complex type.
 *
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 *
 * <pre>
 * &lt;complexType name="ComponentSdkStandards"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="StandardsType"&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
public class ComponentSdkStandards extends StandardsType implements Serializable
{

    public void readXml(Reader _reader) throws IOException, XmlPullParserException {
        KXmlParser kpp = new KXmlParser();
        final Document xmlDoc = new Document();
        Element rootElement = null;
        kpp.setInput(_reader);
        xmlDoc.parse(kpp);
        // The root element's name is not checked, so the root of any well-formed document is
        // passed to loadXml.
        rootElement = xmlDoc.getRootElement();
        loadXml(rootElement);
    }

    public void writeXml(Writer _writer) throws IOException {
        Document xmlDoc = new Document();
        KXmlSerializer kxs = new KXmlSerializer();
        Element rootElement = xmlDoc.createElement("", "ComponentSdkStandards");
        // The notice's years run from a fixed start year to the current one, as start-current when
        // the clock is past the start year, or just the start year otherwise.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int ssYear = 2012;
        String cprJi = "\nCopyright " + Integer.toString(ssYear);
        if (year > ssYear) {
            cprJi += "-" + Integer.toString(year);
        }
        cprJi += ", Example Systems Inc. All rights reserved.\n" + "Intended for use only with Example Systems design tools and products.\n" + "Warning: This computer program is protected by copyright law and international treaties.\n" + "Unauthorized attempts to reverse engineer the program, or any portion of it, or repurpose\n" + "any content may result in severe civil and criminal penalties, and will be prosecuted\n" + "to the full extent of the law.";
        // The comment is added before the root element, so the notice is written ahead of the root
        // in the output.
        xmlDoc.addChild(Node.COMMENT, cprJi);
        xmlDoc.addChild(Node.ELEMENT, rootElement);
        saveXml(rootElement);
        kxs.setOutput(_writer);
        // Turns on the XmlPull indentation feature so each nested element starts on its own
        // indented line.
        kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        xmlDoc.write(kxs);
    }
}
