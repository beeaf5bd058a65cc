/*
 * Maps an event record to and from kXML DOM elements. The record has an id attribute, Evt and
 * Notes text children, and optional EventResponse, Channels and Levels child elements. loadXml
 * walks the attributes and child elements and hands each nested element to a new object's own
 * loadXml. saveXml does the reverse: it creates a named child and lets the nested object's saveXml
 * fill it. loadCopy, readXml and writeXml all go through this loadXml/saveXml pair, so element and
 * attribute names must match in both methods.
 */
package com.evvato.duet.routers.snapi2.xsd.snapi2;

import java.io.Reader;
import java.io.Writer;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class Event implements java.io.Serializable {
    /**
     * All fields start null, and null fields are omitted from the saved XML.
     */
    private String _id;
    private String _evt;
    private String _notes;

    
          private EventResponse _eventResponse;
    
              private Channels _channels;
    
              private Levels _levels;
    

      
            /**
     * Getter for channels
     * @return _channels
     */
    public Channels getChannels() {
        return this._channels;
    }
      
    
      
          /**
     * Getter for eventResponse
     * @return _eventResponse
     */
    public EventResponse getEventResponse() {
        return this._eventResponse;
    }
      
    
              /**
     * Getter for evt
     * @return _evt
     */
    public String getEvt() {
        return this._evt;
    }

  
        /**
     * Getter for id
     * @return _id
     */
    public String getId() {
        return this._id;
    }

  
      
            /**
     * Getter for levels
     * @return _levels
     */
    public Levels getLevels() {
        return this._levels;
    }
      
    
              /**
     * Getter for notes
     * @return _notes
     */
    public String getNotes() {
        return this._notes;
    }

  
     
    /**
     * Setter for channels
     * @param _channels the channels
     */

    public void setChannels(Channels _channels) {
        this._channels = _channels;
    }
      

  
    /**
     * Setter for eventResponse
     * @param _eventResponse the event response
     */

    public void setEventResponse(EventResponse _eventResponse) {
        this._eventResponse = _eventResponse;
    }
      

  
     
  /**
     * Setter for evt
     * @param _evt the evt
     */

    public void setEvt(String _evt) {
        this._evt = _evt;
    }

  
        
    /**
     * Setter for id
     * @param _id the id
     */

    public void setId(String _id) {
        this._id = _id;
    }

  
     
    /**
     * Setter for levels
     * @param _levels the levels
     */

    public void setLevels(Levels _levels) {
        this._levels = _levels;
    }
      

  
     
  /**
     * Setter for notes
     * @param _notes the notes
     */

    public void setNotes(String _notes) {
        this._notes = _notes;
    }

  
    

    /**
     * Deep copy through a scratch DOM. loadXml rebuilds nested EventResponse, Channels and Levels
     * as new objects rather than sharing orig's. Fields this object already holds but orig lacks
     * are kept, since loadXml never clears a field.
     */
    public void loadCopy(Event orig) throws java.io.IOException {
        Document xmlDoc = new Document();
        Element rootElement = xmlDoc.createElement("", "Event");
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
                                    // Only the id attribute is read; other attributes are ignored.
                                    count = domElement.getAttributeCount();
                            for (index = 0; index < count; index++) {
                name = domElement.getAttributeName(index);
                value = domElement.getAttributeValue(index);
                if ((name != null) && (value != null)) {
                                                                                                                                                            if (name.equals("id")) {
                                this.setId(value);                                    }                                }
                            }
                        count = domElement.getChildCount();
                            for (index = 0; index < count; index++) {
                switch (domElement.getType(index)) {
                    // Non-element children, such as whitespace text between elements, fall through
                    // the switch and are skipped.
                    case Node.ELEMENT:
                        Element domChild1 = domElement.getElement(index);

                        if (domChild1 != null) {
                            String name1 = domChild1.getName();
                             // Child names are compared case-sensitively, and an unrecognised name
                             // is ignored.
                             if (name1.equals("Evt")) {

                                                                
                                // Joins all text children of Evt and trims the result: " door" and
                                // "Open " become "doorOpen". An Evt with no text children leaves
                                // evt unchanged rather than setting it to null or empty.
                                int count1 = domChild1.getChildCount();
                                int childIndex = 0;
                                String simpleValue2 = null;

                                for (childIndex = 0; childIndex < count1; childIndex++) {
                                    if (domChild1.isText(childIndex)) {
                                        value = domChild1.getText(childIndex);

                                                                                                                        if (simpleValue2 == null) {
                                            simpleValue2 = "";
                                        }
                                        simpleValue2 = simpleValue2 +
                                            value;
                                    }
                                }
                                if (simpleValue2 != null) {
                                    simpleValue2 = simpleValue2.trim();
                                    this.setEvt(simpleValue2);
                                            } }
                                                            else if (name1.equals("Notes")) {

                                                                
                                // Same gathering and trimming as for Evt, applied to Notes.
                                int count1 = domChild1.getChildCount();
                                int childIndex = 0;
                                String simpleValue2 = null;

                                for (childIndex = 0; childIndex < count1; childIndex++) {
                                    if (domChild1.isText(childIndex)) {
                                        value = domChild1.getText(childIndex);

                                                                                                                        if (simpleValue2 == null) {
                                            simpleValue2 = "";
                                        }
                                        simpleValue2 = simpleValue2 +
                                            value;
                                    }
                                }
                                if (simpleValue2 != null) {
                                    simpleValue2 = simpleValue2.trim();
                                    this.setNotes(simpleValue2);
                                            } }
                                                                                                     else if (name1.equals(
                            "EventResponse")) {
                                // A fresh EventResponse is built for each such element, so a
                                // repeated child replaces the earlier one. The same holds for
                                // Channels and Levels, and for repeated Evt or Notes.
                                EventResponse obj = new EventResponse();

                                obj.loadXml(domChild1);
                                this.setEventResponse(obj);
                                                                                    }
                                                        else if (name1.equals("Channels")) {
                                Channels obj = new Channels();

                                obj.loadXml(domChild1);
                                this.setChannels(obj);
                                
                                                        }
                                                                            else if (name1.equals("Levels")) {
                                Levels obj = new Levels();

                                obj.loadXml(domChild1);
                                this.setLevels(obj);
                                }                                                                              }

                        break;
                }
            }

            
        } catch (Exception e) {
            // Any exception, including one from a nested loadXml, ends the whole load. Fields set
            // before the failure keep their new values.
            e.printStackTrace();

            throw new java.io.IOException("Error loading dom elements!");
        }
    }

    public void saveXml(Element domElement) throws java.io.IOException {
        Element domChild = null;
        int index = 0;

        try {
                                                    // Children are written in a fixed order: Evt, Notes,
                                                    // EventResponse, Channels, Levels. loadXml accepts
                                                    // them in any order.
                                                    if (this.getId() != null) {
                domElement.setAttribute("", "id", this.getId());
            }
                                        
                            if (this.getEvt() != null) {
                domChild = domElement.createElement("", "Evt");

                if (domChild != null) {
                    // domChild.ELEMENT is the static Node.ELEMENT constant, reached through the
                    // instance.
                    domElement.addChild(domChild.ELEMENT, domChild);
                    // Evt text is always added as a plain TEXT node. Constant, by contrast, asks
                    // AmxCDATASectionUtility for the node type.
                    domChild.addChild(Node.TEXT, this.getEvt());
                }
            }
                                        
                            if (this.getNotes() != null) {
                domChild = domElement.createElement("", "Notes");

                if (domChild != null) {
                    domElement.addChild(domChild.ELEMENT, domChild);
                    domChild.addChild(Node.TEXT, this.getNotes());
                }
            }
                                        
                            if (this.getEventResponse() != null) {
                domChild = domElement.createElement("", "EventResponse");
                if (domChild != null) {
                                            
                    // The child is attached first; the nested object's saveXml then writes its
                    // attributes and children into it.
                    domElement.addChild(domChild.ELEMENT, domChild);
                    this.getEventResponse().saveXml(domChild);
                                            
                    } }
                                        
                            if (this.getChannels() != null) {
                domChild = domElement.createElement("", "Channels");
                if (domChild != null) {
                                            
                    domElement.addChild(domChild.ELEMENT, domChild);
                    this.getChannels().saveXml(domChild);
                    } }
                                        
                            if (this.getLevels() != null) {
                domChild = domElement.createElement("", "Levels");
                if (domChild != null) {
                                            
                    domElement.addChild(domChild.ELEMENT, domChild);
                    this.getLevels().saveXml(domChild);
                    } }
                                                } catch (Exception e) {
            // Failures while saving also become an IOException carrying the same message used in
            // loadXml.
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
        
        // The root is named Event, matching the scratch root used by loadCopy.
        Element rootElement = xmlDoc.createElement("", "Event");
        xmlDoc.addChild(Node.ELEMENT, rootElement);
        this.saveXml(rootElement);

        kxs.setOutput(writer);
        kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output",
            true);
        xmlDoc.write(kxs);
    }
}
