/*
 * Implements IAudioMixer2 as an abstract Module by holding one each of the audio mixer, gain,
 * switcher and volume component implementations, each built with a reference back to this object,
 * and forwarding every interface call to the matching one. Calls take three routes: public queries
 * and commands go straight to a component; final process*Event methods pass incoming events on
 * only once isDataInitialized() is true; and protected update* methods let a subclass write device
 * state into the component models. The four components are created during construction, and
 * refresh and reinitialize call all four in a fixed order.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.AudioMixerComponentEvent;
import com.evvato.duet.devicesdk.component.AudioMixerComponentImpl;
import com.evvato.duet.devicesdk.component.GainComponentEvent;
import com.evvato.duet.devicesdk.component.GainComponentImpl;
import com.evvato.duet.devicesdk.component.IAudioMixerComponent;
import com.evvato.duet.devicesdk.component.IAudioMixerComponentListener;
import com.evvato.duet.devicesdk.component.IGainComponent;
import com.evvato.duet.devicesdk.component.IGainComponentListener;
import com.evvato.duet.devicesdk.component.ISwitcherComponentListener;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponentListener;
import com.evvato.duet.devicesdk.component.SwitcherComponentEvent;
import com.evvato.duet.devicesdk.component.SwitcherComponentImpl;
import com.evvato.duet.devicesdk.component.VolumeComponentEvent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.SwitchLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * <p>This is the class that classes representing AudioMixer devices must extend.
 * It delegates to the AudioMixer, Gain, Switcher and Volume component
 * implementations.</p>
 */
public abstract class AudioMixer extends Module implements IAudioMixer2
{
    /**
     * Audio mixer component implementation; it receives every crosspoint, crosspoint mute, preset
     * and mixer component call made through this class. It is assigned only in initImpl and never
     * reassigned.
     */
    private AudioMixerComponentImpl m_amci = null;
    /**
     * Gain component implementation behind the gain level, gain mute and gain ramp methods, and
     * behind the gain event handlers.
     */
    private GainComponentImpl m_gci = null;
    /**
     * Switcher component implementation; routing, switch levels, breakaway support, switcher
     * presets and switcher input/output counts are all forwarded here.
     */
    private SwitcherComponentImpl m_sci = null;
    /**
     * Volume component implementation for volume level, mute, presets and ramp. Like the other
     * three fields, it starts as null and is assigned only in initImpl.
     */
    private VolumeComponentImpl m_vci = null;
    /**
     * Default constructor.
     */
    public AudioMixer()
    {
        // super() always runs first in Java, so the Module part of this object is already built
        // when initImpl hands this object to each component.
        super();
        // Creates the four components; every delegating method below reads one of the fields this
        // call fills in.
        initImpl();
    }
    /**
     * Constructor
     * 
     * @param bc
     *            the bundle context
     * @param dnp
     *            The NetLinxDevice that the module represents
     * @param cp
     *            The constraint Properties of the module.
     **/
    public AudioMixer(BundleContext bc, NetLinxDevice dnp,
        Properties cp)
    {
        // Passes the bundle context, device and constraint properties to Module unchanged; this
        // class keeps no reference to them.
        super(bc, dnp, cp);
        // Same component setup as the no-argument constructor, so both ways of building the module
        // end up with the same four kinds of component objects.
        initImpl();
    }
    
    /**
     * Builds the four component implementations in a fixed order, giving each one this object so
     * it can reach the module that owns it. Any exception from a component constructor is caught
     * here and rethrown, so construction of AudioMixer fails instead of leaving null fields.
     */
    private void initImpl()
    {
        try 
        {
            // Created first; if this constructor throws, none of the four fields is assigned.
            m_amci = new AudioMixerComponentImpl(this);
            m_gci = new GainComponentImpl(this);
            m_sci = new SwitcherComponentImpl(this);
            // Last in the sequence, so it stays unassigned when any earlier component constructor
            // throws.
            m_vci = new VolumeComponentImpl(this);
        } 
        catch( Exception e )
        {
            // Logging happens only at debug level 2 or above; it is rethrown at any level. The
            // exception object itself is never included in the message.
            if( getDebugState() >= WARNING )
            { 
                // The class name comes from audioMixerClass, which is loaded on first use and
                // cached in that static field. It is always the base class name, not the subclass
                // being built. Example: at debug level 2 the text is
                // com.evvato.duet.devicesdk.AudioMixer, then ': ', then the fixed message.
                log( WARNING, 
                    (audioMixerClass == null
                        ? (audioMixerClass = loadClass("com.evvato.duet.devicesdk.AudioMixer"))
                        : audioMixerClass).getName() + ": " + "Exception while initializing AudioMixer impl components." );
            }
            throw new RuntimeException(AudioMixer.class.getName() + ": Exception while initializing AudioMixer impl components.", e);
        }        
    }
    
    /**
     *  
     * @see com.evvato.duet.devicesdk.component.IAudioMixerComponent# addAudioMixerComponentListener(com.evvato.duet.devicesdk.component. IAudioMixerComponentListener)
     */
    public final void addAudioMixerComponentListener(IAudioMixerComponentListener componentListener) 
    {
        // The method is final, so a subclass cannot change how listeners are registered;
        // registration is handled entirely by m_amci.
        m_amci.addAudioMixerComponentListener(componentListener);
    }

    /**
     *  
     * @see com.evvato.duet.devicesdk.component.IAudioMixerComponent # getAudioMixerComponent(int)
     */
    public IAudioMixerComponent getAudioMixerComponent(int index)
    {
        // The index is passed through without a range check here; any bounds handling belongs to
        // m_amci.
        return m_amci.getAudioMixerComponent(index);
    }

    /**
     * @see com.evvato.duet.devicesdk.component.IAudioMixerComponent #getAudioMixerComponentCount()
     */
    public int getAudioMixerComponentCount()
    {
        // Returns the count exactly as the audio mixer component reports it.
        return m_amci.getAudioMixerComponentCount();   
    }

    /**
     * @see com.evvato.duet.devicesdk.component.IAudioMixerComponent #getAudioMixerCrosspoint(int, int)
     */
    public int getAudioMixerCrosspoint(int input, int output)
    {
        // Input and output are passed in this order; swapping the arguments would address a
        // different crosspoint.
        return m_amci.getAudioMixerCrosspoint(input, output);
        
    }

