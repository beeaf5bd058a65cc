/*
 * Loads a module's settings from the main attributes of its jar manifest into the module's
 * properties, keeps a case-insensitive copy in _lookup, and checks later writes against
 * allowed-value lists or numeric ranges. Callers register base keys with their _Default and
 * _Valid_Values companion names through addManifestProperty. The first read through getLookup runs
 * initializeFromMF. It parses each manifest value as "type,default,extra values...", writes
 * defaults and valid-value lists into the module properties, keeps Integer "min..max" ranges in
 * _mapPropertyRanges, and then copies the module properties into _lookup. Registering a mapping
 * sets _intialize again, so the next read parses the manifest again. setProperty checks the
 * companion _Valid_Values entry before it writes, then reloads the lookup.
 */
package com.evvato.itgCommon.moduleCommon.properties;

import com.evvato.itgCommon.lang.ValidateUtil;
import com.evvato.itgCommon.lang.fileio.JarFile.JarFileIO;
import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLoggerType;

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

public class PropertyManager implements IPropertyManagerConstants
						, IPropertyManager {
	/**
	 * Passed with the module to JarFileIO to reach the module's manifest.
	 */
	private final BundleContext _bctxt;
	/**
	 * Attribute-name prefixes tested with notStartsWithAny: matching manifest attributes are
	 * skipped during parsing and left out of the property report.
	 */
	private final String[] _ignoreProps = {"AMX-Type"
											,"Bundle-"
											,"Device-"
											,"Duet-Firmware-Version"
											,"DynamicImport-Package"
											,"Export-Package"
											,"File-Dependencies"
											,"Import-Package"
											,"Manifest-Version"
											,"PROPERTY-"
											,"Router-Service"
											,"Duet-"
											,"Has-"
											,"IGNORE-UNKNOWN-NETLINX-COMMAND"
											,"Lamp-"
											,"Menu-"
											,"Physical-Device"
											,"Reinit_Count"
											,"service.id"
											,"Timeout_Count"
											,"objectClass"};
	/**
	 * While true, getLookup parses the manifest again; it starts true and putModuleInitMapping
	 * sets it again for each registration.
	 */
	private boolean _intialize = true;
	private final IITGLogger _logger;
	/**
	 * Case-insensitive copy of the module properties, rebuilt by loadLookup; every read and
	 * validation here consults it through getLookup.
	 */
	private final Map _lookup = Collections.synchronizedMap(new TreeMap<>(String.CASE_INSENSITIVE_ORDER));
	/**
	 * Valid-values key to a List of PropertyRangeValues, filled only for Integer properties whose
	 * extra manifest values contain "..".
	 */
	private final Map _mapPropertyRanges = Collections.synchronizedMap(new TreeMap<>(String.CASE_INSENSITIVE_ORDER));
	private final IITG_Module _module;
	/**
	 * Base key to ManifestProperty; only keys found here have their manifest value split into a
	 * default and valid values during initialization.
	 */
	private final Map _moduleInitializationMapping = Collections.synchronizedMap(new TreeMap<String,ManifestProperty>(String.CASE_INSENSITIVE_ORDER));
	/**
	 * Reused and returned by generateReportProperties and rangeValuesAsString; each call clears
	 * its builder, so a previously returned builder is overwritten by the next call.
	 */
	final StringBuilder _sbRpt = new StringBuilder();
	final StringBuilder _sbValues = new StringBuilder();

	public PropertyManager(IITG_Module abstraction,
			BundleContext bctxt) {
		_logger = new ITGLogger(abstraction.rootlogger(),this);
		_module = abstraction;
		_bctxt = bctxt;
	}

	@Override
	public void addManifestProperty(
			List props) {
		// The list needs at least two entries; a third is used as the valid-values key, and any
		// later ones are ignored.
		if (props.size() > 2) addManifestProperty((String) props.get(0)
				,(String) props.get(1)
				,(String) props.get(2));
		else addManifestProperty((String) props.get(0)
				,(String) props.get(1));
	}

	@Override
	public void addManifestProperty(
			String propKey,
			String defaultKey) {
		if (StringUtils.isEmpty(propKey)) {
			logger().itgLog("addManifestProperty failed propKey is empty");
			return;
		}
		if (StringUtils.isEmpty(defaultKey)) {
			logger().itgLog("addManifestProperty failed defaultKey is empty");
			return;
		}
		if (StringUtils.isEmpty(propKey) || StringUtils.isEmpty(defaultKey)) return;
		// Storing the mapping also sets _intialize, so the next lookup parses the manifest with
		// this key included.
		putModuleInitMapping(propKey
				,new ManifestProperty(propKey
						,defaultKey));
	}

	@Override
	public void addManifestProperty(
			String propKey,
			String defaultKey,
			String validValuesKey) {
		if (StringUtils.isEmpty(propKey)) {
			logger().itgLog("addManifestProperty failed propKey is empty");
			return;
		}
		if (StringUtils.isEmpty(defaultKey)) {
			logger().itgLog("addManifestProperty failed defaultKey is empty");
			return;
		}
		if (StringUtils.isEmpty(validValuesKey)) {
			logger().itgLog("addManifestProperty failed validValuesKey is empty");
			return;
		}
		if (StringUtils.isEmpty(propKey) || StringUtils.isEmpty(defaultKey) || StringUtils.isEmpty(validValuesKey)) return;
		putModuleInitMapping(propKey
				,new ManifestProperty(propKey
						,defaultKey
						,validValuesKey));
	}

	@Override
	public void addManifestProperty(String[] props) {
		// Same contract as the List overload: at least two names, with an optional third used as
		// the valid-values key.
		if (props.length > 2) addManifestProperty(props[0]
				,props[1]
				,props[2]);
		else addManifestProperty(props[0]
				,props[1]);
	}

	/**
	 * Turns each entry of lst into a PropertyRangeValues, either a single number or "min..max",
	 * and stores the list under key. Non-numeric or malformed entries are logged and skipped.
	 * Returns false when no entry survives; for example, ["1..10","20","x"] stores ranges 1–10 and
	 * 20–20 and returns true.
	 */
	private boolean addRangeValues(String key, List lst) {
		String sKey = StringUtils.trimToEmpty(key);
		if (StringUtils.isEmpty(sKey)) {
			logger().itgLog("addRangeValues requires a valid key, empty or null is invalid!");
			return false;
		}
		if (lst.isEmpty()) {
			logger().itgLog(new StringBuffer("addRangeValues failed for ")
					.append(sKey)
					.append(" no values were found! ")
					.toString());
			return false;
		}
		String[] mm;
		String vals;
		String min = null;
		String max = null;
		final List propsList = new ArrayList();
		Iterator iterator = lst.iterator();
		
		while (iterator.hasNext()) {
			vals = (String) iterator.next();
			if (StringUtils.isEmpty(vals)) continue;
			// Reset for each entry so bounds from an earlier entry never carry into this one.
			min=null;max=null;			
			if (StringUtils.contains(vals, "..")) {				
				// Only the first two pieces are used, as min and max; fewer than two pieces means
				// the entry is skipped.
				mm = StringUtils.split(vals, "..");
				if (mm.length <2) {
					logger().itgLog(new StringBuffer("addRangeValues failed for ")
							.append(sKey)
							.append(" values are not numeric! ")
							.append(vals)
							.toString());
					continue;					
				}				
				if (!StringUtils.isNumeric(mm[0])) {
					logger().itgLog(new StringBuffer("addRangeValues failed for ")
							.append(sKey)
							.append(" values are not numeric! ")
							.append(vals)
							.toString());
					continue;
				} else min = mm[0];
				if (!StringUtils.isNumeric(mm[1])) {
					logger().itgLog(new StringBuffer("addRangeValues failed for ")
							.append(sKey)
							.append(" values are not numeric! ")
							.append(vals)
							.toString());
					continue;
				} else max = mm[1];				
			} else {
				if (!StringUtils.isNumeric(vals)) {
					logger().itgLog(new StringBuffer("addRangeValues failed for ")
							.append(sKey)
							.append(" values are not numeric! ")
							.append(vals)
							.toString());
					continue;
				} else { min = vals; max = vals;}
			}
			propsList.add(new PropertyRangeValues(NumericUtil.atol(min)
					,NumericUtil.atol(max)));
		}
		if (propsList.isEmpty()) {
			logger().itgLog(new StringBuffer("addRangeValues failed for ")
					.append(sKey)
					.append(" no values were found! ")
					.append(StringUtils.join(lst.toArray(), ","))
					.toString());
			return false;
		}		
		// Replaces any list stored earlier under the same key.
		getPropertyRanges().put(sKey, propsList);
		return true;
	}

	@Override
	public StringBuilder generateReportProperties() {
		int linelen = 0;
		String key = "";
		String value = "";
		// Reading through getLookup can trigger manifest parsing before the report is built.
		final Map _data = getLookup();		
		_sbRpt.setLength(0);		
		Map.Entry item;
		java.util.Iterator iterator = _data.entrySet().iterator();
		while (iterator.hasNext()) {
			try {
				item = (Map.Entry) iterator.next();
				key = StringUtils.trimToEmpty((String) item.getKey());
				if (StringUtils.length(key) > linelen) linelen = key.length();
			} catch (final Exception e) {e.printStackTrace();}
		}

		iterator = _data.entrySet().iterator();
		while (iterator.hasNext()) {
			try {
				item = (Map.Entry) iterator.next();
				key = (String) item.getKey();
				// A value that cannot be cast to String is reported as empty, so its range text is
				// printed instead.
				try {value = (String) item.getValue();
				} catch (final Exception e) {value = "";}
				if (StringUtils.notStartsWithAny(key, _ignoreProps)) {
					if (_sbRpt.length() > 0) _sbRpt.append("\t");
					_sbRpt.append("key: ")
					.append(StringUtils.rightPad(key,linelen))
					.append("\t");
					if (StringUtils.isNotEmpty(value)) _sbRpt.append("value: [")
					.append(value)
					.append("]");
					else _sbRpt.append(rangeValuesAsString(key));
					_sbRpt.append("\n");
				}
			} catch (final Exception e) {e.printStackTrace();}
		}
		return _sbRpt;
	}

	@Override
	public void genStandardProperyKeyNames(String propertyKey) {
		generateStandardProperyKeyNames(propertyKey,true);
	}

	@Override
	public void generateStandardProperyKeyNames(String propertyKey, boolean includedValidValuesKey) {
		String sKey = StringUtils.trimToEmpty(propertyKey);
		if (StringUtils.isEmpty(sKey)) {
			logger().itgLog("genStandardProperyKeyNames requires a valid key, empty or null is invalid!");
			return;
		}
		final List lst = new ArrayList();
		lst.add(sKey);
		lst.add(StringUtils.join(
				new String[] {sKey,"_Default"}
				));
		if (includedValidValuesKey) {
			lst.add(StringUtils.join(
					new String[] {sKey,"_Valid_Values"}
					));
		}
		addManifestProperty(StringUtils.listToStringArray(lst));
	}

	/**
	 * While _intialize is set, the manifest is parsed, which also refills _lookup; otherwise an
	 * empty lookup is refilled from the module properties. The flag is cleared even if parsing
	 * failed, so a failed parse is not retried on each read.
	 */
	private Map getLookup() {
		if (_lookup.isEmpty() || _intialize) {
			if (_intialize) {				
				initializePropertyManager();
				_intialize = false;
			}
			else loadLookup();
		}
		return _lookup;
	}	

	private IITG_Module getModule() {
		return _module;
	}

	@Override
	public String getProperty(String key) {
		return getProperty(key,"");
	}

	@Override
	public boolean getProperty(String key,
			boolean default_value) {
		// Any stored text other than "true" (ignoring case) gives false.
		return (Boolean.valueOf(getProperty(key,String.valueOf(default_value))));
	}

	@Override
	public int getProperty(String key,
			int default_value) {
		// A stored value that is not an integer makes parseInt throw NumberFormatException to the
		// caller.
		return (Integer.parseInt(getProperty(key,String.valueOf(default_value))));
	}

	@Override
	public long getProperty(String key,
			long default_value) {
		return (Long.parseLong(getProperty(key,String.valueOf(default_value))));
	}

	/**
	 * Returns null for a blank key; a stored null or a lookup error yields default_value.
	 */
	@Override
	public Object getProperty(String key,
			Object default_value) {
		String sKey = StringUtils.trimToEmpty(key);
		if (StringUtils.isEmpty(sKey)) {
			logger().itgLog("getProperty requires a valid key, empty or null is invalid!");
			return null;
		}
		Object oRetVal = default_value;
		try {
			if (getLookup().containsKey(sKey)) oRetVal = getLookup().get(sKey);
		} catch (final Exception e) {	/*Ignore errors*/ }
		if (oRetVal == null) oRetVal = default_value;
		return oRetVal;
	}

	@Override
	public String getProperty(String key,
			String default_value) {
		String sKey = StringUtils.trimToEmpty(key);
		if (StringUtils.isEmpty(sKey)) {
			logger().itgLog("getProperty requires a valid key, empty or null is invalid!");
			return null;
		}
		String sRetVal = default_value;
		try {
			// An error while reading is ignored and the default stays in place; an empty stored
			// string is also replaced by default_value below.
			if (getLookup().containsKey(sKey)) sRetVal = getLookup().get(sKey).toString();
		} catch (final Exception e) {	/*Ignore errors*/ }
		if (StringUtils.isEmpty(sRetVal)) sRetVal = default_value;
		return sRetVal;
	}

	@Override
	public String getPropertyDefaultForBaseKey(String key) {
		String sKey = StringUtils.trimToEmpty(key);
		if (StringUtils.isEmpty(sKey)) {
			logger().itgLog("getPropertyDefaultForBaseKey requires a valid key, empty or null is invalid!");
			return null;
		}
		String skey = StringUtils.join(
				new String[] {sKey,"_Default"}
				);
		if (getLookup().containsKey(skey)) {
			return getProperty(skey,"");
		}
		logger().itgLog(new StringBuffer("getPropertyDefaultForBaseKey failed, ")
		.append(skey)
		.append(" was not found in property map.")
		.toString());
		return null;
	}

	private Map getPropertyRanges() {
		return _mapPropertyRanges;
	}

	/**
	 * Returns the list object held in _mapPropertyRanges, so changes made by a caller change the
	 * stored ranges; an unknown key gives a new empty list. In debug mode, all range keys are
	 * logged first.
	 */
	private List getPropertyRangesValues(String key) {
		String sKey = StringUtils.trimToEmpty(key);
		if (StringUtils.isEmpty(sKey)) {
			logger().itgLog("getPropertyRangesValues requires a valid key, empty or null is invalid!");
			return null;
		}
		if (logger().doDebug()) {
			final StringBuilder sb = new StringBuilder();
			sb.append(new StringBuffer("getPropertyRangesValues: ")
			.append(sKey)
			.append("\t")
			.toString());	
			Map.Entry item;
			java.util.Iterator iterator = getPropertyRanges().entrySet().iterator();
			while (iterator.hasNext()) {				
				item = (Map.Entry) iterator.next();
				if (sb.length() > 0) sb.append(",");
				sb.append(item.getKey());
			}
			logger().itgLog(sb);
		}
		if (getPropertyRanges().containsKey(sKey)) return (List) getPropertyRanges().get(sKey);
		else return new ArrayList();
	}

	@Override
	public String getPropertyValidValuesForBaseKey(String key) {
		String sKey = StringUtils.trimToEmpty(key);
		if (StringUtils.isEmpty(sKey)) {
			logger().itgLog("getPropertyValidValuesForBaseKey requires a valid key, empty or null is invalid!");
			return null;
		}
		if (StringUtils.endsWithIgnoreCase(sKey, "_Default")) sKey = StringUtils.removeEndIgnoreCase(sKey, "_Default");
		sKey = StringUtils.join(
				new String[] {sKey,"_Valid_Values"}
				);
		if (getLookup().containsKey(sKey)) {
			return getProperty(sKey,"");
		}
		logger().itgLog(new StringBuffer("getPropertyValidValuesForBaseKey failed, ")
		.append(sKey)
		.append(" was not found in property map.")
		.toString());
		return null;
	}

	/**
	 * Reads the manifest and keeps only attributes with a non-empty key and value whose names do
	 * not start with an ignored prefix. Unregistered Integer, Boolean or String values are
	 * registered on the fly, which adds a _Valid_Values key when there are extra values beyond the
	 * default. An IOException while reading returns before the lookup is loaded.
	 */
	private void initializeFromMF(JarFileIO jarfileIO) {
		Manifest mf;
		try {mf = jarfileIO.getManifest();} 
		catch (final IOException e) {e.printStackTrace();return;}
		String key = "", value = "";
		final Map mfdata = new TreeMap(String.CASE_INSENSITIVE_ORDER);
		final Iterator iter = mf.getMainAttributes().entrySet().iterator();
		Map.Entry entry;
		while (iter.hasNext()) {
			entry = (Map.Entry) iter.next();
			key = StringUtils.trimToEmpty(entry.getKey().toString());
			value = StringUtils.trimToEmpty(entry.getValue().toString());
			if (!StringUtils.notStartsWithAny(key, _ignoreProps) || StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) continue;
			mfdata.put(key, value);
		}  

		String datatype = "",defaultValue="";
		List lstrange = new ArrayList();
		String rangearray = null;
		List lst = null;
		final Iterator iter1 = mfdata.entrySet().iterator();
		ManifestProperty mp;
		while (iter1.hasNext()) {
			entry = (Map.Entry) iter1.next();
			key = StringUtils.trimToEmpty((String) entry.getKey());
			value = StringUtils.trimToEmpty((String) entry.getValue());
			datatype = "";defaultValue="";lstrange.clear();
			// Splits the value into type, default and the remaining values; for example,
			// "Integer,50,0..100" gives datatype Integer, default 50 and lstrange [0..100].
			lst = Arrays.asList(StringUtils.trimToNull(StringUtils.split(value,",")));
			//splits the value into data type, default value and any range values
			for (int i=0;i < lst.size();i++) {
				switch(i) {
				case 0: datatype = (String) lst.get(i);break;
				case 1: defaultValue=(String) lst.get(i);break;
				default:lstrange.add(lst.get(i));
				}
			}
			//adds the default key names if they are not configured
			if (!_moduleInitializationMapping.containsKey(key) && (StringUtils.startsWithIgnoreCase(value, "Integer")
					|| StringUtils.startsWithIgnoreCase(value, "Boolean")
					|| StringUtils.startsWithIgnoreCase(value, "String"))) generateStandardProperyKeyNames(key, (lstrange.size() > 0));
			
			if (_moduleInitializationMapping.containsKey(key)) { // lets split out the values referenced as Key_Default and Key_Valid_Values
				mp = (ManifestProperty) _moduleInitializationMapping.get(key);
				// The registered base key receives only the default, replacing the raw
				// "type,default,..." string.
				getModule().getModuleProperties().setProperty(mp.getPropKey(), defaultValue);
				if (StringUtils.isNotEmpty(mp.getValidValuesKey())) {
					rangearray = StringUtils.join(lstrange,",");
					// Without range values, the base key keeps the default, or the raw value when
					// the default is empty. Otherwise, a plain list such as "On,Off" is stored
					// under the _Valid_Values key.
					if (!mp.hasValidValuesKeys() || lstrange.isEmpty()) {
						if (StringUtils.isNotEmpty(value)) getModule().getModuleProperties().setProperty(key
								, StringUtils.isNotEmpty(defaultValue)
								?defaultValue
										:value);
						else logger().itgLog(new StringBuffer("add Values Keys failed no valid values supplied!, key:")
								.append(key)
								.append(" value:")
								.append(value)
								.toString());
					} else if (StringUtils.contains(rangearray, "..") && datatype.equalsIgnoreCase("Integer")) {
						// Integer ranges are parsed into _mapPropertyRanges and the _Valid_Values
						// key is set to "", so reports and checks use the numeric ranges rather
						// than the text.
						if (addRangeValues(mp.getValidValuesKey(), lstrange)) getModule().getModuleProperties().setProperty(mp.getValidValuesKey(), "");
						continue;
					} else getModule().getModuleProperties().setProperty(mp.getValidValuesKey(), rangearray);
				}
			} else getModule().getModuleProperties().setProperty(key,value);
		}
		// Registering keys inside the loop sets the flag again; clearing it here stops the next
		// getLookup from parsing a second time.
		_intialize = false;
		loadLookup();
	}

	@Override
	public void initializePropertyManager() {
		// Any failure is logged and swallowed, and _lookup is left as it was.
		try {initializeFromMF(new JarFileIO(_module, _bctxt));} 
		catch (final Exception e) { logger().itgLog("initializePropertyManager",e); }
	}

	/**
	 * A key missing from the lookup has no validation and passes. If numeric ranges exist, the
	 * value passes when ValidateUtil accepts it for any one range. Otherwise, its decimal text is
	 * matched against the comma list; for example, 150 with only a 0..100 range falls through to
	 * the list check on "".
	 */
	private boolean isValueInRange(String key, long value) {
		String sKey = StringUtils.trimToEmpty(key);
		if (StringUtils.isEmpty(sKey)) {
			logger().itgLog("isValueInRange requires a valid key, empty or null is invalid!");
			return false;
		}
		if (!getLookup().containsKey(sKey)) return true; //since we do not have any validations well return valid!
		if (_mapPropertyRanges.containsKey(sKey)) {
			final List lst = getPropertyRangesValues(sKey);
			if (lst == null || lst.isEmpty()) {
				logger().itgLog(new StringBuffer("No range of values found for ")
				.append(sKey)
				.toString());
				return false;
			}
			PropertyRangeValues prv;
			java.util.Iterator iterator = lst.iterator();
			while (iterator.hasNext()) {
				prv = (PropertyRangeValues) iterator.next();
				if (ValidateUtil.validateRangeValue(value, prv.getMinValue(), prv.getMaxValue())) return true;
			}
		}
		return isValueInRangeList(key,String.valueOf(value));
	}

	private boolean isValueInRange(String key,
			String value) {
		// Numeric text is checked against ranges first; any other text only against the comma
		// list.
		if (StringUtils.isNumeric(value)) return isValueInRange(key,NumericUtil.atol(value));
		return isValueInRangeList(key,value);
	}

	/**
	 * Case-insensitive membership test in the stored comma list, so "On,Off" accepts "off"; a key
	 * not in the lookup passes.
	 */
	private boolean isValueInRangeList(String key, String value) {
		String sKey = StringUtils.trimToEmpty(key);
		if (StringUtils.isEmpty(sKey)) {
			logger().itgLog("isValueInRangeList requires a valid key, empty or null is invalid!");
			return false;
		}
		if (!getLookup().containsKey(sKey)) return true; //since we do not have any validations well return valid!
		final String val = (String) getLookup().get(sKey);
		final List lst = Arrays.asList(StringUtils.split(val.toUpperCase(),","));
		if (lst.contains(value.toUpperCase())) return true;
		logger().itgLog(new StringBuffer("No range of values found for ")
		.append(sKey)
		.toString());
		return false;
	}

	/**
	 * Clears and refills _lookup from the module properties, so keys removed from the module
	 * disappear here too.
	 */
	private void loadLookup() {
		_lookup.clear();
		Map.Entry entry=null;
		final Iterator iter = getModule().getModuleProperties().entrySet().iterator();
		while (iter.hasNext()) {
			entry = (Map.Entry) iter.next();
			_lookup.put(entry.getKey(), entry.getValue());
		}
	}

	private IITGLogger logger() {
		return _logger;
	}

	private void putModuleInitMapping(String propKey, ManifestProperty mf) {
		_moduleInitializationMapping.put(propKey,mf);
		_intialize = true;
	}

	@Override
	public StringBuilder rangeValuesAsString(String key) {
		_sbValues.setLength(0);
		String sKey = StringUtils.trimToEmpty(key);
		if (StringUtils.isEmpty(sKey)) {
			logger().itgLog("rangeValuesAsString requires a valid key, empty or null is invalid!");
			return _sbValues;
		}
		
		if (getPropertyRanges().containsKey(sKey)) {
			final List lstprv = getPropertyRangesValues(sKey);
			PropertyRangeValues prv;
			for (int i=0;i<lstprv.size(); i++) {
				prv = (PropertyRangeValues) lstprv.get(i);
				if (i >0) _sbValues.append(",");
				_sbValues.append(prv.getMinValue()).append(">= # =<").append(prv.getMaxValue());
			}
		}
		if (getLookup().containsKey(sKey)) {
			if (_sbValues.length() > 0) {
				// Adds a comma only when both ranges and a non-empty stored value are present.
				if (StringUtils.isNotEmpty((String) getLookup().get(sKey))) _sbValues.append(",");
			}
			_sbValues.append(getLookup().get(sKey));
		}		
		_sbValues.append("]");
		// The prefix is inserted last because the body is appended first.
		_sbValues.insert(0, "range values: [");
		return _sbValues;
	}

	@Override
	public void reportProperties() {
		BannerLogger.logit(generateReportProperties(),BannerLoggerType.DASHPLUSDASH);
	}

	/**
	 * Writing the value already stored (ignoring case) returns true without writing. Otherwise the
	 * value is checked against key_Valid_Values, or against the key itself when it already ends in
	 * _Valid_Values; for example, "Volume" is checked against "Volume_Valid_Values". A passing
	 * value is written to the module properties. A failing one is logged with its allowed values
	 * and returns false.
	 */
	public boolean setProperty(String key, String value) {
		if (logger().doDebug()) logger().itgLog(new StringBuffer("setProperty(")
		.append(key)
		.append(",")
		.append(value)
		.append(") called..")
		.toString());
		String sKey = StringUtils.trimToEmpty(key);
		if (StringUtils.isEmpty(sKey)) {
			logger().itgLog("setProperty requires a valid key, empty or null is invalid!");
			return false;
		}
		if (getLookup().containsKey(sKey)) {
			if (StringUtils.equalsIgnoreCase((String)getLookup().get(sKey), value)) {
				if (logger().doDebug()) reportProperties();
				return true;
			}
		}
		final String valValsKey = (StringUtils.endsWithIgnoreCase(sKey, "_Valid_Values")
				?sKey
				:StringUtils.join(
						new String[] {sKey,"_Valid_Values"}
						));	
		if(isValueInRange(valValsKey,value)) {
			getModule().getModuleProperties().setProperty(sKey, value);
			// Reloads so that later reads see the new value.
			loadLookup();
			if (logger().doDebug()) reportProperties();
			return true;
		}
		logger().itgLog(new StringBuffer("setProperty for ")
		.append(sKey)
		.append(" the [")
		.append(value)
		.append("] is out of range of valid values.  Valid values ")
		.append((Object) rangeValuesAsString(valValsKey))
		.toString());
		if (logger().doDebug()) reportProperties();
		return false;
	}
}
