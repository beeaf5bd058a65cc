package com.evvato.itgCommon.moduleCommon.netlinxUtils.netlinxStruct;

import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <code>NetlinxDataStructure</code> holds a collection of NetLinx
 * structure elements. This correlates to the &lt;struct&gt; tag.
 * It is composed of arrays &lt;array&gt; represented by the class
 * <code>NetLinxStructArray</code> and variables &lt;var&gt; represented
 * by the class <code>NetLinxStructVarable</code>.
 * <br>
 * Arrays are stored in the private member <code>_arrayList</code> and
 * variables are stored in the private member <code>_varList</code>.
 *
 * <br>
 * @see NetLinxStructArray
 * @see NetLinxStructVarable
 *
 */

public class NetlinxDataStructure implements Serializable {

	private static final long serialVersionUID = -6882011024330306642L;

	// #########################################################################
   // ##
   // ## D A T A M E M B E R S
   // ##
   // #########################################################################

	/** List of structure arrays. */
	private final List _arrayList = new ArrayList();
	/** List of structure Variables. */
	private final List _varList   = new ArrayList();

	// #########################################################################
   // ##
   // ## C o n s t r u c t o r
   // ##
   // #########################################################################

	/**
	 * Default Constructor.
	 *
	 */
	public NetlinxDataStructure()
	{
	}

	// #########################################################################
   // ##
   // ## S E T T E R S / G E T T E R S
   // ##
   // #########################################################################

	/**
	 * Insert an array element at the given index.
	 *
	 * @param vIndex Index to insert at.
	 * @param vArray NetLinx structure array to add.
	 */
	public void addArray( int vIndex, NetLinxStructArray vArray )
	throws IndexOutOfBoundsException
	{
		// Lists.add with an index accepts values from 0 to size inclusive; anything else throws
		// IndexOutOfBoundsException.
		_arrayList.add( vIndex, vArray );
	}

	/**
	 * Insert an array element built from a name and value at the given index.
	 *
	 * @param vIndex Index to insert at.
	 * @param vName Name of element.
	 * @param vValue Value of element.
	 */
	public void addArray( int vIndex, final String vName, final String vValue )
	{
		addArray( vIndex, new NetLinxStructArray( vName, vValue ) );
	}

	/**
	 * Append an array element.
	 *
	 * @param vArray NetLinx structure array to add.
	 */
	public void addArray( final NetLinxStructArray vArray )
	throws IndexOutOfBoundsException
	{
		_arrayList.add( vArray );
	}


	/**
	 * Add a string array with an integer value..
	 *
	 * @param vNameString Name of element.
	 * @param vNameInt  Integer value.
	 */
	public void addArray( final String vNameString, final int vNameInt )
	{
		this.addArray( vNameString, String.valueOf(vNameInt) );
	}


	/**
	 * Add a string array with an string value.
	 *
	 * @param vNameString Name of element.
	 * @param vValueString Value of element.
	 */
	public void addArray( final String vNameString, final String vValueString )
	{
		this.addArray( new NetLinxStructArray( vNameString, vValueString ) );
	}

	/**
	 * Insert a variable element at the given index.
	 *
	 * @param vIndex Index to insert at.
	 * @param vVar NetLinx structure variable to add.
	 */
	public void addVar( int vIndex, NetLinxStructVarable vVar )
	throws IndexOutOfBoundsException
	{
		_varList.add( vIndex,  vVar );
	}

	/**
	 * Insert a variable element built from a name and data at the given index.
	 *
	 * @param vIndex Index to insert at.
	 * @param vName Name of element.
	 * @param vData String data.
	 */
	public void addVar( int vIndex,  final String vName, final String vData )
	{
		addVar( vIndex, new NetLinxStructVarable( vName, vData ) );
	}


	/**
	 * Append a variable element.
	 *
	 * @param vVar NetLinx structure variable to add.
	 */
	public void addVar( final NetLinxStructVarable vVar )
	throws IndexOutOfBoundsException
	{
		_varList.add( vVar );
	}

