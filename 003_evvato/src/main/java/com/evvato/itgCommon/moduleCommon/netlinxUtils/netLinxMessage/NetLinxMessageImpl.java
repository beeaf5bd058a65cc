package com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.commandUtils.CommandBuilder;
import com.evvato.itgCommon.moduleCommon.commandUtils.CommandParser;
import com.evvato.itgCommon.moduleCommon.commandUtils.ICommandBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The Class NetLinxMessageImpl.
 *
 * <ul>
 * <li>Domain: Development Frameworks</li>
 * <li>Type: Class</li>
 * <li>Super class: N/A</li>
 * <li>Interfaces: INetLinxMessage, Cloneable</li>
 * <li>Annotation: N/A</li>
 * </ul>
 *
 *          A NetLinxMessageImpl class defines the required methods for a
 *          NetLinx Message. It is those methods that will be used to parse
 *          NetLinx messages.
 */
public class NetLinxMessageImpl implements INetLinxMessage, Cloneable {
  private final String _command;
  private final CommandParser _commandParser;
  private final Event _event;
  private final NetLinxMesssageEventTypes _eventType;
  /**
   * A TreeMap keeps entries sorted by key, so getParameterKvpToString lists them in key order
   * rather than arrival order.
   */
  private final Map _parameterKVP = new TreeMap();
  private final List _parameters;
  private final List _parametersKeys = new ArrayList();
  /**
   * Filled lazily by getParameterKvpToString and kept afterwards; it is never reset, so later
   * changes to the map returned by getParameterKVP do not show in that string.
   */
  private String _parametersKVPFormatted = null;
  private final List _parametersValues = new ArrayList();

  /**
   * Instantiates a new NetLinxMessageImpl.
   *
   * @param evt
   *          A Event object originating the message.
   */
  public NetLinxMessageImpl(final Event evt) {
    // A message built from an event alone is always treated as a command event.
    this(evt, NetLinxMesssageEventTypes.EVENT_COMMAND);
  }

  /**
   * Instantiates a new NetLinxMessageImpl.
   *
   * @param evt
   *          A Event object originating the message.
   * @param eventType
   *          A NetLinxMesssageEventTypes object containing the type of NetLinx
   *          Event Object.
   */
  public NetLinxMessageImpl(final Event evt, final NetLinxMesssageEventTypes eventType) {
    _event = evt;
    _eventType = eventType;
    // The parser must be built before _command and _parameters are read from it, and
    // parametersToKVP must run last because it walks _parameters.
    _commandParser = parseCommand(evt);
    _command = _commandParser.getHeader();
    _parameters = _commandParser.getParameters();
    parametersToKVP();
  }

  /**
   * Instantiates a new NetLinxMessageImpl.
   *
   * @param command
   *          An ICommandBuilder presenting the command.
   */
  public NetLinxMessageImpl(final ICommandBuilder command) {
    // No originating event exists for a message built this way, so an empty Event stands in for
    // it.
    _event = new Event();
    _eventType = NetLinxMesssageEventTypes.EVENT_COMMAND;
    _commandParser = parseCommand(command.toString());
    _command = _commandParser.getHeader();
    _parameters = _commandParser.getParameters();
    parametersToKVP();
  }

  /**
   * Instantiates a new NetLinxMessageImpl.
   *
   * @param command
   *          A String presenting the command.
   */
  public NetLinxMessageImpl(final String command) {
    _event = new Event();
    _eventType = NetLinxMesssageEventTypes.EVENT_COMMAND;
    _commandParser = parseCommand(command);
    _command = _commandParser.getHeader();
    _parameters = _commandParser.getParameters();
    parametersToKVP();
  }

  /**
   * Instantiates a new NetLinxMessageImpl.
   *
   * @param command
   *          A String presenting the command.
   * @param parameter
   *          A String presenting the parameter /parameters associated with the
   *          command.
   */
  public NetLinxMessageImpl(final String command, final String parameter) {
    _event = new Event();
    _eventType = NetLinxMesssageEventTypes.EVENT_COMMAND;
    _commandParser = parseCommand(buildCommand(command, parameter));
    _command = _commandParser.getHeader();
    _parameters = _commandParser.getParameters();
    parametersToKVP();
  }

  /**
   * Builds the command.
   *
   * @param header
   *          A String presenting the command.
   * @param parameter
   *          A String presenting the parameter /parameters associated with the
   *          command.
   * @see CommandBuilder
   *
   * @return A String delimited string containing the command and associated
   *         parameter(s).
   */
  private String buildCommand(final String header, final String parameter) {
    return new CommandBuilder(header, parameter).toString();
  }

