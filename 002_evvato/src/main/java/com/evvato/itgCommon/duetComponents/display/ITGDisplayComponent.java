package com.evvato.itgCommon.duetComponents.display;

import com.evvato.duet.devicesdk.component.DisplayComponentEvent;
import com.evvato.duet.devicesdk.component.DisplayComponentImpl;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.IDisplayComponent2;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.MultiScreenSelect;
import com.evvato.duet.devicesdk.type.VideoType;

import java.util.ArrayList;

/**
 * The base DisplayComponent used to wrap the DuetDisplayComponent
 * and extend the functionality of the AMX base component.
 * Child classes of <code>DuetDisplayComponent</code> should extend
 * this class so their instances can take advantage of the added
 * functionality in basic duet communication and AMX state
 * handling.
 */
abstract public class ITGDisplayComponent extends DisplayComponentImpl implements IDisplayComponent {

    /**
     * Internal reference to the AMX layer IDisplayComponent implementation
     */
    private IDisplayComponent2 _caller;    //caller

    /**
     * Index into the <code>_aspectprops</code> array list.
     */
    private int _aspectIndex = 1;

    /**
     * Array list that houses aspect ratio's along with their associated devices names.
     */
    private final ArrayList _aspectprops;

    /**
     * Used to keep track of the PIPTypes that have been cycled through
     */
    private int _PIPTypeCycle;

    /**
     * Used to keep track of the current PIP Position
     */
    private int _PIPPosition;

    /**
     * Construction with an IDisplayComponent caller implementation.
     *
     * @param caller caller implementation of IDisplayComponent
     */
    public ITGDisplayComponent(IDisplayComponent caller) {
        // The caller must also implement IDisplayComponent2, or the cast below throws
        // ClassCastException during construction.
        super(caller);
        _aspectprops = new ArrayList();
        setCaller((IDisplayComponent2) caller);
        // initialize() runs after the list exists, so it starts empty and the base list is set to
        // an empty list.
        initialize();
    }

    /**
     * Construction with an IDisplayComponent caller implementation.
     *
     * @param caller caller implementation of IDisplayComponent
     * @param displayComponentIndex display component index
     */
    public ITGDisplayComponent(IDisplayComponent caller, int displayComponentIndex) {
        super(caller, displayComponentIndex);
        _aspectprops = new ArrayList();
        setCaller((IDisplayComponent2) caller);
        initialize();
    }

    /**
     * Inherited member of IDisplayComponent.
     *
     * Adds an AspectRatio property.
     *
     * @param aspect <code>AspectRatio</code> instance to be added
     * @param displayName text associated with <code>AspectRatio</code>
     */
    public void addAspectRatioProperty(AspectRatio aspect, String displayName) {
        if (getAspectprops() != null) {
            ITGAspectRatioProperty prop = new ITGAspectRatioProperty(aspect, displayName);

            _aspectprops.add(prop);

            // The base component's list is rebuilt after every add so it stays in the same order
            // as _aspectprops.
            resetAspectRatioList();
        }
    }

    /**
     * Inherited member of IDisplayComponent.
     *
     * Cycles the aspect ratio.
     */
    public void cycleAspectRatio() {
        if (getAspectprops() == null || getAspectprops().size() <= 0) {
            return;
        }

        // The index is 1-based and wraps from the last entry back to 1; with three entries the
        // cycle runs 2, 3, 1, 2.
        setAspectIndex(getAspectIndex() + 1);
        if (getAspectIndex() > getAspectprops().size()) {
            setAspectIndex(1);
        }

        if (getAspectprops().get(getAspectIndex() - 1) != null) {
            // Only the stored aspect is updated here; no event reaches the caller until
            // updateAspectRatio reports a change.
            setAspectRatioSelect(getAspectIndex());
        }
    }

    /**
     * Inherited member of IDisplayComponent.
     *
     * Gets the current aspect ratio count
     * @return aspect ratio count
     */
    public int getAspectRatioCount() {
        if (getAspectprops() != null) {
            return getAspectprops().size();
        } else {
            return 0;
        }
    }

