/*
 * Holds an ordered list of Standard entries and maps it to and from a kXML DOM element whose
 * children are named "Standard". saveXml adds one such child per non-null entry and hands it to
 * that entry's own saveXml, and loadXml creates a Standard for each matching child and appends it.
 * readXml parses a whole document and loads its root, and writeXml builds a "StandardsType" root,
 * saves into it and serializes it with indentation. loadCopy copies another instance by way of a
 * temporary element.
 */
package com.evvato.duet.componentsdk.xsd.componentsdk;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class StandardsType implements java.io.Serializable {
  /**
   * Entries in document order; null entries are allowed and are skipped on save.
   */
  private java.util.List _standardList = new ArrayList();

  public StandardsType() {
    super();
  }

  public void addStandard(Standard vStandard)
      throws java.lang.IndexOutOfBoundsException {
    _standardList.add(vStandard);
  }

  public void addStandard(int index, Standard vStandard)
      throws java.lang.IndexOutOfBoundsException {
    _standardList.add(index, vStandard);
  }

  /**
   * Both this and iterateStandard walk the live list, so changing it during a walk makes the
   * ArrayList iterator throw ConcurrentModificationException.
   */
  public java.util.Enumeration enumerateStandard() {
    return java.util.Collections.enumeration(_standardList);
  }

  public Standard getStandard(int index)
      throws java.lang.IndexOutOfBoundsException {
    // check bounds for index
    if (index < 0 || index >= _standardList.size()) {
      // For an empty list the message shows the range as "[0..-1]".
      throw new IndexOutOfBoundsException("getStandard: Index value '" + index
          + "' not in range [0.." + (_standardList.size() - 1) + "]");
    }

    return (Standard) _standardList.get(index);
  }

  /**
   * Returns a new array; changing it does not change the list, though the Standard objects are
   * shared.
   */
  public Standard[] getStandard() {
    int size = _standardList.size();
    Standard[] mArray = new Standard[size];
    _standardList.toArray(mArray);
    return mArray;
  }

  public int getStandardCount() {
    return _standardList.size();
  }

  public java.util.Iterator iterateStandard() {
    return _standardList.iterator();
  }

  public void removeAllStandard() {
    _standardList.clear();
  }

  public boolean removeStandard(Standard vStandard) {
    boolean removed = _standardList.remove(vStandard);
    return removed;
  }

  /**
   * There is no explicit bounds check; ArrayList.remove throws IndexOutOfBoundsException for a bad
   * index and shifts later entries down.
   */
  public Standard removeStandardAt(int index) {
    java.lang.Object obj = _standardList.remove(index);
    return (Standard) obj;
  }

  public void setStandard(int index, Standard vStandard)
      throws java.lang.IndexOutOfBoundsException {
    // check bounds for index
    if (index < 0 || index >= _standardList.size()) {
      throw new IndexOutOfBoundsException("setStandard: Index value '" + index
          + "' not in range [0.." + (_standardList.size() - 1) + "]");
    }

    _standardList.set(index, vStandard);
  }

  /**
   * A null array throws NullPointerException after the list is already cleared.
   */
  public void setStandard(Standard[] vStandardArray) {
    //-- copy array
    _standardList.clear();

    for (int i = 0; i < vStandardArray.length; i++) {
      _standardList.add(vStandardArray[i]);
    }
  }

  /**
   * loadXml appends, so standards already held here stay, and the copies of orig's standards
   * follow them.
   */
  public void loadCopy(StandardsType orig) throws IOException {
    Document xmlDoc = new Document();
    Element rootElement;

    rootElement = xmlDoc.createElement("", "StandardsType");

    xmlDoc.addChild(Node.ELEMENT, rootElement);

    orig.saveXml(rootElement);
    loadXml(rootElement);
  }

  /**
   * The list is not cleared first, so loading twice into one object doubles its entries.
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
        // Non-element children such as text or comments are skipped.
        if (domElement.getType(index) == Node.ELEMENT) {
          domChild = domElement.getElement(index);

          if (domChild != null) {
            name = domChild.getName();

            // Elements with any other name are ignored.
            if (name.equals("Standard")) {
              obj = new Standard();
              ((Standard) obj).loadXml(domChild);
              addStandard((Standard) obj);
            }
          }
        }
      }
    } catch (Exception e) {
      // Any failure, including one from Standard.loadXml, is printed and turned into an
      // IOException with a fixed message and no cause attached.
      e.printStackTrace();
      throw new IOException("Error loading dom elements!");
    }
  }

  public void saveXml(Element domElement) throws IOException {
    Element domChild = null;

    int count = 0;
    int index = 0;

    Object obj;

    try {
      // add elements
      count = getStandardCount();

      for (index = 0; index < count; index++) {
        obj = getStandard(index);

        // For example, a list [a, null, b] writes two Standard elements.
        if (obj == null) {
          continue;
        }

        domChild = domElement.createElement("", "Standard");

        if (domChild != null) {
          domElement.addChild(Node.ELEMENT, domChild);
          ((Standard) obj).saveXml(domChild);
        }
      }
    } catch (Exception e) {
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
    // The root's own tag name is not checked.
    rootElement = xmlDoc.getRootElement();
    loadXml(rootElement);
  }

  public void writeXml(Writer writer) throws IOException {
    Document xmlDoc = new Document();
    KXmlSerializer kxs = new KXmlSerializer();

    Element rootElement = null;

    rootElement = xmlDoc.createElement("", "StandardsType");
    xmlDoc.addChild(Node.ELEMENT, rootElement);

    saveXml(rootElement);

    kxs.setOutput(writer);
    kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
    xmlDoc.write(kxs);
  }
}
