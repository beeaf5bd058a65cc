/*
 * Decodes each raw reply from the player and applies it to the module's first power, disc
 * transport and disc device components. parseResponse turns the reply bytes into hex, keeps the
 * leading run of hex digits and converts it back to text for GENERIC. GENERIC pairs replies with
 * commands through sLastResp. Data that matches the start of the module's last queued message is
 * stored as the echo. The next different data is the answer: it unlocks the module's queue and is
 * handled according to that echo. READY unlocks the queue without any echo.
 */
package com.evvato.duet.impl.Pioneer.BDP23FD.dr1_0_0;

import com.evvato.duet.devicesdk.type.AVType;
import com.evvato.duet.devicesdk.type.DiscInfo;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TitleInfo;
import com.evvato.duet.devicesdk.type.TrackInfo;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.FormatUtil;
import org.apache.regexp.RE;

/**
The <i>PioneerBDP23FDResponse</i> class parses the responses returned from the device.
The parseResponse method decodes the raw data and hands it to GENERIC, which updates the
state of the power, disc transport and disc device components.
<p>
The device echoes each command before answering it; the echo is remembered so that the
following reply can be matched to the command it belongs to.
*/
public class PioneerBDP23FDResponse 
{

	public PioneerBDP23FDCommand command = null;

	private PioneerDiscDevice module = null;
	private RE GENERICRegExp = null;

	/**
	 * Held per response parser instance, so each device keeps its own pending echo.
	 */
	private String sLastResp = "";

	
	/**
	 * The module must not be null, because its command field is read before any check. The pattern
	 * is compiled first, so it is ready even when the constructor returns early.
	 */
	public PioneerBDP23FDResponse(PioneerDiscDevice module)
	{
		GENERICRegExp = new RE("([0-9A-F]*)");
		this.module = module;
		command = module.command;
		if (command == null)
			return;
		
 		if(module != null && module.getDebugState() >= PioneerDiscDevice.INFO)
 			module.log(PioneerDiscDevice.INFO, "PioneerBDP23FDResponse(" + module + ") called");
	
	}	// End PioneerBDP23FDResponse(PioneerDiscDevice module)

