package com.evvato.itgCommon.moduleCommon.properties;

import com.evvato.duet.core.master.SystemConstants;
import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.itgCommon.lang.ValidateUtil;
import com.evvato.itgCommon.lang.fileio.JarFile.JarFileIO;
import com.evvato.itgCommon.lang.text.IOutputPageCreator;
import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.lang.text.ObjectUtils;
import com.evvato.itgCommon.lang.text.OutputPageCreator;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.lang.text.compare.IgnoreCaseComparator;
import com.evvato.itgCommon.lang.time.ITimeConstants;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommManagerConstants;
import com.evvato.itgCommon.moduleCommon.commandUtils.CommandBuilder;
import com.evvato.itgCommon.moduleCommon.commandUtils.ICommandBuilder;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLoggerType;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.IITGNetLinxDevice;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.ISendCommand;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.NetLinxUtil;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.SendCommand;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage;
import com.evvato.itgCommon.moduleCommon.properties.handleMessages.PropertyManagerMessageHandler;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyManager;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyManagerConstants;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyManagerHandleCallback;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyManagerInvokeOnSetPropertyEvent;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyRangeNumericValues;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyRangeStringValues;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyRangeValues;
import com.evvato.itgCommon.moduleCommon.properties.manifestProperties.ManifestPropertyImpl;
import com.evvato.itgCommon.moduleCommon.properties.rangeValues.PropertyRangeNumericValues;
import com.evvato.itgCommon.moduleCommon.runtimeDataGenerator.handleCommandMessages.RuntimeDataGeneratorMessageHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.Manifest;

import org.osgi.framework.BundleContext;

/**
 * Implementation of property management of module.
 * 
 */
