/*
 * Describes one component event with an alias, a unique id, notes and an optional nested
 * Parameters object, and maps it to and from a kXML DOM element. Each value is stored as a child
 * element: the alias, id and notes as text, and the parameters through Parameters' own loadXml and
 * saveXml. loadXml accepts the children in any order, while saveXml writes them in the fixed order
 * Alias, UniqueId, Parameters, Notes and leaves out null fields. readXml, writeXml and loadCopy
 * build on these two, with a root element named "ComponentEventType".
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

public class ComponentEventType implements java.io.Serializable {
  private java.lang.String _alias;

  private java.lang.String _uniqueId;

  /**
   * Stays null unless a Parameters element is loaded or set, and saveXml writes a Parameters child
   * only when it is non-null.
   */
  private com.evvato.duet.componentsdk.xsd.componentsdkevents.Parameters _parameters;

  private java.lang.String _notes;

  public ComponentEventType() {
    super();
  }

  public java.lang.String getAlias() {
    return this._alias;
  }

  public java.lang.String getNotes() {
    return this._notes;
  }

  public com.evvato.duet.componentsdk.xsd.componentsdkevents.Parameters getParameters() {
    return this._parameters;
  }

  public java.lang.String getUniqueId() {
    return this._uniqueId;
  }

  public void setAlias(java.lang.String alias) {
    this._alias = alias;
  }

  public void setNotes(java.lang.String notes) {
    this._notes = notes;
  }

  public void setParameters(
      com.evvato.duet.componentsdk.xsd.componentsdkevents.Parameters parameters) {
    this._parameters = parameters;
  }

  public void setUniqueId(java.lang.String uniqueId) {
    this._uniqueId = uniqueId;
  }

  /**
   * Fields that are null in orig are not written into the temporary element, so they leave the
   * matching fields here unchanged instead of clearing them.
   */
  public void loadCopy(ComponentEventType orig) throws IOException {
    Document xmlDoc = new Document();
    Element rootElement;

    rootElement = xmlDoc.createElement("", "ComponentEventType");

    xmlDoc.addChild(Node.ELEMENT, rootElement);

    orig.saveXml(rootElement);
    loadXml(rootElement);
  }

  /**
   * Fields whose elements are absent keep their current values. If an element appears more than
   * once, the last one wins.
   */
  public void loadXml(Element domElement) throws IOException {
    String name = null;
    String value = null;

    int count = 0;
    int index = 0;

    Element domChild;
    Object obj;

    try {
      // load elements
      count = domElement.getChildCount();

      for (index = 0; index < count; index++) {
        if (domElement.getType(index) == Node.ELEMENT) {
          domChild = domElement.getElement(index);

          if (domChild != null) {
            name = domChild.getName();

            // All text children are joined and then trimmed. For example, text parts "  Main" and
            // "Event  " become "MainEvent".
            if (name.equals("Alias")) {
              int childCount = domChild.getChildCount();
              int childIndex = 0;
              String tempValue = null;

              for (childIndex = 0; childIndex < childCount; childIndex++) {
                if (domChild.isText(childIndex)) {
                  value = domChild.getText(childIndex);

                  if (tempValue == null) {
                    tempValue = "";
                  }

                  tempValue = tempValue + value;
                }
              }

              // tempValue stays null only when the element has no text children at all, and then
              // the alias is not changed. An element holding only whitespace sets the alias to "".
              if (tempValue != null) {
                tempValue = tempValue.trim();
                setAlias(tempValue);
              }
            } else if (name.equals("UniqueId")) {
              int childCount = domChild.getChildCount();
              int childIndex = 0;
              String tempValue = null;

              for (childIndex = 0; childIndex < childCount; childIndex++) {
                if (domChild.isText(childIndex)) {
                  value = domChild.getText(childIndex);

                  if (tempValue == null) {
                    tempValue = "";
                  }

                  tempValue = tempValue + value;
                }
              }

              // As with Alias, the id is set only when at least one text child exists, and the
              // result is trimmed.
              if (tempValue != null) {
                tempValue = tempValue.trim();
                setUniqueId(tempValue);
              }
            } else if (name.equals("Parameters")) {
              // A new Parameters object replaces any earlier one rather than being merged into it.
              obj = new Parameters();
              ((Parameters) obj).loadXml(domChild);
              setParameters((Parameters) obj);
            } else if (name.equals("Notes")) {
              int childCount = domChild.getChildCount();
              int childIndex = 0;
              String tempValue = null;

              for (childIndex = 0; childIndex < childCount; childIndex++) {
                if (domChild.isText(childIndex)) {
                  value = domChild.getText(childIndex);

                  if (tempValue == null) {
                    tempValue = "";
                  }

                  tempValue = tempValue + value;
                }
              }

              // The trim also removes leading and trailing whitespace from multi-line notes, so a
              // save and load round trip does not keep it.
              if (tempValue != null) {
                tempValue = tempValue.trim();
                setNotes(tempValue);
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // Failures, including any raised in Parameters.loadXml, are printed and turned into an
      // IOException with a fixed message; the original exception is not attached as its cause.
      e.printStackTrace();
      throw new IOException("Error loading dom elements!");
    }
  }

  public void saveXml(Element domElement) throws IOException {
    Element domChild = null;

    int count = 0;
    int index = 0;

    try {
      if (getAlias() != null) {
        domChild = domElement.createElement("", "Alias");

        if (domChild != null) {
          // The child is attached to the parent before its text is added.
          domElement.addChild(Node.ELEMENT, domChild);
          domChild.addChild(Node.TEXT, this.getAlias());
        }
      }

      if (getUniqueId() != null) {
        domChild = domElement.createElement("", "UniqueId");

        if (domChild != null) {
          domElement.addChild(Node.ELEMENT, domChild);
          domChild.addChild(Node.TEXT, this.getUniqueId());
        }
      }

      if (getParameters() != null) {
        domChild = domElement.createElement("", "Parameters");

        if (domChild != null) {
          domElement.addChild(Node.ELEMENT, domChild);
          // The nested object fills the element created here.
          this.getParameters().saveXml(domChild);
        }
      }

      if (getNotes() != null) {
        domChild = domElement.createElement("", "Notes");

        if (domChild != null) {
          domElement.addChild(Node.ELEMENT, domChild);
          domChild.addChild(Node.TEXT, this.getNotes());
        }
      }
    } catch (Exception e) {
      // Failures during saving, including those from Parameters.saveXml, are also reported as an
      // IOException with the same fixed message.
      e.printStackTrace();
      throw new IOException("Error loading dom elements!");
    }
  }

  public void readXml(Reader reader) throws IOException, org.xmlpull.v1.XmlPullParserException {
    KXmlParser kpp = new KXmlParser();
    Document xmlDoc = new Document();

    Element rootElement = null;

    kpp.setInput(reader);
    xmlDoc.parse(kpp);
    // The root's tag name is not checked, so a document whose root is named "ComponentEvent" loads
    // the same way.
    rootElement = xmlDoc.getRootElement();
    loadXml(rootElement);
  }

  public void writeXml(Writer writer) throws IOException {
    Document xmlDoc = new Document();
    KXmlSerializer kxs = new KXmlSerializer();

    Element rootElement = null;

    rootElement = xmlDoc.createElement("", "ComponentEventType");
    xmlDoc.addChild(Node.ELEMENT, rootElement);

    saveXml(rootElement);

    kxs.setOutput(writer);
    // Enables indented output.
    kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
    xmlDoc.write(kxs);
  }
}
