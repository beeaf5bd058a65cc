package com.evvato.duet.impl.amx.radia.dr1_0_0;

/**
 * The address of a Radia load: the dimmer's unit number on the Radia link and the load (button)
 * on that dimmer, written "unit:load" (1-99 and 1-16).
 */
public class RadiaAddress
{
	private final int unit;
	private final int load;

	public RadiaAddress(int unit, int load)
	{
		this.unit = unit;
		this.load = load;
	}

	/** The address that the text names, or null when it names none. */
	public static RadiaAddress parse(String text)
	{
		try
		{
			String[] a = text.trim().split(":");
			int unit = Integer.parseInt(a[0].trim());
			int load = Integer.parseInt(a[1].trim());
			if (a.length == 2 && unit >= 1 && unit <= 99 && load >= 1 && load <= 16)
			{
				return new RadiaAddress(unit, load);
			}
		}
		catch (RuntimeException e)
		{
		}
		return null;
	}

	public String toString()
	{
		return unit + ":" + load;
	}
}
