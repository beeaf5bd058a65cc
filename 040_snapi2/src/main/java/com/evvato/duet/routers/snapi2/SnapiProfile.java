/*
 * Keeps one router's registry of event handlers keyed by channel, level, command, button and
 * string, plus proxies that each cover a set of channels, levels or commands. Single handlers live
 * in sorted maps from one key to one handler. Proxies live in maps from an insertion-ordered key
 * set to the proxy, ordered by when they were registered. Registering a channel, level or command
 * first strips that key from earlier proxy sets, and registering a set also drops matching single
 * handlers, so a later registration displaces earlier ones for the same key. Callers walk the live
 * entry iterators, and toString merges both kinds of keys per category into grouped text.
 */
package com.evvato.duet.routers.snapi2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import jregex.Matcher;
import jregex.Pattern;

/**
 * contains all handler <--> Event mappings for this router
 */
public class SnapiProfile
{
  /**
   * Single-key handler maps are created on first registration and stay null until then; the
   * iterator accessors treat null as empty.
   */
  private Map chMap;
  private Map lvlMap;
  private Map cmdMap;
  private Map btnMap;
  private Map strMap;
  /**
   * Set at construction and printed by toString; clear leaves it unchanged.
   */
  private final Integer index;

  public static final Object CH_TYPE = "1";
  public static final Object LVL_TYPE = "2";
  public static final Object CMD_TYPE = "3";
  public static final Object BTN_TYPE = "4";
  public static final Object STR_TYPE = "5";

  public static final String cmdGroup = "cmd";
  public static final String argGroup = "arg";
  /**
   * Splits a command at its first hyphen: "INPUT-HDMI1" gives cmd "INPUT" and arg "HDMI1", "A-B-C"
   * gives cmd "A" and arg "B-C", and "POWER" matches with no arg captured. The cmd part needs at
   * least one character, so "-X" does not match.
   */
  private static final String snapiCmdString = "({cmd}[^-]+)(-({arg}.+))?";
  private static final Pattern snapiCmdPattern = new Pattern(snapiCmdString);
  /**
   * jregex Matchers hold match state, so each thread gets its own Matcher, built from the shared
   * Pattern on its first get.
   */
  private static ThreadLocal snapiCmdMatcher = new ThreadLocal()
  {
    protected synchronized Object initialValue()
    {
      return snapiCmdPattern.matcher();
    }
  };

  public SnapiProfile(Integer index)
  {
    this.index = index;
  }

  /**
   * Destroys any objects this might have been using so gc can get them.
   */
  public void clear()
  {
    // Each null assignment sits outside its if and always runs. After clear, the handle methods
    // recreate maps on demand, so the profile can be filled again.
    if (chMap != null) chMap.clear(); chMap = null;
    if (lvlMap != null) lvlMap.clear(); lvlMap = null;
    if (cmdMap != null) cmdMap.clear(); cmdMap = null;
    if (btnMap != null) btnMap.clear(); btnMap = null;
    if (strMap != null) strMap.clear(); strMap = null;

    if (chProxies != null) chProxies.clear(); chProxies = null;
    if (lvlProxies != null) lvlProxies.clear(); lvlProxies = null;
    if (cmdProxies != null) cmdProxies.clear(); cmdProxies = null;
    if (btnProxies != null) btnProxies.clear(); btnProxies = null;
    if (strProxies != null) strProxies.clear(); strProxies = null;
  }

  public void handleChannel(int ch, ChannelHandler h)
  {
    if (chMap == null) chMap = new TreeMap();
    Integer newChannel = new Integer(ch);

    // remove an instances of {newChannel} that might exist in an active ChannelHandlerProxy 
    for (Iterator proxies = channelProxies(); proxies.hasNext();)
      for (Iterator registeredChannels = ((Set)((Map.Entry)proxies.next()).getKey()).iterator(); registeredChannels.hasNext();)
      {
        Integer registeredChannel = (Integer) registeredChannels.next();
        // Removal goes through the key-set iterator, so the proxy's set shrinks in place and stays
        // in chProxies even when emptied. TreeMap order is unaffected because MyLinkedHashSet
        // compares by ordinal, not by contents.
        if (newChannel.compareTo(registeredChannel) == 0)
          registeredChannels.remove();
      }

    // put replaces any earlier single handler for this exact channel.
    chMap.put(newChannel, h);
  }

