package com.evvato.itgCommon.moduleCommon.runtimeDataGenerator.xml;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Root object of a runtimedata document: a module name plus an ordered list of RuntimeProperties.
 */
public class Runtimedata implements Serializable {
    private static final long serialVersionUID = -5827317054535680085L;
    private String _moduleName = null;
    /**
     * Raw list; elements are expected to be RuntimeProperties, as the getters cast them.
     */
    private final List _runtime_propertyList = new ArrayList();
    public Runtimedata() {
        // The default module name is a placeholder that is written out unless replaced.
        this("unknown -- failed to get module");
    }
    public Runtimedata(String moduleName) {
        this._moduleName = moduleName;
    }
    private List getRuntimePropertyList() {
        return _runtime_propertyList;
    }
    public void addRuntimeProperty(int index, RuntimeProperties runtimeProperty) throws IndexOutOfBoundsException {
        getRuntimePropertyList().add(index, runtimeProperty);
    }

    public void addRuntimeProperty(RuntimeProperties runtimeProperty) throws IndexOutOfBoundsException {
        getRuntimePropertyList().add(runtimeProperty);
    }

    /**
     * Returns an enumeration of the elements.
     */
    public Enumeration enumerateRuntimeProperty() {
        return Collections.enumeration(getRuntimePropertyList());
    }

    public String getModuleName() {
        return _moduleName;
    }

  
    /**
     * This is a convenience method that returns an array of the same size as the List 
     * containing all of the elements in the List.
     */
    public RuntimeProperties[] getRuntimeProperty() {
        RuntimeProperties[] array = {};
        // The empty array only supplies the element type; toArray returns a new, correctly sized
        // array.
        return (RuntimeProperties[]) getRuntimePropertyList().toArray(array);
    }

    /**
    * @return runtime_property    - element to be returned. Must be castable to type RuntimeProperties.    
    * @throws IndexOutOfBoundsException   if index  is out of range (index < 0 || index >= size())
    */
    public RuntimeProperties getRuntimeProperty(int index) throws IndexOutOfBoundsException {
      RuntimeProperties retval = null;

      // Checked here so the error names the valid range; an empty list shows "[0..-1]".
      if ((index >= 0) && (index < getRuntimePropertyList().size())) {
          retval = (RuntimeProperties)getRuntimePropertyList().get(index);
      }
      else {
          throw new IndexOutOfBoundsException("getRuntime_property: Index value '" + index + 
                                            "' not in range [0.." + (getRuntimePropertyList().size() - 1) + "]");
      }

      return(retval);
    }
  
    /**
     * @return the size of this List 
     */
    public int getRuntimePropertyCount() {
        return getRuntimePropertyList().size();
    }
  
    /**
     * Returns an iterator of the elements.
     */
    public java.util.Iterator iterateRuntimeProperty() {
        return getRuntimePropertyList().iterator();
    }
  
    /**
    *  Initializes the current object with the contents of the supplied XML element.
     * 
     * @param domElement
     * @throws IOException
     */
    public void loadXml(Element domElement) throws IOException {
  
      String attrName = null;
      String attrValue = null;
      int attrCount = 0;
      int i = 0;
  
      Element domChild = null;
      RuntimeProperties obj = null;
      int childCount = 0;
  
  
      // Read the attributes, if any.
      try {
          attrCount = domElement.getAttributeCount();
          for (i = 0; i < attrCount; i++) {
              attrName = domElement.getAttributeName(i);
              attrValue = domElement.getAttributeValue(i);
              if ((null != attrName && (null != attrValue))) {
  
                  if (attrName.equals("module_name")) {
                      this._moduleName = attrValue;
                  }
  
              }
          }
  
          // Read nested tags.
          childCount = domElement.getChildCount();
          for (i = 0; i < childCount; i++) {
              switch (domElement.getType(i)) {
                  case org.kxml2.kdom.Node.ELEMENT :
                      domChild = domElement.getElement(i);
                      if (null != domChild) {
                          attrName = domChild.getName();
                          if (attrName.equals("runtime_property")) {
                              obj = new RuntimeProperties();
                              // The entry is added before it is filled, so if its load fails a
                              // partially filled entry stays in the list.
                              getRuntimePropertyList().add(obj);
                              obj.loadXml(domChild);
                          }
                      }
                      break;
                  case org.kxml2.kdom.Node.TEXT :
                  case org.kxml2.kdom.Node.DOCDECL:
                  case org.kxml2.kdom.Node.COMMENT :
                  default :
                      // Other node types are ignored.
                      break;
              }
          }
  
      } catch (Exception e) {
          e.printStackTrace();
          throw new IOException("Error loading dom elements!");
      }
  
    }
    /**
     * Parses a whole document from the reader and loads its root element, whatever its tag name.
     */
    public void readXml(Reader xmlReader) throws IOException, XmlPullParserException {
      KXmlParser kpp = new KXmlParser();
      Document xmlDoc = new Document();
      Element rootElement = null;
  
      // The reader is not closed here; the caller keeps ownership of it.
      kpp.setInput(xmlReader);;
      xmlDoc.parse(kpp);
  
      rootElement = xmlDoc.getRootElement();
      loadXml(rootElement);
    }
    /**
     * Removes all the elements from this List. 
     */
    public void removeAllRuntimeProperty() {
        getRuntimePropertyList().clear();
    }
  
