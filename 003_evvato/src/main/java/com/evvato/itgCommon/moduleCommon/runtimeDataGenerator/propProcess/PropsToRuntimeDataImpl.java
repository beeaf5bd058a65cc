/*
 * Fills the runtime data of a device module with the property values its first component reports.
 * The constructor runs the superclass setup and then process(), which finds the module's device
 * type with the inherited isX() checks. Each branch passes component number 1 of that type to
 * private helpers. Every helper null-checks its component, reads one value or list, and stores it
 * through propsToRuntimeData() under a fixed property name such as "setStationPreset". Null
 * components and exceptions are logged through BannerLogger and skipped, so one missing value does
 * not stop the others.
 */
package com.evvato.itgCommon.moduleCommon.runtimeDataGenerator.propProcess;

import com.evvato.duet.devicesdk.IReceiver;
import com.evvato.duet.devicesdk.component.IAudioMixerComponent;
import com.evvato.duet.devicesdk.component.ICameraComponent;
import com.evvato.duet.devicesdk.component.IDisplayComponent2;
import com.evvato.duet.devicesdk.component.IReceiverComponent2;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent3;
import com.evvato.duet.devicesdk.component.ISwitcherComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent3;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.lang.time.DateFunctions;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;

public class PropsToRuntimeDataImpl extends PropsToRuntime {
	
	/**
	 * super(abstraction) has to run before process(), because it creates the Runtimedata and the
	 * logger that the helpers use; the properties are therefore all in place once the constructor
	 * returns.
	 */
	public PropsToRuntimeDataImpl(IITG_Module abstraction){
		super(abstraction);
		process();
	}
	
	/**
	 * The branches are tried in a fixed order and the first type that matches returns, so a module
	 * that implements, say, both Display and TV only takes the Display branch. A module that
	 * matches no type, or a null module (casting null yields null, so every isX() check is false),
	 * adds no properties.
	 */
	private void process(){
		
		if (this.isAudioMixer() == true){
			// Component number 1 is the only component read for each device type.
			processAudioMixerPresetCount(this.getAudioMixer().getAudioMixerComponent(1));
			return;
		} else if (this.isAudioTunerDevice() == true){
			processStationPresetCount(this.getAudioTunerDevice().getTunerStationComponent(1));
			return;
		} else if (this.isCamera() == true){
			processCameraPresetCount(this.getCamera().getCameraComponent(1));
			return;
		} else if (this.isDigitalSatelliteSystem() == true){
			processStationPresetCount(this.getDigitalSatelliteSystem().getTunerStationComponent(1));
			return;
		} else if (this.isDigitalVideoRecorder() == true){
			// A digital video recorder adds its input list first and then its station preset
			// count, as two separate properties.
			processInputSelectProperties(this.getDigitalVideoRecorder().getSourceSelectComponent(1));
			processStationPresetCount(this.getDigitalVideoRecorder().getTunerStationComponent(1));
			return;
		} else if (this.isDisplay() == true){
			// Casts to IDisplayComponent2 here; a display component that does not implement it is
			// logged and the aspect ratio property is skipped.
			try{
				// getDisplayComponent(1) is cast to IDisplayComponent2 so that
				// getAspectRatioProperties() can be called on it.
				processAspectRatioProperties((IDisplayComponent2) this.getDisplay().getDisplayComponent(1));
			} catch (ClassCastException e){
				BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntimeDataImpl process() display component exception: " + e.getMessage());
			}
			// These calls run even when the cast above failed, so a display still records its
			// inputs and presets.
			processInputSelectProperties(this.getDisplay().getSourceSelectComponent(1));
			processStationPresetCount(this.getDisplay().getTunerStationComponent(1));
			return;
		} else if (this.isDocumentCamera() == true){
			processInputSelectProperties(this.getDocumentCamera().getSourceSelectComponent(1));
			return;
		}  else if (this.isMonitor() == true){
			processAspectRatioProperties((IDisplayComponent2) this.getMonitor().getDisplayComponent(1));
			processInputSelectProperties(this.getMonitor().getSourceSelectComponent(1));
			return;
		} else if (this.isReceiver() == true){
			// The tuner component is fetched twice, once for the band list and once for the preset
			// count. The four properties are added in the order setBand, setInputSelect,
			// setStationPreset, setSurroundMode.
			processStationPresetProperties(this.getReceiver().getTunerStationComponent(1));
			processInputSelectProperties(this.getReceiver().getSourceSelectComponent(1));
			processStationPresetCount(this.getReceiver().getTunerStationComponent(1));
			processSurroundModeValues(this.getReceiver().getReceiverComponent(1));
			return;
		} else if (this.isSettopBox() == true){
			processStationPresetCount(this.getSettopBox().getTunerStationComponent(1));
			return;			
		} else if (this.isSwitcher() == true){
			processSwitcherPresetCount(this.getSwitcher().getSwitcherComponent(1));
			return;
		} else if (this.isTV() == true){
			processAspectRatioProperties((IDisplayComponent2) this.getTV().getDisplayComponent(1));
			processInputSelectProperties(this.getTV().getSourceSelectComponent(1));
			processStationPresetCount(this.getTV().getTunerStationComponent(1));			
			return;
		} else if (this.isVCR() == true){
			processStationPresetCount(this.getVCR().getTunerStationComponent(1));
			return;				
		} else if (this.isVideoConferencer() == true){
			processCameraPresetCount(this.getVideoConferencer().getCameraComponent(1));
			return;			
		} else if (this.isVideoProjector() == true){
			processAspectRatioProperties((IDisplayComponent2) this.getVideoProjector().getDisplayComponent(1));
			processInputSelectProperties(this.getVideoProjector().getSourceSelectComponent(1));
			return;
		}  
	}

