/*
 * Builds ASCII C-Bus command lines and passes each finished byte array to the ClipsalLightSystem
 * given to the constructor through enQueue; that module reference is the only state kept. Each
 * method logs its call when the module's debug state is at least INFO, assembles the text in a
 * ByteBuffer, appends 13 and queues the result. The light methods share one addressing prefix:
 * network "00" starts with \05 and puts the network after the group field, while any other network
 * starts with \03, the network and 09. Group, service and network strings are appended as given,
 * with no padding or checks.
 */
package com.evvato.duet.impl.Clipsal.CBus.dr1_0_0;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.FormatUtil;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.HexUtil;

/**
*	Builds the C-Bus command strings and queues them on the module.
*	<br> Every command is terminated with a carriage return (13).
**/
public class ClipsalCommand{
	/**
	 * Receives every built command through enQueue and also supplies the debug level and the
	 * logger.
	 */
	private ClipsalLightSystem module                                           = null;
	protected static byte[]    STX 														= null;
	protected static byte[]    ETX													= ByteBuffer.toBytes((byte) 0x0D);

	public ClipsalCommand( ClipsalLightSystem module )
	{
		this.module = module;
	}

	protected void SET_INTEFACE_OPTIONS( String command_bit, String variable )
	{
		if( module != null )
			if( module.getDebugState() >= ClipsalLightSystem.INFO )
				module.log(ClipsalLightSystem.INFO,"SET_INTEFACE_OPTIONS(" + command_bit + "," + variable + ") called");
		ByteBuffer buf = new ByteBuffer();
		buf.append("@A3");
		buf.append(command_bit);
		buf.append("00");
		buf.append(variable);
		buf.append(13);
		module.enQueue(buf.toByteArray());
	}

	/**
	 * Queues a single "~" line, which carries no address and no trailing x, unlike the light
	 * commands.
	 */
	protected void SET_BASIC_MODE( )
	{
		if( module != null )
			if( module.getDebugState() >= ClipsalLightSystem.INFO )
				module.log(ClipsalLightSystem.INFO,"SET_BASIC_MODE() called");
		ByteBuffer buf = new ByteBuffer();
		buf.append("~");
		buf.append(13);
		module.enQueue(buf.toByteArray());
	}

	/**
	 * Queues "~~~" and 13; SET_MMIMODE_ON and SET_MMIMODE_OFF below queue the same bytes.
	 */
	protected void RESET_INTERFACE( )
	{
		if( module != null )
			if( module.getDebugState() >= ClipsalLightSystem.INFO )
				module.log(ClipsalLightSystem.INFO,"RESET_INTERFACE() called");
		ByteBuffer buf = new ByteBuffer();
		buf.append("~~~");
		buf.append(13);
		module.enQueue(buf.toByteArray());
	}

	protected void SET_MMIMODE_ON( )
	{
		if( module != null )
			if( module.getDebugState() >= ClipsalLightSystem.INFO )
				module.log(ClipsalLightSystem.INFO,"SET_MMIMODE_ON() called");
		ByteBuffer buf = new ByteBuffer();
		buf.append("~~~");
		buf.append(13);
		module.enQueue(buf.toByteArray());
	}

	protected void SET_MMIMODE_OFF( )
	{
		if( module != null )
			if( module.getDebugState() >= ClipsalLightSystem.INFO )
				module.log(ClipsalLightSystem.INFO,"SET_MMIMODE_OFF() called");
		ByteBuffer buf = new ByteBuffer();
		buf.append("~~~");
		buf.append(13);
		module.enQueue(buf.toByteArray());
	}

	/**
	 * Puts 79 in the command field when status is true and 01 when false, ahead of lightserv_num.
	 * For example, network "00", group "38", service "10" and true give \0538007910x, and network
	 * "01" gives \030109387910x.
	 */
	protected void SET_LIGHT_STATE(String network_address, String groupaddr, String lightserv_num, boolean status)
	{
		if( module != null )
			if( module.getDebugState() >= ClipsalLightSystem.INFO )
				module.log(ClipsalLightSystem.INFO,"SET_LIGHT_STATE(" + network_address + "," + groupaddr + "," + lightserv_num + "," + status + ") called");
		ByteBuffer buf = new ByteBuffer();
		// Network "00" is tested twice, here for the prefix and again after the group field, so
		// both tests must change together.
		if(network_address.equals("00"))
			buf.append("\\05");
		else
		{
			buf.append("\\03");
			buf.append(network_address);
			buf.append("09");
		}
		buf.append(groupaddr);
		if(network_address.equals("00"))
			buf.append(network_address);
		if(status)
			buf.append("79");
		else
			buf.append("01");
		buf.append(lightserv_num);
		buf.append("x");
		buf.append(13);
		module.enQueue(buf.toByteArray());
	}

