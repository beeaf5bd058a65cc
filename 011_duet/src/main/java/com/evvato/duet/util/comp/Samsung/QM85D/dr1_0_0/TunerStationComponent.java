package com.evvato.duet.util.comp.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent3;
import com.evvato.duet.devicesdk.component.TunerStationComponentImpl;
import com.evvato.duet.devicesdk.type.TunerBand;

import java.util.ArrayList;

/**
 * Description: TunerStationComponent extends the TunerStationComponentImpl with
 * tuner component and tuner band properties.
 */
public class TunerStationComponent extends TunerStationComponentImpl{

	/**
	 * Holds one tuner property; toString gives "displayName,value", and a null field prints as the
	 * text "null".
	 */
	public class TunerComponentProperty{
		public TunerComponentProperty(String value, String displayName){
	 		 this.value = value;
	 		 this.displayName = displayName;
	 	 }

		String value;
		String displayName;

		public String toString(){
			return new StringBuffer(String.valueOf(displayName)).append(",").append(value).toString();
		}
	}

	/**
	 * Holds one selectable band; toString gives "displayName,bandName" and needs a non-null band,
	 * since it calls band.getName().
	 */
	public class TunerBandProperty{
		public TunerBandProperty(TunerBand band, String displayName){
	 		 this.band = band;
	 		 this.displayName = displayName;
	 	 }

		TunerBand band = TunerBand.INVALID;
		String displayName;

		public String toString(){
			return new StringBuffer(String.valueOf(displayName)).append(",").append(band.getName()).toString();
		}
	}

	private ITunerStationComponent3 caller = null;
	private ArrayList tunerprops = new ArrayList();
	private ArrayList bandprops = new ArrayList();

	/**
	 * A 1-based position into bandprops; once set from the list it lies in [1..bandprops.size()].
	 */
	private int bandIndex = 1;

	public TunerStationComponent(ITunerStationComponent abstraction) {
		super(abstraction);
		// Throws ClassCastException here if the abstraction does not also implement
		// ITunerStationComponent3.
		caller = (ITunerStationComponent3)(Object)abstraction;
		// Starts with both lists empty and an empty band list handed to the parent.
		initialize();
	}

	public TunerStationComponent(ITunerStationComponent caller, int index) {
		super(caller, index);
        this.caller = (ITunerStationComponent3)(Object)caller;
		initialize();
	}

	/**
	  * Cycle through the selectable bands.
	  */
	public void cycleBand(){
		// With no bands, cycling does nothing and bandIndex is left as it is.
		if (bandprops == null || bandprops.size() == 0)
			return;

		// Wraps past the end: with 3 bands the index goes 2, 3, then back to 1. Since it starts at
		// 1, the first cycle selects the second band.
		bandIndex +=1;

		if (bandIndex>bandprops.size())
			bandIndex = 1;

		TunerBandProperty band = (TunerBandProperty)bandprops.get(bandIndex-1);
		if (band==null)
			return;

		// setBand looks the band up again and takes the first match. With bands A,B,A, moving to
		// index 3 selects A and sets the index back to 1, so the third entry is never reached.
		setBand(band.band);
	}

	/**
	  * Return an array of Tuner Band Properties in index,displayName,band format
	  *
	  * @return An array of TunerBandProperty values
	  */
	public String[] getTunerBandProperties(){
		// Returns a one-element array holding "" rather than an empty array. A null entry in the
		// list leaves a null slot in the result.
		if (caller==null || bandprops==null || bandprops.size()<=0)
			return new String[]{""};

		int size = bandprops.size();
		String[] props = new String[size];
		TunerBandProperty prop = null;
		for (int i=0;i<size;i++) {
			prop = (TunerBandProperty)bandprops.get(i);
			if (prop==null)
				continue;

			// Each entry is 1-based "index,displayName,bandName", e.g. "1,<displayName>,<band
			// name>".
			props[i] = new StringBuffer(String.valueOf(i+1)).append(",").append(prop).toString();
		}
		return props;
	}

	/**
	  * Returns the tuner band property at the specified index.
	  *	<br/><b> Acceptable values for index </b> [1..tunerbandPropertyCount]
	  *
	  * @param index The index of the tuner band property
	  * @return The tuner band property in index,displayName,band string format at the index.
	  */
	public String getTunerBandProperty(int index){
		// The index is 1-based; anything outside [1..size] gives "" rather than an exception.
		if (caller==null || bandprops==null || bandprops.size()<=0 || index<=0 || index>bandprops.size())
			return "";

		TunerBandProperty prop = (TunerBandProperty)bandprops.get(index-1);
		if (prop==null)
			return "";

		return new StringBuffer(String.valueOf(index)).append(",").append(prop).toString();
	}

