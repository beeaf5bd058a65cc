/*
 * Component interface of the device SDK's OutputStream family: the calls that the device classes forward to OutputStreamComponentImpl and that the routers make on a OutputStream component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.MediaRecord;
import java.net.URL;
import java.util.List;
import java.util.Properties;

public interface IOutputStreamComponent extends IOutputStreamComponentListener
{
	void addOutputStreamComponentListener(IOutputStreamComponentListener il);
	void addOutputStreamSink(URL url);
	void addOutputStreamSink(MediaRecord streamSink);
	IOutputStreamComponent getOutputStreamComponent(int index);
	int getOutputStreamComponentCount();
	IDiscTransportComponent getOutputStreamDiscTransportComponent();
	String[] getOutputStreamPropertyKeys();
	List getOutputStreamSinks();
	URL getOutputStreamSource();
	boolean queryOutputStreamProperties();
	boolean queryOutputStreamProperty(String propertyName);
	void removeOutputStreamComponentListener(IOutputStreamComponentListener il);
	void removeOutputStreamSink(URL url);
	void removeOutputStreamSink(MediaRecord streamSink);
	void setOutputStreamProperties(Properties streamProperties);
	void setOutputStreamProperty(String key, String property);
	void setOutputStreamSource(MediaRecord streamSource);
	void setOutputStreamSource(URL streamSource);
}