	/**
	 * write the result of IDisplayComponent2 getAspectRatioProperties()
	 */
	private void processAspectRatioProperties(IDisplayComponent2 component) {
		logger.debug("processDisplay() called...");
		// A null component is logged and no "setAspectRatio" property is added at all, rather than
		// an empty one.
		if (component == null){
			BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntimeDataImpl.java processAspectRatioProperties(component) is NULL");
			return;
		}
		
		try{
			// The whole array returned by the component becomes the values of one "setAspectRatio"
			// property.
			this.propsToRuntimeData("setAspectRatio", component.getAspectRatioProperties());
		} catch (Exception e){
			BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntimeDataImpl processAspectRatioProperties(component) exception: " + e.getMessage());
		}		
	}	
	
	/**
	 * write the result of getAudioMixerPresetCount()
	 */
	private void processAudioMixerPresetCount(IAudioMixerComponent component) {
		logger.debug("processAudioMixerPresetCount() called...");
		
		if (component == null){
			BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntimeDataImpl.java processAudioMixerPresetCount(component) is NULL");
			return;
		}
			
		try{
			// The mixer preset count is stored under "setSwitcherPreset", the same property name
			// that processSwitcherPresetCount() writes.
			this.propsToRuntimeData("setSwitcherPreset", component.getAudioMixerPresetCount());
		} catch (Exception e){
			BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntimeDataImpl processAudioMixerPresetCount(component) exception: " + e.getMessage());
		}
	}
	
	/**
	 * write the result of ICameraComponent getCameraPresetCount()
	 */
	private void processCameraPresetCount(ICameraComponent component) {
		logger.debug("processCameraPresetCount() called...");
		
		if (component == null){ 
			BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntimeDataImpl.java processCameraPresetCount(component) is NULL");
			return;
		}
		
		try{
			// The int overload turns the count into a string, so 4 presets becomes a single value
			// "4".
			this.propsToRuntimeData("setCameraPreset", component.getCameraPresetCount());
		} catch (Exception e){
			BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntimeDataImpl processCameraPresetCount(component) exception: " + e.getMessage());
		}
	}	
	
	/**
	 * write the result of ISourceSelectComponent3 getInputProperties()
	 */
	private void processInputSelectProperties(ISourceSelectComponent component) {
		logger.debug("processInputSelectProperties() called...");
		if (component == null){
			BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntimeDataImpl.java processInputSelectProperties(component) is NULL");
			return;
		}
		
		try{
			// The cast to ISourceSelectComponent3 is inside the try, so a component without
			// getInputProperties() raises a ClassCastException that is logged, and
			// "setInputSelect" is not written.
			this.propsToRuntimeData("setInputSelect", ((ISourceSelectComponent3) component).getInputProperties());
		} catch (Exception e){
			BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntimeDataImpl processInputSelectProperties(component) exception: " + e.getMessage());
		}
	}	
	/**
	 * write the result of ITunerStationComponent getStationPresetCount()
	 */
	private void processStationPresetCount(ITunerStationComponent component) {
		logger.debug("processStationPresetCount() called...");
		
		if (component == null){ 
			BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntimeDataImpl.java processStationPresetCount(component) is NULL");
			return;
		}
		
		try{
			// Example: a tuner reporting 5 presets gives a property named "setStationPreset"
			// holding the single value "5", through Integer.toString in the int overload.
			this.propsToRuntimeData("setStationPreset", component.getStationPresetCount());
		} catch (Exception e){
			BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntimeDataImpl processStationPresetCount(component) exception: " + e.getMessage());
		}		
	}		
	/**
	 * write the result of ITunerStationComponent3 getStationPresetProperties()
	 */
	private void processStationPresetProperties(ITunerStationComponent component) {
		logger.debug("processStationPresetProperties() called...");
		if (component == null){
			BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntimeDataImpl.java processStationPresetProperties(component) is NULL");
			return;
		}
		
		try{
			// Only ITunerStationComponent3 has getStationPresetProperties(); a failed cast is
			// caught below and no "setBand" property is written.
			this.propsToRuntimeData("setBand", ((ITunerStationComponent3) component).getStationPresetProperties());
		} catch (Exception e){
			BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntimeDataImpl processStationPresetProperties(component) exception: " + e.getMessage());
		}
	}	
	
	/**
	 * write the result of IReceiver getSurroundModeValues()
	 */
	private void processSurroundModeValues(IReceiverComponent2 component) {
		logger.debug("processSurroundModeValues() called...");
		
		if (component == null){ 
			BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntimeDataImpl.java processSurroundModeValues(component) is NULL");
			return;
		}
		
		try{
			// The receiver component is cast to IReceiver, and its surround mode list is turned
			// into a String[]; each element becomes one value of "setSurroundMode".
			this.propsToRuntimeData("setSurroundMode", StringUtils.listToStringArray(((IReceiver) component).getSurroundModeValues()));
		} catch (Exception e){
			BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntimeDataImpl processSurroundModeValues(component) exception: " + e.getMessage());
		}
	}		
	
	/**
	 * write the result of ISwitcherComponent getSwitcherPresetCount()
	 */
	private void processSwitcherPresetCount(ISwitcherComponent component) {
		logger.debug("processSwitcherPresetCount() called...");
		
		if (component == null){ 
			BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntimeDataImpl.java processSwitcherPresetCount(component) is NULL");
			return;
		}
		
		try{
			// The switcher preset count is stored as one string value, just as the other count
			// helpers do.
			this.propsToRuntimeData("setSwitcherPreset", component.getSwitcherPresetCount());
		} catch (Exception e){	
			BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntimeDataImpl processSwitcherPresetCount(component) exception: " + e.getMessage());
		}		
	}	

}