  public void handleLevel(int lv, LevelHandler h)
  {
    if (lvlMap == null) lvlMap = new TreeMap();
    Integer newLevel = new Integer(lv);

    // remove an instances of {newLevel} that might exist in an active LevelHandlerProxy 
    for (Iterator proxies = levelProxies(); proxies.hasNext();)
      for (Iterator registeredLevels = ((Set)((Map.Entry)proxies.next()).getKey()).iterator(); registeredLevels.hasNext();)
      {
        Integer registeredLevel = (Integer) registeredLevels.next();
        if (newLevel.compareTo(registeredLevel) == 0)
          registeredLevels.remove();
      }

    lvlMap.put(newLevel, h);
  }

  public void handleCmd(String s, CmdHandler h)
  {
    if (cmdMap == null) cmdMap = new TreeMap();

    // remove an instances of {s} that might exist in an active CmdHandlerProxy 
    for (Iterator proxies = commandProxies(); proxies.hasNext();)
      for (Iterator registeredCommands = ((Set)((Map.Entry)proxies.next()).getKey()).iterator(); registeredCommands.hasNext();)
      {
        String registeredCommand = (String) registeredCommands.next();
        // Matching against proxy keys ignores case, but cmdMap is a TreeMap on natural String
        // order, so "Power" and "POWER" remain separate single-handler keys there.
        if (s.equalsIgnoreCase(registeredCommand))
          registeredCommands.remove();
      }

    cmdMap.put(s, h);
  }

  /**
   * Buttons and strings get no proxy pass; registration only stores or replaces the handler for
   * that exact key.
   */
  public void handleBtn(int btn, ButtonHandler h)
  {
    if (btnMap == null) btnMap = new TreeMap();
    btnMap.put(new Integer(btn), h);
  }

  public void handleStr(String s, StringHandler h)
  {
    if (strMap == null) strMap = new TreeMap();
    strMap.put(s, h);
  }

  public Iterator channelHandlers()
  {
    // Returns a live iterator over entries in ascending key order. Its remove() deletes the
    // registration, which handleChannels relies on. When the map was never created, the shared
    // empty iterator stands in.
    return chMap == null ? emptyMapIteratorFactory() : chMap.entrySet().iterator();
  }

  public Iterator levelHandlers()
  {
    return lvlMap == null ? emptyMapIteratorFactory() : lvlMap.entrySet().iterator();
  }

  public Iterator cmdHandlers()
  {
    return cmdMap == null ? emptyMapIteratorFactory() : cmdMap.entrySet().iterator();
  }

  public Iterator btnHandlers()
  {
    return btnMap == null ? emptyMapIteratorFactory() : btnMap.entrySet().iterator();
  }

  public Iterator strHandlers()
  {
    return strMap == null ? emptyMapIteratorFactory() : strMap.entrySet().iterator();
  }

  public Integer getIndex()
  {
    return index;
  }

  /**
   * One thread gets the same Matcher on every call, so a caller must finish reading groups before
   * anything on that thread calls matches again. UserDefinedStringConstantParamatizedCmdHandler
   * calls matches and reads argGroup straight after.
   */
  public static Matcher getSnapiCmdMatcher()
  {
    return (Matcher) snapiCmdMatcher.get();
  }

  /**
   * Starts a TreeSet when to is null, so keys come out sorted; the caller passes the returned set
   * through each section.
   */
  private Set copyHandlerKeys(Map from, Set to)
  { // assert from != null
    if (to == null) to = new TreeSet();
    to.addAll(from.keySet());
    return to;
  }

