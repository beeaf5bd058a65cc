/*
 * Abstract display component that keeps an ordered list of aspect-ratio entries, each a ratio with
 * a display name. Entries are addressed by 1-based position, and every change to the list is
 * copied as a plain ratio list to the parent's setAspectRatioList. Positions and ratios are mapped
 * both ways to cycle, select and report the current choice. Device feedback enters through
 * updateAspectRatio or updateAspectRatioSelect, which update the parent and send an
 * aspect-ratio-select event to the caller. PIP position and type cycle are stored ints, and the
 * device actions are left to subclasses.
 */
package com.evvato.itgCommon.duetComponents.display;

import com.evvato.duet.devicesdk.component.DisplayComponentEvent;
import com.evvato.duet.devicesdk.component.DisplayComponentImpl;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.IDisplayComponent2;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.MultiScreenSelect;
import com.evvato.duet.devicesdk.type.VideoType;

import java.util.ArrayList;

public abstract class ITGDisplayComponent extends DisplayComponentImpl implements IDisplayComponent {
	/**
	 * 1-based position of the last chosen entry, used by cycleAspectRatio. It starts at 1 and
	 * reinitialize sets it back to 1.
	 */
	private int _aspectIndex = 1;

	/**
	 * Raw list of ITGAspectRatioProperty; element i is entry i+1. It is only grown by
	 * addAspectRatioProperty and emptied by initialize.
	 */
	private final ArrayList _aspectprops = new ArrayList();

	/**
	 * Receives the aspect-ratio-select events raised in updateAspectRatio; while it is null those
	 * updates are ignored.
	 */
	private IDisplayComponent2 _caller;

	private int _PIPPosition;

	private int _PIPTypeCycle;

	public ITGDisplayComponent(final IDisplayComponent caller) {
		super(caller);

		// The cast needs the caller to implement IDisplayComponent2, or the constructor throws
		// ClassCastException.
		setCaller((IDisplayComponent2) caller);

		// Starts from an empty entry list and sends that empty list to the parent.
		initialize();
	}

	public ITGDisplayComponent(final IDisplayComponent caller, final int index) {
		super(caller, index);

		setCaller((IDisplayComponent2) caller);

		initialize();
	}

	private int getAspectIndex() {
		return _aspectIndex;
	}

	private ArrayList getAspectprops() {
		return _aspectprops;
	}

	/**
	 * Converts a 1-based position to its ratio. With 3 entries, index 3 reads element 2, while 0
	 * or 4 give null.
	 */
	private AspectRatio getAspectRatioByIndex(final int index) {
		if ((index > 0) && (getAspectprops() != null) && (index <= getAspectprops().size())) {
			return ((ITGAspectRatioProperty) getAspectprops().get(index - 1))._aspect;
		}

		return null;
	}

	private IDisplayComponent2 getCaller() {
		return _caller;
	}

	/**
	 * Linear search that returns the 1-based position of the first equal ratio, so duplicates
	 * resolve to the earliest entry. A null ratio, an empty list or no match gives
	 * Integer.MIN_VALUE.
	 */
	private int getIndexByAspectRatio(final AspectRatio ar) {
		if ((ar != null) && (getAspectprops() != null) && (getAspectprops().size() > 0)) {
			for (int i = 0; i < getAspectprops().size(); i++) {
				final AspectRatio aspect = ((ITGAspectRatioProperty) getAspectprops().get(i))._aspect;
				if ((aspect != null) && aspect.equals(ar)) {
					return i + 1;
				}
			}

			return Integer.MIN_VALUE;
		}

		return Integer.MIN_VALUE;
	}

	/**
	 * Copies the ratios, in order, into a fresh list for the parent so its list matches this one.
	 * The capacity is kept at least 1 when empty.
	 */
	private void resetAspectRatioList() {
		if (getAspectprops() != null) {
			final int size = getAspectprops().size();
			final ArrayList list = new ArrayList(size == 0 ? 1 : size);
			for (int i = 0; i < size; i++) {
				final ITGAspectRatioProperty prop = (ITGAspectRatioProperty) getAspectprops().get(i);
				if (prop != null) {
					list.add(prop._aspect);
				}
			}

			setAspectRatioList(list);
		}
	}

	private void setAspectIndex(final int aspectIndex) {
		_aspectIndex = aspectIndex;
	}

