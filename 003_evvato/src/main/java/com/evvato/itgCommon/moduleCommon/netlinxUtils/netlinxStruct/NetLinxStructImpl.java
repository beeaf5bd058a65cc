/*
 * Parses a NetLinx struct XML document into a case-insensitive map from parameter name to value,
 * keeping the parsed NetlinxDataStructure alongside it. The message constructor finds the first
 * "<struct>" tag in the original command, parses from there and copies the array and var entries
 * into the map. addParameter writes to both the map and the structure, and getXML serializes the
 * structure back to text.
 */
package com.evvato.itgCommon.moduleCommon.netlinxUtils.netlinxStruct;

import com.evvato.itgCommon.lang.text.ObjectUtils;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.logger.ITGLoggerStackTrace;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * <code>NetLinxStructImpl</code> is a implementation of the class
 * <code>INetLinxStruct</code> that supports un/marshaling a structure from
 * XML.
 * 
 * @see INetLinxStruct
 * 
 */
public class NetLinxStructImpl implements INetLinxStruct {

	/**
	 * Paired by index with unEscaped: each entity here is replaced by the character at the same
	 * position in the other array.
	 */
	private static final String[] escaped = { "&quot;", "&apos;", "&lt;", "&gt;", "&amp;" };
	private static final String[] unEscaped = { "\"", "'", "<", ">", "&" };

	/**
	 * The tag search ignores case, so for "  hdr <STRUCT>...</STRUCT> " the text from the tag on
	 * is returned, trimmed. Input with no tag comes back unchanged.
	 */
	public static String fixUpXML(String xmlStr) {
		int idx = StringUtils.indexOfIgnoreCase(xmlStr, "<struct>");
		if (idx >= 0) {
			return StringUtils.trim(StringUtils.substring(xmlStr, idx));
		} else if (idx >= 0) {
			return StringUtils.trim(StringUtils.replaceEach(StringUtils.substring(xmlStr, idx), escaped, unEscaped));
		} else {
			return xmlStr;
		}
	}

	public static boolean isXML(INetLinxMessage nmi) {
		return isXML(nmi.getParameterKvpToString());
	}

	public static boolean isXML(String xmlStr) {
		if (StringUtils.indexOfIgnoreCase(xmlStr, "<struct>") >= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The map of parameter names to values, case insensitive.
	 */
	private final Map _map = new TreeMap(String.CASE_INSENSITIVE_ORDER);
	/**
	 * getXML serializes this structure, not the map.
	 */
	private final NetlinxDataStructure _strXML = new NetlinxDataStructure();

	/**
	 * Create a new instance.
	 */
	public NetLinxStructImpl() {

	}

	/**
	 * Create a new instance based on the XML data of the message.
	 * 
	 * @param nmi
	 *            the message holding the XML data.
	 */
	public NetLinxStructImpl(INetLinxMessage nmi) {
		final String data = nmi.getOriginalCommand();
		// The tag is searched for in the original command text, not in the parameter string that
		// isXML(INetLinxMessage) tests.
		final int idx = StringUtils.indexOfIgnoreCase(data, "<struct>");
		if (idx >= 0) {
			final String xml = data.substring(idx);
			load(fixUpXML(xml));

		} else {
			// Without a tag nothing is loaded, so the map stays empty and every lookup returns "".
			BannerLogger.logit(data);
			BannerLogger.logit(new StringBuilder("NetLinxStructImpl: passed XML is invalid: \n").append("Command:").append(nmi.getCommand()).append("\nData:").append(nmi.getParameterKvpToString()).append("\n\n").append(ITGLoggerStackTrace.getStackTrace()).toString());
		}
	}

	/**
	 * load the given XML into this structure's parameters.
	 * 
	 * @param xmlData
	 *            the XML data
	 */
	private void load(String xmlData) {
		// Arrays are copied before vars, and a put on an existing key replaces its value, so a var
		// named "Vol" overwrites an array named "VOL".
		try {
			_strXML.readXml(xmlData);

			// load array values
			for (Iterator it = _strXML.iterateArray(); it.hasNext();) {
				final NetLinxStructArray element = (NetLinxStructArray) it.next();
				this.putParameter(element.getName(), element.getString());
			} // end for

			for (Iterator it = _strXML.iterateVar(); it.hasNext();) {
				final NetLinxStructVarable element = (NetLinxStructVarable) it.next();
				this.putParameter(element.getName(), element.getData());
			} // end for
		} catch (final IOException e) {
			BannerLogger.logit("NetLinxStructImpl: load");
		} catch (final XmlPullParserException e) {
			BannerLogger.logit("NetLinxStructImpl: load");
		}
	}

	private void putParameter(String key, String value) {
		this.getParameterMap().put(key, value);
	}

	@Override
	public void addParameter(String key, String value) {
		// A key already in the map gets its value replaced, but addVar appends a further var, so
		// the structure can then hold two vars for that key.
		putParameter(key, value);
		this.getNetlinxDataStructure().addVar(key, value);
	}

	@Override
	public NetlinxDataStructure getNetlinxDataStructure() {
		return this._strXML;
	}

	@Override
	public Map getParameterMap() {
		return this._map;
	}

	@Override
	public String getParameterValue(String key) throws NetLinxStructException {
		// Lookups ignore case; a missing key yields "" rather than null.
		if (this.notParameterKey(key)) {
			try {
				new NetLinxStructException(key + " is not valid, valid values are [" + StringUtils.listToDelminatedString(ObjectUtils.convertToStringArray(this.getParameterMap().keySet().toArray())) + "]");
			} catch (final Exception ex) {
				BannerLogger.logit("NetLinxStructImpl: getParameterValue");
				// we do nothing with this Exception
			}
			return "";
		} else {
			return (String) this.getParameterMap().get(key);
		}
	}

	@Override
	public String getXML() {
		try {
			final StringWriter wr = new StringWriter();
			this._strXML.writeXml(wr);
			// fixUpXML drops any text the serializer puts before the root tag, then entities
			// become literal characters, e.g. "a &lt; b" turns into "a < b".
			final String result = StringUtils.replaceEach(fixUpXML(wr.toString()), escaped, unEscaped);
			wr.close();
			return result;
		} catch (final IOException ex) {
			BannerLogger.logit("NetLinxStructImpl: getXML");
		}
		// Reached only when writing fails.
		return "";
	}

	@Override
	public boolean isParameterKey(String key) {
		return this.getParameterMap().containsKey(key);
	}

	@Override
	public boolean notParameterKey(String key) {
		return !this.isParameterKey(key);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Entries come out in case-insensitive key order as "name:value" joined by commas, e.g.
		// "a:1,B:2". A key keeps the case of its first insertion.
		for (Iterator iterator = getParameterMap().entrySet().iterator(); iterator.hasNext();) {
			Map.Entry item = (Map.Entry) iterator.next();
			if ( sb.length() > 0 ) {
				sb.append(",");
			}
			sb.append(item.getKey() + ":" + item.getValue());			
		}
		return sb.toString();
	}

}
