/*
 * Holds two optional strings, type and description, and maps them to same-named attributes of a
 * Parameter element using kXML's DOM. loadXml sets a field for each recognised attribute, and
 * saveXml writes each field that is not null. readXml, writeXml and loadCopy wrap these two around
 * a parsed, new or temporary Document. Child elements are never read or written.
 */
package com.evvato.duet.componentsdk.xsd.componentsdkevents;

import java.io.Reader;
import java.io.Writer;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;

public class Parameter
    implements java.io.Serializable
{
    /**
     * Null until set; a null field produces no attribute when saving.
     */
    private java.lang.String _description;

    private java.lang.String _type;

    public Parameter()
    {
        super();
    }

    public java.lang.String getDescription()
    {
        return this._description;
    }

    public java.lang.String getType()
    {
        return this._type;
    }

    public void setDescription(java.lang.String description)
    {
        this._description = description;
    }

    public void setType(java.lang.String type)
    {
        this._type = type;
    }

    /**
     * Copies through a temporary element: a field that is null in orig writes no attribute, so
     * this object's value for it is kept rather than cleared.
     */
    public void loadCopy(Parameter orig) throws java.io.IOException {

        Document xmlDoc = new Document();
        Element rootElement = xmlDoc.createElement("", "Parameter" );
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
            // Each attribute is matched by its exact name and unknown names are ignored; a field
            // with no matching attribute keeps its current value.
            for ( index = 0; index < count; index++ )
            {
                name = (String) domElement.getAttributeName( index );
                value = (String) domElement.getAttributeValue( index );

                if (null != name && null != value )
                    {

                    if(name.equals("type")) this.setType(value) ;
                    else if(name.equals("description")) this.setDescription(value) ;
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

        try
        {

            // Null fields are left out, so a null field and a missing attribute mean the same
            // thing when the element is loaded again.
            if (null != this.getType()) 
                {
                domElement.setAttribute( "", "type", this.getType() );
                }
            if (null != this.getDescription()) 
                {
                domElement.setAttribute( "", "description", this.getDescription() );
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
        // The root element's name is not checked; the type and description attributes are read
        // from whatever root was parsed.
        rootElement = xmlDoc.getRootElement();
        loadXml(rootElement);

        return;
    }

    public void writeXml(Writer writer)
        throws java.io.IOException
    {

        Document xmlDoc = new Document();
        KXmlSerializer kxs = new KXmlSerializer();
        Element rootElement = xmlDoc.createElement("", "Parameter");
        xmlDoc.addChild(Element.ELEMENT,rootElement);
    
        saveXml( rootElement);

        kxs.setOutput(writer);
        // Standard XmlPull feature that asks the serializer to indent its output.
        kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        xmlDoc.write(kxs);

        return;
    }

}