public class PropertyManager
		implements IPropertyManager, IPropertyManagerConstants,
		ICommManagerConstants, SystemConstants, IPropertyManagerHandleCallback,
		ITimeConstants {
	
	private final PropertyManagerMessageHandler _propertyManagerMessageHandler;
	
	private boolean _propertyMessageHandlingEnabled;

	private final BundleContext _bctxt;

	/**
	 * Property key prefixes that are ignored.
	 */
	private final List _ignoreProps = new ArrayList(IPropertyManagerConstants.IGNOREPROPS);

	/**
	 * Reference to the module.
	 */
	private final IITG_Module _module;

	/**
	 * mapping of module property maps.
	 */
	private final Map _moduleInitializationMapping = Collections.synchronizedMap(new TreeMap(String.CASE_INSENSITIVE_ORDER));

	/**
	 * Device number of the DPS, used for reporting.
	 */
	private final String _ndDPSforReporting;

	/**
	 * Property Collection.
	 */
	private final Map _properties = Collections.synchronizedMap(new TreeMap(String.CASE_INSENSITIVE_ORDER));

	/**
	 * Notify listeners map.
	 */
	private final Map _notifyListeners = new TreeMap(String.CASE_INSENSITIVE_ORDER);

	/**
	 * The NetLinx DPS to send from.
	 */
	private final IITGNetLinxDevice _sendCommandNetLinxDevice;

	/**
	 * The ISendCommand instance to use.
	 */
	private ISendCommand _sendCommand;

	/**
	 * IITGLogger reference.
	 */
	private final IITGLogger logger;

	/**
	 * Once the property manager is fully iniitialized.
	 */
	private boolean _initComplete = false;

	/**
	 * Main Property Manager constructor.
	 * 
	 * @param abstraction
	 *            An IITG_Module
	 */
	public PropertyManager(final IITG_Module abstraction, final BundleContext bctxt) {
		this(abstraction, bctxt, false);
	}


	/**
	 * PropertyManager constructor with message handling.
	 * 
	 * @param abstraction
	 *            An IITG_Module
	 * 
	 * @param disablePropertyMessageHandling
	 *            A boolean, passed on to setPropertyMessageHandling.
	 */
	public PropertyManager(final IITG_Module abstraction, final BundleContext bctxt,
			final boolean disablePropertyMessageHandling) {
		this(abstraction, bctxt, null, new DPS(abstraction.getModuleProperties().getProperty("Duet-Device")), disablePropertyMessageHandling);
	}


	/**
	 * Subdevice constructor..
	 * 
	 * @param abstraction
	 *            An IITG_Module.
	 * @param otherProps
	 *            A IPropertyManager.
	 * @param dps
	 *            The new devices DPS as a DPS object.
	 */
	public PropertyManager(final IITG_Module abstraction, final IPropertyManager otherProps, final DPS dps) {
		this(abstraction, null, otherProps, dps, true);
	}


	/**
	 * Constructors sets the logger, module object, the DPS of the device.
	 * Without another property manager the properties are loaded from the
	 * module's properties and manifest data, otherwise they are copied from
	 * the other property manager.
	 * 
	 * @param abstraction
	 *            An IITG_Module
	 * @param otherProps
	 *            A IPropertyManager.
	 * @param dps
	 *            a DPS.
	 * @param disablePropertyMessageHandling
	 *            A boolean.
	 */
	public PropertyManager(final IITG_Module abstraction, final BundleContext bctxt,
			final IPropertyManager otherProps, final DPS dps,
			final boolean disablePropertyMessageHandling) {

		logger = new ITGLogger(abstraction.rootlogger(), this);

		_module = abstraction;

		_bctxt = bctxt;

		_ndDPSforReporting = NumericUtil.itoa(dps.getDevice());

		_ignoreProps.addAll(IPropertyManagerConstants.IGNOREPROPSSUBDEVICE);

		// The virtual send device is always port 1, system 0 of the supplied device number.
		_sendCommandNetLinxDevice = NetLinxUtil.createVirtualDevice(NumericUtil.itoa(dps.getDevice()) + ":1:0");

		getSendCommandNetLinxDevice().initialize();

		// The flag disables message handling: the two-argument constructor passes false, so message
		// handling starts enabled there, and the subdevice constructor passes true, so it starts
		// disabled.
		setPropertyMessageHandling(!disablePropertyMessageHandling);
		
		// The handler is created before the properties are loaded, so it exists but the map may
		// still be empty while it is being constructed.
		_propertyManagerMessageHandler = new PropertyManagerMessageHandler(getModule(), this, getSendCommandNetLinxDevice(), logger);
		
		if (otherProps == null) {
			initializePropertiesFromManifest();
		} else {
			loadPropertiesFromAnother(otherProps);
		}

	}


	/**
	 * Build a simple manifest Property.
	 * 
	 * @param propKey
	 *            A String the property key.
	 * @param defaultKey
	 *            A String the property default value.
	 */
	public void addManifestProperty(final String propKey,
			final String defaultKey) {
		if (StringUtils.isEmpty(propKey)) {
			logger.error("addManifestProperty failed propKey is empty");
			return;
		}

		if (StringUtils.isEmpty(defaultKey)) {
			logger.error("addManifestProperty failed defaultKey is empty");
			return;
		}

		// Both values were already checked above, so this condition always holds here.
		if (!StringUtils.isEmpty(propKey) && !StringUtils.isEmpty(defaultKey)) {
			putModuleInitMapping(propKey, new ManifestPropertyImpl(propKey,
					defaultKey));
		}
	}


	/**
	 * Add a manifest property to the collection.
	 * 
	 * @param propKey
	 *            A String.
	 * @param defaultKey
	 *            A String.
	 * @param validValuesKey
	 *            A String.
	 */
	public void addManifestProperty(final String propKey,
			final String defaultKey, final String validValuesKey) {
		if (StringUtils.isEmpty(propKey)) {
			logger.error("addManifestProperty failed propKey is empty");
			return;
		}

		if (StringUtils.isEmpty(defaultKey)) {
			logger.error("addManifestProperty failed defaultKey is empty");
			return;
		}

		if (StringUtils.isEmpty(validValuesKey)) {
			logger.error("addManifestProperty failed validValuesKey is empty");
			return;
		}

		if (!StringUtils.isEmpty(propKey) && !StringUtils.isEmpty(defaultKey)
				&& !StringUtils.isEmpty(validValuesKey)) {
			putModuleInitMapping(propKey, new ManifestPropertyImpl(propKey,
					defaultKey, validValuesKey));
		}
	}


	/**
	 * Add a manifest property to the collection.
	 * 
	 * @param props
	 *            A String[].
	 */
	public void addManifestProperty(final List props) {
		addManifestProperty(StringUtils.listToStringArray(props));
	}


	public void addManifestProperty(final String[] props) {
		try {
			// Three or more elements add a valid-values key, two do not; fewer than two throws,
			// which is caught and logged here.
			if (props.length > 2) {
				addManifestProperty(props[0], props[1], props[2]);
			} else {
				addManifestProperty(props[0], props[1]);
			}
		} catch (Exception e) {
			logger.error("addManifestProperty failed, " + e.getMessage());
		}

	}


	/**
	 * Add range values based on a key. Can accept just numeric values or ranges
	 * i.e. 1,2,3,3..233... Accept List builds based on that list and other
	 * lists.
	 * 
	 * @param key
	 *            A String.
	 * @param lst
	 *            A List.
	 * @return boolean true range values update successfully.
	 */
	private boolean addRangeValues(final String key, final List lst) {

		final String sKey = cleanKey(key);

		if (StringUtils.isEmpty(sKey)) {
			logger.error("addRangeValues requires a valid key, empty or null is invalid!");
			return false;
		}

		if (lst.isEmpty()) {
			logger.error("addRangeValues failed for ", sKey,
					" no values were found! ");
			return false;
		}

		final List propsList = new ArrayList();

		for (Object obj : lst) {
			if (obj instanceof PropertyRangeNumericValues) {
				propsList.add(obj);
				continue;
			} else if (obj instanceof String) {

				final String itemValue = ObjectUtils.toString(obj);

				if (StringUtils.isEmpty(itemValue)) {
					continue;
				}

				String min = null;
				String max = null;

				// "min..max" gives one numeric range, e.g. "1000..60000" gives min 1000 and max
				// 60000; a single number N becomes the range N..N.
				if (StringUtils.contains(itemValue, "..")) {

					final String[] mm = StringUtils.split(itemValue, "..");

					// A malformed or non-numeric item is logged and skipped; the other items are
					// still kept.
					if (mm.length < 2) {
						logger.error("addRangeValues failed for ", sKey,
								" values list less then 2 in length", itemValue);
					} else {
						if (StringUtils.isNumeric(mm[0])
								&& StringUtils.isNumeric(mm[1])) {
							min = mm[0];
							max = mm[1];
						} else {
							logger.error("addRangeValues failed for [", sKey,
									"] values are not numeric! ", itemValue);
						}
					}
				} else {
					if (StringUtils.isNumeric(itemValue)) {
						min = itemValue;
						max = itemValue;
					} else {
						logger.error("addRangeValues failed for [" + sKey
								+ "] value is not numeric! [" + itemValue + "]");
					}
				}

				if (StringUtils.isNotEmpty(min)
						&& StringUtils.isNotEmpty(max)) {
					propsList.add(new PropertyRangeNumericValues(NumericUtil
							.atol(min), NumericUtil.atol(max)));
				}
			}
		}

		// Nothing is stored when no item parses, so an earlier range for the key stays in place.
		if (!propsList.isEmpty()) {
			propertyUpdate(sKey, propsList);
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Add the default properties that are missing from our collection.
	 */
	private void chkForMissingDefaultsProperties() {

		// Each default is written in the manifest form "type,default[,range...]" and parsed by
		// processManifestEntry like a real manifest entry.
		if (notInPropertyMap("Queue_Interval_MS")) {
			processManifestEntry("Queue_Interval_MS", StringUtils
					.listToDelminatedString(new String[] { "Integer",
							DEFAULT_QUEUE_TIME.toString(), "0..600000" }));
		}

		if (notInPropertyMap("Timeout_Count")) {
			processManifestEntry("Timeout_Count", StringUtils
					.listToDelminatedString(new String[] { "Integer",
							DEFAULT_TIMEOUT_COUNT.toString() }));
		}

		if (notInPropertyMap("Poll_Time")) {
			processManifestEntry("Poll_Time", StringUtils
					.listToDelminatedString(new String[] { "Integer",
							DEFAULT_POLL_TIME.toString(), "0,1000..60000" }));
		}
	}


	/**
	 * Convert the key to a uniform standard.
	 * 
	 * @param key
	 *            A String.
	 * @return a String.
	 */
	private String cleanKey(final String key) {
		return StringUtils.trimToEmpty(key);
	}


	/**
	 * Pull out a list of values.
	 * 
	 * @param data
	 *            An Object, will be cast to a String.
	 * @return a List.
	 */
	private List extractPropertyRangeList(final Object data) {
		return extractPropertyRangeList(ObjectUtils.toString(data, ""));
	}


	/**
	 * Extract a simple range list out of the supplied String.
	 * 
	 * @param data
	 *            A String to search for values. i.e. ON,OFF or 1,2,3,1..10
	 * @return A List, list of valid values.
	 */
	private List extractPropertyRangeList(final String data) {
		List lst = new ArrayList();

		// Text without a comma, including empty text, becomes a one-element list, so
		// addRangeValues receives an empty String item and skips it.
		if (!StringUtils.isEmpty(data) && data.indexOf(",") >= 0) {
			lst = Arrays.asList(StringUtils.split(data, ','));
		} else {
			lst.add(data);
		}

		return lst;
	}


	/**
	 * Create the correct key names. Add the keys to the Manifest class
	 * collection.
	 * 
	 * @param propertyKey
	 *            A String.
	 * @param includedValidValuesKey
	 *            A boolean, true we need to add a valid values key.
	 */
	private void generateStandardProperyKeyNames(final String propertyKey,
			boolean includedValidValuesKey) {
		final String sKey = StringUtils.trimToEmpty(propertyKey);

		if (StringUtils.isEmpty(sKey)) {
			logger.error("genStandardProperyKeyNames requires a valid key, empty or null is invalid!");
			return;
		}

		final List lst = new ArrayList();

		lst.add(sKey);

		lst.add(StringUtils.join(new String[] { sKey,
				"_Default" }));

		if (includedValidValuesKey) {
			lst.add(StringUtils.join(new String[] { sKey,
					"_Valid_Values" }));
		}

		addManifestProperty(StringUtils.listToStringArray(lst));
	}


	/**
	 * get a reference to the module.
	 * 
	 * @return a IITG_Module.
	 */
	private IITG_Module getModule() {
		return _module;
	}


	/**
	 * get a reference to the MIP.
	 * 
	 * @return a Map.
	 */
	private Map getModuleInitializationMapping() {
		return _moduleInitializationMapping;
	}


	/**
	 * get the device number used for reporting.
	 * 
	 * @return a String.
	 */
	private String getNetLinxDPSforReporting() {
		return _ndDPSforReporting;
	}


	/**
	 * getter for the ISendCommand instance to use.
	 * 
	 * @return a ISendCommand object.
	 */
	private ISendCommand getSendCommand() {
		// Created lazily on first send, using the device set up in the constructor.
		if (_sendCommand == null) {
			_sendCommand = new SendCommand(getSendCommandNetLinxDevice(),
					getModule());
		}

		return _sendCommand;
	}


	/**
	 * Getter for the the NetLinx DPS to send from.
	 * 
	 * @return a IITGNetLinxDevice instance.
	 */
	private IITGNetLinxDevice getSendCommandNetLinxDevice() {
		return _sendCommandNetLinxDevice;
	}


	/**
	 * Ignore this key?
	 * 
	 * @param key
	 *            A String.
	 * @return A boolean( true, invalid / false, valid key).
	 * 
	 */
	private boolean ignorePropertyKey(final String key) {
		// Prefix match ignoring case against both ignore lists, which the constructor combines.
		return StringUtils.startsWithAnyIgnoreCase(key, _ignoreProps);
	}


	/**
	 * Read the data from the manifest file and store the property keys and
	 * values.
	 * 
	 * @param jarfileIO
	 *            A JarFileIO reference.
	 */
	private void initializeFromMF(final JarFileIO jarfileIO) {
		
		Manifest mf;
		
		try {
			// On an IOException no manifest data is read and initialization continues with the
			// module properties alone.
			mf = jarfileIO.getManifest();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		String key = "";
		String value = "";
		
		Map mfdata = new TreeMap(String.CASE_INSENSITIVE_ORDER);
		
		Iterator iter = mf.getMainAttributes().entrySet().iterator();

		while (iter.hasNext()) {
			
			Map.Entry item = (Map.Entry) iter.next();
			
			// Keys are trimmed and ignored prefixes are dropped before values are read; the
			// TreeMap keeps the last of keys differing only in case and processes them in
			// case-insensitive order.
			key = StringUtils.trimToEmpty(item.getKey().toString());
			
			if (ignorePropertyKey(key)) {
				continue;
			}
			
			value = StringUtils.trimToEmpty(item.getValue().toString());
			
			if (StringUtils.isNotEmpty(key)) {
				mfdata.put(key, value);
			}
		}
		
		iter = mfdata.entrySet().iterator();
		
		while (iter.hasNext()) {
			
			Map.Entry entry = (Map.Entry) iter.next();

			key = StringUtils.trimToEmpty((String) entry.getKey());
			
			value = StringUtils.trimToEmpty((String) entry.getValue());
           
			processManifestEntry(key,value);
		}
	}


	/**
	 * Check if the property of the Map.
	 * 
	 * @param key
	 *            A String.
	 * 
	 * @return A boolean. true, exists / false, not there.
	 */
	private boolean isInPropertyMap(final String key) {
		return getPropertiesMap().containsKey(key);
	}


	/**
	 * property key is in listener?
	 * 
	 * @param propertyKey
	 *            A String.
	 * 
	 * @return A boolean. true, exists / false, not there.
	 * 
	 */
	private boolean isPropertyKeyInListener(final String propertyKey) {
		return _notifyListeners.containsKey(propertyKey);
	}


	/**
	 * Is a value in range based on key. Allow key based on no valid values
	 * assume all values are ok! accept range value prop. (i.e. 0..255) and/or
	 * list ON,OFF and combinations thereof.
	 * 
	 * @param key
	 *            A String.
	 * @param value
	 *            A long(int).
	 * @return A boolean. true value in range or valid values for the key is not
	 *         found..
	 */
	private boolean isValueInRange(final String key, final long value) {
		final String sKey = cleanKey(key);

		if (StringUtils.isEmpty(sKey)) {
			logger.error("isValueInRange requires a valid key, empty or null is invalid!");
			return false;
		}

		if (notInPropertyMap(sKey)) {
			return true;
		}

		if (getPropertiesMap().containsKey(sKey)) {
			if (getPropertiesMap().get(sKey) instanceof String) {
				// A String entry is split with the default separator and compared against the
				// decimal text of the number.
				return StringUtils.contains(String.valueOf(value),
						StringUtils.split(ObjectUtils
								.toString(getPropertiesMap().get(sKey))));
			} else if (getPropertiesMap().get(sKey) instanceof List) {

				List lst = (List) getPropertiesMap().get(sKey);
				if (lst == null || lst.isEmpty()) {
					logger.error("No range of values found for " + sKey);
					return false;
				}

				for (Iterator iterator = lst.iterator(); iterator.hasNext();) {

					IPropertyRangeValues prv = (IPropertyRangeValues) iterator
							.next();

					// The data types are compared with ==, so this only matches when getDataType
					// returns the same String instance as the literal.
					if (prv.getDataType() == "String") {
						IPropertyRangeStringValues prsv = (IPropertyRangeStringValues) prv;
						if (prsv.isValueInRange(NumericUtil.ltoa(value))) {
							return true;
						}

					} else if (prv.getDataType() == "Integer") {
						IPropertyRangeNumericValues priv = (IPropertyRangeNumericValues) prv;
						if (ValidateUtil.validateRangeValue(value,
								priv.getMinValue(), priv.getMaxValue())) {
							return true;
						}
					} else if (prv.getDataType() == "Boolean") {
						// A Boolean entry accepts any value and ends the scan at once, even if
						// earlier entries rejected it.
						return true; // booleans are always ok!!
					}
				}

				return false;

			} else {
				BannerLogger.logit("unhandled get isValueInRange for " + sKey
						+ " of type "
						+ getPropertiesMap().get(sKey).getClass().getName());
				return false;
			}
		}

		return false;
	}


	/**
	 * Is a value in range based on key. Allow key based on no valid values
	 * assume all values are ok! accept range value prop. (i.e. 0..255) and/or
	 * list ON,OFF and combinations thereof. Try to evaluate
	 * whole value then off to isValueInRange long and then last off to
	 * isValueInRangeList strings.
	 * 
	 * @param key
	 *            A String.
	 * @param value
	 *            A String.
	 * @return A boolean. true value in range or valid values for the key is not
	 *         found..
	 */
	private boolean isValueInRange(final String key, final String value) {
		// Numeric text is tried first against numeric ranges; if that fails, the raw text is
		// matched against the comma-separated stored String.
		if (StringUtils.isNumeric(value)
				&& isValueInRange(key, NumericUtil.atol(value))) {
			return true;
		}
		return isValueInRangeList(key, value);
	}


	/**
	 * Is a Value in range of a list. Accept any key that with out values exists
	 * in the list of properties and will assume all values are ok. accept range
	 * value prop. (i.e. 0..255) and/or list ON,OFF and combinations thereof.
	 * 
	 * @param key
	 *            A String.
	 * 
	 * @param value
	 *            A String.
	 * 
	 * @return a boolean. True if the value is in range or key not found in the
	 *         list.
	 */
	private boolean isValueInRangeList(final String key, final String value) {

		final String sKey = cleanKey(key);

		if (StringUtils.isEmpty(sKey)) {
			logger.error("isValueInRangeList requires a valid key, empty or null is invalid!");
			return false;
		}

		if (notInPropertyMap(sKey)) {
			return true;
		}

		// Converts the stored entry to text and splits on commas; for a List of range objects this
		// compares against the list's own toString form.
		return StringUtils.contains(value, StringUtils.split(ObjectUtils
				.toString(getPropertiesMap().get(sKey)), ","));
	}


	/**
	 * Load the properties from the module's properties.
	 */
	private void loadModuleProperties() {
		if (getModule() == null || getModule().getModuleProperties() == null) {
			return;
		}

		Map.Entry item = null;

		final Iterator iter = getModule().getModuleProperties().entrySet()
				.iterator();

		while (iter.hasNext()) {
			item = (Map.Entry) iter.next();
			// A "_Valid_Values" key is first parsed into range objects; only when nothing parses is
			// the raw value stored instead.
			if (StringUtils.endsWithIgnoreCase(
					ObjectUtils.toString(item.getKey()),
					"_Valid_Values")) {
				if (addRangeValues(ObjectUtils.toString(item.getKey()),
						extractPropertyRangeList(item.getValue()))) {
					continue;
				}
			}
			propertyUpdate(ObjectUtils.toString(item.getKey()), item.getValue());
		}
		try {
			if (isInPropertyMap("IP_Address")
					&& isInPropertyMap("IP-Address")
					&& !StringUtils.equalsIgnoreCase(getPropertiesMap()
							.get("IP-Address").toString(), "10.0.0.2")) {
				propertyUpdate("IP_Address", getPropertiesMap().get("IP-Address")
						.toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Load properties from another collection.
	 * 
	 * @param otherProps
	 *            A IPropertyManager.
	 */
	private void loadPropertiesFromAnother(final IPropertyManager otherProps) {
		Iterator iterator;
		Map.Entry item;

		// The cast means otherProps must be a PropertyManager; entries are copied by reference, so
		// a shared List is not duplicated.
		iterator = ((PropertyManager) otherProps).getPropertiesMap().entrySet()
				.iterator();

		while (iterator.hasNext()) {
			item = (Map.Entry) iterator.next();
			getPropertiesMap().put(item.getKey(), item.getValue());

		}

		// The copied "Duet-Device" is replaced by this subdevice's own DPS, built from the device
		// number with port 1 and system 0.
		getPropertiesMap().put(
				"Duet-Device", getSendCommandNetLinxDevice().getDPS()
						.toString());
	}


	/**
	 * Check if the property is not in the Map.
	 * 
	 * @param key
	 *            A String.
	 * 
	 * @return A boolean. true we don't have the property false. We have the
	 *         property.
	 */
	private boolean notInPropertyMap(final String key) {
		return !isInPropertyMap(key);
	}


	/**
	 * property not key is in listener?
	 * 
	 * @param propertyKey
	 *            A String.
	 * 
	 * @return A boolean. true, not there / false, exists.
	 */
	private boolean notPropertyKeyInListener(final String propertyKey) {
		return !isPropertyKeyInListener(propertyKey);
	}


	/**
	 * Checks if a key is a property key that we want to report on.
	 * 
	 * @param key
	 *            A String.
	 * @return A boolean( true, not reportable /false, reportable key).
	 */
	private boolean notReportableKey(final String key) {
		return StringUtils.endsWithAnyIgnoreCase(key, NONREPORTABLESUFFIXES);
	}


	/**
	 * Checks for modules properties and saves the property key and value. with
	 * any valid range values that needs to processed.
	 * 
	 */
	private void processManifestEntry(final String key, final String value) {
		
		String datatype = "";
		String defaultValue = "";
		List lstrange = new ArrayList();
		String rangearray = null;
		List lst = null;
		
		// The initialization mapping is cleared on entry and exit, so it only ever holds the entry
		// built for this one key; the containsKey test below is therefore always false on the
		// first check.
		getModuleInitializationMapping().clear();

		// The value is split on commas: index 0 is the data type, index 1 the default, and every
		// later element is a valid-values item, e.g. "Integer,5000,0..600000" gives type Integer,
		// default 5000 and range "0..600000".
		lst = Arrays.asList(StringUtils.trimToNull(StringUtils.split(value, ",")));
		
		for (int i = 0; i < lst.size(); i++) {
			switch (i) {
			case 0:
				datatype = (String) lst.get(i);
				break;

			case 1:
				defaultValue = (String) lst.get(i);
				break;

			default:
				lstrange.add(lst.get(i));
			}
		}
		
		// A recognised data type without range items and with no existing value just stores the
		// default in both maps; an existing value, for example one loaded from the module
		// properties, is left untouched.
		if (lstrange.isEmpty() && !getModuleInitializationMapping().containsKey(key)
				&& StringUtils.containsIgnoreCase(datatype,
						MANIFESTDATATYPES)) {

			
			if (StringUtils.isEmpty(getPropertiesMap().get(key))) {
				getPropertiesMap().put(key, defaultValue);
				getModule().getModuleProperties().setProperty(key, defaultValue);
			}
		} else {
			
			if (!getModuleInitializationMapping().containsKey(key)
					&& StringUtils.containsIgnoreCase(datatype,
							MANIFESTDATATYPES)) {
				// Registers the key, the key plus "_Default" and, when range items exist, the key
				// plus "_Valid_Values", so the lookup below can find a ManifestPropertyImpl.
				generateStandardProperyKeyNames(key, !lstrange.isEmpty());
			}
			
			if (getModuleInitializationMapping().containsKey(key)) {
				
				ManifestPropertyImpl mp = (ManifestPropertyImpl) _moduleInitializationMapping
						.get(key);
				
				if (StringUtils.isEmpty(getPropertiesMap().get(key))) {
					propertyUpdate(mp.getPropKey(), defaultValue);
				}

				if (StringUtils.isNotEmpty(mp.getValidValuesKey())) {
					rangearray = StringUtils.join(lstrange, ",");
					if (mp.hasValidValuesKeys() && !lstrange.isEmpty()) {
						// Any ".." in the joined items sends the whole list through numeric range
						// parsing; a plain list such as "ON,OFF" is stored as a comma-joined
						// String instead.
						if (StringUtils.contains(rangearray,
								"..")) {
							addRangeValues(mp.getValidValuesKey(), lstrange);
						} else {
							propertyUpdate(mp.getValidValuesKey(), rangearray);
						}
					} else if (StringUtils.isNotEmpty(value)) {
						propertyUpdate(key,
								StringUtils.isNotEmpty(defaultValue) ? defaultValue
										: value);
					} else {
						logger.error(
								"add Values Keys failed no valid values supplied!, key:",
								key, " value:", value);
					}
				}
			} else {
				// Entries with no recognised data type are stored verbatim under their own key.
				propertyUpdate(key, value);
			}
		}
		getModuleInitializationMapping().clear();
	}


	/**
	 * Store the property and, for reportable keys, notify the listeners and
	 * update the module's properties.
	 * 
	 * @param key
	 * @param value
	 */
	private void propertyUpdate(String key, Object value) {
		
		getPropertiesMap().put(key,value);
		
		// Keys with a non-reportable suffix are stored in the map only, with no listener call and
		// no module property update; errors writing the module property are ignored.
		if (StringUtils.notEndsWithAnyIgnoreCase(key,
				NONREPORTABLESUFFIXES)) {
			handleSetPropertyEvent(key, ObjectUtils.toString(value));
			try {
				getModule().getModuleProperties().setProperty(key, ObjectUtils.toString(value));
			} catch(Exception e) {
			}
		}
	}


	/**
	 * Add the solo property to the collection.
	 * 
	 * @param propKey
	 *            A String.
	 * @param mf
	 *            A ManifestPropertyImpl object.
	 */
	private void putModuleInitMapping(final String propKey, final ManifestPropertyImpl mf) {
		_moduleInitializationMapping.put(propKey, mf);
	}


	/**
	 * Collect all the valid value for the property key.
	 * 
	 * @param key
	 *            A String.
	 * @return A String, returns expanded range data as String.
	 */
	private String rangeValuesAsString(final String key) {

		final StringBuilder sb = new StringBuilder();

		final String sKey = cleanKey(key);
		List lstprv;

		if (StringUtils.isEmpty(sKey)) {
			logger.error("rangeValuesAsString requires a valid key, empty or null is invalid!");
			return sb.toString();
		}

		if (getPropertiesMap().containsKey(sKey)) {
			try {
				if (getPropertiesMap().get(sKey) instanceof String) {

					// A String entry is split with the default separator; a List entry may hold
					// range objects or Strings, joined with commas.
					lstprv = Arrays.asList(StringUtils.split(ObjectUtils
							.toString(getPropertiesMap().get(sKey))));

				} else if (getPropertiesMap().get(sKey) instanceof List) {

					lstprv = (List) getPropertiesMap().get(sKey);

				} else {
					logger.error("unhandled get rangeValuesAsString for ",
							sKey, " of type ",
							getPropertiesMap().get(sKey).getClass().getName());

					return sb.toString();
				}

				for (Iterator iterator = lstprv.iterator(); iterator.hasNext();) {

					if (sb.length() > 0) {
						sb.append(",");
					}

					Object obj = iterator.next();

					if (obj instanceof IPropertyRangeValues) {

						sb.append(((IPropertyRangeValues) obj)
								.getValuesAsDemlimitedList());

					} else if (obj instanceof String) {
						sb.append(ObjectUtils.toString(obj));
					} else {
						logger.error("unhandled get rangeValuesAsString.lstprv for ",
										sKey, " of type ", obj.getClass()
												.getName());
					}
				}
			} catch (Exception e) {
				logger.error("rangeValuesAsString failed for " + sKey);
				if (logger.doDebug()) {
					e.printStackTrace();
				}
				return sb.toString();
			}
		}
		return sb.toString();
	}


	/**
	 * Send command to interface messaging the value does not pass validation
	 * the command is PROPERTY_INVALID
	 * 
	 * @param key
	 *            A String.
	 * @param value
	 *            A String.
	 * @param validRangeValues
	 *            A String.
	 */
	private void sendInvalidPropertyMessage(final String key,
			final String value, final String validRangeValues) {
		logger.error("set property for ", key, " with value of [", value,
				"] is not valid, valid values are [", validRangeValues, "]");
		final ICommandBuilder cb = new CommandBuilder("PROPERTY_INVALID");
		cb.addParameter(key);
		cb.addParameter(value);
		cb.addParameter(validRangeValues);
		getSendCommand().sendCommand(cb);

	}


	/**
	 * Should we monitor this property key?
	 * 
	 * @param key
	 *            A String.
	 * @return A boolean( false, invalid property key / true, valid property
	 *         key).
	 */
	private boolean validPropertyKey(final String key) {
		return !ignorePropertyKey(key);
	}


	/**
	 * Add a listener for set property events. Duplicate entries for the same
	 * property key will be created if supply the same propertyKey with
	 * different IPropertyManagerInvokeOnSetPropertyEvent.
	 * 
	 * @param propertyKey
	 *            the key for the property that we want to be notified of.
	 * @param invokeOnEvent
	 *            the IPropertyManagerInvokeOnSetPropertyEvent to invoke when
	 *            the property event listener is notified.
	 */
	@Override
	public void addPropertyManagerSetPropertyOnEvent(
			final String propertyKey,
			final IPropertyManagerInvokeOnSetPropertyEvent invokeOnEvent) {

		// Listeners accumulate in a per-key list; the same listener added twice is called twice,
		// and keys match ignoring case.
		if (notPropertyKeyInListener(propertyKey)) {
			_notifyListeners.put(propertyKey, new ArrayList());
		}

		logger.info("addPropertyManagerSetPropertyOnEvent: ",
				getNetLinxDPSforReporting(), " ", propertyKey);

		((List) _notifyListeners.get(propertyKey)).add(invokeOnEvent);
	}


	/**
	 * Generate a report about the module's properties.
	 * 
	 * @return A String
	 */
	@Override
	public String generateReportProperties() {
		int keyLen = 0;
		int valueLen = 0;
		String key = "";
		String value = "";
		final String[] ignore = {
			"Device-", "Duet-"
		};
		synchronized (getPropertiesMap()) {
		for (Iterator iterator = getPropertiesMap().entrySet().iterator(); iterator.hasNext();) {
			try {
				final Map.Entry item = (Map.Entry) iterator.next();
				key = StringUtils.trimToEmpty((String) item.getKey());

				if (ignorePropertyKey(key) || notReportableKey(key)) {
					continue;
				}

				if (StringUtils.length(key) > keyLen) {
					keyLen = StringUtils.length(key);
				}

				// The first pass finds the widest key and, for keys with a "_Valid_Values"
				// companion, the widest value; 4 is then added to each as padding.
				if (!StringUtils.startsWithAnyIgnoreCase(key, ignore)) {
					// only values shown with a valid values key are padded
					if (notInPropertyMap(key.concat("_Valid_Values"))) {
						continue;
					}

					value = StringUtils.trimToEmpty(ObjectUtils
							.toString(getPropertiesMap().get(key)));

					if (StringUtils.length(value) > valueLen) {
						valueLen = StringUtils.length(value);
					}
				}
			} catch (Exception e) {

			}
		}
		}
		keyLen = keyLen + 4;
		valueLen = valueLen + 4;
		final IOutputPageCreator opc = new OutputPageCreator();
		opc.addLine(StringUtils.leftPad("---- Properties for "
				.concat(getNetLinxDPSforReporting()).concat(" ----"), 60));
		opc.addLine(BannerLogger.BLANKLINE);
		try {
			List sortedKeys = Arrays.asList(ObjectUtils
					.convertToStringArray(getPropertiesMap()
							.keySet().toArray()));
			// Keys are copied and sorted first so the report is not built while iterating the live
			// synchronized map.
			Collections.sort(sortedKeys, new IgnoreCaseComparator());
			for (Iterator iterator = sortedKeys.iterator(); iterator.hasNext();) {
				key = ObjectUtils.toString(iterator.next());

				if (ignorePropertyKey(key) || notReportableKey(key)) {
					continue;
				}
				try {
					value = ObjectUtils.toString(getPropertiesMap().get(key));
				} catch (Exception e) {
					value = null;
				}
				// An empty value is replaced by the expanded valid values, so range keys show
				// their ranges in the report.
				if (StringUtils.isEmpty(value)) {
					value = rangeValuesAsString(key).toString();
				}

				if (validPropertyKey(key)) {
					if (isInPropertyMap(key
							.concat("_Valid_Values"))) {
						// Values with a companion key are padded to the common width and followed
						// by that key's name in braces.
						opc.addLine(
								key,
								new StringBuilder(String.valueOf(StringUtils
										.rightPad(value, valueLen)))
										.append(" {")
										.append(key.concat("_Valid_Values"))
										.append("}").toString());
					} else {
						opc.addLine(key, value);
					}
				}
			}
		} catch (Exception e) {
			logger.error("generateReportProperties: key: [", key, "] ",
					e.getMessage());
			if (logger.doDebug()) {
				e.printStackTrace();
			}
		}

		opc.addLine(BannerLogger.BLANKLINE);
		return opc.generatePage(true, 1, false);
	}


	/**
	 * Getter for properties map.
	 * 
	 * @return A Map.
	 */
	public Map getPropertiesMap() {
		return _properties;
	}


	/**
	 * Get the value of the key as a String. Return an empty String if not set.
	 * 
	 * @param key
	 *            A String.
	 * 
	 * @return A String.
	 */
	@Override
	public String getProperty(final String key) {
		try {
			return getProperty(key, "");
		} catch (Exception e) {
			logger.exception(e,
					"String getProperty(final String key) Error:"
							+ e.getMessage());
		}
		return "";
	}


	/**
	 * Check the type of the key for a boolean return default value if not set.
	 * 
	 * @param key
	 *            A String.
	 * @param default_value
	 *            A boolean.
	 * 
	 * @return A boolean.
	 */
	@Override
	public boolean getProperty(final String key, final boolean default_value) {
		try {

			// Any text other than "true" (ignoring case) reads as false, so a non-boolean value
			// never falls back to the default.
			return Boolean.valueOf(getProperty(key,
					String.valueOf(default_value)));

		} catch (Exception e) {
			logger.exception(e,
					"boolean getProperty(final String key, final boolean default_value) for Key:["
							+ key
							+ "] Value:["
							+ getProperty(key)
							+ "] Error: "
							+ e.getMessage());
		}
		return default_value;
	}


	/**
	 * Check the type of the key for a integer. Return default value if not set.
	 * 
	 * @param key
	 *            A String.
	 * @param default_value
	 *            A int.
	 * 
	 * @return A int.
	 */
	@Override
	public int getProperty(final String key, final int default_value) {
		try {
			// A value that is not an integer is logged and the default is returned.
			return Integer.parseInt(getProperty(key,
					String.valueOf(default_value)));
		} catch (NumberFormatException e) {
			logger.exception(e,
					"int getProperty(final String key, final int default_value) for Key:["
							+ key
							+ "] Value:["
							+ getProperty(key)
							+ "] Error: "
							+ e.getMessage());
		}
		return default_value;
	}


	/**
	 * Check the type of the key for a long. Return default value if not set.
	 * 
	 * @param key
	 *            A String.
	 * @param default_value
	 *            A long.
	 * 
	 * @return A long.
	 */
	@Override
	public long getProperty(final String key, final long default_value) {
		try {
			return Long.parseLong(getProperty(key,
					String.valueOf(default_value)));
		} catch (NumberFormatException e) {
			logger.exception(e,
					"long getProperty(final String key, final long default_value) for Key:["
							+ key
							+ "] Value:["
							+ getProperty(key)
							+ "] Error: "
							+ e.getMessage());
		}
		return default_value;
	}


	/**
	 * Check to make sure we get the correct type of value.
	 * 
	 * @param key
	 *            A String.
	 * @param default_value
	 *            A Object.
	 * 
	 * @return A Object.
	 */
	@Override
	public Object getProperty(final String key, final Object default_value) {
		final String sKey = cleanKey(key);

		if (StringUtils.isEmpty(sKey)) {
			logger.error("getProperty requires a valid key, empty or null is invalid!");
			// An empty or blank key gives null, which the String overload turns into text through
			// ObjectUtils.toString.
			return null;
		}
		try {
			if (isInPropertyMap(sKey)) {
				return getPropertiesMap().get(sKey);
			}

			// Keys missing from the map fall back to the module properties, with the default
			// converted to text.
			return getModule().getModuleProperties().getProperty(sKey, ObjectUtils.toString(default_value));
		} catch (Exception e) {
			return default_value;
		}
	}


	/**
	 * Check the type of the key. Return default value if not set.
	 * 
	 * @param key
	 *            A String.
	 * @param default_value
	 *            A String.
	 * 
	 * @return A String.
	 */
	@Override
	public String getProperty(final String key, final String default_value) {
		try {
			return ObjectUtils.toString(getProperty(key,
					(Object) default_value));
		} catch (Exception e) {
			logger.exception(e,
					"String getProperty(final String key, final String default_value) for Key:["
							+ key
							+ "] Value:["
							+ getProperty(key)
							+ "] Error: "
							+ e.getMessage());
		}
		return default_value;
	}


	/**
	 * getter for the property manager message handler.
	 * 
	 * @return a PropertyManagerMessageHandler object.
	 */
	public PropertyManagerMessageHandler getPropertyManagerMessageHandler() {
		return _propertyManagerMessageHandler;
	}


	/**
	 * Handle property change Event, invoking the listeners of the key.
	 * 
	 * @param propertyKey
	 *            A String.
	 * @param value
	 *            A String.
	 */
	public void handleSetPropertyEvent(final String propertyKey, final String value) {
		logger.debug("handleSetPropertyEvent: ", getNetLinxDPSforReporting(),
				" ", propertyKey, " isPropertyKeyInListener(propertyKey) : ",
				NumericUtil.btoa(isPropertyKeyInListener(propertyKey)),
				" propertyManagerMessageHandler != null : ", NumericUtil
						.btoa(_propertyManagerMessageHandler != null));

		if (isPropertyKeyInListener(propertyKey)) {
			// Listeners are called in the order added; an exception from one stops the rest and
			// reaches the caller.
			for (Iterator iterator = ((List) _notifyListeners.get(propertyKey)).iterator(); iterator.hasNext();) {
				((IPropertyManagerInvokeOnSetPropertyEvent) iterator.next()).invoke(propertyKey, value);
			}

		}
	}


	/**
	 * Do the initialization of the property manager.
	 */
	private void initializePropertiesFromManifest() {
		try {
			loadModuleProperties();
			
			// Manifest entries are processed after module properties, so a value loaded from the
			// module properties is kept rather than replaced by the manifest default.
			initializeFromMF(new JarFileIO(getModule(), getBundleContect()));
            
			// Defaults are added only for keys still missing after both sources have been loaded.
			chkForMissingDefaultsProperties();
			
			// Goes through setProperty, so before module initialization this value is only passed
			// to saveProperty.
			setProperty("IGNORE-UNKNOWN-NETLINX-COMMAND", Boolean.toString(true));
			
			
			if (isKnownProperty("IP_Address")) {

				if (StringUtils.isEmpty(getProperty("IP_Address"))) {
					setProperty("IP_Address", "0.0.0.0");
				}
			}

			new RuntimeDataGeneratorMessageHandler(getModule(),
					getSendCommandNetLinxDevice());

		} catch (Exception e) {
			logger.error("initializePropertyManager", e.getMessage());
		} finally {
			// Set even when loading throws, so a partly loaded manager is still marked complete.
			_initComplete = true;
		}
		if (logger.doInfo()) {
			reportProperties();
		}
	}


	/**
	 * Is this a known property.
	 * 
	 * @param key
	 *            A String.
	 * 
	 * @return A boolean.
	 */
	@Override
	public boolean isKnownProperty(final String key) {
		return isInPropertyMap(key);
	}


	/**
	 * Getter for the property message handling enabled.
	 * 
	 * @return A boolean. true, message handling enabled / false, not enabled.
	 */
	@Override
	public boolean isPropertyMessageHandlingEnabled() {
		return _propertyMessageHandlingEnabled;
	}


	/**
	 * Check if this is message that we can handle .
	 * 
	 * @param msg
	 *            A INetLinxMessage.
	 * @return A boolean.
	 */
	@Override
	public boolean isValidPropertyManagerHandledMessage(final INetLinxMessage msg) {
		if (getPropertyManagerMessageHandler() == null) {
			return false;
		}
		return getPropertyManagerMessageHandler().isValidPropertyManagerHandledMessage(msg);
	}


	/**
	 * this is not a known property.
	 * 
	 * @param key
	 *            A String.
	 * 
	 * @return A boolean.
	 */
	@Override
	public boolean notKnownProperty(final String key) {
		return !isInPropertyMap(key);
	}


	/**
	 * property message handling enabled?
	 * 
	 * @return A boolean. true, not enabled / false, enabled.
	 */
	public boolean notPropertyMessageHandlingEnabled() {
		return !isPropertyMessageHandlingEnabled();
	}


	/**
	 * is this a property manager handled message.
	 * 
	 * @param msg
	 *            A INetLinxMessage.
	 * @return A boolean.
	 */
	@Override
	public boolean notValidPropertyManagerHandledMessage(final INetLinxMessage msg) {
		if (getPropertyManagerMessageHandler() == null) {
			return false;
		}
		return getPropertyManagerMessageHandler().notValidPropertyManagerHandledMessage(msg);
	}


	/**
	 * route the data event to property manager .
	 * 
	 * @param evt
	 *            A Event.
	 */
	@Override
	public void propertyManagerHandleDataEvent(final Event evt) {
		if (getPropertyManagerMessageHandler() == null) {
			return;
		}
		getPropertyManagerMessageHandler().handleDataEvent(evt);
	}


	/**
	 * Report the properties.
	 */
	@Override
	public void queryProperties() {
		reportProperties();
	}


	/**
	 * Send message with the value of the property.
	 * 
	 * @param msg
	 *            A INetLinxMessage.
	 */
	@Override
	public void queryProperty(final INetLinxMessage msg) {

		if (notPropertyMessageHandlingEnabled()) {
			return;
		}

		if (msg.getParsedCommand().getParameterCount() > 0) {
			String pkey = msg.getParsedCommand().getParameter(0).toString();
			// Only keys already in the map are answered with a PROPERTY command; others are
			// logged.
			if (isInPropertyMap(pkey)) {
				getSendCommand().sendCommand(new CommandBuilder("PROPERTY", new String[] { pkey, getProperty(pkey) }));
			} else {
				logger.error(msg.getOriginalCommand(),
						" is invalid no property requested.");
			}
		}
	}


	/**
	 * Output the properties of the module's configuration to the logger.
	 */
	@Override
	public void reportProperties() {
		BannerLogger.logitImportant(generateReportProperties(), BannerLoggerType.DASHPLUSDASH);
	}


	/**
	 * Set the property wrapper for setting property by message.
	 * 
	 * @param msg
	 *            A INetLinxMessage.
	 */
	@Override
	public void setProperty(final INetLinxMessage msg) {
		// Extra parameters after the first two are ignored.
		if (msg.getParsedCommand().getParameterCount() >= 2) {
			setProperty(msg.getParsedCommand().getParameter(0).toString(),
					msg.getParsedCommand().getParameter(1).toString());
		} else {
			logger.error(msg.getOriginalCommand(), " is invalid missing parameters.");
		}
	}


	/**
	 * Try to set the value in a module property collection then if we
	 * have a CommManager inject the property into that.
	 * 
	 * @param key
	 *            The property key as a String.
	 * @param value
	 *            The new value of the property settings property.
	 * @return boolean false property was not set true property set.
	 */
	@Override
	public boolean setProperty(final String key, final String value) {
		
		try {
			// Before the module is initialized the value is only handed to saveProperty and
			// reported as set; nothing is validated or stored here.
			if (getModule().getInitializeModule().isNotModuleInitialized()) {
				getModule().getInitializeModule().saveProperty(key, value);
				return true;
			}
		} catch (Exception e) {

		}
		
		try {
			logger.debug("setProperty(", key, ",", value, ") called..");
			
			final String sKey = cleanKey(key);
			
			if (StringUtils.isEmpty(sKey)) {
				logger.error("setProperty requires a valid key, empty or null is invalid!");
				return false;
			}
			
			if (isInPropertyMap(sKey)) {
				// An equal value (ignoring case) returns true without storing it or notifying any
				// listener.
				if (StringUtils.equalsIgnoreCase(getProperty(sKey), value)) {
					return true;
				}
			}
			
			// A key that already ends in "_Valid_Values" is checked against itself; any other key
			// is checked against its companion key, e.g. "Poll_Time" against
			// "Poll_Time_Valid_Values".
			final String valValsKey = (StringUtils.endsWithIgnoreCase(sKey, "_Valid_Values")) ? sKey
					: sKey.concat("_Valid_Values");
			
			// With no valid-values key every value is accepted, and in this branch the CommManager
			// is not told of the change.
			if (notInPropertyMap(valValsKey)) {
				propertyUpdate(sKey, value);
				return true;
			}
			
			if (isValueInRange(valValsKey, value)) {
				propertyUpdate(sKey, value);
				if (getModule() != null && getModule().getCommManager() != null) {
					getModule().getCommManager().setProperty(sKey, value);
				}
				return true;
			}
			
			// The original, untrimmed key is reported back in PROPERTY_INVALID, together with the
			// expanded valid values.
			sendInvalidPropertyMessage(key, value, rangeValuesAsString(valValsKey));

			return false;
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}


	/**
	 * Setter for the property message handling.
	 * 
	 * @param enable
	 *            A boolean. true, enable message handling / false, do not
	 *            enable.
	 */
	@Override
	public void setPropertyMessageHandling(final boolean enable) {
		_propertyMessageHandlingEnabled = enable;
	}


	private BundleContext getBundleContect() {
		return _bctxt;
	}
	
	

}