	/**
	 * Moves _aspectIndex to the first entry whose ratio equals the argument; with no match the
	 * index is left as it was.
	 */
	private void setAspectRatioIndexByAspectRatio(final AspectRatio aspectRatio) {
		if (getAspectprops() != null) {
			final int size = getAspectprops().size();
			for (int i = 0; i < size; i++) {
				final ITGAspectRatioProperty prop = (ITGAspectRatioProperty) getAspectprops().get(i);
				if ((prop != null) && prop._aspect.equals(aspectRatio)) {
					setAspectIndex(i + 1);

					return;
				}
			}
		}
	}

	private void setCaller(final IDisplayComponent2 caller) {
		_caller = caller;
	}

	/**
	 * The new entry takes position size+1. Duplicates are accepted, but lookups by ratio only ever
	 * find the first one.
	 */
	public void addAspectRatioProperty(final AspectRatio aspect, final String displayName) {
		if (getAspectprops() != null) {
			getAspectprops().add(new ITGAspectRatioProperty(aspect, displayName));
			resetAspectRatioList();
		}
	}

	/**
	 * Advances with wrap-around. With 3 entries and index 3, the index becomes 4, is reset to 1,
	 * and entry 1 is selected through setAspectRatioSelect.
	 */
	public void cycleAspectRatio() {
		if ((getAspectprops() != null) && (getAspectprops().size() > 0)) {
			setAspectIndex(getAspectIndex() + 1);
			if (getAspectIndex() > getAspectprops().size()) {
				setAspectIndex(1);
			}

			if (getAspectprops().get(getAspectIndex() - 1) != null) {
				setAspectRatioSelect(getAspectIndex());
			}
		}
	}

	public abstract void cyclePIPPosition();

	public int getAspectRatioCount() {
		if (getAspectprops() != null) {
			return getAspectprops().size();
		}

		return 0;
	}

	public String getAspectRationPropertyDisplayName(final int index) {
		if ((getAspectprops() != null) && (getAspectprops().size() > 0) && (index > 0) && (index <= getAspectprops().size())) {
			final ITGAspectRatioProperty prop = (ITGAspectRatioProperty) getAspectprops().get(index - 1);
			if (prop != null) {
				return prop._displayName;
			}
		}

		return null;
	}

	/**
	 * Each element reads "position,displayName,aspectName", for example "2,Wide,<ratio name>". An
	 * empty list gives a one-element array holding "".
	 */
	public String[] getAspectRatioProperties() {
		if ((getAspectprops() != null) && (getAspectprops().size() > 0)) {
			final int size = getAspectprops().size();
			final String[] props = new String[size];

			for (int i = 0; i < size; i++) {
				final ITGAspectRatioProperty prop = (ITGAspectRatioProperty) getAspectprops().get(i);
				if (prop != null) {
					props[i] = new StringBuilder(String.valueOf(i + 1)).append(",").append(prop).toString();
				}
			}

			return props;
		}

		return new String[] { "" };
	}

	/**
	 * Same format as getAspectRatioProperties for one entry. An index outside 1..size gives "".
	 */
	public String getAspectRatioProperty(final int index) {
		if ((getAspectprops() != null) && (getAspectprops().size() > 0) && (index > 0) && (index <= getAspectprops().size())) {
			final ITGAspectRatioProperty prop = (ITGAspectRatioProperty) getAspectprops().get(index - 1);

			if (prop != null) {
				final String props = new StringBuilder(String.valueOf(index)).append(",").append(prop).toString();

				return props;
			}
		}

		return "";
	}

	public AspectRatio getAspectRatioPropertyAspect(final int index) {
		if ((getAspectprops() != null) && (getAspectprops().size() > 0) && (index > 0) && (index <= getAspectprops().size())) {
			final ITGAspectRatioProperty prop = (ITGAspectRatioProperty) getAspectprops().get(index - 1);

			if (prop != null) {
				return prop._aspect;
			}
		}

		return null;
	}

	/**
	 * Finds the parent's current ratio from getAspectRatio in the list rather than reading
	 * _aspectIndex. It gives the first matching 1-based position, or Integer.MIN_VALUE when that
	 * ratio is not listed.
	 */
	public int getAspectRatioSelect() {
		if (getAspectprops() != null) {
			final AspectRatio ar = getAspectRatio();
			final int size = getAspectprops().size();
			for (int i = 0; i < size; i++) {
				final ITGAspectRatioProperty prop = (ITGAspectRatioProperty) getAspectprops().get(i);
				if ((prop != null) && prop._aspect.equals(ar)) {
					return i + 1;
				}
			}

			return Integer.MIN_VALUE;
		}

		return Integer.MIN_VALUE;
	}