  /**
   * Proxy keys are themselves sets, so each member is added to to, and overlap with single-handler
   * keys collapses.
   */
  private Set copyProxyKeys(Map from, Set to)
  { // assert from != null
    if (to == null) to = new TreeSet();
    Set sets = from.keySet();
    for (Iterator i = sets.iterator(); i.hasNext();)
    {
      Set s = (Set)i.next();
      to.addAll(s);
    }
    return to;
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("\n");
    sb.append("Index=" + index);
    Set keys = null;
    // keys is reused for every category and cleared after printing. Without the clear, a TreeSet
    // still holding channel Integers would throw ClassCastException when command Strings are
    // added.
    if (chMap != null && chMap.size() > 0) keys = copyHandlerKeys(chMap, keys);
    if (chProxies != null && chProxies.size() > 0) keys = copyProxyKeys(chProxies, keys);
    // A category with no handlers and no proxies prints nothing, not even its heading.
    if (keys != null && keys.size() > 0)
    {
      sb.append("\n\tChannels=");
      format(sb, formatNumericSet(keys), "\n\t\t");
      keys.clear();
    }

    if (lvlMap != null && lvlMap.size() > 0) keys = copyHandlerKeys(lvlMap, keys);
    if (lvlProxies != null && lvlProxies.size() > 0) keys = copyProxyKeys(lvlProxies, keys);
    if (keys != null && keys.size() > 0)
    {
      sb.append("\n\tLevels=");
      format(sb, formatNumericSet(keys), "\n\t\t");
      keys.clear();
    }

    if (cmdMap != null && cmdMap.size() > 0) keys = copyHandlerKeys(cmdMap, keys);
    if (cmdProxies != null && cmdProxies.size() > 0) keys = copyProxyKeys(cmdProxies, keys);
    if (keys != null && keys.size() > 0)
    {
      sb.append("\n\tCommands=");
      format(sb, formatStringSet(keys), "\n\t\t");
      keys.clear();
    }

    if (btnMap != null && btnMap.size() > 0) keys = copyHandlerKeys(btnMap, keys);
    if (btnProxies != null && btnProxies.size() > 0) keys = copyProxyKeys(btnProxies, keys);
    if (keys != null && keys.size() > 0)
    {
      sb.append("\n\tButtons=");
      format(sb, formatNumericSet(keys), "\n\t\t");
      keys.clear();
    }

    if (strMap != null && strMap.size() > 0) keys = copyHandlerKeys(strMap, keys);
    if (strProxies != null && strProxies.size() > 0) keys = copyProxyKeys(strProxies, keys);
    if (keys != null && keys.size() > 0)
    {
      sb.append("\n\tStrings=");
      format(sb, formatStringSet(keys), "\n\t\t");
      keys.clear();
    }
    keys = null;
    sb.append("\n");
    return sb.toString();
  }

  private String[] formatStringSet(Set set)
  {
    Map m = new TreeMap();
    for(Iterator iterator = set.iterator(); iterator.hasNext();)
    {
      String s = (String)iterator.next();
      // Groups commands by their first character, or by the first two when the command starts with
      // "?". For example, "?VOL" and "?VID" share "?V", while "VOL" sits under "V".
      if (s.startsWith("?"))
      {
        if (m.get(s.substring(0,2)) == null) m.put(s.substring(0,2), new ArrayList());
        ((List)m.get(s.substring(0,2))).add(s);
      }
      else
      {
        if (m.get(s.substring(0,1)) == null) m.put(s.substring(0,1), new ArrayList());
        ((List)m.get(s.substring(0,1))).add(s);
      }
    }
    String[] array = new String[m.size()];
    int index = 0;
    for(Iterator i = m.values().iterator(); i.hasNext();)
    {
      // A List prints as "[a, b]"; cutting the brackets leaves "a, b". Each group becomes one
      // line, in TreeMap key order.
      String s = i.next().toString();
      array[index++] = s.substring(1, s.length()-1);
    }
    return array;
  }

