package com.evvato.itgCommon.moduleCommon.runtimeDataGenerator.propProcess;

import com.evvato.duet.devicesdk.AudioMixer;
import com.evvato.duet.devicesdk.AudioTunerDevice;
import com.evvato.duet.devicesdk.Camera;
import com.evvato.duet.devicesdk.DigitalSatelliteSystem;
import com.evvato.duet.devicesdk.DigitalVideoRecorder;
import com.evvato.duet.devicesdk.Display;
import com.evvato.duet.devicesdk.DocumentCamera;
import com.evvato.duet.devicesdk.Monitor;
import com.evvato.duet.devicesdk.Receiver;
import com.evvato.duet.devicesdk.SettopBox;
import com.evvato.duet.devicesdk.Switcher;
import com.evvato.duet.devicesdk.TV;
import com.evvato.duet.devicesdk.VCR;
import com.evvato.duet.devicesdk.VideoConferencer;
import com.evvato.duet.devicesdk.VideoProjector;
import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Each getX method casts the one wrapped module to a device interface and returns null when the
 * cast fails, so a single instance answers every device-type question; the isX methods are built
 * only on those nulls.
 */
public class DeviceTypeProcess {
	
	private final IITG_Module _module;
	
	public DeviceTypeProcess(IITG_Module abstraction){
		_module = abstraction;
	}
	
