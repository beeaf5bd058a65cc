/*
 * Component interface of the device SDK's SlideProjector family: the calls that the routers and the
 * device classes make on a SlideProjector component. It is also the component's own listener: its
 * process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.FocusRamp;

public interface ISlideProjectorComponent extends ISlideProjectorComponentListener
{
	void addSlideProjectorComponentListener(ISlideProjectorComponentListener ispcl);
	FocusRamp getFocusRamp();
	int getSlide();
	ISlideProjectorComponent getSlideProjectorComponent(int index);
	int getSlideProjectorComponentCount();
	int getSlideProjectorSlideCount();
	void nextSlide();
	void previousSlide();
	void removeSlideProjectorComponentListener(ISlideProjectorComponentListener ispcl);
	void setFocusRamp(FocusRamp focusRamp);
	void setSlide(int slide);
}
