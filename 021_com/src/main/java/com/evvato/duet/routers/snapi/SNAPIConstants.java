/*
 * Holds shared constants for the SNAPI router code: a lookup table that pairs each component
 * interface name with a short class name and a fully qualified class name, a contiguous block of
 * negative error codes, four message level numbers, and two command strings for getting and
 * setting a debug state. Nothing here holds behavior or changing state. Every field is implicitly
 * public, static and final because it is declared in an interface, so every class that implements
 * or references it sees the same values.
 */
package com.evvato.duet.routers.snapi;

/**
 * Implementing this interface brings every constant into scope by its simple name; writing
 * SNAPIConstants.NAME works without implementing it. The int and String fields are compile-time
 * constants, so the compiler copies their values into the classes that use them. A changed value
 * takes effect in those classes only after they are recompiled.
 */
public interface SNAPIConstants {
	
	/**
	 * Each row holds exactly three strings. Column 0 is the interface name, which is column 1 with
	 * a leading I. Column 1 is the short class name. Column 2 is column 1 prefixed with
	 * com.evvato.duet.routers.snapi.component. For example, the camera row holds ICameraComponent,
	 * CameraComponent and com.evvato.duet.routers.snapi.component.CameraComponent. The 98 rows run in
	 * case-insensitive alphabetical order of interface name, so IRelayDeviceComponent comes before
	 * IRFIDSystemComponent, and numbered variants such as 2 and 3 follow their base name. The
	 * static modifier repeats what the interface already implies.
	 */
	static String[][] componentLibrary = {
		{"IAmplifierComponent", "AmplifierComponent", 				"com.evvato.duet.routers.snapi.component.AmplifierComponent"},
		{"IAudioConferencerComponent", "AudioConferencerComponent", "com.evvato.duet.routers.snapi.component.AudioConferencerComponent"},
		{"IAudioMixerComponent", "AudioMixerComponent", 			"com.evvato.duet.routers.snapi.component.AudioMixerComponent"},
		{"IAudioMixerComponent2", "AudioMixerComponent2", 			"com.evvato.duet.routers.snapi.component.AudioMixerComponent2"},
		{"IAudioProcessorComponent", "AudioProcessorComponent", 	"com.evvato.duet.routers.snapi.component.AudioProcessorComponent"},
		{"IAudioProcessorComponent2", "AudioProcessorComponent2", 	"com.evvato.duet.routers.snapi.component.AudioProcessorComponent2"},
		{"IAudioTapeComponent", "AudioTapeComponent", 				"com.evvato.duet.routers.snapi.component.AudioTapeComponent"},
		{"IAudioTapeComponent2", "AudioTapeComponent2", 			"com.evvato.duet.routers.snapi.component.AudioTapeComponent2"},
		{"IAudioTunerDeviceComponent", "AudioTunerDeviceComponent", "com.evvato.duet.routers.snapi.component.AudioTunerDeviceComponent"},
		{"IAudioTunerDeviceComponent2", "AudioTunerDeviceComponent2", "com.evvato.duet.routers.snapi.component.AudioTunerDeviceComponent2"},
		{"ICameraComponent", "CameraComponent", 					"com.evvato.duet.routers.snapi.component.CameraComponent"},
		{"ICameraComponent2", "CameraComponent2", 					"com.evvato.duet.routers.snapi.component.CameraComponent2"},
		{"IDialerComponent", "DialerComponent", 					"com.evvato.duet.routers.snapi.component.DialerComponent"},
		{"IDigitalMediaDecoderComponent", "DigitalMediaDecoderComponent", "com.evvato.duet.routers.snapi.component.DigitalMediaDecoderComponent"},
		{"IDigitalMediaEncoderComponent", "DigitalMediaEncoderComponent", "com.evvato.duet.routers.snapi.component.DigitalMediaEncoderComponent"},
		{"IDigitalMediaServerComponent", "DigitalMediaServerComponent", "com.evvato.duet.routers.snapi.component.DigitalMediaServerComponent"},
		{"IDigitalSatelliteSystemComponent", "DigitalSatelliteSystemComponent", "com.evvato.duet.routers.snapi.component.DigitalSatelliteSystemComponent"},
		{"IDigitalSatelliteSystemComponent2", "DigitalSatelliteSystemComponent2", "com.evvato.duet.routers.snapi.component.DigitalSatelliteSystemComponent2"},
		{"IDigitalVideoRecorderComponent", "DigitalVideoRecorderComponent", "com.evvato.duet.routers.snapi.component.DigitalVideoRecorderComponent"},
		{"IDigitalVideoRecorderComponent2", "DigitalVideoRecorderComponent2", "com.evvato.duet.routers.snapi.component.DigitalVideoRecorderComponent2"},
		{"IDiscDeviceComponent", "DiscDeviceComponent", 			"com.evvato.duet.routers.snapi.component.DiscDeviceComponent"},
		{"IDiscDeviceComponent2", "DiscDeviceComponent2", 			"com.evvato.duet.routers.snapi.component.DiscDeviceComponent2"},
		{"IDiscTransportComponent", "DiscTransportComponent", 		"com.evvato.duet.routers.snapi.component.DiscTransportComponent"},
		{"IDiscTransportComponent2", "DiscTransportComponent2", 	"com.evvato.duet.routers.snapi.component.DiscTransportComponent2"},
		{"IDisplayComponent", "DisplayComponent", 					"com.evvato.duet.routers.snapi.component.DisplayComponent"},
		{"IDisplayComponent2", "DisplayComponent2", 				"com.evvato.duet.routers.snapi.component.DisplayComponent2"},
		{"IDocumentCameraComponent", "DocumentCameraComponent", 	"com.evvato.duet.routers.snapi.component.DocumentCameraComponent"},
		{"IDocumentCameraComponent2", "DocumentCameraComponent2", 	"com.evvato.duet.routers.snapi.component.DocumentCameraComponent2"},
		{"IGainComponent", "GainComponent", 						"com.evvato.duet.routers.snapi.component.GainComponent"},
		{"IHVACComponent", "HVACComponent", 						"com.evvato.duet.routers.snapi.component.HVACComponent"},
		{"IIODeviceComponent", "IODeviceComponent", 				"com.evvato.duet.routers.snapi.component.IODeviceComponent"},
		{"IKeypadComponent", "KeypadComponent", 					"com.evvato.duet.routers.snapi.component.KeypadComponent"},
		{"IKeypadSystemComponent", "KeypadSystemComponent", 		"com.evvato.duet.routers.snapi.component.KeypadSystemComponent"},
		{"ILampComponent", "LampComponent", 						"com.evvato.duet.routers.snapi.component.LampComponent"},
		{"ILampComponent2", "LampComponent2", 						"com.evvato.duet.routers.snapi.component.LampComponent2"},
		{"ILightComponent", "LightComponent", 						"com.evvato.duet.routers.snapi.component.LightComponent"},
		{"ILightComponent2", "LightComponent2", 					"com.evvato.duet.routers.snapi.component.LightComponent2"},
		{"ILightSystemComponent", "LightSystemComponent", 			"com.evvato.duet.routers.snapi.component.LightSystemComponent"},
		{"IMediaDBComponent", "MediaDBComponent", 					"com.evvato.duet.routers.snapi.component.MediaDBComponent"},
		{"IMediaDeviceComponent", "MediaDeviceComponent", 			"com.evvato.duet.routers.snapi.component.MediaDeviceComponent"},
		{"IMenuComponent", "MenuComponent", 						"com.evvato.duet.routers.snapi.component.MenuComponent"},
		{"IModuleComponent", "ModuleComponent", 					"com.evvato.duet.routers.snapi.component.ModuleComponent"},
		{"IMonitorComponent", "MonitorComponent", 					"com.evvato.duet.routers.snapi.component.MonitorComponent"},
		{"IMonitorComponent2", "MonitorComponent2", 				"com.evvato.duet.routers.snapi.component.MonitorComponent2"},
		{"IMotorComponent", "MotorComponent", 						"com.evvato.duet.routers.snapi.component.MotorComponent"},
		{"IMultiWindowComponent", "MultiWindowComponent", 			"com.evvato.duet.routers.snapi.component.MultiWindowComponent"},
		{"IMultiWindowComponent2", "MultiWindowComponent2", 		"com.evvato.duet.routers.snapi.component.MultiWindowComponent2"},
		{"IOutputStreamComponent", "OutputStreamComponent", 		"com.evvato.duet.routers.snapi.component.OutputStreamComponent"},
		{"IPhonebookComponent", "PhonebookComponent", 				"com.evvato.duet.routers.snapi.component.PhonebookComponent"},
		{"IPoolSpaComponent", "PoolSpaComponent", 					"com.evvato.duet.routers.snapi.component.PoolSpaComponent"},
		{"IPowerComponent", "PowerComponent", 						"com.evvato.duet.routers.snapi.component.PowerComponent"},
		{"IPreAmpComponent", "PreAmpComponent", 					"com.evvato.duet.routers.snapi.component.PreAmpComponent"},
		{"IPreAmpComponent2", "PreAmpComponent2", 					"com.evvato.duet.routers.snapi.component.PreAmpComponent2"},
		{"IPreAmpSurroundSoundProcessorComponent", "PreAmpSurroundSoundProcessorComponent", "com.evvato.duet.routers.snapi.component.PreAmpSurroundSoundProcessorComponent"},
		{"IPreAmpSurroundSoundProcessorComponent2", "PreAmpSurroundSoundProcessorComponent2", "com.evvato.duet.routers.snapi.component.PreAmpSurroundSoundProcessorComponent2"},
		{"IReceiverComponent", "ReceiverComponent", 				"com.evvato.duet.routers.snapi.component.ReceiverComponent"},
		{"IReceiverComponent2", "ReceiverComponent2", 				"com.evvato.duet.routers.snapi.component.ReceiverComponent2"},
		{"IRelayDeviceComponent", "RelayDeviceComponent", 			"com.evvato.duet.routers.snapi.component.RelayDeviceComponent"},
		{"IRFIDSystemComponent", "RFIDSystemComponent", 			"com.evvato.duet.routers.snapi.component.RFIDSystemComponent"},
		{"ISecuritySystemComponent", "SecuritySystemComponent", 	"com.evvato.duet.routers.snapi.component.SecuritySystemComponent"},
		{"ISensorComponent", "SensorComponent", 					"com.evvato.duet.routers.snapi.component.SensorComponent"},
		{"ISettopBoxComponent", "SettopBoxComponent", 				"com.evvato.duet.routers.snapi.component.SettopBoxComponent"},
		{"ISettopBoxComponent2", "SettopBoxComponent2", 			"com.evvato.duet.routers.snapi.component.SettopBoxComponent2"},
		{"ISlideProjectorComponent", "SlideProjectorComponent", 	"com.evvato.duet.routers.snapi.component.SlideProjectorComponent"},
		{"ISlideProjectorComponent2", "SlideProjectorComponent2", 	"com.evvato.duet.routers.snapi.component.SlideProjectorComponent2"},
		{"ISlideProjectorComponent3", "SlideProjectorComponent3", 	"com.evvato.duet.routers.snapi.component.SlideProjectorComponent3"},
		{"ISourceSelectComponent", "SourceSelectComponent", 		"com.evvato.duet.routers.snapi.component.SourceSelectComponent"},
		{"ISourceSelectComponent2", "SourceSelectComponent2", 		"com.evvato.duet.routers.snapi.component.SourceSelectComponent2"},
		{"ISourceSelectComponent3", "SourceSelectComponent3", 		"com.evvato.duet.routers.snapi.component.SourceSelectComponent3"},
		{"ISwitcherComponent", "SwitcherComponent", 				"com.evvato.duet.routers.snapi.component.SwitcherComponent"},
		{"ISwitcherComponent2", "SwitcherComponent2", 				"com.evvato.duet.routers.snapi.component.SwitcherComponent2"},
		{"ITapeTransportComponent", "TapeTransportComponent", 		"com.evvato.duet.routers.snapi.component.TapeTransportComponent"},
		{"ITextKeypadComponent", "TextKeypadComponent", 			"com.evvato.duet.routers.snapi.component.TextKeypadComponent"},
		{"ITunerStationComponent", "TunerStationComponent", 		"com.evvato.duet.routers.snapi.component.TunerStationComponent"},
		{"ITunerStationComponent2", "TunerStationComponent2", 		"com.evvato.duet.routers.snapi.component.TunerStationComponent2"},
		{"ITunerStationComponent3", "TunerStationComponent3", 		"com.evvato.duet.routers.snapi.component.TunerStationComponent3"},
		{"ITVComponent", "TVComponent", 							"com.evvato.duet.routers.snapi.component.TVComponent"},
		{"ITVComponent2", "TVComponent2", 							"com.evvato.duet.routers.snapi.component.TVComponent2"},
		{"IUPSComponent", "UPSComponent", 							"com.evvato.duet.routers.snapi.component.UPSComponent"},
		{"IUtilityComponent", "UtilityComponent", 					"com.evvato.duet.routers.snapi.component.UtilityComponent"},
		{"IUtilityComponent2", "UtilityComponent2", 				"com.evvato.duet.routers.snapi.component.UtilityComponent2"},
		{"IVCRComponent", "VCRComponent", 							"com.evvato.duet.routers.snapi.component.VCRComponent"},
		{"IVideoConferencerComponent", "VideoConferencerComponent", "com.evvato.duet.routers.snapi.component.VideoConferencerComponent"},
		{"IVideoConferencerComponent2", "VideoConferencerComponent2", "com.evvato.duet.routers.snapi.component.VideoConferencerComponent2"},
		{"IVideoProcessorComponent", "VideoProcessorComponent", 	"com.evvato.duet.routers.snapi.component.VideoProcessorComponent"},
		{"IVideoProcessorComponent2", "VideoProcessorComponent2", 	"com.evvato.duet.routers.snapi.component.VideoProcessorComponent2"},
		{"IVideoProcessorComponent3", "VideoProcessorComponent3", 	"com.evvato.duet.routers.snapi.component.VideoProcessorComponent3"},
		{"IVideoProjectorComponent", "VideoProjectorComponent", 	"com.evvato.duet.routers.snapi.component.VideoProjectorComponent"},
		{"IVideoProjectorComponent2", "VideoProjectorComponent2", 	"com.evvato.duet.routers.snapi.component.VideoProjectorComponent2"},
		{"IVideoProjectorComponent3", "VideoProjectorComponent3", 	"com.evvato.duet.routers.snapi.component.VideoProjectorComponent3"},
		{"IVideoWallComponent", "VideoWallComponent", 				"com.evvato.duet.routers.snapi.component.VideoWallComponent"},
		{"IVideoWallComponent2", "VideoWallComponent2", 			"com.evvato.duet.routers.snapi.component.VideoWallComponent2"},
		{"IVolumeComponent", "VolumeComponent", 					"com.evvato.duet.routers.snapi.component.VolumeComponent"},
		{"IVolumeComponent2", "VolumeComponent2", 					"com.evvato.duet.routers.snapi.component.VolumeComponent2"},
		{"IVolumeControllerComponent", "VolumeControllerComponent", "com.evvato.duet.routers.snapi.component.VolumeControllerComponent"},
		{"IWeatherComponent", "WeatherComponent", 					"com.evvato.duet.routers.snapi.component.WeatherComponent"},
		{"IWindowComponent", "WindowComponent", 					"com.evvato.duet.routers.snapi.component.WindowComponent"}
		};
	
