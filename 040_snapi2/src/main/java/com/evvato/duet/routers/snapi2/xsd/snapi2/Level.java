package com.evvato.duet.routers.snapi2.xsd.snapi2;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Bean bound to a "Level" XML element: "id" is an attribute, "Lvl", "API" and "Notes" are text
 * child elements, and "Range" is a nested element.
 */
public class Level
 implements java.io.Serializable
{

	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private java.lang.String _API;
	private java.lang.String _notes;
	private java.lang.String _id;

	private com.evvato.duet.routers.snapi2.xsd.snapi2.Range _range;

	/**
	 * Field _lvl
	 */
	private int _lvl;

	/**
	 * keeps track of state for field: _lvl
	 */
	private boolean _has_lvl;


	//----------------/
	//- Constructors -/
	//----------------/

	public Level() {
		super();
	}


	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Method deleteLvl
	 */
	public void deleteLvl()
	{
		// Only the presence flag is cleared; the old number stays in _lvl, and saveXml then leaves
		// out the Lvl element.
		this._has_lvl= false;
	} //-- void deleteLvl() 

	/**
	 * Returns the value of field 'API'.
	 * 
	 * @return String
	 * @return the value of field 'API'.
	 */
	public java.lang.String getAPI()
	{
		return this._API;
	} //-- java.lang.String getAPI() 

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
	 * Returns the value of field 'lvl'.
	 * 
	 * @return int
	 * @return the value of field 'lvl'.
	 */
	public int getLvl()
	{
		return this._lvl;
	} //-- int getLvl() 

	/**
	 * Returns the value of field 'notes'.
	 * 
	 * @return String
	 * @return the value of field 'notes'.
	 */
	public java.lang.String getNotes()
	{
		return this._notes;
	} //-- java.lang.String getNotes() 

	/**
	 * Returns the value of field 'range'.
	 * 
	 * @return Range
	 * @return the value of field 'range'.
	 */
	public com.evvato.duet.routers.snapi2.xsd.snapi2.Range getRange()
	{
		return this._range;
	} //-- com.evvato.duet.routers.snapi2.xsd.snapi2.Range getRange() 

	/**
	 * Method hasLvl
	 */
	public boolean hasLvl()
	{
		return this._has_lvl;
	} //-- boolean hasLvl() 

	/**
	 * Sets the value of field 'API'.
	 * 
	 * @param API the value of field 'API'.
	 */
	public void setAPI(java.lang.String API)
	{
		this._API = API;
	} //-- void setAPI(java.lang.String) 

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
	 * Sets the value of field 'lvl'.
	 * 
	 * @param lvl the value of field 'lvl'.
	 */
	public void setLvl(int lvl)
	{
		this._lvl = lvl;
		// An int cannot be null, so this flag alone tells saveXml whether to write Lvl; setting
		// the value 0 still counts as present.
		this._has_lvl = true;
	} //-- void setLvl(int) 

	/**
	 * Sets the value of field 'notes'.
	 * 
	 * @param notes the value of field 'notes'.
	 */
	public void setNotes(java.lang.String notes)
	{
		this._notes = notes;
	} //-- void setNotes(java.lang.String) 

	/**
	 * Sets the value of field 'range'.
	 * 
	 * @param range the value of field 'range'.
	 */
	public void setRange(com.evvato.duet.routers.snapi2.xsd.snapi2.Range range)
	{
		this._range = range;
	} //-- void setRange(com.evvato.duet.routers.snapi2.xsd.snapi2.Range) 

	/**
	 * Method loadCopy
	 */
	public void loadCopy(Level orig)
		throws java.io.IOException
	{
		//--@doc To easily copy an XSDClass
		Document xmlDoc = new Document();
		// The copy goes through a temporary XML tree, so only fields that saveXml writes and
		// loadXml reads are carried over.
		Element rootElement = xmlDoc.createElement("", "Level");
		xmlDoc.addChild(Node.ELEMENT, rootElement);
		orig.saveXml(rootElement);
		// Fields absent from orig are not cleared here; values this object already held survive
		// the copy.
		loadXml(rootElement);

	} //-- void loadCopy(Level)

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
			//-- load field Level
			nbChildren = domElement.getAttributeCount();
			// Attributes other than "id" are ignored, and so are attributes whose name or value is
			// null.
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
			for (i = 0; i < nbChildren; i++) {
				switch (domElement.getType(i)) {
					case Node.ELEMENT :
						Element domChild = domElement.getElement(i);
						if (domChild != null) {
							name = domChild.getName();
							// Element names are matched case-sensitively; unknown child elements
							// are skipped.
							if (name.equals("Lvl")) //- wrapped start -//
							{
								int nb = domChild.getChildCount();
								int j = 0;

								for (j = 0; j < nb; j++) {
									if (domChild.isText(j)) {
										value = domChild.getText(j);
										// Each text node is parsed on its own without trimming, so
										// text split into several nodes sets Lvl several times and
										// the last one wins. " 5" or an empty value throws
										// NumberFormatException, which surfaces as an IOException.
										setLvl(Integer.parseInt(value));
									}
								}
							}  //- Lvl
							else if (name.equals("API")) //- wrapped start -//
							{
								int nb = domChild.getChildCount();
								int j = 0;
								temp = null;

								for (j = 0; j < nb; j++) {
									if (domChild.isText(j)) {
										value = domChild.getText(j);
										// temp stays null when the element has no text, so an
										// empty <API/> leaves the field unchanged rather than
										// setting it to "".
										if (temp == null) temp = "";
										temp += value;
									}
								}

								if (temp != null) {
									// Surrounding whitespace, such as the indentation writeXml
									// adds, is trimmed away.
									temp = temp.trim();
									setAPI(temp);
								}
							}  //- API
							else if (name.equals("Notes")) //- wrapped start -//
							{
								int nb = domChild.getChildCount();
								int j = 0;
								temp = null;

								for (j = 0; j < nb; j++) {
									if (domChild.isText(j)) {
										value = domChild.getText(j);
										if (temp == null) temp = "";
										temp += value;
									}
								}

								if (temp != null) {
									temp = temp.trim();
									setNotes(temp);
								}
							}  //- Notes
							else if (name.equals("Range")) //- wrapped start -//
							{
								// A fresh Range replaces any previous one, so a repeated Range
								// element keeps only the last.
								Range obj = new Range();
								obj.loadXml(domChild);
								setRange(obj);
							}  //- Range
						}  //-- if (domChild != null)
						break;
					default :
						break;
				}  //-- switch(domElement.getType(i)
			}  //-- for (i = 0; i < nbChildren; i++)
		} catch (java.lang.Exception ex)  {
			ex.printStackTrace();
			// Every failure, including a number format error, is reported as this single
			// IOException after the stack trace is printed.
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
		java.lang.String buff = null;
		int number = 0;
		int i = 0;

		try {
			// write XML
			if (this.getId() != null) {
				buff = this.getId();
				domElement.setAttribute("", "id", buff);
			}
			// Children are written in the fixed order Lvl, API, Notes, Range; null fields and an
			// unset Lvl are omitted entirely.
			if (this.hasLvl()) {
				domChild = domElement.createElement("", "Lvl");
				if (domChild != null) {
					domElement.addChild(Node.ELEMENT, domChild);
					domChild.addChild(Node.TEXT, Integer.toString(this.getLvl()));
				}
			}
			if (this.getAPI() != null) {
				domChild = domElement.createElement("", "API");
				if (domChild != null) {
					domElement.addChild(Node.ELEMENT, domChild);
					buff = this.getAPI();
					domChild.addChild(Node.TEXT, buff);
				}
			}
			if (this.getNotes() != null) {
				domChild = domElement.createElement("", "Notes");
				if (domChild != null) {
					domElement.addChild(Node.ELEMENT, domChild);
					buff = this.getNotes();
					domChild.addChild(Node.TEXT, buff);
				}
			}
			if (this.getRange() != null) {
				domChild = domElement.createElement("", "Range");
				if (domChild != null) {
					domElement.addChild(Node.ELEMENT, domChild);
					this.getRange().saveXml(domChild);
				}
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
		// The reader must hold one whole document; its root element is loaded no matter what its
		// name is.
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
		Element rootElement = xmlDoc.createElement("", "Level");
		xmlDoc.addChild(Node.ELEMENT, rootElement);
		this.saveXml(rootElement);
		kxs.setOutput(writer);
		// With indented output, text content gets surrounding whitespace, which loadXml trims off
		// again.
		kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
		xmlDoc.write(kxs);

	} //-- void writeXml(Writer) 

}
