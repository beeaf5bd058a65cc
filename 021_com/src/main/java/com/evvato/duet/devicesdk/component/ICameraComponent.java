/*
 * Component interface of the device SDK's Camera family: the calls that the device classes forward to CameraComponentImpl and that the routers make on a Camera component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.IrisRamp;
import com.evvato.duet.devicesdk.type.PanRamp;
import com.evvato.duet.devicesdk.type.TiltRamp;
import com.evvato.duet.devicesdk.type.ZoomRamp;

public interface ICameraComponent extends ICameraComponentListener
{
	void addCameraComponentListener(ICameraComponentListener cl);
	void cycleAutoFocus();
	void cycleAutoIris();
	void cycleCameraPreset();
	ICameraComponent getCameraComponent(int i);
	int getCameraComponentCount();
	int getCameraPreset();
	int getCameraPresetCount();
	int getFocus();
	FocusRamp getFocusRamp();
	int getFocusSpeed();
	int getIris();
	IrisRamp getIrisRamp();
	int getIrisSpeed();
	int getPan();
	PanRamp getPanRamp();
	int getPanSpeed();
	int getTilt();
	TiltRamp getTiltRamp();
	int getTiltSpeed();
	int getZoom();
	ZoomRamp getZoomRamp();
	int getZoomSpeed();
	boolean isAutoFocusOn();
	boolean isAutoIrisOn();
	void removeCameraComponentListener(ICameraComponentListener cl);
	void saveCameraPreset(int p);
	void setAutoFocusOn(boolean f);
	void setAutoIrisOn(boolean a);
	void setCameraPreset(int p);
	void setFocus(int f);
	void setFocusRamp(FocusRamp frr);
	void setFocusSpeed(int fs);
	void setIris(int i);
	void setIrisRamp(IrisRamp irr);
	void setIrisSpeed(int is);
	void setPan(int p);
	void setPanRamp(PanRamp pr);
	void setPanSpeed(int s);
	void setTilt(int t);
	void setTiltRamp(TiltRamp tr);
	void setTiltSpeed(int ts);
	void setZoom(int z);
	void setZoomRamp(ZoomRamp zr);
	void setZoomSpeed(int zs);
}
