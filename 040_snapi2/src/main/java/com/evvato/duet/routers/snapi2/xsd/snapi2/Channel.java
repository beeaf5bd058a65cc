package com.evvato.duet.routers.snapi2.xsd.snapi2;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;

/**
* The Channel class.
* 
*/
public class Channel implements java.io.Serializable {
    //--------------------------------------------------------------------------
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/
    /**
     * Field _chan
     */
    private int _chan;

    /**
     * keeps track of state for field: _chan
     */
    private boolean _has_chan;

    /**
     * Field _id
     */
    private java.lang.String _id;

    /**
     * Field _type
     */
    private java.lang.String _type;

    /**
     * Field _onAPI
     */
    private java.lang.String _onAPI;

    /**
     * Field _offAPI
     */
    private java.lang.String _offAPI;

    /**
     * Field _notes
     */
    private java.lang.String _notes;

    //----------------/
    //- Constructors -/
    //----------------/

    public Channel() {
        // Starts empty: strings are null and hasChan() is false until setChan is called.
        super();
    } //-- com.evvato.duet.routers.snapi2.xsd.snapi2.Channel()

    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Method deleteChan
     */
    public void deleteChan() {
        // Only clears the flag; getChan still returns the old number, but saveXml skips the Chan
        // element while the flag is false.
        this._has_chan= false;
    } //-- void deleteChan() 

    /**
     * Returns the value of field 'chan'.
     * 
     * @return the value of field 'chan'.
     */
    public int getChan(
    ) {
        return this._chan;
    } //-- int getChan() 

    /**
     * Returns the value of field 'id'.
     * 
     * @return the value of field 'id'.
     */
    public java.lang.String getId(
    ) {
        return this._id;
    } //-- java.lang.String getId() 

    /**
     * Returns the value of field 'notes'.
     * 
     * @return the value of field 'notes'.
     */
    public java.lang.String getNotes(
    ) {
        return this._notes;
    } //-- java.lang.String getNotes() 

    /**
     * Returns the value of field 'offAPI'.
     * 
     * @return the value of field 'offAPI'.
     */
    public java.lang.String getOffAPI(
    ) {
        return this._offAPI;
    } //-- java.lang.String getOffAPI() 

    /**
     * Returns the value of field 'onAPI'.
     * 
     * @return the value of field 'onAPI'.
     */
    public java.lang.String getOnAPI(
    ) {
        return this._onAPI;
    } //-- java.lang.String getOnAPI() 

    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'type'.
     */
    public java.lang.String getType(
    ) {
        return this._type;
    } //-- java.lang.String getType() 

    /**
     * Method hasChan
     */
    public boolean hasChan(
    ) {
        return this._has_chan;
    } //-- boolean hasChan() 

    /**
     * Sets the value of field 'chan'.
     * 
     * @param chan the value of field 'chan'.
     */
    public void setChan(
            int chan) {
        // Any int is accepted, including 0; the flag, not the value, marks presence.
        this._chan = chan;
        this._has_chan = true;
    } //-- void setChan(int) 

    /**
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(
            java.lang.String id) {
        this._id = id;
    } //-- void setId(java.lang.String) 

    /**
     * Sets the value of field 'notes'.
     * 
     * @param notes the value of field 'notes'.
     */
    public void setNotes(
            java.lang.String notes) {
        this._notes = notes;
    } //-- void setNotes(java.lang.String) 

    /**
     * Sets the value of field 'offAPI'.
     * 
     * @param offAPI the value of field 'offAPI'.
     */
    public void setOffAPI(
            java.lang.String offAPI) {
        this._offAPI = offAPI;
    } //-- void setOffAPI(java.lang.String) 

    /**
     * Sets the value of field 'onAPI'.
     * 
     * @param onAPI the value of field 'onAPI'.
     */
    public void setOnAPI(
            java.lang.String onAPI) {
        this._onAPI = onAPI;
    } //-- void setOnAPI(java.lang.String) 

    /**
     * Sets the value of field 'type'.
     * 
     * @param type the value of field 'type'.
     */
    public void setType(
            java.lang.String type) {
        this._type = type;
    } //-- void setType(java.lang.String) 

