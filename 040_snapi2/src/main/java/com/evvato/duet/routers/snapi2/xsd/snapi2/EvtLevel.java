/*
 * Holds an int level as element text, with optional type and description attributes and a flag
 * recording whether the level has been set. setContent sets the flag and deleteContent clears it,
 * and saveXml writes the number only while the flag is on. loadXml reads the two attributes and
 * parses text or CDATA children with Integer.parseInt. loadCopy, readXml and writeXml all route
 * through that load/save pair. The shape matches EvtChan except for the int range.
 */
package com.evvato.duet.routers.snapi2.xsd.snapi2;

import java.io.Reader;
import java.io.Writer;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class EvtLevel implements java.io.Serializable {
    /**
     * Defaults to 0. Check hasContent to tell an unset level from a real 0.
     */
    private int _content;
     /**
      * True only after setContent, and cleared by deleteContent.
      */
     private boolean _has_content;
    

          private String _type;
     

              private String _description;

        public EvtLevel() {
    }

    /**
     * Parses defaultValue as a decimal int. "3000000000" is beyond the int range, so the parse
     * throws and the constructor raises a RuntimeException; null fails the same way.
     */
    public EvtLevel(String defaultValue) {
        try {
                        setContent((int) new Integer(defaultValue));
                    } catch (Exception e) {
            throw new RuntimeException("Unable to cast default value for simple content!");
        }
    }
    
      
    

              /**
     * Getter for content
     * @return _content
     */
    public int getContent() {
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

    public void setContent(int _content) {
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
     * A source without content writes no text, so this object's own flag and value stay as they
     * were rather than being cleared.
     */
    public void loadCopy(EvtLevel orig) throws java.io.IOException {
        Document xmlDoc = new Document();
        Element rootElement = xmlDoc.createElement("", "EvtLevel");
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
                            for (index = 0; index < count; index++) {
                name = domElement.getAttributeName(index);
                value = domElement.getAttributeValue(index);
                if ((name != null) && (value != null)) {
                                                                                                // Only the type and description attributes are read;
                                                                                                // others are ignored.
                                                                                                if (name.equals("type")) {
                                this.setType(value);                                                                 } else if (name.equals("description")) {
                                this.setDescription(value);                                    }                                }
                            }
                        count = domElement.getChildCount();
                            // With no text or CDATA children, the content and flag are left
                            // unchanged.
                            for (index = 0; index < count; index++) {
                switch (domElement.getType(index)) {
                    // Each text or CDATA child is parsed separately, without trimming. Surrounding
                    // whitespace or an out-of-range number makes Integer.parseInt throw, and the
                    // load fails as an IOException. With several numeric children, the last one
                    // wins.
                    case Node.TEXT:
                    case Node.CDSECT:
                        String simpleValue1 = null;

                        simpleValue1 = domElement.getText(index);

                        // parseInt accepts a leading sign, so "-5" gives -5 and sets the flag.
                        this.setContent(Integer.parseInt(simpleValue1));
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
                                                    // Writes the number only when hasContent() is true,
                                                    // so an unset level saves no text and reloads
                                                    // with the flag cleared.
                                                    if (this.hasContent()) {
                                                        // Integer.toString gives the decimal form, so -5 is
                                                        // written as "-5", and loadXml parses it back.
                                                        domElement.addChild(AmxCDATASectionUtility.getKDomNodeType(Integer.toString(this.getContent())),Integer.toString(this.getContent()));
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
        
        Element rootElement = xmlDoc.createElement("", "EvtLevel");
        xmlDoc.addChild(Node.ELEMENT, rootElement);
        this.saveXml(rootElement);

        kxs.setOutput(writer);
        // Asks the serializer to indent nested elements in the written output.
        kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output",
            true);
        xmlDoc.write(kxs);
    }
}
