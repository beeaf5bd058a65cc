package com.evvato.duet.util.comp.Cisco.SX10CE.dr1_0_0;

import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent3;
import com.evvato.duet.devicesdk.component.SourceSelectComponentEvent;
import com.evvato.duet.devicesdk.component.SourceSelectComponentImpl;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Component responsible for implementing source selection control in the SDK
 *
 */
public abstract class SourceSelectComponent extends SourceSelectComponentImpl {
	
	/** Abstraction layer by caller */
	protected ISourceSelectComponent3 caller = null;
	
	/**
	 * abstracted constructor for the source select component
	 * @param caller ISourceSelectComponent3 used in place of the ISourceSelectComponent abstraction 
	 */
	public SourceSelectComponent(ISourceSelectComponent caller) {
		super(caller);
		this.caller = (ISourceSelectComponent3) caller;
	}

	/**
	 * the constructor for the source select componet
	 * @param caller ISourceSelectComponent3 used in place of the ISourceSelectComponent abstraction 
	 * @param sourceSelectComponentIndex java int indicating the source select component
	 */
	public SourceSelectComponent(ISourceSelectComponent caller, int sourceSelectComponentIndex) {
		super(caller, sourceSelectComponentIndex);
		this.caller = (ISourceSelectComponent3) caller;
	}

	/**
	 * Cycle through all available input sources.
	 */
	public void cycleInputSource(){
		cycleInputSelect();
	}

	/**
	 * Cycle to the first input of the next group<br>
	 */
	public void cycleInputSelect(){
		if (groups != null && inputs != null && groups.size() > 0){
			// Moves to the next group in sorted order and wraps to the first one after the last,
			// for example groups [1,3,5] with index 2 go back to group 1.
			groupIndex++;
			if (groupIndex >= groups.size()){
				groupIndex = 0;
			}

			int nGroupNumber = ((Integer)groups.get(groupIndex)).intValue();			
			int nIndex = getIndexByGroup(nGroupNumber);
			
			// getIndexByGroup returns a 1-based index, hence the -1 when reading the list.
			if (nIndex >= 0 && nIndex <= inputs.size()){
				// new input select
				if (inputs.get(nIndex-1) != null){
					setInputSelect(nIndex);
				}			
			}
		}
	}

	/**
	 * Return the count of input sources.
	 *
	 * @return java int of the total number of inputs
	 */
	public int getInputCount(){
		// inputs is never null here, so the count depends only on caller being set.
		if (caller != null){
			return inputs.size();
		}
		return 0;
	}
	
	/**
	 * mutator property for all the inputs for the source select component
	 * 
	 * @param groupNumber java int for the group number
	 * @param deviceLabel string device label of the input
	 * @param groupName string group name containing the input
	 * @param signalType signal type of the input source
	 * @param sourceType input source type (pc, composite, dvi, etc.)
	 * @param inputNumber java int for the input number of the set group
	 */
	public void addInputProperty(int groupNumber, String deviceLabel, String groupName, SignalType signalType, InputSourceSelect sourceType, int inputNumber){
		if (groups != null && inputs != null){
			InputProperty input = new InputProperty(groupNumber, deviceLabel, groupName, signalType, sourceType, inputNumber);

			addInputSourceSelectInfo(new InputSourceSelectInfo(
					input.getInputSource(),
					input.getInputNumber()),
					input.getGroupName());
			
			// store the input
			inputs.add(input);
			
			// if the group does not exist, add the group
			if (!groups.contains(new Integer(groupNumber))){
				groups.add(new Integer(groupNumber));
			}
			
			// make sure the groups are sorted
			Collections.sort(groups);
		}		
	}
	
	/**
	 * formats the input property of the specified index
	 * @param inProp InputProperty object containing the properties of the set input
	 * @param index of the input property
	 * @return string formatted by <code>InputProperty.getInputProperty()</code>: <code>Input#,groupnumber,signaltype,device_label,groupname</code>
	 */
	private String formatInputProperty(InputProperty inProp, int index){
		String ret = "";
		if (inProp != null){
			// The first field is the 1-based input number, for example index 0 gives
			// "1,<group>,<signal>,<label>,<group name>".
			ret = (index+1) + "," + inProp.getInputProperty();
		}
		return ret;
	}
	
