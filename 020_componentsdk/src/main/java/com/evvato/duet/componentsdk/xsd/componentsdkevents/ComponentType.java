/*
 * Holds an optional id and an ordered list of ComponentEvent objects, and maps them to an XML
 * element with an id attribute and ComponentEvent child elements through kXML's DOM. loadXml reads
 * the attributes first and then the children, creating a ComponentEvent for each matching child
 * and appending it. saveXml writes the id only when it is set and adds one child per non-null
 * event. readXml and writeXml wrap these two around a parsed or newly built Document rooted at
 * ComponentType, and loadCopy chains saveXml into loadXml to duplicate another instance. Loading
 * updates the fields in place and never clears the event list.
 */
package com.evvato.duet.componentsdk.xsd.componentsdkevents;

import java.io.Reader;
import java.io.Writer;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;

public class ComponentType
    implements java.io.Serializable
{
    /**
     * Null until set; while it is null, saveXml writes no id attribute.
     */
    private java.lang.String _id;

    /**
     * Backing list in insertion order; it accepts null entries, which saveXml skips.
     */
    private java.util.List _componentEventList = new java.util.ArrayList();

    public ComponentType()
    {
        super();
    }

    public void addComponentEvent(ComponentEvent vComponentEvent)
        throws java.lang.IndexOutOfBoundsException
    {
        _componentEventList.add(vComponentEvent);
    }

    public void addComponentEvent(int index, ComponentEvent vComponentEvent)
        throws java.lang.IndexOutOfBoundsException
    {
        // ArrayList rejects an index below zero or above the current size; an index equal to the
        // size appends.
        _componentEventList.add(index, vComponentEvent);
    }

    public java.util.Enumeration enumerateComponentEvent()
    {
        return java.util.Collections.enumeration(_componentEventList);
    }

    public ComponentEvent getComponentEvent(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        // Checks the range itself so the message shows the valid span: with two events, index 2
        // reports "not in range [0..1]".
        if ((index < 0) || (index >= _componentEventList.size())) {
            throw new IndexOutOfBoundsException("getComponentEvent: Index value '" + index + "' not in range [0.." + (_componentEventList.size() - 1) + "]");
        }

        return (ComponentEvent) _componentEventList.get(index);
    }

    public ComponentEvent[] getComponentEvent()
    {
        // Passing an empty typed array makes toArray return a new array of exactly the list size,
        // a snapshot separate from the list.
        ComponentEvent[] array = new ComponentEvent[0];
        return (ComponentEvent[]) _componentEventList.toArray(array);
    }

    public int getComponentEventCount()
    {
        return _componentEventList.size();
    }

    public java.lang.String getId()
    {
        return this._id;
    }

    public java.util.Iterator iterateComponentEvent()
    {
        // Returns the live iterator, so its remove() changes this object, and any other change
        // during iteration makes it throw ConcurrentModificationException.
        return _componentEventList.iterator();
    }

    public void removeAllComponentEvent()
    {
        _componentEventList.clear();
    }

    public boolean removeComponentEvent(ComponentEvent vComponentEvent)
    {
        boolean removed = _componentEventList.remove(vComponentEvent);
        return removed;
    }

    public ComponentEvent removeComponentEventAt(int index)
    {
        // There is no range check of its own; ArrayList throws IndexOutOfBoundsException for an
        // index outside 0..size-1.
        java.lang.Object obj = _componentEventList.remove(index);
        return (ComponentEvent) obj;
    }

    public void setComponentEvent(int index, ComponentEvent vComponentEvent)
        throws java.lang.IndexOutOfBoundsException
    {
        if ((index < 0) || (index >= _componentEventList.size())) {
            throw new IndexOutOfBoundsException("setComponentEvent: Index value '" + index + "' not in range [0.." + (_componentEventList.size() - 1) + "]");
        }

        _componentEventList.set(index, vComponentEvent);
    }

    public void setComponentEvent(ComponentEvent[] vComponentEventArray)
    {
        //-- copy array
        _componentEventList.clear();

        // The list is cleared before the array is read, so a null array throws
        // NullPointerException and leaves the list empty.
        for (int i = 0; i < vComponentEventArray.length; i++) {
                _componentEventList.add(vComponentEventArray[i]);
        }
    }

    public void setId(java.lang.String id)
    {
        this._id = id;
    }

    /**
     * Copies through a temporary element. If orig's id is null, no attribute is written and this
     * object's id stays as it was; orig's events are rebuilt as new objects and appended after
     * this object's own events.
     */
    public void loadCopy(ComponentType orig) throws java.io.IOException {

        Document xmlDoc = new Document();
        Element rootElement = xmlDoc.createElement("", "ComponentType" );
        xmlDoc.addChild(Element.ELEMENT,rootElement);
        orig.saveXml(rootElement);
        loadXml(rootElement);
    }

    public void loadXml(Element domElement)
        throws java.io.IOException
    {

        String name = null;
        String value = null;
        int count = 0;
        int index = 0;

        try
        {

            // -- process attributes

            count = domElement. getAttributeCount();
            // Attributes are read before children. Only an attribute named exactly id, with both a
            // non-null name and a non-null value, is used, and all other attributes are ignored.
            // When there is no id attribute, the current id is left unchanged rather than reset to
            // null.
            for ( index = 0; index < count; index++ )
            {
                name = (String) domElement.getAttributeName( index );
                value = (String) domElement.getAttributeValue( index );

                if (null != name && null != value )
                    {
                    if(name.equals("id")) this.setId(value) ;
                    }
            }

            // -- process children

            count = domElement. getChildCount();
            for ( index = 0; index < count; index++ )
            {

                // Only element children are considered; text, comments and other node types go to
                // the default branch.
                switch (domElement.getType( index ))
                {
                    case Element.ELEMENT:
                        {
                            Element domChild = domElement.getElement( index );

                            if (domChild != null)
                            {
                                name = (String) domChild.getName();
                                // The name must match exactly; elements with other names are
                                // skipped without error.
                                if ( name.equals("ComponentEvent") )
                                    {
                                    ComponentEvent obj = new ComponentEvent();
                                    // The event is fully loaded before it is added, so a failure
                                    // in its loadXml keeps the earlier events but not this one.
                                    obj.loadXml( domChild );
                                    this.addComponentEvent( obj );
                                    }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

        }
        catch (Exception e)
        {
            // Any exception, including one from a nested loadXml, is printed to standard error and
            // replaced by an IOException with a fixed message.
            e.printStackTrace();
            throw new java.io.IOException("Error loading dom elements!");
        }

        return;
    }

    public void saveXml(Element domElement)
        throws java.io.IOException
    {

        Element domChild = null;
        int count = 0;
        int index = 0;

        try
        {

            if (null != this.getId()) 
                {
                domElement.setAttribute( "", "id", this.getId() );
                }
            count = getComponentEventCount();
            for ( index = 0; index < count; index++ )
            {
                ComponentEvent obj = (ComponentEvent) this.getComponentEvent( index );
                // Null entries are skipped, so the XML may hold fewer ComponentEvent elements than
                // the count.
                if (null != obj)
                {
                    domChild = domElement.createElement("", "ComponentEvent");
                    if (null != domChild)
                    {
                        // The child is attached before the event fills it, so the output order
                        // matches the list order.
                        domElement.addChild(Element.ELEMENT, domChild);
                        obj.saveXml(domChild);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new java.io.IOException("Error loading dom elements!");
        }

        return;
    }

    public void readXml(Reader reader)
        throws java.io.IOException, org.xmlpull.v1.XmlPullParserException
    {
        KXmlParser kpp = new KXmlParser();
        Document xmlDoc = new Document();
        Element rootElement = null;

        kpp.setInput(reader);
        xmlDoc.parse(kpp);
        // The root element's name is not checked; whatever root is parsed is read for an id and
        // ComponentEvent children.
        rootElement = xmlDoc.getRootElement();
        // loadXml appends, so events already held stay ahead of the parsed ones.
        loadXml(rootElement);

        return;
    }

    public void writeXml(Writer writer)
        throws java.io.IOException
    {

        Document xmlDoc = new Document();
        KXmlSerializer kxs = new KXmlSerializer();
        Element rootElement = xmlDoc.createElement("", "ComponentType");
        xmlDoc.addChild(Element.ELEMENT,rootElement);
    
        saveXml( rootElement);

        kxs.setOutput(writer);
        // Standard XmlPull feature that asks the serializer to indent the nested elements.
        kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        xmlDoc.write(kxs);

        return;
    }

}
