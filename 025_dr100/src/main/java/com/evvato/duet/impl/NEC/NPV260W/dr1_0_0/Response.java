/*
 * Decodes reply frames from the projector and pushes the decoded state into the owning
 * NECVideoProjector module. parseResponse switches on the first byte and hands the frame to a NAK
 * logger, an operation-status reader, a power and mute handler, or a query-reply handler; the
 * query branch reads module.LastCommand to learn which gain or aspect setting the reply answers,
 * so a reply must be processed while LastCommand is still the command it belongs to. Gain replies
 * go through getGainData, which extracts the device's minimum, maximum and current value and
 * rescales the current value onto module.panelRange. The first power or lamp time reply after
 * start-up marks the module's data initialized, calls refresh and starts polling. The value
 * handlers log their own exceptions instead of throwing, while the frame indexing in RESPONSE_20,
 * RESPONSE_22, RESPONSE_23 and parseResponse runs outside any try block.
 */
package com.evvato.duet.impl.NEC.NPV260W.dr1_0_0;

import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;

public class Response
{
	/**
	 * Receives every decoded value. Most handlers call it without a null check inside their try
	 * block, so with a null module the NullPointerException is caught and, because the catch
	 * logging is guarded too, nothing is logged.
	 */
	private NECVideoProjector module = null;

	public Command command = null;

	/**
	 * Carries one decoded gain reply: min and max are the device's own range and data is the
	 * current value after rescaling to the panel range. The extreme defaults stay in place for any
	 * field getGainData did not reach before an exception, and the gain handlers still pass them
	 * on.
	 */
	private class GainResponseObject
	{
		public int min = Integer.MIN_VALUE;
		public int max = Integer.MAX_VALUE;
		public int data = Integer.MIN_VALUE;
	}