    /**
     *  
     * @see com.evvato.duet.devicesdk.component.IAudioMixerComponent # getAudioMixerPreset()
     */
    public int getAudioMixerPreset()
    {
        // Nothing is cached in this class. Each call reads the preset from m_amci, the same
        // component that updateAudioMixerPreset writes to.
        return m_amci.getAudioMixerPreset();
    }

    /**
     *  
     * @see com.evvato.duet.devicesdk.component.IAudioMixerComponent # nextAudioMixerPreset()
     */
    public void nextAudioMixerPreset()
    {
        // Non-final, so a subclass can override preset stepping with device-specific commands; the
        // base version only forwards.
        m_amci.nextAudioMixerPreset();
    }

    /**
     *  
     * @see com.evvato.duet.devicesdk.component.IAudioMixerComponent # previousAudioMixerPreset()
     */
    public void previousAudioMixerPreset()
    {
        // Mirror of nextAudioMixerPreset; how the preset behaves at either end, if it wraps at
        // all, is decided by m_amci.
        m_amci.previousAudioMixerPreset();
    }

    /**
     * Call this to process an AudioMixer crosspoint event.
     * 
     */
    public final void processAudioMixerCrosspointEvent(AudioMixerComponentEvent amce)
    {
        // Events that arrive while isDataInitialized() is false are dropped. They are neither
        // queued nor forwarded, so nothing here replays them later.
        if (isDataInitialized())
        {
            // Reached only once data is initialized; the event object goes to the component as
            // received.
            m_amci.processAudioMixerCrosspointEvent(amce);            
        }
    }
    
    /**
     * Call this to process an AudioMixer preset event.
     * 
     * @param amce 
     * @see com.evvato.duet.devicesdk.component
     */
    public final void processAudioMixerPresetEvent(AudioMixerComponentEvent amce)
    {
        // Same gate as the crosspoint event: a preset event that arrives before data
        // initialization has no effect.
        if (isDataInitialized())
        {
            m_amci.processAudioMixerPresetEvent(amce);            
        }
    }
    
    
    /**
     * Call this to remove a AudioMixer component listener.
     * 
     * @param componentListener 
     * @see com.evvato.duet.devicesdk.component.IAudioMixerComponentListener
     */
    public final void removeAudioMixerComponentListener(IAudioMixerComponentListener componentListener)
    {
        // Final, and paired with addAudioMixerComponentListener; both go to the same m_amci
        // instance, so a listener added there is removed here.
        m_amci.removeAudioMixerComponentListener(componentListener);
    }

    /**
     *  
     * @see com.evvato.duet.devicesdk.component.IAudioMixerComponent # saveAudioMixerPreset(int)
     */
    public void saveAudioMixerPreset(int presetNumber)
    {
        // The preset number is not validated here; any range check lives in the audio mixer
        // component.
        m_amci.saveAudioMixerPreset(presetNumber);
    }

    /**
     *  
     * @see com.evvato.duet.devicesdk.component.IAudioMixerComponent # setAudioMixerCrosspoint(int, int, int)
     */
    public void setAudioMixerCrosspoint(int input, int output, int level)
    {
        // Single-output form: the level is forwarded for one input/output pair.
        m_amci.setAudioMixerCrosspoint(input, output, level);
    }

    /** 
     *  
     * @see com.evvato.duet.devicesdk.component.IAudioMixerComponent #setAudioMixerCrosspoint(int, int[], int)
     */
    public void setAudioMixerCrosspoint(int input, int[] outputs, int level)
    {
        // Array form: one input and one level apply to every entry in outputs. For example, input
        // 3, outputs {1, 2} and level 50 reach m_amci as exactly those values, and the array is
        // passed on as is.
        m_amci.setAudioMixerCrosspoint(input, outputs, level);
    }

    /**
     *  
     * @see com.evvato.duet.devicesdk.component.IAudioMixerComponent #setAudioMixerPreset(int)
     */
    public void setAudioMixerPreset(int presetNumber)
    {
        // Request side of preset handling; the model side is updateAudioMixerPreset, which a
        // subclass calls when the device reports a preset.
        m_amci.setAudioMixerPreset(presetNumber);
    }

    /**
     * Call this to add a Gain component listener.
     * 
     * @param componentListener 
     * @see com.evvato.duet.devicesdk.component.IGainComponentListener
     */
    public final void addGainComponentListener(IGainComponentListener componentListener)
    {
        // Gain listeners are registered apart from the audio mixer, switcher and volume listeners;
        // each kind is held by its own component.
        m_gci.addGainComponentListener(componentListener);
    }

    /**
     * Call this to adjust the level of gain.
     * 
     * @param offset The integer amount to use in adjusting the gain level. If negative, the output gain is decreased, otherwise it is increased.
     * @see com.evvato.duet.devicesdk.component.IGainComponent # adjustGain(int)
     */
    public void adjustGain(int offset)
    {
        // The signed offset is forwarded unchanged, so -5 and 5 reach m_gci as -5 and 5; no limits
        // are applied here.
        m_gci.adjustGain(offset);
    }

    /**
     * Call this to toggle the state of the Gain mute. If gain mute is on,
     * it is turned off. If gain mute is off, it is turned on.
     * 
     * @see com.evvato.duet.devicesdk.component.IGainComponent # cycleGainMute()
     */
    public void cycleGainMute()
    {
        // The toggle is worked out by m_gci; this class holds no mute state of its own to flip.
        m_gci.cycleGainMute();
    }

    /**
     * Call this to obtain the current level of gain.
     * 
     * @return The int representing the current level of gain.
     * @see com.evvato.duet.devicesdk.component.IGainComponent # getGain()
     */
    public int getGain()
    {
        // Read from the gain model, the same component that updateGain writes to.
        return m_gci.getGain();
    }

    /**
     * Call this to obtain one of the Gain components of this device.
     * 
     * @param gainComponentIndex The zero-based index of the Gain component. If there are more than 1 Gain components,
     *            then each one is uniquely identifiable by this zero-based index.
     * @return One of the Gain component of this device. If there is only a single Gain component
     *         for this device, then <code>gainComponentIndex</code> should be set to 0.
     * @see com.evvato.duet.devicesdk.component.IGainComponent# getGainComponent(int)
     */
    public IGainComponent getGainComponent(int gainComponentIndex)
    {
        // The index is passed straight through; it is not checked against getGainComponentCount
        // here.
        return m_gci.getGainComponent(gainComponentIndex);
    }

