/*
 * Adds reverse play to the audio tape component. A channel event is first offered to the base
 * handler, and only events it leaves at 0 are checked here for type 4 on channel 41.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IAudioTapeComponent2;

///////////////////////////////////////////////////
// AudioTape Component 2
///////////////////////////////////////////////////
public class AudioTapeComponent2 extends AudioTapeComponent
{
	public AudioTapeComponent2(Module mod)
	{
		super(mod,"AudioTapeComponent2","IAudioTapeComponent2");
	}
	
	@Override
	public int OnHandleChannelEvent(Event e)
	{
		// A base result of 1 or -110 is returned unchanged, since only 0 reaches the code below.
		int ret = super.OnHandleChannelEvent(e);
		if (ret == 0)
		{
			if (doDebug())
				log(4,getComponentName()+":OnHandleChannelEvent("+e.getDPS().toString()+","+e.idx+")");
	
			// check if this event is for port of the component
			if (!isPortAvailable(e.dps.getPort()))
				return 0;
	
			try
			{
				IAudioTapeComponent2 component = (IAudioTapeComponent2)getComponent(e.dps.getPort());
				// A null module gives -1 here, whereas the base handler returns 0 in that case.
				if (component != null)
				{
					switch (e.type)
					{
						case 4:
							switch (e.idx)
							{
								case CYCLEAUDIOTAPEREVERSE_CH:
									if (doDebug())
										log(4,"called reversePlay");
									component.reversePlay();
									ret = 1;
									break;
							}
							break;
					}
				} else
					ret = -1;
			} catch (Exception ex)
			{
				ret = ERROR_EXCEPTION;
				if (doError())
					log(1,constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
			}
		}
		return ret;
	}
}
