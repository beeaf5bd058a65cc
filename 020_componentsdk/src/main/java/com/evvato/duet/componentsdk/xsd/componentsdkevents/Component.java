/*
 * Adds stream reading and writing to ComponentType. readXml parses a reader into a kXML document
 * and loads its root element, and writeXml saves into a root element named "Component" and
 * serializes it with indentation. Neither class declares loadXml or saveXml, so both calls run the
 * versions inherited from ComponentType.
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

public class Component extends ComponentType implements java.io.Serializable {
  public Component() {
    super();
  }

  public void readXml(Reader reader) throws IOException, org.xmlpull.v1.XmlPullParserException {
    KXmlParser kpp = new KXmlParser();
    Document xmlDoc = new Document();

    Element rootElement = null;

    kpp.setInput(reader);
    xmlDoc.parse(kpp);
    // The root's tag name is not checked before loading.
    rootElement = xmlDoc.getRootElement();
    loadXml(rootElement);
  }

  public void writeXml(Writer writer) throws IOException {
    Document xmlDoc = new Document();
    KXmlSerializer kxs = new KXmlSerializer();

    Element rootElement = null;

    rootElement = xmlDoc.createElement("", "Component");
    xmlDoc.addChild(Node.ELEMENT, rootElement);

    saveXml(rootElement);

    kxs.setOutput(writer);
    kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
    xmlDoc.write(kxs);
  }
}