    /**
     * Call this to obtain the number of Gain components that this device has.
     * 
     * @return The number of Gain components that this device has.
     * @see com.evvato.duet.devicesdk.component.IGainComponent #
     * getGainComponentCount()
     */
    public int getGainComponentCount()
    {
        // Reported by m_gci; this class keeps no count of its own.
        return m_gci.getGainComponentCount();
    }

    /**
     * Call this to obtain the currently set LevelRamp object for the Gain Component.
     * 
     * @return A LevelRamp that indicates the duration or rate of change of the Gain level change.
     * @see com.evvato.duet.devicesdk.component.IGainComponent #getGainRamp()
     */
    public LevelRamp getGainRamp()
    {
        // Held by the same component that updateLevelRamp writes to.
        return m_gci.getGainRamp();
    }

    /**
     * Call this to get the state of Gain mute.
     * @return <code>true</code> if gain is muted; otherwise, <code>false</code>.
     * @see com.evvato.duet.devicesdk.component.IGainComponent #isGainMuteOn()
     */
    public boolean isGainMuteOn()
    {
        // Read from m_gci, the component that updateGainMute also writes to.
        return m_gci.isGainMuteOn();
    }

    /**
     * Call this to handle receipt of gain event
     * notifications from the NetLinx controller.
     * @param ge
     * @see com.evvato.duet.devicesdk.component.IGainComponent
     */
    public final void processGainEvent(GainComponentEvent ge)
    {
        // Gain events that arrive before data initialization are discarded rather than delivered.
        if (isDataInitialized()) 
        {
            m_gci.processGainEvent(ge);
        }
    }
    
    /**
     * Call this to handle receipt of gain mute event
     * notifications from the NetLinx controller.
     * @param ge
     * @see com.evvato.duet.devicesdk.component.IGainComponent
     */
    public final void processGainMuteEvent(GainComponentEvent ge)
    {
        // Same initialization gate as processGainEvent, applied here to mute events.
        if (isDataInitialized()) 
        {
            m_gci.processGainMuteEvent(ge);
        }
    }
    
    /**
     * Call this to handle receipt of gain ramp rate event
     * notification from the NetLinx controller
     * @param ge
     * @see com.evvato.duet.devicesdk.component.IGainComponent
     */
    public final void processGainRampEvent(GainComponentEvent ge)
    {
        // Ramp events share the gate; before initialization this path leaves the ramp model
        // untouched.
        if (isDataInitialized()) 
        {
            m_gci.processGainRampEvent(ge);
        }
    }
    
    /**
     * Call this to remove a Gain component listener.  
     * @see com.evvato.duet.devicesdk.component.IGainComponent
     */
    public final void removeGainComponentListener(IGainComponentListener componentListener)
    {
        // Final, so listener removal cannot be redefined by a subclass.
        m_gci.removeGainComponentListener(componentListener);
    }

    /**
     * Call this to set the level of output gain on a Gain component.
     * When this is called, a request is made to the NetLinx controller hosting this device to update
     * the gain level to the specified value.
     * 
     * @param level The value to use for setting the level of output gain.
     * @see com.evvato.duet.devicesdk.component.IGainComponent # setGain(int)
     */
    public void setGain(int level)
    {
        // Public and non-final, so a subclass may override it; the base version only forwards the
        // level to m_gci.
        m_gci.setGain(level);
    }

    /**
     * Call this to set mute on or off on a Gain component.
     * This value is an advisory and it is up to the NetLinx code to enforce the
     * actions associated with mute on/off.
     * 
     * @param muteOn If <code>true</code>, the specified gain is muted; otherwise, <code>false</code>.
     * 
     * @see com.evvato.duet.devicesdk.component.IGainComponent # setGainMuteOn(boolean)
     */
    public void setGainMuteOn(boolean muteOn)
    {
        // The boolean is forwarded as given; setting the same state twice makes two calls to
        // m_gci.
        m_gci.setGainMuteOn(muteOn);
    }
    
    /**
     * Call this to set the LevelRamp of a Gain component.
     * This value is an advisory and it is up to the NetLinx code to enforce the
     * actions associated with rate.
     * 
     * @param ramp The LevelRamp to set on the Gain Component.
     * @see com.evvato.duet.devicesdk.component.IGainComponent # setGainRamp(LevelRamp)
     */
    public void setGainRamp(LevelRamp ramp)
    {
        // The ramp reference is handed over as is; this class neither copies it nor checks it for
        // null.
        m_gci.setGainRamp(ramp);
    }
    
    /**
     * Call this to add a Switcher component listener.
     * @param componentListener 
     * @see com.evvato.duet.devicesdk.component.ISwitcherComponentListener
     */
    public final void addSwitcherComponentListener(ISwitcherComponentListener componentListener)
    {
        // Switcher listeners are kept by m_sci, apart from the other three kinds of listener.
        m_sci.addSwitcherComponentListener(componentListener);
    }

    /**
     * Call this to get the Input that is mapped to the given output parameter.
     * 
     * @param level The SwitchLevel for <code>output</code>.
     * 
     * @param output 1-based output
     * 
     * @return A 1-based input number.
     * @see com.evvato.duet.devicesdk.component.ISwitcherComponent # getInput(SwitchLevel, int output)
     */
    public int getInput(SwitchLevel level, int output)
    {
        // Level and output are forwarded unchanged; a null level is passed on as null.
        return m_sci.getInput(level, output);
    }
    
    /**
     * Input count of the switcher component, kept separately from getAudioMixerInputCount on the
     * mixer component; updateInputCount writes the value read here.
     */
    public int getInputCount()
    {
        return m_sci.getInputCount();
    }
    
    /**
     * @see com.evvato.duet.devicesdk.component.ISwitcherComponent # getOutput(SwitchLevel, int)
     */
    public int[] getOutput(SwitchLevel level, int input)
    {
        // The returned array comes straight from m_sci with no copy made at this level, so whether
        // a caller may change it depends on the component.
        return m_sci.getOutput(level, input);
    }

    /**
     * @see com.evvato.duet.devicesdk.component.ISwitcherComponent # getOutputCount()
     */
    public int getOutputCount()
    {
        // Switcher output count, written by updateOutputCount; it is not the mixer's
        // getAudioMixerOutputCount.
        return m_sci.getOutputCount();
    }

    /**
     * Call this to get the current switcher preset.
     * @return The index number corresponding to a switcher preset.
     * @see com.evvato.duet.devicesdk.component.ISwitcherComponent # 
     * getSwitcherPreset()
     */
    public int getSwitcherPreset()
    {
        // Preset read from the switcher model, which updateSwitcherPreset writes.
        return m_sci.getSwitcherPreset();
    }