    /**
     * Removes the first occurrence of the specified element in this List. If the List 
     * does not contain the element, it is unchanged. More formally, removes the 
     * element with the lowest index i such that (o==null ? get(i)==null : o.equals(get(i))) 
     * (if such an element exists). 
     *
     * @param runtimeProperty  - element to be removed from this List, if present. Must be castable to type RuntimeProperties.    
     */
    public boolean removeRuntimeProperty(RuntimeProperties runtimeProperty) {
        // Matching uses equals, which RuntimeProperties does not override here, so it is by
        // identity.
        return getRuntimePropertyList().remove(runtimeProperty);
    }
  
    /**
    * Removes the element at the specified position in this List. Shifts any subsequent 
    * elements to the left (subtracts one from their indices).
     * @param index - the index of the element to remove
     * @return removed element
     */
    public RuntimeProperties removeRuntimePropertyAt(int index) {
        Object obj = getRuntimePropertyList().remove(index);
        return (RuntimeProperties)obj;
    }
  
    /**
    * Retrieves the properties of the current object and writes them to the supplied XML element.
     * 
     * @param domElement
     * @throws IOException
     */
    public void saveXml(Element domElement) throws IOException {
      Element domChild = null;
      RuntimeProperties obj;
      int elementCount = 0;
      int i = 0;
  
      try {
          // A null module name writes no attribute; reading such a document keeps whatever name
          // this object had.
          if (null != getModuleName()) {
              domElement.setAttribute("", "module_name", getModuleName());
          }
  
          elementCount = getRuntimePropertyList().size();
          for (i = 0; i < elementCount; i++) {
              obj = (RuntimeProperties)getRuntimePropertyList().get(i);
              // Null entries are skipped, so saved positions can differ from list indices.
              if (null != obj) {
                  domChild = domElement.createElement("", "runtime_property");
                  if (null != domChild) {
                      domElement.addChild(Node.ELEMENT, domChild);
                      obj.saveXml(domChild);
                  }
              }
          }
  
      } catch (Exception e) {
          e.printStackTrace();
          throw new IOException("Error loading dom elements!");
      }
  
    }

    public void setModuleName(String moduleName) {
        this._moduleName = moduleName;
    }

    /**
     * Replaces the element at the specified position in this List with the specified element.
     * 
     * @param vIndex    - index of element to replace.
     * @param vRuntime_property   - element to be stored at the specified position. Must be castable to type RuntimeProperties.    
     * @throws IndexOutOfBoundsException     if index out of range (index < 0 || index >= size())
     */
    public void setRuntimeProperty(int vIndex, RuntimeProperties vRuntime_property) throws IndexOutOfBoundsException {
        if ((vIndex >= 0) && (vIndex < getRuntimePropertyList().size())) {
            getRuntimePropertyList().set(vIndex, vRuntime_property);
        } else {
            throw new IndexOutOfBoundsException(
                "setRuntime_property: Index value '"
                    + vIndex
                    + "' not in range ["
                    + 0
                    + ".."
                    + (getRuntimePropertyList().size() - 1)
                    + "]");
        }
      
    }
  
    public void setRuntimeProperty(RuntimeProperties[] runtimePropertyArray) {
        // The list is cleared first, so a null array leaves it empty before the
        // NullPointerException.
        getRuntimePropertyList().clear();
        for (int i = 0; i < runtimePropertyArray.length; i++) {
            getRuntimePropertyList().add(runtimePropertyArray[i]);
        }
      
    }  
    /**
     * Always writes a root element named runtimedata, with indented output; the writer is neither
     * flushed nor closed here.
     */
    public void writeXml(Writer xmlWriter) throws IOException {
      Document xmlDoc = new Document();
      KXmlSerializer kxs = new KXmlSerializer();
      Element rootElement = xmlDoc.createElement("", "runtimedata");
      xmlDoc.addChild(Node.ELEMENT, rootElement);
  
      saveXml(rootElement);
  
      kxs.setOutput(xmlWriter);
      kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
  
      xmlDoc.write(kxs);
    }
}