	/**
	 * Add a String variable.
	 *
	 * @param vNameString Name of element.
	 * @param vDataString  String data.
	 */
	public void addVar( final String vNameString, final String vDataString )
	{
		addVar( new NetLinxStructVarable( vNameString, vDataString ) );
	}

	/**
	 * Enumerate through the array elements.
	 */
	public Enumeration enumerateArray()
	{
		return Collections.enumeration( this._arrayList );
	}

	/**
	 * Enumerate through the variable elements.
	 */
	public Enumeration enumerateVar()
	{
		return Collections.enumeration( this._varList );
	}

	/**
	 * Access the structure array elements. The method returns a
	 * Array to access.
	 *
	 * @return Array of structure elements.
	 */
	public NetLinxStructArray[] getArray()
	{
		// Returns a new array each call, so changing it does not change the list; the elements
		// themselves are shared.
		return (NetLinxStructArray[]) this._arrayList.toArray( new NetLinxStructArray[0] );
	}

	/**
	 * Get the structure array element at the given index.
	 *
	 * @return Structure array element.
	 */
	public NetLinxStructArray getArray( int vIndex )
	throws IndexOutOfBoundsException
	{
		// An explicit range check, so the message shows the valid range, for example "[0..2]" for
		// three elements, or "[0..-1]" when the list is empty.
		if( vIndex < 0 || vIndex >= this._arrayList.size() )
		{
			throw new IndexOutOfBoundsException( "getArray: Index value '" + vIndex
					+ "' not in range [0.." + (this._arrayList.size()-1) + "]" );
		}
		else
		{
			return( (NetLinxStructArray)this._arrayList.get( vIndex ) );
		}
	}


	/**
	 * Total number of arrays in list.
	 */
	public int getArrayCount()
	{
		return this._arrayList.size();
	}

	/**
	 * Access the structure Variable elements. The method returns a
	 * Array to access.
	 *
	 * @return Array of structure elements.
	 */
	public NetLinxStructVarable[] getVar()
	{
		return (NetLinxStructVarable[]) this._varList.toArray( new NetLinxStructVarable[0] );
	}


	/**
	 * Get the structure Variable element at the given index.
	 *
	 * @return Structure variable element.
	 */
	public NetLinxStructVarable getVar( int vIndex )
	 throws IndexOutOfBoundsException
	{
		if( vIndex < 0 || vIndex >= this._varList.size() )
		{
			throw new IndexOutOfBoundsException( "getVar: Index value '" + vIndex
					+ "' not in range [0.." + (this._varList.size()-1) + "]" );
		}
		else
		{
			return( (NetLinxStructVarable)this._varList.get( vIndex ) );
		}
	}


	/**
	 * Total number of variables in list.
	 */
	public int getVarCount()
	{
		return this._varList.size();
	}

	/**
	 * Iterate through the array elements.
	 */
	public Iterator iterateArray()
	{
		// This is a live iterator; adding elements while iterating fails with
		// ConcurrentModificationException.
		return this._arrayList.iterator();
	}

	/**
	 * Iterate through the variable elements.
	 */
	public Iterator iterateVar()
	{
		return this._varList.iterator();
	}

	// #########################################################################
   // ##
   // ## Methods.
   // ##
   // #########################################################################

