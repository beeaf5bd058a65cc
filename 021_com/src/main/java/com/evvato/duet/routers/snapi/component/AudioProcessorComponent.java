/*
 * Translates control-system channel, level and data events arriving on a virtual device port into
 * calls on an IAudioProcessorComponent module, and reports module events back as commands, levels
 * and channel states on the matching virtual device. Each inbound handler first checks the port,
 * then picks the sub-component for that port with getComponent, and then dispatches on the event
 * type and channel, level or command. Outbound, the module calls the process*Event listener
 * methods, which use the event index as the port and send feedback in the same text formats the
 * query commands reply with. Handlers return 1 when a call was made, 0 when nothing matched and
 * -110 when an exception was caught.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.AudioProcessorComponentEvent;
import com.evvato.duet.devicesdk.component.IAudioProcessorComponent;
import com.evvato.duet.devicesdk.component.IAudioProcessorComponentListener;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.AudioProcessorSNAPIConstants;

import java.text.NumberFormat;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Component translation layer of <b>IAudioProcessorComponent</b> object.
 */
public class AudioProcessorComponent extends ComponentBase implements IAudioProcessorComponentListener,
	AudioProcessorSNAPIConstants {
	
	/**
	 * Holds the wrapped module, set and registered as listener only when the module implements the
	 * interface; otherwise it stays null, getComponent returns null and every inbound handler does
	 * nothing and returns 0.
	 */
	private IAudioProcessorComponent m_duetModule = null;
	
	/**
	 * Constructor.
	 * @param mod the <b>Module</b> object
	 */
	public AudioProcessorComponent(Module mod) {
		// The component and interface names go to the base class first, so getComponentInterface
		// can name the expected interface in the -102 error.
		super(mod, "AudioProcessorComponent", "IAudioProcessorComponent");
		if (mod instanceof IAudioProcessorComponent) {
			m_duetModule = (IAudioProcessorComponent) mod;
			m_duetModule.addAudioProcessorComponentListener(this);
		} else {
			if (doError())
				log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
		}
	}
	
	/**
   * Constructor.
   * @param mod the <b>Module</b> object
   * @param strcomponent the component name
   * @param strinterface the interface name
   */
  public AudioProcessorComponent(Module mod, String strcomponent,
                                String strinterface) {
    // Lets a subclass reuse all translation logic under its own component and interface names
    // while keeping the same type check and listener registration.
    super(mod, strcomponent, strinterface);
    if ( mod instanceof IAudioProcessorComponent) {
      m_duetModule = (IAudioProcessorComponent)mod;
      m_duetModule.addAudioProcessorComponentListener(this);
    }
    else {
      if ( doError())
         log( 1, constructErrorMsg( ERROR_INSTANCEOF, getComponentInterface()));
    }
  }

	/**
	 * This routine gets one of the component set for module.
	 * @param port the port number
	 * @return the component reference
	 */
	protected IAudioProcessorComponent getComponent(int port) {
		IAudioProcessorComponent component = null;

		// With sub-components, the port maps to an index; with none, the module itself serves
		// every port, and a null module falls through to the else branch and returns null.
		if (m_duetModule != null && m_duetModule.getAudioProcessorComponentCount() > 0) {
			int index = getComponentIndex( port);
			
			// An index of zero or below counts as no mapping and logs -100 with the port; a
			// positive index the module cannot resolve logs -101 with the index, and both return
			// null.
			if( index > 0) {
				component = m_duetModule.getAudioProcessorComponent( index);

				if( component == null) {
					if ( doError())
						log( 1, constructErrorMsg( ERROR_COMPONENTINDEX, new StringBuffer().append( index).toString()));
				}
			}
			else {
				if ( doError())
					log( 1, constructErrorMsg( ERROR_COMPONENTPORT, new StringBuffer().append( port).toString()));
			}
		}
		else {
			component = m_duetModule;
		}
		return (component);
	}
	
	/**
	 * This routine handles Channel Events.
	 * @param e the event
	 * @return INTERPRETER return code
	 */
	public int OnHandleChannelEvent(Event e) {
		if ( doDebug())
			log( 4, new StringBuffer( String.valueOf( getComponentName())).append( ":OnHandleChannelEvent(").
																			append( e.getDPS().toString()).append( ",").
																			append( e.idx).append( ")").toString());

		// Events for ports this component does not serve are ignored with 0, before any module
		// lookup or try block.
		if( !isPortAvailable( e.dps.getPort())) {
			return( 0);
		}
		
		// Stays 0 for unmatched event types or channels, so callers can tell an unhandled event
		// from a handled one.
		int ret = 0;
		try {
			IAudioProcessorComponent audioproc = getComponent( e.dps.getPort());
			
			if( audioproc != null) {
				int ichannel = e.idx;
			
				switch( e.type) {
					// channel on
					case 4:
						switch( ichannel) {
							case ADJUSTAUDIOPROCESSORLEVELUP_CH:
								if ( doDebug())
		       				log( 4, "called adjustAudioProcessorLevel-UP") ;
								// Channel 24 steps the level up by 1 and channel 25 steps it down
								// by 1; both act once per channel-on, with no repeat while the
								// channel is held.
								audioproc.adjustAudioProcessorLevel( 1);
								ret = 1;
								break;
							case ADJUSTAUDIOPROCESSORLEVELDOWN_CH:
								if ( doDebug())
		       				log( 4, "called adjustAudioProcessorLevel-DOWN") ;
								audioproc.adjustAudioProcessorLevel( -1);
								ret = 1;
								break;
							case CYCLEAUDIOPROCESSORSTATE_CH:
								if ( doDebug())
		       				log( 4, "called cycleAudioProcessorState") ;
								audioproc.cycleAudioProcessorState();
								ret = 1;
								break; 
							case SETAUDIOPROCESSORSTATEONSTATE_CH:
								if ( doDebug())
		       				log( 4, "called setAudioProcessorStateOn-TRUE") ;
								// Channel 199 is the only channel handled in both on and off
								// events, setting the state explicitly, while channel 26 toggles
								// it without knowing the current state.
								audioproc.setAudioProcessorStateOn( true);
								ret = 1;
								break;
							case CYCLEAUDIOPROCESSORPRESET_CH:
								if ( doDebug())
		       				log( 4, "called cycleAudioProcessorPreset") ;
								audioproc.cycleAudioProcessorPreset();
								ret = 1;
								break;
						}
						break;
						
					// channel off
					case 8:
						switch( ichannel) {
							case SETAUDIOPROCESSORSTATEONSTATE_CH:
								if ( doDebug())
		       				log( 4, "called setAudioProcessorStateOn-FALSE") ;
								audioproc.setAudioProcessorStateOn( false);
								ret = 1;
								break;
						}
						break;

				}//end switch
			}//end if
		}//end try
		catch( Exception ex) {
			// Any exception from the module call is turned into return code -110 rather than
			// propagating to the event dispatcher.
			ret = ERROR_EXCEPTION;
			if ( doError())
				log( 1, constructErrorMsg( ERROR_EXCEPTION, ex.toString()));
		}
		return( ret);
	}
	
	/**
	 * This routine handles Level Events.
	 * @param e the event
	 * @return INTERPRETER return code
	 */
	public int OnHandleLevelEvent(Event e) {
		if ( doDebug())
			log( 4, new StringBuffer( String.valueOf( getComponentName())).append( ":OnHandleLevelEvent(").
																			append( e.getDPS().toString()).append( ",").
																			append( e.idx).append( ")").toString());

		if( !isPortAvailable( e.dps.getPort())) {
			return( 0);
		}
		
		int ret = 0;
		try {	
			IAudioProcessorComponent audioproc = getComponent( e.dps.getPort());
			
			if( audioproc != null) { 
				// Only level events whose data type is 1 are handled; the value is read as a short
				// from the Level object.
				if( e.type == 16) {
					if( e.dataType == 1) {
						
						short value = ((Level)e.dataValue).shortValue();
						int ilevel = e.idx;
						
						// Level 1 is the only level mapped; it pairs with
						// processAudioProcessorLevelEvent, which sends module feedback back out on
						// level 1.
						switch( ilevel) {
							case SETAUDIOPROCESSORLEVEL_LV:
								if ( doDebug())
		       				log( 4, "called setAudioProcessorLevel") ;
								audioproc.setAudioProcessorLevel( value);
								ret = 1;
								break;
						}//end switch
					}
				}
			}//end if
		}//end try
		catch( Exception ex) {
			ret = ERROR_EXCEPTION;
			if ( doError())
				log( 1, constructErrorMsg( ERROR_EXCEPTION, ex.toString()));
		}
		return( ret);
	}

	/**
	 * This routine handles Data Events.
	 * @param e the event
	 * @return INTERPRETER return code
	 */
	public int OnHandleDataEvent(Event e) {

		if ( doDebug())
			log( 4, new StringBuffer( String.valueOf( getComponentName())).append( ":OnHandleDataEvent(").
																			append( e.getDPS().toString()).append( ",").
																			append( e.type == 64 ? SNAPIUtility.eventValToStr( e) : "").append( ")").toString());

		// The debug log formats the payload only for event type 64, which is also the only type
		// handled below.
		int ret = 0;
		
		try {	
			NetLinxDevice virtualDev = getVirtualDevicebyPort( e.dps.getPort());
			
			// A port with no virtual device returns 0 before the component is looked up, since
			// query replies would have nowhere to go.
			if( virtualDev == null)
				return( 0);
			IAudioProcessorComponent audioproc = getComponent( e.dps.getPort());
			
			if( audioproc != null) {
				String data;
				
				switch( e.type) {
					// send command
					case 64:
						data = SNAPIUtility.eventValToStr( e);
						// Null or empty command strings fall through with return code 0.
						if(data != null && data.length() > 0) {
							String command = getCommandName( data);
							String value = getCommandValue( data);
							
							// Comma-separated parameters; commands that take one parameter read
							// value directly instead, so Integer.valueOf throws on a non-numeric
							// value and the outer catch returns -110.
							String values[] = splitCommandValues( value, ",");
							
							// Names are compared case-insensitively and must match exactly; any
							// name not listed falls to parseSwitchAudioProcessorInputToOutput,
							// which looks inside the whole data string for a switch pattern.
							if( command.compareToIgnoreCase( "AUDIOPROCADD") == 0) {
								if( values.length == 2) {
									int index = Integer.valueOf( values[0]).intValue();										//this command requires a 2nd parameter
									if ( doDebug())
			    				log( 4, "called addAudioProcessorComponent") ; 
									// Any parameter count other than 2 is ignored silently and
									// leaves return code 0.
									audioproc.addAudioProcessorComponent( index, values[1]);
									ret = 1;
								}
							}
							else if(command.compareToIgnoreCase("?AUDIOPROCADDR") == 0) {							//GET ADDRESS DEPEND ON INDEX
								int index = Integer.valueOf( value).intValue();
								if ( doDebug())
		       					 log( 4, "called getAudioProcessorComponentAddress") ;
								// The reply echoes the queried index with the address formatted by
								// DuetCSVValue, so the requester can match it to its query.
								String compaddres = audioproc.getAudioProcessorComponentAddress(index);
								MasterSendCommand(virtualDev, new StringBuffer( "AUDIOPROCADDR-").append( index).append( ",").
																																				append( DuetCSVValue( compaddres)).toString());
								ret = 1;
							}
							else if(command.compareToIgnoreCase("?AUDIOPROCIDX") == 0) {							//GET INDEX DEPEND ON ADDRESS
								if ( doDebug())
		       				log( 4, "called getAudioProcessorComponentIndex") ; 
								// The address string is passed to the module unparsed, and the
								// reply carries the returned index followed by the queried
								// address.
								int index = audioproc.getAudioProcessorComponentIndex(value);
								MasterSendCommand(virtualDev, new StringBuffer( "AUDIOPROCADDR-").append( index).append( ",").
																																				append( DuetCSVValue( value)).toString());
							ret = 1;
							}
							else if( command.compareToIgnoreCase("?XPOINTMUTE") == 0) {
								if( values.length == 2) {
									int input = Integer.valueOf( values[0]).intValue();
									int output = Integer.valueOf( values[1]).intValue();
									if ( doDebug())
			       				log( 4, "called isAudioMixerCrosspointMuteOn") ; 
									boolean bstate = audioproc.isAudioProcessorCrosspointMuteOn( input, output);
									
									// The boolean is sent as 0 or 1, giving a reply laid out as
									// mute, input, output, the same order the XPOINTMUTE set
									// command takes.
									String strState = "0";
									if( bstate) 
										strState = "1";
																	
									MasterSendCommand(virtualDev, new StringBuffer( "XPOINTMUTE-").append( strState).append(",").
																																					append( input).append( ",").
																																					append( output).toString());
									ret = 1;
								}											
							}
							else if( command.compareToIgnoreCase("XPOINTMUTE") == 0) {
								if( values.length == 3) {													//3 parameters required
									int input = Integer.valueOf( values[1]).intValue();
									int output = Integer.valueOf( values[2]).intValue();
									boolean state = false;
									// Only the exact string 1 mutes; 0, ON or any other value
									// unmutes.
									if( "1".equals( values[0])) {
										state = true;
									}
									if ( doDebug())
			       				log( 4, "called setAudioMixerCrosspointMuteOn") ; 
									audioproc.setAudioProcessorCrosspointMuteOn( input, output, state);
									ret = 1;
								}
							}
							else if( command.compareToIgnoreCase("?XPOINT") == 0) {
								if( values.length == 2) {
									int input = Integer.valueOf( values[0]).intValue();
									int output = Integer.valueOf( values[1]).intValue();
									if ( doDebug())
			       				log( 4, "called getAudioProcessorCrosspoint") ; 
									// The reply orders fields as value, input, output, matching
									// the parameter order of the XPOINT set command and the
									// crosspoint feedback event.
									int crosspoint = audioproc.getAudioProcessorCrosspoint( input, output);
									MasterSendCommand(virtualDev, new StringBuffer( "XPOINT-").append( crosspoint).append( ",").
																																				append( input).append( ",").
																																				append( output).toString());
									ret = 1;
								}											
							}
							else if( command.compareToIgnoreCase("?INPUT") == 0) {
								// The single parameter is the output; the reply reads, for
								// example, SWITCH-LAUDIOI2O3 when input 2 feeds output 3.
								int output = Integer.valueOf( value).intValue();
								if ( doDebug())  
		       				log( 4, "called getAudioProcessorInput") ; 
								int input = audioproc.getAudioProcessorInput( output);
								MasterSendCommand(virtualDev, new StringBuffer( "SWITCH-LAUDIOI").append( input).append( "O").append( output).toString());
								ret = 1;
							}
							else if(command.compareToIgnoreCase("?OUTPUT") == 0) {
								int input = Integer.valueOf( value).intValue();
								if ( doDebug()) 
		       				log( 4, "called getAudioProcessorOutput") ; 
								// One input can feed several outputs, so the reply lists them
								// through SNAPIUtility.constructOutputCommands, the same formatter
								// used by switch feedback events.
								int outputs[] = audioproc.getAudioProcessorOutput( input);
								String outputcmds = SNAPIUtility.constructOutputCommands( outputs);
								MasterSendCommand(virtualDev, new StringBuffer( "SWITCH-LAUDIOI").append( input).append( "O").append( outputcmds).toString());
								ret = 1;
								
							}
							else if( command.compareToIgnoreCase("?AUDIOPROCPRESET") == 0) {
								if ( doDebug())
		       				log( 4, "called getAudioProcessorPreset") ;  
								int preset = audioproc.getAudioProcessorPreset();
								MasterSendCommand(virtualDev, new StringBuffer( "AUDIOPROCPRESET-").append( preset).toString());
								ret = 1;
							}
							else if( command.compareToIgnoreCase( "AUDIOPROCREMOVEADDR") == 0) {
								if ( doDebug())
		       				log( 4, "called removeAudioProcessorComponent-(by address)") ;  
								// Removal has two forms: by raw address string here and by parsed
								// integer index in AUDIOPROCREMOVEIDX.
								audioproc.removeAudioProcessorComponent( value);
								ret = 1;
							}
							else if( command.compareToIgnoreCase( "AUDIOPROCREMOVEIDX") == 0) {
								int index = Integer.valueOf( value).intValue();
								if ( doDebug())  
		       				log( 4, "called removeAudioProcessorComponent-(by index)") ; 
								audioproc.removeAudioProcessorComponent( index);
								ret = 1;
							}
							else if( command.compareToIgnoreCase( "AUDIOPROCPRESETSAVE") == 0) {
								int preset = Integer.valueOf( value).intValue();
								if ( doDebug()) 
		       				log( 4, "called saveAudioProcessorPreset") ; 
								audioproc.saveAudioProcessorPreset( preset);
								ret = 1;
							} 																											
							else if(command.compareToIgnoreCase("XPOINT") == 0) {														//xpoint level,inputaudio,output[ (space)]
								// Layout is value, input, then one or more outputs; with values
								// 10,2,3,4 this gives value 10, input 2 and outputs {3,4}, and
								// with 10,2,3 a single output 3.
								if( values.length >= 3) {
									try {
										int intvalue = Integer.valueOf( values[0]).intValue();
										int input = Integer.valueOf( values[1]).intValue();
										int len = values.length-2;
										if(len > 0) {
											int outputs[] = new int[len];
											
											int valuesLength = values.length;
										
											for( int i=2 ; i<valuesLength ; i++) {	
												outputs[i-2] = Integer.valueOf( values[i]).intValue();
											}//end for
											// One output goes to the int overload and two or more
											// to the array overload, mirroring the split in
											// parseSwitchAudioProcessorInputToOutput.
											if(len > 1) {						
												if ( doDebug()) 
							       			log( 4, "called setAudioProcessorCrosspoint (int, int[], int)") ; 					
												audioproc.setAudioProcessorCrosspoint( input, outputs, intvalue);
												
											}else {										//one value only 
												int oneOutput = outputs[0];	
												if ( doDebug()) 
							       			log( 4, "called setAudioProcessorCrosspoint (int int, int)") ; 					
												audioproc.setAudioProcessorCrosspoint( input, oneOutput, intvalue);
											}
											ret = 1;
										}
									}
									catch( Exception ex) {
										// This inner catch reports -110 itself, so a bad number in
										// any crosspoint field stops only this command and returns
										// -110 to the caller.
										ret = ERROR_EXCEPTION;
										if ( doError())
											log( 1, constructErrorMsg( ERROR_EXCEPTION, ex.toString()));
									}
								}
							}
							else if( command.compareToIgnoreCase( "AUDIOPROCPRESET") == 0) {
								// Sets the preset by number, whereas AUDIOPROCPRESETSAVE stores
								// the current settings under the given number.
								int preset = Integer.valueOf( value).intValue();
								if ( doDebug())  
		       				log( 4, "called setAudioProcessorPrese") ; 
								audioproc.setAudioProcessorPreset( preset);	
								ret = 1;
							}
							else
								ret = parseSwitchAudioProcessorInputToOutput( data, audioproc);
						}
						break;
				}
			}
		}
		catch( Exception ex) {
			ret = ERROR_EXCEPTION;
			if ( doError())
				log( 1, constructErrorMsg( ERROR_EXCEPTION, ex.toString()));
		}
		return( ret);
	}

	/**
	 * This routine handles Button Events.
	 * @param e the event
	 * @return INTERPRETER return code
	 */
	public int OnHandleButtonEvent( Event e) {
		// Button events are never handled; returning 0 reports them as not processed.
		return( 0);
	}
	
	/**
	 * This routine gets the <b>IAudioProcessorComponent</b> module object .
	 * @return the <b>Module</b> object
	 */
	public Module getComponentModule() {
		// Returns null when the constructor was given a module that does not implement
		// IAudioProcessorComponent.
		return (Module) m_duetModule;
	}
	
	/**
	 * This routine gets the audio switch commands and switches the input to output on <b>IAudioProcessorComponent</b> object interface.
	 * @param data String of commands
	 * @param audioproc the <b>IAudioProcessorComponent</b> reference
	 * @return INTERPRETER error codes
	 */
	private int parseSwitchAudioProcessorInputToOutput(String data,	IAudioProcessorComponent audioproc) {
	
		// Returns 0 when no switch pattern is found, 1 after a switch call, and -1 on any
		// exception, unlike the -110 code used by the event handlers.
		int ret = 0;
		
		try {
			if( data.length() == 0) {
				return( ret);
			}
			
			// Upper-casing lets lower-case forms such as ai2o3 match the AI and O markers.
			data = data.toUpperCase();
		
			int iAIposition = data.indexOf("AI");
		
			if( iAIposition < 0) {
				return( ret);
			}
			
			// The search for O starts after AI, so an O before the marker is never mistaken for
			// the output separator.
			int iOposition = data.indexOf("O", iAIposition+2);
			
			if( iOposition < 0) {
				return( ret);
			}
			
			// For AI2O3,4 5 the input text is 2 and the output text is 3,4 5.
			String strInput = data.substring(iAIposition+2, iOposition);
			String outputValues = data.substring(iOposition+1);

			NumberFormat number = NumberFormat.getInstance();
			//Parse for delimiters, ie: space or coma
			StringTokenizer tokenizer = new StringTokenizer(outputValues, " ,", true);
			
			String token = "";
			// Delimiters are returned as tokens and dropped here, so repeated spaces or commas are
			// skipped; 3,4 5 yields the list 3, 4, 5.
			Vector outputList = new Vector();
			
			number.setParseIntegerOnly(true);
			
			while(tokenizer.hasMoreTokens()) {
				token = tokenizer.nextToken();
				if(token.compareTo(" ") != 0 && token.compareTo(",") != 0)
					outputList.addElement(token);
			}//end while
		
			int outputSize = outputList.size();

			if(outputSize > 0) {
				// The input is parsed only once at least one output exists, so text with no
				// outputs returns 0 even if the input is not a number.
				int input = Integer.valueOf( strInput).intValue();

				int ioutputs[] = new int[outputSize];
				for(int i=0;i<outputSize;i++) {
					token = (String)outputList.elementAt(i);
					ioutputs[i] = Integer.valueOf( token).intValue();
				}//end for
				
				// A single output uses the int overload; two or more, as in 3,4,5, use the array
				// overload.
				if( ioutputs.length == 1) {
					int onevalue = ioutputs[0];
					if ( doDebug())  
	       				log( 4, "called switchAudioProcessorInputToOutput-int, int") ; 
					audioproc.switchAudioProcessorInputToOutput( input, onevalue);
				} else {
					if ( doDebug()) 
	       				log( 4, "called switchAudioProcessorInputToOutput-int, int[]") ; 
					audioproc.switchAudioProcessorInputToOutput( input, ioutputs);
				}//end if
				
				ret = 1;
			}//end if
		}//end try
		catch( NullPointerException npe) {
			// A null pointer is logged with -109 and any other exception with -110, but both
			// return -1.
			if ( doError()) 
				log( 1, constructErrorMsg( ERROR_NULLPOINTER));
			ret = -1;
		}
		catch( Exception e) {
			if ( doError())
				log( 1, constructErrorMsg( ERROR_EXCEPTION, e.toString()));
			ret = -1;
		}
		return( ret);
	}
	
  /**
   * This routine processes <b>AudioProcessorComponentEvent</b> that contains
	 * the current input/output audio switch information.
   * @param evt the <b>AudioProcessorComponentEvent</b> event
   */
  public void processAudioProcessorCrosspointEvent( AudioProcessorComponentEvent evt) {
		if ( doDebug())
			log( 4, "processAudioProcessorCrosspointEvent()");
									
    // A null event is logged with -103 and dropped before any port lookup.
    if( evt == null) {
			if ( doError())
				log( 1, constructErrorMsg( ERROR_PROCESSEVENTFAILED));
      return;
    }
    
    try {
			// The event index is used directly as the virtual device port; an index with no device
			// logs -105 with that index.
			NetLinxDevice virtualDev = getVirtualDevicebyPort( evt.getIndex());
													
			if( virtualDev != null) {
        int level = evt.getLevel();
        int input = evt.getInput();
        int outputs[] = evt.getOutputArray();

        // Sends XPOINT-value,input,outputs, the same layout the ?XPOINT query reply uses, with
        // outputs formatted by constructOutputCommands.
        MasterSendCommand(virtualDev, new StringBuffer( "XPOINT-").append( level).append(",").
																																		append( input).append( ",").
																																		append( SNAPIUtility.constructOutputCommands( outputs)).toString());
			}
			else
				if ( doError())
					log( 1, constructErrorMsg( ERROR_VIRTUALINDEX, Integer.toString( evt.getIndex())));
		}
		catch( Exception e) {
			if ( doError())
				log(1, constructErrorMsg( ERROR_EXCEPTION, e.toString()));
		}
	}
	
	/**
	 * This routine processes <b>AudioProcessorComponentEvent</b> that contains
	 * the current audio processor preset.
	 * @param evt the <b>AudioProcessorComponentEvent</b> event
	 */
	public void processAudioProcessorPresetEvent( AudioProcessorComponentEvent evt) {
		if ( doDebug())
			log( 4, "processAudioProcessorPresetEvent()");
		
		if( evt == null) {
			if ( doError())
				log( 1, constructErrorMsg( ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort( evt.getIndex());

			// Sends AUDIOPROCPRESET-n, the same text the ?AUDIOPROCPRESET query replies with.
			if( virtualDev != null)
      	MasterSendCommand(virtualDev, new StringBuffer( "AUDIOPROCPRESET-").append( evt.getIntValue()).toString());
      else
				if ( doError())
					log( 1, constructErrorMsg( ERROR_VIRTUALINDEX, Integer.toString( evt.getIndex())));
    }
		catch( Exception e) {
    	if ( doError())
				log( 1, constructErrorMsg( ERROR_EXCEPTION, e.toString()));
		}
	}
	
  /**
   * This routine processes <b>AudioProcessorComponentEvent</b> that contains
	 * the current audio processor level.
   * @param evt the <b>AudioProcessorComponentEvent</b> event
   */
  public void processAudioProcessorLevelEvent( AudioProcessorComponentEvent evt) {
		if ( doDebug())
			log( 4, "processAudioProcessorLevelEvent()");
		
    if( evt == null) {
			if ( doError())
				log( 1, constructErrorMsg( ERROR_PROCESSEVENTFAILED));
      return;
    }
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort( evt.getIndex());
					
			// Feedback goes out on level 1, the same level whose inbound events call
			// setAudioProcessorLevel.
			if( virtualDev != null)
      	MasterSendLevel(virtualDev, SETAUDIOPROCESSORLEVEL_LV, evt.getIntValue());
      else
				if ( doError())
					log( 1, constructErrorMsg( ERROR_VIRTUALINDEX, Integer.toString( evt.getIndex())));
    }
		catch( Exception e) {
    	if ( doError())
				log( 1, constructErrorMsg( ERROR_EXCEPTION, e.toString()));
		}
  }
	
	/**
	 * This routine processes <b>AudioProcessorComponentEvent</b> that contains
	 * the current audio processor state.
	 * @param evt the <b>AudioProcessorComponentEvent</b> event
	 */
	public void processAudioProcessorStateOnEvent( AudioProcessorComponentEvent evt) {
		if ( doDebug())
			log( 4, "processAudioProcessorStateOnEvent()");
		
		if( evt == null) {
			if ( doError())
				log( 1, constructErrorMsg( ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort( evt.getIndex());
					
			// The channel is set on or off to match the event, never toggled.
			if( virtualDev != null) {
				// channel 199 reflects the processor power state
				if(evt.getBoolValue())
					MasterChannelOn(virtualDev, SETAUDIOPROCESSORSTATEONSTATE_CH);
				else
					MasterChannelOff(virtualDev, SETAUDIOPROCESSORSTATEONSTATE_CH);
			}
			else
				if ( doError())
					log( 1, constructErrorMsg( ERROR_VIRTUALINDEX, Integer.toString( evt.getIndex())));
		}
		catch( Exception e) {
			if ( doError())
				log( 1, constructErrorMsg( ERROR_EXCEPTION, e.toString()));		}
	}
	
	/**
	 * This routine processes <b>AudioProcessorComponentEvent</b> that contains
	 * the current audio processor switch.
	 * @param evt the <b>AudioProcessorComponentEvent</b> event
	 */
	public void processAudioProcessorSwitchEvent( AudioProcessorComponentEvent evt) {
		if ( doDebug())
			log( 4, "processAudioProcessorSwitchEvent()");
				
		if( evt == null) {
			if ( doError())
				log( 1, constructErrorMsg( ERROR_PROCESSEVENTFAILED));
			return;
		}
		
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort( evt.getIndex());

			if( virtualDev != null) {
				int input = evt.getInput();
				int outputs[] = evt.getOutputArray();
        // Uses the same SWITCH-LAUDIOI input O outputs format as the ?OUTPUT query reply.
        MasterSendCommand(virtualDev, new StringBuffer( "SWITCH-LAUDIOI").append( input).append( "O").append( SNAPIUtility.constructOutputCommands( outputs)).toString());
      }
			else
				if ( doError())
					log( 1, constructErrorMsg( ERROR_VIRTUALINDEX, Integer.toString( evt.getIndex())));
		}
		catch( Exception e) {
			if ( doError())
				log( 1, constructErrorMsg( ERROR_EXCEPTION, e.toString()));
		}
	}
	
	/**
	 * This routine processes <b>AudioProcessorComponentEvent</b> that contains
	 * the current audio processor crosspoint mute.
	 * @param evt the <b>AudioProcessorComponentEvent</b> event
	 */
	public void processAudioProcessorCrosspointMuteOnEvent( AudioProcessorComponentEvent evt) {
		if ( doDebug())
			log( 4, "processAudioProcessorCrosspointMuteOnEvent()");
		
		if( evt == null) {
			if ( doError())
				log( 1, constructErrorMsg( ERROR_PROCESSEVENTFAILED));
			return;
		}
		
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort( evt.getIndex());

			if( virtualDev != null) {
				
				// The mute flag is sent as 0 or 1 to match the format of the ?XPOINTMUTE reply.
				int state = 0;
				
				if( evt.isOn())
					state = 1;
				// XPOINTMUTE-<mute>,<input>,<output>
			  MasterSendCommand( virtualDev,new StringBuffer( "XPOINTMUTE-").append( state).append(",").
																																				append( evt.getInput()).append( ",").
				 																														append( evt.getOutput()).toString());
      }//end if
			else
				if ( doError())
					log( 1, constructErrorMsg( ERROR_VIRTUALINDEX, Integer.toString( evt.getIndex())));
    }
		catch( Exception e) {
    	if ( doError())
				log( 1, constructErrorMsg( ERROR_EXCEPTION, e.toString()));
		}
	}
}
