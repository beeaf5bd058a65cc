package com.evvato.duet.routers.snapi2.xsd.snapi2;

import java.util.ArrayList;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * List wrapper for "EvtLevel" child elements, kept in document order.
 */
public class Levels
 implements java.io.Serializable
{

	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	/**
	 * Field _evtLevelList
	 */
	private java.util.List _evtLevelList;

	//----------------/
	//- Constructors -/
	//----------------/

	public Levels() {
		super();
		// The list is created here and never replaced, so the accessors never see null; null
		// entries can still be added.
		this._evtLevelList = new ArrayList();
	}


	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Method addEvtLevel
	 * 
	 * @param vEvtLevel
	 */
	public void addEvtLevel(com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel vEvtLevel)
		throws java.lang.IndexOutOfBoundsException
	{
		// ArrayList.add does not check bounds; the throws clause only matters for the indexed
		// overload.
		_evtLevelList.add(vEvtLevel);
	} //-- void addEvtLevel(com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel) 

	/**
	 * Method addEvtLevel
	 * 
	 * @param index
	 * @param vEvtLevel
	 */
	public void addEvtLevel(int index, com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel vEvtLevel)
		throws java.lang.IndexOutOfBoundsException
	{
		// index may equal the current size to append; anything outside 0..size throws.
		_evtLevelList.add(index, vEvtLevel);
	} //-- void addEvtLevel(int, com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel) 

	/**
	 * Method enumerateEvtLevel
	 */
	public java.util.Enumeration enumerateEvtLevel()
	{
		// Both this enumeration and the iterator below are live views, so changing the list during
		// iteration can make them fail.
		return java.util.Collections.enumeration(_evtLevelList);
	} //-- java.util.Enumeration enumerateEvtLevel() 

	/**
	 * Method getEvtLevel
	 * 
	 * @param index
	 */
	public com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel getEvtLevel(int index)
		throws java.lang.IndexOutOfBoundsException
	{
		//-- check bounds for index
		if ((index < 0) || (index >= _evtLevelList.size())) {
			// On an empty list the message reads "[0..-1]".
			throw new IndexOutOfBoundsException("getEvtLevel: Index value '" + index + "' not in range [0.." + (_evtLevelList.size() - 1) + "]");
		}

		return (com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel) _evtLevelList.get(index);
	} //-- com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel getEvtLevel(int) 

	/**
	 * Method getEvtLevel
	 */
	public com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel[] getEvtLevel()
	{
		int size = _evtLevelList.size();
		com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel[] mArray = new com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel[size];
		for (int index = 0; index < size; index++) {
			// Returns a new array holding the same element objects, not copies of them.
			mArray[index] = (com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel) _evtLevelList.get(index);
		}
		return mArray;
	} //-- com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel[] getEvtLevel() 

	/**
	 * Method getEvtLevelCount
	 */
	public int getEvtLevelCount()
	{
		return _evtLevelList.size();
	} //-- int getEvtLevelCount() 

	/**
	 * Method iterateEvtLevel
	 */
	public java.util.Iterator iterateEvtLevel()
	{
		return _evtLevelList.iterator();
	} //-- java.util.Iterator iterateEvtLevel() 

	/**
	 * Method removeAllEvtLevel
	 */
	public void removeAllEvtLevel()
	{
		_evtLevelList.clear();
	} //-- void removeAllEvtLevel() 

	/**
	 * Method removeEvtLevel
	 * 
	 * @param vEvtLevel
	 */
	public boolean removeEvtLevel(com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel vEvtLevel)
	{
		return _evtLevelList.remove(vEvtLevel);
	} //-- boolean removeEvtLevel(com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel) 

	/**
	 * Method removeEvtLevelAt
	 * 
	 * @param index
	 */
	public com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel removeEvtLevelAt(int index)
	{
		// No explicit range check here; an invalid index throws from ArrayList with its own
		// message.
		return (com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel) _evtLevelList.remove(index);
	} //-- com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel removeEvtLevelAt(int) 

	/**
	 * Method setEvtLevel
	 * 
	 * @param index
	 * @param vEvtLevel
	 */
	public void setEvtLevel(int index, com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel vEvtLevel)
		throws java.lang.IndexOutOfBoundsException
	{
		//-- check bounds for index
		if ((index < 0) || (index >= _evtLevelList.size())) {
			throw new IndexOutOfBoundsException("setEvtLevel: Index value '" + index + "' not in range [0.." + (_evtLevelList.size() - 1) + "]");
		}

		_evtLevelList.set(index, vEvtLevel);
	} //-- void setEvtLevel(int, com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel) 

	/**
	 * Method setEvtLevel
	 * 
	 * @param vEvtLevelArray
	 */
	public void setEvtLevel(com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel[] vEvtLevelArray)
	{
		//-- copy array
		_evtLevelList.clear();

		// A null array throws NullPointerException after the list has already been cleared,
		// leaving it empty.
		for (int i = 0; i < vEvtLevelArray.length; i++) {
			_evtLevelList.add(vEvtLevelArray[i]);
		}
	} //-- void setEvtLevel(com.evvato.duet.routers.snapi2.xsd.snapi2.EvtLevel[]) 

	/**
	 * Method loadCopy
	 */
	public void loadCopy(Levels orig)
		throws java.io.IOException
	{
		//--@doc To easily copy an XSDClass
		Document xmlDoc = new Document();
		Element rootElement = xmlDoc.createElement("", "Levels");
		xmlDoc.addChild(Node.ELEMENT, rootElement);
		orig.saveXml(rootElement);
		// Existing entries are kept and the copied ones are appended after them, since loadXml
		// only adds.
		loadXml(rootElement);

	} //-- void loadCopy(Levels)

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
			//-- load field Levels
			nbChildren = domElement.getChildCount();
			for (i = 0; i < nbChildren; i++) {
				switch (domElement.getType(i)) {
					case Node.ELEMENT :
						Element domChild = domElement.getElement(i);
						if (domChild != null) {
							name = domChild.getName();
							// Only children named exactly "EvtLevel" are loaded; text and other
							// elements are skipped.
							if (name.equals("EvtLevel")) //- wrapped start -//
							{
								EvtLevel obj = new EvtLevel();
								obj.loadXml(domChild);
								addEvtLevel(obj);
							}  //- EvtLevel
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
			int size = getEvtLevelCount();
			for (i = 0; i < size; i++) {
				EvtLevel obj = getEvtLevel(i);
				// Null entries are skipped, so a save followed by a load drops them and later
				// indexes shift down.
				if (obj != null) {
					domChild = domElement.createElement("", "EvtLevel");
					if (domChild != null) {
						domElement.addChild(Node.ELEMENT, domChild);
						obj.saveXml(domChild);
					}
				}
			}  //-- loop for enumerateEvtLevel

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
		Element rootElement = xmlDoc.createElement("", "Levels");
		xmlDoc.addChild(Node.ELEMENT, rootElement);
		this.saveXml(rootElement);
		kxs.setOutput(writer);
		kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
		xmlDoc.write(kxs);

	} //-- void writeXml(Writer) 

}