	/**
	 * Fixes the group field at FF, then sends 7A, the queried group id and 00; network "00" with
	 * group "10" gives \05FF007A1000x.
	 */
	protected void GET_LIGHT_STATE( String network_address, String groupaddr_id )
	{
		if( module != null )
			if( module.getDebugState() >= ClipsalLightSystem.INFO )
				module.log(ClipsalLightSystem.INFO,"GET_LIGHT_STATE(" + network_address + "," + groupaddr_id + ") called");
		ByteBuffer buf = new ByteBuffer();
		// network 00 needs no bridge prefix, other networks are routed through "\03<network>09"
		if(network_address.equals("00"))
			buf.append("\\05");
		else
		{
			buf.append("\\03");
			buf.append(network_address);
			buf.append("09");
		}
		buf.append("FF");
		if(network_address.equals("00"))
			buf.append(network_address);
		buf.append("7A");
		buf.append(groupaddr_id);
		buf.append("00");
		buf.append("x");
		buf.append(13);
		module.enQueue(buf.toByteArray());
	}
	
	/**
	 * Puts FF in the group field and 7307 as the command, then groupaddr_id and a block start
	 * worked out from lightserv_num. The parameter is overwritten, so only its block start reaches
	 * the output.
	 */
	protected void GET_LIGHT_LEVEL(String network_address, String groupaddr_id, String lightserv_num)
	{
		if( module != null )
			if( module.getDebugState() >= ClipsalLightSystem.INFO )
				module.log(ClipsalLightSystem.INFO,"GET_LIGHT_LEVEL(" + network_address + "," + groupaddr_id + ","+ lightserv_num + ") called");
		ByteBuffer buf = new ByteBuffer();
		if(network_address.equals("00"))
		{
			buf.append("\\05");
		}
		else
		{
			buf.append("\\03");
			buf.append(network_address);
			buf.append("09");
		}
		buf.append("FF");
		if(network_address.equals("00"))
			buf.append(network_address);
		buf.append("7307");
		buf.append(groupaddr_id);
				
		// the level request is sent for the block of 32 groups holding the group:
		//00-1F =  00
		//20-3F =  20
		//40-5F =  40
		//60-7F =  60
		//80-9F =  80
		//A0-BF =  A0
		//C0-DF =  C0
		//E0-FF =  E0
		int grp = HexUtil.hextoi( lightserv_num );
		// Rounds down to a multiple of 0x20: "45" parses to 69, fails < 0x40, passes < 0x60 and
		// becomes "40"; any parsed value from 0xE0 up becomes "E0".
		if( grp < 0x20 )
			lightserv_num = "00";
		else if( grp < 0x40 )
			lightserv_num = "20";
		else if( grp < 0x60 )
			lightserv_num = "40";
		else if( grp < 0x80 )
			lightserv_num = "60";
		else if( grp < 0xA0 )
			lightserv_num = "80";
		else if( grp < 0xC0 )
			lightserv_num = "A0";
		else if( grp < 0xE0 )
			lightserv_num = "C0";
		else
			lightserv_num = "E0";
		buf.append(lightserv_num);
		buf.append("x");
		buf.append(13);
		module.enQueue(buf.toByteArray());
	}

	/**
	 * Puts rampspeed_secs in the command field ahead of lightserv_num, then adds level in hex.
	 * Network "00", group "38", rampspeed 2, service "10" and level 128 give \053800021080x.
	 */
	protected void SET_LEVEL(String network_address, String groupaddr_id, String lightserv_num, int rampspeed_secs, int level)
	{
		if( module != null )
			if( module.getDebugState() >= ClipsalLightSystem.INFO )
				module.log(ClipsalLightSystem.INFO,"SET_LEVEL(" + network_address + "," + groupaddr_id + ","+ lightserv_num + "," + rampspeed_secs + ","+ level +") called");
		ByteBuffer buf = new ByteBuffer();
		if(network_address.equals("00"))
		{
			buf.append("\\05");
		}
		else
		{
			buf.append("\\03");
			buf.append(network_address);
			buf.append("09");
		}
		
		buf.append(groupaddr_id);
		if(network_address.equals("00"))
			buf.append(network_address);
		// %02x pads to at least two hex digits, and toUpperCase matches the case of the fixed
		// fields.
		buf.append(FormatUtil.sprintf("%02x",rampspeed_secs).toUpperCase());
		buf.append(lightserv_num);
		buf.append(FormatUtil.sprintf("%02x",level).toUpperCase());
		buf.append("x");
		buf.append(13);
		module.enQueue(buf.toByteArray());
	}
	
	/**
	 * Uses 09 in the command field; network "00", group "38" and service "10" give \0538000910x.
	 */
	protected void STOP_LIGHT_RAMP(String network_address, String groupaddr_id, String lightserv_num)
	{
		if( module != null )
			if( module.getDebugState() >= ClipsalLightSystem.INFO )
				module.log(ClipsalLightSystem.INFO,"STOP_LIGHT_RAMP(" + network_address + "," + groupaddr_id + ","+ lightserv_num + ") called");
		ByteBuffer buf = new ByteBuffer();
		if(network_address.equals("00"))
		{
			buf.append("\\05");
		}
		else
		{
			buf.append("\\03");
			buf.append(network_address);
			buf.append("09");
		}
		buf.append(groupaddr_id);
		if(network_address.equals("00"))
			buf.append(network_address);
		buf.append("09");
		buf.append(lightserv_num);
		buf.append("x");
		buf.append(13);
		module.enQueue(buf.toByteArray());
		
	}

}







/* EOF ClipsalCommand.java */