    /**
     * Ineherited member of IDisplayComponent.
     *
     * Gets an associated text for display usage
     * @param nIndex index into the AspectRatio lsit
     * @return display name
     */
    public String getAspectRationPropertyDisplayName(int nIndex) {
        if (getAspectprops() == null || getAspectprops().size() <= 0) {
            return null;
        }
        // Indexes are 1-based; 0, negatives and values past the end all return null.
        if (nIndex > 0 && nIndex <= getAspectprops().size()) {
            ITGAspectRatioProperty prop = (ITGAspectRatioProperty) getAspectprops().get(nIndex - 1);
            if (prop != null) {
                return prop._displayName;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Inherited member of IDisplayComponent.
     *
     * Get's all of the current aspect format for display
     * @return comma delimited strings of all AspectRatios along with display names
     */
    public String[] getAspectRatioProperties() {
        if (getAspectprops() != null && getAspectprops().size() > 0) {
            String[] props = new String[getAspectprops().size()];
            for (int i = 0; i < props.length; i++) {
                //Sample: "index,Aspect One,ASPECT_HD"
                ITGAspectRatioProperty prop = (ITGAspectRatioProperty) getAspectprops().get(i);
                if (prop != null) {
                    StringBuffer strBuff = new StringBuffer();
                    strBuff.append(i+1);
                    strBuff.append(",");
                    strBuff.append(prop);
                    props[i] = strBuff.toString();
                }
            }
            return props;
        } else {
            // An empty list yields a one-element array holding an empty string, not an empty
            // array.
            return new String[] {""};
        }
    }

    /**
     * Gets the aspect ratio at the given index in the following formatted string:
     *
     *      Sample: "index,Aspect One,ASPECT_HD"
     *
     * @param nIndex index into the <code>AspectRatio</code>
     * @return 1-based index, comma, text, comma, "ASPECT_HD"
     */
    public String getAspectRatioProperty(int nIndex) {
        if (getAspectprops() == null || getAspectprops().size() <= 0) {
            return "";
        }
        if (nIndex > 0 && nIndex <= getAspectprops().size()) {
            ITGAspectRatioProperty prop = (ITGAspectRatioProperty) getAspectprops().get(nIndex - 1);
            if (prop != null) {
                StringBuffer strBuff = new StringBuffer();

                strBuff.append(nIndex);
                strBuff.append(",");
                strBuff.append(prop);
                return strBuff.toString();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * This is a public member of IDisplayComponent.
     *
     * Gets the corresponding <code>AspectRatio</code>
     * @param nIndex 1-based index for the aspect ratio
     * @return <code>AspectRatio</code> instance
     */
    public AspectRatio getAspectRatioPropertyAspect(int nIndex) {
        if (getAspectprops() == null || getAspectprops().size() <= 0) {
            return null;
        }
        if (nIndex > 0 && nIndex <= getAspectprops().size()) {
            ITGAspectRatioProperty prop = (ITGAspectRatioProperty) getAspectprops().get(nIndex - 1);
            if (prop != null) {
                return prop._aspect;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This is a public member of IDisplayComponent.
     *
     * Gets the 1-based index for the corresponding AspectRatio
     *
     * @return 1-based index
     */
    public int getAspectRatioSelect() {
        if (getAspectprops() != null) {

            AspectRatio ar = getAspectRatio();

            for (int i = 0; i < getAspectprops().size(); i++) {
                ITGAspectRatioProperty p = (ITGAspectRatioProperty) getAspectprops().get(i);
                if (p != null) {

                    if (p._aspect.equals(ar)) {
                        return (i + 1);
                    }
                }

            }
            // Integer.MIN_VALUE means the current aspect ratio matches no configured entry.
            return Integer.MIN_VALUE;
        } else {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Inherited member of IDisplayComponent.
     *
     * Initializes the class.
     */
    public void initialize() {
        if (getAspectprops() != null) {
            getAspectprops().clear();
        }

        resetAspectRatioList();
    }

    /**
     * Inherited member of IDisplayComponent.
     *
     * Updates the content of the message broker.
     */
    public void refresh() {
        super.refresh();
    }

    /**
     * Inherited member of IDisplayComponent.
     */
    public void reinitialize() {
        // Only the cycle position is reset here; the configured aspect list is kept.
        setAspectIndex(1);

        super.reinitialize();
    }

    /**
     * This is a new method added for IDisplayComponent2
     * Records the index of the given aspect ratio
     * @param aspectRatio aspect ratio to select
     */
    public void setAspectRatio(AspectRatio aspectRatio) {
        setAspectRatioIndexByAspectRatio(aspectRatio);
    }

    /**
     * Inherited member of IDisplayComponent.  Sets the property for a particular aspect ratio
     *
     * @param nIndex 1-based index
     * @param aspect aspect ratio for the property
     * @param displayName text associated with <code>AspectRatio</code>
     */
    public void setAspectRatioProperty(int nIndex, AspectRatio aspect, String displayName) {
        if (getAspectprops() == null || getAspectprops().size() <= 0) {
            return;
        }
        if (nIndex > 0 && nIndex <= getAspectprops().size()) {
            ITGAspectRatioProperty prop = (ITGAspectRatioProperty) getAspectprops().get(nIndex - 1);
            if (prop != null) {
                // The base component's list is rebuilt so it stays in step with _aspectprops.
                prop._aspect = aspect;
                prop._displayName = displayName;
                resetAspectRatioList();
            }
        }
    }

    /**
     * Inherited method that sets the aspect ratio based on the selected aspect ratio.
     *
     * @param nIndex 1-based index
     */
    public void setAspectRatioSelect(int nIndex) {
        if (getAspectprops() == null || getAspectprops().size() <= 0) {
            return;
        }
        if (nIndex > 0 && nIndex <= getAspectprops().size()) {
            ITGAspectRatioProperty prop = (ITGAspectRatioProperty) getAspectprops().get(nIndex - 1);
            if (prop != null) {
                setAspectRatio(prop._aspect);
            }
        }
    }

    /**
     * Inherited member of IDisplayComponent.
     *
     * Updates the AspectRatio
     */
    public void updateAspectRatio(AspectRatio ar) {

        if (getCaller() == null) {
            return;
        }
        int index = getIndexByAspectRatio(ar);

        // Aspect ratios that are not configured, or a null one, give Integer.MIN_VALUE and are
        // ignored.
        if (index > 0) {

            // The caller is notified only when the selection changes, so repeated reports of the
            // same ratio do not repeat the event.
            if (index != this.getAspectRatioSelect()) {

                super.updateAspectRatio(ar);

                super.updateAspectRatioSelect(index);

                // The event carries the 1-based index and this component's index so the caller can
                // tell displays apart.
                getCaller().processAspectRatioSelectEvent(new DisplayComponentEvent(getCaller(), index, this.getDisplayComponentIndex()));
            }

        }
    }

    /**
     * Inherited member of IDisplayComponent.
     */
    public void updateAspectRatioSelect(int nIndex) {

        AspectRatio aspect = getAspectRatioByIndex(nIndex);
        if (aspect != null) {

            updateAspectRatio(aspect);

        }
    }

    /**
     * Gets an index associated by the apsect ratio provided.
     *
     * @param ar AspectRatio to match with the index
     * @return index
     */
    private int getIndexByAspectRatio(AspectRatio ar) {
        if (ar == null || getAspectprops() == null || getAspectprops().size() <= 0) {
            return Integer.MIN_VALUE;
        }
        for (int i = 0; i < getAspectprops().size(); i++) {
            ITGAspectRatioProperty p = (ITGAspectRatioProperty) getAspectprops().get(i);

            // Unlike the other lookups, a null entry in the list throws NullPointerException here.
            AspectRatio aspect = p._aspect;
            if (aspect != null) {
                if (aspect.equals(ar)) {
                    return (i + 1);
                }
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Gets the corresponding AspectRation based on index
     * @param index 1-based index
     * @return AspectRatio
     */
    private AspectRatio getAspectRatioByIndex(int index) {

        if (index > 0) {

            if (getAspectprops() != null) {
                if (index <= getAspectprops().size()) {
                    return ((ITGAspectRatioProperty) getAspectprops().get(index - 1))._aspect;
                }
            }
        }
        return null;

    }

    /**
     * Passes the list of configured aspect ratios to the base component
     */
    private void resetAspectRatioList() {

        if (getAspectprops() != null) {

            AspectRatio aspect;
            ITGAspectRatioProperty prop;

            int numItems = getAspectprops().size();

            // A capacity of at least 1 is passed even when the list is empty.
            ArrayList ar = new ArrayList(numItems == 0 ? 1 : numItems);

            for (int i = 0; i < numItems; i++) {

                prop = (ITGAspectRatioProperty) getAspectprops().get(i);
                if (prop != null) {
                    aspect = prop._aspect;

                    ar.add(aspect);
                }
            }
            setAspectRatioList(ar);
        } else {
            return;
        }

    }

    /**
     * Stores the 1-based index of the given Aspect Ratio.
     * @param aspectRatio aspect ratio to look up
     */
    private void setAspectRatioIndexByAspectRatio(AspectRatio aspectRatio) {

        if (getAspectprops() != null) {
            ITGAspectRatioProperty prop;
            int numItems = getAspectprops().size();
            for (int i = 0; i < numItems; i++) {
                prop = (ITGAspectRatioProperty) getAspectprops().get(i);
                if (prop != null) {
                    // The first match wins, so with duplicate aspects the cycle position lands on
                    // the earliest one; no match leaves the index unchanged.
                    if (prop._aspect.equals(aspectRatio)) {
                        setAspectIndex(i + 1);
                        break;
                    }
                }
            }
        } else {
            return;
        }
    }

    /**
     * Inherited member of IDisplayComponent.
     * Method updated for IDisplayComponent2
     *
     * Sets the video type
     */
    public abstract void setVideoType(VideoType videoType);

    /**
     * This is a public member of IDisplayComponent2.
     *
     * A method that sets the PIP state.
     *
     * @param on state
     */
    public abstract void setPIPOn(boolean on);

    /**
     * Inherited member of IDisplayComponent2.
     *
     * Swaps the PIP image.
     */
    public abstract void swapPIP();

    /**
     * Inherited member of IDisplayComponent2.
     *
     * Method to cycle through supported PIP screen positions.
     *
     */
    public abstract void cyclePIPPosition();

    /**
     * Inherited member of IDisplayComponent2.
     *
     * Sets the active window.
     *
     * @param select MultiScreenSelect instance
     */
    public abstract void setActiveWindow(MultiScreenSelect select);

    /**
     * Inherited member of IDisplayComponent2.
     *
     * Sets the mute state <code>true</code> is muted, or <code>false</code> is not
     * @param on mute state
     */
    public abstract void setPictureMuteOn(boolean on);

    /**
     * Inherited member of IDisplayComponent2.
     *
     * Sets the freeze on state.
     * @param on state
     */
    public abstract void setFreezeOn(boolean on);

    /**
     * Gets the 1-based index of the aspect ratio
     * @return 1-based index
     */
    private int getAspectIndex() {
        return _aspectIndex;
    }

    /**
     * Sets the aspect ratio 1-base index
     * @param index 1-based index
     */
    private void setAspectIndex(int index) {
        _aspectIndex = index;
    }

    /**
     * Gets ArrayList of AspectRatios
     * @return ArrayList of AspectRatios
     */
    private ArrayList getAspectprops() {
        return _aspectprops;
    }

    /**
     * Gets the cached client instance
     * @return IDisplayComponent2 client instance
     */
    private IDisplayComponent2 getCaller() {
        return _caller;
    }

    /**
     * Saves this component's client
     * @param value IDisplayComponent2 instance
     */
    private void setCaller(IDisplayComponent2 value) {
        _caller = value;
    }


    /**
     * This method stores the pip state.
     * @param b True: turns the PIP on. False: turns the PIP off
     */
    public void updatePIP(boolean b) {
        // Turning PIP off restarts the PIP type cycle at 0 so the next cycle begins from the first
        // type.
        if(!b) {
            setPIPTypeCycle(0);
        }
        super.updatePIPOn(b);
    }

    /**
     * Stores the reported PIP position
     * @param i the PIP position
     */
    public void updatePIPPosition(int i) {
        setPIPPosition(i);
    }

    /**
     * Gets the PIPPosition index
     * @return int position index
     */
    public int getPIPPosition() {
        return _PIPPosition;
    }

    /**
     * Stores the PIPPostion index
     * @param i position index
     */
    public void setPIPPosition(int i) {
        _PIPPosition = i;
    }

    /**
     * Gets the PIPTypeCycle.
     * @return int
     */
    public int getPIPTypeCycle() {
        return _PIPTypeCycle;
    }

    /**
     * Stores the PIPTypeCycle.
     * @param i PIPTypeCycle
     */
    public void setPIPTypeCycle(int i) {
        _PIPTypeCycle = i;
    }

}
