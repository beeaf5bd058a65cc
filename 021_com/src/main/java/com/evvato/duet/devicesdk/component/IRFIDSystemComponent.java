/*
 * Component interface of the device SDK's RFIDSystem family: the calls that the routers and the
 * device classes make on a RFIDSystem component. It is also the component's own listener: its
 * process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.ReaderAutoPoll;
import com.evvato.duet.devicesdk.type.ReaderInfo;
import com.evvato.duet.devicesdk.type.ReadersByTagInfo;
import com.evvato.duet.devicesdk.type.TagInfo;
import com.evvato.duet.devicesdk.type.TagsByReaderInfo;

public interface IRFIDSystemComponent extends IRFIDSystemComponentListener
{
	boolean addRFIDSystemComponent(int componentTag, String componentAddress);
	void addRFIDSystemComponentListener(IRFIDSystemComponentListener rendererListener);
	IRFIDSystemComponent getRFIDSystemComponent(int componentIndex);
	String getRFIDSystemComponentAddress(int index);
	int getRFIDSystemComponentCount();
	int getRFIDSystemComponentIndex(String address);
	ReaderInfo getReaderStatus(String readerAddress);
	String[] getReaders();
	ReadersByTagInfo getReadersByTag(String tagAddress);
	TagInfo getTagInfo(String tagAddress);
	TagsByReaderInfo getTagsByReader(String readerAddress);
	boolean removeRFIDSystemComponent(String address);
	boolean removeRFIDSystemComponent(int componentTag);
	void removeRFIDSystemComponentListener(IRFIDSystemComponentListener rendererListener);
	void setReaderAutoPoll(String readerAddress, ReaderAutoPoll readerAutoPoll);
	void setReaderAutoPoll(String readerAddress, ReaderAutoPoll readerAutoPoll, int index);
}
