package com.evvato.duet.routers.snapi2.xsd.snapi2;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Holds two attributes only, "type" and "description"; child nodes are never read or written.
 */
public class Parameter
 implements java.io.Serializable
{

	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private java.lang.String _type;
	private java.lang.String _description;


	//----------------/
	//- Constructors -/
	//----------------/

	public Parameter() {
		super();
	}


	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Returns the value of field 'description'.
	 * 
	 * @return String
	 * @return the value of field 'description'.
	 */
	public java.lang.String getDescription()
	{
		return this._description;
	} //-- java.lang.String getDescription() 

	/**
	 * Returns the value of field 'type'.
	 * 
	 * @return String
	 * @return the value of field 'type'.
	 */
	public java.lang.String getType()
	{
		return this._type;
	} //-- java.lang.String getType() 

	/**
	 * Sets the value of field 'description'.
	 * 
	 * @param description the value of field 'description'.
	 */
	public void setDescription(java.lang.String description)
	{
		this._description = description;
	} //-- void setDescription(java.lang.String) 

	/**
	 * Sets the value of field 'type'.
	 * 
	 * @param type the value of field 'type'.
	 */
	public void setType(java.lang.String type)
	{
		this._type = type;
	} //-- void setType(java.lang.String) 

	/**
	 * Method loadCopy
	 */
	public void loadCopy(Parameter orig)
		throws java.io.IOException
	{
		//--@doc To easily copy an XSDClass
		Document xmlDoc = new Document();
		Element rootElement = xmlDoc.createElement("", "Parameter");
		xmlDoc.addChild(Node.ELEMENT, rootElement);
		orig.saveXml(rootElement);
		loadXml(rootElement);

	} //-- void loadCopy(Parameter)

	/**
	 * Method loadXml
	 * 
	 * @param Element
	 */
	public void loadXml(Element domElement)
		throws java.io.IOException
	{
		java.lang.String value = null;
		java.lang.String name = null;
		int nbChildren = 0;
		int i = 0;

		try {
			//-- load field Parameter
			nbChildren = domElement.getAttributeCount();
			for (i = 0; i < nbChildren; i++) {
				name = domElement.getAttributeName(i);
				value = domElement.getAttributeValue(i);
				if ((name != null) && (value != null)) {
					// Unknown attributes are ignored; if a name repeats, the last value wins.
					if (name.equals("type")) {
						setType(value);
					}
					else if (name.equals("description")) {
						setDescription(value);
					}
				}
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
			if (this.getType() != null) {
				buff = this.getType();
				domElement.setAttribute("", "type", buff);
			}
			if (this.getDescription() != null) {
				buff = this.getDescription();
				domElement.setAttribute("", "description", buff);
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
		Element rootElement = xmlDoc.createElement("", "Parameter");
		xmlDoc.addChild(Node.ELEMENT, rootElement);
		this.saveXml(rootElement);
		kxs.setOutput(writer);
		kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
		xmlDoc.write(kxs);

	} //-- void writeXml(Writer) 

}