	/**
	  * Return the band property count.
	  *
	  * @return The count of the band properties
	  */
	public int getTunerBandPropertyCount(){
		if (caller==null || bandprops==null)
			return 0;

		return bandprops.size();
	}

	/**
	  * Select the band passed in.
	  *
	  * @param tb the band to select
	  */
	public void setBand(TunerBand tb){
		// Only records the matching index locally; no other state is touched.
		setTunerBandIndexByBand(tb);
	}

	/**
	  * Set the band index by the band passed in.
	  *
	  * @param tb the band
	  */
	private void setTunerBandIndexByBand(TunerBand tb){
		if (bandprops==null)
			return;

		int size = bandprops.size();
		TunerBandProperty prop = null;
		for (int i=0;i<size;i++) {
			prop = (TunerBandProperty)bandprops.get(i);
			if (prop==null)
				continue;

			// An unknown band leaves bandIndex unchanged. A null band in a stored entry throws
			// here.
			if (prop.band.equals(tb)){
				bandIndex = (i+1);
				break;
			}
		}
	}

	/**
	  * Add a property that can be set for this tuner. The property is added in display name, value format.
	  *
	  * @param value The value of the tuner property
	  * @param displayName The displayName of the tuner property
	  */
	public void addTunerComponentProperty(String value, String displayName){
		// Unlike bands, adding a tuner property triggers no list rebuild.
		if( tunerprops != null)
			tunerprops.add(new TunerComponentProperty(value, displayName));
	}

	/**
	  * Set the a property of the tuner component at the specified index. The property is set in display name, value format.
	  *
	  * @param index The index of the tuner component property
	  * @param value The value of the tuner component property
	  * @param displayName The displayName of the tuner component property
	  */
	public void setTunerComponentProperty(int index, String value, String displayName){
		// Edits the entry in place; an out-of-range index is ignored silently.
		if (tunerprops==null || tunerprops.size()<=0 || index<=0 || index>tunerprops.size())
			return;

		TunerComponentProperty prop = (TunerComponentProperty)tunerprops.get(index-1);
		if (prop==null)
			return;

		prop.value = value;
		prop.displayName = displayName;
	}

	/**
	  * Returns the tuner component value at the index passed in.
	  *	<br/><b> Acceptable values for index </b> [1..componentPropertyCount]
	  *
	  * @param index The index of the tuner component property
	  * @return The tuner component value string
	  */
	public String getTunerComponentPropertyValue(int index){
		// Returns null, not "", for a bad index, unlike getTunerComponentProperty.
		if (tunerprops==null || tunerprops.size()<=0 || index<=0 || index>tunerprops.size())
			return null;

		TunerComponentProperty prop = (TunerComponentProperty)tunerprops.get(index-1);
		if (prop==null)
			return null;

		return prop.value;
	}

	/**
	  * Returns the tuner component display name at the index passed in.
	  *	<br/><b> Acceptable values for index </b> [1..componentPropertyCount]
	  *
	  * @param index The index of the tuner component property
	  * @return The tuner component display name string
	  */
	public String getTunerComponentPropertyDisplayName(int index){
		if (tunerprops==null || tunerprops.size()<=0 || index<=0 || index>tunerprops.size())
			return null;

		TunerComponentProperty prop = (TunerComponentProperty)tunerprops.get(index-1);
		if (prop==null)
			return null;

		return prop.displayName;
	}

	/**
	  * Return an array of Tuner Component Properties in index,displayName,value format
	  *
	  * @return An array of TunerComponentProperty values
	  */
	public String[] getTunerComponentProperties(){
		// Unlike the value and display-name getters, this also requires caller to be set.
		if (caller==null || tunerprops==null || tunerprops.size()<=0)
			return new String[]{""};

		int size = tunerprops.size();
		String[] props = new String[size];
		TunerComponentProperty prop = null;
		for (int i=0;i<size;i++) {
			prop = (TunerComponentProperty)tunerprops.get(i);
			if (prop==null)
				continue;

			props[i] = new StringBuffer(String.valueOf(i+1)).append(",").append(prop).toString();
		}
		return props;
	}