    //-----------------------------------------------------------------------
    public void loadCopy(Channel vObj) throws java.io.IOException {
        // Copies by serializing vObj into a throwaway element and parsing it back, so only fields
        // saveXml writes survive the copy.
        Document xmlDoc = new Document();
        Element domElement = xmlDoc.createElement("", "Channel");
        xmlDoc.addChild(Element.ELEMENT, domElement);
        vObj.saveXml(domElement);
        // Fields absent from vObj are left unchanged here rather than reset to null.
        loadXml(domElement);
    }
    /**
     * Fills this object from an element; only the id and type attributes and the Chan, OnAPI,
     * OffAPI and Notes children are read, and other names are ignored.
     */
    public void loadXml(Element vElement) throws java.io.IOException {
        String tName = null;
        String tValue = null;
        int tCount = 0;
        Element tChild = null;
    
        int i = 0;
        try {
            // Load the attibutes.
            tCount = vElement.getAttributeCount();
            for (i = 0; i < tCount; i += 1) {
                tName = vElement.getAttributeName(i);
                tValue = vElement.getAttributeValue(i);
                // Attributes with a null name or value are skipped.
                if ((tName != null) && (tValue != null)) {
                    if (tName.equals("id")) {
                        setId(tValue);
                    }
                    else if (tName.equals("type")) {
                        setType(tValue);
                    }
                }
            }
            // Unmarshal this object.
            tCount = vElement.getChildCount();
            for (i = 0; i < tCount; i += 1) {
                switch (vElement.getType(i)) {
                case Element.ELEMENT:
                    tChild = vElement.getElement(i);
                    if (tChild != null) {
                        tName = tChild.getName();
                        // Each text child is parsed on its own, so the last one wins; text that is
                        // not a plain integer (for example " 5" with spaces) throws
                        // NumberFormatException, which becomes an IOException below.
                        if (tName.equals("Chan")) {
                            // unmarshall _chan
                            int vChildCount = tChild.getChildCount();
                            int vChildIndex = 0;
                            //-- get the text value
                            for (vChildIndex = 0; vChildIndex < vChildCount; vChildIndex += 1) {
                                if (tChild.isText(vChildIndex)) {
                                    tValue = tChild.getText(vChildIndex);
                                    setChan(Integer.parseInt(tValue));
                                }
                            }
                        }
                        else if (tName.equals("OnAPI")) {
                            // unmarshall _onAPI
                            int vChildCount = tChild.getChildCount();
                            int vChildIndex = 0;
                            String vStrValue = null;
                            //-- get the text value
                            for (vChildIndex = 0; vChildIndex < vChildCount; vChildIndex += 1) {
                                if (tChild.isText(vChildIndex)) {
                                    tValue = tChild.getText(vChildIndex);
                                    // Concatenates all text children, so text split by comments or
                                    // CDATA is rejoined before trimming.
                                    vStrValue = ((vStrValue == null) ? "" : vStrValue) + tValue;
                                }
                            }
                            // Stays null when the element has no text child, so an empty element
                            // leaves the field unchanged rather than setting "".
                            if (vStrValue != null) {
                                vStrValue = vStrValue.trim();
                                setOnAPI(vStrValue);
                            }
                        }
                        else if (tName.equals("OffAPI")) {
                            // unmarshall _offAPI
                            int vChildCount = tChild.getChildCount();
                            int vChildIndex = 0;
                            String vStrValue = null;
                            //-- get the text value
                            for (vChildIndex = 0; vChildIndex < vChildCount; vChildIndex += 1) {
                                if (tChild.isText(vChildIndex)) {
                                    tValue = tChild.getText(vChildIndex);
                                    vStrValue = ((vStrValue == null) ? "" : vStrValue) + tValue;
                                }
                            }
                            if (vStrValue != null) {
                                vStrValue = vStrValue.trim();
                                setOffAPI(vStrValue);
                            }
                        }
                        else if (tName.equals("Notes")) {
                            // unmarshall _notes
                            int vChildCount = tChild.getChildCount();
                            int vChildIndex = 0;
                            String vStrValue = null;
                            //-- get the text value
                            for (vChildIndex = 0; vChildIndex < vChildCount; vChildIndex += 1) {
                                if (tChild.isText(vChildIndex)) {
                                    tValue = tChild.getText(vChildIndex);
                                    vStrValue = ((vStrValue == null) ? "" : vStrValue) + tValue;
                                }
                            }
                            if (vStrValue != null) {
                                vStrValue = vStrValue.trim();
                                setNotes(vStrValue);
                            }
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        } catch (Exception vEx) {
            vEx.printStackTrace();
            throw new java.io.IOException("Error loading dom elements!");
        }
    }

    /**
     * Writes id and type as attributes and each non-null field as a child element; null strings
     * and an unset Chan produce no output.
     */
    public void saveXml(Element vElement) throws java.io.IOException {
        Element domChild = null;
        int i = 0;
        int tCount = 0; 
    
        try {
            // Save the attirubutes.
            if (getId() != null) {
                vElement.setAttribute("", "id", getId());
            }
            if (getType() != null) {
                vElement.setAttribute("", "type", getType());
            }
            if (hasChan()) {
                domChild = vElement.createElement("", "Chan");
                if (domChild != null) {
                    vElement.addChild(Element.ELEMENT, domChild);
                    // Element is attached before its text is added; the value is written as plain
                    // TEXT, so loadXml's trim means surrounding whitespace does not round-trip.
                    domChild.addChild(Element.TEXT, Integer.toString(getChan()));
                }
            }
            if (getOnAPI() != null) {
                domChild = vElement.createElement("", "OnAPI");
                if (domChild != null) {
                    vElement.addChild(Element.ELEMENT, domChild);
                    domChild.addChild(Element.TEXT, getOnAPI());
                }
            }
            if (getOffAPI() != null) {
                domChild = vElement.createElement("", "OffAPI");
                if (domChild != null) {
                    vElement.addChild(Element.ELEMENT, domChild);
                    domChild.addChild(Element.TEXT, getOffAPI());
                }
            }
            if (getNotes() != null) {
                domChild = vElement.createElement("", "Notes");
                if (domChild != null) {
                    vElement.addChild(Element.ELEMENT, domChild);
                    domChild.addChild(Element.TEXT, getNotes());
                }
            }
        } catch (Exception vEx) {
            vEx.printStackTrace();
            throw new java.io.IOException("Error loading dom elements!");
        }
    }


    /**
     * Method readXml
     *
     * (re)populates object with XML stream.
     *
     * @param vReader A Reader for the XML stream.
     */
    //--------------------------------------------------------------------------
    public void readXml(java.io.Reader vReader) throws java.io.IOException, org.xmlpull.v1.XmlPullParserException {
        KXmlParser vKpp = new KXmlParser();
        Document xmlDoc = new Document();
        Element tElement = null;
        
        //Setup the parser for iterating over XML from the input stream.
        vKpp.setInput(vReader);
        
        //Translate the XML into the kXML2 kDOM object.
        xmlDoc.parse(vKpp);
        
        //Process the top level element of the kDOM.
        tElement = xmlDoc.getRootElement();
        // Only the root element is loaded; its name is not checked.
        loadXml(tElement);
    } //-- void readXml(java.io.Reader) 

    /**
     * Writes XML to specified Writer object.
     *
     * @param vWriter The Writer stream to put the XML text.
     */
    //--------------------------------------------------------------------------
    public void writeXml(java.io.Writer vWriter ) throws java.io.IOException {
    
        Document xmlDoc = new Document();
        KXmlSerializer kxs = new KXmlSerializer();
        Element domElement = xmlDoc.createElement("", "Channel");

        xmlDoc.addChild(Element.ELEMENT, domElement);
        this.saveXml(domElement);
        kxs.setOutput(vWriter);
        // Turns on indented output; the whitespace this adds is removed again by the trim in
        // loadXml.
        kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        xmlDoc.write(kxs);
    } //-- void writeXml(java.io.Writer) 

}
