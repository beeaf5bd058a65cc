/*
 * Drives a pan-tilt-zoom camera as a device module that owns one camera component and one power
 * component, and forwards the camera and power calls to them. The constructors configure the
 * helpers and then call initialize(), which creates the components in 1-based slots.
 * heartbeatEvent and pollEvent send status queries through the command object. handleIncomingData
 * hands received bytes to a header/footer framer, and parseResponse passes a reply to the response
 * object. refresh, resetData and dispose fan out to each stored component, and dispose also
 * empties both lists.
 */
package com.evvato.duet.impl.Vaddio.RoboShot12.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.component.ICameraComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.IrisRamp;
import com.evvato.duet.devicesdk.type.PanRamp;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TiltRamp;
import com.evvato.duet.devicesdk.type.ZoomRamp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;

import java.util.Properties;
import java.util.Vector;

import org.osgi.framework.BundleContext;

/**
 * Both component lists are raw Vectors, and the getters and lifecycle methods cast their elements
 * back to the concrete component classes. Anything else added to them would fail with a
 * ClassCastException on the next refresh, reset, dispose or lookup.
 */
public class VaddioCamera extends SuperCamera implements IVaddioCamera
{
	/**
	 * Levels rise with verbosity. The guards below log a message only when getDebugState() is at
	 * least its level, so a state of 3 lets info, warnings and errors through but not debug.
	 */
	public static final int LOG_DEBUG =4;
	public static final int LOG_INFO=3;
	public static final int LOG_WARNING=2;
	public static final int LOG_ERROR=1;
	public Range panelRange;
	public VaddioRoboShotCommand command;
	public VaddioRoboShotResponse response;
	/**
	 * Holds the camera components in slot order: list position 0 is external index 1. In this
	 * class it is filled by initialize() and emptied by dispose().
	 */
	public Vector CameraComponents;
	public Vector PowerComponents;
	public int NEAR_LIMIT_FOCUS;
	/**
	 * Sets up the helpers and components but does no port configuration: unlike the bundle
	 * constructor it sets no rates, firmware string or comm port string.
	 */
	public VaddioCamera()	{
		super();
		panelRange= new Range(0.0,255.0,1.0);
		command=null;
		response=null;
		if(getDebugState()>=LOG_INFO){
			log(LOG_INFO,"VaddioCamera() called");
		}
		// The lists must exist before initialize() runs at the end, because it adds to them.
		CameraComponents = new Vector(1);
		PowerComponents = new Vector(1);

		// Overwrites the null assignments above, and both helpers are given this instance.
		command = new VaddioRoboShotCommand(this);		
		response = new VaddioRoboShotResponse(this);
		NEAR_LIMIT_FOCUS=28672;
		initialize();

	}	
	/**
	 * Configures the serial side before building helpers and components: firmware string, allowed
	 * rates, default rate, port format and two properties.
	 */
	public VaddioCamera(BundleContext bctxt,NetLinxDevice nd, Properties props)	{
		super(bctxt,nd, props);
		panelRange= new Range(0.0,255.0,1.0);
		setFWVersion("0.0.1");
		setValidRates(new String[] {"9600", "38400" });
		command=null;
		response=null;
		// The Baud_Rate value is parsed as an integer and passed to setDefaultRate. A non-numeric
		// value such as "fast" throws NumberFormatException and falls back to 9600, as does a
		// missing key or null props.
		if(props!=null&&props.containsKey("Baud_Rate")){	
			try{
				setDefaultRate(Integer.parseInt(props.getProperty("Baud_Rate")));
			}	catch(Exception e){
				setDefaultRate(9600);
			}
		}	else{
			setDefaultRate(9600);
		}
		// ",N,8,1" is the usual serial notation for no parity, eight data bits and one stop bit.
		setCommPortString(",N,8,1 485 DISABLE");
		// This goes through this class's setProperty override, which stores the key as given; only
		// the discrete-power key is respelled there.
		setProperty("IGNORE-UNKNOWN-NETLINX-COMMAND","true");
		setDequeOnReply(true);
		if(getDebugState()>=LOG_INFO){
			log(LOG_INFO,new StringBuffer("VaddioCamera(").append(bctxt).append(",").append(nd).append(",").append(props).append(") called").toString());
		}
		CameraComponents = new Vector(1);
		PowerComponents = new Vector(1);
		command = new VaddioRoboShotCommand(this);		
	response = new VaddioRoboShotResponse(this);
		this.NEAR_LIMIT_FOCUS=28672;
	// initialize() runs last, so the lists and both helpers are already assigned when it starts.
	initialize();
	}
	/**
	 * Sends only a power query, a lighter check than pollEvent. Priority is 1 while the query is
	 * issued and 3 afterward. If GET_POWER throws, the reset to 3 is skipped, Priority stays 1,
	 * and the exception is logged.
	 */
	@Override public void heartbeatEvent()
	{
		if(getDebugState()>=LOG_INFO){
			log(LOG_INFO,"heartbeatEvent() called");
		}
		try{
			Priority=1;
			command.GET_POWER();
			Priority=3;
		} catch(Exception e){
			log(LOG_ERROR,new StringBuffer("Exception in heartbeatEvent: ").append(e.toString()).toString());
			if(getDebugState()>=LOG_INFO){
				e.printStackTrace();
			}
		}
	}
	/**
	 * Always queries power first. The seven lens and position queries follow only when the power
	 * component reports ON, so with power OFF or INVALID only the power query is sent.
	 */
	public void pollEvent(){
		if(getDebugState()>=LOG_INFO){
			log(LOG_INFO,"pollEvent() called");
		}
		try{

			// This query is issued at whatever Priority is current, unlike the queries below,
			// which are bracketed by 1 and 3.
			command.GET_POWER();
			
			// getPower() reads the power component's stored state, so the gate uses the state
			// known when this line runs, not necessarily the answer to the query just sent.
			if(getPower().equals(PowerState.ON)){
				Priority=1;
			// Same seven queries in the same order as queryAll().
			command.GET_FOCUS_NEAR_LIMIT();
				command.GET_IRIS();
				command.GET_ZOOM();
				command.GET_FOCUS();
				command.GET_PANTILT_POSITION();
				command.GET_IRIS_MODE();
				command.GET_FOCUS_MODE();
				Priority=3;
			}
		} catch(Exception e){
			log(LOG_ERROR,new StringBuffer("Exception in heartbeatEvent: ").append(e.toString()).toString());
			if(getDebugState()>=LOG_INFO){
				e.printStackTrace();
			}
		}
	}
	/**
	 * Refreshes the base state first, then each camera component and each power component, walking
	 * each list from the last element to the first.
	 */
	@Override public void refresh()
	{
		super.refresh();
		if(getDebugState()>=LOG_INFO){
			log(LOG_INFO,"refresh() called");
		}
		VaddioCameraComponentImpl cci;
		VaddioPowerComponentImpl pci;
	for(int x=CameraComponents.size()-1;x>=0;x--)	{
			cci=(VaddioCameraComponentImpl)CameraComponents.get(x);
			cci.refresh();
		}
	for(int x=PowerComponents.size()-1;x>=0;x--)	{
			pci=(VaddioPowerComponentImpl)PowerComponents.get(x);
			pci.refresh();
		}	
	}
	/**
	 * Reinitializes the components in place. Unlike dispose(), the lists keep their elements, so
	 * indices 1..count stay valid afterward.
	 */
	public void resetData()	{
		VaddioCameraComponentImpl cci;
		VaddioPowerComponentImpl pci;
	if(getDebugState()>=LOG_INFO){
			log(LOG_INFO,"resetData() called");
		}
		for(int index=CameraComponents.size()-1;index>=0;index--)	{
			cci=(VaddioCameraComponentImpl)CameraComponents.get(index);
			cci.reinitialize();
		}
		for(int index=PowerComponents.size()-1;index>=0;index--)	{
			pci=(VaddioPowerComponentImpl)PowerComponents.get(index);
			pci.reinitialize();
		}
	}
	/**
	 * Any casing of the discrete-power key, for example "support-discrete-power", is looked up
	 * under the spelling "Support-Discrete-Power". Other keys pass through unchanged. key must not
	 * be null, since compareToIgnoreCase is called on it.
	 */
	public String getProperty(String key)	{
		if(getDebugState()>=LOG_INFO){
			log(LOG_INFO,new StringBuffer("getProperty(").append(key).append(") called").toString());
		}
		if(key.compareToIgnoreCase("Support-Discrete-Power")==0){
				key="Support-Discrete-Power";
		}
		return super.getProperty(key);
	}
	/**
	 * Passes the value to super.setProperty twice, first under the key as given and then under the
	 * canonical spelling. For example, "SUPPORT-DISCRETE-POWER" reaches the base class under both
	 * spellings, while any other key is passed the same way twice.
	 */
	public void setProperty(String key,String value)	{
		super.setProperty(key,value);
		if(getDebugState()>=LOG_INFO){
			log(LOG_INFO,new StringBuffer("setProperty(").append(key).append(",").append(value).append(") called").toString());
		}
		if(key.compareToIgnoreCase("Support-Discrete-Power")==0){					  
			key="Support-Discrete-Power";
		}
		super.setProperty(key,value);
	}
		/**
		 * Each pass creates one component numbered index+1, so the single iteration makes
		 * component 1 at list position 0. Entries are appended rather than replaced, so the lists
		 * grow by one each per call.
		 */
		public void initialize()	{
		VaddioCameraComponentImpl cci;
		VaddioPowerComponentImpl pci;
	// Base initialization runs before any component is created.
	super.initialize();
		if(getDebugState()>=LOG_INFO){
			log(LOG_INFO,"initialize() called");
		}
		log(LOG_INFO,"Initializing CameraComponents...");
		for(int index=0;index<1;index++)	{
			cci=new VaddioCameraComponentImpl(this,(index+1));
			CameraComponents.add(cci);
		}
		log(LOG_INFO,"Initializing PowerComponents...");
		for(int index=0;index<1;index++)	{
			pci=new VaddioPowerComponentImpl(this,(index+1));
			PowerComponents.add(pci);
		}
	}
	/**
	 * Base cleanup runs first, then each component is disposed and its list cleared. Afterward the
	 * component lookups return null for every index, so the delegating methods below log an error
	 * and return their fallback values.
	 */
	public void dispose()	{
		super.dispose();
		if(getDebugState()>=LOG_INFO){
			log(LOG_INFO,"dispose() called");
		}
		VaddioCameraComponentImpl cci;
		VaddioPowerComponentImpl pci;
	for(int index=CameraComponents.size()-1;index>=0;index--)	{
			cci=(VaddioCameraComponentImpl)CameraComponents.get(index);
			cci.dispose();
		}
		CameraComponents.clear();
	for(int index=PowerComponents.size()-1;index>=0;index--)	{
			pci=(VaddioPowerComponentImpl)PowerComponents.get(index);
			pci.dispose();
		}
		PowerComponents.clear();
	}
	public void handleIncomingData(int length,byte b[])	{
		if(getDebugState()>=LOG_INFO){
			log(LOG_INFO,new StringBuffer("handleIncomingData(").append(length).append(",").append(b).append(") called").toString());
		}
		try{
			// Null or empty input returns at once, before anything is appended to the receive
			// buffer.
			if( b == null || b.length <= 0 || length <= 0){
				return;
			}
			if(getDebugState()>=LOG_WARNING){
				log(LOG_WARNING,new StringBuffer("receiving from device <-- ").append(ByteBuffer.logHex(b,length)).toString());
			}
			// Only the first length bytes of b are wrapped; anything past length in the array is
			// ignored.
			ByteBuffer	rsp = new ByteBuffer(b,0,length);
			// sbRxMsg is a field, not a local, so its contents persist from one call to the next
			// when parseHeaderAndFooter runs.
			sbRxMsg.append(rsp.toString());
			// replies are framed by a 0x90 header and a 0xFF terminator
			CheckPoint cp = new CheckPoint();
			cp.header = new ByteBuffer();
			// Java bytes are signed, so (byte)-112 is the raw value 0x90 and (byte)-1 is 0xFF in
			// two's complement.
			cp.header.append(ByteBuffer.toBytes((byte)-112));
			cp.footer = new ByteBuffer();
			cp.footer.append(ByteBuffer.toBytes((byte)-1));
			// The framer is given only the header and footer patterns; sbRxMsg is not passed as an
			// argument.
			parseHeaderAndFooter( cp );
		}catch (Exception e) {
			log(LOG_ERROR,new StringBuffer("Exception in handleIncomingData: ").append(e.getLocalizedMessage()).toString());
			if(getDebugState()>=DEBUG){
				e.printStackTrace();
			}
		}
	}
	/**
	 * Delegates the whole reply to the response object, which was given this instance at
	 * construction.
	 */
	public void parseResponse(ByteBuffer rsp)	{
		if(getDebugState()>=LOG_INFO){
			log(LOG_INFO,new StringBuffer("parseResponse(").append(rsp.toHex()).append(") called").toString());
		}
		response.parseResponse( rsp );
	}
	/**
	 * Returns false for every command and never reads its arguments.
	 */
	public boolean handleCommandEvent(int index,String command,String value[],boolean forCompCI)	{
		if(getDebugState()>=LOG_INFO){
			log(LOG_INFO,new StringBuffer("handleCommandEvent(").append(index).append(",").append(command).append(",").append(value).append(",").append(forCompCI).append(") called").toString());
		}
		return(false);
	}
	/**
	 * Converts the 1-based external index to a list position. Index 1 returns element 0; index 0,
	 * a negative index or any index past the count returns null, which is also the result after
	 * dispose().
	 */
	public ICameraComponent getCameraComponent(int cciIndex)	{
		ICameraComponent tempCCI;
		if(getDebugState()>=LOG_INFO){
			log(LOG_INFO,new StringBuffer("getCameraComponent(").append(cciIndex).append(") called").toString());
		}
		if(cciIndex>0&&cciIndex<=CameraComponents.size()){
			tempCCI=((VaddioCameraComponentImpl)CameraComponents.get(cciIndex-1));
		}
		else{
			tempCCI=null;
		}
		return(tempCCI);
	}
	public int getCameraComponentCount()	{
		if(getDebugState()>=LOG_INFO){
			log(LOG_INFO,"getCameraComponentCount() called");
		}
		return(CameraComponents.size());
	}
	/**
	 * Same 1-based lookup as getCameraComponent, but without logging. Index 0 or any index past
	 * the count yields null.
	 */
	public IPowerComponent getPowerComponent(int pciIndex)	{
		IPowerComponent tempPCI;
	if(pciIndex>0&&pciIndex<=PowerComponents.size()){
			tempPCI=((VaddioPowerComponentImpl)PowerComponents.get(pciIndex-1));
		}
		else{
			tempPCI=null;
		}
		return(tempPCI);
	}
	public int getPowerComponentCount()	{
		return(PowerComponents.size());
	}
	/**
	 * Like every camera method below, it forwards to component 1 and only logs an error when that
	 * component is absent.
	 */
	public void cycleAutoFocus()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			cci.cycleAutoFocus();
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	public void cycleAutoIris()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			cci.cycleAutoIris();
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	public void cycleCameraPreset()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			cci.cycleCameraPreset();
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	/**
	 * Integer.MIN_VALUE is the fallback for a missing component in every int getter here, so
	 * callers can tell it apart from a real reading only by that value.
	 */
	public int getCameraComponentIndex()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.getCameraComponentIndex());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return Integer.MIN_VALUE;
	}
	public int getCameraPreset()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.getCameraPreset());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return Integer.MIN_VALUE;
	}
	public int getCameraPresetCount()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.getCameraPresetCount());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return Integer.MIN_VALUE;
	}
	/**
	 * Same pattern: the component's value when it exists, otherwise a log entry and
	 * Integer.MIN_VALUE.
	 */
	public int getFocus()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.getFocus());
		}
		else
		{
			log(LOG_ERROR,"CameraComponent does not exist.");
		}
		return Integer.MIN_VALUE;
	}
	/**
	 * The enum getters fall back to their INVALID constant instead of null, so callers can compare
	 * against it without a null check.
	 */
	public FocusRamp getFocusRamp()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.getFocusRamp());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return FocusRamp.INVALID;
	}
	public int getFocusSpeed()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.getFocusSpeed());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return Integer.MIN_VALUE;
	}
	public int getIris()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.getIris());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return Integer.MIN_VALUE;
	}
	public IrisRamp getIrisRamp()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.getIrisRamp());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return IrisRamp.INVALID;
	}
	public int getIrisSpeed()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.getIrisSpeed());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return Integer.MIN_VALUE;
	}
	public PanRamp getPanRamp()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.getPanRamp());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return PanRamp.INVALID;
	}
	public int getPanSpeed()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.getPanSpeed());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return Integer.MIN_VALUE;
	}
	public TiltRamp getTiltRamp()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.getTiltRamp());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return TiltRamp.INVALID;
	}
	public int getTiltSpeed()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.getTiltSpeed());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return Integer.MIN_VALUE;
	}
	public int getZoom()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.getZoom());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return Integer.MIN_VALUE;
	}
	public ZoomRamp getZoomRamp()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.getZoomRamp());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return ZoomRamp.INVALID;
	}
	public int getZoomSpeed()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.getZoomSpeed());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return Integer.MIN_VALUE;
	}
	/**
	 * Both boolean getters fall back to false, which a caller cannot tell apart from a component
	 * reporting the feature off.
	 */
	public boolean isAutoFocusOn()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.isAutoFocusOn());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return(false);
	}
	public boolean isAutoIrisOn()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.isAutoIrisOn());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return(false);
	}
	/**
	 * The preset index is passed to the component unchanged.
	 */
	public void saveCameraPreset(int index)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			cci.saveCameraPreset(index);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	public void setAutoFocusOn(boolean on)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			cci.setAutoFocusOn(on);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	public void setAutoIrisOn(boolean on)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			cci.setAutoIrisOn(on);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	public void setCameraPreset(int index)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci != null){
			cci.setCameraPreset(index);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	public void setFocus(int value)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci != null){
			cci.setFocus(value);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	
	public void setFocusRamp(FocusRamp rampFocus)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci != null){
			cci.setFocusRamp(rampFocus);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	public void setFocusSpeed(int value)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			cci.setFocusSpeed(value);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	public void setIris(int value)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			cci.setIris(value);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	public void setIrisRamp(IrisRamp rampIris)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci != null){
			cci.setIrisRamp(rampIris);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	public void setIrisSpeed(int value)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			cci.setIrisSpeed(value);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	/**
	 * The value is forwarded unchanged, as in each setter here. With no component the call is
	 * dropped after logging.
	 */
	public void setPan(int value)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			cci.setPan(value);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	public int getPan()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.getPan());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return Integer.MIN_VALUE;
	}
	public void setPanRamp(PanRamp rampPan)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci != null){
			cci.setPanRamp(rampPan);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	public void setPanSpeed(int value)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci != null){
			cci.setPanSpeed(value);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	public void setTilt(int value)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci != null){
			cci.setTilt(value);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	public int getTilt()	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			return(cci.getTilt());
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	return Integer.MIN_VALUE;
	}
	public void setTiltRamp(TiltRamp rampTilt)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci != null){
			cci.setTiltRamp(rampTilt);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	public void setTiltSpeed(int value)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci != null){
			cci.setTiltSpeed(value);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	public void setZoom(int value)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci != null){
			cci.setZoom(value);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	public void setZoomRamp(ZoomRamp rampZoom)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			cci.setZoomRamp(rampZoom);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	public void setZoomSpeed(int value)	{
		VaddioCameraComponentImpl cci=(VaddioCameraComponentImpl)getCameraComponent(1);
		if(cci!=null){
			cci.setZoomSpeed(value);
		}
		else
			log(LOG_ERROR,"CameraComponent does not exist.");
	}
	/**
	 * Forwards to power component 1, the same lookup getPower and setPower use.
	 */
	public void cyclePower()
	{
		VaddioPowerComponentImpl pci=(VaddioPowerComponentImpl)getPowerComponent(1);
		if(pci!=null){
			pci.cyclePower();
		}
		else
			log(LOG_ERROR,"PowerComponent does not exist.");
	}
	/**
	 * Returns PowerState.INVALID when there is no power component, for example after dispose().
	 * pollEvent then skips its lens queries, because INVALID is not ON.
	 */
	public PowerState getPower()	{
		VaddioPowerComponentImpl pci=(VaddioPowerComponentImpl)getPowerComponent(1);
		if(pci!=null){
			return(pci.getPower());
		}
		else{
			log(LOG_ERROR,"PowerComponent does not exist.");			
		}
		return PowerState.INVALID;
	}
	public int getPowerComponentIndex()	{
		VaddioPowerComponentImpl pci=(VaddioPowerComponentImpl)getPowerComponent(1);
	if(pci!=null){
			return(pci.getPowerComponentIndex());
		}
		else{
			log(LOG_ERROR,"PowerComponent does not exist.");
		}
		return Integer.MIN_VALUE;
	}
	/**
	 * The requested state is forwarded as given; with no power component only an error is logged.
	 */
	public void setPower(PowerState power)	{
		VaddioPowerComponentImpl pci=(VaddioPowerComponentImpl)getPowerComponent(1);
		if(pci!=null){
			pci.setPower(power);
		}
		else
			log(LOG_ERROR,"PowerComponent does not exist.");
	}
	
	/**
	 * Sends the same seven queries as pollEvent, but without the power check, the Priority changes
	 * or a try/catch. Any exception from the command object therefore reaches the caller.
	 */
	public void queryAll()
	{
		command.GET_FOCUS_NEAR_LIMIT();
		command.GET_IRIS();
		command.GET_ZOOM();
		command.GET_FOCUS();
		command.GET_PANTILT_POSITION();
		command.GET_IRIS_MODE();
		command.GET_FOCUS_MODE();
	}
}