	 /**
    * Load elements from a Dom node.
    *
    * @param vDe - Dom elelemnt
    * @throws IOException if load fails - typically caused that node type
    * is not valid.
    */
   public void loadXml( Element vDe )
   	throws IOException
   {
   	Element tde = null;
   	String name  = null;
   	int count    =  0;
   	int loop     =  0;

   	try
   	{
   		count = vDe.getChildCount();

   		for( loop=0; loop < count; loop++ )
   		{
            switch (vDe.getType(loop))
            {	// look for XML elements.
            case Element.ELEMENT:
               tde = vDe.getElement(loop);

               if( tde != null )
               {	// get data
               	// Children other than array, var and struct are skipped silently.
               	name = tde.getName();

               	if(name.equals("array"))
               	{
               		final NetLinxStructArray da = new NetLinxStructArray();
               		da.loadXml( tde );
               		addArray( da );
               	}
               	else if(name.equals("var"))
               	{
               		final NetLinxStructVarable dv = new NetLinxStructVarable();
               		dv.loadXml( tde );
               		addVar( dv );
               	}
               	else if(name.equals("struct"))
               	{
               		// A nested struct is flattened into a plain variable holding its getName and
               		// getDPS values, so saveXml writes it back as a var, not as a struct.
               		final NetLinxStructDPS dv = new NetLinxStructDPS();
               		dv.loadXml( tde );
               		addVar( dv.getName(), dv.getDPS() );
               	}
               }	// end if( tde != null )
            }	// end switch (vDe.getType(loop))

   		}	// end for( loop=0; loop < count; loop++ )
   	}	// end try
   	catch( final Exception ex )
   	{
   		BannerLogger.logit( "NetlinxDataStructure: loadXml" );
   		throw new IOException( "Error loading dom elements!" );
   	}

   }	// end loadXml( Element )

	/**
	 * Load structure from string.
	 *
	 * @param vXmlString
	 */
	public void readXml( final String vXmlString )
	throws IOException, XmlPullParserException
	 {
		try
		{
			// A new parser is made for each call. Elements are appended to the existing lists, not
			// replacing them, so reading twice duplicates the content.
			KXmlParser kpp       = new KXmlParser();
			Element    rootElement  = null;
			StringReader sr = new StringReader( vXmlString );

			kpp.setInput( sr );
			Document xmlDoc = new Document();
			xmlDoc.parse( kpp );

			// get our XML root element
			rootElement = xmlDoc.getRootElement();
			loadXml( rootElement );

			sr.close();

		}
		catch( Exception ex )
		{
			BannerLogger.logit( "NetlinxDataStructure: Error reading Structure XML: "
					+ ex.getMessage() + "\n" + vXmlString );
			if( ex instanceof XmlPullParserException )
			{
				throw (XmlPullParserException) ex;
			}
			throw new IOException( "Error reading Structure XML: " + ex.getMessage() );
		}
	}

	/**
	 * Remove all elements from arry
	 *
	 */
	public void removeAllArray()
	{
		this._arrayList.clear();
	}

	/**
	 * Remove all elements.
	 *
	 */
	public void removeAllVar()
	{
		this._varList.clear();
	}

	/**
	 * Remove a String array element..
	 *
	 * @param vArray
	 * @return true if the element was removed
	 */
	public boolean removeArray( final NetLinxStructArray vArray )
	{
		// Removal uses equals on the element; this class itself keeps no index of elements.
		return this._arrayList.remove( vArray );
	}


	/**
	 * Remove a String array element..
	 *
	 * @param vIndex
	 * @return the removed element
	 */
	public NetLinxStructArray removeArrayAt( int vIndex )
	{
		return (NetLinxStructArray) this._arrayList.remove( vIndex );
	}


	/**
	 * Remove a String variable element..
	 *
	 * @param vVar
	 * @return true if the element was removed
	 */
	public boolean removeVar( final NetLinxStructVarable vVar )
	{
		return this._varList.remove( vVar );
	}


	/**
	 * Remove a String variable element..
	 *
	 * @param vIndex
	 * @return the removed element
	 */
	public NetLinxStructVarable removeVarAt( int vIndex )
	{
		return (NetLinxStructVarable) this._varList.remove( vIndex );
	}

