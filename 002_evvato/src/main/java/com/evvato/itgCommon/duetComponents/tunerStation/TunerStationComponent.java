/*
 * Keeps two ordered, 1-based lists of tuner settings on top of the device SDK's tuner station base
 * class: band entries (a TunerBand plus a display name) and component entries (a value plus a
 * display name). Each change to the band list rebuilds the band list held by the superclass
 * through resetTunerBandList, so both stay in the same order. bandIndex tracks the selected band
 * entry; cycleBand advances it and setBand re-derives it by searching for the band. Getters take
 * positions from 1 to the list size and return null, "" or a one-element array holding "" when the
 * position or list is out of range.
 */
package com.evvato.itgCommon.duetComponents.tunerStation;

import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent3;
import com.evvato.duet.devicesdk.component.TunerStationComponentImpl;
import com.evvato.duet.devicesdk.type.TunerBand;

import java.util.ArrayList;

/**
 * Superclass constructors run before the field initializers below, so a method reached from one
 * sees the lists as null; the null checks throughout make such calls do nothing.
 */
public class TunerStationComponent extends TunerStationComponentImpl {
    /**
     * 1-based position of the selected band entry; it is only meaningful while bandprops is
     * non-empty.
     */
    private      int                 bandIndex = 1;
    private      ITunerStationComponent3  caller         = null;
    private final ArrayList           bandprops = new ArrayList();
    private final ArrayList           tunerprops= new ArrayList();

    /**
     * Uses index 1 when no index is given.
     */
    public TunerStationComponent(ITunerStationComponent abstraction){
        this(abstraction, 1);
    }

    public TunerStationComponent(ITunerStationComponent abstraction, int index){
        super(abstraction, index);
        // The cast throws ClassCastException unless the abstraction also implements
        // ITunerStationComponent3; a null abstraction leaves caller null, and the property-count
        // and property-string getters then report nothing.
        caller = (ITunerStationComponent3)abstraction;
        // Clears both lists and pushes an empty band list to the superclass.
        initialize();
    }

    public void addTunerBandProperty(TunerBand band, String displayName) {
        if(bandprops != null) {
            bandprops.add(new TunerBandProperty(band, displayName));
            resetTunerBandList();
        }
    }

    public void addTunerComponentProperty(String value, String displayName) {
        if(tunerprops != null) {
            tunerprops.add(new TunerComponentProperty(value, displayName));
        }
    }

    /**
     * Wraps past the last entry back to 1: with three entries, bandIndex 3 becomes 4 and is reset
     * to 1. setBand then searches by band, so if the same band appears at positions 1 and 3,
     * landing on 3 sets bandIndex back to 1.
     */
    public void cycleBand() {
        if(bandprops != null && bandprops.size() > 0) {
            bandIndex++;
            if(bandIndex > bandprops.size()) {
                bandIndex = 1;
            }
            TunerBandProperty band = (TunerBandProperty)bandprops.get(bandIndex-1);
            if(band != null) {
                setBand(band.band);
            }
        }
    }

    /**
     * Each element is "position,displayName,bandName", built from TunerBandProperty.toString. An
     * empty list gives a one-element array holding "", not a zero-length array.
     */
    public String[] getTunerBandProperties() {
        if(caller != null && bandprops != null && bandprops.size() > 0) {
            int size = bandprops.size();
            String[] props = new String[size];
            for(int x=0;x<size;x++) {
                TunerBandProperty prop = (TunerBandProperty)bandprops.get(x);
                if(prop != null) {
                    props[x] = new StringBuffer().append(x+1).append(",").append(prop).toString();
                }
            }
            return props;
        }
        return new String[] { "" };
    }

    public String getTunerBandProperty(int index){
        if(caller != null && bandprops != null && bandprops.size() > 0) {
            if(index > 0 && index <= bandprops.size()) {
                TunerBandProperty prop = (TunerBandProperty)bandprops.get(index-1);
                if(prop != null) {
                    return new StringBuffer().append(index).append(",").append(prop).toString();
                }
            }
        }
        return "";
    }

    /**
     * Unlike the string getters, this one does not check caller.
     */
    public TunerBand getTunerBandPropertyBand(int index){
        if(bandprops != null && bandprops.size() > 0) {
            if(index > 0 && index <= bandprops.size()) {
                TunerBandProperty prop = (TunerBandProperty)bandprops.get(index-1);
                if(prop != null) {
                    return prop.band;
                }
            }
        }
        return null;
    }

    public int getTunerBandPropertyCount() {
        if(caller != null && bandprops != null) {
            return bandprops.size();
        }
        return 0;
    }

    public String getTunerBandPropertyDisplayName(int index){
        if(bandprops != null && bandprops.size() > 0) {
            if(index > 0 && index <= bandprops.size()) {
                TunerBandProperty prop = (TunerBandProperty)bandprops.get(index-1);
                if(prop != null) {
                    return prop.displayName;
                }
            }
        }
        return null;
    }

    /**
     * Each element is "position,displayName,value"; an empty list gives the one-element array
     * holding "".
     */
    public String[] getTunerComponentProperties() {
        if(caller != null && tunerprops != null && tunerprops.size() > 0) {
            int size = tunerprops.size();
            String[] props = new String[size];
            for(int x=0;x<size;x++) {
                TunerComponentProperty prop = (TunerComponentProperty)tunerprops.get(x);
                if(prop != null) {
                    props[x] = new StringBuffer().append(x+1).append(",").append(prop).toString();
                }
            }
            return props;
        }
        return new String[] { "" };
    }

