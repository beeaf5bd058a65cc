package com.evvato.duet.routers.snapi2.xsd.snapi2;

import java.util.ArrayList;

import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;

/**
 * Holds a Set: an optional id attribute and an ordered list of string items, each written as an
 * item element.
 */
public class Set implements java.io.Serializable {

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/
    /**
     * Strongly-typed collection.
     */
    private java.util.List _itemList;
    /**
     * Identifier for the element
     */
    private String _id;


      //----------------/
     //- Constructors -/
    //----------------/
    public Set() {
        super();
        _itemList = new ArrayList();
    }

      //-----------/
     //- Methods -/
    //-----------/
    /**
     * 
     * 
     * @param vItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addItem(String vItem)
            throws java.lang.IndexOutOfBoundsException {
        // Null items are accepted here but skipped by saveXml, so they do not survive a round
        // trip.
        _itemList.add(vItem);
    }

    /**
     * 
     * 
     * @param index
     * @param vItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addItem(int index, String vItem)
            throws java.lang.IndexOutOfBoundsException {
        _itemList.add(index, vItem);
    }

    /**
     * Method enumerateItem.
     * 
     * @return an Enumeration over all String elements
     */
    public java.util.Enumeration enumerateItem() {
        return java.util.Collections.enumeration(_itemList);
    }

    /**
     * Returns the value of field 'id'.
     * 
     * @return the value of field 'id'.
     */
    public String getId() {
        return this._id;
    }

    /**
     * Method getItem.
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the String at the given index
     */
    public String getItem(int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _itemList.size()) {
            throw new IndexOutOfBoundsException("getItem: Index value '" + index + "' not in range [0.." + (_itemList.size() - 1) + "]");
        }

