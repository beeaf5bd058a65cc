/*
 * Keeps two 1-based lists on top of the tuner station base implementation: band entries, each
 * pairing a TunerBand with a display name, and free-form value/display-name entries. Adding or
 * editing a band entry rebuilds the band list and hands it to the base class through
 * setTunerBandList. cycleBand steps through the band entries in order and wraps back to the first.
 * The string getters format entries as "index,displayName,value", and several of them return an
 * empty result while the caller field is null. The constructor calls initialize, which empties
 * both lists and publishes an empty band list.
 */
package com.evvato.itgCommon.duetComponents.tunerStation;

import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent3;
import com.evvato.duet.devicesdk.component.TunerStationComponentImpl;
import com.evvato.duet.devicesdk.type.TunerBand;

import java.util.ArrayList;

public class TunerStationComponent extends TunerStationComponentImpl
{
	// properties
	public class TunerComponentProperty
	{
		String displayName;
		String value;

		public TunerComponentProperty(String value, String displayName)
		{
			this.value = value;
			this.displayName = displayName;
		}

		public String toString()
		{
			return (displayName + "," + value);
		}
	}

	/**
	 * Band entry whose toString yields "displayName,bandName", the tail of each string built by
	 * the band-property getters.
	 */
	public class TunerBandProperty
	{
		TunerBand band = TunerBand.INVALID;

		String displayName;

		public TunerBandProperty(TunerBand band, String displayName)
		{
			this.band = band;
			this.displayName = displayName;
		}

		public String toString()
		{
			return (displayName + "," + band.getName());
		}
	}

	private ITunerStationComponent3 caller = null;
	/**
	 * 1-based position of the current band in bandprops; cycleBand advances it and setBand
	 * re-resolves it from a band value.
	 */
	private int bandIndex = 1;
	/**
	 * Raw lists, so every read casts the element back to its entry type.
	 */
	private ArrayList tunerprops = new ArrayList();
	private ArrayList bandprops = new ArrayList();

	public TunerStationComponent(ITunerStationComponent abstraction)
	{
		this(abstraction, 1);
	}

	public TunerStationComponent(ITunerStationComponent abstraction, int index)
	{
		super(abstraction, index);
		// The caller is null when abstraction is null; the string getters and count getters then
		// report empty results or zero, even if entries exist.
		this.caller = (ITunerStationComponent3) abstraction;
		this.initialize();
	}

	private void resetTunerBandList()
	{
		if (bandprops != null)
		{
			int size = bandprops.size();
			// Collects the bands in entry order and skips null entries.
			ArrayList list = new ArrayList(size == 0 ? 1 : size);
			for (int i = 0; i < size; i++)
			{
				TunerBandProperty prop = (TunerBandProperty) bandprops.get(i);
				if (prop != null)
				{
					list.add(prop.band);
				}
			}
			this.setTunerBandList(list);
		}
	}

	/**
	 * The first matching entry wins, so a band listed twice always resolves to its earlier
	 * position. If nothing matches, bandIndex is left unchanged.
	 */
	private void setTunerBandIndexByBand(TunerBand tb)
	{
		if (bandprops != null)
		{
			int size = bandprops.size();
			for (int i = 0; i < size; i++)
			{
				TunerBandProperty prop = (TunerBandProperty) bandprops.get(i);
				if (prop != null && prop.band.equals(tb))
				{
					bandIndex = i + 1;
					return;
				}
			}
		}
	}

	public void addTunerBandProperty(TunerBand band, String displayName)
	{
		if (bandprops != null)
		{
			bandprops.add(new TunerBandProperty(band, displayName));
			resetTunerBandList();
		}
	}

	public void addTunerComponentProperty(String value, String displayName)
	{
		if (tunerprops != null)
		{
			tunerprops.add(new TunerComponentProperty(value, displayName));
		}
	}

	/**
	 * Example with three entries: if bandIndex is 3 it becomes 4, which exceeds 3, so it wraps to
	 * 1. With entries [FM, AM, FM] and bandIndex 2, it moves to 3, but setBand(FM) then resolves
	 * bandIndex back to 1. Does nothing when there are no entries.
	 */
	public void cycleBand()
	{
		if (bandprops != null && bandprops.size() > 0)
		{
			bandIndex++;
			if (bandIndex > bandprops.size())
			{
				bandIndex = 1;
			}

			TunerBandProperty props = (TunerBandProperty) bandprops.get(bandIndex - 1);
			if (props != null)
			{
				// setBand only moves bandIndex to the first entry holding this band; it does not
				// touch the base class.
				this.setBand(props.band);
			}
		}
	}

	public String[] getTunerBandProperties()
	{
		// Returns a one-element array holding "" rather than an empty array when there is nothing
		// to report.
		String properties[] = new String[] { "" };
		if (this.caller == null || bandprops == null || bandprops.size() <= 0)
			return properties;
		else
		{
			int size = bandprops.size();
			properties = new String[size];
			for (int i = 0; i < size; i++)
			{
				TunerBandProperty prop = (TunerBandProperty) bandprops.get(i);
				if (prop != null)
				{
					// Each slot reads "i+1,displayName,bandName". A null entry leaves its slot
					// null.
					properties[i] = new StringBuilder(String.valueOf(i + 1)).append(",").append(prop).toString();
				}
			}
		}

		return properties;
	}

