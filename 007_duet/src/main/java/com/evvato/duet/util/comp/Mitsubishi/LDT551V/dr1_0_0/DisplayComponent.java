/*
 * Keeps an ordered, 1-based list of aspect ratio entries, each pairing an AspectRatio with a
 * display name, on top of the base display component. Adding entries or initializing rebuilds the
 * plain aspect list held by the base class. The index lookups translate between list positions and
 * aspects. aspectIndex tracks the current position so cycleAspectRatio can step through the list.
 * Updates of the aspect or its index send a select event, carrying the matching position, to the
 * IDisplayComponent2 caller.
 */
package com.evvato.duet.util.comp.Mitsubishi.LDT551V.dr1_0_0;

import com.evvato.duet.devicesdk.component.DisplayComponentEvent;
import com.evvato.duet.devicesdk.component.DisplayComponentImpl;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.IDisplayComponent2;
import com.evvato.duet.devicesdk.type.AspectRatio;

import java.util.ArrayList;

public class DisplayComponent extends DisplayComponentImpl {
	// This is to hold a list of aspect ratio property
	public class AspectRatioProperty {
		AspectRatio aspect = null;
		String displayName = "";

		public AspectRatioProperty(AspectRatio aspect, String displayName) {
			this.aspect = aspect;
			this.displayName = displayName;
		}

		/**
		 * Formats the entry as the display name followed by the aspect name, for example
		 * "Wide,<aspect name>"; the aspect must not be null.
		 */
		public String toString() {
			return new StringBuffer().append(displayName).append(",").append(
					aspect.getName()).toString();
		}
	}

	// Following lines are for supporting Aspect Ratio properties
	private IDisplayComponent2 caller = null;
	/**
	 * Entries in list order; position i+1 is the index that every public method uses.
	 */
	private ArrayList/* <AspectRatioProperty> */aspectprops = new ArrayList();
	/**
	 * 1-based position of the current entry, kept up to date by cycleAspectRatio and
	 * setAspectRatio.
	 */
	private int aspectIndex = 1; // Start at first index = 1

	public DisplayComponent(IDisplayComponent abstraction) {
		super(abstraction);
		// The abstraction must also implement IDisplayComponent2, because select events are sent
		// to it.
		this.caller = (IDisplayComponent2) abstraction;
		this.initialize();
	}

	public DisplayComponent(IDisplayComponent abstraction,
			int displayComponentIndex) {
		super(abstraction, displayComponentIndex);
		this.caller = (IDisplayComponent2) abstraction;
		this.initialize();
	}

	/**
	 * Advances to the next entry and wraps to 1 past the end. With three entries and aspectIndex
	 * at 3, it goes to 4, wraps to 1 and selects entry 1. An empty list does nothing.
	 */
	public void cycleAspectRatio() {
		if (aspectprops == null || aspectprops.size() <= 0)
			return;

		aspectIndex++;
		if (aspectIndex > aspectprops.size()) {
			aspectIndex = 1;
		}

		if (aspectprops.get(aspectIndex - 1) != null) {
			this.setAspectRatioSelect(aspectIndex);
		}
	}

	// Returns AspectRatioProperties
	public String[] getAspectRatioProperties() {
		if (caller == null || aspectprops == null || aspectprops.size() <= 0)
			return new String[] { "" };

		// Each string holds the position, display name and aspect name, such as "1,Wide,<aspect
		// name>". Without a caller or entries, the result is one empty string.
		String[] props = new String[aspectprops.size()];
		for (int i = 0; i < props.length; i++) {
			AspectRatioProperty prop = (AspectRatioProperty) aspectprops.get(i);
			if (prop != null) {
				props[i] = new StringBuffer().append(i + 1).append(",").append(
						prop).toString();
			}//set
		}//for
		return props;
	}

	// Returns AspectRatioProperty
	public String getAspectRatioProperty(int index) {
		if (caller == null || aspectprops == null || aspectprops.size() <= 0
				|| index <= 0 || index > aspectprops.size())
			return "";

		AspectRatioProperty prop = (AspectRatioProperty) aspectprops
				.get(index - 1);
		if (prop != null) {
			return new StringBuffer().append(index).append(",").append(
					prop).toString();
		} //set

		return "";
	}

	// Returns AspectRatioCount
	public int getAspectRatioCount() {
		return (caller == null || aspectprops == null) ? 0 : aspectprops.size();
	}

	// Returns AspectRatioSelect
	public int getAspectRatioSelect() {
		// Matches the base class's current aspect against the entries. The first match wins, and
		// no match gives Integer.MIN_VALUE.
		if (caller == null || aspectprops == null)
			return Integer.MIN_VALUE;

		AspectRatio ar = getAspectRatio();
		int size = aspectprops.size();
		for (int i = 0; i < size; i++) {
			AspectRatioProperty prop = (AspectRatioProperty) aspectprops.get(i);
			if (prop != null) {
				if (prop.aspect.equals(ar))
					return i + 1;
			} //set
		} //for

		return Integer.MIN_VALUE;
	}

	// Adding an AspectRatioProperty
	public void addAspectRatioProperty(AspectRatio aspect, String displayName) {
		if (aspectprops != null) {
			aspectprops.add(new AspectRatioProperty(aspect, displayName));
			resetAspectRatioList();
		} //if
	}