	public int getPIPPosition() {
		return _PIPPosition;
	}

	public int getPIPTypeCycle() {
		return _PIPTypeCycle;
	}

	public void initialize() {
		if (getAspectprops() != null) {
			getAspectprops().clear();
		}

		resetAspectRatioList();
	}

	@Override
	public void refresh() {
		super.refresh();
	}

	@Override
	public void reinitialize() {
		// The index is reset before the parent reinitializes, so cycling restarts from the first
		// entry.
		setAspectIndex(1);
		super.reinitialize();
	}

	public abstract void setActiveWindow(MultiScreenSelect window);

	public void setAspectRatio(final AspectRatio aspectRatio) {
		// In this class a selection only moves _aspectIndex; a subclass can override this to send
		// the ratio to the device.
		setAspectRatioIndexByAspectRatio(aspectRatio);

	}

	/**
	 * Edits an entry in place and rebuilds the parent's list so it stays in step.
	 */
	public void setAspectRatioProperty(final int index, final AspectRatio aspect, final String displayName) {
		// An index outside 1..size, or an empty list, leaves everything unchanged.
		if ((getAspectprops() != null) && (getAspectprops().size() > 0) && (index > 0) && (index <= getAspectprops().size())) {
			final ITGAspectRatioProperty prop = (ITGAspectRatioProperty) getAspectprops().get(index - 1);
			if (prop != null) {
				prop._aspect = aspect;
				prop._displayName = displayName;
				resetAspectRatioList();
			}
		}
	}

	/**
	 * Entry point used by cycleAspectRatio: checks the 1-based index and hands the entry's ratio
	 * to setAspectRatio.
	 */
	public void setAspectRatioSelect(final int index) {
		if ((getAspectprops() != null) && (getAspectprops().size() > 0) && (index > 0) && (index <= getAspectprops().size())) {
			final ITGAspectRatioProperty prop = (ITGAspectRatioProperty) getAspectprops().get(index - 1);
			if (prop != null) {
				setAspectRatio(prop._aspect);
			}
		}
	}

	public abstract void setFreezeOn(boolean freezeOn);

	public abstract void setPictureMuteOn(boolean pictureMuteOn);

	public abstract void setPIPOn(boolean pipOn);

	public void setPIPPosition(final int pIPPosition) {
		_PIPPosition = pIPPosition;
	}

	public void setPIPTypeCycle(final int pIPTypeCycle) {
		_PIPTypeCycle = pIPTypeCycle;
	}

	public abstract void setVideoType(VideoType videoType);

	public abstract void swapPIP();

	@Override
	public void updateAspectRatio(final AspectRatio ar) {
		// Without a caller there is nowhere to send the select event, so nothing changes, not even
		// the parent.
		if (getCaller() == null) {
			return;
		}

		final int index = getIndexByAspectRatio(ar);

		// The comparison has to come before super.updateAspectRatio; after it, the current
		// selection would already equal index. With entries [A,B,C] and B current (2), an update
		// to C (3) goes through, while B or an unlisted ratio (MIN_VALUE) does nothing.
		if ((index > 0) && (index != getAspectRatioSelect())) {
			super.updateAspectRatio(ar);
			// Calls super rather than this class's override, which would turn back into
			// updateAspectRatio.
			super.updateAspectRatioSelect(index);
			getCaller().processAspectRatioSelectEvent(new DisplayComponentEvent(getCaller(), index, getDisplayComponentIndex()));
		}
	}

	@Override
	public void updateAspectRatioSelect(final int index) {
		// Converts the position to a ratio and reuses updateAspectRatio, so both entry points
		// share the caller check, the no-change check and the event. An out-of-range index is
		// ignored.
		final AspectRatio aspect = getAspectRatioByIndex(index);

		if (aspect != null) {
			updateAspectRatio(aspect);
		}
	}

	public void updatePIP(final boolean state) {
		// Turning PIP off also resets the PIP type cycle to 0; turning it on keeps the stored
		// value.
		if (!state) {
			setPIPTypeCycle(0);
		}

		super.updatePIPOn(state);
	}

	public void updatePIPPosition(final int position) {
		// Only stores the position; no event or parent update follows.
		setPIPPosition(position);
	}

}
