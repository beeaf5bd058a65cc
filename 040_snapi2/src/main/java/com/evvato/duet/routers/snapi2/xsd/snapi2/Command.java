package com.evvato.duet.routers.snapi2.xsd.snapi2;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;

/**
* The Command class.
* 
*/
public class Command implements java.io.Serializable {
    //--------------------------------------------------------------------------
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/
    /**
     * Field _cmd
     */
    private java.lang.String _cmd;

    /**
     * Field _id
     */
    private java.lang.String _id;

    /**
     * Field _API
     */
    private java.lang.String _API;

    /**
     * Field _notes
     */
    private java.lang.String _notes;

    /**
     * Field _cmdResponse
     */
    private java.lang.String _cmdResponse;

    //----------------/
    //- Constructors -/
    //----------------/

    public Command() {
        // Starts empty: every field is null until set or loaded.
        super();
    } //-- com.evvato.duet.routers.snapi2.xsd.snapi2.Command()

    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'API'.
     * 
     * @return the value of field 'API'.
     */
    public java.lang.String getAPI(
    ) {
        return this._API;
    } //-- java.lang.String getAPI() 

    /**
     * Returns the value of field 'cmd'.
     * 
     * @return the value of field 'cmd'.
     */
    public java.lang.String getCmd(
    ) {
        return this._cmd;
    } //-- java.lang.String getCmd() 

    /**
     * Returns the value of field 'cmdResponse'.
     * 
     * @return the value of field 'cmdResponse'.
     */
    public java.lang.String getCmdResponse(
    ) {
        return this._cmdResponse;
    } //-- java.lang.String getCmdResponse() 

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
     * Sets the value of field 'API'.
     * 
     * @param API the value of field 'API'.
     */
    public void setAPI(
            java.lang.String API) {
        this._API = API;
    } //-- void setAPI(java.lang.String) 

    /**
     * Sets the value of field 'cmd'.
     * 
     * @param cmd the value of field 'cmd'.
     */
    public void setCmd(
            java.lang.String cmd) {
        this._cmd = cmd;
    } //-- void setCmd(java.lang.String) 

    /**
     * Sets the value of field 'cmdResponse'.
     * 
     * @param cmdResponse the value of field 'cmdResponse'.
     */
    public void setCmdResponse(
            java.lang.String cmdResponse) {
        this._cmdResponse = cmdResponse;
    } //-- void setCmdResponse(java.lang.String) 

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

    //-----------------------------------------------------------------------
    public void loadCopy(Command vObj) throws java.io.IOException {
        Document xmlDoc = new Document();
        Element domElement = xmlDoc.createElement("", "Command");
        xmlDoc.addChild(Element.ELEMENT, domElement);
        vObj.saveXml(domElement);
        loadXml(domElement);
    }
    /**
     * Reads the id attribute and the Cmd, API, Notes and CmdResponse children; other attributes
     * and elements are ignored.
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
                if ((tName != null) && (tValue != null)) {
                    if (tName.equals("id")) {
                        setId(tValue);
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
                        // Repeated Cmd elements overwrite each other, so the last one in document
                        // order is kept.
                        if (tName.equals("Cmd")) {
                            // unmarshall _cmd
                            int vChildCount = tChild.getChildCount();
                            int vChildIndex = 0;
                            String vStrValue = null;
                            //-- get the text value
                            for (vChildIndex = 0; vChildIndex < vChildCount; vChildIndex += 1) {
                                if (tChild.isText(vChildIndex)) {
                                    tValue = tChild.getText(vChildIndex);
                                    // All text children are joined before trimming, so text split
                                    // across nodes is read as one value.
                                    vStrValue = ((vStrValue == null) ? "" : vStrValue) + tValue;
                                }
                            }
                            // An element with no text child leaves the field unchanged; one with
                            // only whitespace sets it to "".
                            if (vStrValue != null) {
                                vStrValue = vStrValue.trim();
                                setCmd(vStrValue);
                            }
                        }
                        else if (tName.equals("API")) {
                            // unmarshall _API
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
                                setAPI(vStrValue);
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
                        else if (tName.equals("CmdResponse")) {
                            // unmarshall _cmdResponse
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
                                setCmdResponse(vStrValue);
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
     * Children are written in the order Cmd, API, Notes, CmdResponse; null fields are omitted.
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
            // Save the child elements.
            if (getCmd() != null) {
                domChild = vElement.createElement("", "Cmd");
                if (domChild != null) {
                    vElement.addChild(Element.ELEMENT, domChild);
                    // Written as plain TEXT; leading or trailing whitespace is removed when read
                    // back by loadXml.
                    domChild.addChild(Element.TEXT, getCmd());
                }
            }
            if (getAPI() != null) {
                domChild = vElement.createElement("", "API");
                if (domChild != null) {
                    vElement.addChild(Element.ELEMENT, domChild);
                    domChild.addChild(Element.TEXT, getAPI());
                }
            }
            if (getNotes() != null) {
                domChild = vElement.createElement("", "Notes");
                if (domChild != null) {
                    vElement.addChild(Element.ELEMENT, domChild);
                    domChild.addChild(Element.TEXT, getNotes());
                }
            }
            if (getCmdResponse() != null) {
                domChild = vElement.createElement("", "CmdResponse");
                if (domChild != null) {
                    vElement.addChild(Element.ELEMENT, domChild);
                    domChild.addChild(Element.TEXT, getCmdResponse());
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
        // The root element is loaded whatever its name.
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
        Element domElement = xmlDoc.createElement("", "Command");

        xmlDoc.addChild(Element.ELEMENT, domElement);
        this.saveXml(domElement);
        kxs.setOutput(vWriter);
        // Indented output adds whitespace around values, which loadXml trims away.
        kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        xmlDoc.write(kxs);
    } //-- void writeXml(java.io.Writer) 

}