	/**
	 * Convert a encapsulated set of Type*Enum into an array of just the name strings
	 * @param ls - List of Type*Enum
	 * @return String[] - names
	 */
	protected String [] convertTSEToArray(List ls){
        // Every element must be a TypeSafeEnumBase; any other element throws ClassCastException
        // out of this method, since nothing here catches it.
        ListIterator li = ls.listIterator();
        List<String> 	list = new ArrayList<String>();
        String			tmp = "";
        
        // Names keep the list's iteration order, and duplicates are kept; an empty list yields
        // whatever StringUtils.listToStringArray returns for an empty list.
        while(li.hasNext()){
        	tmp = ((TypeSafeEnumBase) li.next()).getName();
        	list.add(tmp);      
        }
        return StringUtils.listToStringArray(list);
	
	}
	/**
	 * return the module if the type matches, otherwise null
	 * @return AudioMixer interface
	 */	
	protected AudioMixer getAudioMixer() {
		// A failed cast throws ClassCastException, which this catch turns into null; a null module
		// also gives null, because casting null succeeds.
		try{
			// The same cast-or-null rule holds for every getX method below.
			return (AudioMixer) this.getModule();
		} catch (Exception e){
			return null;
		}
	}
	/**
	 * return the module if the type matches, otherwise null
	 * @return AudioTunerDevice interface
	 */	
	protected AudioTunerDevice getAudioTunerDevice() {
		try{
			return (AudioTunerDevice) this.getModule();
		} catch (Exception e){
			return null;
		}
	}
	/**
	 * return the module if the type matches, otherwise null
	 * @return Camera interface
	 */	
	protected Camera getCamera() {
		try{
			return (Camera) this.getModule();
		} catch (Exception e){
			return null;
		}
	}
	/**
	 * return the module if the type matches, otherwise null
	 * @return DigitalSatelliteSystem interface
	 */	
	protected DigitalSatelliteSystem getDigitalSatelliteSystem() {
		try{
			return (DigitalSatelliteSystem) this.getModule();
		} catch (Exception e){
			return null;
		}
	}
	/**
	 * return the module if the type matches, otherwise null
	 * @return DigitalVideoRecorder interface
	 */	
	protected DigitalVideoRecorder getDigitalVideoRecorder() {
		try{
			return (DigitalVideoRecorder) this.getModule();
		} catch (Exception e){
			return null;
		}		
	}
	/**
	 * return the module if the type matches, otherwise null
	 * @return Display interface
	 */	
	protected Display getDisplay() {
		try{
			return (Display) this.getModule();
		} catch (Exception e){
			return null;
		}		
	}
	/**
	 * return the module if the type matches, otherwise null
	 * @return DocumentCamera interface
	 */	
	protected DocumentCamera getDocumentCamera() {
		try{
			return (DocumentCamera) this.getModule();
		} catch (Exception e){
			return null;
		}		
	}
	/**
	 * return the module if the type matches, otherwise null
	 * @return Monitor interface
	 */	
	protected Monitor getMonitor() {
		try{
			return (Monitor) this.getModule();
		} catch (Exception e){
			return null;
		}		
	}
	/**
	 * return the module if the type matches, otherwise null
	 * @return Receiver interface
	 */	
	protected Receiver getReceiver() {
		try{
			return (Receiver) this.getModule();
		} catch (Exception e){
			return null;
		}
	}
	/**
	 * return the module if the type matches, otherwise null
	 * @return Settop Box interface
	 */	
	protected SettopBox getSettopBox() {
		try{
			return (SettopBox) this.getModule();
		} catch (Exception e){
			return null;
		}
	}
	/**
	 * return the module if the type matches, otherwise null
	 * @return Switcher interface
	 */	
	protected Switcher getSwitcher() {
		try{
			return (Switcher) this.getModule();
		} catch (Exception e){
			return null;
		}		
	}
	/**
	 * return the module if the type matches, otherwise null
	 * @return TV interface
	 */	
	protected TV getTV() {
		try{
			return (TV) this.getModule();
		} catch (Exception e){
			return null;
		}		
	}
	/**
	 * return the module if the type matches, otherwise null
	 * @return VCR interface
	 */	
	protected VCR getVCR() {
		try{
			return (VCR) this.getModule();
		} catch (Exception e){
			return null;
		}
	}
	/**
	 * return the module if the type matches, otherwise null
	 * @return VideoConferencer interface
	 */	
	protected VideoConferencer getVideoConferencer() {
		try{
			return (VideoConferencer) this.getModule();
		} catch (Exception e){
			return null;
		}
	}
	/**
	 * return the module if the type matches, otherwise null
	 * @return VideoProjector interface
	 */	
	protected VideoProjector getVideoProjector() {
		try{
			return (VideoProjector) this.getModule();
		} catch (Exception e){
			return null;
		}
	}
	/**
	 * Check if the module is of this device type
	 * @return boolean
	 */	
	protected boolean isAudioMixer() {
		// True only when the module is not null and implements AudioMixer; a module may implement
		// several device interfaces, so more than one isX can be true at once.
		if (getAudioMixer() != null){
			return true;
		}
		return false;		
	}
	/**
	 * Check if the module is of this device type
	 * @return boolean
	 */	
	protected boolean isAudioTunerDevice() {
		if (getAudioTunerDevice() != null){
			return true;
		}
		return false;
	}
	/**
	 * Check if the module is of this device type
	 * @return boolean
	 */	
	protected boolean isCamera() {
		if (getCamera() != null){
			return true;
		}
		return false;		
	}
	/**
	 * Check if the module is of this device type
	 * @return boolean
	 */	
	protected boolean isDigitalSatelliteSystem() {
		if (getDigitalSatelliteSystem() != null){
			return true;
		}
		return false;		
	}
	/**
	 * Check if the module is of this device type
	 * @return boolean
	 */	
	protected boolean isDigitalVideoRecorder() {
		if (getDigitalVideoRecorder() != null){
			return true;
		}
		return false;		
	}
	/**
	 * Check if the module is of this device type
	 * @return boolean
	 */	
	protected boolean isDisplay() {
		if (getDisplay() != null){
			return true;
		}
		return false;			
	}
	/**
	 * Check if the module is of this device type
	 * @return boolean
	 */	
	protected boolean isDocumentCamera() {
		if (getDocumentCamera() != null){
			return true;
		}
		return false;		
	}
	/**
	 * Check if the module is of this device type
	 * @return boolean
	 */	
	protected boolean isMonitor() {
		if (getMonitor() != null){
			return true;
		}
		return false;		
	}
	/**
	 * Check if the module is of this device type
	 * @return boolean
	 */	
	protected boolean isReceiver() {
		if (getReceiver() != null){
			return true;
		}
		return false;				
	}
	/**
	 * Check if the module is of this device type
	 * @return boolean
	 */	
	protected boolean isSettopBox() {
		if (getSettopBox() != null){
			return true;
		}
		return false;		
	}
	/**
	 * Check if the module is of this device type
	 * @return boolean
	 */	
	protected boolean isSwitcher() {
		if (getSwitcher() != null){
			return true;
		}
		return false;		
	}
	/**
	 * Check if the module is of this device type
	 * @return boolean
	 */	
	protected boolean isTV() {
		if (getTV() != null){
			return true;
		}
		return false;		
	}
	/**
	 * Check if the module is of this device type
	 * @return boolean
	 */	
	protected boolean isVCR() {
		if (getVCR() != null){
			return true;
		}
		return false;		
	}
	/**
	 * Check if the module is of this device type
	 * @return boolean
	 */	
	protected boolean isVideoConferencer() {
		if (getVideoConferencer() != null){
			return true;
		}
		return false;		
	}
	/**
	 * Check if the module is of this device type
	 * @return boolean
	 */	
	protected boolean isVideoProjector() {
		if (getVideoProjector() != null){
			return true;
		}
		return false;		
	}
	/**
	 * Private, so PropsToRuntime's own getModule does not override it; the casts here always use
	 * the module passed to this constructor.
	 */
	private IITG_Module getModule() {
		return _module;
	}
}