    /**
     * Call this to get the readable text of a <code>SwitchLevel</code>.
     * 
     * @param sl A SwitchLevel object.
     * @return A String that is a readable text version of the given <code>SwitchLevel</code>.
     * @see com.evvato.duet.devicesdk.component.ISwitcherComponent #
     * getSwitchLevelDisplayText(SwitchLevel)
     */
    public String getSwitchLevelDisplayText(SwitchLevel sl)
    {
        // The text lookup for a level is done entirely by m_sci.
        return m_sci.getSwitchLevelDisplayText(sl);
    }

    /**
     * Call this to get the list of SwitchLevel objects supported by this
     * device.
     * @return The List of SwitchLevel objects supported by this device.
     * @see com.evvato.duet.devicesdk.component.ISwitcherComponent # 
     * getSwitchLevelValues()
     */
    public List getSwitchLevelValues()
    {
        // Returns the raw List that m_sci hands back; its contents are set through
        // updateSwitchLevelList.
        return m_sci.getSwitchLevelValues(); 
    }
    
    /**
     * Call this to query, get state of break away support
     * @return <code>true</code> if the breakaway mode is supported, 
     * <code>false</code> otherwise
     * @see com.evvato.duet.devicesdk.component.ISwitcherComponent
     */
    public boolean isBreakAwaySupported()
    {
        // Read from the same component that updateBreakAwaySupported writes to.
        return m_sci.isBreakAwaySupported();
    }
    
    /**
     * Call this to process a receipt of a switcher preset event
     * from the NetLinx controller.
     * @param sce
     * @see com.evvato.duet.devicesdk.component.ISwitcherComponent event
     */
    public final void processSwitcherPresetEvent(SwitcherComponentEvent sce)
    {
        // Switcher preset events are ignored until data is initialized.
        if (isDataInitialized()) 
        {
            m_sci.processSwitcherPresetEvent(sce);
        }
    }
    
    /**
     * Call this to process a receipt of a switch event from
     * the NetLinx controller.
     * @param sce
     * @see com.evvato.duet.devicesdk.component.ISwitcherComponent event
     */
    public final void processSwitchEvent(SwitcherComponentEvent sce)
    {
        // Same gate for switch events: a route reported too early is lost, not held back.
        if (isDataInitialized()) 
        {
            m_sci.processSwitchEvent(sce);
        }
    }

    /**
     * Call this to remove a Switcher component listener.
     * @param componentListener 
     * @see com.evvato.duet.devicesdk.component.ISwitcherComponentListener
     */
    public final void removeSwitcherComponentListener(ISwitcherComponentListener componentListener)
    {
        // Removal goes to the same m_sci that received the add.
        m_sci.removeSwitcherComponentListener(componentListener);
    }

    /**
     * Call this to save the specified switcher preset.
     * When this is called, the most recently set switching parameters are saved to the
     * specified switcher preset.
     * 
     * @param presetNumber The 1-based index corresponding to a switcher preset.
     * @see com.evvato.duet.devicesdk.component.ISwitcherComponent 
     * # saveSwitcherPreset(int)
     */
    public void saveSwitcherPreset(int presetNumber)
    {
        // The preset number goes through unchecked; saving is handled wholly by m_sci.
        m_sci.saveSwitcherPreset(presetNumber);
    }

    /**
     * Call this to set a current switcher preset.
     * When this is called, a request is made to the NetLinx controller hosting this device to
     * set the specifed value as the current switcher preset.
     * 
     * @param presetNumber The 1-based index corresponding to a switcher preset.
     * @see com.evvato.duet.devicesdk.component.ISwitcherComponent 
     * # setSwitcherPreset(int)
     */
    public void setSwitcherPreset(int presetNumber)
    {
        // Request side of switcher presets; the model side is updateSwitcherPreset.
        m_sci.setSwitcherPreset(presetNumber);
    }

    /**
     * Call this to switch the input and outputs of a Switcher Component.
     * This sets all the specified outputs to the corresponding index position in
     * the list of inputs.
     * 
     * @param level The SwitchLevel object to be used by the routing operation,
     * or <code>null</code> to use the default value.
     * 
     * @param inputs 1-based Array of input(s).
     * 
     * @param outputs 1-based Array of output(s).
     * @see com.evvato.duet.devicesdk.component.ISwitcherComponent 
     * # switchInputToOutput(SwitchLevel, int[], int[])
     */
    public void switchInputToOutput(SwitchLevel level, int[] inputs, int[] outputs)
    {
        // Parallel-array form: outputs and inputs are paired by index inside m_sci. A null level
        // is forwarded as null and is not replaced with a default here.
        m_sci.switchInputToOutput(level, inputs, outputs);
    }
    
    /**
     * Call this to switch the input and outputs of a Switcher Component.
     * This sets all the specified outputs to the given input.
     * 
     * @param level The SwitchLevel object to be used by the routing operation,
     * or <code>null</code> to use the default value.
     * 
     * @param input 1-based Single input.
     * 
     * @param outputs 1-based Array of output(s).
     * @see com.evvato.duet.devicesdk.component.ISwitcherComponent 
     * # switchInputToOutput(SwitchLevel, int, int[])
     */
    public void switchInputToOutput(SwitchLevel level, int input, int[] outputs)
    {
        // One input fanned out to several outputs; for example, input 2 with outputs {1, 3, 4} is
        // forwarded as exactly those values.
        m_sci.switchInputToOutput(level, input, outputs);
    }

    /**
     * Call this to switch the input and output of a switcher 
     * Component channel.
     * 
     * @param level The SwitchLevel object to be used by the routing operation,
     * or <code>null</code> to use the default value.
     * 
     * @param input 1-based Single input.
     * 
     * @param output 1-based Single output.
     * @see com.evvato.duet.devicesdk.component.ISwitcherComponent 
     * # switchInputToOutput(SwitchLevel, int, int)
     */
    public void switchInputToOutput(SwitchLevel level, int input, int output)
    {
        // Single route. The three overloads differ only in argument shape, and each maps to the
        // same-shaped method on m_sci.
        m_sci.switchInputToOutput(level, input, output);
    }

