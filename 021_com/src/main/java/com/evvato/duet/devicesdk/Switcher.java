/*
 * Acts as an abstract switcher device module built from four helper impls. They cover gain;
 * pre-amp tone and surround; input-to-output routing; and volume. Each is created with this module
 * as owner and kept for the module's lifetime. Every public interface method forwards to one impl,
 * and the protected update, list and index methods let a subclass push device-reported state into
 * those same impls. Incoming component events reach an impl only once isDataInitialized is true.
 * The gain, switcher and volume handlers are final, while the pre-amp handlers can be overridden.
 * refresh and reinitialize walk the impls in a fixed order.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.GainComponentEvent;
import com.evvato.duet.devicesdk.component.GainComponentImpl;
import com.evvato.duet.devicesdk.component.IGainComponent;
import com.evvato.duet.devicesdk.component.IGainComponentListener;
import com.evvato.duet.devicesdk.component.IPreAmpComponent;
import com.evvato.duet.devicesdk.component.IPreAmpComponentListener;
import com.evvato.duet.devicesdk.component.ISwitcherComponent2;
import com.evvato.duet.devicesdk.component.ISwitcherComponentListener;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponentListener;
import com.evvato.duet.devicesdk.component.PreAmpComponentEvent;
import com.evvato.duet.devicesdk.component.PreAmpComponentImpl;
import com.evvato.duet.devicesdk.component.SwitcherComponentEvent;
import com.evvato.duet.devicesdk.component.SwitcherComponentImpl;
import com.evvato.duet.devicesdk.component.VolumeComponentEvent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.SurroundMode;
import com.evvato.duet.devicesdk.type.SwitchLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Defines the methods that control common behavior of a switcher.
 */