	/**
	 * get the index of the first input matching the searched input select
	 * @return java int corresponding to the 1-based index of the input, or Integer.MIN_VALUE if not found
	 */
	private int getIndexBySource(InputSourceSelect sourceSelect, int nInputNumber){
		int nIndex = Integer.MIN_VALUE; // search index returned to the caller
		
		// validate search inputs
		if (inputs != null && inputs.size() > 0){
			for (int i = 0; i < inputs.size(); i++){
				InputProperty inProp = (InputProperty)inputs.get(i);
				if (inProp != null && 
						sourceSelect.equals(inProp.getInputSource()) && 
						inProp.getInputNumber() == nInputNumber){
					// The result is 1-based to match setInputSelect and updateInputSelect.
					nIndex = i+1;
					break;
				}
			}
		}
		
		return nIndex;
	}
	
	/**
	 * get the first input select in the searched group
	 * 
	 * @param nGroupNumber java int group number to search
	 * @return int value of the index
	 */
	private int getIndexByGroup(int nGroupNumber){
		int nIndex = Integer.MIN_VALUE; // search index returned to the caller
		
		// validate search inputs
		if (inputs != null && inputs.size() > 0){
			for (int i = 0; i < inputs.size(); i++){
				InputProperty inProp = (InputProperty)inputs.get(i);
				if (inProp != null &&  inProp.getGroupNumber() == nGroupNumber){
					nIndex = i+1;
					break;
				}
			}
		}
		
		return nIndex;
	}
		
	/**
	 * set the group of the searched index
	 * @param index java int value representing the input
	 */
	private void setGroupByIndex(int index){
		if (inputs != null && inputs.size() > 0 && index > 0 && index <= inputs.size()){
			InputProperty inProp = (InputProperty)inputs.get(index-1);
			if (inProp != null){
				setGroupIndex(inProp.getGroupNumber());
			}
		}		
	}
	
	/**
	 * set the current group index to the specified group number
	 * @param nGroupNumber java int corresponding to the group number to set as the current group
	 */
	private void setGroupIndex(int nGroupNumber){
		if (groups != null && groups.size() > 0){
			for (int i = 0; i < groups.size(); i++){
				// There is no break, so if a group number appeared twice the last position would
				// win; addInputProperty adds each number only once.
				if (((Integer)groups.get(i)).intValue() == nGroupNumber){
					this.groupIndex = i;
				}
			}
		}
	}
	
	/**
	 * accessor property for all the input properties
	 * 
	 * @return string String[] corresponding to all the input properties
	 */
	public String[] getInputProperties(){
		if (caller != null && inputs != null && inputs.size() > 0){
			String[] ret = new String[inputs.size()];
			for (int i = 0; i < inputs.size(); i++){
				InputProperty inProp = (InputProperty)inputs.get(i);
				if (inProp != null){
					ret[i] = formatInputProperty(inProp, i);
				}
			}
			return ret;
		}
		// With no inputs this returns one empty string, not an empty array.
		return new String[] {""};
	}
	
	/**
	 * accessor property for the input properties corresponding to the passed index value
	 * 
	 * @param index of the input property
	 * @return string formatted properties of the passed index value
	 */
	public String getInputProperty(int index){
		if (caller != null && inputs != null && inputs.size() > 0 && index > 0 && index <= inputs.size()){
			InputProperty inProp = (InputProperty)inputs.get(index-1);
			if (inProp != null){
				return formatInputProperty(inProp, index - 1);
			}
		}
		return "";
	}
	
	/**
	 * accessor property for the current input
	 * 
	 * @return java int corresponding to the current input
	 */
	public int getInputSelect(){
		if (caller != null){
			return inputSelected;
		}
		return Integer.MIN_VALUE;
	}
	