    /**
     * Call this to add a Volume component listener.
     * @param componentListener the listener to add
     * @see com.evvato.duet.devicesdk.component.IVolumeComponentListener
     */
    public final void addVolumeComponentListener(IVolumeComponentListener componentListener)
    {
        // Volume listeners are stored in m_vci, separate from gain listeners even though both deal
        // with levels.
        m_vci.addVolumeComponentListener(componentListener);
    }

    /**
     * Call this to adjust the level of volume.
     * When this is called, a request is made to the NetLinx controller hosting this device to adjust the
     * volume level by adding the specified offset to the current level. It is up to the NetLinx
     * controller to handle values that exceed the volume limits.
     * @param offset The integer amount to use in adjusting the volume level. If negative, the
     * volume is decreased, otherwise it is increased.
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent 
     * # adjustVolume(int)
     */
    public void adjustVolume(int offset)
    {
        // The offset is not clamped here; even a large offset reaches m_vci unchanged.
        m_vci.adjustVolume(offset);
    }

    /**
     * Call this to toggle the state of the Volume mute. If volume mute is on,
     * it is turned off. If volume mute is off, it is turned on.
     * When this is called, a request is made to the NetLinx controller hosting this device to toggle
     * the current mute state.
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent 
     * # cycleVolumeMute()
     */
    public void cycleVolumeMute()
    {
        // The toggle acts on whatever mute state m_vci holds; this class stores none.
        m_vci.cycleVolumeMute();
    }

    /**
     * Call this to obtain the current level of volume.
     * @return The int representing the current level of volume.
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent 
     * # getVolume()
     */
    public int getVolume()
    {
        // Volume as held by m_vci, which updateVolume writes.
        return m_vci.getVolume();
    }

    /**
     * Call this to obtain one of the Volume components of this device.
     * @param volumeComponentIndex The zero-based index of the Volume component. If there are more than 1 Volume components,
     * then each one is uniquely identifiable by this zero-based index.
     * @return One of the Volume component of this device. If there is only a single Volume component
     * for this device, then <code>volumeComponentIndex</code> should be set to 0.
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent 
     * # getVolumeComponent(int)
     */
    public IVolumeComponent getVolumeComponent(int volumeComponentIndex)
    {
        // The zero-based index is passed through with no bounds check here.
        return m_vci.getVolumeComponent(volumeComponentIndex);
    }

    /**
     * Call this to obtain the number of volume components that this device has.
     * @return The number of volume components that this device has.
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent 
     * # getVolumeComponentCount()
     */
    public int getVolumeComponentCount()
    {
        // Count as reported by m_vci.
        return m_vci.getVolumeComponentCount();
    }
    
    /**
     * Call this to get the current volume preset.
     * @return The index number corresponding to a volume preset.
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent 
     * # getVolumePreset()
     */
    public int getVolumePreset()
    {
        // Read from the volume model, which updateVolumePreset writes.
        return m_vci.getVolumePreset();
    }

    /**
     * Call this to obtain the currently set LevelRamp object of the Volume component.
     * @return A LevelRamp that indicates the duration or rate of change of the Volume levels change.
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent 
     * # getVolumeRamp()
     */
    public LevelRamp getVolumeRamp()
    {
        // Held by the same component that updateVolumeRamp writes to.
        return m_vci.getVolumeRamp();
    }

    /**
     * Call this to get the state of volume mute.
     * @return <code>true</code> if volume mute is on; <code>false</code> otherwise.
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent 
     * # isVolumeMuteOn()
     */
    public boolean isVolumeMuteOn()
    {
        // Read from m_vci, which updateVolumeMute writes.
        return m_vci.isVolumeMuteOn();
    }
    
    /**
     * Call this to handle receipt of volume event notification from the
     * NetLinx controller.
     * @param ve
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent volume event
     */
    public final void processVolumeEvent(VolumeComponentEvent ve)
    {
        // Volume events that arrive before data initialization are dropped.
        if (isDataInitialized()) 
        {
            m_vci.processVolumeEvent(ve);
        }
    }
    
    /**
     * Call this to handle receipt of volume mute event notification
     * from the NetLinx controller.
     * @param ve
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent volume mute event
     */
    public final void processVolumeMuteEvent(VolumeComponentEvent ve)
    {
        // Mute events share the same initialization gate.
        if (isDataInitialized()) 
        {
            m_vci.processVolumeMuteEvent(ve);
        }
    }

    /**
     * Call this to handle receipt of volume preset event
     * preset notification from the NetLinx controller.
     * @param ve
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent volume preset event
     */
    public final void processVolumePresetEvent(VolumeComponentEvent ve)
    {
        // Preset events are also dropped until data is initialized.
        if (isDataInitialized()) 
        {
            m_vci.processVolumePresetEvent(ve);
        }
    }
    
    /**
     * Call this to handle receipt of volume ramp rate event
     * notification from the NetLinx controller.
     * @param ve
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent volume ramp event
     */
    public final void processVolumeRampEvent(VolumeComponentEvent ve)
    {
        // Ramp events follow the same rule as the other three volume event handlers.
        if (isDataInitialized()) 
        {
            m_vci.processVolumeRampEvent(ve);
        }
    }
    
    /**
     * Call this to remove a Volume component listener.
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent
     */
    public final void removeVolumeComponentListener(IVolumeComponentListener componentListener)
    {
        // Final, and paired with addVolumeComponentListener on the same m_vci.
        m_vci.removeVolumeComponentListener(componentListener);
    }

    /**
     * Call this to set the level of output volume on a Volume component.
     * When this is called, a request is made to the NetLinx controller hosting this device to set
     * the volume level as specified.
     * @param level The value to use for setting the level of output volume.
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent 
     * # setVolume(int)
     */
    public void setVolume(int level)
    {
        // Overridable request; the base version only forwards the level.
        m_vci.setVolume(level);
    }

    /**
     * Call this to set mute on or off for a Volume component.
     * @param muteOn If <code>true</code>, the specified volume is muted; otherwise, <code>false</code>,
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent 
     * # setVolumeMuteOn(boolean)
     */
    public void setVolumeMuteOn(boolean muteOn)
    {
        // Forwarded as given, with no comparison against the current mute state.
        m_vci.setVolumeMuteOn(muteOn);
    }

    /**
     * Call this to set a current volume preset.
     * When this is called, a request is made to the NetLinx controller hosting the device to
     * set the specied value as the current volume preset.
     * @param presetNumber The index corresponding to a volume preset.
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent 
     * # setVolumePreset(int)
     */
    public void setVolumePreset(int presetNumber)
    {
        // The number is forwarded unchecked; getVolumePresetCount is not consulted here.
        m_vci.setVolumePreset(presetNumber);
    }

