/*
 * Adds equalizer control to the preamp bridge. Data events go to the base handler first, and only
 * the ones it leaves unhandled are parsed for the ?EQUALIZER, ?EQUALIZER_BANDS, EQUALIZER and
 * EQUALIZER_OFFSET commands. Replies to queries and equalizer change notifications from the module
 * are both formatted as EQUALIZER-band=gain lists. Channel and level handling is taken unchanged
 * from the base, and this class keeps its own typed module reference next to the base one.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IPreAmpComponent2;
import com.evvato.duet.devicesdk.component.IPreAmpComponentListener2;
import com.evvato.duet.devicesdk.component.PreAmpComponentEvent;
import com.evvato.duet.routers.snapi.SNAPIUtility;

public class PreAmpComponent2 
			extends PreAmpComponent 
			implements  IPreAmpComponentListener2
{

	/**
	 * Hides the base field of the same name, so methods inherited from the base still use the base
	 * reference.
	 */
	private IPreAmpComponent2 m_duetModule = null;
    /**
     * Also serves as row index 0 when the first band/gain pair is read as
     * bandGain[bandColumn][...].
     */
    private static final int bandColumn = 0; // the index value of the band column returned by the getEqualizer method
    private static final int gainColumn = 1; // the index value of the gain column returned by the getEqualizer method
    private static final int unusedBandNumber = 0;  // band numbers not above this are left out of the band list

	/**
	 * Creates the component for the given module
	 */
	public PreAmpComponent2(Module mod)
	{
		// The base constructor runs first and does its own IPreAmpComponent check, listener
		// registration and logging. This constructor only stores the IPreAmpComponent2 reference.
		super(mod,"PreAmpComponent2", "IPreAmpComponent2");
		if (mod instanceof IPreAmpComponent2)
		{
			m_duetModule = (IPreAmpComponent2)mod;
		}
		else
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));
		}
	}

	/**
	 * Creates the component with the given component and interface names
	 */
	public PreAmpComponent2(Module mod, String strcomponent, String strinterface)
	{
		super(mod,strcomponent, strinterface);
		if (mod instanceof IPreAmpComponent2)
		{
			m_duetModule = (IPreAmpComponent2)mod;
		}
		else
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));
		}
	}

	public int OnHandleChannelEvent(Event e)
	{
		return super.OnHandleChannelEvent(e);
	}
	public int OnHandleLevelEvent(Event e)
	{
		return super.OnHandleLevelEvent(e);
	}

	/*------------------------------------------------------------------------------*/
	/* The following defines standard component interfaces defined by duet 			*/
	/*------------------------------------------------------------------------------*/
	public int OnHandleDataEvent (Event e)
	{
		// Any nonzero result from the base, whether 1 for a handled SURROUND command or -110 for
		// an error, is returned unchanged, so equalizer parsing runs only on events the base
		// ignored.
		int ret = super.OnHandleDataEvent(e);
		if (ret != 0)
			return ret;

		if(doDebug())
		{
			StringBuffer debug_sb = new StringBuffer();
			debug_sb.append(getComponentName()).append(":OnHandleDataEvent(");
			debug_sb.append(e.getDPS().toString()).append(",");
			debug_sb.append(((e.type == 64)?SNAPIUtility.eventValToStr(e):"")).append(")");
			log(4, debug_sb.toString());
		}

		try
		{
			NetLinxDevice vDev = getVirtualDevicebyPort(e.dps.getPort());
			if(vDev == null )
			    return 0;

			// The instance from getComponent is cast to IPreAmpComponent2. If it does not
			// implement that interface, the exception path returns -110.
			IPreAmpComponent2 preamp = (IPreAmpComponent2)getComponent(e.dps.getPort());
			if(preamp != null)
			{
				switch (e.type)
				{
					case 64:
						String data = SNAPIUtility.eventValToStr(e);
						if((data != null)&&(data.length()>0))
						{
							String command = getCommandName(data);
                            if(command.compareToIgnoreCase("?EQUALIZER") == 0)
							{
							    String bandValues = getCommandValue(data);
							    // The value is split on commas. An empty value asks for all bands,
							    // a comma list asks for several and a single number asks for one.
							    // For example, "?EQUALIZER-1,3" leads to getEqualizer({1,3}).
							    String[] bandArgs = splitCommandValues(bandValues,",");
                                if("".equals(bandValues.trim()))
                                {
                                    int[][] bandGain = preamp.getEqualizer();
                                    int arrayLength = bandGain.length;
                                    if(arrayLength > 0)
                                    {
                                        // Each row holds a band and a gain. Rows {{1,-2},{3,4}}
                                        // become "EQUALIZER-1=-2,3=4", and an empty result sends
                                        // nothing.
                                        StringBuffer cmdBuffer = new StringBuffer(new StringBuffer("EQUALIZER").append("-").append(bandGain[bandColumn][bandColumn]).append("=").append(bandGain[bandColumn][gainColumn]).toString());
                                        for(int i = 1; i < arrayLength; i++)
                                        {
                                            cmdBuffer.append(new StringBuffer(",").append(bandGain[i][bandColumn]).append("=").append(bandGain[i][gainColumn]).toString());// more than one
                                        }
                                        MasterSendCommand(vDev,cmdBuffer.toString());
                                    }
                                }
                                else  if(bandArgs.length != 1)
                                {  // more than one band specified becomes an array
								    int bandsLength = bandArgs.length;
                                    int[] bands = new int[bandsLength];
                                    for(int i = 0; i < bandsLength; i++)
                                    {
                                        // Text that is not a plain integer throws
                                        // NumberFormatException here, which ends in the -110 path.
                                        bands[i] = Integer.valueOf(bandArgs[i]).intValue();
                                    }

                                    int[][] bandGain = preamp.getEqualizer(bands);
                                    int arrayLength = bandGain.length;
                                    if(arrayLength > 0)
                                    {
                                        StringBuffer cmdBuffer = new StringBuffer(new StringBuffer("EQUALIZER").append("-").append(bandGain[bandColumn][bandColumn]).append("=").append(bandGain[bandColumn][gainColumn]).toString());
                                        for(int i = 1; i < arrayLength; i++)
                                        {
                                            cmdBuffer.append(new StringBuffer(",").append(bandGain[i][bandColumn]).append("=").append(bandGain[i][gainColumn]).toString());// more than one
                                        }
                                        MasterSendCommand(vDev,cmdBuffer.toString());
                                    }
                                }
                                else
                                {
								    int[][] bandGain = preamp.getEqualizer(Integer.valueOf(bandArgs[bandColumn]).intValue());
									MasterSendCommand(vDev,new StringBuffer("EQUALIZER").append("-").append(bandGain[bandColumn][bandColumn]).append("=").append(bandGain[bandColumn][gainColumn]).toString());// just one
                                }
								// Every ?EQUALIZER form counts as handled, even when no reply was
								// sent.
								ret = 1;
							}
							else if (command.compareToIgnoreCase("?EQUALIZER_BANDS") == 0)
							{
                                String value = getCommandValue(data);
                                // The band list is answered only when no argument is given; any
                                // argument leaves ret at 0.
                                if("".equals(value.trim()))
                                {
                                    int[] bands = preamp.getEqualizerBands();
                                    int arrayLength = bands.length;
                                    if(arrayLength > 0)
                                    {
                                        // Bands appear only when they are above unusedBandNumber.
                                        // For example, {0,5,0,7} gives "EQUALIZER_BANDS-5,7".
                                        StringBuffer cmdBuffer = new StringBuffer(new StringBuffer("EQUALIZER_BANDS").append("-").toString());
                                        for(int i = 0; i < arrayLength; i++)
                                        {
                                            if(bands[i] > unusedBandNumber)
                                                cmdBuffer.append(new StringBuffer((cmdBuffer.charAt(cmdBuffer.length()-1) == '-') ? "" : ",").append(bands[i]).toString());
                                        }
                                        MasterSendCommand(vDev,cmdBuffer.toString());
                                    }
                                    ret = 1;
                                }

                            }
							else if(command.compareToIgnoreCase("EQUALIZER") == 0)
							{
							    String eqmppgs = getCommandValue(data);
                                String[] eqmppg = splitCommandValues(eqmppgs,",");
                                // Each item is "band=gain", split at the first '='. For example,
                                // "EQUALIZER-1=3,2=-4" leads to setEqualizer({1,2},{3,-4}). An
                                // item without '=' makes substring throw, which returns -110.
                                if(!"".equals(eqmppgs.trim()))
                                {
								    int arrayLength = eqmppg.length;
								    if(arrayLength == 1)
								    {
                                        int index = eqmppg[0].indexOf("=");
									    int band = Integer.valueOf(eqmppg[0].substring(0,index));
										int gain = Integer.valueOf(eqmppg[0].substring(index+1,eqmppg[0].length()));
									    // A single item uses the scalar overload, and several
									    // items use the parallel-array overload.
									    preamp.setEqualizer(band,gain);
								    }
                                    else if (arrayLength > 1)
                                    {
                                        int[] bands = new int[arrayLength];
                                        int[] gains = new int[arrayLength];
                                        for(int i = 0; i < arrayLength; i++)
                                        {
                                            int index = eqmppg[i].indexOf("=");
									        bands[i] = Integer.valueOf(eqmppg[i].substring(0,index));
											gains[i] = Integer.valueOf(eqmppg[i].substring(index+1,eqmppg[i].length()));
                                        }
                                        preamp.setEqualizer(bands,gains);
                                    }
								    if(arrayLength>0)
								        ret = 1;
                                }
							}
							else if(command.compareToIgnoreCase("EQUALIZER_OFFSET") == 0)
							{
							    // Parsed exactly like EQUALIZER, but each number after '=' is
							    // passed to adjustEqualizer as a relative offset instead of an
							    // absolute gain.
							    String eqmppgs = getCommandValue(data);
                                String[] eqmppg = splitCommandValues(eqmppgs,",");
                                if(!"".equals(eqmppgs.trim()))
                                {
								    int arrayLength = eqmppg.length;
								    if(arrayLength == 1)
								    {
                                        int index = eqmppg[0].indexOf("=");
									    int band = Integer.valueOf(eqmppg[0].substring(0,index));
										int offset = Integer.valueOf(eqmppg[0].substring(index+1,eqmppg[0].length()));
									    preamp.adjustEqualizer(band,offset);
								    }
                                    else if (arrayLength > 1)
                                    {
                                        int[] bands = new int[arrayLength];
                                        int[] offsets = new int[arrayLength];
                                        for(int i = 0; i < arrayLength; i++)
                                        {
                                            int index = eqmppg[i].indexOf("=");
									        bands[i] = Integer.valueOf(eqmppg[i].substring(0,index));
											offsets[i] = Integer.valueOf(eqmppg[i].substring(index+1,eqmppg[i].length()));
                                        }
                                        preamp.adjustEqualizer(bands,offsets);
                                    }
								    // ret becomes 1 only when at least one item was parsed; an
								    // empty value leaves the event unhandled.
								    if(arrayLength>0)
								        ret = 1;
                                }
							}

						}
						// Event types other than 64 leave ret at 0 from the base call.
						break;
				}
			}
		}
		catch(Exception ex)
		{
			ret = ERROR_EXCEPTION;
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
		}
		return ret;
	}
	/**
	 * Button events are never handled here either.
	 */
	public int OnHandleButtonEvent(Event e)
	{
		return 0;
	}

    public void processEqualizerEvent(PreAmpComponentEvent evt)
	{
		if(doDebug())
			log(4,"processEqualizerEvent()");
		if(evt == null)
		{
			if(doError())
				log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			// As in the base callbacks, the event index selects the virtual device.
			NetLinxDevice vDev = getVirtualDevicebyPort(evt.getIndex());
			if (vDev != null)
			{
				// The object value must be an int[][] of band/gain rows. The reply uses the same
				// format as the ?EQUALIZER answer, and an empty array sends nothing.
				int[][] bandGain = (int[][])evt.getObjValue();
                int arrayLength = bandGain.length;
               	if(arrayLength > 0)
				{
                	StringBuffer cmdBuffer = new StringBuffer(new StringBuffer("EQUALIZER").append("-").append(bandGain[bandColumn][bandColumn]).append("=").append(bandGain[bandColumn][gainColumn]).toString());
					for(int i = 1; i < arrayLength; i++)
					{
						cmdBuffer.append(new StringBuffer(",").append(bandGain[i][bandColumn]).append("=").append(bandGain[i][gainColumn]).toString());// more than one
					}
					MasterSendCommand(vDev,cmdBuffer.toString());
				}
			}
			else
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
		}
		catch(Exception e)
		{
			// Unlike the base callbacks, the error is logged with the exception's localized
			// message rather than toString.
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.getLocalizedMessage()));
		}
	}

	/**
	* Return the instance of Module associated with this component
	*/
	public Module getComponentModule()
	{
		// Returns this class's IPreAmpComponent2 reference, which is null whenever the module
		// lacks that interface, even if the base reference is set.
		return (Module)m_duetModule;
	}
}
