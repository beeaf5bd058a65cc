package com.evvato.duet.routers.snapi2.xsd.snapi2;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Element with simple text content and an optional "id" attribute.
 */
public class MessageFormat
 implements java.io.Serializable
{

	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private java.lang.String _content = "";
	private java.lang.String _id;


	//----------------/
	//- Constructors -/
	//----------------/

	public MessageFormat() {
		super();
		// Content starts as "" rather than null, so saveXml always writes a text node unless it is
		// set to null.
		setContent("");
	}


	public MessageFormat(java.lang.String defaultValue) {
		super();
		try {
			// A null defaultValue makes new String throw, and that is rethrown as this
			// RuntimeException.
			setContent(new String(defaultValue));
		} catch (java.lang.Exception ex) {
			throw new RuntimeException("Unable to cast default value for simple content!");
		}
	}



	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Returns the value of field 'content'. The field 'content'
	 * has the following description: The content of the element.
	 * 
	 * @return String
	 * @return the value of field 'content'.
	 */
	public java.lang.String getContent()
	{
		return this._content;
	} //-- java.lang.String getContent() 

	/**
	 * Returns the value of field 'id'.
	 * 
	 * @return String
	 * @return the value of field 'id'.
	 */
	public java.lang.String getId()
	{
		return this._id;
	} //-- java.lang.String getId() 

	/**
	 * Sets the value of field 'content'. The field 'content' has
	 * the following description: The content of the element.
	 * 
	 * @param content the value of field 'content'.
	 */
	public void setContent(java.lang.String content)
	{
		this._content = content;
	} //-- void setContent(java.lang.String) 

	/**
	 * Sets the value of field 'id'.
	 * 
	 * @param id the value of field 'id'.
	 */
	public void setId(java.lang.String id)
	{
		this._id = id;
	} //-- void setId(java.lang.String) 

	/**
	 * Method loadCopy
	 */
	public void loadCopy(MessageFormat orig)
		throws java.io.IOException
	{
		//--@doc To easily copy an XSDClass
		Document xmlDoc = new Document();
		Element rootElement = xmlDoc.createElement("", "MessageFormat");
		xmlDoc.addChild(Node.ELEMENT, rootElement);
		orig.saveXml(rootElement);
		loadXml(rootElement);

	} //-- void loadCopy(MessageFormat)

	/**
	 * Method loadXml
	 * 
	 * @param Element
	 */
	public void loadXml(Element domElement)
		throws java.io.IOException
	{
		java.lang.String temp;
		java.lang.String value = null;
		java.lang.String name = null;
		int nbChildren = 0;
		int i = 0;

		try {
			//-- load field MessageFormat
			nbChildren = domElement.getAttributeCount();
			for (i = 0; i < nbChildren; i++) {
				name = domElement.getAttributeName(i);
				value = domElement.getAttributeValue(i);
				if ((name != null) && (value != null)) {
					if (name.equals("id")) {
						setId(value);
					}
				}
			}

			nbChildren = domElement.getChildCount();
			// Text and CDATA pieces are joined in order; child elements and ignorable whitespace
			// add nothing.
			temp = null;
			for (i = 0; i < nbChildren; i++) {
				switch (domElement.getType(i)) {
					case Node.IGNORABLE_WHITESPACE :
						break;
					case Node.CDSECT :
					case Node.TEXT :
						value = domElement.getText(i);
						if (temp == null) temp = "";
						temp += value;
						break;
					case Node.ELEMENT :
						break;
					default :
						break;
				}  //-- switch(domElement.getType(i)
			}  //-- for (i = 0; i < nbChildren; i++)
			// If there is no text node at all, content keeps its earlier value instead of becoming
			// "".
			if (temp != null) {
				temp = temp.trim();
				setContent(temp);
			}
		} catch (java.lang.Exception ex)  {
			ex.printStackTrace();
			throw new java.io.IOException("Error loading dom elements!");
		}  //-- try/catch
	} //-- void loadXml(Element)

	/**
	 * Method saveXml
	 * 
	 * @param element
	 */
	public void saveXml(Element domElement)
		throws java.io.IOException
	{
		java.lang.String buff = null;

		try {
			// write XML
			if (this.getId() != null) {
				buff = this.getId();
				domElement.setAttribute("", "id", buff);
			}
			if (this.getContent() != null) {
				// The node type comes from AmxCDATASectionUtility, so the content may be written
				// as either a text or a CDATA node; loadXml accepts both.
				domElement.addChild(AmxCDATASectionUtility.getKDomNodeType(this.getContent()), this.getContent());
			}

		} catch (java.lang.Exception ex)  {
			ex.printStackTrace();
			throw new java.io.IOException("Error loading dom elements!");
		}  //-- try/catch
	} //-- void saveXml(Element)

	/**
	 * Method readXml
	 * 
	 * @param Reader
	 */
	public void readXml(java.io.Reader reader)
		throws java.io.IOException,
		org.xmlpull.v1.XmlPullParserException
	{
		KXmlParser kpp = new KXmlParser();
		Document xmlDoc = new Document();
		Element rootElement = null;

		// Parse the XML document
		kpp.setInput(reader);
		xmlDoc.parse(kpp);

		// get a reference root element
		rootElement = xmlDoc.getRootElement();
		// load data into this class
		loadXml(rootElement);

	} //-- void readXml(Reader) 

	/**
	 * Method writeXml
	 * 
	 * @param Writer
	 */
	public void writeXml(java.io.Writer writer)
		throws java.io.IOException
	{
		Document xmlDoc = new Document();
		KXmlSerializer kxs = new KXmlSerializer();
		Element rootElement = xmlDoc.createElement("", "MessageFormat");
		xmlDoc.addChild(Node.ELEMENT, rootElement);
		this.saveXml(rootElement);
		kxs.setOutput(writer);
		kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
		xmlDoc.write(kxs);

	} //-- void writeXml(Writer) 

}
