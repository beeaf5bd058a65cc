/*
 * Gives a ComponentEventType a "ComponentEvent" root element when it is written. readXml repeats
 * the inherited one: it parses the reader and loads the root through the inherited loadXml.
 * writeXml differs from the parent's only in the root tag name, so ComponentEventType.readXml and
 * this readXml accept each other's output.
 */
package com.evvato.duet.componentsdk.xsd.componentsdkevents;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class ComponentEvent extends ComponentEventType
    implements java.io.Serializable {
  public ComponentEvent() {
    super();
  }

  public void readXml(Reader reader) throws IOException, org.xmlpull.v1.XmlPullParserException {
    KXmlParser kpp = new KXmlParser();
    Document xmlDoc = new Document();

    Element rootElement = null;

    kpp.setInput(reader);
    xmlDoc.parse(kpp);
    rootElement = xmlDoc.getRootElement();
    loadXml(rootElement);
  }

  public void writeXml(Writer writer) throws IOException {
    Document xmlDoc = new Document();
    KXmlSerializer kxs = new KXmlSerializer();

    Element rootElement = null;

    // Here the root is named "ComponentEvent" where the parent class writes "ComponentEventType".
    rootElement = xmlDoc.createElement("", "ComponentEvent");
    xmlDoc.addChild(Node.ELEMENT, rootElement);

    saveXml(rootElement);

    kxs.setOutput(writer);
    kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
    xmlDoc.write(kxs);
  }
}