	// Setting an AspectRatioProperty
	public void setAspectRatioProperty(int index, AspectRatio aspect,
			String displayName) {
		if (aspectprops == null || aspectprops.size() <= 0 || index <= 0
				|| index > aspectprops.size())
			return;

		AspectRatioProperty prop = (AspectRatioProperty) aspectprops
				.get(index - 1);
		if (prop != null) {
			prop.aspect = aspect;
			prop.displayName = displayName;
		}//set
	}

	// Returns AspectRatioPropertyAspect
	public AspectRatio getAspectRatioPropertyAspect(int index) {
		if (aspectprops == null || aspectprops.size() <= 0 || index <= 0
				|| index > aspectprops.size())
			return null;

		AspectRatioProperty prop = (AspectRatioProperty) aspectprops
				.get(index - 1);
		if (prop != null) {
			return prop.aspect;
		} //set

		return null;
	}

	public String getAspectRationPropertyDisplayName(int index) {
		if (aspectprops == null || aspectprops.size() <= 0 || index <= 0
				|| index > aspectprops.size())
			return null;

		AspectRatioProperty prop = (AspectRatioProperty) aspectprops
				.get(index - 1);
		if (prop != null) {
			return prop.displayName;
		} //set

		return null;
	}

	// Setting an AspectRatioSelect
	public void setAspectRatioSelect(int index) {
		if (aspectprops == null || aspectprops.size() <= 0 || index <= 0
				|| index > aspectprops.size())
			return;

		AspectRatioProperty prop = (AspectRatioProperty) aspectprops
				.get(index - 1);
		if (prop != null) {
			setAspectRatio(prop.aspect);
		} //set
	}

	public void setAspectRatio(AspectRatio aspectRatio) {
		// Also change aspectIndex in case user activates "cycleAspectRatio()"
		setAspectRatioIndexByAspectRatio(aspectRatio);
	}

	/**
	 * Uses the first matching entry; an aspect that is not found leaves aspectIndex unchanged.
	 */
	private void setAspectRatioIndexByAspectRatio(AspectRatio aspectRatio) {
		if (aspectprops == null)
			return;

		int size = aspectprops.size();
		for (int i = 0; i < size; i++) {
			AspectRatioProperty prop = (AspectRatioProperty) aspectprops.get(i);
			if (prop != null) {
				if (prop.aspect.equals(aspectRatio)) {
					aspectIndex = i + 1;
					break;
				}
			}
		}
	}

	/**
	 * Called from both constructors, so the base class starts with an empty aspect list.
	 */
	public void initialize() {
		if (aspectprops != null) {
			aspectprops.clear();
		}

		resetAspectRatioList();
	}

	private void resetAspectRatioList() {
		if (aspectprops == null)
			return;

		int size = aspectprops.size();
		// Capacity is at least 1, and null entries are skipped.
		ArrayList list = new ArrayList((size == 0) ? 1 : size);
		for (int i = 0; i < size; i++) {
			AspectRatioProperty prop = (AspectRatioProperty) aspectprops.get(i);
			if (prop != null) {
				list.add(prop.aspect);
			}
		}

		setAspectRatioList(list);
	}

	public void refresh() {
		super.refresh();
	}
	
	/**
	 * Replaces the list instead of clearing it and returns cycling to position 1 before the base
	 * reset runs.
	 */
	public void reinitialize() {
		aspectprops = new ArrayList();
		aspectIndex = 1;
		super.reinitialize();
	}

	/**
	 * Aspects not in the list are ignored. A known aspect updates the base class first and then
	 * fires a select event with its 1-based position.
	 */
	public void updateAspectRatio(AspectRatio ar) {
		if (caller == null)
			return;

		int index = getIndexByAspectRatio(ar);
		if (index > 0) {
			super.updateAspectRatio(ar);
			caller.processAspectRatioSelectEvent(new DisplayComponentEvent(
					caller, index, this.getDisplayComponentIndex()));
		}
	}

	/**
	 * Works in the reverse direction: the index must name an entry, and here the select event is
	 * sent before the base class records the aspect.
	 */
	public void updateAspectRatioSelect(int index) {
		if (caller == null)
			return;

		AspectRatio aspect = getAspectRatioByIndex(index);
		if (aspect != null) {
			caller.processAspectRatioSelectEvent(new DisplayComponentEvent(
					caller, index, this.getDisplayComponentIndex()));

			super.updateAspectRatio(aspect);
		}
	}

	private AspectRatio getAspectRatioByIndex(int index) {
		if (index <= 0 || aspectprops == null || index > aspectprops.size())
			return null;

		return ((AspectRatioProperty) aspectprops.get(index - 1)).aspect;
	}

	/**
	 * Integer.MIN_VALUE marks a miss, which updateAspectRatio filters out with its index > 0 test.
	 */
	private int getIndexByAspectRatio(AspectRatio ar) {
		if (ar == null || aspectprops == null || aspectprops.size() <= 0)
			return Integer.MIN_VALUE;

		for (int i = 0; i < aspectprops.size(); i++) {
			AspectRatio aspect = ((AspectRatioProperty) aspectprops.get(i)).aspect;
			if (aspect != null && aspect.equals(ar))
				return i + 1;
		}
		return Integer.MIN_VALUE;
	}
}
