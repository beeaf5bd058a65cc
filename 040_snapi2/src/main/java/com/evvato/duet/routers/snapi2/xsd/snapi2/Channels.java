package com.evvato.duet.routers.snapi2.xsd.snapi2;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;

/**
* The Channels class.
* 
*/
public class Channels implements java.io.Serializable {
    //--------------------------------------------------------------------------
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

	/**
     * Field _evtChanList
     */
    private java.util.List _evtChanList;

    //----------------/
    //- Constructors -/
    //----------------/

    public Channels() {
        // List starts empty and is never null after construction.
        super();
        this._evtChanList = new java.util.ArrayList();
    } //-- com.evvato.duet.routers.snapi2.xsd.snapi2.Channels()

    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Method addEvtChan
     * 
     * 
     * 
     * @param vEvtChan
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addEvtChan(
            EvtChan vEvtChan)
    throws java.lang.IndexOutOfBoundsException {
        // Appends at the end; null and duplicate entries are accepted.
        _evtChanList.add(vEvtChan);
    } //-- void addEvtChan(com.evvato.duet.routers.snapi2.xsd.snapi2.EvtChan) 

    /**
     * Method addEvtChan
     * 
     * 
     * 
     * @param index
     * @param vEvtChan
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addEvtChan(
            int index,
            EvtChan vEvtChan)
    throws java.lang.IndexOutOfBoundsException {
        // Index may equal the current size, which appends; outside 0..size the list throws.
        _evtChanList.add(index, vEvtChan);
    } //-- void addEvtChan(int, com.evvato.duet.routers.snapi2.xsd.snapi2.EvtChan) 

    /**
     * Method enumerateEvtChan
     * 
     * @return an Enumeration over all
     * com.evvato.duet.routers.snapi2.xsd.snapi2.EvtChan elements
     */
    public java.util.Enumeration enumerateEvtChan(
    ) {
        return java.util.Collections.enumeration(_evtChanList);
    } //-- java.util.Enumeration enumerateEvtChan() 