  private String[] formatNumericSet(Set set)
  {
    Map m = new TreeMap();
    for(Iterator iterator = set.iterator(); iterator.hasNext();)
    {
      Integer i = (Integer)iterator.next();

      // Buckets keys by tens with integer division: 3 and 7 go to bucket 0 and 12 and 15 to bucket
      // 1, giving the lines "3, 7" and "12, 15". Java truncates toward zero, so -5 also lands in
      // bucket 0.
      if (m.get(new Integer(i.intValue()/10)) == null) m.put(new Integer(i.intValue()/10), new ArrayList());
      ((List)m.get(new Integer(i.intValue()/10))).add(i);
    }
    String[] array = new String[m.size()];
    int index = 0;
    for(Iterator i = m.values().iterator(); i.hasNext();)
    {
      String s = i.next().toString();
      array[index++] = s.substring(1, s.length()-1);
    }
    return array;
  }

  /**
   * Writes prefix before each entry, so every group starts on its own tab-indented line.
   */
  private void format(StringBuffer sb, String[] array, String prefix)
  {
    for (int i = 0; i < array.length; i++)
    {
      sb.append(prefix);
      sb.append(array[i]);
    }
  }

  private static Iterator emptyMapIterator;
  /**
   * The empty iterator is created on first use and then shared by all accessors of every profile;
   * its hasNext is always false.
   */
  private static final Iterator emptyMapIteratorFactory()
  {
    return emptyMapIterator == null ?
        (emptyMapIterator = new HashSet(0).iterator()) :
        emptyMapIterator;
  }

  /**
   * Proxy maps keyed by MyLinkedHashSet, so entries iterate in registration order rather than by
   * the contents of the key sets.
   */
  private Map chProxies;
  private Map lvlProxies;
  private Map cmdProxies;
  private Map btnProxies;
  private Map strProxies;

  public void handleChannels(int[] channels, ChannelHandlerProxy proxy)
  {
    if (chProxies == null) chProxies = new TreeMap();
    // Duplicates in the array collapse and first-seen order is kept; an empty array still
    // registers an empty set.
    Set channelSet = new MyLinkedHashSet();
    for (int i = 0; i < channels.length; i++)
      channelSet.add(new Integer(channels[i]));

    // remove an instance of {channelSet} that was registered with a ChannelHandlerProxy, prior
    if (channelProxies().hasNext())
    {
      // Each new channel is removed from every earlier proxy set; the outer hasNext check only
      // skips the work when no proxies exist.
      for (Iterator newChannels = channelSet.iterator(); newChannels.hasNext();)
      {
        Integer newChannel = (Integer) newChannels.next();

        for (Iterator proxies = channelProxies(); proxies.hasNext();)
          for (Iterator registeredChannels = ((Set) ((Map.Entry)proxies.next()).getKey()).iterator(); registeredChannels.hasNext();)
          {
            Integer registeredChannel = (Integer) registeredChannels.next();
            if (newChannel.compareTo(registeredChannel) == 0)
              registeredChannels.remove();
          }
      }
    }

    // remove an instance of {channelSet} that was registered with a ChannelHandler, prior
    if (channelHandlers().hasNext())
    {
      for (Iterator newChannels = channelSet.iterator(); newChannels.hasNext();)
      {
        Integer newChannel = (Integer) newChannels.next();

        for (Iterator handlers = channelHandlers(); handlers.hasNext();)
          if (((Integer)((Map.Entry )handlers.next()).getKey()).compareTo(newChannel) == 0)
            handlers.remove();
      }
    }

    // The new set has the highest ordinal so far, so it never replaces an existing entry and sorts
    // after all earlier proxies, even when the same proxy object is registered again.
    chProxies.put(channelSet, proxy);
  }

