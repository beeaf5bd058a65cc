/*
 * Type-safe enumeration of four banner kinds held as fixed singleton instances, compared by
 * identity since equals and hashCode are final and defer to Object; BannerLogger.getBanner finds a
 * banner by an instance's position in VALUES.
 */
package com.evvato.common.sysOutLoggerImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * ENUM of banner types available
 *
 */
public class BannerLoggerType
{

	/**
	 * Subclass instances made through this protected constructor are not in VALUES, so getBanner
	 * gives them the plus banner.
	 */
	protected BannerLoggerType(String name)
	{
			
		this.name = name;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public final boolean equals(Object obj)
	{
		return super.equals(obj);
	}

    public String getName()
    {
        return name.toUpperCase();
    }

	public final int hashCode()
	{
		return super.hashCode();
	}
	public String toString()
	{
		return getName();
	}

	private final String name;

	/**
	 * +
	 */
	public static final BannerLoggerType PLUS = new BannerLoggerType("PLUS");
	/**
	 * ?
	 */
	public static final BannerLoggerType QUESTION = new BannerLoggerType("QUESTION"); 
	/**
	 * ~
	 */
	public static final BannerLoggerType TILDA = new BannerLoggerType("TILDA");
	/**
	 * X
	 */
	public static final BannerLoggerType XXXX = new BannerLoggerType("XXXX");

	/**
	 * Order must match BannerLogger's banner array, e.g. TILDA at index 2 selects the third
	 * banner.
	 */
	private static final BannerLoggerType[] PRIVATE_VALUES =
	{
			BannerLoggerType.PLUS, BannerLoggerType.QUESTION, BannerLoggerType.TILDA, BannerLoggerType.XXXX
	};
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(PRIVATE_VALUES));

}
