/*
 * Keeps a table of relay channels and their states for a single relay component, and passes
 * channel count and channel state events to a caller. The constructor registers the caller as the
 * first listener, so the process*Event methods, which fan out to every listener, reach it. Channel
 * states live in the inner ChannelMap as immutable ChannelData entries, so each state change
 * replaces the entry. refresh and updateRelayChannelState borrow an event from the pool, call the
 * caller directly and then return the event to the pool. m_RelayChannel holds the last existing
 * channel passed to updateRelayChannelState, and refresh reports that channel's state.
 */
package com.evvato.itgCommon.duetComponents.relay;

import com.evvato.duet.devicesdk.component.IRelayDeviceComponent;
import com.evvato.duet.devicesdk.component.IRelayDeviceComponentListener;
import com.evvato.duet.devicesdk.component.RelayDeviceComponentEvent;
import com.evvato.duet.devicesdk.component.RelayDeviceComponentEventObjectPool;
import com.evvato.duet.devicesdk.type.RelayState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class ITGRelayDeviceComponentImpl implements IRelayDeviceComponent {

    /**
     * Starts null and is set only by updateRelayChannel (for existing channels) and
     * updateRelayChannelState; it is the state compared against to suppress repeat events.
     */
    private RelayState m_RelayState;  
    private Vector m_vStatusListeners;
    private IRelayDeviceComponent m_caller;
    private IRelayDeviceComponent abstraction;
    private RelayDeviceComponentEventObjectPool m_RelayDeviceComponentEventObjectPool;
    private ChannelMap m_ChannelMap;
    /**
     * Channel whose state refresh reports; setRelayChannelCount and reinitialize reset it to 0,
     * and addRelayChannels(int) never creates channel 0, so refresh then reports INVALID unless
     * channel 0 was added explicitly.
     */
    private int m_RelayChannel = 0;
    private int m_Index;

    public ITGRelayDeviceComponentImpl(IRelayDeviceComponent abstraction) 
    {
        // Index 1 is the only index getRelayDeviceComponent accepts.
        this(abstraction, 1);
    }

    public ITGRelayDeviceComponentImpl(IRelayDeviceComponent caller,
                int componentIndex) 
    {
        try {
            // refresh reads channel state through abstraction, and getRelayDeviceComponent(1)
            // returns it, so both resolve to this object.
            this.abstraction = this;
            m_caller = caller;
            m_vStatusListeners = new Vector();
            m_RelayDeviceComponentEventObjectPool = new RelayDeviceComponentEventObjectPool();
            // Must follow creation of m_vStatusListeners; once registered, the caller receives
            // every event passed to processRelayChannelCountEvent and
            // processRelayChannelStateEvent.
            addRelayDeviceComponentListener(m_caller);
            m_Index = componentIndex;
            
            m_ChannelMap = new ChannelMap();
        } catch (RuntimeException e) {
            // If a step above throws, the later fields keep their defaults, and m_ChannelMap stays
            // null.
            System.out.println("Error in constructor RelayDeviceComponentImpl: " +e.getMessage());
        }
    }
    
    public int getRelayDeviceComponentIndex() 
    {
        return m_Index;
    }
    
    public final void addRelayDeviceComponentListener(IRelayDeviceComponentListener lstnr) 
    {
        m_vStatusListeners.add(lstnr);
    }

    public final void removeRelayDeviceComponentListener(
                        IRelayDeviceComponentListener lstnr) 
    {
        // Vector.remove drops only the first equal entry, so a listener added twice stays
        // registered once.
        if ( ! m_vStatusListeners.remove( lstnr ) )
        {
            System.out.println("Unable to unregister RelayDeviceComponent listener for Duet module");
        }
        
    }
    public IRelayDeviceComponent getRelayDeviceComponent(int componentIndex) 
    {
        // We have only one relay component so return 'this'
        if (componentIndex != 1) {
            System.out.println("getRelayDeviceComponent("
                                         + String.valueOf(componentIndex) + ") "
                    + ", index out of range.");
            return null;
        }
        return abstraction;
    }
    
    public int getRelayDeviceComponentCount() 
    {
        return 1;
    }
    
    /**
     * Use these methods to configure and operate the relay
     */
  
    public int getRelayChannelCount()
    {
        return m_ChannelMap.getChannelCount();
    }
    
    public void setRelayChannelCount(int NoOfchannels)
    {
        // Replaces every channel with channels 1..n, all INVALID; for example a count of 3 gives
        // channels 1, 2 and 3, while 0 or a negative count leaves the map empty.
        m_ChannelMap.clear();
        m_RelayChannel = 0;
        addRelayChannels(NoOfchannels);
    }

    @Override
    public RelayState getRelayChannelState(int channel) 
    {
        return m_ChannelMap.getRelayState(channel);
    }
    
    public void setRelayChannelState(int channel,RelayState state) 
    {
        m_ChannelMap.setRelayState(channel, state);
    }

    @Override
    public final void processRelayChannelCountEvent(RelayDeviceComponentEvent evt)
    {
        int size = m_vStatusListeners.size();
        // The size is read once before the loop; an exception from one listener is printed and the
        // remaining listeners still get the event.
        for (int index = 0; index < size; index++) {
            try {
                ((IRelayDeviceComponentListener) m_vStatusListeners.get(index))
                        .processRelayChannelCountEvent(evt);
            } catch (RuntimeException e) {
                System.out.println("processRelayChannelCountEvent");
            }
        }
    }

    @Override
    public final void processRelayChannelStateEvent(
                            RelayDeviceComponentEvent RelayDeviceComponentEvent) 
    {
        int size = m_vStatusListeners.size();
        for (int index = 0; index < size; index++) {
            try {
                ((IRelayDeviceComponentListener) m_vStatusListeners.get(index))
                        .processRelayChannelStateEvent(RelayDeviceComponentEvent);
            } catch (RuntimeException e) {
                System.out.println("processRelayChannelStateEvent");
            }
        }
    }

    public void refresh()
    {
        try {
            // Sends two events in order: first the channel count, then the state of
            // m_RelayChannel, each returned to the pool after the caller's synchronous call.
            RelayDeviceComponentEvent evt = (RelayDeviceComponentEvent) m_RelayDeviceComponentEventObjectPool.borrowObject(
                    m_caller, m_ChannelMap.getChannelCount(), m_Index);
            m_caller.processRelayChannelCountEvent(evt);
            m_RelayDeviceComponentEventObjectPool.returnObject(evt);

            evt = (RelayDeviceComponentEvent) m_RelayDeviceComponentEventObjectPool.borrowObject(
                    m_caller, abstraction.getRelayChannelState(m_RelayChannel), 
                                    m_Index);
            m_caller.processRelayChannelStateEvent(evt);
            m_RelayDeviceComponentEventObjectPool.returnObject(evt);
        } catch (Exception e) {
            System.out.println("refresh");
        }
    }

    public void reinitialize()
    {
        m_RelayChannel = 0;
    }
    private void updateRelayChannel(int channel)
    {
        if (m_ChannelMap.keyExist(Integer.toString(channel)))
        {
            // An unknown channel leaves m_RelayChannel and m_RelayState as they were, so the
            // equality check below compares against the previous channel's state.
            m_RelayChannel = channel;
            m_RelayState = getRelayChannelState(channel);
        }
    }
    public void updateRelayChannelState(int channel,RelayState state)
    {
        updateRelayChannel(channel);
        // No event is sent when the requested state matches the recorded one.
        if (m_RelayState.equals(state)) return;
        
        m_RelayState = state;
        // setRelayState ignores a channel not in the map, but the event below is still sent with
        // the requested state.
        m_ChannelMap.setRelayState(channel,state);
        try {
            RelayDeviceComponentEvent evt = (RelayDeviceComponentEvent) m_RelayDeviceComponentEventObjectPool.borrowObject(
                    m_caller, m_RelayState, channel ,m_Index);
            m_caller.processRelayChannelStateEvent(evt);
            m_RelayDeviceComponentEventObjectPool.returnObject(evt);
        } catch (Exception e) {
            System.out.println("updateRelayChannelState");
        }
    }
    
    public boolean addRelayChannel(int channel)
    {
        return m_ChannelMap.addChannelData(channel,new ChannelData(RelayState.INVALID));
    }
    
    public boolean addRelayChannels(int [] channels)
    {
        for (int i=0;i<channels.length;i++)
        {
            // addChannelData always returns true, so every channel is added, and a channel already
            // present is reset to INVALID.
            if (!m_ChannelMap.addChannelData(channels[i],new ChannelData(RelayState.INVALID)))
                return false;
        }
        return true;
    }
    private boolean addRelayChannels(int nNoOfchannels)
    {
        for (int i=1;i<=nNoOfchannels;i++)
        {
            if (!m_ChannelMap.addChannelData(i,new ChannelData(RelayState.INVALID)))
                return false;
        }
        return true;
    }
    
    public void removeRelayChannel(int channel)
    {
        m_ChannelMap.removeChannelData(channel);
    }
     
    /**
     * Immutable holder; a state change stores a new instance rather than modifying one.
     */
    private class ChannelData
    {
        private final RelayState m_ChannelState;
        
        public ChannelData(RelayState channelState){
            m_ChannelState = channelState;
        }
        
         public RelayState getChannelState() {
            return m_ChannelState;
        }  
    }
    
    private class ChannelMap 
    {
      /**
       * Keys are the channel number as a decimal string (channel 12 is stored under "12"), and
       * values are ChannelData.
       */
      private final Map ChannelDataMap = new HashMap();

      private boolean keyExist(String key)
      {
        return ChannelDataMap.containsKey(key);
      }

      private boolean channelExist(int channel)
      {
        return this.keyExist(Integer.toString(channel));
      }

      public boolean addChannelData(int channel,ChannelData channeldata)
      {
        String key = Integer.toString(channel);
        // An existing entry is dropped first, so adding a channel that already exists replaces its
        // data.
        if(keyExist(key)) removeChannelData(channel);
        ChannelDataMap.put(key ,channeldata );
        return true;
      }

      public boolean updateChannelData(int channel,ChannelData channeldata)
      {
        return addChannelData(channel,channeldata);
      }

      public ChannelData getChannelData(int channel)
      {
        String key = Integer.toString(channel);
        if(keyExist(key))  return (ChannelData)ChannelDataMap.get(key);
        else               return null;
      }

      public void removeChannelData(int channel)
      {
        String key = Integer.toString(channel);
        if(keyExist(key)) ChannelDataMap.remove(key);
      }

      public ArrayList getChannelList()
      {
          // Returns the string keys in HashMap order, which is not sorted by channel number.
          ArrayList list = new ArrayList ();
          String key;
          Set entries = ChannelDataMap.entrySet();
          Iterator iter = entries.iterator();
          while (iter.hasNext()) 
          {
              Map.Entry entry = (Map.Entry) iter.next() ;
              key = (String)entry.getKey();
              list.add(key);
            }
          return list;
      }

      public RelayState getRelayState(int channel)
      {
        String key = Integer.toString(channel);
        if(keyExist(key)) 
        {
            ChannelData chData = (ChannelData)ChannelDataMap.get(key);
            return chData.getChannelState();
        }
        else
            return RelayState.INVALID;
      }
      
      public boolean setRelayState(int channel,RelayState state)
      {
        if(this.channelExist(channel)) 
        {
            // A new ChannelData replaces the old one because ChannelData cannot be modified.
            ChannelData chData = new ChannelData(state);
            updateChannelData(channel,chData);
            return true;
        }
        else
            return false;
      }
      
      public int getChannelCount(){
          return ChannelDataMap.size();
      }
      public void clear(){
          ChannelDataMap.clear();
      }
      
    }
    
}