  /**
   * Mirrors handleChannels for levels: it strips the new levels from earlier level proxies and
   * from lvlMap, then adds the set last.
   */
  public void handleLevels(int[] levels, LevelHandlerProxy proxy)
  {
    if (lvlProxies == null) lvlProxies = new TreeMap();
    Set levelSet = new MyLinkedHashSet();
    for (int i = 0; i < levels.length; i++)
      levelSet.add(new Integer(levels[i]));

    // remove an instances of {levelSet} that were registered with a LevelHandlerProxy, prior
    if (levelProxies().hasNext())
    {
      for (Iterator newLevels = levelSet.iterator(); newLevels.hasNext();)
      {
        Integer newLevel = (Integer) newLevels.next();

        for (Iterator proxies = levelProxies(); proxies.hasNext();)
          for (Iterator registeredLevels = ((Set)((Map.Entry)proxies.next()).getKey()).iterator(); registeredLevels.hasNext();)
          {
            Integer registeredLevel = (Integer) registeredLevels.next();
            if (newLevel.compareTo(registeredLevel) == 0)
              registeredLevels.remove();
          }
      }
    }

    // remove an instance of {levelSet} that was registered with a LevelHandler, prior
    if (levelHandlers().hasNext())
    {
      for (Iterator newLevels = levelSet.iterator(); newLevels.hasNext();)
      {
        Integer newLevel = (Integer) newLevels.next();

        for (Iterator handlers = levelHandlers(); handlers.hasNext();)
          if (((Integer)((Map.Entry )handlers.next()).getKey()).compareTo(newLevel) == 0)
            handlers.remove();
      }
    }

    lvlProxies.put(levelSet, proxy);
  }

  /**
   * Follows the same steps for commands, except that matching against earlier registrations
   * ignores case. The new set itself is case-sensitive, so "Mute" and "MUTE" in one array both
   * stay.
   */
  public void handleCommmands(String[] commands, CmdHandlerProxy proxy)
  {
    // order the command sets by registration, within TreeMap
    if (cmdProxies == null) cmdProxies = new TreeMap();
    Set commandSet = new MyLinkedHashSet();
    for (int i = 0; i < commands.length; i++)
      commandSet.add(commands[i]);

    // remove an instances of {commandSet} that were registered with a CmdHandlerProxy, prior
    if (commandProxies().hasNext())
    {
      for (Iterator newCommands = commandSet.iterator(); newCommands.hasNext();)
      {
        String newCommand = (String) newCommands.next();

        for (Iterator proxies = commandProxies(); proxies.hasNext();)
          for (Iterator registeredCommands = ((Set)((Map.Entry)proxies.next()).getKey()).iterator(); registeredCommands.hasNext();)
          {
            String registeredCommand = (String) registeredCommands.next();
            if (newCommand.equalsIgnoreCase(registeredCommand))
              registeredCommands.remove();
          }
      }
    }

    // remove an instance of {commandSet} that was registered with a CmdHandler, prior
    if (cmdHandlers().hasNext())
    {
      for (Iterator newCommands = commandSet.iterator(); newCommands.hasNext();)
      {
        String newCommand = (String) newCommands.next();

        for (Iterator handlers = cmdHandlers(); handlers.hasNext();)
          if (((String)((Map.Entry )handlers.next()).getKey()).equalsIgnoreCase(newCommand))
            handlers.remove();
      }
    }

    cmdProxies.put(commandSet, proxy);
  }

  public Iterator channelProxies()
  {
    return chProxies == null ? emptyMapIteratorFactory() : chProxies.entrySet().iterator();
  }

  public Iterator levelProxies()
  {
    return lvlProxies == null ? emptyMapIteratorFactory() : lvlProxies.entrySet().iterator();
  }

  public Iterator commandProxies()
  {
    return cmdProxies == null ? emptyMapIteratorFactory() : cmdProxies.entrySet().iterator();
  }

  /**
   * Gives each set a creation ordinal from a class-wide counter, so a TreeMap orders proxy sets by
   * registration and stays consistent when members are later removed. compareTo expects another
   * MyLinkedHashSet and throws ClassCastException otherwise.
   */
  private static class MyLinkedHashSet extends LinkedHashSet implements Comparable
  {
    private static int nextordinal = 1;
    private final int ordinal = nextordinal++;
    public MyLinkedHashSet(){};
    public int compareTo(Object other)
    {
      // The result is negative when this set was created before other, zero only for the same
      // instance, and positive otherwise.
      return ordinal - ((MyLinkedHashSet)other).ordinal;
    }
  }
}