	/**
    * Save elements to a DOM elements.
    *
    * @param vDe - Dom elelemnt.
    * @throws IOException if save fails.
    */
   public void saveXml( Element vDe )
   	throws IOException
   {
   	Element de = null;
   	int count    =  0;
   	int loop     =  0;

   	try
   	{
   		// All arrays are written before all variables, so the original order of mixed array and
   		// var tags is not kept.
   		count = this.getArrayCount();
   		for( loop=0; loop < count; loop++ )
   		{
   			final NetLinxStructArray obj = getArray( loop );
   			// Null entries, which the add and set methods allow, are skipped instead of written as
   			// empty tags.
   			if( obj != null )
   			{
   				de = vDe.createElement( "", "array" );
   				if( de != null )
   				{
   					vDe.addChild( Element.ELEMENT, de );
   					obj.saveXml( de );
   				}
   			}
   		}

   		count = this.getVarCount();
   		for( loop=0; loop < count; loop++ )
   		{
   			final NetLinxStructVarable obj = getVar( loop );
   			if( obj != null )
   			{
   				de = vDe.createElement( "", "var" );
   				if( de != null )
   				{
   					vDe.addChild( Element.ELEMENT, de );
   					obj.saveXml( de );
   				}
   			}
   		}

   	}	// end try
   	catch( final Exception ex )
   	{
   		BannerLogger.logit( "NetlinxDataStructure: saveXml" );
   		throw new IOException( "Error loading dom elements!" );
   	}
   }	// end saveXml( Element )


	/**
	 * Set string array.
	 *
	 * @param vIndex Index to set.
	 * @param vArray NetLinx structure array element..
	 * @throws IndexOutOfBoundsException if index is out of bounds.
	 */
	public void setArray( int vIndex, final NetLinxStructArray vArray )
	 throws IndexOutOfBoundsException
	{
		if( vIndex < 0 || vIndex >= this._arrayList.size() )
		{
			throw new IndexOutOfBoundsException( "setArray: Index value '" + vIndex
					+ "' not in range [0.." + (this._arrayList.size()-1) + "]" );
		}
		else
		{
			this._arrayList.set( vIndex, vArray );
		}
	}

	/**
	 * Set string array. Clears what ever user has.
	 *
	 * @param vArrayArray NetLinx structure array element.
	 */
	public void setArray( final NetLinxStructArray[] vArrayArray )
	{
		// The list is cleared first; a null argument throws after clearing and leaves the list
		// empty.
		this._arrayList.clear();
		for( int loop= 0; loop < vArrayArray.length; loop++ )
		{
			this._arrayList.add( vArrayArray[loop] );
		}
	}

	/**
	 * Set string variable.
	 *
	 * @param vIndex Index to set.
	 * @param vVar - NetLinx Variable element..
	 */
	public void setVar( int vIndex, final NetLinxStructVarable vVar )
	throws IndexOutOfBoundsException
	{
		if( vIndex < 0 || vIndex >= this._varList.size() )
		{
			throw new IndexOutOfBoundsException( "setVar: Index value '" + vIndex
					+ "' not in range [0.." + (this._varList.size()-1) + "]" );
		}
		else
		{
			this._varList.set( vIndex, vVar );
		}
	}

	/**
	 * Set String variable array. Clears what ever user has.
	 *
	 * @param vVarArray NetLinx variable element.
	 */
	public void setVar( final NetLinxStructVarable[] vVarArray )
	{
		this._varList.clear();
		for( int loop= 0; loop < vVarArray.length; loop++ )
		{
			this._varList.add( vVarArray[loop] );
		}
	}

	// #########################################################################
   // ##
   // ## S a v e  M e t h o d s
   // ##
   // #########################################################################

	/**
	 * Write out structure to a writer.
	 *
	 * @param vWriter Writer to write the structure out to.
	 */
	public void writeXml( final Writer vWriter )
	throws IOException
	{

		final Document    xmlDoc        = new Document();
		final KXmlSerializer kxs        = new KXmlSerializer();
		// The root tag is written in lower case; fixUpXML finds it with a case-insensitive search
		// either way.
		final Element     rootElement   = xmlDoc.createElement( "", "struct" );

		// add our root element to the document
		xmlDoc.addChild( Element.ELEMENT, rootElement );

		// save elements
		this.saveXml( rootElement );

		// output result to the writer
		kxs.setOutput( vWriter );
		// This is the standard XmlPull indent-output feature, so the text contains line breaks and
		// indentation that callers trim or tolerate.
		kxs.setFeature( "http://xmlpull.org/v1/doc/features.html#indent-output", true );
		xmlDoc.write( kxs );


	}   // end writeXml( Writer )

}	// end class NetlinxDataStructure
