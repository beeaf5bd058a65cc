package com.evvato.duet.util.comp.Sony.KDL46HX729.dr1_0_0;

import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent3;
import com.evvato.duet.devicesdk.component.TunerStationComponentImpl;
import com.evvato.duet.devicesdk.type.TunerBand;

import java.util.ArrayList;

/**
 * Keeps GUI-facing tuner and band tables; every public index is 1-based and out-of-range indexes
 * are ignored or give ""/null.
 */
public class TunerStationComponent extends TunerStationComponentImpl {
    public class TunerComponentProperty {
        String value;
        String displayName;

        public TunerComponentProperty(String val, String dispName) {
            value = val;
            displayName = dispName;
        }

        public String toString() {
            return new StringBuffer(String.valueOf(displayName)).append(",").append(value).toString();
        }
    }

    public class TunerBandProperty {
        TunerBand band = TunerBand.INVALID;
        String displayName;

        public TunerBandProperty(TunerBand b, String dispName) {
            band = b;
            displayName = dispName;
        }

        public String toString() {
            return new StringBuffer(String.valueOf(displayName)).append(",").append(band.getName()).toString();
        }
    }

    private ITunerStationComponent3 caller = null;

    private ArrayList tunerprops = new ArrayList();
    private ArrayList bandprops = new ArrayList();
    /**
     * 1-based position of the current band in bandprops; it stays 1 even while the list is empty.
     */
    private int bandIndex = 1;

    public TunerStationComponent(ITunerStationComponent abstractionCaller) {
        super(abstractionCaller);
        // The cast fails at construction if the caller does not also implement
        // ITunerStationComponent3.
        caller = (ITunerStationComponent3) abstractionCaller;
        // Clears both tables and pushes an empty band list to the base class.
        initialize();
    }

    public TunerStationComponent(ITunerStationComponent abstractionCaller, int numStations) {
        super(abstractionCaller, numStations);
        caller = (ITunerStationComponent3) abstractionCaller;
        initialize();
    }

    /**
     * Steps to the next configured band and wraps; with 3 bands, index 3 goes to 1.
     */
    public void cycleBand() {
        if (bandprops != null && bandprops.size() > 0) {
            bandIndex++;
            if (bandIndex > bandprops.size())
                bandIndex = 1;
            TunerBandProperty tb = (TunerBandProperty)bandprops.get(bandIndex - 1);
            // setBand moves bandIndex and passes the band on to the base class.
            if (tb != null) setBand(tb.band);
        }
    }

    public String[] getTunerBandProperties() {
        // No caller or no bands gives a one-element array holding "" rather than an empty array.
        if (caller != null && bandprops != null && bandprops.size() > 0) {
            int maxBands = bandprops.size();
            String[] propertyList = new String[maxBands];
            for (int i = 0;i < maxBands;i++) {
                TunerBandProperty tb = (TunerBandProperty)bandprops.get(i);
                if (tb != null) {
                    // Each entry reads "<n>,<displayName>,<bandName>"; a null entry leaves a null
                    // slot.
                    propertyList[i] = new StringBuffer(String.valueOf(i+1))
                                              .append(",")
                                              .append(tb).toString();
                }
            }
            return propertyList;
        } else
            return new String[] {""};
    }

    public String getTunerBandProperty(int index) {
        // Only indexes 1..size are accepted; anything else returns "".
        if (caller != null && bandprops != null && bandprops.size() > 0 && index > 0 && index <= bandprops.size()) {
            TunerBandProperty tb = (TunerBandProperty)bandprops.get(index-1);
            if (tb != null) {
                return new StringBuffer(String.valueOf(index))
                                                .append(",")
                                                .append(tb).toString();
            }
        }
        return "";
    }

    public int getTunerBandPropertyCount() {
        // Reports 0 when there is no caller, even if bands are stored.
        if (caller != null && bandprops != null)
            return bandprops.size();
        else
            return 0;
    }