  /**
   * Convert parameters to key-value pairs (if applicable) and
   * split out keys and values.
   */
  private void parametersToKVP() {
    // Every parameter lands in _parameterKVP, but only "key=value" pairs go into the key and value
    // lists. The lists can therefore be shorter than _parameters and out of step with it.
    for (final Object element : _parameters) {
      final String parameter = (String) element;
      final String[] kv = StringUtils.split(parameter, '=');
      // A parameter with no '=' or with more than one (for example "A=B=C") is kept whole as a map
      // key with an empty value, and its case is left unchanged.
      if (kv.length == 2) {
        // Keys are upper-cased, so "vol=5" and "VOL=7" share one map entry and the later value
        // wins. Both still appear in the key and value lists.
        final String key = kv[0].toString().toUpperCase();
        final String value = kv[1].toString();

        _parametersKeys.add(key);
        _parametersValues.add(value);
        _parameterKVP.put(key, value);
      } else {
        _parameterKVP.put(parameter, "");
      }
    }
  }

  /**
   * Parses the command.
   *
   * @param evt
   *          A Event object containing NetLinx Event details.
   * @return A CommandParser object containing the resultant parsing.
   */
  private CommandParser parseCommand(final Event evt) {

    String msg = "";
    try {
      // Uses the platform default charset. A dataValue that is not a byte array, or is null,
      // throws here and leaves msg empty.
      msg = new String((byte[]) evt.dataValue).trim();
    } catch (final Exception e) {
      // unreadable event data is parsed as an empty command
    }
    return parseCommand(msg);
  }

  /**
   * Parses the command.
   *
   * @param command
   *          the command
   * @return A CommandParser object containing the resultant parsing.
   */
  private CommandParser parseCommand(final String command) {
    return new CommandParser(command);
  }

  /*
   * (non-Javadoc)
   *
   * @see Object.clone()
   */
  @Override
  public Object clone() {
    // The copy is shallow, so the clone shares its parser, lists and map with this message.
    try {
      return super.clone();
    } catch (final Exception e) {
      System.out.println("clone");
      return null;
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage
   * #getCommand()
   */
  @Override
  public String getCommand() {
    return _command;
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage
   * #getEventType()
   */
  @Override
  public NetLinxMesssageEventTypes getEventType() {
    return _eventType;
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage
   * #getOriginalCommand()
   */
  @Override
  public String getOriginalCommand() {
    return _commandParser.getOriginalCommand();
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage
   * #getParameterKeys()
   */
  @Override
  public List getParameterKeys() {
    return _parametersKeys;
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage
   * #getParameterKVP()
   */
  @Override
  public Map getParameterKVP() {
    return _parameterKVP;
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage
   * #getParameterKvpToString()
   */
  @Override
  public String getParameterKvpToString() {
    if (_parametersKVPFormatted == null) {
      final List lst = new ArrayList();
      final Iterator iter = _parameterKVP.entrySet().iterator();
      while (iter.hasNext()) {
        final Map.Entry item = (Map.Entry) iter.next();
        // A key with a blank value is written as the bare key, so "X=" and "X" both format as "X".
        if (StringUtils.isBlank( (String) item.getValue())) {
          lst.add(item.getKey());
        } else {
          lst.add( ( (String) item.getKey()).concat("=").concat( (String) item.getValue()));
        }
      }
      // Computed once and then cached; see _parametersKVPFormatted.
      _parametersKVPFormatted = StringUtils.trim(StringUtils.listToDelminatedString(lst));
    }
    return _parametersKVPFormatted;
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage
   * #getParameterPayload()
   */
  @Override
  public String getParameterPayload() {
    // Strips the "HEADER-" prefix from the original command, so "PLAY-1,2" yields the payload
    // "1,2".
    return StringUtils.removeStartEnd(getOriginalCommand(), _commandParser.getHeader() + "-");
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage
   * #getParameters()
   */
  @Override
  public List getParameters() {
    return _parameters;
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage
   * #getParameterValues()
   */
  @Override
  public List getParameterValues() {
    return _parametersValues;
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage
   * #getParsedCommand()
   */
  @Override
  public CommandParser getParsedCommand() {
    return _commandParser;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.
   * INetLinxMessage #isStructMessage()
   */
  @Override
  public boolean isStructMessage() {
    // An empty payload is never a structure. Otherwise the test is a case-insensitive "<struct>"
    // prefix, so "<STRUCT>..." also counts.
    if (StringUtils.isEmpty(getParameterPayload())) {
      return false;
    }
    return StringUtils.startsWithIgnoreCase(getParameterPayload(), "<struct>");
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage
   * #notStructMessage()
   */
  @Override
  public boolean notStructMessage() {
    return !isStructMessage();
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage
   * #toString()
   */
  @Override
  public String toString() {
    return getParsedCommand().toString();
  }

}