	public String getTunerBandProperty(int index)
	{
		String value = "";
		// The valid indices run from 1 to size; any other index returns "".
		if (this.caller == null || bandprops == null || bandprops.size() <= 0 || index <= 0 || index > bandprops.size())
			return value;
		else
		{
			TunerBandProperty prop = (TunerBandProperty) bandprops.get(index - 1);
			if (prop != null)
			{
				value = new StringBuilder(String.valueOf(index)).append(",").append(prop).toString();
			}
		}

		return value;
	}

	/**
	 * Unlike the string getters, this getter does not check caller and returns null when the index
	 * is out of range.
	 */
	public TunerBand getTunerBandPropertyBand(int index)
	{
		if (bandprops == null || bandprops.size() <= 0 || index <= 0 || index > bandprops.size())
			return null;
		else
		{
			TunerBandProperty prop = (TunerBandProperty) bandprops.get(index - 1);
			if (prop != null)
			{
				return prop.band;
			}
		}

		return null;
	}

	public int getTunerBandPropertyCount()
	{
		// Reports 0 while the caller is null, matching the guard in the string getters.
		return (this.caller != null && bandprops != null) ? bandprops.size() : 0;
	}

	public String getTunerBandPropertyDisplayName(int index)
	{
		if (bandprops == null || bandprops.size() <= 0 || index <= 0 || index > bandprops.size())
			return null;
		else
		{
			TunerBandProperty prop = (TunerBandProperty) bandprops.get(index - 1);
			if (prop != null)
			{
				return prop.displayName;
			}
		}

		return null;
	}

	public String[] getTunerComponentProperties()
	{
		String properties[] = new String[] { "" };
		if (this.caller == null || tunerprops == null || tunerprops.size() <= 0)
			return properties;
		else
		{
			int size = tunerprops.size();
			properties = new String[size];
			for (int i = 0; i < size; i++)
			{
				TunerComponentProperty prop = (TunerComponentProperty) tunerprops.get(i);
				if (prop != null)
				{
					properties[i] = new StringBuilder(String.valueOf(i + 1)).append(",").append(prop).toString();
				}
			}
		}

		return properties;
	}

	public String getTunerComponentProperty(int index)
	{
		String value = "";
		if (this.caller == null || tunerprops == null || tunerprops.size() <= 0 || index <= 0 || index > tunerprops.size())
			return value;
		else
		{
			TunerComponentProperty prop = (TunerComponentProperty) tunerprops.get(index - 1);
			if (prop != null)
			{
				value = new StringBuilder(String.valueOf(index)).append(",").append(prop).toString();
			}
		}

		return value;
	}

	public int getTunerComponentPropertyCount()
	{
		return (this.caller != null && tunerprops != null) ? tunerprops.size() : 0;
	}

	public String getTunerComponentPropertyDisplayName(int index)
	{
		if (tunerprops == null || tunerprops.size() <= 0 || index <= 0 || index > tunerprops.size())
			return null;
		else
		{
			TunerComponentProperty prop = (TunerComponentProperty) tunerprops.get(index - 1);
			if (prop != null)
			{
				return prop.displayName;
			}
		}

		return null;
	}

	public String getTunerComponentPropertyValue(int index)
	{
		if (tunerprops == null || tunerprops.size() <= 0 || index <= 0 || index > tunerprops.size())
			return null;
		else
		{
			TunerComponentProperty prop = (TunerComponentProperty) tunerprops.get(index - 1);
			if (prop != null)
			{
				return prop.value;
			}
		}

		return null;
	}

	/**
	 * Clears both lists and publishes an empty band list, but leaves bandIndex as it was.
	 */
	public void initialize()
	{
		if (tunerprops != null)
			tunerprops.clear();
		if (bandprops != null)
			bandprops.clear();
		this.resetTunerBandList();
	}

	public void refresh()
	{
		super.refresh();
	}

	/**
	 * Replaces the lists and resets bandIndex before the base class reinitializes. Unlike
	 * initialize, it does not republish the band list.
	 */
	public void reinitialize()
	{
		tunerprops = new ArrayList();
		bandprops = new ArrayList();
		bandIndex = 1;
		super.reinitialize();
	}

	public void setBand(TunerBand tb)
	{
		this.setTunerBandIndexByBand(tb);
	}

	/**
	 * Edits the entry in place and republishes, so the base class sees the new band at the same
	 * position.
	 */
	public void setTunerBandProperty(int index, TunerBand band, String displayName)
	{
		if (bandprops == null || bandprops.size() <= 0 || index <= 0 || index > bandprops.size())
			return;
		else
		{
			TunerBandProperty prop = (TunerBandProperty) bandprops.get(index - 1);
			if (prop != null)
			{
				prop.band = band;
				prop.displayName = displayName;
				resetTunerBandList();
			}
		}
	}

	/**
	 * No republish here, because component properties are never passed to the base class.
	 */
	public void setTunerComponentProperty(int index, String value, String displayName)
	{
		if (tunerprops == null || tunerprops.size() <= 0 || index <= 0 || index > tunerprops.size())
			return;
		else
		{
			TunerComponentProperty prop = (TunerComponentProperty) tunerprops.get(index - 1);
			if (prop != null)
			{
				prop.value = value;
				prop.displayName = displayName;
			}
		}
	}
}
