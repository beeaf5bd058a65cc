package com.evvato.duet.routers.snapi2.xsd.snapi2;

import java.util.ArrayList;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * List wrapper for "Parameter" child elements, in document order.
 */
public class Parameters
 implements java.io.Serializable
{

	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	/**
	 * Field _parameterList
	 */
	private java.util.List _parameterList;

	//----------------/
	//- Constructors -/
	//----------------/

	public Parameters() {
		super();
		// The list is never replaced, so it is never null, though it may hold null entries.
		this._parameterList = new ArrayList();
	}


	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Method addParameter
	 * 
	 * @param vParameter
	 */
	public void addParameter(com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter vParameter)
		throws java.lang.IndexOutOfBoundsException
	{
		_parameterList.add(vParameter);
	} //-- void addParameter(com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter) 

	/**
	 * Method addParameter
	 * 
	 * @param index
	 * @param vParameter
	 */
	public void addParameter(int index, com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter vParameter)
		throws java.lang.IndexOutOfBoundsException
	{
		// index may be 0..size inclusive; other values throw from ArrayList.
		_parameterList.add(index, vParameter);
	} //-- void addParameter(int, com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter) 

	/**
	 * Method enumerateParameter
	 */
	public java.util.Enumeration enumerateParameter()
	{
		return java.util.Collections.enumeration(_parameterList);
	} //-- java.util.Enumeration enumerateParameter() 

	/**
	 * Method getParameter
	 * 
	 * @param index
	 */
	public com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter getParameter(int index)
		throws java.lang.IndexOutOfBoundsException
	{
		//-- check bounds for index
		if ((index < 0) || (index >= _parameterList.size())) {
			// On an empty list the message reads "[0..-1]".
			throw new IndexOutOfBoundsException("getParameter: Index value '" + index + "' not in range [0.." + (_parameterList.size() - 1) + "]");
		}

		return (com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter) _parameterList.get(index);
	} //-- com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter getParameter(int) 

	/**
	 * Method getParameter
	 */
	public com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter[] getParameter()
	{
		int size = _parameterList.size();
		com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter[] mArray = new com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter[size];
		for (int index = 0; index < size; index++) {
			// A new array is built on each call, but its elements are the same Parameter objects
			// as in the list.
			mArray[index] = (com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter) _parameterList.get(index);
		}
		return mArray;
	} //-- com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter[] getParameter() 

	/**
	 * Method getParameterCount
	 */
	public int getParameterCount()
	{
		return _parameterList.size();
	} //-- int getParameterCount() 

	/**
	 * Method iterateParameter
	 */
	public java.util.Iterator iterateParameter()
	{
		return _parameterList.iterator();
	} //-- java.util.Iterator iterateParameter() 

	/**
	 * Method removeAllParameter
	 */
	public void removeAllParameter()
	{
		_parameterList.clear();
	} //-- void removeAllParameter() 

	/**
	 * Method removeParameter
	 * 
	 * @param vParameter
	 */
	public boolean removeParameter(com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter vParameter)
	{
		// Removes only the first entry equal to the argument; Parameter does not override equals,
		// so that means the same instance.
		return _parameterList.remove(vParameter);
	} //-- boolean removeParameter(com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter) 

	/**
	 * Method removeParameterAt
	 * 
	 * @param index
	 */
	public com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter removeParameterAt(int index)
	{
		// No explicit range check; ArrayList throws for a bad index.
		return (com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter) _parameterList.remove(index);
	} //-- com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter removeParameterAt(int) 

	/**
	 * Method setParameter
	 * 
	 * @param index
	 * @param vParameter
	 */
	public void setParameter(int index, com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter vParameter)
		throws java.lang.IndexOutOfBoundsException
	{
		//-- check bounds for index
		if ((index < 0) || (index >= _parameterList.size())) {
			throw new IndexOutOfBoundsException("setParameter: Index value '" + index + "' not in range [0.." + (_parameterList.size() - 1) + "]");
		}

		_parameterList.set(index, vParameter);
	} //-- void setParameter(int, com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter) 

	/**
	 * Method setParameter
	 * 
	 * @param vParameterArray
	 */
	public void setParameter(com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter[] vParameterArray)
	{
		//-- copy array
		_parameterList.clear();

		// A null array throws NullPointerException after the clear, leaving the list empty.
		for (int i = 0; i < vParameterArray.length; i++) {
			_parameterList.add(vParameterArray[i]);
		}
	} //-- void setParameter(com.evvato.duet.routers.snapi2.xsd.snapi2.Parameter[]) 

	/**
	 * Method loadCopy
	 */
	public void loadCopy(Parameters orig)
		throws java.io.IOException
	{
		//--@doc To easily copy an XSDClass
		Document xmlDoc = new Document();
		Element rootElement = xmlDoc.createElement("", "Parameters");
		xmlDoc.addChild(Node.ELEMENT, rootElement);
		orig.saveXml(rootElement);
		// Copied entries are appended to any this object already holds; loadXml never clears the
		// list.
		loadXml(rootElement);

	} //-- void loadCopy(Parameters)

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
			//-- load field Parameters
			nbChildren = domElement.getChildCount();
			for (i = 0; i < nbChildren; i++) {
				switch (domElement.getType(i)) {
					case Node.ELEMENT :
						Element domChild = domElement.getElement(i);
						if (domChild != null) {
							name = domChild.getName();
							// Only children named exactly "Parameter" are loaded; all other nodes
							// are skipped.
							if (name.equals("Parameter")) //- wrapped start -//
							{
								Parameter obj = new Parameter();
								obj.loadXml(domChild);
								addParameter(obj);
							}  //- Parameter
						}  //-- if (domChild != null)
						break;
					default :
						break;
				}  //-- switch(domElement.getType(i)
			}  //-- for (i = 0; i < nbChildren; i++)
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
		Element domChild = null;
		int i = 0;

		try {
			// write XML
			int size = getParameterCount();
			for (i = 0; i < size; i++) {
				Parameter obj = getParameter(i);
				// Null entries are skipped, so they do not survive a save and reload, and later
				// positions shift.
				if (obj != null) {
					domChild = domElement.createElement("", "Parameter");
					if (domChild != null) {
						domElement.addChild(Node.ELEMENT, domChild);
						obj.saveXml(domChild);
					}
				}
			}  //-- loop for enumerateParameter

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
		Element rootElement = xmlDoc.createElement("", "Parameters");
		xmlDoc.addChild(Node.ELEMENT, rootElement);
		this.saveXml(rootElement);
		kxs.setOutput(writer);
		// Indentation only adds whitespace text around the children, and loadXml ignores it.
		kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
		xmlDoc.write(kxs);

	} //-- void writeXml(Writer) 

}
