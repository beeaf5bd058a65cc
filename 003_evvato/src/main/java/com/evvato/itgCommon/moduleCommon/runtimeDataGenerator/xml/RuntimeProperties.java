package com.evvato.itgCommon.moduleCommon.runtimeDataGenerator.xml;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Holds one named property and its ordered list of string values, mirrored to and from a
 * property_value XML layout.
 */
public class RuntimeProperties implements Serializable {
    private static final long serialVersionUID = 6542135246179595881L;
    private String _name;
    /**
     * Raw list; every element is expected to be a String, since the getters cast on the way out.
     */
    private final List _propertyValueList = new ArrayList();
    
    public RuntimeProperties() {
    }

    /**
     * Inserts the specified element at the specified position in this List.
     * @param vProperty_value  - element to be inserted into this List. 
     * Must be castable to type String.
     * @throws IndexOutOfBoundsException if index is out of range (index < 0 || index > size()).
     */
    public void addPropertyValue(int index, String vProperty_value) throws IndexOutOfBoundsException {
        _propertyValueList.add(index, vProperty_value);
    }
    /**
     * Appends the specified element to the end of this List.
     */
    public void addPropertyValue(String vProperty_value) throws IndexOutOfBoundsException {
        _propertyValueList.add(vProperty_value);
    }
    
    /**
     * Appends in the iteration order of the given list; a null list fails with a
     * NullPointerException.
     */
    public void addPropertyValueAddAll(List propertyValueList) throws IndexOutOfBoundsException {
        _propertyValueList.addAll(propertyValueList);
    }
    
    /**
     * Arrays.asList wraps the array, and addAll then copies its elements into the value list.
     */
    public void addPropertyValueAddAll(String[] propertyValueList) {
        addPropertyValueAddAll(Arrays.asList(propertyValueList));
    }



    /**
     * Returns an enumeration of the elements.
     */
    public Enumeration enumeratePropertyValue() {
        // The enumeration is backed by the live list, so changing the list while enumerating can
        // fail.
        return Collections.enumeration(_propertyValueList);
    }
  
    public String getName() {
        return this._name;
    }

    /**
    * @return property_value    - element to be returned. Must be castable to type String.    
    * @throws IndexOutOfBoundsException   if index  is out of range (index < 0 || index >= size())
    */
    public String getProperty_value(int vIndex) throws IndexOutOfBoundsException {
      String retval = null;

      // The explicit range check gives a message naming the valid range; with an empty list it
      // reads "[0..-1]".
      if ((vIndex >= 0) && (vIndex < this._propertyValueList.size())) {
          retval = (String) this._propertyValueList.get(vIndex);
      }
      else {
          throw new IndexOutOfBoundsException("getProperty_value: Index value '" + vIndex + 
                                            "' not in range [0.." + (this._propertyValueList.size() - 1) + "]");
      }

      return(retval);
    }

    /**
     * This is a convenience method that returns an array of the same size as the List 
     * containing all of the elements in the List.
     * @return propertyValue
     */
    public String[] getPropertyValue() {
        // The zero-length array only fixes the runtime type; toArray allocates one of the right
        // size.
        String[] array = {};
        return (String[]) _propertyValueList.toArray(array);
    }
  
    /**
     * @return the size of this List 
     */
    public int getPropertyValueCount() {
        return _propertyValueList.size();
    }
  
    /**
     * Returns an iterator of the elements.
     */
    public Iterator iteratePropertyValues() {
        // The iterator is over the live list, so its remove changes this object.
        return _propertyValueList.iterator();
    }
  
