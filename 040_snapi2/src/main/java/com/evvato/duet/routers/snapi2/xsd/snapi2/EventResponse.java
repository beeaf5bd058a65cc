/*
 * Maps an event response to and from kXML DOM elements: a resp attribute plus an optional
 * Parameters child element. loadXml and saveXml are mirror images of each other. loadCopy copies
 * by saving the source into a scratch element and loading from it. readXml and writeXml wrap the
 * same pair with parsing from a Reader or indented writing to a Writer.
 */
package com.evvato.duet.routers.snapi2.xsd.snapi2;

import java.io.Reader;
import java.io.Writer;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class EventResponse implements java.io.Serializable {
    /**
     * Both fields start null and are written only when set.
     */
    private String _resp;


      private Parameters _parameters;


        public EventResponse() {
    }

    

    /**
     * Getter for parameters
     * @return _parameters
     */
    public Parameters getParameters() {
        return this._parameters;
    }


        /**
     * Getter for resp
     * @return _resp
     */
    public String getResp() {
        return this._resp;
    }

  

    /**
     * Setter for parameters
     * @param _parameters the parameters
     */

    public void setParameters(Parameters _parameters) {
        this._parameters = _parameters;
    }


    
        
    /**
     * Setter for resp
     * @param _resp the resp
     */

    public void setResp(String _resp) {
        this._resp = _resp;
    }

  
    

    /**
     * loadXml rebuilds the Parameters object, so the copy does not share it with orig. A field
     * that orig lacks keeps this object's current value.
     */
    public void loadCopy(EventResponse orig) throws java.io.IOException {
        Document xmlDoc = new Document();
        Element rootElement = xmlDoc.createElement("", "EventResponse");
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
                                                                                                // Attributes other than resp are ignored.
                                                                                                if (name.equals("resp")) {
                                this.setResp(value);                                    }                                }
                            }
                        count = domElement.getChildCount();
                            for (index = 0; index < count; index++) {
                switch (domElement.getType(index)) {
                    // Only element children are examined; text between elements is skipped.
                    case Node.ELEMENT:
                        Element domChild1 = domElement.getElement(index);

                        if (domChild1 != null) {
                            String name1 = domChild1.getName();
                             // Each Parameters child yields a new object, so with duplicates the
                             // last one wins. Other element names are ignored.
                             if (name1.equals("Parameters")) {
                                Parameters obj = new Parameters();

                                obj.loadXml(domChild1);
                                this.setParameters(obj);
                                }                                                                              }

                        break;
                }
            }

            
        } catch (Exception e) {
            // Errors, including those raised inside Parameters.loadXml, are printed and rethrown
            // as a plain IOException without the cause attached.
            e.printStackTrace();

            throw new java.io.IOException("Error loading dom elements!");
        }
    }

    public void saveXml(Element domElement) throws java.io.IOException {
        Element domChild = null;
        int index = 0;

        try {
                                                    if (this.getResp() != null) {
                domElement.setAttribute("", "resp", this.getResp());
            }
                                        
                            if (this.getParameters() != null) {
                domChild = domElement.createElement("", "Parameters");
                if (domChild != null) {
                                            
                    // Attach the child first, then let Parameters write its own content into it.
                    domElement.addChild(domChild.ELEMENT, domChild);
                    this.getParameters().saveXml(domChild);
                                            
                    } }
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
        
        Element rootElement = xmlDoc.createElement("", "EventResponse");
        xmlDoc.addChild(Node.ELEMENT, rootElement);
        this.saveXml(rootElement);

        kxs.setOutput(writer);
        // Asks the serializer to indent nested elements in the written output.
        kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output",
            true);
        xmlDoc.write(kxs);
    }
}