	/**
	  * Returns the tuner component property at the specified index.
	  *	<br/><b> Acceptable values for index </b> [1..tunerComponentPropertyCount]
	  *
	  * @param index The index of the tuner component property
	  * @return The tuner property in index,displayName,value string format at the index.
	  */
	public String getTunerComponentProperty(int index){
		if (caller==null || tunerprops==null || tunerprops.size()<=0 || index<=0 || index>tunerprops.size())
			return "";

		TunerComponentProperty prop = (TunerComponentProperty)tunerprops.get(index-1);
		if (prop==null)
			return "";

		return new StringBuffer(String.valueOf(index)).append(",").append(prop).toString();
	}

	/**
	  * Return the tuner property count.
	  *
	  * @return The count of the tuner component properties
	  */
	public int getTunerComponentPropertyCount(){
		if (caller==null || tunerprops==null)
			return 0;

		return tunerprops.size();
	}

	/**
	  * Add a band that can be selected for this tuner. The property is added in display name, band format.
	  *
	  * @param band The band of the tuner band property
	  * @param displayName The displayName of the tuner band property
	  */
	public void addTunerBandProperty(TunerBand band, String displayName){
		if( bandprops != null) {
			// The parent's band list is rebuilt on every add, so it always mirrors bandprops after
			// an add.
			bandprops.add(new TunerBandProperty(band, displayName));
			// Update the band list.
			resetTunerBandList();
		}
	}

	/**
	  * Set the a property of the tuner band at the specified index. The property is set in display name, band format.
	  *
	  * @param index The index of the tuner band property
	  * @param band The band of the tuner band property
	  * @param displayName The displayName of the tuner band property
	  */
	public void setTunerBandProperty(int index, TunerBand band, String displayName){
		if (bandprops==null || bandprops.size()<=0 || index<=0 || index>bandprops.size())
			return;

		TunerBandProperty prop = (TunerBandProperty)bandprops.get(index-1);
		if (prop==null)
			return;

		// The parent's band list is rebuilt so it mirrors bandprops after the change.
		prop.band = band;
		prop.displayName = displayName;
		resetTunerBandList();
	}

	/**
	  * Returns the tuner band at the index passed in.
	  *	<br/><b> Acceptable values for index </b> [1..tunerBandPropertyCount]
	  *
	  * @param index The index of the tuner band property
	  * @return The tuner band value
	  */
	public TunerBand getTunerBandPropertyBand(int index){
		if (bandprops==null || bandprops.size()<=0 || index<=0 || index>bandprops.size())
			return null;

		TunerBandProperty prop = (TunerBandProperty)bandprops.get(index-1);
		if (prop==null)
			return null;

		return prop.band;
	}

	/**
	  * Returns the tuner band display name at the index passed in.
	  *	<br/><b> Acceptable values for index </b> [1..tunerBandPropertyCount]
	  *
	  * @param index The index of the tuner band property
	  * @return The tuner band display name string
	  */
	public String getTunerBandPropertyDisplayName(int index){
		if (bandprops==null || bandprops.size()<=0 || index<=0 || index>bandprops.size())
			return null;

		TunerBandProperty prop = (TunerBandProperty)bandprops.get(index-1);
		if (prop==null)
			return null;

		return prop.displayName;
	}

	/**
	  * Clears the tuner component and tuner band properties and resets the band list.
	  * Any properties that are set before the initialize() is called are lost.
	  */
	public void initialize(){
		// bandIndex is not reset here; only reinitialize sets it back to 1.
		if (tunerprops != null) tunerprops.clear();
		if (bandprops != null)
			bandprops.clear();
		resetTunerBandList();
	}

	/**
	  * Rebuild the band list from the tuner band properties.
	  */
	private void resetTunerBandList(){
		if (bandprops==null)
			return;

		int size = bandprops.size();
		// The capacity is kept at least 1 so an empty band list still gets a usable ArrayList.
		ArrayList list = new ArrayList(size==0? 1: size);
		TunerBandProperty prop = null;
		for (int i=0;i<size;i++) {
			prop = (TunerBandProperty)bandprops.get(i);
			if (prop==null)
				continue;

			list.add(prop.band);
		}
		// Pushes bands in bandprops order, skipping null entries.
		setTunerBandList(list);
	}

	public void refresh() {
		super.refresh();
	}

	/**
	  * Resets the tuner component and tuner band properties and the band index to their
	  * default values, then reinitializes the parent.
	  */
   public void reinitialize(){
		// set default values of properties
		tunerprops = new ArrayList();
		// Replaces the lists instead of clearing them, and sets bandIndex back to 1, before the
		// parent reinitializes.
		bandprops = new ArrayList();
		bandIndex = 1;

		super.reinitialize();
   }

}