    public void setBand(TunerBand tb) {
        setTunerBandIndexByBand(tb);
        super.setBand(tb);
    }

    /**
     * First match wins, so with duplicate bands later ones are never picked; an unknown band
     * leaves bandIndex as it was.
     */
    private void setTunerBandIndexByBand(TunerBand tb) {
        if (bandprops != null) {
            for (int i = 0;i < bandprops.size();i++) {
                TunerBandProperty tBand = (TunerBandProperty)bandprops.get(i);
                if (tBand != null && tBand.band.equals(tb)) {
                    bandIndex = i+1;
                    return;
                }
            }
        }
    }

    /**
     * Store a Tuner component property
     *
     * @param value       The value used on the other driver API calls
     * @param displayName Name used for descriptive purposes that can be used to populate a gui
     */
    public void addTunerComponentProperty(String value, String displayName) {
        // Duplicates are allowed; there is no check on value or displayName.
        if (tunerprops != null)
            tunerprops.add(new TunerComponentProperty(value, displayName));
    }

    /**
     * Modify a stored Tuner component property
     *
     * @param index       The index into the storage table
     * @param value       The value used on the other driver API calls
     * @param displayName Name used for descriptive purposes that can be used to populate a gui
     */
    public void setTunerComponentProperty(int index, String value, String displayName) {
        // Edits the stored item in place; an out-of-range index is ignored without error.
        if (tunerprops != null && tunerprops.size() > 0 && index > 0 && index <= tunerprops.size()) {
            TunerComponentProperty propItem = (TunerComponentProperty)tunerprops.get(index-1);
            if (propItem != null) {
                propItem.value = value;
                propItem.displayName = displayName;
            }
        }
    }

    /**
     * Retrieve a Tuner component property
     *
     * @param index The index into the storage table
     * @return The value used on the other driver API calls
     */
    public String getTunerComponentPropertyValue(int index) {
        if (tunerprops != null && tunerprops.size() > 0 && index > 0 && index <= tunerprops.size()) {
            TunerComponentProperty propItem = (TunerComponentProperty)tunerprops.get(index-1);
            if (propItem != null)
                return propItem.value;
        }
        return null;
    }

    /**
     * Retrieve a Tuner component display name given an index
     *
     * @param index The index into the storage table
     * @return The display name, if any, for that index
     */
    public String getTunerComponentPropertyDisplayName(int index) {
        if (tunerprops != null && tunerprops.size() > 0 && index > 0 && index <= tunerprops.size()) {
            TunerComponentProperty propItem = (TunerComponentProperty)tunerprops.get(index-1);
            if (propItem != null)
                return propItem.displayName;
        }
        return null;
    }

    /**
     * Return all XML GetTunerComponentProperties() property name values as indexed array containing value number (1-based) and property name
     *
     * @return Indexed array with each valid, configured property concatenated as string with format "<property value number>,<property display name>,<property value>"
     */
    public String[] getTunerComponentProperties() {
        if (caller != null && tunerprops != null && tunerprops.size() > 0) {
            int maxList = tunerprops.size();
            String[] propertyList = new String[maxList];
            for (int i = 0;i < maxList;i++) {
                TunerComponentProperty propItem = (TunerComponentProperty)tunerprops.get(i);
                if (propItem != null) {
                    // Entry format is "<n>,<displayName>,<value>"; a null displayName shows as
                    // "null".
                    propertyList[i] = new StringBuffer(String.valueOf(i+1))
                                              .append(",")
                                              .append(propItem).toString();
                }
            }
            return propertyList;
        } else
            return new String[] {""};
    }