    public String getTunerComponentProperty(int index){
        if(caller != null && tunerprops != null && tunerprops.size() > 0) {
            if(index > 0 && index <= tunerprops.size()) {
                TunerComponentProperty prop = (TunerComponentProperty)tunerprops.get(index-1);
                if(prop != null) {
                    return new StringBuffer().append(index).append(",").append(prop).toString();
                }
            }
        }
        return "";
    }

    public int getTunerComponentPropertyCount() {
        if(caller != null && tunerprops != null) {
            return tunerprops.size();
        }
        return 0;
    }

    public String getTunerComponentPropertyDisplayName(int index){
        if(tunerprops != null && tunerprops.size() > 0) {
            if(index > 0 && index <= tunerprops.size()) {
                TunerComponentProperty prop = (TunerComponentProperty)tunerprops.get(index-1);
                if(prop != null) {
                    return prop.displayName;
                }
            }
        }
        return null;
    }

    public String getTunerComponentPropertyValue(int index){
        if(tunerprops != null && tunerprops.size() > 0) {
            if(index > 0 && index <= tunerprops.size()) {
                TunerComponentProperty prop = (TunerComponentProperty)tunerprops.get(index-1);
                if(prop != null) {
                    return prop.value;
                }
            }
        }
        return null;
    }

    /**
     * Also runs from the constructor. The lists are cleared, not replaced, because they are final.
     */
    public void initialize() {
        if(tunerprops != null) {
            tunerprops.clear();
        }
        if(bandprops != null){
            bandprops.clear();
        }
        resetTunerBandList();
    }

    public void refresh() {
        super.refresh();
    }

    /**
     * Resets only the band selection; both property lists are kept.
     */
    public void reinitialize() {
        bandIndex = 1;
        super.reinitialize();
    }

    /**
     * Only updates bandIndex to the first entry whose band equals tb; an unmatched band leaves
     * bandIndex unchanged.
     */
    public void setBand(TunerBand tb) {
        setTunerBandIndexByBand(tb);
    }

    public void setTunerBandProperty(int index, TunerBand band, String displayName) {
        if(bandprops != null && bandprops.size() > 0) {
            if(index > 0 && index <= bandprops.size()) {
                TunerBandProperty prop = (TunerBandProperty)bandprops.get(index-1);
                if(prop != null) {
                    // The entry is changed in place, and the band list held by the superclass is
                    // rebuilt here.
                    prop.band = band;
                    prop.displayName = displayName;
                    resetTunerBandList();
                }
            }
        }
    }

    /**
     * Component entries are not mirrored to the superclass, so unlike band edits no rebuild
     * follows.
     */
    public void setTunerComponentProperty(int index, String value, String displayName) {
        if(tunerprops != null && tunerprops.size() > 0) {
            if(index > 0 && index <= tunerprops.size()) {
                TunerComponentProperty prop = (TunerComponentProperty)tunerprops.get(index-1);
                if(prop != null) {
                    prop.value = value;
                    prop.displayName = displayName;
                }
            }
        }
    }

    /**
     * Builds the band list in the same order as bandprops, skipping null entries, and hands it to
     * the superclass. The capacity is kept at 1 or more so an empty list is still allocated with
     * room.
     */
    private void resetTunerBandList() {
        if(bandprops != null) {
            int size = bandprops.size();
            ArrayList list = new ArrayList((size==0)?1:size);
            for(int x=0;x<size;x++) {
                TunerBandProperty prop = (TunerBandProperty)bandprops.get(x);
                if(prop != null) {
                    list.add(prop.band);
                }
            }
            setTunerBandList(list);
        }
    }

    /**
     * Linear scan that stops at the first match, so with duplicate bands the earliest position
     * wins.
     */
    private void setTunerBandIndexByBand(TunerBand tb) {
        if(bandprops != null) {
            int size = bandprops.size();
            for(int x=0;x<size;x++) {
                TunerBandProperty prop = (TunerBandProperty)bandprops.get(x);
                if(prop != null) {
                    if(prop.band.equals(tb)) {
                        bandIndex = x+1; return;
                    }
                }
            }
        }
    }

    /**
     * Inner (non-static) class, so each entry holds a reference to its owning component. Its
     * fields are package-private and changed in place by setTunerComponentProperty.
     */
    public class TunerComponentProperty {
        String value;
        String displayName;

        public TunerComponentProperty(String value, String displayName) {
            this.value = value;
            this.displayName = displayName;
        }

        /**
         * Gives "displayName,value", which the list getters prefix with the position.
         */
        public String toString() {
            return new StringBuffer().append(displayName).
                    append(",").append(value).toString();
        }
    }

    public class TunerBandProperty {
        /**
         * The constructor always overwrites this default.
         */
        TunerBand band = TunerBand.INVALID;
        String displayName;

        public TunerBandProperty(TunerBand band, String displayName) {
            this.band = band;
            this.displayName = displayName;
        }

        /**
         * Gives "displayName,bandName", using the band's getName().
         */
        public String toString() {
            return new StringBuffer().append(displayName).
                    append(",").append(band.getName()).toString();
        }
    }
}
