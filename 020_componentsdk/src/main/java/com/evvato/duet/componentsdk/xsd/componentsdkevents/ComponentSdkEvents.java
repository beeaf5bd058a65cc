package com.evvato.duet.componentsdk.xsd.componentsdkevents;

import java.io.Reader;
import java.io.Writer;
import java.util.Calendar;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;

public class ComponentSdkEvents
    implements java.io.Serializable
{
    /**
     * Backing list kept in insertion order; it accepts null entries, which saveXml skips, so nulls
     * do not survive a round trip through XML.
     */
    private java.util.List _componentList = new java.util.ArrayList();

    public ComponentSdkEvents()
    {
        super();
    }

    public void addComponent(Component vComponent)
        throws java.lang.IndexOutOfBoundsException
    {
        _componentList.add(vComponent);
    }

    /**
     * ArrayList rejects an index below zero or above the current size with
     * IndexOutOfBoundsException; an index equal to the size appends.
     */
    public void addComponent(int index, Component vComponent)
        throws java.lang.IndexOutOfBoundsException
    {
        _componentList.add(index, vComponent);
    }

    /**
     * Collections.enumeration wraps an iterator over the live list, so changing the list while
     * enumerating makes the next read throw ConcurrentModificationException.
     */
    public java.util.Enumeration enumerateComponent()
    {
        return java.util.Collections.enumeration(_componentList);
    }

    public Component getComponent(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        // Checks the range itself so the message names the valid span: with three entries, index 5
        // reports "not in range [0..2]", and an empty list reports [0..-1].
        if ((index < 0) || (index >= _componentList.size())) {
            throw new IndexOutOfBoundsException("getComponent: Index value '" + index + "' not in range [0.." + (_componentList.size() - 1) + "]");
        }

        return (Component) _componentList.get(index);
    }

    public Component[] getComponent()
    {
        // Passing an empty typed array makes toArray allocate a new Component array of exactly the
        // list size, so callers get a snapshot they can change without touching the list.
        Component[] array = new Component[0];
        return (Component[]) _componentList.toArray(array);
    }

    public int getComponentCount()
    {
        return _componentList.size();
    }

    public java.util.Iterator iterateComponent()
    {
        // Returns the list's own iterator: its remove() deletes from this object, and any other
        // change made during iteration makes it throw ConcurrentModificationException.
        return _componentList.iterator();
    }

    public void removeAllComponent()
    {
        _componentList.clear();
    }

    public boolean removeComponent(Component vComponent)
    {
        // Removes only the first entry equal to the argument by equals(), and returns false if
        // none matched.
        boolean removed = _componentList.remove(vComponent);
        return removed;
    }

    public Component removeComponentAt(int index)
    {
        // There is no range check of its own here; ArrayList throws IndexOutOfBoundsException for
        // an index outside 0..size-1.
        java.lang.Object obj = _componentList.remove(index);
        return (Component) obj;
    }

    public void setComponent(int index, Component vComponent)
        throws java.lang.IndexOutOfBoundsException
    {
        if ((index < 0) || (index >= _componentList.size())) {
            throw new IndexOutOfBoundsException("setComponent: Index value '" + index + "' not in range [0.." + (_componentList.size() - 1) + "]");
        }

        _componentList.set(index, vComponent);
    }

    public void setComponent(Component[] vComponentArray)
    {
        //-- copy array
        _componentList.clear();

        // The list is cleared before the array is read, so a null array throws
        // NullPointerException and leaves the list empty; entries, nulls included, are added in
        // array order.
        for (int i = 0; i < vComponentArray.length; i++) {
                _componentList.add(vComponentArray[i]);
        }
    }

    /**
     * Copies orig by saving it into a temporary element and loading that element back, so each
     * Component here is newly built from XML rather than shared with orig, and the copies are
     * appended after any entries already held.
     */
    public void loadCopy(ComponentSdkEvents orig) throws java.io.IOException {

        Document xmlDoc = new Document();
        Element rootElement = xmlDoc.createElement("", "ComponentSdkEvents" );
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

            // -- process children

            count = domElement. getChildCount();
            for ( index = 0; index < count; index++ )
            {

                // Only element children are inspected; text, comments and other node types fall to
                // the default branch. For children Component, text, Other, Component, two
                // Components are appended and Other is ignored.
                switch (domElement.getType( index ))
                {
                    case Element.ELEMENT:
                        {
                            Element domChild = domElement.getElement( index );

                            if (domChild != null)
                            {
                                name = (String) domChild.getName();
                                // The name match is exact and ignores namespaces; an element with
                                // any other name is skipped without error.
                                if ( name.equals("Component") )
                                    {
                                    Component obj = new Component();
                                    // Each child is fully loaded before it is added, so a failure
                                    // inside Component.loadXml keeps the earlier children but not
                                    // this one.
                                    obj.loadXml( domChild );
                                    this.addComponent( obj );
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
            // Any exception from the loop, including one from a child's loadXml, is printed to
            // standard error and replaced by an IOException with a fixed message.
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

            count = getComponentCount();
            for ( index = 0; index < count; index++ )
            {
                Component obj = (Component) this.getComponent( index );
                // Null entries are skipped, so the XML can hold fewer Component elements than
                // getComponentCount() reports.
                if (null != obj)
                {
                    domChild = domElement.createElement("", "Component");
                    if (null != domChild)
                    {
                        // The child is attached to the parent before Component.saveXml fills it,
                        // so the output elements follow the list order.
                        domElement.addChild(Element.ELEMENT, domChild);
                        obj.saveXml(domChild);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // As in loadXml, the exception is printed and replaced by an IOException with a fixed
            // message.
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
        // The root element's name is not checked, so any root is accepted and only its Component
        // children are read.
        rootElement = xmlDoc.getRootElement();
        // Because loadXml appends, reading into an instance that already holds components keeps
        // them ahead of the parsed ones.
        loadXml(rootElement);

        return;
    }

    public void writeXml(Writer writer)
        throws java.io.IOException
    {

        Document xmlDoc = new Document();
        KXmlSerializer kxs = new KXmlSerializer();
        Element rootElement = xmlDoc.createElement("", "ComponentSdkEvents");
        // The notice shows a range from the start year to the current calendar year when the
        // current year is later, and the start year alone otherwise.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int copyRightStart = 2012;
        String copyRight1 = "\nCopyright ";
        String copyRight2 = Integer.toString(copyRightStart);
        if ( currentYear > copyRightStart ) 
            {
            copyRight2 = copyRight2 + "-" + Integer.toString(currentYear);
            }

        String xmlComment = copyRight1 + copyRight2 + ", Example Vendor. All rights reserved.\n" +
                            "Intended for use only with Example Vendor design tools and products.\n" +
                            "Warning: This computer program is protected by copyright law and international treaties.\n" +
                            "Unauthorized attempts to reverse engineer the program, or any portion of it, or repurpose\n" +
                            "any content may result in severe civil and criminal penalties, and will be prosecuted\n" +
                            "to the full extent of the law.";

        // The comment is added to the document before the root element, so it is written ahead of
        // the ComponentSdkEvents element.
        xmlDoc.addChild(Element.COMMENT, xmlComment);
        xmlDoc.addChild(Element.ELEMENT,rootElement);
    
        saveXml( rootElement);

        kxs.setOutput(writer);
        // Standard XmlPull feature that asks the serializer to add line breaks and indentation
        // between elements.
        kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        xmlDoc.write(kxs);

        return;
    }

}