    /**
     * Return the XML GetTunerComponentProperty() property name value as a concatenated string with format "<property value number>,<property display name>,<property value>"
     *
     * @param valNum The 1-based property value number
     * @return <property value number>,<property display name>,<property value>
     */
    public String getTunerComponentProperty(int valNum) {
        if (caller != null && tunerprops != null && tunerprops.size() > 0 && valNum > 0 && valNum <= tunerprops.size()) {
            TunerComponentProperty propItem = (TunerComponentProperty)tunerprops.get(valNum-1);
            if (propItem != null) {
                return new StringBuffer(String.valueOf(valNum))
                                                .append(",")
                                                .append(propItem).toString();
            }
        }
        return "";
    }

    /**
     * Return number of Tuner component properties currently configured
     *
     * @return Tuner component property count
     */
    public int getTunerComponentPropertyCount() {
        // Reports 0 when there is no caller, even if properties are stored.
        if (caller != null && tunerprops != null)
            return tunerprops.size();
        else
            return 0;
    }

    /**
     * Store a Tuner band property
     *
     * @param band        The band to add
     * @param displayName Name used for descriptive purposes that can be used to populate a gui
     */
    public void addTunerBandProperty(TunerBand band, String displayName) {
        if (bandprops != null) {
            // Each add republishes the whole band list to the base class so it stays in step.
            bandprops.add(new TunerBandProperty(band, displayName));
            resetTunerBandList();
        }
    }

    /**
     * Modify a stored Tuner Band property
     *
     * @param index       The index into the storage table
     * @param band        The band to store at that index
     * @param displayName Name used for descriptive purposes that can be used to populate a gui
     */
    public void setTunerBandProperty(int index, TunerBand band, String displayName) {
        // Like add, this republishes the whole band list to the base class so it stays in step.
        if (bandprops != null && bandprops.size() > 0 && index > 0 && index <= bandprops.size()) {
            TunerBandProperty propItem = (TunerBandProperty)bandprops.get(index-1);
            if (propItem != null) {
                propItem.band = band;
                propItem.displayName = displayName;
                resetTunerBandList();
            }
        }
    }

    /**
     * Retrieve a Tuner band property
     *
     * @param index The index into the storage table
     * @return The band defined at that index
     */
    public TunerBand getTunerBandPropertyBand(int index) {
        if (bandprops != null && bandprops.size() > 0 && index > 0 && index <= bandprops.size()) {
            TunerBandProperty propItem = (TunerBandProperty)bandprops.get(index-1);
            if (propItem != null)
                return propItem.band;
        }
        return null;
    }

    /**
     * Retrieve a Tuner band display name given an index
     *
     * @param index The index into the storage table
     * @return The display name, if any, for that index
     */
    public String getTunerBandPropertyDisplayName(int index) {
        if (bandprops != null && bandprops.size() > 0 && index > 0 && index <= bandprops.size()) {
            TunerBandProperty propItem = (TunerBandProperty)bandprops.get(index-1);
            if (propItem != null)
                return propItem.displayName;
        }
        return null;
    }

    /**
     * Clears both tables but leaves bandIndex, which can then point past the empty list.
     */
    public void initialize() {
        if (tunerprops != null)
            tunerprops.clear();
        if (bandprops != null)
            bandprops.clear();
        resetTunerBandList();
    }

    private void resetTunerBandList() {
        if (bandprops != null) {
            int maxBands = bandprops.size();
            // Capacity is at least 1 because the list is built even when there are no bands.
            ArrayList bandList = new ArrayList((maxBands == 0) ? 1 : maxBands);
            for (int i = 0;i < maxBands;i++) {
                TunerBandProperty tb = (TunerBandProperty)bandprops.get(i);
                if (tb != null)
                    bandList.add(tb.band);
            }
            // Replaces the base class band list with the bands in bandprops order; null entries
            // are skipped.
            setTunerBandList(bandList);
        }
    }


    public void refresh() {
        super.refresh();
    }

    public void reinitialize() {
        // New lists are created instead of cleared, so references handed out earlier keep the old
        // contents; bandIndex goes back to 1 before the base class reinitializes.
        tunerprops = new ArrayList();
        bandprops = new ArrayList();
        bandIndex = 1;
        super.reinitialize();
    }
}
