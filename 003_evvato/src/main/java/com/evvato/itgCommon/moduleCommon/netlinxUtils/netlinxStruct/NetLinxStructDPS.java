package com.evvato.itgCommon.moduleCommon.netlinxUtils.netlinxStruct;

import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The Class NetLinxStructDPS.
 *
 * <ul>
 * <li>Domain: Development Frameworks</li>
 * <li>Type: Class</li>
 * <li>Super class: N/A</li>
 * <li>Interfaces: Serializable</li>
 * <li>Annotation: N/A</li>
 * </ul>
 *
 *          The NetLinxStructDPS class is a class that processes a Netlinx
 *          Structure type message and helps to form the associated
 *          NetlinxDataStructure.
 *
 * @see NetlinxDataStructure
 */
public class NetLinxStructDPS implements Serializable {
  private static final long serialVersionUID = 6301834019749471444L;
  private String _name;

  /**
   * Variables are kept in document order, and saveXml writes them back in that same order.
   */
  private final List _varList = new ArrayList();

  /**
   * Adds the var.
   *
   * @param variable
   *          A NetLinxStructVarable item to be added to the NetLinx structure
   *          variable collection.
   * @throws IndexOutOfBoundsException
   */
  private void addVar(final NetLinxStructVarable variable) throws IndexOutOfBoundsException {
    _varList.add(variable);
  }

  /**
   * Gets the var.
   *
   * @param index
   *          A integer containing the index of the variable within the
   *          structure message.
   * @return A NetLinxStructVarable item that contains the variable.
   * @throws IndexOutOfBoundsException
   */
  private NetLinxStructVarable getVar(final int index) throws IndexOutOfBoundsException {
    if ((index < 0) || (index >= _varList.size())) {
      throw new IndexOutOfBoundsException("getVar: Index value '" + index + "' not in range [0.." + (_varList.size() - 1)
          + "]");
    }
    return (NetLinxStructVarable) _varList.get(index);
  }

  /**
   * Number of variables associated with the NetLinx structure
   *
   * @return An integer containing the number of items in this message type.
   */
  private int getVarCount() {
    return _varList.size();
  }

  /**
   * Iterator method to allow iteration over NetLinx variable collection.
   *
   * @return An Iterator containing the iterated information.
   */
  private java.util.Iterator iterateVar() {
    return _varList.iterator();
  }

  /**
   * Sets the name.
   *
   * @param name
   *          A String containing the name of the variable.
   */
  private void setName(final String name) {
    _name = name;
  }

  /**
   * Gets the DPS string built from the NetLinx variables
   * NUMBER:PORT:SYSTEM.
   *
   * @return String The DPS coded string.
   */
  public String getDPS() {
    String device = "";
    String port = "";
    String system = "";

    // When a name appears more than once, the last matching variable wins. A missing part stays
    // empty, giving for example "5001::0" when there is no PORT.
    for (final Iterator iterator = iterateVar(); iterator.hasNext();) {
      final NetLinxStructVarable item = (NetLinxStructVarable) iterator.next();

      if (StringUtils.equalsIgnoreCase(item.getName(), "NUMBER")) {
        device = item.getData();
      } else if (StringUtils.equalsIgnoreCase(item.getName(), "PORT")) {
        port = item.getData();
      } else if (StringUtils.equalsIgnoreCase(item.getName(), "SYSTEM")) {
        system = item.getData();
      }
    }
    // The result always has two colons, so "5001", "1" and "0" become "5001:1:0".
    return StringUtils.join(new Object[] { device, ":", port, ":", system });

  }

  /**
   * Gets the name.
   *
   * @return String The name value of the structure.
   */
  public String getName() {
    return _name;
  }

  /**
   * Load the XML elements.
   *
   * @param domElement
   *          A Element containing the XML data.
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

              if (name.equals("name")) {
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
                  setName(tempValue);
                }
              } else if (name.equals("var")) {
                final NetLinxStructVarable variable = new NetLinxStructVarable();
                variable.loadXml(domChild);
                addVar(variable);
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
   * Read the XML structure into the appropriate variable elements.
   *
   * @param xml
   *          A String containing the xml structure to process.
   * @throws IOException
   * @throws XmlPullParserException
   */
  public void readXml(final String xml) throws IOException, XmlPullParserException {
    // Parse errors are logged together with the input XML and then passed on to the caller.
    try {
      final KXmlParser kpp = new KXmlParser();
      final Document xmlDoc = new Document();
      Element rootElement = null;

      final StringReader reader = new StringReader(xml);

      kpp.setInput(reader);
      xmlDoc.parse(kpp);

      rootElement = xmlDoc.getRootElement();

      loadXml(rootElement);

      reader.close();
    } catch (final Exception e) {
      BannerLogger.logit("NetLinxStructDPS: Error reading Structure XML: " + e.getMessage() + "\n" + xml);
      if (e instanceof XmlPullParserException) {
        throw (XmlPullParserException) e;
      }
      throw new IOException("Error reading Structure XML: " + e.getMessage());
    }
  }

  /**
   * Save method to write the NetLinx Structure variables into XML/kXML DOM
   * elements.
   *
   * @param domElement
   *          A Element receiving the xml data.
   * @throws IOException
   * @see Element
   */
  @SuppressWarnings("deprecation")
  public void saveXml(final Element domElement) throws IOException {
    int count = 0;
    int index = 0;

    Element domChild = null;

    try {
      if (getName() != null) {
        domChild = domElement.createElement("", "name");
        if (domChild != null) {
          domElement.addChild(Node.ELEMENT, domChild);
          // Unlike NetLinxStructArray, the name is written without encode, so its special
          // characters are handled only by the serializer.
          domChild.addChild(Node.TEXT, getName());
        }
      }

      count = getVarCount();
      for (index = 0; index < count; index++) {
        final NetLinxStructVarable variable = getVar(index);
        if (variable != null) {
          domChild = domElement.createElement("", "var");
          if (domChild != null) {
            domElement.addChild(Node.ELEMENT, domChild);
            variable.saveXml(domChild);
          }
        }
      }
    } catch (final Exception e) {
      throw new IOException("Error loading dom elements!");
    }
  }

  /**
   * Process the XML/KXML structure elements and write the structure to the
   * provided writer.
   *
   * @param writer
   *          A Writer to receive the structure message.
   * @throws IOException
   */
  public void writeXml(final Writer writer) throws IOException {
    final Document xmlDoc = new Document();
    final KXmlSerializer kxs = new KXmlSerializer();
    Element rootElement = null;

    // The root element is always named "struct2", whatever name the structure was read with.
    rootElement = xmlDoc.createElement("", "struct2");

    xmlDoc.addChild(Node.ELEMENT, rootElement);

    saveXml(rootElement);

    kxs.setOutput(writer);

    // Turns on indented output; this changes only whitespace between elements, not the data.
    kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);

    xmlDoc.write(kxs);
  }
}