        return (String) _itemList.get(index);
    }

    /**
     * Method getItem.Returns the contents of the collection in an Array.  
     * <p>Note:  Just in case the collection contents are changing in another thread, we pass
     * a 0-length Array of the correct type into the API call.  This way we <i>know</i>
     * that the Array returned is of exactly the correct length.
     * 
     * @return this collection as an Array
     */
    public String[] getItem() {
        return (String[]) _itemList.toArray(new String[0]);
    }

    /**
     * Method getItemCount.
     * 
     * @return the size of this collection
     */
    public int getItemCount() {
        return _itemList.size();
    }

    /**
     * Method iterateItem.
     * 
     * @return an Iterator over all String elements
     */
    public java.util.Iterator iterateItem() {
        return _itemList.iterator();
    }

    /**
     * Removes all items.
     */
    public void removeAllItem() {
        _itemList.clear();
    }

    /**
     * 
     * 
     * @param vItem
     * @return true if the object was removed from the collection.
     */
    public boolean removeItem(String vItem) {
        return _itemList.remove(vItem);
    }

    /**
     * 
     * 
     * @param index
     * @return the element removed from the collection
     */
    public String removeItemAt(int index) {
        return (String) _itemList.remove(index);
    }

    /**
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(String id) {
        this._id = id;
    }

    /**
     * 
     * 
     * @param index
     * @param vItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setItem(int index, String vItem)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _itemList.size()) {
            throw new IndexOutOfBoundsException("setItem: Index value '" + index + "' not in range [0.." + (_itemList.size() - 1) + "]");
        }

        _itemList.set(index, vItem);
    }

    /**
     * 
     * 
     * @param vItemArray
     */
    public void setItem(String[] vItemArray) {
        //-- copy array
        _itemList.clear();

        // A null array throws after the list has already been cleared.
        for (int i = 0; i < vItemArray.length; i++) {
            _itemList.add(vItemArray[i]);
        }
    }

    /**
     * Copies orig through a temporary DOM. Items are appended to this object's existing list, and
     * the id is replaced only when orig's id is not null.
     */
    public void loadCopy(Set orig)
            throws java.io.IOException {
        Document xmlDoc = new Document();
        Element rootElement = xmlDoc.createElement("", "Set");
        xmlDoc.addChild(Element.ELEMENT, rootElement);
        orig.saveXml(rootElement);

        loadXml(rootElement);
    } //-- void loadCopy(Set)

    /**
     * Reads the id attribute and one string per item child element, appended in document order.
     * The list is not cleared first.
     */
    public void loadXml(org.kxml2.kdom.Element domElement)
            throws java.io.IOException {
        try {
            String tempName = null;
            String tempString = null;
            int count = 0;
            int index = 0;

            count = domElement.getAttributeCount();
            for (index = 0; index < count; index++) {
                tempName = domElement.getAttributeName(index);
                tempString = domElement.getAttributeValue(index);

                if ((tempName != null) && (tempString != null)) {
                    if (tempName.equals("id")) {
                        setId(tempString);
                    }
                }
            }


            String childString = null;
            org.kxml2.kdom.Element childElement = null;
            count = domElement.getChildCount();
            for (index = 0; index < count; index++) {
                int childType = domElement.getType(index);
                switch (childType) {
                    case org.kxml2.kdom.Node.ELEMENT:
                        childElement = domElement.getElement(index);
                        if (childElement != null) {
                            tempName = childElement.getName();
                            if (tempName.equals("item")) {
                                int childCount = childElement.getChildCount();
                                int childIndex = 0;
                                // only the first text node of an item is used
                                for (childIndex = 0; childIndex < childCount; childIndex++) {
                                    boolean isText = childElement.isText(childIndex);
                                    if (isText) {
                                        // The text is stored untrimmed, unlike Pattern and Range.
                                        // An item with no text child adds nothing, so an empty
                                        // item element does not produce an entry.
                                        childString = childElement.getText(childIndex);
                                        addItem(childString);
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            throw new java.io.IOException("Error loading dom elements!");
        }

    } //-- void loadXml(org.kxml2.kdom.Element)


    public void saveXml(org.kxml2.kdom.Element domElement)
            throws java.io.IOException {
        Element domChild = null;
        int count = 0;
        int index = 0;
        try {
            String string = null;
            if (getId() != null) {
                string = getId();
                domElement.setAttribute("", "id", string);
            }


            // Items are written untrimmed, one item element each. An empty-string item produces an
            // empty element, which loadXml then skips, so it is lost on reload.
            count = getItemCount();
            for (index = 0; index < count; index++) {
                String item = getItem(index);
                if (item != null) {
                    string = null;
                    domChild = domElement.createElement("", "item");
                    if (domChild != null) {
                        domElement.addChild(Element.ELEMENT, domChild);
                        string = item;
                        domChild.addChild(Element.TEXT, string);
                    }
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            throw new java.io.IOException("Error loading dom elements!");
        }


    }  //-- void saveXml(org.kxml2.kdom.Element)


    /**
     * Parses the reader and loads from the root element, without checking that the root is named
     * Set.
     */
    public void readXml(java.io.Reader reader)
            throws java.io.IOException, org.xmlpull.v1.XmlPullParserException {
        org.kxml2.io.KXmlParser kpp = new org.kxml2.io.KXmlParser();
        Document xmlDoc = new Document();
        org.kxml2.kdom.Element rootElement = null;

        kpp.setInput(reader);
        xmlDoc.parse(kpp);
        rootElement = xmlDoc.getRootElement();

        loadXml(rootElement);

    } //-- void readXml(java.io.Reader)


    public void writeXml(java.io.Writer writer)
            throws java.io.IOException {
        Document xmlDoc = new Document();
        org.kxml2.io.KXmlSerializer kxs = new org.kxml2.io.KXmlSerializer();
        Element rootElement = xmlDoc.createElement("", "Set");
        xmlDoc.addChild(Element.ELEMENT, rootElement);
        saveXml(rootElement);

        kxs.setOutput(writer);
        // Setting the output format to pretty print
        kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        xmlDoc.write(kxs);

    }  //-- void writeXml(java.io.Writer)
}
