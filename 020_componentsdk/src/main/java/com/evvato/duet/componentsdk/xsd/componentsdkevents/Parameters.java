/*
 * Holds an ordered list of Parameter objects and maps it to an XML element with one Parameter
 * child per entry, using kXML's DOM. readXml parses a Reader and passes the root element to
 * loadXml, which builds a Parameter from each Parameter child and appends it. writeXml creates a
 * Document rooted at Parameters, lets saveXml add the children and serializes the result with
 * indentation. loadCopy runs saveXml and loadXml on a temporary tree to duplicate another
 * instance. The list is the only state, and loading appends to it without clearing it first.
 */
package com.evvato.duet.componentsdk.xsd.componentsdkevents;

import java.io.Reader;
import java.io.Writer;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;

public class Parameters
    implements java.io.Serializable
{
    /**
     * Backing list in insertion order; it accepts null entries, which saveXml drops.
     */
    private java.util.List _parameterList = new java.util.ArrayList();

    public Parameters()
    {
        super();
    }

    public void addParameter(Parameter vParameter)
        throws java.lang.IndexOutOfBoundsException
    {
        _parameterList.add(vParameter);
    }

    public void addParameter(int index, Parameter vParameter)
        throws java.lang.IndexOutOfBoundsException
    {
        // ArrayList rejects an index below zero or above the size; an index equal to the size
        // appends.
        _parameterList.add(index, vParameter);
    }

    public java.util.Enumeration enumerateParameter()
    {
        // The enumeration walks the live list, and a change made while enumerating makes the next
        // read throw ConcurrentModificationException.
        return java.util.Collections.enumeration(_parameterList);
    }

    public Parameter getParameter(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        // Checks the range itself so the message shows the valid span: with one parameter, index
        // -1 reports "not in range [0..0]".
        if ((index < 0) || (index >= _parameterList.size())) {
            throw new IndexOutOfBoundsException("getParameter: Index value '" + index + "' not in range [0.." + (_parameterList.size() - 1) + "]");
        }

        return (Parameter) _parameterList.get(index);
    }

    public Parameter[] getParameter()
    {
        // The empty typed array makes toArray return a new array of the exact size, a snapshot
        // separate from the list.
        Parameter[] array = new Parameter[0];
        return (Parameter[]) _parameterList.toArray(array);
    }

    public int getParameterCount()
    {
        return _parameterList.size();
    }

    public java.util.Iterator iterateParameter()
    {
        return _parameterList.iterator();
    }

    public void removeAllParameter()
    {
        _parameterList.clear();
    }

    public boolean removeParameter(Parameter vParameter)
    {
        // Parameter does not override equals, so only the very same instance is matched and
        // removed; the call returns false otherwise.
        boolean removed = _parameterList.remove(vParameter);
        return removed;
    }

    public Parameter removeParameterAt(int index)
    {
        // There is no range check of its own; ArrayList throws IndexOutOfBoundsException for an
        // index outside 0..size-1.
        java.lang.Object obj = _parameterList.remove(index);
        return (Parameter) obj;
    }

    public void setParameter(int index, Parameter vParameter)
        throws java.lang.IndexOutOfBoundsException
    {
        if ((index < 0) || (index >= _parameterList.size())) {
            throw new IndexOutOfBoundsException("setParameter: Index value '" + index + "' not in range [0.." + (_parameterList.size() - 1) + "]");
        }

        _parameterList.set(index, vParameter);
    }

    public void setParameter(Parameter[] vParameterArray)
    {
        //-- copy array
        _parameterList.clear();

        // The list is cleared before the array is read, so a null array throws
        // NullPointerException and leaves the list empty.
        for (int i = 0; i < vParameterArray.length; i++) {
                _parameterList.add(vParameterArray[i]);
        }
    }

    /**
     * The copy goes through XML, so each Parameter here is a new object built from orig's
     * attributes, appended after the existing entries.
     */
    public void loadCopy(Parameters orig) throws java.io.IOException {

        Document xmlDoc = new Document();
        Element rootElement = xmlDoc.createElement("", "Parameters" );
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

                // Only element children are inspected; text, comments and other node types are
                // skipped by the default branch.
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
                                if ( name.equals("Parameter") )
                                    {
                                    Parameter obj = new Parameter();
                                    // The Parameter is filled before it is added, so a failure
                                    // keeps the earlier entries but not this one.
                                    obj.loadXml( domChild );
                                    this.addParameter( obj );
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
            // Any exception is printed to standard error and replaced by an IOException with a
            // fixed message.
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

            count = getParameterCount();
            for ( index = 0; index < count; index++ )
            {
                Parameter obj = (Parameter) this.getParameter( index );
                // Null entries are skipped, so the output can hold fewer Parameter elements than
                // getParameterCount() reports.
                if (null != obj)
                {
                    domChild = domElement.createElement("", "Parameter");
                    if (null != domChild)
                    {
                        // The child is attached before it is filled, so the output elements follow
                        // the list order.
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
        // The root element's name is not checked; the Parameter children of whatever root was
        // parsed are read.
        rootElement = xmlDoc.getRootElement();
        // Because loadXml appends, parameters already held stay ahead of the parsed ones.
        loadXml(rootElement);

        return;
    }

    public void writeXml(Writer writer)
        throws java.io.IOException
    {

        Document xmlDoc = new Document();
        KXmlSerializer kxs = new KXmlSerializer();
        Element rootElement = xmlDoc.createElement("", "Parameters");
        xmlDoc.addChild(Element.ELEMENT,rootElement);
    
        saveXml( rootElement);

        kxs.setOutput(writer);
        // Standard XmlPull feature that asks the serializer to indent the nested Parameter
        // elements.
        kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        xmlDoc.write(kxs);

        return;
    }

}
