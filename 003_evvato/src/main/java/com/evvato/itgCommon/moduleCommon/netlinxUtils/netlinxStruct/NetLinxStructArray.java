package com.evvato.itgCommon.moduleCommon.netlinxUtils.netlinxStruct;

import java.io.IOException;
import java.io.Serializable;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * The Class NetLinxStructArray.
 *
 * <ul>
 * <li>Domain: Development Frameworks</li>
 * <li>Type: Class</li>
 * <li>Super class: NetLinxStructBase</li>
 * <li>Interfaces: Serializable</li>
 * <li>Annotation: N/A</li>
 * </ul>
 *
 *          The NetLinxStructArray class is a component to provide support for
 *          parsing XML/kXML NetLinx structure messages that contain arrays.
 *
 * @see NetLinxStructBase
 * @see NetLinxStructVarable
 */
public class NetLinxStructArray extends NetLinxStructBase implements Serializable {
  /**
   * Unset fields start as empty strings, not null, so saveXml writes both elements even for a new
   * array.
   */
  private static final long serialVersionUID = -1429256660986163965L;
  private String _name = "";
  private String _value = "";

  /**
   * Instantiates a new NetLinx structure array.
   */
  public NetLinxStructArray() {
  }

  /**
   * Instantiates a new NetLinx structure array.
   *
   * @param name
   *          A String containing the array name.
   * @param value
   *          A String containing the array value.
   */
  public NetLinxStructArray(final String name, final String value) {
    _name = name;
    _value = value;
  }

  /**
   * Gets the array name.
   *
   * @return A String containing the array name.
   */
  public String getName() {
    return _name;
  }

  /**
   * Gets the string array value.
   *
   * @return A String containing the string array value.
   */
  public String getString() {
    return _value;
  }

  /**
   * Load method to load array elements.
   *
   * @param domElement
   *          A Element containing the array XML/kXML element.
   * @throws IOException
   * @see Element
   */
  @SuppressWarnings("deprecation")
  public void loadXml(final Element domElement) throws IOException {
    String name = null;
    String value = null;
    String tempValue;
    int count = 0;
    int index = 0;
    int childIndex, childCount;

    try {
      count = domElement.getChildCount();
      for (index = 0; index < count; index++) {
        switch (domElement.getType(index)) {
          case Node.ELEMENT:

            final Element domChild = domElement.getElement(index);
            if (domChild != null) {
              name = domChild.getName();

              // Element names are compared case-sensitively, and any child other than "name" or
              // "string" is ignored.
              if (name.equals("name")) {
                childCount = domChild.getChildCount();
                tempValue = null;
                // All text nodes of the element are joined before trimming, so text split around
                // other nodes is rejoined. If the element has no text at all, the current value is
                // kept.
                for (childIndex = 0; childIndex < childCount; childIndex++) {
                  if (domChild.isText(childIndex)) {
                    value = domChild.getText(childIndex);

                    if (tempValue == null) {
                      tempValue = "";
                    }
                    // tempValue stays null until the first text node, which tells "no text" apart
                    // from "empty text".
                    tempValue += value;
                  }
                }
                if (tempValue != null) {
                  tempValue = tempValue.trim();
                  setName(tempValue);
                }
              } else if (name.equals("string")) {
                childCount = domChild.getChildCount();
                tempValue = null;
                for (childIndex = 0; childIndex < childCount; childIndex++) {
                  if (domChild.isText(childIndex)) {
                    value = domChild.getText(childIndex);

                    if (tempValue == null) {
                      tempValue = "";
                    }
                    tempValue += value;
                  }
                }
                if (tempValue != null) {
                  tempValue = tempValue.trim();
                  setString(tempValue);
                }
              }
            }
            break;

          default:
            break;
        }
      }
    } catch (final Exception e) {
      throw new IOException("Error loading dom elements!");
    }
  }

  /**
   * Save method.
   *
   * @param domElement
   *          the dom element
   * @throws IOException
   *           Signals that an I/O exception has occurred.
   */
  @SuppressWarnings("deprecation")
  public void saveXml(final Element domElement) throws IOException {
    Element domChild = null;

    try {
      if (getName() != null) {
        domChild = domElement.createElement("", "name");
        if (domChild != null) {
          domElement.addChild(Node.ELEMENT, domChild);
          // Only the name and string are escaped on output. loadXml does not unescape them, so any
          // unescaping must come from the XML parser.
          domChild.addChild(Node.TEXT, encode(getName()));
        }
      }
      if (getString() != null) {
        domChild = domElement.createElement("", "string");
        if (domChild != null) {
          domElement.addChild(Node.ELEMENT, domChild);
          domChild.addChild(Node.TEXT, encode(getString()));
        }
      }
    } catch (final Exception e) {
      throw new IOException("Error loading dom elements!");
    }
  }

  /**
   * Sets the name of the parameter array.
   *
   * @param name
   *          A String containing the name of the parameter array.
   */
  public void setName(final String name) {
    _name = name;
  }

  /**
   * Sets the string value.
   *
   * @param string
   *          A String containing the string value of the parameter array.
   */
  public void setString(final String string) {
    _value = string;
  }
}
