package com.evvato.duet.impl.NEC.NPPA600X.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.type.AspectRatio;

import java.util.ArrayList;
import java.util.List;

/**
 * Display component of the NP-PA600X: the NP-V260W's, with this projector's own aspect ratios
 * (NECAspectRatioTSE), so ASPECT takes their names and the projector's aspect reply comes back as
 * them. Each is sent with the NEC aspect command under the NP-V260W's code for the ratio of the
 * same name: AUTO 00h, WIDE_ZOOM 01h, ASPECT16_9 02h, NATIVE 03h, ASPECT4_3 04h, ASPECT15_9 05h,
 * ASPECT16_10 06h, ASPECT5_4 0Bh. The code of LETTERBOX is not known here: it is not offered, and
 * ASPECT-LETTERBOX sends nothing.
 */
public class NECDisplayComponentImpl extends com.evvato.duet.impl.NEC.NPV260W.dr1_0_0.NECDisplayComponentImpl
{
	public NECDisplayComponentImpl(IDisplayComponent caller, int componentNumber)
	{
		super(caller, componentNumber);
	}

	/**
	 * Offers this projector's ratios in place of the NP-V260W's of the same name, with their labels.
	 */
	public void reinitialize()
	{
		super.reinitialize();
		List own = new ArrayList();
		for (int i = 1; i <= getAspectRatioCount(); i++)
		{
			own.add(same(getAspectRatioPropertyAspect(i), NECAspectRatioTSE.VALUES));
			setAspectRatioProperty(i, (AspectRatio) own.get(i - 1), getAspectRationPropertyDisplayName(i));
		}
		setAspectRatioList(own);
	}

	public void setAspectRatio(AspectRatio newValue)
	{
		AspectRatio ar = same(newValue, com.evvato.duet.impl.NEC.NPV260W.dr1_0_0.NECAspectRatioTSE.VALUES);
		if (ar != null)
			super.setAspectRatio(ar);
	}

	public void updateAspectRatio(AspectRatio ar)
	{
		super.updateAspectRatio(same(ar, NECAspectRatioTSE.VALUES));
	}

	/** The ratio of the list with the same name, or null. */
	private static AspectRatio same(AspectRatio ar, List values)
	{
		return ar == null ? null : (AspectRatio) TypeSafeEnumBase.fromString(ar.getName(), values);
	}
}
