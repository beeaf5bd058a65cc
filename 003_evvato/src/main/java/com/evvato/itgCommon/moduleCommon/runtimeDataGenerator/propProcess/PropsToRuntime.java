package com.evvato.itgCommon.moduleCommon.runtimeDataGenerator.propProcess;

import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.lang.time.DateFunctions;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;
import com.evvato.itgCommon.moduleCommon.runtimeDataGenerator.xml.RuntimeProperties;
import com.evvato.itgCommon.moduleCommon.runtimeDataGenerator.xml.Runtimedata;

/**
 * Keeps its own reference to the module alongside the one in DeviceTypeProcess, because the
 * parent's getModule is private and cannot be reached from here.
 */
public class PropsToRuntime extends DeviceTypeProcess {
	
	private final IITG_Module _module;
	private final Runtimedata _rtd;
	
	protected final IITGLogger logger;
	
	public PropsToRuntime(IITG_Module abstraction){
		super(abstraction);
		_module = abstraction;
		// The logger must be set before any propsToRuntimeData call, including calls made from a
		// subclass constructor after super() returns.
		logger = new ITGLogger(abstraction.rootlogger(), this);
		// Reads the "Duet-Module" property, so the module and its properties must be non-null when
		// this object is built, or construction throws.
		_rtd = new Runtimedata(this.getModule().getModuleProperties().getProperty("Duet-Module"));
	}
	/**
	 * return the module for properties
	 * @return Module interface
	 */
	protected IITG_Module getModule(){
		return _module;
	}
	/**
	 * general method to write properties to the runtimedata class (int)
	 * @param final String name
	 * @param final int values
	 */		
	protected void propsToRuntimeData(final String propName, final int propValue){
		try{
			// The int is written as its decimal text through the String overload, so 12 is stored
			// as the value "12".
			propsToRuntimeData(propName, Integer.toString(propValue));
		}
		catch(IndexOutOfBoundsException e){
			System.out.println(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntime propsToRuntimeData(" + propName + ", " + propValue + ") exception: " + e.getMessage());
		}
	}	
	/**
	 * general method to write properties to the runtimedata class (String)
	 * @param final String name
	 * @param final String values
	 */		
	protected void propsToRuntimeData(final String propName, final String propValue){
		// Each call builds a new RuntimeProperties and adds it; calling twice with the same name
		// adds two entries and does not replace the first.
		logger.debug("propsToRuntimeData(", propName, ", final String propValues) called...");

		try{
			RuntimeProperties rpty = new RuntimeProperties();
			rpty.setName(propName);
			rpty.addPropertyValue(propValue);
			this.getRuntimeData().addRuntimeProperty(rpty);
		}
		catch(IndexOutOfBoundsException e){
			BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntime propsToRuntimeData(" + propName + ", " + propValue + ") exception: " + e.getMessage());
				
		}
	}
	/**
	 * general method to write properties to the runtimedata class (String[])
	 * @param final String name
	 * @param final String[] values
	 */	
	protected void propsToRuntimeData(final String propName, final String[] propValues){
		logger.debug("propsToRuntimeData(", propName, ", final String[] propValues) called...");
		try{
			RuntimeProperties rpty = new RuntimeProperties();
			rpty.setName(propName);
				
			// All given values go into one property under a single name, such as one
			// "setInputSelect" entry holding every input.
			rpty.addPropertyValueAddAll(propValues);
			this.getRuntimeData().addRuntimeProperty(rpty);
		}
		catch(IndexOutOfBoundsException e){
			BannerLogger.logit(DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> PropsToRuntime propsToRuntimeData(" + propName + "," + StringUtils.join(propValues) + ") exception: " + e.getMessage());		
		}
	}
	/**
	 * return the Runtime Data structure in raw form
	 * @return Runtimedata structure
	 */
	public Runtimedata getRuntimeData(){
		return this._rtd;
	}

}