    /**
     * Method getEvtChan
     * 
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return EvtChan
     */
    public EvtChan getEvtChan(
            int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _evtChanList.size())) {
            // For an empty list the message shows range [0..-1].
            throw new IndexOutOfBoundsException("getEvtChan: Index value '" +index+ "' not in range [0.." + (_evtChanList.size() - 1) + "]");
        }

        return (EvtChan) _evtChanList.get(index);
    } //-- com.evvato.duet.routers.snapi2.xsd.snapi2.EvtChan getEvtChan(int) 

    /**
     * Method getEvtChan
     * 
     * 
     * 
     * @return EvtChan
     */
    public EvtChan[] getEvtChan(
    ) {
        // Zero-length array lets toArray allocate a correctly typed array of the right size.
        return (EvtChan[]) this._evtChanList.toArray(new EvtChan[0]);
    } //-- com.evvato.duet.routers.snapi2.xsd.snapi2.EvtChan[] getEvtChan() 

    /**
     * Method getEvtChanCount
     * 
     * @return the size of this collection
     */
    public int getEvtChanCount(
    ) {
        return this._evtChanList.size();
    } //-- int getEvtChanCount() 

    /**
     * Method iterateEvtChan
     * 
     * @return an Iterator over all
     * com.evvato.duet.routers.snapi2.xsd.snapi2.EvtChan elements
     */
    public java.util.Iterator iterateEvtChan(
    ) {
        return _evtChanList.iterator();
    } //-- java.util.Iterator iterateEvtChan() 

    /**
     * Method removeAllEvtChan
     * 
     */
    public void removeAllEvtChan(
    ) {
        _evtChanList.clear();
    } //-- void removeAllEvtChan() 

    /**
     * Method removeEvtChan
     * 
     * 
     * 
     * @param vEvtChan
     * @return true if the object was removed from the collection.
     */
    public boolean removeEvtChan(
            EvtChan vEvtChan) {
        // Uses equals, which EvtChan is not shown to override, so removal is by identity unless it
        // does.
        return _evtChanList.remove(vEvtChan);
    } //-- boolean removeEvtChan(com.evvato.duet.routers.snapi2.xsd.snapi2.EvtChan) 

    /**
     * Method removeEvtChanAt
     * 
     * 
     * 
     * @param index
     * @return the element removed from the collection
     */
    public EvtChan removeEvtChanAt(
            int index) {
        // No explicit bounds check here; the list itself throws for a bad index.
        return (EvtChan) _evtChanList.remove(index);
    } //-- com.evvato.duet.routers.snapi2.xsd.snapi2.EvtChan removeEvtChanAt(int) 

    /**
     * Method setEvtChan
     * 
     * 
     * 
     * @param index
     * @param vEvtChan
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setEvtChan(
            int index,
            EvtChan vEvtChan)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _evtChanList.size())) {
            throw new IndexOutOfBoundsException("setEvtChan: Index value '" +index+ "' not in range [0.." + (_evtChanList.size() - 1) + "]");
        }

        _evtChanList.set(index, vEvtChan);
    } //-- void setEvtChan(int, com.evvato.duet.routers.snapi2.xsd.snapi2.EvtChan) 

    /**
     * Method setEvtChan
     * 
     * 
     * 
     * @param vEvtChanArray
     */
    public void setEvtChan(
            EvtChan[] vEvtChanArray) {
        //-- copy array
        _evtChanList.clear();

        for (int i = 0; i < vEvtChanArray.length; i++) {
                _evtChanList.add(vEvtChanArray[i]);
        }
    } //-- void setEvtChan(com.evvato.duet.routers.snapi2.xsd.snapi2.EvtChan[]) 

    //-----------------------------------------------------------------------
    public void loadCopy(Channels vObj) throws java.io.IOException {
        Document xmlDoc = new Document();
        Element domElement = xmlDoc.createElement("", "Channels");
        xmlDoc.addChild(Element.ELEMENT, domElement);
        vObj.saveXml(domElement);
        // Entries are appended to the existing list, so loading a copy into a non-empty object
        // duplicates entries.
        loadXml(domElement);
    }
    public void loadXml(Element vElement) throws java.io.IOException {
        String tName = null;
        String tValue = null;
        int tCount = 0;
        Element tChild = null;
    
        int i = 0;
        try {
            // Unmarshal this object.
            tCount = vElement.getChildCount();
            for (i = 0; i < tCount; i += 1) {
                switch (vElement.getType(i)) {
                case Element.ELEMENT:
                    tChild = vElement.getElement(i);
                    if (tChild != null) {
                        tName = tChild.getName();
                        // Each EvtChan child becomes a new EvtChan appended in document order;
                        // other element names are ignored.
                        if (tName.equals("EvtChan")) {
                            // unmarshall _evtChanList
                            EvtChan vObj = new EvtChan();
                            vObj.loadXml(tChild);
                            addEvtChan(vObj);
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

    public void saveXml(Element vElement) throws java.io.IOException {
        Element domChild = null;
        int i = 0;
        int tCount = 0; 
    
        try {
            // Save the child elements.
            EvtChan vObj;
            tCount = getEvtChanCount();
            for (i = 0; i < tCount; i+=1) {
                vObj = getEvtChan(i);
                // Null entries in the list are skipped, so they are lost on a save and reload.
                if (vObj != null) {
                    domChild = vElement.createElement("", "EvtChan");
                    if (domChild != null) {
                        vElement.addChild(Element.ELEMENT, domChild);
                        vObj.saveXml(domChild);
                    }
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
        // Loading appends to the current list; call removeAllEvtChan first to replace its
        // contents.
        loadXml(tElement);
    } //-- void readXml(java.io.Reader) 

    /**
     * Writes XML to specified Writer object.
     *
     * @param out The Writer stream to put the XML text.
     */
    //--------------------------------------------------------------------------
    public void writeXml(java.io.Writer out ) throws java.io.IOException {
    
        Document xmlDoc = new Document();
        KXmlSerializer kxs = new KXmlSerializer();
        Element domElement = xmlDoc.createElement("", "Channels");
        xmlDoc.addChild(Element.ELEMENT, domElement);
        this.saveXml(domElement);
        kxs.setOutput(out);
        kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        xmlDoc.write(kxs);
    } //-- void writeXml(java.io.Writer) 

}
