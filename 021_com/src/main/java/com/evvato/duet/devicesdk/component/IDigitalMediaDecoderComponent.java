/*
 * Component interface of the device SDK's DigitalMediaDecoder family: the calls that the device classes forward to DigitalMediaDecoderComponentImpl and that the routers make on a DigitalMediaDecoder component.
 */
package com.evvato.duet.devicesdk.component;

public interface IDigitalMediaDecoderComponent
{
	void addDigitalMediaDecoderComponentListener(IDigitalMediaDecoderComponentListener listener);
	IDigitalMediaDecoderComponent getDigitalMediaDecoderComponent(int digital_media_decoder_component_id);
	int getDigitalMediaDecoderComponentCount();
	void removeDigitalMediaDecoderComponentListener(IDigitalMediaDecoderComponentListener listener);
}
