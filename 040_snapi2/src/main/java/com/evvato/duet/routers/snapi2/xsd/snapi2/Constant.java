/*
 * Holds one string value with an optional id and converts it to and from kXML DOM elements.
 * saveXml writes the id as an attribute and the content as a child node, and loadXml reads them
 * back. loadCopy copies an object by saving the source into a scratch element and loading this
 * object from it. readXml and writeXml put the same load/save pair behind a kXML parser reading
 * from a Reader or an indenting serializer writing to a Writer.
 */
package com.evvato.duet.routers.snapi2.xsd.snapi2;

import java.io.Reader;
import java.io.Writer;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class Constant implements java.io.Serializable {
    /**
     * Starts as the empty string, so getContent returns non-null until setContent(null) is called.
     */
    private String _content = "";


      /**
       * Null until set; a null id is left out of the saved XML.
       */
      private String _id;


        public Constant() {
        setContent("");
    }

    /**
     * A null defaultValue makes new String throw, and that surfaces as a RuntimeException.
     */
    public Constant(String defaultValue) {
        try {
                        setContent(new String(defaultValue));
                    } catch (Exception e) {
            throw new RuntimeException("Unable to cast default value for simple content!");
        }
    }
    
      
    

              /**
     * Getter for content
     * @return _content
     */
    public String getContent() {
        return this._content;
    }

  
        /**
     * Getter for id
     * @return _id
     */
    public String getId() {
        return this._id;
    }

  
     
  /**
     * Setter for content
     * @param _content the content
     */

    public void setContent(String _content) {
        this._content = _content;
    }

  
        
    /**
     * Setter for id
     * @param _id the id
     */

    public void setId(String _id) {
        this._id = _id;
    }

  
    

    /**
     * orig must not be null. Fields of this object that orig's XML lacks keep their current
     * values, because loadXml only sets what it finds. For example, an id set here survives when
     * orig's id is null.
     */
    public void loadCopy(Constant orig) throws java.io.IOException {
        Document xmlDoc = new Document();
        Element rootElement = xmlDoc.createElement("", "Constant");
        xmlDoc.addChild(Node.ELEMENT, rootElement);
        orig.saveXml(rootElement);
        this.loadXml(rootElement);
    }

    public void loadXml(Element domElement) throws java.io.IOException {
        // Stays null when the element has no text or CDATA children, and the content is then left
        // unchanged.
        String contentValue = null;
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
                                                                                                // Only the id attribute is read; other attributes
                                                                                                // are ignored.
                                                                                                if (name.equals("id")) {
                                this.setId(value);                                    }                                }
                            }
                        count = domElement.getChildCount();
                            for (index = 0; index < count; index++) {
                switch (domElement.getType(index)) {
                    // Text and CDATA children are joined in order and then trimmed. Children "  a"
                    // and "b " give "  ab ", which is stored as "ab".
                    case Node.TEXT:
                    case Node.CDSECT:
                        value = domElement.getText(index);
                        if (contentValue == null) {
                            contentValue = "";
                        }
                        contentValue = contentValue + value;

                        break;
                }
            }

            
if (contentValue != null) {
            this.setContent(contentValue.trim());
}

            
        } catch (Exception e) {
            e.printStackTrace();

            // Any failure is printed and replaced by an IOException that does not carry the
            // original exception as its cause.
            throw new java.io.IOException("Error loading dom elements!");
        }
    }

    public void saveXml(Element domElement) throws java.io.IOException {
        try {
                                                    if (this.getId() != null) {
                domElement.setAttribute("", "id", this.getId());
            }
                                                            // An empty-string content is still non-null, so it
                                                            // is written as a child node. The node type comes
                                                            // from AmxCDATASectionUtility.getKDomNodeType, given
                                                            // the content string.
                                                            if (this.getContent() != null) {
                domElement.addChild(AmxCDATASectionUtility.getKDomNodeType(this.getContent()),this.getContent());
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
        
        Element rootElement = xmlDoc.createElement("", "Constant");
        xmlDoc.addChild(Node.ELEMENT, rootElement);
        this.saveXml(rootElement);

        kxs.setOutput(writer);
        // Asks the serializer to indent nested elements in the written output.
        kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output",
            true);
        xmlDoc.write(kxs);
    }
}