public abstract class Switcher extends Module implements ISwitcher3
 {
	/** Impl class */
	private GainComponentImpl m_gci = null;
	/** Impl class */
	private PreAmpComponentImpl m_paci = null;
	/** Impl class */
	private SwitcherComponentImpl m_sci = null;
	/** Impl class */
	private VolumeComponentImpl m_vci = null;
	
	/**
	 * Default constructor.
	 */
	public Switcher()
	 {
		// Default construction still builds all four impls, so forwarding works the same as for
		// the three-argument constructor.
		initImpl();
	 }
	
	/**
	 * Constructor
	 */
	public Switcher( BundleContext bc, NetLinxDevice nd, Properties p )
	 {
		// The Module base receives the bundle context, device and properties before any impl is
		// created.
		super( bc, nd, p );
		// Runs while still inside the constructor, so the impls are handed this before any
		// subclass constructor body has run.
		initImpl();
	}
	
	/**
	 * Method to call for the destination class to create its helper class.
	 */
	private void initImpl()
	 {
		// The four impls are created in a fixed order inside one try. If one constructor throws,
		// the rest are not built, and the exception is rethrown so the module is not built.
		try{
			// Backs gain level, gain mute and gain ramp, including the protected updateGain,
			// updateGainMute and updateLevelRamp. updateLevelRamp goes to this impl, not to the
			// volume impl, which has its own updateVolumeRamp.
			m_gci = new GainComponentImpl( this );
			// Backs balance, bass, treble, loudness, surround mode and the equalizer. The
			// int-array equalizer overloads pass the band and value arrays through as given, so
			// pairing each band with its delta or level is left to this impl.
			m_paci = new PreAmpComponentImpl( this );
			// Backs routing: input and output counts, break-away support, switch levels, presets,
			// the input list and the per-level input/output map. The one-to-one, one-to-many and
			// many-to-many switchInputToOutput overloads all land here, as do getSwitcherComponent
			// and getSwitcherComponentCount.
			m_sci = new SwitcherComponentImpl( this );
			// Backs volume level, mute, ramp and presets, including the public cycleVolumePreset
			// and saveVolumePreset and the protected updateVolumePresetCount.
			m_vci = new VolumeComponentImpl( this );
		  }catch( Exception ex ){
			// The failure is logged only when the debug state is at least the level the message is
			// written at; it is rethrown either way.
			if( getDebugState() >= WARNING )
			 {
				log( WARNING, Switcher.class.getName() + ": Exception while initializing " +
					"Switcher impl components." );
			 }
			throw new RuntimeException(Switcher.class.getName() + ": Exception while initializing Switcher impl components.", ex);
		  }		
	 }
	 
	///////////
	// Interface implementation
	
	// GainComponent
	/** @see com.evvato.duet.devicesdk.component.IGainComponent#addGainComponentListener */
	public final void addGainComponentListener( IGainComponentListener igcl )
	 { m_gci.addGainComponentListener( igcl ); }
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent2#getSwitcherComponent */
	public ISwitcherComponent2 getSwitcherComponent( int index )
	 { return m_sci.getSwitcherComponent( index ); }
	
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent2#getSwitcherComponentCount */
	public int getSwitcherComponentCount()
	 { return m_sci.getSwitcherComponentCount(); } 
	
	/** @see com.evvato.duet.devicesdk.component.IGainComponent#adjustGain */
	public void adjustGain( int delta )
	 { m_gci.adjustGain( delta ); }
	/** @see com.evvato.duet.devicesdk.component.IGainComponent#cycleGainMute */
	public void cycleGainMute()
	 { m_gci.cycleGainMute(); }
	/** @see com.evvato.duet.devicesdk.component.IGainComponent#getGain */
	public int getGain()
	 { return m_gci.getGain(); }
	/** @see com.evvato.duet.devicesdk.component.IGainComponent#getGainComponent */
	public IGainComponent getGainComponent( int index )
	 { return m_gci.getGainComponent( index ); }
	/** @see com.evvato.duet.devicesdk.component.IGainComponent#getGainComponentCount */
	public int getGainComponentCount()
	 { return m_gci.getGainComponentCount(); }
	/** @see com.evvato.duet.devicesdk.component.IGainComponent#getGainRamp */
	public LevelRamp getGainRamp()
	 { return m_gci.getGainRamp(); }
	/** @see com.evvato.duet.devicesdk.component.IGainComponent#isGainMuteOn */
	public boolean isGainMuteOn()
	 { return m_gci.isGainMuteOn(); }
	/** @see com.evvato.duet.devicesdk.component.IGainComponent#processGainEvent */
	public final void processGainEvent( GainComponentEvent gce )
	 { if( isDataInitialized() ) m_gci.processGainEvent( gce ); }
	/** @see com.evvato.duet.devicesdk.component.IGainComponent#processGainMuteEvent */
	public final void processGainMuteEvent( GainComponentEvent gce )
	 { if( isDataInitialized() ) m_gci.processGainMuteEvent( gce ); }
	/** @see com.evvato.duet.devicesdk.component.IGainComponent#processGainRampEvent */
	public final void processGainRampEvent( GainComponentEvent gce )
	 { if( isDataInitialized() ) m_gci.processGainRampEvent( gce ); }
	/** @see com.evvato.duet.devicesdk.component.IGainComponent#removeGainComponentListener */
	public final void removeGainComponentListener( IGainComponentListener igcl )
	 { m_gci.removeGainComponentListener( igcl ); }
	/** @see com.evvato.duet.devicesdk.component.IGainComponent#setGain */
	public void setGain( int constantLevel )
	 { m_gci.setGain( constantLevel ); }
	/** @see com.evvato.duet.devicesdk.component.IGainComponent#setGainMuteOn */
	public void setGainMuteOn( boolean muteState )
	 { m_gci.setGainMuteOn( muteState ); }
	/** @see com.evvato.duet.devicesdk.component.IGainComponent#setGainRamp */
	public void setGainRamp( LevelRamp rampDirection )
	 { m_gci.setGainRamp( rampDirection ); }
	
	// PreAmpComponent
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#addPreAmpComponentListener */
	public final void addPreAmpComponentListener( IPreAmpComponentListener ipacl )
	 { m_paci.addPreAmpComponentListener( ipacl ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#adjustBalance */
	public void adjustBalance( int delta )
	 { m_paci.adjustBalance( delta ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#adjustBass */
	public void adjustBass( int delta )
	 { m_paci.adjustBass( delta ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#adjustTreble */
	public void adjustTreble( int delta )
	 { m_paci.adjustTreble( delta ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#cycleLoudness */
	public void cycleLoudness()
	 { m_paci.cycleLoudness(); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#getBalance */
	public int getBalance()
	 { return m_paci.getBalance(); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#getBass */
	public int getBass()
	 { return m_paci.getBass(); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#getPreAmpComponent */
	public IPreAmpComponent getPreAmpComponent( int index )
	 { return m_paci.getPreAmpComponent( index ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#getPreAmpComponentCount */
	public int getPreAmpComponentCount()
	 { return m_paci.getPreAmpComponentCount(); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#getSurroundMode */
	public SurroundMode getSurroundMode()
	 { return m_paci.getSurroundMode(); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#getSurroundModeDisplayText */
	public String getSurroundModeDisplayText( SurroundMode type )
	 { return m_paci.getSurroundModeDisplayText( type ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#getSurroundModeValues */
	public List getSurroundModeValues()
	 { return m_paci.getSurroundModeValues(); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#getTreble */
	public int getTreble()
	 { return m_paci.getTreble(); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#isLoudnessOn */
	public boolean isLoudnessOn()
	 { return m_paci.isLoudnessOn(); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#nextSurroundMode */
	public void nextSurroundMode()
	 { m_paci.nextSurroundMode(); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#previousSurroundMode */
	public void previousSurroundMode()
	 { m_paci.previousSurroundMode(); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#removePreAmpComponentListener */
	public final void removePreAmpComponentListener( IPreAmpComponentListener ipacl )
	 { m_paci.removePreAmpComponentListener( ipacl ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#setBalance */
	public void setBalance( int balance )
	 { m_paci.setBalance( balance ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#setBass */
	public void setBass( int bass )
	 { m_paci.setBass( bass ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#setLoudnessOn */
	public void setLoudnessOn( boolean isOn )
	 { m_paci.setLoudnessOn( isOn ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#setSurroundMode */
	public void setSurroundMode( SurroundMode type )
	 { m_paci.setSurroundMode( type ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#setTreble */
	public void setTreble( int treble )
	 { m_paci.setTreble( treble ); }
	/** Updates the surround mode list when the surround mode choices change on the device. */
	protected void setSurroundModeList( List surroundModes )
	 { m_paci.setSurroundModeList( surroundModes ); }
	/** Updates the balance. */
	protected void updateBalance( int balance )
	 { m_paci.updateBalance( balance ); }
	/** Updates the bass. */
	protected void updateBass( int bass )
	 { m_paci.updateBass( bass ); }
	/** Updates the loudness state. */
	protected void updateLoudness( boolean isOn )
	 { m_paci.updateLoudness( isOn ); }
	/** Updates the surround mode. */
	protected void updateSurroundMode( SurroundMode type )
	 { m_paci.updateSurroundMode( type ); }
	/** Updates the treble. */
	protected void updateTreble( int treble )
	 { m_paci.updateTreble( treble ); }
	/** Specifies the index of this pre-amp component. */
	protected int getPreAmpComponentIndex()
	 { return m_paci.getPreAmpComponentIndex(); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#processBalanceEvent */
	public void processBalanceEvent( PreAmpComponentEvent pace )
	 { if( isDataInitialized() ) m_paci.processBalanceEvent( pace ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#processBassEvent */
	public void processBassEvent( PreAmpComponentEvent pace )
	 { if( isDataInitialized() ) m_paci.processBassEvent( pace ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#processLoudnessEvent */
	public void processLoudnessEvent( PreAmpComponentEvent pace )
	 { if( isDataInitialized() ) m_paci.processLoudnessEvent( pace ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#processSurroundModeEvent */
	public void processSurroundModeEvent( PreAmpComponentEvent pace )
	 { if( isDataInitialized() ) m_paci.processSurroundModeEvent( pace ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#processTrebleEvent */
	public void processTrebleEvent( PreAmpComponentEvent pace )
	 { if( isDataInitialized() ) m_paci.processTrebleEvent( pace ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#processEqualizerEvent */
	public void processEqualizerEvent( PreAmpComponentEvent pace )
	 { if( isDataInitialized() ) m_paci.processEqualizerEvent( pace ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#adjustEqualizer */
	public void adjustEqualizer( int band, int delta )
	 { m_paci.adjustEqualizer( band, delta ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#adjustEqualizer */
	public void adjustEqualizer( int[] bands, int[] deltas )
	 { m_paci.adjustEqualizer( bands, deltas ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#getEqualizer */
	public int[][] getEqualizer()
	 { return m_paci.getEqualizer(); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#getEqualizer */
	public int[][] getEqualizer( int band )
	 { return m_paci.getEqualizer( band ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#getEqualizer */
	public int[][] getEqualizer( int[] bands )
	 { return m_paci.getEqualizer( bands ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#getEqualizerBands */
	public int[] getEqualizerBands()
	 { return m_paci.getEqualizerBands(); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#setEqualizer */
	public void setEqualizer( int band, int level )
	 { m_paci.setEqualizer( band, level ); }
	/** @see com.evvato.duet.devicesdk.component.IPreAmpComponent#setEqualizer */
	public void setEqualizer( int[] bands, int[] levels )
	 { m_paci.setEqualizer( bands, levels ); }
	
	// SwitcherComponent
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent#addSwitcherComponentListener */
	public final void addSwitcherComponentListener( ISwitcherComponentListener iscl )
	 { m_sci.addSwitcherComponentListener( iscl ); }
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent#getInput */
	public int getInput( SwitchLevel type, int outputNum )
	 { return m_sci.getInput( type, outputNum ); }
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent#getInputCount */
	public int getInputCount()
	 { return m_sci.getInputCount(); }
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent#getOutput */
	public int[] getOutput( SwitchLevel type, int inputNum )
	 { return m_sci.getOutput( type, inputNum ); }
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent#getOutputCount */
	public int getOutputCount()
	 { return m_sci.getOutputCount(); }
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent#getSwitcherPreset */
	public int getSwitcherPreset()
	 { return m_sci.getSwitcherPreset(); }
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent#isBreakAwaySupported */
	public boolean isBreakAwaySupported()
	 { return m_sci.isBreakAwaySupported(); }
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent#processSwitcherPresetEvent */
	public final void processSwitcherPresetEvent( SwitcherComponentEvent sce )
	 { if( isDataInitialized() ) m_sci.processSwitcherPresetEvent( sce ); }
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent#processSwitchEvent */
	public final void processSwitchEvent( SwitcherComponentEvent sce )
	 { if( isDataInitialized() ) m_sci.processSwitchEvent( sce ); }
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent#removeSwitcherComponentListener */
	public final void removeSwitcherComponentListener( ISwitcherComponentListener iscl )
	 { m_sci.removeSwitcherComponentListener( iscl ); }
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent#saveSwitcherPreset */
	public void saveSwitcherPreset( int index )
	 { m_sci.saveSwitcherPreset( index ); }
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent#setSwitcherPreset */
	public void setSwitcherPreset( int index )
	 { m_sci.setSwitcherPreset( index ); }
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent#switchInputToOutput */
	public void switchInputToOutput( SwitchLevel type, int inputNum, int outputNum )
	 { m_sci.switchInputToOutput( type, inputNum, outputNum ); }
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent#switchInputToOutput */
	public void switchInputToOutput( SwitchLevel type, int inputNum, int[] outputNums )
	 { m_sci.switchInputToOutput( type, inputNum, outputNums ); }
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent#switchInputToOutput */
	public void switchInputToOutput( SwitchLevel type, int[] inputNums, int[] outputNums )
	 { m_sci.switchInputToOutput( type, inputNums, outputNums ); }
	
	// VolumeComponent
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#addVolumeComponentListener */
	public final void addVolumeComponentListener( IVolumeComponentListener ivcl )
	 { m_vci.addVolumeComponentListener( ivcl ); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#adjustVolume */
	public void adjustVolume( int delta )
	 { m_vci.adjustVolume( delta ); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#cycleVolumeMute */
	public void cycleVolumeMute()
	 { m_vci.cycleVolumeMute(); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#getVolumeRamp */
	public LevelRamp getVolumeRamp()
	 { return m_vci.getVolumeRamp(); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#getVolume */
	public int getVolume()
	 { return m_vci.getVolume(); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#getVolumeComponent */
	public IVolumeComponent getVolumeComponent( int index )
	 { return m_vci.getVolumeComponent( index ); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#getVolumeComponentCount */
	public int getVolumeComponentCount()
	 { return m_vci.getVolumeComponentCount(); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#getVolumePreset */
	public int getVolumePreset()
	 { return m_vci.getVolumePreset(); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#isVolumeMuteOn */
	public boolean isVolumeMuteOn()
	 { return m_vci.isVolumeMuteOn(); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#processVolumeEvent */
	public final void processVolumeEvent( VolumeComponentEvent vce )
	 { if( isDataInitialized() ) m_vci.processVolumeEvent( vce ); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#processVolumeMuteEvent */
	public final void processVolumeMuteEvent( VolumeComponentEvent vce )
	 { if( isDataInitialized() ) m_vci.processVolumeMuteEvent( vce ); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#processVolumePresetEvent */
	public final void processVolumePresetEvent( VolumeComponentEvent vce )
	 { if( isDataInitialized() ) m_vci.processVolumePresetEvent( vce ); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#processVolumeRampEvent */
	public final void processVolumeRampEvent( VolumeComponentEvent vce )
	 { if( isDataInitialized() ) m_vci.processVolumeRampEvent( vce ); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#removeVolumeComponentListener */
	public final void removeVolumeComponentListener( IVolumeComponentListener ivcl )
	 { m_vci.removeVolumeComponentListener( ivcl ); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#setVolumeRamp */
	public void setVolumeRamp( LevelRamp rampDirection )
	 { m_vci.setVolumeRamp( rampDirection ); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#setVolume */
	public void setVolume( int constantLevel )
	 { m_vci.setVolume( constantLevel ); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#setVolumeMuteOn */
	public void setVolumeMuteOn( boolean muteState )
	 { m_vci.setVolumeMuteOn( muteState ); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#setVolumePreset */
	public void setVolumePreset( int index )
	 { m_vci.setVolumePreset( index ); }
	
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent#getSwitchLevelDisplayText */
	public String getSwitchLevelDisplayText( SwitchLevel type )
	 { return m_sci.getSwitchLevelDisplayText( type ); }
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent#getSwitchLevelValues */
	public List getSwitchLevelValues()
	 { return m_sci.getSwitchLevelValues(); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#saveVolumePreset */
	public void saveVolumePreset( int presetNumber )
	 { m_vci.saveVolumePreset( presetNumber ); }
	/** @see com.evvato.duet.devicesdk.component.ISwitcherComponent#getSwitcherPresetCount */
	public int getSwitcherPresetCount()
	 { return m_sci.getSwitcherPresetCount(); }
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#getVolumePresetCount */
	public int getVolumePresetCount()
	 { return m_vci.getVolumePresetCount(); }
	
	///////////////////////////////////////////////////////
	// 
	// Protected methods
	
	// GainComponent protected methods
	/** @see com.evvato.duet.devicesdk.component.GainComponentImpl#updateGain */
	protected void updateGain( int constantLevel )
	 { m_gci.updateGain( constantLevel ); }
	/** @see com.evvato.duet.devicesdk.component.GainComponentImpl#updateGainMute */
	protected void updateGainMute( boolean muteState )
	 { m_gci.updateGainMute( muteState ); }
	/** @see com.evvato.duet.devicesdk.component.GainComponentImpl#updateLevelRamp */
	protected void updateLevelRamp( LevelRamp rampState )
	 { m_gci.updateLevelRamp( rampState ); }
	
	// PreAmpComponent protected methods
	/** @see com.evvato.duet.devicesdk.component.PreAmpComponentImpl#updateEqualizer */
	protected void updateEqualizer( int band, int level )
	 { m_paci.updateEqualizer( band, level ); }
	/** @see com.evvato.duet.devicesdk.component.PreAmpComponentImpl#updateEqualizer */
	protected void updateEqualizer( int bands[], int levels[] )
	 { m_paci.updateEqualizer( bands, levels ); }
	
	// SwitcherComponent protected methods
	/** Sets whether or not break away is supported. */
	protected void updateBreakAwaySupported( boolean isSupported )
	 { m_sci.updateBreakAwaySupported( isSupported ); }
	/** Sets the number of switcher inputs supported. */
	protected void updateInputCount( int inputCount )
	 { m_sci.updateInputCount( inputCount ); }
	/** Updates the switcher's preset number. */
	protected void updateSwitcherPreset( int inputChoice )
	 { m_sci.updateSwitcherPreset( inputChoice ); }
	/** Updates the number of switcher's outputs supported. */
	protected void updateOutputCount( int outputCount )
	 { m_sci.updateOutputCount( outputCount ); }
	/** Connects an input to multiple outputs. */
	protected void updateSwitcherInputOutput( SwitchLevel type, int inputNum, int[] outputList )
	 { m_sci.updateSwitcherInputOutput( type, inputNum, outputList ); }
	/** Updates the number of saved presets. */
	protected void updateSwitcherPresetCount( int min )
	 { m_sci.updateSwitcherPresetCount( min ); }
	/** Updates the switcher level values based on device information. */
	protected void updateSwitchLevelList( List switchLevelList )
	 { m_sci.updateSwitchLevelList( switchLevelList ); }
	
	// VolumeComponent protected methods
	/** @see com.evvato.duet.devicesdk.component.IVolumeComponent#cycleVolumePreset */
	public void cycleVolumePreset()
	 { m_vci.cycleVolumePreset(); }
	/** @see com.evvato.duet.devicesdk.component.VolumeComponentImpl#updateVolume */
	protected void updateVolume( int constantLevel )
	 { m_vci.updateVolume( constantLevel ); }
	/** @see com.evvato.duet.devicesdk.component.VolumeComponentImpl#updateVolumeMute */
	protected void updateVolumeMute( boolean muteState )
	 { m_vci.updateVolumeMute( muteState ); }
	/** @see com.evvato.duet.devicesdk.component.VolumeComponentImpl#updateVolumePreset */
	protected void updateVolumePreset( int presetNum )
	 { m_vci.updateVolumePreset( presetNum ); }
	/** @see com.evvato.duet.devicesdk.component.VolumeComponentImpl#updateVolumePresetCount */
	protected void updateVolumePresetCount( int presetCount )
	 { m_vci.updateVolumePresetCount( presetCount ); }
	/** @see com.evvato.duet.devicesdk.component.VolumeComponentImpl#updateVolumeRamp */
	protected void updateVolumeRamp( LevelRamp rampState )
	 { m_vci.updateVolumeRamp( rampState ); }
	
	// Component indexes.
	/**
	 * Specifies the index of this gain component.
	 */
	protected int getGainComponentIndex() {
		// The index comes straight from the gain impl; this module adds no offset or check of its
		// own.
		return m_gci.getGainComponentIndex();
	}
	
	/**
	 * Specifies the index of this switcher component.
	 */
	protected int getSwitcherComponentIndex() {
		// Read from the same switcher impl that answers getSwitcherComponent and
		// getSwitcherComponentCount.
		return m_sci.getSwitcherComponentIndex();
	}
	
	/** @return a list of inputs attached to a switcher. */
	public ArrayList getListOfInputs()
	 { return m_sci.getListOfInputs(); }

	/**
	 * Specifies the index of this volume component.
	 */
	protected int getVolumeComponentIndex()
	 { return m_vci.getVolumeComponentIndex(); }
	 
	// SwitcherComponent accessors
	
	/** @return the switch level of the given input. */
	public SwitchLevel getInputSwitchLevel( int inputNum )
	 { return m_sci.getInputSwitchLevel( inputNum ); }
	
	/** @return the current size of the input output array. */
	protected int getInputOutputArraySize()
	 { return m_sci.getInputOutputArraySize(); }
	
	/**
	 * Refreshes all of this module's components.
	 */
	public void refresh()
	 {
		// Refreshes gain, then pre-amp, then switcher, then volume. No call is guarded, so an
		// exception from one impl's refresh skips the ones after it.
		m_gci.refresh();
		m_paci.refresh();
		m_sci.refresh();
		m_vci.refresh();
	 }
	
	/**
	 * Re-initializes all of this module's components.
	 */
	public void reinitialize()
	 {
		// Reinitializes in the same order as refresh. The impl objects themselves are kept, not
		// replaced, and what state each one resets is decided by its own reinitialize.
		m_gci.reinitialize();
		m_paci.reinitialize();
		m_sci.reinitialize();
		m_vci.reinitialize();
	 }
 }