	public Response(NECVideoProjector module)
	{
		this.module = module;

		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, new StringBuffer("Response(").append(module).append(") called").toString());
		}
	}

	/**
	 * Maps 0 to unmuted and 1 to muted; any other value is logged as an error and the module's
	 * picture mute state is left unchanged.
	 */
	protected void RESPONSE_PICTURE_MUTE(int pictureMute)
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, new StringBuffer("RESPONSE_PICTURE_MUTE(").append(pictureMute).append(") called").toString());
		}

		try
		{
			if (pictureMute == 0)
			{

				module.updatePictureMute(false);

			}
			else if (pictureMute == 1)
			{
				module.updatePictureMute(true);
			}
			else
			{
				module.log(NECVideoProjector.ERROR,
						new StringBuffer("RESPONSE_PICTURE_MUTE: Unexpected value [").append(pictureMute).append("] in pictureMute.").toString());
			}

		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, new StringBuffer("Exception in RESPONSE_PICTURE_MUTE: ").append(e.toString()).toString());
			}

			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps the device's aspect codes 0 to 6 and 11 to NECAspectRatioTSE values; any other code is
	 * ignored without a log entry, unlike the mute handlers. RESPONSE_23 supplies the code either
	 * from the last command sent or from byte 12 of a gain reply.
	 */
	protected void RESPONSE_ASPECT(int data)
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, new StringBuffer("RESPONSE_ASPECT(").append(data).append(") called").toString());
		}

		try
		{
			if (data == 0)
			{
				module.updateAspectRatio(NECAspectRatioTSE.AUTO);

			}
			else if (data == 1)
			{
				module.updateAspectRatio(NECAspectRatioTSE.WIDE_ZOOM);
			}
			else if (data == 2)
			{
				module.updateAspectRatio(NECAspectRatioTSE.ASPECT16_9);
			}
			else if (data == 3)
			{
				module.updateAspectRatio(NECAspectRatioTSE.NATIVE);
			}
			else if (data == 4)
			{
				module.updateAspectRatio(NECAspectRatioTSE.ASPECT4_3);
			}
			else if (data == 5)
			{
				module.updateAspectRatio(NECAspectRatioTSE.ASPECT15_9);
			}
			else if (data == 6)
			{
				module.updateAspectRatio(NECAspectRatioTSE.ASPECT16_10);
			}
			else if (data == 11)
			{
				module.updateAspectRatio(NECAspectRatioTSE.ASPECT5_4);
			}

		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, new StringBuffer("Exception in RESPONSE_ASPECT: ").append(e.toString()).toString());
			}

			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The device range is stored on the module next to the value, which getGainData has already
	 * rescaled; the tint, colour, contrast, sharpness and volume handlers below repeat the same
	 * pattern with their own fields. The info log dereferences data outside the try block, which
	 * holds because getGainData never returns null.
	 */
	protected void RESPONSE_BRIGHTNESS(GainResponseObject data)
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, new StringBuffer("RESPONSE_BRIGHTNESS(").append(data.min).append(",").append(data.max).append(",").append(data.data).append(") called").toString());
		}

		try
		{
			module.brightnessMax = data.max;
			module.brightnessMin = data.min;
			module.updateBrightness(data.data);

		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, new StringBuffer("Exception in RESPONSE_BRIGHTNESS: ").append(e.toString()).toString());
			}

			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same as RESPONSE_BRIGHTNESS, writing the tint range fields and calling updateTint.
	 */
	protected void RESPONSE_TINT(GainResponseObject data)
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, new StringBuffer("RESPONSE_TINT(").append(data.min).append(",").append(data.max).append(",").append(data.data).append(") called").toString());
		}

		try
		{
			module.tintMax = data.max;
			module.tintMin = data.min;
			module.updateTint(data.data);

		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, new StringBuffer("Exception in RESPONSE_TINT: ").append(e.toString()).toString());
			}

			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same as RESPONSE_BRIGHTNESS, writing the colour range fields and calling updateColor.
	 */
	protected void RESPONSE_COLOR(GainResponseObject data)
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, new StringBuffer("RESPONSE_COLOR(").append(data.min).append(",").append(data.max).append(",").append(data.data).append(") called").toString());
		}

		try
		{
			module.colorMax = data.max;
			module.colorMin = data.min;
			module.updateColor(data.data);

		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, new StringBuffer("Exception in RESPONSE_COLOR: ").append(e.toString()).toString());
			}

			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same as RESPONSE_BRIGHTNESS, writing the contrast range fields and calling updateContrast.
	 */
	protected void RESPONSE_CONTRAST(GainResponseObject data)
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, new StringBuffer("RESPONSE_CONTRAST(").append(data.min).append(",").append(data.max).append(",").append(data.data).append(") called").toString());
		}

		try
		{
			module.contrastMax = data.max;
			module.contrastMin = data.min;
			module.updateContrast(data.data);
		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, new StringBuffer("Exception in RESPONSE_CONTRAST: ").append(e.toString()).toString());
			}

			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same as RESPONSE_BRIGHTNESS, writing the sharpness range fields and calling updateSharpness.
	 */
	protected void RESPONSE_SHARPNESS(GainResponseObject data)
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, new StringBuffer("RESPONSE_SHARPNESS(").append(data.min).append(",").append(data.max).append(",").append(data.data).append(") called").toString());
		}

		try
		{
			module.sharpnessMax = data.max;
			module.sharpnessMin = data.min;
			module.updateSharpness(data.data);
		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, new StringBuffer("Exception in RESPONSE_SHARPNESS: ").append(e.toString()).toString());
			}

			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stores the volume range and level like the other gain handlers, and may also clear the
	 * volume mute, as below.
	 */
	protected void RESPONSE_VOLUME(GainResponseObject data)
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, new StringBuffer("RESPONSE_VOLUME(").append(data.min).append(",").append(data.max).append(",").append(data.data).append(") called").toString());
		}

		try
		{
			module.volumeMax = data.max;
			module.volumeMin = data.min;

			// a volume change reported after initialization clears the volume mute

			if (module.getVolume() != data.data && module.isDataInitialized())
			{
				module.updateVolumeMute(false);
			}

			module.updateVolume(data.data);

		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, new StringBuffer("Exception in RESPONSE_VOLUME: ").append(e.toString()).toString());
			}

			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Any power reply marks the device online. The first reply after start-up sets the power state
	 * directly; later replies only matter when the module is not IP controlled, and then a
	 * configured warm-up or cool-down time routes the change through updateWarmingUpCoolingDown
	 * instead of updatePowerState. Values other than 0 and 1 change only the online and
	 * initialization flags.
	 */
	protected void RESPONSE_POWER(int power)
	{

		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, new StringBuffer("RESPONSE_POWER(").append(power).append(") called").toString());
		}

		// The rest of the method calls module without further checks, so a null module stops here
		// after the optional log.
		if (module == null)
			return;

		try
		{

			if (!module.isDeviceOnLine())
			{
				module.setDeviceOnLine(true);
			}

			if (!module.isDataInitialized())
			{

				// first response since start-up: take the reported power state as is,
				// refresh everything and begin polling

				module.setDataInitialized(true);
				// refresh runs before the power state is set, so the reported state is applied
				// after the refresh request has been issued.
				module.refresh();

				if (power == 1)
				{
					module.updatePowerState(PowerState.ON);

				}
				else if (power == 0)
				{

					module.updatePowerState(PowerState.OFF);
				}
				// Returning here skips the warm-up and cool-down checks, so the first reply
				// reports ON or OFF directly even when a warm-up or cool-down time is configured.
				module.startPolling();
				return;
			}

			// When the module is IP controlled, power replies after initialization change nothing
			// beyond the online flag.
			if (!module.isIPControlled())
			{
				if (power == 1)
				{
					if (module.getWarmUpTime() > 0)
					{
						// we're warming up.
						module.updateWarmingUpCoolingDown(true);
					}
					else
					{
						module.updatePowerState(PowerState.ON);
					}
				}
				else if (power == 0)
				{
					if (module.getCoolDownTime() > 0)
					{
						// we're cooling down

						module.updateWarmingUpCoolingDown(false);

					}
					else
					{
						module.updatePowerState(PowerState.OFF);
					}
				}
			}

		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, new StringBuffer("Exception in RESPONSE_POWER: ").append(e.toString()).toString());
			}

			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps 0 to unmuted and 1 to muted; any other value is logged as an error and the mute state
	 * is left unchanged.
	 */
	protected void RESPONSE_VOLUME_MUTE(int volumeMute)
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, new StringBuffer("RESPONSE_VOLUME_MUTE(").append(volumeMute).append(") called").toString());
		}

		try
		{
			if (volumeMute == 0)
			{

				module.updateVolumeMute(false);

			}
			else if (volumeMute == 1)
			{
				module.updateVolumeMute(true);
			}
			else
			{
				module.log(NECVideoProjector.ERROR, new StringBuffer("RESPONSE_VOLUME_MUTE: Unexpected value [").append(volumeMute).append("] in volumeMute.").toString());
			}

		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, new StringBuffer("Exception in RESPONSE_VOLUME_MUTE: ").append(e.toString()).toString());
			}

			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The lamp time in seconds is little-endian in bytes 5 to 8 and is reported in whole hours,
	 * dropping any remainder; bytes 0x10, 0x0E, 0x00, 0x00 give 3600 seconds, so 1 hour. A lamp
	 * time reply can also be the first reply after start-up, in which case it triggers refresh and
	 * polling just as the power handler does, though without a return.
	 */
	protected void RESPONSE_LAMPTIME(ByteBuffer response)
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, new StringBuffer("RESPONSE_LAMP_TIME(").append(response).append(") called").toString());
		}

		try
		{
			int lamptimeSeconds = (response.charAt(8) << 24) + (response.charAt(7) << 16) + (response.charAt(6) << 8)
					+ response.charAt(5);
			module.updateLampTime(lamptimeSeconds / 3600);

			if (!module.isDataInitialized())
			{
				module.setDataInitialized(true);

				module.refresh();
				module.startPolling();
			}

		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, new StringBuffer("Exception in RESPONSE_LAMP_TIME: ").append(e.toString()).toString());
			}

			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each of the three values is a two-byte field, low byte first: bytes 8 and 9 give the
	 * minimum, 6 and 7 the maximum and 12 and 13 the current value. The current value is placed in
	 * a Range over the device's minimum and maximum, and module.panelRange.getScaledValue maps it
	 * onto the panel's scale, with the int cast truncating any fraction. On an exception the
	 * partly filled object is returned.
	 */
	private GainResponseObject getGainData(ByteBuffer response)
	{
		GainResponseObject temp = new GainResponseObject();

		try
		{
			// A high byte of 0xFF marks a negative value equal to the low byte minus 256, so 0xF6
			// with 0xFF gives -10. Any other high byte is combined as high times 256 plus low, so
			// 0x64 with 0x00 gives 100.
			if (response.charAt(9) == 0xFF)
			{
				temp.min = 0 - (256 - response.charAt(8));
			}
			else
			{
				temp.min = response.charAt(9) * 256 + response.charAt(8);
			}

			if (response.charAt(7) == 0xFF)
			{
				temp.max = 0 - (256 - response.charAt(6));
			}
			else
			{
				temp.max = response.charAt(7) * 256 + response.charAt(6);
			}

			int data;
			if (response.charAt(13) == 0xFF)
			{
				data = 0 - (256 - response.charAt(12));
			}
			else
			{
				data = response.charAt(13) * 256 + response.charAt(12);
			}

			Range range = new Range(temp.min, temp.max, 1.0);
			range.setCurrentValue(data);

			temp.data = (int) module.panelRange.getScaledValue(range);
			return temp;

		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, new StringBuffer("Exception in getGainData: ").append(e.toString()).toString());
			}

			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
		return temp;
	}

	/**
	 * Only logs, and only when debug logging is on. The error code is byte 5 as the high byte and
	 * byte 6 as the low byte, so 0x02 then 0x03 gives 0x0203, the standby case; codes not listed
	 * fall to the unknown-error entry. The module is dereferenced before the try block, so this
	 * method needs a non-null module.
	 */
	private void nak(ByteBuffer response)
	{
		if (module.getDebugState() < NECVideoProjector.DEBUG)
		{
			return;
		}

		try
		{
			int error = (response.charAt(5) << 8) + response.charAt(6);
			switch (error)
			{

			case 0x0000:
				module.log(NECVideoProjector.DEBUG, "NAK: Not supported: Unknown command.");
				break;
			case 0x0001:
				module.log(NECVideoProjector.DEBUG, "NAK: Not supported: The current model does not support this function.");
				break;
			case 0x0002:
				module.log(NECVideoProjector.DEBUG, "NAK: Not supported: This model is not compatible with the Switcher.");
				break;
			case 0x0003:
				module.log(NECVideoProjector.DEBUG, "NAK: Not supported: This model is not compatible with the PC Viewer.");
				break;
			case 0x0100:
				module.log(NECVideoProjector.DEBUG, "NAK: Parameter error: Invalid values specified.");
				break;
			case 0x0101:
				module.log(NECVideoProjector.DEBUG, "NAK: Parameter error: Specified terminal is unavailable or cannot be selected.");
				break;
			case 0x0102:
				module.log(NECVideoProjector.DEBUG, "NAK: Parameter error: Selected language is not available.");
				break;
			case 0x0200:
				module.log(NECVideoProjector.DEBUG, "NAK: Operation mode error: Available memory reservation error");
				break;
			case 0x0201:
				module.log(NECVideoProjector.DEBUG, "NAK: Operation mode error: External control working");
				break;
			case 0x0202:
				module.log(NECVideoProjector.DEBUG, "NAK: Operation mode error: Operating memory");
				break;
			case 0x0203:
				module.log(NECVideoProjector.DEBUG, "NAK: Operation mode error: Standby");
				break;
			case 0x0204:
				module.log(NECVideoProjector.DEBUG, "NAK: Operation mode error: On Forced on-screen mute mode");
				break;
			case 0x0205:
				module.log(NECVideoProjector.DEBUG, "NAK: Operation mode error: Link mode working");
				break;
			case 0x0206:
				module.log(NECVideoProjector.DEBUG, "NAK: Operation mode error: Displaying a signal other than PC Viewer");
				break;
			case 0x0207:
				module.log(NECVideoProjector.DEBUG, "NAK: Operation mode error: -No signal-");
				break;
			case 0x0208:
				module.log(NECVideoProjector.DEBUG, "NAK: Operation mode error: Displaying a test pattern or PC Card Files screen.");
				break;
			case 0x0209:
				module.log(NECVideoProjector.DEBUG, "NAK: Operation mode error: No PC card is inserted-");
				break;
			case 0x020A:
				module.log(NECVideoProjector.DEBUG, "NAK: Operation mode error: Memory operation failed");
				break;
			case 0x020B:
				module.log(NECVideoProjector.DEBUG, "NAK: Operation mode error: Switcher mode working");
				break;
			case 0x020C:
				module.log(NECVideoProjector.DEBUG, "NAK: Operation mode error: Displaying the Entry List");
				break;
			case 0x0300:
				module.log(NECVideoProjector.DEBUG, "NAK: Gain-related error: Group number / sub category number is not correct.");
				break;
			case 0x0301:
				module.log(NECVideoProjector.DEBUG, "NAK: Gain-related error: Selected gain is not available.");
				break;
			case 0x0302:
				module.log(NECVideoProjector.DEBUG, "NAK: Gain-related error: Adjustment failed");
				break;
			case 0x0400:
				module.log(NECVideoProjector.DEBUG, "NAK: Logo transfer error: Start is not requested");
				break;
			case 0x0401:
				module.log(NECVideoProjector.DEBUG, "NAK: Logo transfer error: Cannot process due to storing");
				break;
			case 0x0402:
				module.log(NECVideoProjector.DEBUG, "NAK: Logo transfer error: Exceeds the total number of blocks required at the time of start");
				break;
			case 0x0403:
				module.log(NECVideoProjector.DEBUG, "NAK: Logo transfer error: The block number of transferred data is not consecutive.");
				break;
			default:
				module.log(NECVideoProjector.DEBUG, "NAK: Unknown error.");
				break;
			}

		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, new StringBuffer("Exception in NAK: ").append(e.toString()).toString());
			}

			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * An operation-status reply is decoded only when byte 1 is 0xC0; the fields come from fixed
	 * offsets, with power in byte 8, the input terminal and signal kind in bytes 11 and 12, and
	 * the picture mute, volume mute and freeze flags in bytes 33, 34 and 36. Power goes first, so
	 * on the first reply after start-up initialization and refresh happen before the remaining
	 * fields are applied.
	 */
	private void RESPONSE_20(ByteBuffer response)
	{
		if (response.charAt(1) == 0xC0)
		{
			RESPONSE_POWER(response.charAt(8));
			RESPONSE_INPUT(response.charAt(11), response.charAt(12));
			RESPONSE_PICTURE_MUTE(response.charAt(33));
			RESPONSE_VOLUME_MUTE(response.charAt(34));
			RESPONSE_FREEZE(response.charAt(36));
		}
	}

	/**
	 * Maps 0 to not frozen and 1 to frozen; any other value is logged as an error and the freeze
	 * state is left unchanged.
	 */
	protected void RESPONSE_FREEZE(int pictureFreeze)
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, new StringBuffer("RESPONSE_FREEZE(").append(pictureFreeze).append(") called").toString());
		}

		try
		{
			if (pictureFreeze == 0)
			{

				module.updateFreeze(false);

			}
			else if (pictureFreeze == 1)
			{
				module.updateFreeze(true);
			}
			else
			{
				module.log(NECVideoProjector.ERROR,
						new StringBuffer("RESPONSE_FREEZE: Unexpected value [").append(pictureFreeze).append("] in pictureFreeze.").toString());
			}

		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, new StringBuffer("Exception in RESPONSE_FREEZE: ").append(e.toString()).toString());
			}

			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The five terminal and signal-kind pairs are distinct, so at most one of these independent
	 * tests matches; any other pair leaves the input source unchanged without logging.
	 */
	protected void RESPONSE_INPUT(int terminal, int signalKind)
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, new StringBuffer("RESPONSE_INPUT(").append(terminal).append(" and ").append(signalKind).append(") called").toString());
		}

		try
		{
			if (terminal == 0x01 && signalKind == 0x01)
			{
				module.updateInputSource(SignalType.VGA, 1);
			}
			if (terminal == 0x02 && signalKind == 0x01)
			{
				module.updateInputSource(SignalType.VGA, 2);
			}
			if (terminal == 0x01 && signalKind == 0x06)
			{
				module.updateInputSource(SignalType.HDMI, 1);
			}
			if (terminal == 0x01 && signalKind == 0x02)
			{
				module.updateInputSource(SignalType.COMPOSITE, 1);
			}
			if (terminal == 0x01 && signalKind == 0x03)
			{
				module.updateInputSource(SignalType.SVIDEO, 1);
			}
		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, new StringBuffer("Exception in RESPONSE_INPUT: ").append(e.toString()).toString());
			}

			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The state comes from byte 1 of the reply alone, and no payload byte is read, so a successful
	 * ON or OFF command reports the matching state without a status query. Unlisted byte 1 values
	 * are ignored.
	 */
	private void RESPONSE_22(ByteBuffer response)
	{
		switch (response.charAt(1))
		{
		// Power
		case 0x00:
			RESPONSE_POWER(1);
			break;
		case 0x01:
			RESPONSE_POWER(0);
			break;

		// Picture Mute
		case 0x10:
			RESPONSE_PICTURE_MUTE(1);
			break;
		case 0x11:
			RESPONSE_PICTURE_MUTE(0);
			break;

		// Volume Mute
		case 0x12:
			RESPONSE_VOLUME_MUTE(1);
			break;
		case 0x13:
			RESPONSE_VOLUME_MUTE(0);
			break;
		default:
			break;
		}
	}

	/**
	 * The three tests are independent and each checks a different byte 1 value, so at most one
	 * branch runs. Both the aspect branch and the gain branch read module.LastCommand.msg, so a
	 * reply processed after another command has been sent is attributed to the wrong setting.
	 */
	private void RESPONSE_23(ByteBuffer response)
	{
		// Lamp Time
		if (response.charAt(1) == 0x8C)
		{
			RESPONSE_LAMPTIME(response);
		}

		// Aspect Ratio, taken from the last command sent
		if (response.charAt(1) == 0x10)
		{
			// For this reply type the aspect code is taken from byte 8 of the command that was
			// sent, not from the reply, and is applied only when that command's byte 5 selected
			// the aspect setting.
			if (module.LastCommand.msg[5] == 0x18)
			{
				RESPONSE_ASPECT(module.LastCommand.msg[8]);
			}
		}

		// Gains, selected by the last command sent
		if (response.charAt(1) == 0x04)
		{
			// Byte 5 of the last command chooses the gain; an aspect reply in this branch carries
			// its code in byte 12 of the response, and unlisted selectors are ignored.
			switch (module.LastCommand.msg[5])
			{

			// Brightness
			case 0x00:
				RESPONSE_BRIGHTNESS(getGainData(response));
				break;

			// Contrast
			case 0x01:
				RESPONSE_CONTRAST(getGainData(response));
				break;

			// Colour
			case 0x02:
				RESPONSE_COLOR(getGainData(response));
				break;

			// Tint
			case 0x03:
				RESPONSE_TINT(getGainData(response));
				break;

			// Sharpness
			case 0x04:
				RESPONSE_SHARPNESS(getGainData(response));
				break;

			// Volume
			case 0x05:
				RESPONSE_VOLUME(getGainData(response));
				break;

			// Aspect Ratio
			case 0x18:
				RESPONSE_ASPECT(response.charAt(12));
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Byte 0 selects the handler: 0xA0 to 0xA3 are all logged as NAKs, and any other first byte is
	 * ignored. The local variable named command hides the public field of the same name within
	 * this method.
	 */
	public void parseResponse(ByteBuffer response)
	{
		int command = response.charAt(0);

		switch (command)
		{
		// NAK
		case 0xA0:
		case 0xA1:
		case 0xA2:
		case 0xA3:
			nak(response);
			break;

		// Operation Status read
		case 0x20:
			RESPONSE_20(response);
			break;

		// Power and mute control
		case 0x22:
			RESPONSE_22(response);
			break;

		// Lamp time, aspect ratio and gains
		case 0x23:
			RESPONSE_23(response);
			break;
		}
	}
}
