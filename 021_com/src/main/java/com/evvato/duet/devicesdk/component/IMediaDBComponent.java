/*
 * Component interface of the device SDK's MediaDB family: the calls that the device classes forward to MediaDBComponentImpl and that the routers make on a MediaDB component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.MediaDBSearchSet;
import com.evvato.duet.devicesdk.type.MediaRecord;
import com.evvato.duet.devicesdk.type.MediaSearchElement;
import com.evvato.duet.devicesdk.type.MediaSearchRequest;
import com.evvato.duet.devicesdk.type.RecordType;

public interface IMediaDBComponent extends IMediaDBComponentListener
{
	void addMediaDBComponentListener(IMediaDBComponentListener listener);
	void closeSearchDB(String searchId);
	void deleteRecord(MediaRecord recordToDelete);
	void deleteRecord(String recordId);
	IMediaDBComponent getMediaDBComponent(int index);
	int getMediaDBComponentCount();
	String[] getMediaDBPropertyKeys(String dbId);
	String[] getMediaDBPropertyKeys(MediaRecord mr);
	MediaSearchElement[] getRecordTypeSearchElements(RecordType rt);
	RecordType[] getRecordTypes();
	boolean queryDB(MediaDBSearchSet mediaDBSearchSet);
	boolean queryDB(MediaDBSearchSet mediaDBSearchSet, int max);
	boolean queryMediaDBProperties(String dbId);
	boolean queryMediaDBProperties(MediaRecord recordSource);
	boolean queryMediaDBProperty(String dbId, String newProperty);
	boolean queryMediaDBProperty(MediaRecord recordSource, String mediaDbProperty);
	void removeMediaDBComponentListener(IMediaDBComponentListener listener);
	String searchDB(MediaSearchRequest mediaSearchRequest);
	boolean setMediaDBProperty(String dbId, String key, String value);
	boolean setMediaDBProperty(MediaRecord recordToUpdate, String property, String value);
	void updateRecord(MediaRecord recordToUpdate);
}
