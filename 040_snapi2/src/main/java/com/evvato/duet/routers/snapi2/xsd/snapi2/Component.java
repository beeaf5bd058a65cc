package com.evvato.duet.routers.snapi2.xsd.snapi2;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class Component implements Serializable {
/*----- PRIVATE MEMBERS ------------*/
private List _channelList;
private List _levelList;
private List _commandList;
private List _eventList;
private List _constantList;

private List _patternList;
private List _messageFormatList;
private List _setList;

private String _id;

/*----- PUBLIC  MEMBERS -----------*/

/**
 * Creates an empty component with no items.
 */
public Component() {
    super();
    _channelList = new ArrayList();
	_levelList = new ArrayList();
	_commandList = new ArrayList();
	_eventList = new ArrayList();
	_constantList = new ArrayList();

	_patternList = new ArrayList();
	_messageFormatList = new ArrayList();
	_setList = new ArrayList();

}

/*----- METHODS -------- */

/**
 * Method addChannel.
 * 
 * @param vChannel
 * @throws java.lang.IndexOutOfBoundsException
 */
public void addChannel(Channel vChannel) throws java.lang.IndexOutOfBoundsException {
   _channelList.add(vChannel);
}

/**
 * Method addChannel.
 * 
 * @param index
 * @param vChannel
 * @throws java.lang.IndexOutOfBoundsException
 */
public void addChannel(int index, Channel vChannel) throws java.lang.IndexOutOfBoundsException {
   // Index must be in 0..size inclusive; size appends at the end.
   _channelList.add(index, vChannel);
}

/**
 * Method addCommand.
 * 
 * @param vCommand
 * @throws java.lang.IndexOutOfBoundsException
 */
public void addCommand(Command vCommand) throws java.lang.IndexOutOfBoundsException {
   _commandList.add(vCommand);
}

/**
 * Method addCommand.
 * 
 * @param index
 * @param vCommand
 * @throws java.lang.IndexOutOfBoundsException
 */
public void addCommand(int index, Command vCommand) throws java.lang.IndexOutOfBoundsException {
   _commandList.add(index, vCommand);
}

/**
 * Method addConstant.
 * 
 * @param vConstant
 * @throws java.lang.IndexOutOfBoundsException
 */
public void addConstant(Constant vConstant) throws java.lang.IndexOutOfBoundsException {
   _constantList.add(vConstant);
}

/**
 * Method addConstant.
 * 
 * @param index
 * @param vConstant
 * @throws java.lang.IndexOutOfBoundsException
 */
public void addConstant(int index, Constant vConstant) throws java.lang.IndexOutOfBoundsException {
   _constantList.add(index, vConstant);
}

/**
 * Method addEvent.
 * 
 * @param vEvent
 * @throws java.lang.IndexOutOfBoundsException
 */
public void addEvent(Event vEvent) throws java.lang.IndexOutOfBoundsException {
   _eventList.add(vEvent);
}

/**
 * Method addEvent.
 * 
 * @param index
 * @param vEvent
 * @throws java.lang.IndexOutOfBoundsException
 */
public void addEvent(int index, Event vEvent) throws java.lang.IndexOutOfBoundsException {
   _eventList.add(index, vEvent);
}

/**
 * Method addLevel.
 * 
 * @param vLevel
 * @throws java.lang.IndexOutOfBoundsException
 */
public void addLevel(Level vLevel) throws java.lang.IndexOutOfBoundsException {
   _levelList.add(vLevel);
}

/**
 * Method addLevel.
 * 
 * @param index
 * @param vLevel
 * @throws java.lang.IndexOutOfBoundsException
 */
public void addLevel(int index, Level vLevel) throws java.lang.IndexOutOfBoundsException {
   _levelList.add(index, vLevel);
}

/**
 * Method addMessageFormat.
 * 
 * @param vMessageFormat
 * @throws java.lang.IndexOutOfBoundsException
 */
public void addMessageFormat(MessageFormat vMessageFormat) throws java.lang.IndexOutOfBoundsException {
   _messageFormatList.add(vMessageFormat);
}

/**
 * Method addMessageFormat.
 * 
 * @param index
 * @param vMessageFormat
 * @throws java.lang.IndexOutOfBoundsException
 */
public void addMessageFormat(int index, MessageFormat vMessageFormat) throws java.lang.IndexOutOfBoundsException {
   _messageFormatList.add(index, vMessageFormat);
}

/**
 * Method addPattern.
 * 
 * @param vPattern
 * @throws java.lang.IndexOutOfBoundsException
 */
public void addPattern(Pattern vPattern) throws java.lang.IndexOutOfBoundsException {
   _patternList.add(vPattern);
}

/**
 * Method addPattern.
 * 
 * @param index
 * @param vPattern
 * @throws java.lang.IndexOutOfBoundsException
 */
public void addPattern(int index, Pattern vPattern) throws java.lang.IndexOutOfBoundsException {
   _patternList.add(index, vPattern);
}

/**
 * Method addSet.
 * 
 * @param vSet
 * @throws java.lang.IndexOutOfBoundsException
 */
public void addSet(Set vSet) throws java.lang.IndexOutOfBoundsException {
   _setList.add(vSet);
}

/**
 * Method addSet.
 * 
 * @param index
 * @param vSet
 * @throws java.lang.IndexOutOfBoundsException
 */
public void addSet(int index, Set vSet) throws java.lang.IndexOutOfBoundsException {
   _setList.add(index, vSet);
}

/**
 * Method enumerateChannel.
 * 
 * @return Enumeration
 */
public Enumeration enumerateChannel() {
   // The enumeration reads the live list, so adding or removing items while it is in use can raise
   // a ConcurrentModificationException.
   return Collections.enumeration(_channelList);
}

/**
 * Method enumerateCommand.
 * 
 * @return Enumeration
 */
public Enumeration enumerateCommand() {
   return Collections.enumeration(_commandList);
}

/**
 * Method enumerateConstant.
 * 
 * @return Enumeration
 */
public Enumeration enumerateConstant() {
   return Collections.enumeration(_constantList);
}

/**
 * Method enumerateEvent.
 * 
 * @return Enumeration
 */
public Enumeration enumerateEvent() {
   return Collections.enumeration(_eventList);
}

/**
 * Method enumerateLevel.
 * 
 * @return Enumeration
 */
public Enumeration enumerateLevel() {
   return Collections.enumeration(_levelList);
}

/**
 * Method enumerateMessageFormat.
 * 
 * @return Enumeration
 */
public Enumeration enumerateMessageFormat() {
   return Collections.enumeration(_messageFormatList);
}

/**
 * Method enumeratePattern.
 * 
 * @return Enumeration
 */
public Enumeration enumeratePattern() {
   return Collections.enumeration(_patternList);
}

/**
 * Method enumerateSet.
 * 
 * @return Enumeration
 */
public Enumeration enumerateSet() {
   return Collections.enumeration(_setList);
}

/**
 * Method getChannel.
 * 
 * @param index
 * @return Channel
 * @throws java.lang.IndexOutOfBoundsException
 */
public Channel getChannel(int index) throws java.lang.IndexOutOfBoundsException {
   // check bounds for index
   if ((index < 0) || (index >= _channelList.size())) {
    // The message shows the valid range as [0..size-1], so for an empty list it reads [0..-1].
    throw new IndexOutOfBoundsException("getChannel: Index value '" + index + "' not in range [0.." + (_channelList.size() - 1) + "]");
   }
   return (Channel) _channelList.get(index);
}

/**
 * Method getChannel.Returns the contents of the collection in an Array.
 * Note:  Just in case the collection contents should change after this method
 * is called, the Java Collection framework classes will make a new copy of
 * the Array.
 * 
 * @return Channel
 */
public Channel[] getChannel() {
   // A zero-length array is passed only for its type; toArray allocates a new array of the right
   // size, so changing the result never changes this component.
   return (Channel[]) _channelList.toArray(new Channel[0]);
}

/**
 * Method getChannelCount.
 * 
 * @return int
 */
public int getChannelCount() {
   return _channelList.size();
}

/**
 * Method getCommand.
 * 
 * @param index
 * @return Command
 * @throws java.lang.IndexOutOfBoundsException
 */
public Command getCommand(int index) throws java.lang.IndexOutOfBoundsException {
   // check bounds for index
   if ((index < 0) || (index >= _commandList.size())) {
    throw new IndexOutOfBoundsException("getCommand: Index value '" + index + "' not in range [0.." + (_commandList.size() - 1) + "]");
   }
   return (Command) _commandList.get(index);
}

/**
 * Method getCommand.Returns the contents of the collection in an Array.
 * Note:  Just in case the collection contents should change after this method
 * is called, the Java Collection framework classes will make a new copy of
 * the Array.
 * 
 * @return Command
 */
public Command[] getCommand() {
   return (Command[]) _commandList.toArray(new Command[0]);
}

/**
 * Method getCommandCount.
 * 
 * @return int
 */
public int getCommandCount() {
   return _commandList.size();
}

/**
 * Method getConstant.
 * 
 * @param index
 * @return Constant
 * @throws java.lang.IndexOutOfBoundsException
 */
public Constant getConstant(int index) throws java.lang.IndexOutOfBoundsException {
   // check bounds for index
   if ((index < 0) || (index >= _constantList.size())) {
    throw new IndexOutOfBoundsException("getConstant: Index value '" + index + "' not in range [0.." + (_constantList.size() - 1) + "]");
   }
   return (Constant) _constantList.get(index);
}

/**
 * Method getConstant.Returns the contents of the collection in an Array.
 * Note:  Just in case the collection contents should change after this method
 * is called, the Java Collection framework classes will make a new copy of
 * the Array.
 * 
 * @return Constant
 */
public Constant[] getConstant() {
   return (Constant[]) _constantList.toArray(new Constant[0]);
}

/**
 * Method getConstantCount.
 * 
 * @return int
 */
public int getConstantCount() {
   return _constantList.size();
}

/**
 * Method getEvent.
 * 
 * @param index
 * @return Event
 * @throws java.lang.IndexOutOfBoundsException
 */
public Event getEvent(int index) throws java.lang.IndexOutOfBoundsException {
   // check bounds for index
   if ((index < 0) || (index >= _eventList.size())) {
    throw new IndexOutOfBoundsException("getEvent: Index value '" + index + "' not in range [0.." + (_eventList.size() - 1) + "]");
   }
   return (Event) _eventList.get(index);
}

/**
 * Method getEvent.Returns the contents of the collection in an Array.
 * Note:  Just in case the collection contents should change after this method
 * is called, the Java Collection framework classes will make a new copy of
 * the Array.
 * 
 * @return Event
 */
public Event[] getEvent() {
   return (Event[]) _eventList.toArray(new Event[0]);
}

/**
 * Method getEventCount.
 * 
 * @return int
 */
public int getEventCount() {
   return _eventList.size();
}

/**
 * Returns the value of field 'id'.
 * 
 * @return the value of field 'id'.
 */
public String getId() {
   return _id;
}

/**
 * Method getLevel.
 * 
 * @param index
 * @return Level
 * @throws java.lang.IndexOutOfBoundsException
 */
public Level getLevel(int index) throws java.lang.IndexOutOfBoundsException {
   // check bounds for index
   if ((index < 0) || (index >= _levelList.size())) {
    throw new IndexOutOfBoundsException("getLevel: Index value '" + index + "' not in range [0.." + (_levelList.size() - 1) + "]");
   }
   return (Level) _levelList.get(index);
}

/**
 * Method getLevel.Returns the contents of the collection in an Array.
 * Note:  Just in case the collection contents should change after this method
 * is called, the Java Collection framework classes will make a new copy of
 * the Array.
 * 
 * @return Level
 */
public Level[] getLevel() {
   return (Level[]) _levelList.toArray(new Level[0]);
}

/**
 * Method getLevelCount.
 * 
 * @return int
 */
public int getLevelCount() {
   return _levelList.size();
}

/**
 * Method getMessageFormat.
 * 
 * @param index
 * @return MessageFormat
 * @throws java.lang.IndexOutOfBoundsException
 */
public MessageFormat getMessageFormat(int index) throws java.lang.IndexOutOfBoundsException {
   // check bounds for index
   if ((index < 0) || (index >= _messageFormatList.size())) {
    throw new IndexOutOfBoundsException("getMessageFormat: Index value '" + index + "' not in range [0.." + (_messageFormatList.size() - 1) + "]");
   }
   return (MessageFormat) _messageFormatList.get(index);
}

/**
 * Method getMessageFormat.Returns the contents of the collection in an Array.
 * Note:  Just in case the collection contents should change after this method
 * is called, the Java Collection framework classes will make a new copy of
 * the Array.
 * 
 * @return MessageFormat
 */
public MessageFormat[] getMessageFormat() {
   return (MessageFormat[]) _messageFormatList.toArray(new MessageFormat[0]);
}

/**
 * Method getMessageFormatCount.
 * 
 * @return int
 */
public int getMessageFormatCount() {
   return _messageFormatList.size();
}

/**
 * Method getPattern.
 * 
 * @param index
 * @return Pattern
 * @throws java.lang.IndexOutOfBoundsException
 */
public Pattern getPattern(int index) throws java.lang.IndexOutOfBoundsException {
   // check bounds for index
   if ((index < 0) || (index >= _patternList.size())) {
    throw new IndexOutOfBoundsException("getPattern: Index value '" + index + "' not in range [0.." + (_patternList.size() - 1) + "]");
   }
   return (Pattern) _patternList.get(index);
}

/**
 * Method getPattern.Returns the contents of the collection in an Array.
 * Note:  Just in case the collection contents should change after this method
 * is called, the Java Collection framework classes will make a new copy of
 * the Array.
 * 
 * @return Pattern
 */
public Pattern[] getPattern() {
   return (Pattern[]) _patternList.toArray(new Pattern[0]);
}

/**
 * Method getPatternCount.
 * 
 * @return int
 */
public int getPatternCount() {
   return _patternList.size();
}

/**
 * Method getSet.
 * 
 * @param index
 * @return Set
 * @throws java.lang.IndexOutOfBoundsException
 */
public Set getSet(int index) throws java.lang.IndexOutOfBoundsException {
   // check bounds for index
   if ((index < 0) || (index >= _setList.size())) {
    throw new IndexOutOfBoundsException("getSet: Index value '" + index + "' not in range [0.." + (_setList.size() - 1) + "]");
   }
   return (Set) _setList.get(index);
}

/**
 * Method getSet.Returns the contents of the collection in an Array.
 * Note:  Just in case the collection contents should change after this method
 * is called, the Java Collection framework classes will make a new copy of
 * the Array.
 * 
 * @return Set
 */
public Set[] getSet() {
   return (Set[]) _setList.toArray(new Set[0]);
}

/**
 * Method getSetCount.
 * 
 * @return int
 */
public int getSetCount() {
   return _setList.size();
}

/**
 * Method iterateChannel.
 * 
 * @return Iterator
 */
public Iterator iterateChannel() {
   // The iterator reads the live list; its remove call also removes from this component.
   return _channelList.iterator();
}

/**
 * Method iterateCommand.
 * 
 * @return Iterator
 */
public Iterator iterateCommand() {
   return _commandList.iterator();
}

/**
 * Method iterateConstant.
 * 
 * @return Iterator
 */
public Iterator iterateConstant() {
   return _constantList.iterator();
}

/**
 * Method iterateEvent.
 * 
 * @return Iterator
 */
public Iterator iterateEvent() {
   return _eventList.iterator();
}

/**
 * Method iterateLevel.
 * 
 * @return Iterator
 */
public Iterator iterateLevel() {
   return _levelList.iterator();
}

/**
 * Method iterateMessageFormat.
 * 
 * @return Iterator
 */
public Iterator iterateMessageFormat() {
   return _messageFormatList.iterator();
}

/**
 * Method iteratePattern.
 * 
 * @return Iterator
 */
public Iterator iteratePattern() {
   return _patternList.iterator();
}

/**
 * Method iterateSet.
 * 
 * @return Iterator
 */
public Iterator iterateSet() {
   return _setList.iterator();
}


/**
 * Method removeAllChannel.
 */
public void removeAllChannel() {
   _channelList.clear();
}

/**
 * Method removeAllCommand.
 */
public void removeAllCommand() {
   _commandList.clear();
}

/**
 * Method removeAllConstant.
 */
public void removeAllConstant() {
   _constantList.clear();
}

/**
 * Method removeAllEvent.
 */
public void removeAllEvent() {
   _eventList.clear();
}

/**
 * Method removeAllLevel.
 */
public void removeAllLevel() {
   _levelList.clear();
}

/**
 * Method removeAllMessageFormat.
 */
public void removeAllMessageFormat() {
   _messageFormatList.clear();
}

/**
 * Method removeAllPattern.
 */
public void removeAllPattern() {
   _patternList.clear();
}

/**
 * Method removeAllSet.
 */
public void removeAllSet() {
   _setList.clear();
}

/**
 * Method removeChannel.
 * 
 * @param vChannel
 * @return boolean
 */
public boolean removeChannel(Channel vChannel) {
   // Removal matches by equals and removes only the first equal entry; it returns false if none
   // matches.
   return _channelList.remove(vChannel);
}

/**
 * Method removeChannelAt.
 * 
 * @param index
 * @return Channel
 */
public Channel removeChannelAt(int index) {
   // Unlike getChannelAt-style access, this has no custom bounds check; a bad index throws the
   // list's own IndexOutOfBoundsException.
   return (Channel) _channelList.remove(index);
}

/**
 * Method removeCommand.
 * 
 * @param vCommand
 * @return boolean
 */
public boolean removeCommand(Command vCommand) {
   return _commandList.remove(vCommand);
}

/**
 * Method removeCommandAt.
 * 
 * @param index
 * @return Command
 */
public Command removeCommandAt(int index) {
   return (Command) _commandList.remove(index);
}

/**
 * Method removeConstant.
 * 
 * @param vConstant
 * @return boolean
 */
public boolean removeConstant(Constant vConstant) {
   return _constantList.remove(vConstant);
}

/**
 * Method removeConstantAt.
 * 
 * @param index
 * @return Constant
 */
public Constant removeConstantAt(int index) {
   return (Constant) _constantList.remove(index);
}

/**
 * Method removeEvent.
 * 
 * @param vEvent
 * @return boolean
 */
public boolean removeEvent(Event vEvent) {
   return _eventList.remove(vEvent);
}

/**
 * Method removeEventAt.
 * 
 * @param index
 * @return Event
 */
public Event removeEventAt(int index) {
   return (Event) _eventList.remove(index);
}

/**
 * Method removeLevel.
 * 
 * @param vLevel
 * @return boolean
 */
public boolean removeLevel(Level vLevel) {
   return _levelList.remove(vLevel);
}

/**
 * Method removeLevelAt.
 * 
 * @param index
 * @return Level
 */
public Level removeLevelAt(int index) {
   return (Level) _levelList.remove(index);
}

/**
 * Method removeMessageFormat.
 * 
 * @param vMessageFormat
 * @return boolean
 */
public boolean removeMessageFormat(MessageFormat vMessageFormat) {
   return _messageFormatList.remove(vMessageFormat);
}

/**
 * Method removeMessageFormatAt.
 * 
 * @param index
 * @return MessageFormat
 */
public MessageFormat removeMessageFormatAt(int index) {
   return (MessageFormat) _messageFormatList.remove(index);
}

/**
 * Method removePattern.
 * 
 * @param vPattern
 * @return boolean
 */
public boolean removePattern(Pattern vPattern) {
   return _patternList.remove(vPattern);
}

/**
 * Method removePatternAt.
 * 
 * @param index
 * @return Pattern
 */
public Pattern removePatternAt(int index) {
   return (Pattern) _patternList.remove(index);
}

/**
 * Method removeSet.
 * 
 * @param vSet
 * @return boolean
 */
public boolean removeSet(Set vSet) {
   return _setList.remove(vSet);
}

/**
 * Method removeSetAt.
 * 
 * @param index
 * @return Set
 */
public Set removeSetAt(int index) {
   return (Set) _setList.remove(index);
}

/**
 * Method setChannel.
 * 
 * @param index
 * @param vChannel
 * @throws java.lang.IndexOutOfBoundsException
 */
public void setChannel(int index, Channel vChannel) throws java.lang.IndexOutOfBoundsException {
   // check bounds for index
   if ((index < 0) || (index >= _channelList.size())) {
    throw new IndexOutOfBoundsException("setChannel: Index value '" + index + "' not in range [0.." + (_channelList.size() - 1) + "]");
   }
   // Replaces in place without changing the count; unlike add, index equal to size is rejected.
   _channelList.set(index, vChannel);
}

/**
 * Method setChannel.
 * 
 * @param vChannelArray
 */
public void setChannel(Channel[] vChannelArray) {
   //-- copy array
   _channelList.clear();
   // The list is cleared before copying, so a null array throws only after the old items are gone
   // and leaves the list empty; null elements inside the array are stored as they are.
   for (int i = 0; i < vChannelArray.length; i++) {
    _channelList.add(vChannelArray[i]);
   }
}

/**
 * Method setCommand.
 * 
 * @param index
 * @param vCommand
 * @throws java.lang.IndexOutOfBoundsException
 */
public void setCommand(int index, Command vCommand) throws java.lang.IndexOutOfBoundsException {
   // check bounds for index
   if ((index < 0) || (index >= _commandList.size())) {
    throw new IndexOutOfBoundsException("setCommand: Index value '" + index + "' not in range [0.." + (_commandList.size() - 1) + "]");
   }
   _commandList.set(index, vCommand);
}

/**
 * Method setCommand.
 * 
 * @param vCommandArray
 */
public void setCommand(Command[] vCommandArray) {
   //-- copy array
   _commandList.clear();
   for (int i = 0; i < vCommandArray.length; i++) {
    _commandList.add(vCommandArray[i]);
   }
}

/**
 * Method setConstant.
 * 
 * @param index
 * @param vConstant
 * @throws java.lang.IndexOutOfBoundsException
 */
public void setConstant(int index, Constant vConstant) throws java.lang.IndexOutOfBoundsException {
   // check bounds for index
   if ((index < 0) || (index >= _constantList.size())) {
    throw new IndexOutOfBoundsException("setConstant: Index value '" + index + "' not in range [0.." + (_constantList.size() - 1) + "]");
   }
   _constantList.set(index, vConstant);
}

/**
 * Method setConstant.
 * 
 * @param vConstantArray
 */
public void setConstant(Constant[] vConstantArray) {
   //-- copy array
   _constantList.clear();
   for (int i = 0; i < vConstantArray.length; i++) {
    _constantList.add(vConstantArray[i]);
   }
}

/**
 * Method setEvent.
 * 
 * @param index
 * @param vEvent
 * @throws java.lang.IndexOutOfBoundsException
 */
public void setEvent(int index, Event vEvent) throws java.lang.IndexOutOfBoundsException {
   // check bounds for index
   if ((index < 0) || (index >= _eventList.size())) {
    throw new IndexOutOfBoundsException("setEvent: Index value '" + index + "' not in range [0.." + (_eventList.size() - 1) + "]");
   }
   _eventList.set(index, vEvent);
}

/**
 * Method setEvent.
 * 
 * @param vEventArray
 */
public void setEvent(Event[] vEventArray) {
   //-- copy array
   _eventList.clear();
   for (int i = 0; i < vEventArray.length; i++) {
    _eventList.add(vEventArray[i]);
   }
}

/**
 * Sets the value of field 'id'.
 * 
 * @param id the value of field 'id'.
 */
public void setId(String id) {
   // A null id means saveXml writes no id attribute.
   _id = id;
}

/**
 * Method setLevel.
 * 
 * @param index
 * @param vLevel
 * @throws java.lang.IndexOutOfBoundsException
 */
public void setLevel(int index, Level vLevel) throws java.lang.IndexOutOfBoundsException {
   // check bounds for index
   if ((index < 0) || (index >= _levelList.size())) {
    throw new IndexOutOfBoundsException("setLevel: Index value '" + index + "' not in range [0.." + (_levelList.size() - 1) + "]");
   }
   _levelList.set(index, vLevel);
}

/**
 * Method setLevel.
 * 
 * @param vLevelArray
 */
public void setLevel(Level[] vLevelArray) {
   //-- copy array
   _levelList.clear();
   for (int i = 0; i < vLevelArray.length; i++) {
    _levelList.add(vLevelArray[i]);
   }
}

/**
 * Method setMessageFormat.
 * 
 * @param index
 * @param vMessageFormat
 * @throws java.lang.IndexOutOfBoundsException
 */
public void setMessageFormat(int index, MessageFormat vMessageFormat) throws java.lang.IndexOutOfBoundsException {
   // check bounds for index
   if ((index < 0) || (index >= _messageFormatList.size())) {
    throw new IndexOutOfBoundsException("setMessageFormat: Index value '" + index + "' not in range [0.." + (_messageFormatList.size() - 1) + "]");
   }
   _messageFormatList.set(index, vMessageFormat);
}

/**
 * Method setMessageFormat.
 * 
 * @param vMessageFormatArray
 */
public void setMessageFormat(MessageFormat[] vMessageFormatArray) {
   //-- copy array
   _messageFormatList.clear();
   for (int i = 0; i < vMessageFormatArray.length; i++) {
    _messageFormatList.add(vMessageFormatArray[i]);
   }
}

/**
 * Method setPattern.
 * 
 * @param index
 * @param vPattern
 * @throws java.lang.IndexOutOfBoundsException
 */
public void setPattern(int index, Pattern vPattern) throws java.lang.IndexOutOfBoundsException {
   // check bounds for index
   if ((index < 0) || (index >= _patternList.size())) {
    throw new IndexOutOfBoundsException("setPattern: Index value '" + index + "' not in range [0.." + (_patternList.size() - 1) + "]");
   }
   _patternList.set(index, vPattern);
}

/**
 * Method setPattern.
 * 
 * @param vPatternArray
 */
public void setPattern(Pattern[] vPatternArray) {
   //-- copy array
   _patternList.clear();
   for (int i = 0; i < vPatternArray.length; i++) {
    _patternList.add(vPatternArray[i]);
   }
}

/**
 * Method setSet.
 * 
 * @param index
 * @param vSet
 * @throws java.lang.IndexOutOfBoundsException
 */
public void setSet(int index, Set vSet) throws java.lang.IndexOutOfBoundsException {
   // check bounds for index
   if ((index < 0) || (index >= _setList.size())) {
    throw new IndexOutOfBoundsException("setSet: Index value '" + index + "' not in range [0.." + (_setList.size() - 1) + "]");
   }
   _setList.set(index, vSet);
}

/**
 * Method setSet.
 * 
 * @param vSetArray
 */
public void setSet(Set[] vSetArray) {
   //-- copy array
   _setList.clear();
   for (int i = 0; i < vSetArray.length; i++) {
    _setList.add(vSetArray[i]);
   }
}

/**
 * Sets all values of this object to those of orig
 * 
 * @param orig
 */
public void loadCopy(Component orig)
throws IOException
{
   //-- round-trip orig through a temporary DOM element
   Document xmlDoc = new Document();
   // The DOM element is a temporary carrier: orig writes itself into it with saveXml and this
   // object reads it back, so the copy holds new child objects built by their own loadXml rather
   // than references to orig's items.
   Element rootElement = xmlDoc.createElement("","Component");
   xmlDoc.addChild(Node.ELEMENT, rootElement);
   orig.saveXml(rootElement);
   // loadXml only appends, so the current state is cleared after orig has been written out and
   // before it is read back; this also keeps a copy from itself intact.
   _channelList.clear();
   _levelList.clear();
   _commandList.clear();
   _eventList.clear();
   _constantList.clear();
   _patternList.clear();
   _messageFormatList.clear();
   _setList.clear();
   _id = null;
   loadXml(rootElement);
}

/**
 * <p> State is synchronized with XML Document </p>
 * 
 * @param   domElement
 * @throws IOException
 */
public void loadXml(Element domElement)
throws IOException
{
	// Loading is additive: attributes and child elements are added to the current state, and
	// nothing is cleared first, so loading twice into the same object duplicates every item.
	String name = null;
	String value = null;
	int count = 0;
	int index = 0;
	
	try{
		//-- load attributes
		count = domElement.getAttributeCount();
		for (index = 0; index < count; ++index)
		{
			name = domElement.getAttributeName(index);
			value = domElement.getAttributeValue(index);
			// Attributes with a null name or value are skipped instead of failing; only "id" is
			// recognised and all other attributes are ignored.
			if (name == null || value == null)
				continue;
			if (name.equals("id"))  {
				 this.setId(value);
			 }
		}
		//-- load elements
		count = domElement.getChildCount();
		for (index = 0; index < count; ++index)
		{
			// Only element children are read; text, comments and other node types fall through to
			// the default branch and are dropped.
			switch (domElement.getType(index))
			{
				case Node.ELEMENT :
					Element domChild = domElement.getElement(index);
					//-- load component_item
					if (domChild != null) {
						name = domChild.getName();
						// Element names are compared case-sensitively and must match the names
						// saveXml writes; an unknown name is silently ignored, so a new item type
						// needs a branch here and a loop in saveXml.
						if (name.equals("Channel")) {
							 Channel obj = new Channel();
							obj.loadXml(domChild);
							this.addChannel(obj);
						} else if (name.equals("Level")) {
							 Level obj = new Level();
							obj.loadXml(domChild);
							this.addLevel(obj);
						} else if (name.equals("Command")) {
							 Command obj = new Command();
							obj.loadXml(domChild);
							this.addCommand(obj);
						} else if (name.equals("Event")) {
							 Event obj = new Event();
							obj.loadXml(domChild);
							this.addEvent(obj);
						} else if (name.equals("Constant")) {
							 Constant obj = new Constant();
							obj.loadXml(domChild);
							this.addConstant(obj);
						} else if (name.equals("Pattern")) {
							 Pattern obj = new Pattern();
							obj.loadXml(domChild);
							this.addPattern(obj);
						} else if (name.equals("MessageFormat")) {
							 MessageFormat obj = new MessageFormat();
							obj.loadXml(domChild);
							this.addMessageFormat(obj);
						} else if (name.equals("Set")) {
							 Set obj = new Set();
							obj.loadXml(domChild);
							this.addSet(obj);
						}
					}
				 break;
				default :
				 break;
				}
		}
	}
	catch(Exception e) {
		e.printStackTrace();
		throw new IOException("Error loading dom elements!");
	}
}

/**
 * method synchronizes XML representation to State
 * 
 * @param   domElement
 * @throws IOException
 */
public void saveXml(Element domElement)
throws IOException
{
	// Items are written grouped by type in the fixed order Channel, Level, Command, Event,
	// Constant, Pattern, MessageFormat, Set, so the relative order of different types in the
	// source XML is not kept across a round trip; order within one type is kept.
	Element domChild = null;
	int count = 0;
	int index = 0;
	
	try{
		//-- save attributes
		if (this.getId() != null)
			domElement.setAttribute("", "id", this.getId());
		//-- save each component_item
		count = this.getChannelCount();
		for (index = 0; index < count; ++index)
		{ 
			Channel obj = this.getChannel(index);
			// Null entries, which the add and set methods accept, are skipped here, so after a
			// save and load the lists are shorter and later indices shift down.
			if (obj != null) {
			 domChild = domElement.createElement("", "Channel");
			 if (domChild != null) {
				 // The child is attached before the item fills it in, so a failure inside
				 // obj.saveXml leaves a partly written element in the tree.
				 domElement.addChild(Node.ELEMENT, domChild);
				 obj.saveXml(domChild);
			  }
			}
		}
		count = this.getLevelCount();
		for (index = 0; index < count; ++index)
		{ 
			Level obj = this.getLevel(index);
			if (obj != null) {
			 domChild = domElement.createElement("", "Level");
			 if (domChild != null) {
				 domElement.addChild(Node.ELEMENT, domChild);
				 obj.saveXml(domChild);
			  }
			}
		}
		count = this.getCommandCount();
		for (index = 0; index < count; ++index)
		{ 
			Command obj = this.getCommand(index);
			if (obj != null) {
			 domChild = domElement.createElement("", "Command");
			 if (domChild != null) {
				 domElement.addChild(Node.ELEMENT, domChild);
				 obj.saveXml(domChild);
			  }
			}
		}
		count = this.getEventCount();
		for (index = 0; index < count; ++index)
		{ 
			Event obj = this.getEvent(index);
			if (obj != null) {
			 domChild = domElement.createElement("", "Event");
			 if (domChild != null) {
				 domElement.addChild(Node.ELEMENT, domChild);
				 obj.saveXml(domChild);
			  }
			}
		}
		count = this.getConstantCount();
		for (index = 0; index < count; ++index)
		{ 
			Constant obj = this.getConstant(index);
			if (obj != null) {
			 domChild = domElement.createElement("", "Constant");
			 if (domChild != null) {
				 domElement.addChild(Node.ELEMENT, domChild);
				 obj.saveXml(domChild);
			  }
			}
		}
		count = this.getPatternCount();
		for (index = 0; index < count; ++index)
		{ 
			Pattern obj = this.getPattern(index);
			if (obj != null) {
			 domChild = domElement.createElement("", "Pattern");
			 if (domChild != null) {
				 domElement.addChild(Node.ELEMENT, domChild);
				 obj.saveXml(domChild);
			  }
			}
		}
		count = this.getMessageFormatCount();
		for (index = 0; index < count; ++index)
		{ 
			MessageFormat obj = this.getMessageFormat(index);
			if (obj != null) {
			 domChild = domElement.createElement("", "MessageFormat");
			 if (domChild != null) {
				 domElement.addChild(Node.ELEMENT, domChild);
				 obj.saveXml(domChild);
			  }
			}
		}
		count = this.getSetCount();
		for (index = 0; index < count; ++index)
		{ 
			Set obj = this.getSet(index);
			if (obj != null) {
			 domChild = domElement.createElement("", "Set");
			 if (domChild != null) {
				 domElement.addChild(Node.ELEMENT, domChild);
				 obj.saveXml(domChild);
			  }
			}
		}
	}
	catch(Exception e) {
		e.printStackTrace();
		throw new IOException("Error loading dom elements!");
	}
}

/**
 * This method is responsible for parsing xml in a stream and writting to
 * current instantiation. 
 *
 * @param reader a reader reading xml data 
 */
public void readXml (final Reader reader) throws
		java.io.IOException, 
		XmlPullParserException {
	// The parser is built with default features, so namespace processing is off unless the kXML
	// defaults say otherwise; the root element's name is not checked, so any root is read as a
	// Component.
	KXmlParser p = new KXmlParser();
	Document xmlDoc = new Document();
	Element rootElement = null;
	p.setInput(reader);
	xmlDoc.parse(p);
	// A document without a root element passes null here, and loadXml then reports it as an
	// IOException.
	rootElement = xmlDoc.getRootElement();
	loadXml(rootElement);
}

/**
 * This method is responsible for writing value of instantiation
 * to an outputstream as xml data.
 *
 * @param writer is a writer object for writting xml data.
 */
public void writeXml (final Writer writer) throws java.io.IOException {
	Document xmlDoc = new Document();
	KXmlSerializer s = new KXmlSerializer(); 
	// The root is always named "Component" with an empty namespace, matching the name loadCopy
	// uses.
	Element rootElement = xmlDoc.createElement("","Component");
	xmlDoc.addChild(Node.ELEMENT, rootElement);
	saveXml(rootElement);
	s.setOutput(writer); 
	// Indenting adds whitespace text nodes between elements; loadXml ignores non-element children,
	// so such output can still be read back.
	s.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output",true);
	// The serializer is not flushed or closed here, so the caller owns the writer and must flush
	// it.
	xmlDoc.write(s);
}
}
