package com.evvato.itgCommon.moduleCommon.netlinxUtils;

import com.evvato.core.master.DeviceMgr;
import com.evvato.duet.core.master.SystemConstants;
import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IChannelListener;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.core.master.netlinx.ILevelListener;
import com.evvato.duet.core.master.netlinx.Msg;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.itgCommon.lang.text.MathUtil;
import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.lang.text.SystemUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.commandUtils.CommandBuilder;
import com.evvato.itgCommon.moduleCommon.commandUtils.ICommandBuilder;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyManager;

import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class NetLinxUtil implements SystemConstants {

	private static final int _devicesSize = 1;
	private static String _mac = null;
	public static final int FORMAT_HEX_STRING_COMMA_SEPARATED = 0;
	public static final int FORMAT_HEX_STRING_MAC_ADDRESS = 1;
	public static final int FORMAT_HEX_STRING_TP_COMMAND = 2;
	public static final int FORMAT_HEX_STRING_HYPHEN_SEPARATED = 3;
	public static final int FORMAT_HEX_STRING_COLON_SEPARATED = 4;
	public static final String NETLINX_SYSOUT_BLANKLINE = new StringBuilder(String.valueOf(SystemUtils.LINE_SEPARATOR)).append("\t").append(SystemUtils.LINE_SEPARATOR).toString();
	public static final String PROG_TKN_FILE_NAME = "doc:/prog.tkn";
	public static final String TP_NONUNICODE_COMMAND = "^UTF-";
	public static final String TP_STATE_CHANGE_COMMAND = "^ANI-";
	public static final String TP_UNICODE_COMMAND = "^UNI-";
	/**
	 * A listener that implements several listener interfaces is registered for each one.
	 */
	public static void addListeners(final IITGNetLinxDevice nd, final Object listener) {
		if (listener instanceof IChannelListener) {
			nd.addChannelListener((IChannelListener) listener);
		}
		if (listener instanceof IDataListener) {
			nd.addDataListener((IDataListener) listener);
		}
		if (listener instanceof ILevelListener) {
			nd.addLevelListener((ILevelListener) listener);
		}
		// Each call initializes the device and notifies it online again, even when it was already
		// initialized.
		NetLinxUtil.initializeVirtualDevice(nd);
	}

	public static void addListners(final IITGNetLinxDevice nd, final Object listener) {
		if (listener instanceof IChannelListener) {
			nd.addChannelListener((IChannelListener) listener);
		}
		if (listener instanceof IDataListener) {
			nd.addDataListener((IDataListener) listener);
		}
		if (listener instanceof ILevelListener) {
			nd.addLevelListener((ILevelListener) listener);
		}
		NetLinxUtil.initializeVirtualDevice(nd);
	}
	/**
	 * Translates boolean value into a String representative of NetLinx system's channel state of value.
	 *
	 * @param state
	 *            binary value
	 * @return String representative of NetLinx system channel's state
	 */
	public static String boolToNetLinxChannelState(final boolean state) {
		return state ? "ON" : "OFF";
	}

	/**
	 * Translates NetLinx system channel eventType value into a boolean value
	 *
	 * @param eventType
	 *            netLinx system channel eventType.
	 * @return netLinx system channel state of value
	 */
	public static boolean channelEventTypeToBool(final int eventType) {
		switch (eventType) {
		case 1:
		case 4:
			return true;

		case 2:
		case 8:
			return false;

		default:
			return false;
		}
	}

	/**
	 * Gets String representative of NetLinx system's channel state of value
	 *
	 * @param state
	 * @return channel state
	 */
	public static String channelStatusToString(final boolean state) {
		return state ? "ON" : "OFF";
	}

	public static String convertByteArrayToString(final byte[] bytes) {
		int index = 0;
		for (index = 0; index < bytes.length; ++index) {
			// Stops at the first control character (value 31 or below) or at any byte of 128 or
			// above, since Java bytes are signed.
			if (bytes[index] <= 31) {
				break;
			}
		}

		// Returns an empty string when the first byte already ends the scan or the array is empty.
		if (index > 0) {
			try {
				return new String(bytes, 0, index, "US-ASCII");
			} catch (final UnsupportedEncodingException e) {
				return "";
			}
		}

		return "";
	}

	/**
	 * creates a new set of NetLinx device abstraction
	 *
	 * @param dps
	 * @param props
	 * @return new NetLinx device
	 */
	public static IITGNetLinxDevice createNetLinxDevice(final DPS dps, final IPropertyManager props) {
		// The device gets its Duet and router info before the port count response is sent and
		// before it is brought online.
		final IITGNetLinxDevice nd = new ITGNetLinxDevice(dps, true);
		nd.setDuetInfo(props.getProperty("Duet-Model"), props.getProperty("Duet-Make"), props.getProperty("Duet-Revision"));
		nd.setRouterInfo(props.getProperty("Router-Model"), props.getProperty("Router-Make"), props.getProperty("Router-Revision"));

		//@formatter:off
		Msg.generateResponsePortCount(65535, 4, 30,
				nd.getDPS().getSystem(), 0, 1, nd.getDPS().getSystem(),
				nd.getDPS().getDevice(), nd.getDPS().getPort(), nd.getDPS().getSystem(), nd.getDPS().getDevice(), 1, null);
		//@formatter:on

		initializeVirtualDevice(nd);

		return nd;
	}

	/**
	 * Initialize the Virtual Device.
	 *
	 * @param nd
	 *            IITG NetLinx Device
	 */
	public static void initializeVirtualDevice(final IITGNetLinxDevice nd) {
		initializeVirtualDevice(nd.getNetLinxDevice());
	}
	/**
	 * Initialize the Virtual Device.
	 *
	 * @param nd
	 *            NetLinxDevice
	 */
	public static void initializeVirtualDevice(final NetLinxDevice nd) {
		nd.initialize();
		nd.notifyOnline();
	}
	/**
	 * Creates a new set of NetLinx device abstraction
	 * createNetLinxDevice
	 * @param dps String
	 * @param props IPropertyManager
	 * @return IITGNetLinxDevice
	 */
	public static IITGNetLinxDevice createNetLinxDevice(final String dps, final IPropertyManager props) {
		return createNetLinxDevice(new DPS(dps), props);
	}
	/**
	 * Creates a new Virtual NetLinx device by DPS
	 * createVirtualDevice
	 * @param dps DPS
	 * @return IITGNetLinxDevice
	 */
	public static IITGNetLinxDevice createVirtualDevice(final DPS dps) {
		try {
			return new ITGNetLinxDevice(dps, true);
		} catch (final RuntimeException x) {
			System.out.println(new StringBuilder("unhandled exception: createNetLinxDevice: DPS (").append(dps.toOriginalString()).append(") error: ").append(x.getMessage()).toString());
			return null;
		}
	}
	/**
	 * Creates a new Virtual NetLinx device by IITG_Module
	 * createVirtualDevice
	 * @param module IITG_Module
	 * @return IITGNetLinxDevice
	 */
	public static IITGNetLinxDevice createVirtualDevice(final IITG_Module module) {
		return createVirtualDevice(module.getModuleProperties());
	}
	/**
	 * Creates a new Virtual NetLinx device by Module Properties
	 * createVirtualDevice
	 * @param props Properties
	 * @return IITGNetLinxDevice
	 */
	public static IITGNetLinxDevice createVirtualDevice(final Properties props) {
		return createVirtualDevice(props.getProperty("Duet-Device"));
	}
	/**
	 * Creates a new Virtual NetLinx device by DPS
	 * createVirtualDevice
	 * @param sDPS String
	 * @return IITGNetLinxDevice
	 */
	public static IITGNetLinxDevice createVirtualDevice(final String sDPS) {
		return createVirtualDevice(new DPS(sDPS));
	}
	/**
	 * Converts to a UTF 16 byte array
	 * decodeStringToWideChar
	 * @param data String
	 * @return byte[]
	 */
	public static byte[] decodeStringToWideChar(final String data) {
		byte[] decodedBytes = new byte[0];
		try {
			if (data != null && data.length() > 0) {
				// An empty or null input gives an empty array, not a byte-order mark.
				decodedBytes = data.getBytes("UTF-16BE");
			}
		} catch (final UnsupportedEncodingException x) {

		}
		return decodedBytes;

	}
	/**
	 * Converts data byte array to a hex string
	 * encodeBytesToHexString
	 * @param data byte[]
	 * @return String
	 */
	public static String encodeBytesToHexString(final byte[] data) {
		return encodeBytesToHexString(data, NetLinxUtil.FORMAT_HEX_STRING_COMMA_SEPARATED);
	}

	/**
	 * Converts data byte array to a hex string
	 * encodeBytesToHexString
	 * @param data byte[]
	 * @param format int
	 * @return String
	 */
	public static String encodeBytesToHexString(final byte[] data, final int format) {
		final char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		final StringWriter w = new StringWriter();
		int b;
		for (int i = 0; i < data.length; i++) {
			if (format == NetLinxUtil.FORMAT_HEX_STRING_COMMA_SEPARATED) {
				w.write("0x");
			}

			// The mask is applied after the shift, so sign extension of negative bytes does not
			// leak into the nibble; e.g. byte -1 gives "FF".
			b = (data[i] >> 4) & 0xF;
			w.write(hex[b]);

			b = (data[i] >> 0) & 0xF;
			w.write(hex[b]);

			// Separators go only between bytes, so {0x0A,0x1B} in MAC format gives "0A:1B" and in
			// the default format "0x0A,0x1B".
			if (i + 1 < data.length) {
				switch (format) {
				case FORMAT_HEX_STRING_TP_COMMAND:
					break;
				case FORMAT_HEX_STRING_MAC_ADDRESS:
					w.write(":");
					break;
				case FORMAT_HEX_STRING_HYPHEN_SEPARATED:
					w.write("-");
					break;
				case FORMAT_HEX_STRING_COLON_SEPARATED:
					w.write(":");
					break;
				case FORMAT_HEX_STRING_COMMA_SEPARATED:
				default:
					w.write(",");
					break;
				}
			}
		}
		// Uppercasing also turns the "0x" prefix into "0X".
		return w.toString().toUpperCase();
	}
	/**
	 * Doubles every quote '"' in the string; if the string contains a comma ',' the whole string is also enclosed
	 * in quotes.
	 * Examples: hello -> hello, he"llo -> he""llo, hello, -> "hello,"
	 * escapeParameter
	 * @param strValue String
	 * @return String
	 */
	public static String escapeParameter(final String strValue) {
		if (strValue == null) {
			return "";
		}
		final int strValueLength = strValue.length();
		// Worst case every char is a quote, which doubles it, plus two enclosing quotes; e.g.
		// three quotes need 3*2+2 = 8 slots.
		final int resultCapacity = strValueLength * 2 + 2;
		final char[] result = new char[resultCapacity];
		// Prefilling with quotes means a skipped slot after a quote already holds the doubling
		// quote, and the closing quote is already in place.
		for (int i = 0; i < resultCapacity; i++) {
			result[i] = '"';
		}
		boolean hasComma = false;
		int pos = 1;
		for (int i = 0; i < strValueLength; ++i, ++pos) {
            char c = strValue.charAt(i);
            hasComma = (c == ',') ? true : hasComma;
			// Advancing pos once more leaves the prefilled quote in the current slot, so the char
			// lands one slot later and the quote appears twice.
			if (c == '\"') {
				++pos;
			}
			result[pos] = c;
		}
		// The output keeps the opening quote at index 0 and the closing quote at pos only when a
		// comma was seen; otherwise it starts at 1 and takes pos - 1 chars. Example: he"llo fills
		// positions 1..7 and gives he""llo, while a, gives "a," with length pos + 1 = 4.
		return String.valueOf(result, hasComma ? 0 : 1, hasComma ? pos + 1 : pos - 1);
	}

	/**
	 * Escapes all the parameters and then joins them using , into a single String.
	 * escapeParameters
	 * @param parameters List
	 * @return String
	 */
	public static String escapeParameters(final List parameters) {
		final StringBuffer stringBuffer = new StringBuffer();
		for (int index = 0; index < parameters.size(); index++) {
			if (index > 0) {
				stringBuffer.append(',');
			}
			if (parameters.get(index) != null) {
				stringBuffer.append(escapeParameter(parameters.get(index).toString()));
			}
		}
		return stringBuffer.toString();
	}

	/**
	 * escapeParameters
	 * @param parameters String[]
	 * @return String
	 */
	public static String escapeParameters(final String[] parameters) {
		final StringBuffer stringBuffer = new StringBuffer();
		for (int index = 0; index < parameters.length; index++) {
			if (index > 0) {
				stringBuffer.append(',');
			}
			if (parameters[index] != null) {
				stringBuffer.append(escapeParameter(parameters[index]));
			}

		}
		return stringBuffer.toString();
	}

	/**
	 * eventTypeToStr
	 * @param evt Event
	 * @return String
	 */
	public static String eventTypeToStr(final Event evt) {
		switch (evt.type) {
		case 1:
			return "Push";
		case 2:
			return "Release";
		case 64:
			return "Command";
		case 16:
			return "Level";
		case 4:
			return "On";
		case 15:
			return "Channels";
		case 8:
			return "Off";
		case 32:
			return "String";
		case 8192:
			return "Config";
		case 512:
			return "Online";
		case 1024:
			return "Offline";
		case 32768:
			return "Custom";
		case 256:
			return "State";
		case 4096:
			return "Awake";
		case 2048:
			return "Standby";
		case 128:
			return "Error";
		default:
			return "Unknown event type".concat(String.valueOf(evt.type));
		}
	}

	/**
	 * eventValToStr
	 * @param evt Event
	 * @return String
	 */
	public static String eventValToStr(final Event evt) {
		try {
			if (evt.dataType == 9) {
				return new String((byte[]) evt.dataValue);
			} else if (evt.dataType == 10) {
				return new String((char[]) evt.dataValue);

			} else {
				return "";
			}
		} catch (final Exception e) {
			System.out.println(new StringBuilder("NutLinxUtil:eventValToStr ").append(e.toString()).toString());
			return "";
		}
	}

	/**
	 * Gets the string up to the dash '-' character
	 * getCommandName
	 * @param data String
	 * @return String
	 */
	public static String getCommandName(final String data) {
		if (data == null) {
			return "";
		}
		final int dataLength = data.length();
		for (int i = 0; i < dataLength; i++) {
			if (data.charAt(i) == '-') {
				return data.substring(0, i);
			}
		}
		return data;
	}

	/**
	 * Gets the string after the dash '-' character
	 * getCommandValue
	 * @param data String
	 * @return String
	 */
	public static String getCommandValue(final String data) {
		if (data == null) {
			return "";
		}
		final int dataLength = data.length();
		for (int i = 0; i < dataLength; i++) {
			if (data.charAt(i) == '-') {
				return data.substring(i + 1);
			}
		}
		return "";
	}

	/**
	 * Gets the status of a NetLinx channel
	 * getFeedbackChannelStatus
	 * @param dps DPS
	 * @param channel int
	 * @return boolean
	 */
	public static boolean getFeedbackChannelStatus(final DPS dps, final int channel) {
		return NumericUtil.itob(DeviceMgr.getFeedbackChannelStatus(dps.getSystem(), dps.getDevice(), dps.getPort(), channel, true));
	}

	/**
	 * getFeedbackChannelStatus
	 * @param nd IITGNetLinxDevice
	 * @param channel int
	 * @return boolean
	 */
	public static boolean getFeedbackChannelStatus(final IITGNetLinxDevice nd, final int channel) {
		return getFeedbackChannelStatus(nd.getDPS(), channel);
	}

	/**
	 * getFeedbackChannelStatus
	 * @param nd NetLinxDevice
	 * @param channel int
	 * @return boolean
	 */
	public static boolean getFeedbackChannelStatus(final NetLinxDevice nd, final int channel) {
		return getFeedbackChannelStatus(nd.getDPS(), channel);
	}
	/**
	 * getFeedbackChannelStatus
	 * @param sDPS String
	 * @param channel int
	 * @return boolean
	 */
	public static boolean getFeedbackChannelStatus(final String sDPS, final int channel) {
		return getFeedbackChannelStatus(new DPS(sDPS), channel);
	}
	/**
	 * getMasterMacAddress
	 * @return String
	 */
	public static String getMasterMacAddress() {
		// The MAC is looked up once and cached; this lazy setup is not synchronized.
		if (_mac == null) {
			_mac = SystemUtils.getSystemMac(true);
		}
		return _mac;
	}
	/**
	 * Return true for channel ON and Push events
	 * isONchannelEventType
	 * @param eventType int
	 * @return boolean
	 */
	public static boolean isONchannelEventType(final int eventType) {
		switch (eventType) {
		case 1:
		case 4:
			return true;

		case 2:
		case 8:
			return false;

		default:
			return false;
		}
	}

	/**
	 * notONchannelEventType
	 * @param eventType int
	 * @return boolean
	 */
	public static boolean notONchannelEventType(final int eventType) {
		return !isONchannelEventType(eventType);
	}
	/**
	 * sendNetLinxChannel
	 * @param nd IITGNetLinxDevice
	 * @param state boolean
	 * @param channel int
	 */
	public static void sendNetLinxChannel(final IITGNetLinxDevice nd, final boolean state, final int channel) {
		// Both the output channel and the matching input channel are set, so their feedback stays
		// in step.
		if (state) {
			nd.on(channel);
			nd.onInputChannel(channel);
		} else {
			nd.off(channel);
			nd.offInputChannel(channel);
		}
	}

	/**
	 * sendNetLinxCommandFeedback
	 * @param module IITG_Module
	 * @param nd IITGNetLinxDevice
	 * @param commandBuilder ICommandBuilder
	 */
	public static void sendNetLinxCommandFeedback(final IITG_Module module, final IITGNetLinxDevice nd, final ICommandBuilder commandBuilder) {
		sendNetLinxCommandFeedback(module, nd, commandBuilder.toString());
	}

	/**
	 * sendNetLinxCommandFeedback
	 * @param module IITG_Module
	 * @param nd IITGNetLinxDevice
	 * @param command String
	 */
	public static void sendNetLinxCommandFeedback(final IITG_Module module, final IITGNetLinxDevice nd, final String command) {
		final Event e = new Event();
		e.dps = nd.getDPS();
		e.type = 64;
		e.dataType = 9;
		e.dataValue = command.getBytes();
		module.processAdvancedEvent(new ModuleComponentEvent(module, new AdvancedEvent(command, TypeSafeEnumBase.INVALID), e, 1));
	}
	/**
	 * sendNetLinxCommandFeedback
	 * @param module IITG_Module
	 * @param nd IITGNetLinxDevice
	 * @param header String
	 * @param command String
	 */
	public static void sendNetLinxCommandFeedback(final IITG_Module module, final IITGNetLinxDevice nd, final String header, final String command) {
		sendNetLinxCommandFeedback(module, nd, new CommandBuilder(header, command));
	}
	/**
	 * sendNetLinxLevel
	 * @param nd IITGNetLinxDevice
	 * @param value double
	 * @param levelnumber int
	 */
	public static void sendNetLinxLevel(final IITGNetLinxDevice nd, final double value, final int levelnumber) {
		// Integer.MIN_VALUE serves as a "no value" marker, and such levels are never sent.
		if (value == Integer.MIN_VALUE) {
			return;
		}
		//@formatter:off
		com.evvato.core.master.Msg.generateMessageIntLevelChg(65535, 4, 30, 2,
				nd.getDPS().getSystem(), nd.getDPS().getDevice(), nd.getDPS().getPort(),
				0, 0, 0,
				nd.getDPS().getSystem(), nd.getDPS().getDevice(), nd.getDPS().getPort(),
				levelnumber, MathUtil.roundToInt(value), null);
		//@formatter:on
	}
	/**
	 * trimString
	 * @param target String
	 * @return String
	 */
	public static String trimString(final String target) {
		String result = "";

		try {
			// Non-ASCII characters are encoded first, then the string is cut at the first control
			// character and trimmed.
			result = convertByteArrayToString(target.getBytes("US-ASCII"));
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result.trim();
	}
	/**
	 * Given a Line Splits the parameters in a string value:
	 * unescapeParameters
	 * @param value String
	 * @return List
	 */
	public static List unescapeParameters(final String value) {
		// EXAMPLES:
		//
		// value: hello
		// parts -> [ hello ]
		// value: "hello", "world"
		// parts -> [ hello , world ]
		// value: "hello , world"
		// parts -> [ hello , world ] (a single part)
		// value: "hello ""world"" "
		// parts -> [ hello "world" ]
		//
		if (value == null) {
			return new ArrayList(0);
		}
		final int length = value.length();
		if (length == 0) {
			return new ArrayList(0);
		}
		final List result = new ArrayList();
		// No part can be longer than the input, because quotes and separators are never copied in
		// more than once each.
		final char[] param = new char[value.length()];
		int paramPos = 0;
		boolean transformed = false;
		int quotePos = -1;

		for (int i = 0; i < length; ++i) {
            final char c = value.charAt(i);

			if (c == '\"') {
				transformed = true;
				// If the next character is also a quote then just add the
				// the quote to the current string.
				final int lookahead = i + 1;
				char lookaheadc;
				// Two quotes in a row give one literal quote and do not open or close a quoted
				// section; the second is consumed by jumping i forward.
				if (lookahead < length && (lookaheadc = value.charAt(lookahead)) == '\"') {
					param[paramPos++] = lookaheadc;
					i = lookahead;
				} else if (quotePos < 0) {
					quotePos = i;
				} else {
					quotePos = -1;
				}
			} else if (c == ',' || c == '\n') {
				transformed = true;
				// If the commas happen within quotes then just add them to the
				// current string, otherwise add current aggregated string to the
				// result and then reset.
				if (quotePos < 0) {
					result.add(StringUtils.trim(String.valueOf(param, 0, paramPos)));
					paramPos = 0;
				} else {
					param[paramPos++] = c;
				}
			} else {
				param[paramPos++] = c;
			}
		}
		// Input with no quote, comma or newline is returned trimmed as a single part, without
		// copying it through param.
		if (!transformed) {
			result.add(StringUtils.trim(value));
		} else if (paramPos > 0) {
			result.add(StringUtils.trim(String.valueOf(param, 0, paramPos)));
		}
		// An unclosed quote is only logged; the parts already collected are still returned.
		if (quotePos >= 0) {
			final StringBuilder sb = new StringBuilder();
			sb.append("NetLinxUtil.unescapeParameters(").append(value).append(")");
			sb.append(" pos= ");
			sb.append(quotePos);
			sb.append(" Command= [");
			sb.append(value).append("]");
			BannerLogger.logit(new StringBuilder("ERROR_UNEXPECTEDQUOTE: ").append(sb.toString()).toString());
		}
		return result;
	}
	/**
	 * unescapeParametersToStringArray
	 * @param data String
	 * @return String[]
	 */
	public static String[] unescapeParametersToStringArray(final String data) {

		List rowList = null;
		rowList = unescapeParameters(data);
		// unescapeParameters never returns null, so only the copy branch is taken.
		if (rowList != null) {
			final int rowSize = rowList.size();
			final String[] rowString = new String[rowList.size()];
			for (int i = 0; i < rowSize; i++) {
				rowString[i] = (String) rowList.get(i);
			}
			return rowString;
		} else {
			return new String[0];
		}

	}

}