    /**
     * Call this to set the LevelRamp object as a current ramp rate
     * or ramp time.
     * When this is called, a request is made to the NetLinx controller hosting this device to then
     * set the specified value as the current value for the IVolumeComponent LevelRamp.
     * @param ramp
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent 
     *
     */
    public void setVolumeRamp(LevelRamp ramp)
    {
        // The ramp reference is handed on as is; null is not filtered here.
        m_vci.setVolumeRamp(ramp);
    }

    /**
     * Call this to save the specified volume preset.
     * When this is called, the most recently set volume levels are saved to the
     * specified volume preset.
     * @param presetNumber
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent 
     * # saveVolumePreset(int)
     */
    public void saveVolumePreset(int presetNumber)
    {
        // Saving is handled by m_vci; this class keeps no preset data.
        m_vci.saveVolumePreset(presetNumber);
    }
    /**
     * Call this to cycle the mute on the specified
     * crosspoint of an AudioMixer.
     * If mute is on, it is turned off.  If off, it is turned on.
     * @param input
     * @param output
     * @see com.evvato.duet.devicesdk.component.IAudioMixerComponent 
     * # cycleAudioMixerCrosspointMute(int,int)
     */
    public void cycleAudioMixerCrosspointMute(int input, int output)
    {
        // Crosspoint mute is toggled on the mixer component, not on m_gci or m_vci; gain mute and
        // volume mute are separate states.
        m_amci.cycleAudioMixerCrosspointMute(input, output);
    }
    
    /**
     * Call this to query the mute state of a specific AudioMixer
     * crosspoint. 
     * @param input
     * @param output
     * @return <code>true</code> if crosspoint mute is on; <code>false</code> otherwise.
     * @see com.evvato.duet.devicesdk.component.IAudioMixerComponent 
     * # isAudioMixerCrosspointMuteOn(int,int)
     */
    public boolean isAudioMixerCrosspointMuteOn(int input, int output)
    {
        // Read from the same component that updateAudioMixerCrosspointMuteOn writes to.
        return m_amci.isAudioMixerCrosspointMuteOn(input, output);
    }
    
    /**
     * Call this to handle an AudioMixer crosspoint mute on event.
     * This event indicates the specified crosspoint mute state.
     * @param amce
     * @see com.evvato.duet.devicesdk.component.AudioMixerComponentEvent
     * 
     */
    public final void processAudioMixerCrosspointMuteOnEvent(AudioMixerComponentEvent amce)
    {
        // Crosspoint mute events pass through the same gate as the other audio mixer events.
        if (isDataInitialized())
        {
            m_amci.processAudioMixerCrosspointMuteOnEvent(amce);            
        }
    }
    
    /**
     * Call this to set crosspoint mute on or off.
     * When this is called, a request is made to the NetLinx controller hosting this device to
     * set the crosspoint mute state as specified.
     * @param input The input number.
     * @param output The output number.
     * @param muteOn - If <code>true</code>, the specified crosspoint is muted; otherwise, <code>false</code>,
     * @see com.evvato.duet.devicesdk.component.IAudioMixerComponent 
     * # setAudioMixerCrosspointMuteOn(int, int, boolean)
     */
    public void setAudioMixerCrosspointMuteOn(int input, int output, boolean muteOn)
    {
        // Request side of crosspoint mute; the model side is updateAudioMixerCrosspointMuteOn.
        m_amci.setAudioMixerCrosspointMuteOn(input, output, muteOn);
    }
    /**
     * Call this to get the number of supported presets.
     * @return The number of presets supported.
     * @see com.evvato.duet.devicesdk.component.IAudioMixerComponent 
     * # getAudioMixerPresetCount()
     */
    public int getAudioMixerPresetCount()
    {
        // The preset count comes from the mixer component and is written by
        // updateAudioMixerPresetCount.
        return m_amci.getAudioMixerPresetCount();
    }
    /**
     * Call this to get the number of supported switcher presets.
     * @return The number of presets supported.
     * @see com.evvato.duet.devicesdk.component.ISwitcherComponent 
     * # getSwitcherPresetCount()
     */
    public int getSwitcherPresetCount()
    {
        // The switcher preset count is held apart from the mixer and volume preset counts.
        return m_sci.getSwitcherPresetCount();
    }
    /**
     * Call this to get the number of supported volume presets.
     * @return The number of presets supported.
     * @see com.evvato.duet.devicesdk.component.IVolumeComponent 
     * # getVolumePresetCount()
     */
    public int getVolumePresetCount()
    {
        // Volume preset count, written by updateVolumePresetCount.
        return m_vci.getVolumePresetCount();
    }
    /**
     * Call this to obtain the number of inputs that this component has.
     * @return The number of inputs that this component has.
     * @see com.evvato.duet.devicesdk.component.IAudioMixerComponent 
     * # getAudioMixerInputCount()
     */
    public int getAudioMixerInputCount()
    {
        // Mixer input count, written by updateAudioMixerInputCount; it is distinct from the
        // switcher's getInputCount.
        return m_amci.getAudioMixerInputCount();
    }
    /**
     * Call this to obtain the number of outputs that this component has.
     * @return The number of outputs that this component has.
     * @see com.evvato.duet.devicesdk.component.IAudioMixerComponent 
     * # getAudioMixerOutputCount()
     */
    public int getAudioMixerOutputCount()
    {
        // Mixer output count, written by updateAudioMixerOutputCount.
        return m_amci.getAudioMixerOutputCount();
    }
    
    /**
     * Call this to update the crosspoint level value in the data model.
     * 
     * @param input The input number of the crosspoint.
     * @param output The output number of the crosspoint.
     * @param level The level value for the crosspoint.
     * @see com.evvato.duet.devicesdk.component.AudioMixerComponentImpl 
     * # updateAudioMixerCrosspoint(int, int, int)
     */
    protected void updateAudioMixerCrosspoint(int input, int output, int level)
    {
        // Protected, so only subclasses and this package can write crosspoint levels straight into
        // the model; other callers go through setAudioMixerCrosspoint.
        m_amci.updateAudioMixerCrosspoint(input, output, level);
    }
    