	/**
	 * The error codes form a contiguous block from -100 down to -120, each value distinct and all
	 * below zero. A new code should take the next free value, -121, rather than reuse one, because
	 * two conditions sharing a number cannot be told apart by code that only sees the int.
	 */
	int ERROR_COMPONENTPORT    		= -100;
	int ERROR_COMPONENTINDEX   		= -101;
	int ERROR_INSTANCEOF       		= -102;
	int ERROR_PROCESSEVENTFAILED    = -103;
	/**
	 * The virtual port and index codes, -104 and -105, sit exactly four below their component
	 * counterparts at -100 and -101.
	 */
	int ERROR_VIRTUALPORT           = -104;
	int ERROR_VIRTUALINDEX          = -105;
	int ERROR_MODULENOTFOUND    	= -106;
	int ERROR_INVALIDPARAMS    		= -107;
	int ERROR_CANNOTPARSE      		= -108;
	int ERROR_NULLPOINTER      		= -109;
	/**
	 * ERROR_EXCEPTION at -110 is a separate value from the narrower codes beside it,
	 * ERROR_NULLPOINTER at -109 and ERROR_CLASSNOTFOUND at -111, so a test for -110 does not match
	 * either of those.
	 */
	int ERROR_EXCEPTION        		= -110; 
	int ERROR_CLASSNOTFOUND   		= -111;
	int ERROR_COMPONENTINIT   		= -112;
	int ERROR_INVALIDVIRTDEV  		= -113;
	int ERROR_COMPONENTNOTFOUND		= -114;
	int ERROR_EVENTDATANULL  		= -115;
	int ERROR_VIRTUALNOTFOUND   	= -116;
	int ERROR_VALUENOTPROCESSED  	= -117;
	int ERROR_SEARCHKEYNOTFOUND  	= -118;
	int ERROR_MISSINGENDQUOTE  		= -119;
	int ERROR_UNEXPECTEDQUOTE  		= -120;


