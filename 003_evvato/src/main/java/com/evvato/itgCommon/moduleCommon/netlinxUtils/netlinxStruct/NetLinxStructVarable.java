package com.evvato.itgCommon.moduleCommon.netlinxUtils.netlinxStruct;

import java.io.IOException;
import java.io.Serializable;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * <code>NetLinxStructVarable</code> structure
 * supporting marshaling to and from XML.
 *
 */

public class NetLinxStructVarable extends NetLinxStructBase
implements Serializable
{

	private static final long serialVersionUID = -3953662671344479396L;

	// #########################################################################
	// ##
	// ## D A T A M E M B E R S
	// ##
	// #########################################################################

	/** String Data payload. */
	private String _data = "";

	/** Name of the variable.*/
	private String _name = "";

	// #########################################################################
	// ##
	// ## C O N S T R U C T O R
	// ##
	// #########################################################################

	/**
	 * Default CTOR.
	 *
	 */
	public NetLinxStructVarable()
	{
		super();
	}

	/**
	 * Create with a name and data.
	 *
	 */
	public NetLinxStructVarable( String name, String data )
	{
		this._name = name;
		this._data = data;
	}

	// #########################################################################
	// ##
	// ## M E T H O D S
	// ##
	// #########################################################################

	/**
	 * Get String payload.
	 *
	 * @return Returns the payload.
	 */
	public String getData()
	{
		return _data;
	}

	/**
	 * Get name.
	 *
	 * @return Returns the name.
	 */
	public String getName()
	{
		return this._name;
	}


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
		String name  = null;
		String value = null;
		int count    =  0;
		int loop     =  0;

		try
		{
			count = vDe.getChildCount();
			for( loop=0; loop < count; loop++ )
			{
            // Only element children are examined; text and other node types between the tags are
            // skipped.
            switch (vDe.getType(loop))
            {	// look for XML elements.
            case Element.ELEMENT:
              	Element de = vDe.getElement(loop);
               if( de != null )
               {	// get data
               	name = de.getName();

               	// look for 'name' tag..
               	if(name.equals("name"))
               	{
               		int lCount = de.getChildCount();
                      String sTextData = null;
               		// A name split over several text nodes is joined before trimming; sTextData
               		// stays null when there is no text, and then the name is left untouched.
               		for( int l=0; l < lCount; l++ )
               		{	// look for the text tags in subnode
               			if( de.isText(l) )
                     	{
               				value = de.getText(l);
               				if( sTextData == null )
               				{
               					sTextData = "";
               				}
               				// concatenate text from name tag.
               				sTextData = sTextData + value;
                      	}							}
               		// trim white space..
               		if( sTextData != null )
               		{
               			sTextData = sTextData.trim();
               			setName( sTextData );
               		}
               	}	// end if(name.equals("name"))
               	else if(name.equals("data"))
               	{
               		int lCount = de.getChildCount();
               		String sDataText = null;
               		// Like the name, data text split over several text nodes is joined, but it is
               		// not trimmed; the data is left untouched when there is no text.
               		for( int l=0; l < lCount; l++ )
               		{	// look for the text tags in subnode
               			if( de.isText(l) )
                     	{
               				value = de.getText(l);
               				sDataText = ( sDataText == null ) ? value : sDataText + value;
                      	}
               		}
               		if( sDataText != null )
               		{
               			setData( sDataText );
               		}
               	}
               }	// end if( de != null )
            }	// end switch (vDe.getType(loop))
			}	// end for( loop=0; loop < count; loop++ )
		}	// end try
		catch( Exception ex )
		{
			// Any failure, including a null tag name, is reported as this single IOException with
			// the cause dropped.
			throw new IOException( "Error loading dom elements!" );
		}
	}	// end loadXml( Element )


	/**
	 * Save elements to a DOM elements.
	 *
	 * @param vDe - Dom elelemnt.
	 * @throws IOException if save fails.
	 */
	public void saveXml( Element vDe )
	throws IOException
	{
      /*
	<var>
    <name>ARRAY4</name>
    <data>name4=value4</data>
  </var>
       */

		Element de = null;
		try
		{
			de = null;
			// The name tag is left out when the name is null, but the data tag is always written.
			if( getName() != null )
			{	// write out Name tag
				de = vDe.createElement( "", "name" );
				if( de != null )
				{
					vDe.addChild( Element.ELEMENT, de );
					// write out required text
					de.addChild( Node.TEXT, encode( getName() ) );
				}
			}
			// write out data tag
			de = vDe.createElement( "", "data" );
			if( de != null )
			{
				vDe.addChild( Element.ELEMENT, de );
				// write out required text
				de.addChild( Node.TEXT, encode( getData() ) );
			}

		}	// end try
		catch( Exception ex )
		{
			throw new IOException( "Error loading dom elements!" );
		}
	}	// end saveXml( Element )


	/**
	 * Set string payload.
	 *
	 */
	public void setData( String vData )
	{
		this._data = vData;
	}

	/**
	 * Set name.
	 *
	 * @param vName The name to set.
	 */
	public void setName( String vName )
	{
		this._name = vName;
	}

}	// end class NetLinxStructVarable
