/*
 * Component interface of the device SDK's DocumentCamera family: the calls that the device classes forward to DocumentCameraComponentImpl and that the routers make on a DocumentCamera component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.IrisRamp;
import com.evvato.duet.devicesdk.type.ZoomRamp;

public interface IDocumentCameraComponent extends IDocumentCameraComponentListener
{
	void addDocumentCameraComponentListener(IDocumentCameraComponentListener periph);
	void cycleAutoFocus();
	void cycleAutoIris();
	void cycleLight();
	IDocumentCameraComponent2 getDocumentCameraComponent(int index);
	int getDocumentCameraComponentCount();
	int getFocus();
	FocusRamp getFocusRamp();
	int getFocusSpeed();
	int getIris();
	IrisRamp getIrisRamp();
	int getIrisSpeed();
	int getZoom();
	ZoomRamp getZoomRamp();
	int getZoomSpeed();
	boolean isAutoFocusOn();
	boolean isAutoIrisOn();
	boolean isLowerLightOn();
	boolean isUpperLightOn();
	void removeDocumentCameraComponentListener(IDocumentCameraComponentListener periph);
	void setAutoFocusOn(boolean value);
	void setAutoIrisOn(boolean value);
	void setFocus(int focus);
	void setFocusRamp(FocusRamp ramp);
	void setFocusSpeed(int focusSpeed);
	void setIris(int iris);
	void setIrisRamp(IrisRamp ramp);
	void setIrisSpeed(int irisSpeed);
	void setLowerLightOn(boolean value);
	void setUpperLightOn(boolean value);
	void setZoom(int zoom);
	void setZoomRamp(ZoomRamp ramp);
	void setZoomSpeed(int zoomSpeed);
}