	/**
	 * Any exception inside is logged and not rethrown, for example from a substring on a time code
	 * shorter than two characters.
	 */
	protected void GENERIC(String DATA)
	{
 		if(module != null && module.getDebugState() >= PioneerDiscDevice.INFO)
			module.log(PioneerDiscDevice.INFO, "GENERIC(" + DATA + ") called");
		if (module == null)
			return;
		try
		{
			// Only the component at index 1 of each kind is updated. With no power or transport
			// component, the reply is dropped.
			int powercomponent_index = 1;
			int disctransportcomponent_index = 1;
			PioneerPowerComponentImpl powerComponentDefault = null;
			if(module.getPowerComponentCount() >= powercomponent_index)
			{
				powerComponentDefault = (PioneerPowerComponentImpl)module.getPowerComponent(powercomponent_index);
			}
			if(powerComponentDefault == null)
				return;
			PioneerDiscTransportComponentImpl discTransportComponentDefault = null;
			if(module.getDiscTransportComponentCount() >= disctransportcomponent_index)
			{
				discTransportComponentDefault = (PioneerDiscTransportComponentImpl)module.getDiscTransportComponent(disctransportcomponent_index);	
			}
			if(discTransportComponentDefault == null)
				return;
			PioneerDiscDeviceComponentImpl discDeviceComponentDefault = null;
			if(module.getDiscDeviceComponentCount() >= disctransportcomponent_index)
			{
				discDeviceComponentDefault = (PioneerDiscDeviceComponentImpl)module.getDiscDeviceComponent(disctransportcomponent_index);	
			}
			if(discTransportComponentDefault == null)
				return;
			
			// Any reply shows the device is answering. The first reply also sets the
			// data-initialized flag before refresh(), so the refresh runs once.
			if(!module.isDeviceOnLine())
				module.setDeviceOnLine(true);
			
			if (!module.isDataInitialized())
			{
				module.setDataInitialized(true);
				module.refresh();
			}

			
			// READY needs no echo. It releases the queue and clears any pending echo, so the next
			// reply is not read as an answer.
			if (DATA.endsWith("READY"))
			{
				module.lockQueue(false);
				sLastResp = "";
				powerComponentDefault.updatePowerState(PowerState.ON);
				return;
			}

			ByteBuffer lastcommand = null;

			if (module == null || module.LastCommand == null)
			{
				module.lockQueue(false);
				return;
			}

			lastcommand = new ByteBuffer(module.LastCommand.msg);
			
			// An echo of the last command: remember it and wait for the actual reply
			if (lastcommand.startsWith(DATA))
			{
				sLastResp = DATA;
				return;
			}
			else
			{
				// Data that is neither an echo nor preceded by one is ignored and leaves the queue
				// locked.
				if (sLastResp.length() > 0)
				{
					module.lockQueue(false);

					if (sLastResp.equals("?P")) 
					{
						// Replies starting with E return before sLastResp is cleared at the end,
						// so the echo stays pending.
						if (DATA.startsWith("E"))
							return;

						if (DATA.startsWith("P"))
						{
							powerComponentDefault.updatePowerState(PowerState.ON);
							// Any P reply means power on. P04 maps to PLAY; P05 and P06 map to
							// PAUSE; P07 to P09 keep the current state; every other code maps to
							// STOP.
							if (DATA.equals("P04")) 
							{
								discTransportComponentDefault.updateDiscTransport(DiscTransport.PLAY);
							}
							else if (DATA.equals("P06") || DATA.equals("P05")) 
							{
								discTransportComponentDefault.updateDiscTransport(DiscTransport.PAUSE);
							}
							else if (DATA.equals("P08") || DATA.equals("P09") || DATA.equals("P07")) 
							{
								// Transport state is left unchanged
							}
							else if (DATA.equals("P01")) 
							{
								DiscInfo di = discDeviceComponentDefault.getDiscInfo();
								if (di == null)
									di = new DiscInfo();
								discTransportComponentDefault.updateDiscTransport(DiscTransport.STOP);
							}
							else
								discTransportComponentDefault.updateDiscTransport(DiscTransport.STOP);
						}
					}
					else if (sLastResp.equals("?R"))
					{
						if (DATA.startsWith("E"))
							return;
						
						DiscInfo di = discDeviceComponentDefault.getDiscInfo();
						if (di == null)
							di = new DiscInfo();
						// The reply length picks the disc kind. Three digits, such as 012, give
						// AUDIO_VIDEO and title 12. Two digits, such as 07, give AUDIO_ONLY and
						// track 7. Any other length changes nothing.
						if (DATA.length() == 3) 
						{
							di.setAVType(AVType.AUDIO_VIDEO);
						}
						else 
						{
							if (DATA.length() == 2) 
							{
								di.setAVType(AVType.AUDIO_ONLY);
							}
							else		// Don't update anything
								return;
						}
						di.setDiscSlotNumber(1);
						discDeviceComponentDefault.updateDiscInfo(di);
						int titletracks = ATOI(DATA);
						if(titletracks < 0)
							return;
						if (DATA.length() == 3) 
						{
							TitleInfo ti = new TitleInfo(discDeviceComponentDefault.getTitleInfo());
							ti.setDiscSlotNumber(1);
							ti.setTitleNumber(titletracks);
							discDeviceComponentDefault.updateTitleInfo(ti);
						}
						else
						{
							if (DATA.length() == 2) 
							{
								TrackInfo tri = new TrackInfo(discTransportComponentDefault.getTrackInfo());
								tri.setDiscSlotNumber(1);
								tri.setTrackNumber(titletracks);
								discTransportComponentDefault.updateTrackInfo(tri);
							}
						}
					}
					else if (sLastResp.equals("?C")) 
					{
						if (DATA.startsWith("E"))
							return;
						// Only a three-character reply is used: 005 sets track 5 on the transport
						// component.
						if (DATA.length() == 3)
						{
							int chapter = ATOI(DATA);
							
							if(chapter < 0)
								return;
							TrackInfo tri = new TrackInfo(discTransportComponentDefault.getTrackInfo());
							tri.setDiscSlotNumber(1);
							tri.setTrackNumber(chapter);
							discTransportComponentDefault.updateTrackInfo(tri);
						}
					}
					else if (sLastResp.equals("?T")) 
					{
						if (DATA.startsWith("E"))
							return;
						DiscInfo di = discDeviceComponentDefault.getDiscInfo();
						AVType avt = di.getAVType();
						// Time code: minutes followed by two digits of seconds
						int minutes = ATOI(DATA.substring(0, DATA.length()-2));
						if(minutes < 0)
							return;
						int hours = 0;
						if (minutes >= 60) 
						{
							hours = minutes/60;
							minutes = minutes%60;
						}
						int seconds = ATOI(DATA.substring(DATA.length()-2));
						if(seconds < 0)
							return;
						MediaTime mediaTime = new MediaTime(hours, minutes, seconds, 0);
						// The AV type from the last ?R reply, not the component that asked,
						// chooses the counter. AUDIO_ONLY goes to the track counter, AUDIO_VIDEO
						// goes to the title counter, and any other type is dropped.
						if (avt.equals(AVType.AUDIO_ONLY)) 
							discTransportComponentDefault.updateTrackCounter(mediaTime);
						else 
							if (avt.equals(AVType.AUDIO_VIDEO)) 
								discDeviceComponentDefault.updateTitleCounter(mediaTime);
					}
					else if (sLastResp.equals("?Z"))
					{
						if (DATA.startsWith("E"))
							return;
						module.setFWVersion(DATA);
					}
					else if (sLastResp.equals("?L"))
					{
						// An error answer to the model query is read as power off; any other
						// answer means power on.
						if (DATA.startsWith("E"))
							powerComponentDefault.updatePowerState(PowerState.OFF);
						else
							powerComponentDefault.updatePowerState(PowerState.ON);
					}
					else if (DATA.equals("R"))
					{
						if (sLastResp.equals("/A181AFBA/RU")) 
						{
							powerComponentDefault.updatePowerState(PowerState.ON);
						}
						else if (sLastResp.equals("/A181AFBB/RU")) 
						{
							powerComponentDefault.updatePowerState(PowerState.OFF);
						}
						else if (sLastResp.equals("/A181AF39/RU")) 
						{
							discTransportComponentDefault.updateDiscTransport(DiscTransport.PLAY);
						}
						else if (sLastResp.equals("/A181AF38/RU")) 
						{
							discTransportComponentDefault.updateDiscTransport(DiscTransport.STOP);
						}
						else if (sLastResp.equals("/A181AF3A/RU")) 
						{
							discTransportComponentDefault.updateDiscTransport(DiscTransport.PAUSE);
						}
						else if (sLastResp.equals("/A181AF3E/RU")) 
						{
							discTransportComponentDefault.updateDiscTransport(DiscTransport.PREVIOUS);
						}
						else if (sLastResp.equals("/A181AF3D/RU")) 
						{
							discTransportComponentDefault.updateDiscTransport(DiscTransport.NEXT);
						}
						else if (sLastResp.equals("/A181AFE9/RU")) 
						{
							discTransportComponentDefault.updateDiscTransport(DiscTransport.SCAN_FWD);
						}
						else if (sLastResp.equals("/A181AFEA/RU")) 
						{
							discTransportComponentDefault.updateDiscTransport(DiscTransport.SCAN_REV);
						}
					}
					sLastResp = "";
				}
				
			}
		}
		catch (Exception e)
		{
			if(module != null)
 				module.log(PioneerDiscDevice.ERROR, "Exception in GENERIC: " + e.toString());
			if(module != null && module.getDebugState() >= PioneerDiscDevice.DEBUG)
				e.printStackTrace();
		}
	}	// End GENERIC()

	/**
	 * Returns Integer.MIN_VALUE for non-numeric text. Callers reject any negative result, so -5 is
	 * refused as well.
	 */
	int ATOI(String data)
	{
		try
		{
			return Integer.parseInt(data);
		}
		catch (NumberFormatException nfe)
		{	return Integer.MIN_VALUE;}
	}
	

	public void parseResponse(ByteBuffer response)
	{
	
		// The pattern allows zero digits, so any hex text matches. A decoding failure is logged as
		// a warning and the reply is dropped.
		if (GENERICRegExp.match(response.toHex()))
		{
			RE genericMatch = GENERICRegExp;
			try
			{
				String DATA = new String(FormatUtil.fromAsciiHexString(genericMatch.getParen(1)));
				GENERIC(DATA);
			}
			catch(Exception e)
			{
				if(module != null && module.getDebugState() >= PioneerDiscDevice.WARNING)
 					module.log(PioneerDiscDevice.WARNING, "WARNING: Data parsed for GENERIC was not of an expected format. Response ignored. Message " + e.getMessage());
			}
			return;
		}
	
	}	// End parseResponse()

}  // End public class PioneerBDP23FDResponse