	/**
	 * Message levels rise from 1 to 4 in the order always or error, then warning, info and debug.
	 * MSG_ALWAYS and MSG_ERROR share the value 1, so nothing that compares only the number can
	 * distinguish an always-shown message from an error. Any rule that admits level 1 admits both.
	 */
	int MSG_ALWAYS 	= 1;
	int MSG_ERROR  	= 1;
	/**
	 * Warning at 2 sits between error and info. A rule that admits every level up to 2 therefore
	 * passes always, error and warning messages but drops info at 3 and debug at 4.
	 */
	int MSG_WARNING = 2;
	int MSG_INFO   	= 3;
	/**
	 * MSG_DEBUG is the highest value, 4. A new, more detailed level would take 5 to keep the
	 * numeric ordering intact.
	 */
	int MSG_DEBUG	= 4;
    
	/**
	 * GETSNAPIDEBUGSTATE_CM is exactly SETSNAPIDEBUGSTATE_CM with a leading question mark. A check
	 * such as endsWith or contains on the set form also matches the get form, while equals tells
	 * them apart.
	 */
	String SETSNAPIDEBUGSTATE_CM	= "SNAPIDEBUG";
	/**
	 * The question-mark prefix makes the get form one character longer than the set form, 11
	 * characters against 10. Code that strips the first character of the get form is left with the
	 * set form.
	 */
	String GETSNAPIDEBUGSTATE_CM	= "?SNAPIDEBUG";


}