    /**
     *  Initializes the current object with the contents of the supplied XML element.
     * @param domElement
     * @throws IOException
     */
    public void loadXml(Element domElement) throws IOException {
  
      String attrName = null;
      String attrValue = null;
      int attrCount = 0;
      int i = 0;
  
      Element domChild = null;
      int childCount = 0;
      int valueCount = 0;
      int j = 0;
  
  
      // Read the attributes, if any.
      try {
          attrCount = domElement.getAttributeCount();
          for (i = 0; i < attrCount; i++) {
              attrName = domElement.getAttributeName(i);
              attrValue = domElement.getAttributeValue(i);
              // Attributes with a null name or value are skipped rather than failing.
              if ((null != attrName && (null != attrValue))) {
  
                  if (attrName.equals("name")) {
                      _name = attrValue;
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
                          // A child with a null name would throw here; the catch below turns that
                          // into an IOException.
                          if (attrName.equals("property_value")) {
                              String textValue = null;
                              valueCount = domChild.getChildCount();
                              // All text children of the element are joined into one value.
                              for (j = 0; j < valueCount; j++) {
                                if (domChild.isText(j)) {
                                    textValue = (null == textValue) ? domChild.getText(j)
                                                                    : textValue + domChild.getText(j);
                                }
                            }
                              // A property_value with no text child adds nothing, so empty
                              // elements do not round-trip as empty strings.
                              if (null != textValue) {
                                  _propertyValueList.add(textValue);
                              }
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
    * Removes all the elements from this List. 
    *
    */
    public void removeAllPropertyValues() {
        _propertyValueList.clear();
    }
    /**
    * Removes the first occurrence of the specified element in this List. If the List does not contain the element, 
    * it is unchanged. More formally, removes the element with the lowest index i such that (o==null ? 
    * get(i)==null : o.equals(get(i))) (if such an element exists). 
    *
    * @param vProperty_value  - element to be removed from this List, if present. Must be castable to type String.    
    */
    public boolean removePropertyValue(String vProperty_value) {
        // Removal uses equals, so only the first of several equal values goes.
        return _propertyValueList.remove(vProperty_value);
    }

    /**
     * Removes the element at the specified position in this List. Shifts any subsequent elements to 
     * the left (subtracts one from their indices).
     * @param index - the index of the element to remove
     * @return removed element
     */
    public String removePropertyValueAt(int index) {
        Object obj = _propertyValueList.remove(index);
        return (String) obj;
    }
  
    /**
     * Retrieves the properties of the current object and writes them to the supplied XML element.
     * 
     * @param domElement
     * @throws IOException
     */
    public void saveXml(Element domElement) throws IOException {
      Element domChild = null;
      String obj;
      int elementCount = 0;
      int i = 0;
  
      try {
          // A null name writes no attribute, so a later load leaves the name null.
          if (null != getName()) {
              domElement.setAttribute("", "name", getName());
          }
  
          if (null != _propertyValueList) {
              elementCount = _propertyValueList.size();
              for (i = 0; i < elementCount; i++) {
                  obj = (String)_propertyValueList.get(i);
                  // Null values are skipped on save, so indices after a reload can shift down.
                  if (null != obj) {
                      domChild = domElement.createElement("", "property_value");
                      if (null != domChild) {
                          // The child is attached before its text is added; either order yields
                          // the same tree.
                          domElement.addChild(Node.ELEMENT, domChild);
                          domChild.addChild(Node.TEXT, obj);
                      }
                  }
              }
          }
  
      } catch (Exception e) {
          e.printStackTrace();
          throw new IOException("Error loading dom elements!");
      }
  
    }

    /**
     * 
     * @param name
     */
    public void setName(String name) {
        _name = name;
    }
  
    /**
     * Replaces the element at the specified position in this List with the specified element.
     * 
     * @param vIndex    - index of element to replace.
     * @param vProperty_value   - element to be stored at the specified position. Must be castable to type String.    
     * @throws IndexOutOfBoundsException     if index out of range (index < 0 || index >= size())
     */
    public void setPropertyValue(int vIndex, String vProperty_value) throws IndexOutOfBoundsException {
        if ((vIndex >= 0) && (vIndex < _propertyValueList.size())) {
            _propertyValueList.set(vIndex, vProperty_value);
        } else {
            throw new IndexOutOfBoundsException(
                "setProperty_value: Index value '"
                    + vIndex
                    + "' not in range ["
                    + 0
                    + ".."
                    + (_propertyValueList.size() - 1)
                    + "]");
        }
    }
    public void setPropertyValue(String[] propertyValueList) {
        // The list is cleared before copying, so a null array leaves this object empty before the
        // NullPointerException.
        _propertyValueList.clear();
        for (int i = 0; i < propertyValueList.length; i++) {
            _propertyValueList.add(propertyValueList[i]);
        }
    }
    
    
}
