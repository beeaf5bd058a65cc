/*
 * Holds a long number as element text, with optional type and description attributes and a flag
 * recording whether the number has been set. setContent sets the flag and deleteContent clears it.
 * saveXml checks the flag to decide whether to write the number, so a value whose flag is off
 * never reaches the XML. loadXml reads the attributes and parses text or CDATA children as the
 * number. loadCopy, readXml and writeXml are built on that load/save pair.
 */
package com.evvato.duet.routers.snapi2.xsd.snapi2;

import java.io.Reader;
import java.io.Writer;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class EvtChan implements java.io.Serializable {
    /**
     * Defaults to 0. Read it together with hasContent, since 0 is also the value before any set.
     */
    private long _content;
     /**
      * True only after setContent, and cleared by deleteContent.
      */
     private boolean _has_content;
    

          private String _type;
     

              private String _description;

        public EvtChan() {
    }

    /**
     * Parses defaultValue as a decimal long, so "17" gives 17 with the flag set. Null or
     * non-numeric text ends in a RuntimeException.
     */
    public EvtChan(String defaultValue) {
        try {
                        setContent((long) new Long(defaultValue));
                    } catch (Exception e) {
            throw new RuntimeException("Unable to cast default value for simple content!");
        }
    }
    
      
    

              /**
     * Getter for content
     * @return _content
     */
    public long getContent() {
        return this._content;
    }

  
        /**
     * Getter for description
     * @return _description
     */
    public String getDescription() {
        return this._description;
    }

  
        /**
     * Getter for type
     * @return _type
     */
    public String getType() {
        return this._type;
    }

  
    public boolean hasContent(){
        return this._has_content;
    }
  
     
  /**
     * Setter for content
     * @param _content the content
     */

    public void setContent(long _content) {
        this._content = _content;
                  this._has_content = true;
              }

    /**
     * Clears only the flag; getContent still returns the last value set.
     */
    public void deleteContent() {
        this._has_content = false;
              }
        
    /**
     * Setter for description
     * @param _description the description
     */

    public void setDescription(String _description) {
        this._description = _description;
    }

  
        
    /**
     * Setter for type
     * @param _type the type
     */

    public void setType(String _type) {
        this._type = _type;
    }

  
    

    /**
     * A source without content writes no text, so this object's flag and value are left as they
     * were rather than cleared.
     */
    public void loadCopy(EvtChan orig) throws java.io.IOException {
        Document xmlDoc = new Document();
        Element rootElement = xmlDoc.createElement("", "EvtChan");
        xmlDoc.addChild(Node.ELEMENT, rootElement);
        orig.saveXml(rootElement);
        this.loadXml(rootElement);
    }

    public void loadXml(Element domElement) throws java.io.IOException {
        String name = null;
        String value = null;
        int count = 0;
        int index = 0;

        try {
                                    count = domElement.getAttributeCount();
                            // Only the type and description attributes are read.
                            for (index = 0; index < count; index++) {
                name = domElement.getAttributeName(index);
                value = domElement.getAttributeValue(index);
                if ((name != null) && (value != null)) {
                                                                                                if (name.equals("type")) {
                                this.setType(value);                                                                 } else if (name.equals("description")) {
                                this.setDescription(value);                                    }                                }
                            }
                        count = domElement.getChildCount();
                            // With no text or CDATA children, the content and flag are left
                            // unchanged.
                            for (index = 0; index < count; index++) {
                switch (domElement.getType(index)) {
                    // Each text or CDATA child is parsed on its own, without trimming. Text such
                    // as " 5" makes Long.parseLong throw, and the load fails with an IOException.
                    // With several numeric children, the last parsed value wins.
                    case Node.TEXT:
                    case Node.CDSECT:
                        String simpleValue1 = null;

                        simpleValue1 = domElement.getText(index);

                        this.setContent(Long.parseLong(simpleValue1));
                        break;
                }
            }

            
        } catch (Exception e) {
            e.printStackTrace();

            throw new java.io.IOException("Error loading dom elements!");
        }
    }

    public void saveXml(Element domElement) throws java.io.IOException {
        try {
                                                    if (this.getType() != null) {
                domElement.setAttribute("", "type", this.getType());
            }
                        if (this.getDescription() != null) {
                domElement.setAttribute("", "description",
                    this.getDescription());
            }
                                                    // Content is written only when hasContent() is true.
                                                    if (this.hasContent()) {
                                                    // Long.toString gives the decimal form, so -42
                                                    // becomes "-42", which loadXml parses back to -42.
                                                    domElement.addChild(AmxCDATASectionUtility.getKDomNodeType(Long.toString(this.getContent())),Long.toString(this.getContent()));
                                                    }
                                                } catch (Exception e) {
            e.printStackTrace();

            throw new java.io.IOException("Error loading dom elements!");
        }
    }

    public void readXml(Reader reader) throws java.io.IOException,
        org.xmlpull.v1.XmlPullParserException {
        KXmlParser kpp = new KXmlParser();
        Document xmlDoc = new Document();
        Element rootElement = null;

        kpp.setInput(reader);
        xmlDoc.parse(kpp);

        // The root element is loaded whatever its name is.
        rootElement = xmlDoc.getRootElement();
        this.loadXml(rootElement);
    }

    public void writeXml(Writer writer) throws java.io.IOException {
        Document xmlDoc = new Document();
        KXmlSerializer kxs = new KXmlSerializer();
        
        Element rootElement = xmlDoc.createElement("", "EvtChan");
        xmlDoc.addChild(Node.ELEMENT, rootElement);
        this.saveXml(rootElement);

        kxs.setOutput(writer);
        // Asks the serializer to indent nested elements in the written output.
        kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output",
            true);
        xmlDoc.write(kxs);
    }
}
