package com.evvato.itgCommon.moduleCommon.netlinxUtils;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.itgCommon.lang.text.SystemUtils;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

public class NetLinxUtil
{
	private static IITGLogger _logger = null;

	private static String _mac = null;

	/**
	 * A line separator, then a tab, then another line separator. The tab keeps the middle line
	 * from being empty.
	 */
	public static final String NETLINX_SYSOUT_BLANKLINE = new StringBuffer( String.valueOf( SystemUtils.LINE_SEPARATOR ) ).append( "\t" ).append( SystemUtils.LINE_SEPARATOR ).toString();
	
	/**
	 * Create a virtual NetLinx device for the given Device:Port:System string.
	 * @param sDPS - the Device:Port:System of the device to create.
	 * @return the created NetLinxDevice, or null if creation failed.
	 */
	public static NetLinxDevice createVirtualDevice( String sDPS )
	{
		try
		{
			DPS dps = new DPS( sDPS );

			// Any RuntimeException from parsing the DPS or creating the device is logged, and null
			// is returned, so callers must check for null.
			return new NetLinxDevice( dps, true );
		}
		catch( RuntimeException e )
		{
			logger().itgLog( 1, new StringBuffer( "unhandled exception: createTheNetLinxDevice: DPS (" )
					.append( sDPS ).append( ") error: " ).append( e.getMessage() ).toString() );
			return null;
		}
	}

	/**
	 * @return MAC Address of current kernel
	 */
	public static String getMasterMacAddress()
	{
		if( _mac == null )
			_mac = SystemUtils.getSystemMac( true );
		
		return _mac;
	}

	public static IITGLogger logger()
	{
		if( _logger == null )
			_logger = new ITGLogger( null, new NetLinxUtil() );

		return _logger;
	}
}
