/*
 * Holds one standard's id, display name, optional editable flag and an ordered list of Name
 * entries, and converts it to and from a kXML DOM element. saveXml writes the id, display name and
 * editable flag as attributes and each list entry as a child element named "Name", and loadXml
 * reads them back. readXml and writeXml wrap these two around a parser or serializer, with a root
 * element named "StandardType". loadCopy copies another instance by saving it into a temporary
 * element and loading that element into this one, so only what the XML form carries is copied.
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

public class StandardType implements java.io.Serializable {
  private String _id;

  private String _displayName;

  /**
   * Written to XML only while _has_editable is true; see setEditable and deleteEditable.
   */
  private boolean _editable;

  /**
   * Set by setEditable, and so also by loading an editable attribute, and cleared by
   * deleteEditable; _editable keeps its last value either way.
   */
  private boolean _has_editable;

  /**
   * Name entries in document order. The list accepts null entries, and saveXml skips them.
   */
  private java.util.List _nameList = new ArrayList();

  public StandardType() {
    super();
  }

  public void addName(Name vName) throws java.lang.IndexOutOfBoundsException {
    _nameList.add(vName);
  }

  public void addName(int index, Name vName) throws java.lang.IndexOutOfBoundsException {
    _nameList.add(index, vName);
  }

  /**
   * Only hides the flag from hasEditable and saveXml; getEditable still returns the old value.
   */
  public void deleteEditable() {
    this._has_editable = false;
  }

  /**
   * Both this and iterateName walk the live list, so changing the list during a walk makes the
   * ArrayList iterator throw ConcurrentModificationException.
   */
  public java.util.Enumeration enumerateName() {
    return java.util.Collections.enumeration(_nameList);
  }

  public java.lang.String getDisplayName() {
    return this._displayName;
  }

  public boolean getEditable() {
    return this._editable;
  }

  public java.lang.String getId() {
    return this._id;
  }

  /**
   * With an empty list the message shows the range as "[0..-1]".
   */
  public Name getName(int index) throws java.lang.IndexOutOfBoundsException {
    // check bounds for index
    if (index < 0 || index >= _nameList.size()) {
      throw new IndexOutOfBoundsException("getName: Index value '" + index
          + "' not in range [0.." + (_nameList.size() - 1) + "]");
    }

    return (Name) _nameList.get(index);
  }

  /**
   * Returns a new array sized to the list; changing the array does not change the list, but the
   * Name objects are the same ones.
   */
  public Name[] getName() {
    int size = _nameList.size();
    Name[] mArray = new Name[size];
    _nameList.toArray(mArray);
    return mArray;
  }

  public int getNameCount() {
    return _nameList.size();
  }

  public boolean hasEditable() {
    return this._has_editable;
  }

  /**
   * Returns the same field as getEditable.
   */
  public boolean isEditable() {
    return _editable;
  }

  public java.util.Iterator iterateName() {
    return _nameList.iterator();
  }

  public void removeAllName() {
    _nameList.clear();
  }

  public boolean removeName(Name vName) {
    boolean removed = _nameList.remove(vName);
    return removed;
  }

  /**
   * There is no explicit bounds check here; ArrayList.remove throws IndexOutOfBoundsException for
   * a bad index, and later entries shift down by one.
   */
  public Name removeNameAt(int index) {
    java.lang.Object obj = _nameList.remove(index);
    return (Name) obj;
  }

  public void setDisplayName(java.lang.String displayName) {
    this._displayName = displayName;
  }

  public void setEditable(boolean editable) {
    this._editable = editable;
    this._has_editable = true;
  }

  public void setId(java.lang.String id) {
    this._id = id;
  }

  public void setName(int index, Name vName) throws java.lang.IndexOutOfBoundsException {
    // check bounds for index
    if (index < 0 || index >= _nameList.size()) {
      throw new IndexOutOfBoundsException("setName: Index value '" + index
          + "' not in range [0.." + (_nameList.size() - 1) + "]");
    }

    _nameList.set(index, vName);
  }

  /**
   * Replaces the whole list; a null array throws NullPointerException after the list has already
   * been cleared.
   */
  public void setName(Name[] vNameArray) {
    //-- copy array
    _nameList.clear();

    for (int i = 0; i < vNameArray.length; i++) {
      _nameList.add(vNameArray[i]);
    }
  }

  /**
   * loadXml appends names, so names already held here stay and the copied ones follow them;
   * attribute values are overwritten.
   */
  public void loadCopy(StandardType orig) throws IOException {
    Document xmlDoc = new Document();
    Element rootElement;

    rootElement = xmlDoc.createElement("", "StandardType");

    xmlDoc.addChild(Node.ELEMENT, rootElement);

    orig.saveXml(rootElement);
    loadXml(rootElement);
  }

  /**
   * Existing state is not reset first: attributes found here overwrite fields, and each Name child
   * is appended to the current list.
   */
  public void loadXml(Element domElement) throws IOException {
    String name = null;
    String value = null;

    int count = 0;
    int index = 0;

    Element domChild;
    Object obj;

    try {
      // load attributes
      count = domElement.getAttributeCount();

      for (index = 0; index < count; index++) {
        name = domElement.getAttributeName(index);
        value = domElement.getAttributeValue(index);

        // Attributes other than id, displayName and editable are ignored.
        if (name != null && value != null) {
          if (name.equals("id")) {
            setId(value);
          } else if (name.equals("displayName")) {
            setDisplayName(value);
          } else if (name.equals("editable")) {
            // "true" in any letter case gives true, and anything else, such as "yes" or "1", gives
            // false; either way setEditable marks the flag as present.
            setEditable((new Boolean(value)).booleanValue());
          }
        }
      }

      // load elements
      count = domElement.getChildCount();

      for (index = 0; index < count; index++) {
        // Text, comments and other non-element children are skipped.
        if (domElement.getType(index) == Node.ELEMENT) {
          domChild = domElement.getElement(index);

          if (domChild != null) {
            name = domChild.getName();

            // The tag is compared without its namespace, and elements with other names are
            // ignored.
            if (name.equals("Name")) {
              obj = new Name();
              ((Name) obj).loadXml(domChild);
              addName((Name) obj);
            }
          }
        }
      }
    } catch (Exception e) {
      // Any failure, including one inside Name.loadXml, is printed and replaced by an IOException
      // with a fixed message; the original exception is not attached as its cause.
      e.printStackTrace();
      throw new IOException("Error loading dom elements!");
    }
  }

  public void saveXml(Element domElement) throws IOException {
    // build attributes
    Element domChild = null;

    int count = 0;
    int index = 0;

    Object obj;

    try {
      if (getId() != null) {
        domElement.setAttribute("", "id", this.getId());
      }

      if (getDisplayName() != null) {
        domElement.setAttribute("", "displayName", this.getDisplayName());
      }

      // For example, after setEditable(false) the element gets editable="false", but after
      // deleteEditable no editable attribute is written at all.
      if (hasEditable()) {
        domElement.setAttribute("", "editable", Boolean.toString(this.getEditable()));
      }

      count = getNameCount();

      for (index = 0; index < count; index++) {
        obj = getName(index);

        // A list [a, null, b] therefore writes two Name elements.
        if (obj == null) {
          continue;
        }

        domChild = domElement.createElement("", "Name");

        if (domChild != null) {
          // The child is attached to the parent before Name.saveXml fills it.
          domElement.addChild(Node.ELEMENT, domChild);
          ((Name) obj).saveXml(domChild);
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
    // The root element is loaded whatever its tag name is.
    rootElement = xmlDoc.getRootElement();
    loadXml(rootElement);
  }

  public void writeXml(Writer writer) throws IOException {
    Document xmlDoc = new Document();
    KXmlSerializer kxs = new KXmlSerializer();

    Element rootElement = null;

    rootElement = xmlDoc.createElement("", "StandardType");
    xmlDoc.addChild(Node.ELEMENT, rootElement);

    saveXml(rootElement);

    kxs.setOutput(writer);
    // Enables indented, line-broken output from the serializer.
    kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
    xmlDoc.write(kxs);
  }
}
