package com.evvato.itgCommon.moduleCommon.logger.bannerLogger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * TypeSafeEnums for BannerLoggerType.
 */
public class BannerLoggerType
{
	/**
	 * Asterisk line.
	 */
	public static final BannerLoggerType ASTERISK = new BannerLoggerType( "ASTERISK" );

	/**
	 * dash plus dash banner line.
	 */
	public static final BannerLoggerType DASHPLUSDASH = new BannerLoggerType( "DASHPLUSDASH" );

	/**
	 * NO_BANNER line
	 */
	public static final BannerLoggerType NONE = new BannerLoggerType( "NONE" );

	/**
	 * Plus plus plus wall line.
	 */
	public static final BannerLoggerType PLUS = new BannerLoggerType( "PLUS" );

	/**
	 * Question mark line.
	 */
	public static final BannerLoggerType QUESTION = new BannerLoggerType( "QUESTION" );

	/**
	 * tilda line.
	 */
	public static final BannerLoggerType TILDA = new BannerLoggerType( "TILDA" );

	/**
	 * X's line.
	 */
	public static final BannerLoggerType XXXX = new BannerLoggerType( "XXXX" );

	/**
	 * Index order must match BannerLogger.BANNERS; getBanner relies on that position.
	 */
	public static final List VALUES = Collections.unmodifiableList(  Arrays.asList( 
							new BannerLoggerType[]{ NONE, PLUS, QUESTION, TILDA, XXXX, ASTERISK, DASHPLUSDASH } ) );

	/**
	 * name holds the String representation of a BannerLoggerType for the getName and toString
	 * methods.
	 */
	private final String name;

	/**
	 * The protected constructor of a BannerLoggerType.
	 * @param _type Identifies the BannerLoggerType to be constructed.
	 */
	protected BannerLoggerType( String _type )
	{
		name = _type;
	}

	/**
	 * Returns the object identity equality.
	 */
	public final boolean equals( Object obj )
	{
		// Declared final so that equality stays identity-based. Every check against a constant
		// therefore compares instances.
		return super.equals( obj );
	}

	/**
	 * @return name
	 */
	public String getName()
	{
		// Names are upper-cased on read, so toString always returns upper case.
		return name.toUpperCase();
	}

	/**
	 * Returns the hashCode of the BannerLoggerType.
	 */
	public final int hashCode()
	{
		return super.hashCode();
	}

	/**
	 * Returns the String representation of this BannerLoggerType
	 * @return  String
	 */
	public String toString()
	{
		return getName();
	}
}