	/**
	 * Selects the input source associated with the passed index
	 * @param index java int of the input to select
	 */
	public void setInputSelect(int index){
		if (inputs != null && inputs.size() > 0 && index > 0 && index <= inputs.size()){
			InputProperty inProp = (InputProperty)inputs.get(index-1);
			if (inProp != null){
				// Selection goes through the source and input number, so if two inputs share them
				// the first one is used.
				setInputSource(inProp.getInputSource(), inProp.getInputNumber());
			}
		}
	}
	
	/**
	 * Set the input select by the InputSourceSelect enum and the input number<br>
	 * 
	 * Selects the first found input source and group that represents the specified values<br>
	 * 
	 * 
	 * @param sourceSelect InputSourceSelect object to set
	 * @param nInputNumber java int index of the input number
	 */
	public void setInputSource(InputSourceSelect sourceSelect, int nInputNumber){
		int nIndex = getIndexBySource(sourceSelect, nInputNumber);
		// Only the current group changes here; inputSelected is updated from device feedback
		// through updateInputSelect.
		if (nIndex >= 0){
			setGroupByIndex(nIndex);
		}
	}
	
	/**
	 * set the input source select by the passed InputSourceSelectInfo object
	 * 
	 * @param sourceSelectInfo InputSourceSelectInfo containing the input source select and the specific source
	 */
	public void setInputSource(InputSourceSelectInfo sourceSelectInfo){
		setInputSource(sourceSelectInfo.getInputSourceSelect(), sourceSelectInfo.getInputNumber());
	}
	
	/**
	 * Update the source select info and input source type from the feedback response<br>
	 * @param index index of the input property
	 */
	public void updateInputSelect(int index){
		// Reporting the input that is already selected fires no event.
		if (caller != null && inputSelected != index && inputs != null && inputs.size() > 0 && index > 0 && index <= inputs.size()){
			InputProperty inProp = (InputProperty)inputs.get(index-1);
			if (inProp != null){
				// The selection and group are updated before the event fires, so listeners that
				// read the state see the new values.
				inputSelected = index;
				setGroupByIndex(index);
				caller.processInputSelectEvent(new SourceSelectComponentEvent(caller, index, getSourceSelectComponentIndex()));
				super.updateInputSource(inProp.getInputSource(), inProp.getInputNumber());
			}
		}
	}
	
	/**
	 * Update the input source from the feedback response of the input source select and the specific input number if applicable to the component
	 * 
	 * @param sourceSelect InputSourceSelect object to set
	 * @param nInputNumber java int index of the input number
	 */
	public void updateInputSource(InputSourceSelect sourceSelect, int nInputNumber){
		int nIndex = getIndexBySource(sourceSelect, nInputNumber);
		if (nIndex >= 0){
			updateInputSelect(nIndex);
		}
	}
	
	/**
	 * Refresh the input count.
	 */
	public void updateInputCount(){
		getInputCount();
	}
	
	/**
	 * Refresh the component state.
	 */
	public void refresh(){
		super.refresh();
	}
	
	/**
	 * Reset the selected input and reinitialize the component.
	 */
	public void reinitialize(){
		try {
			// Clearing the selection lets the next feedback fire an event even if it reports the
			// same input as before.
			inputSelected = Integer.MIN_VALUE;
			super.reinitialize();
			updateInputCount();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Return the source select interface from the superclass for execution of the messaging layer
	 * @return ISourceSelect interface for the messaging layer
	 */
	public ISourceSelectComponent getSourceSelectComponent(){
		return caller;
	}
	
	/**
	 * ArrayList for all the inputs defined for the component
	 */
	private ArrayList inputs = new ArrayList();
	
	/**
	 * ArrayList for all the group numbers defined for the component, kept sorted
	 */
	private ArrayList groups = new ArrayList();

	/** Index of the currently selected input. */
	private int inputSelected = Integer.MIN_VALUE;
	
	/** Position of the current group in the sorted group list. */
	private int groupIndex = 0;
}
