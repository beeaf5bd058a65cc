/*
 * Declares the lamp operations used on top of ILampComponent2: warm-up and cool-down tracking,
 * lamp time and power-state updates, and a stored power-state list. It also names the two timing
 * properties and their default values.
 */
package com.evvato.itgCommon.duetComponents.lamp;

import com.evvato.duet.devicesdk.component.ILampComponent2;
import com.evvato.duet.devicesdk.type.PowerState;

import java.util.List;

public interface IITGLampComponent extends ILampComponent2
{
    String COOLDOWN_TIME_PROPERTY = "Cooldown_Time";
	String WARMUP_TIME_PROPERTY = "Warmup_Time";

	/**
	 * Fallback values paired with the two property names above.
	 */
	int DEFAULT_COOLDOWN_TIME = 3;
	int DEFAULT_WARMUP_TIME = 30;

	void cancelWarmingUpOrCoolingDown();

	int getLampComponentIndex();

	List getPowerStateList();

	void initComponent();

        boolean isWarmingUpOrCoolingDown();

	boolean notWarmingUpOrCoolingDown();

    void refresh();

	void reinitialize();

	void setPowerStateList(List powerStateList);

	void startWarmingUpOrCoolingDown(boolean controlPower);
    
    void updateCoolDownTime(int coolDownTime);

	void updateCounterNotification(boolean notifyServer);

	void updateLampTime(int lampTime);

    void updatePowerState(PowerState powerState);

	void updateWarmingUpCoolingDown(boolean value);
    
    void updateWarmUpTime(int warmUpTime);
}