    /**
     * Call this to update the crosspoint mute value in the data model.
     * @param input The input number.
     * @param output The output number.
     * @param muteOn - If <code>true</code>, the specified crosspoint is muted; otherwise, <code>false</code>,
     * @see com.evvato.duet.devicesdk.component.AudioMixerComponentImpl
     * # updateAudioMixerCrosspointMuteOn(int, int, boolean)
     */
    protected void updateAudioMixerCrosspointMuteOn(int input, int output, boolean muteOn)
    {
        // Model-side companion to setAudioMixerCrosspointMuteOn.
        m_amci.updateAudioMixerCrosspointMuteOn(input, output, muteOn);
    }
    
    /**
     * Call this to update the mix component's audio mixer input count.
     * @param count
     * @see com.evvato.duet.devicesdk.component.AudioMixerComponentImpl 
     * # updateAudioMixerInputCount(int)
     */
    protected void updateAudioMixerInputCount(int count)
    {
        // Sets the value that getAudioMixerInputCount reads.
        m_amci.updateAudioMixerInputCount(count);
    }

    /**
     * Call this to update the mix component's audio mixer output count.
     * @param count
     * @see com.evvato.duet.devicesdk.component.AudioMixerComponentImpl 
     * # updateAudioMixerOutputCount(int)
     */
    protected void updateAudioMixerOutputCount(int count)
    {
        // Sets the value that getAudioMixerOutputCount reads.
        m_amci.updateAudioMixerOutputCount(count);
    }

    /**
     * Call this to update the mix component's audio mixer preset.
     * @param preset
     * @see com.evvato.duet.devicesdk.component.AudioMixerComponentImpl 
     * # updateAudioMixerPreset(int)
     */
    protected void updateAudioMixerPreset(int preset)
    {
        // Sets the value that getAudioMixerPreset reads.
        m_amci.updateAudioMixerPreset(preset);
    }

    /**
     * Call this to update the mix component's audio mixer preset count.
     * @param presetcount
     * @see com.evvato.duet.devicesdk.component.AudioMixerComponentImpl 
     * # updateAudioMixerPresetCount(int)
     */
    protected void updateAudioMixerPresetCount(int presetcount)
    {
        // Sets the value that getAudioMixerPresetCount reads.
        m_amci.updateAudioMixerPresetCount(presetcount);
    }

    /**
     * Call this to update the gain level value in the data model.
     * @param gain
     * @see com.evvato.duet.devicesdk.component.GainComponentImpl 
     * # updateGain(int)
     */
    protected void updateGain(int gain)
    {
        // Model-side write of the gain level, which getGain reads back.
        m_gci.updateGain(gain);
    }

    /**
     * Call this to update the gain mute state of the gain component.
     * @param muteOn
     * @see com.evvato.duet.devicesdk.component.GainComponentImpl 
     * # updateGainMute(boolean)
     */
    protected void updateGainMute(boolean muteOn)
    {
        // Writes the gain mute state that isGainMuteOn reads.
        m_gci.updateGainMute(muteOn);
    }

    /**
     * Call this to update the LevelRamp in the data model
     * @param ramp
     * @see com.evvato.duet.devicesdk.component.GainComponentImpl 
     * # updateLevelRamp(LevelRamp)
     */
    protected void updateLevelRamp(LevelRamp ramp)
    {
        // Despite its general name, this writes only to the gain component; the volume ramp goes
        // through updateVolumeRamp.
        m_gci.updateLevelRamp(ramp);
    }
    
    /**
     * Call this to update the data model when a breakaway 
     * supported event has been received.
     * @param breakAwaySupported
     * @see com.evvato.duet.devicesdk.component.SwitcherComponentImpl 
     * #updateBreakAwaySupported(boolean)
     */
    protected void updateBreakAwaySupported(boolean breakAwaySupported)
    {
        // Writes the flag that isBreakAwaySupported reads.
        m_sci.updateBreakAwaySupported(breakAwaySupported);
    }

    /**
     * Call this to update the switcher component's input count.
     * @param inputcount
     * @see com.evvato.duet.devicesdk.component.SwitcherComponentImpl 
     * # updateInputCount(int)
     */
    protected void updateInputCount(int inputcount)
    {
        // Writes the switcher input count that getInputCount reads; the mixer's input count is
        // left alone.
        m_sci.updateInputCount(inputcount);
    }

    /**
     * Call this to update the switcher preset in the data model.
     * @param preset
     * @see com.evvato.duet.devicesdk.component.SwitcherComponentImpl 
     * # updateSwitcherPreset(int)
     */
    protected void updateSwitcherPreset(int preset)
    {
        // Writes the preset that getSwitcherPreset reads.
        m_sci.updateSwitcherPreset(preset);
    }
    
    /**
     * Call this to update the switcher component's output count.
     * @param outputcount
     * @see com.evvato.duet.devicesdk.component.SwitcherComponentImpl 
     * # updateOutputCount(int)
     */
    protected void updateOutputCount(int outputcount)
    {
        // Writes the switcher output count that getOutputCount reads.
        m_sci.updateOutputCount(outputcount);
    }
    
    /**
     * Call this to update the input and output mapping.
     * @param level 
     * @param input 
     * @param outputs
     * @see com.evvato.duet.devicesdk.component.SwitcherComponentImpl 
     * # updateSwitcherInputOutput(SwitchLevel, int, int[])
     */
    protected void updateSwitcherInputOutput(SwitchLevel level, int input, int[] outputs)
    {
        // Records one input routed to the given outputs at the given level; the array is passed on
        // as is.
        m_sci.updateSwitcherInputOutput(level, input, outputs);
    }

    /**
     * Call this to update the switcher preset count.
     * @param presetcount
     * @see com.evvato.duet.devicesdk.component.SwitcherComponentImpl 
     * # updateSwitcherPresetCount(int)
     */
    protected void updateSwitcherPresetCount(int presetcount)
    {
        // Writes the count that getSwitcherPresetCount reads.
        m_sci.updateSwitcherPresetCount(presetcount);
    }

    
    
    /**
     * Call this to update the switch level list.
     * @param levelList
     * @see com.evvato.duet.devicesdk.component.SwitcherComponentImpl 
     * # updateSwitchLevelList(List)
     */
    protected void updateSwitchLevelList(List levelList)
    {
        // Supplies the list that getSwitchLevelValues returns; the raw List is passed on without a
        // copy here.
        m_sci.updateSwitchLevelList(levelList);
    }

    

    /**
     * Call this to update the Volume level value in the data model.
     * @param volume
     * @see com.evvato.duet.devicesdk.component.VolumeComponentImpl 
     * # updateVolume(int)
     */
    protected void updateVolume(int volume)
    {
        // Writes the level that getVolume reads.
        m_vci.updateVolume(volume);
    }

    /**
     * Call this to update the Volume component mute state of this device.
     * @param muteOn
     * @see com.evvato.duet.devicesdk.component.VolumeComponentImpl 
     * # updateVolumeMute(boolean)
     */
    protected void updateVolumeMute(boolean muteOn)
    {
        // Writes the state that isVolumeMuteOn reads.
        m_vci.updateVolumeMute(muteOn);
    }

    /**
     * Call this to update the Volume component preset in the data model.
     * @param preset
     * @see com.evvato.duet.devicesdk.component.VolumeComponentImpl 
     * # updateVolumePreset(int)
     */
    protected void updateVolumePreset(int preset)
    {
        // Writes the preset that getVolumePreset reads.
        m_vci.updateVolumePreset(preset);
    }
    
    /**
     * Call this to update the volume preset count.
     * @param presetcount
     * @see com.evvato.duet.devicesdk.component.VolumeComponentImpl 
     * # updateVolumePresetCount(int)
     */
    protected void updateVolumePresetCount(int presetcount)
    {
        // Writes the count that getVolumePresetCount reads.
        m_vci.updateVolumePresetCount(presetcount);
    }

    /**
     * Call this to update the LevelRamp of a Volume component.
     * @param ramp
     * @see com.evvato.duet.devicesdk.component.VolumeComponentImpl 
     * # updateVolumeRamp(LevelRamp)
     */
    protected void updateVolumeRamp(LevelRamp ramp)
    {
        // Writes the ramp that getVolumeRamp reads.
        m_vci.updateVolumeRamp(ramp);
    }
    
    /**
     * Call this to cycle the volume preset.
     * @see com.evvato.duet.devicesdk.component.VolumeComponentImpl
     * # cycleVolumePreset()
     */
    public void cycleVolumePreset()
    {
        // Public and overridable; how the preset advances, and whether it wraps, is left to m_vci.
        m_vci.cycleVolumePreset();
    }

    /**
     * Call this to get the component index value
     * @return The audio mixer component index
     * @see com.evvato.duet.devicesdk.component.AudioMixerComponentImpl
     * # getAudioMixerComponentIndex()
     */
    protected int getAudioMixerComponentIndex()
    {
        // Index as known to the mixer component; each of the four components keeps its own index.
        return m_amci.getAudioMixerComponentIndex();
    }
    /**
     * Call this to get the component index value
     * @return The gain component index
     * @see com.evvato.duet.devicesdk.component.GainComponentImpl 
     * # getGainComponentIndex()
     */
    protected int getGainComponentIndex()
    {
       // Gain component index, kept separately from the other three.
       return m_gci.getGainComponentIndex();
    }
    
    /**
     * Call this to get the component index value
     * @return The switcher component index
     * @see com.evvato.duet.devicesdk.component.SwitcherComponentImpl 
     * # getSwitcherComponentIndex()
     */
    protected int getSwitcherComponentIndex()
    {
       // Switcher component index, as reported by m_sci.
       return m_sci.getSwitcherComponentIndex();
    }
    
    /**
     * This method return the list of inputs of a switcher component
     * @return The input list
     * @see com.evvato.duet.devicesdk.component.SwitcherComponentImpl 
     * # getListOfInputs()
     */
    public ArrayList getListOfInputs()
    {
        // Returns the ArrayList from m_sci without copying it here.
        return m_sci.getListOfInputs();
    }

    /**
     * Call this to get the component index value
     * @return The volume component index
     * @see com.evvato.duet.devicesdk.component.VolumeComponentImpl 
     * # getVolumeComponentIndex()
     */
    protected int getVolumeComponentIndex()
    {
       // Volume component index, as reported by m_vci.
       return m_vci.getVolumeComponentIndex();
    }
    
    
    /**
     * This method retrieves the switchLevel corresponding to the
     * input parameter.
     * 
     * @param input 
     * @return SwitchLevel The SwitchLevel corresponding to the input parameter.
     * @see com.evvato.duet.devicesdk.component.SwitcherComponentImpl 
     * # getInputSwitchLevel(int)
     */
    public SwitchLevel getInputSwitchLevel(int input)
    {
        // The lookup by input number is done in m_sci; the input is not range-checked here.
        return m_sci.getInputSwitchLevel(input);
    }

    /**
     * Returns the size of the array that stores input/output mapping
     * @return int size of the input/output mapping array
     * @see com.evvato.duet.devicesdk.component.SwitcherComponentImpl 
     * # getInputOutputArraySize()
     */

    protected int getInputOutputArraySize()
    {
        // Size as reported by m_sci.
        return m_sci.getInputOutputArraySize();
    }

    /**
     * Size of the mixer component's crosspoint data, as reported by m_amci; this class holds no
     * crosspoint data itself.
     */
    public int getCrosspointDataMapSize()
    {
        return m_amci.getCrosspointDataMapSize();
    }

    /**
     * Refreshes all components of this device.
     */
    public void refresh()
    {
        // Refresh runs in a fixed order: mixer, gain, switcher, volume. Nothing here catches an
        // exception, so a failure in one component stops the ones after it.
        m_amci.refresh();
        m_gci.refresh();
        m_sci.refresh();
        m_vci.refresh();
    }
    
    /**
     * Reinitializes all components of this device.
     */
    public void reinitialize()
    {
        // Same order as refresh; an exception from an earlier component leaves the later ones not
        // reinitialized.
        m_amci.reinitialize();
        m_gci.reinitialize();
        m_sci.reinitialize();
        m_vci.reinitialize();
    }
    
    /**
     * Static cache for the AudioMixer Class object, shared by all instances and filled by
     * loadClass the first time initImpl needs it for a log message.
     */
    static Class audioMixerClass;
    /**
     * Resolves a class by its fully qualified name. A missing class is reported as
     * NoClassDefFoundError, which is an Error, so callers need no checked-exception handling.
     */
    static Class loadClass( String pClassName )
    {
        try
        {
            // Class.forName with one argument uses the class loader of this class and initializes
            // the class if needed.
            return Class.forName( pClassName );
        } 
        catch( ClassNotFoundException e )
        {
            // Only the message of the ClassNotFoundException is kept; the original exception is
            // not attached as a cause.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
