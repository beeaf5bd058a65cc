package com.evvato.itgCommon.duetComponents.inputSourceSelect;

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
 * This is the class that should extend the DuetSourceSelectComponent.
 */
public abstract class SourceSelectComponent extends SourceSelectComponentImpl {

    /**
     * Cached reference to the the client instance
     */
    protected ISourceSelectComponent3 caller = null;

    /**
     * Index into the <code>groups</code> list
     */
    private int groupIndex = 0;

    /**
     * Collection of integers that represent group numbers
     */
    private final ArrayList groups;

    /**
     * ArrayList housing the InputProperty objects that describe each
     * available input.
     */
    private final ArrayList inputs;

    /**
     * The current input selected
     */
    private int inputSelected = Integer.MIN_VALUE;

    /**
     * Constructs the component for the given caller.
     * @param caller <code>ISourceSelectComponent</code> instance
     */
    public SourceSelectComponent(ISourceSelectComponent caller) {
        super(caller);
        groups = new ArrayList();
        inputs = new ArrayList();
        this.caller = (ISourceSelectComponent3)caller;
    }

    /**
     * Constructs the component for the given caller.
     * @param caller <code>ISourceSelectComponent</code> instance
     * @param index Index Object
     */
    public SourceSelectComponent(ISourceSelectComponent caller, int index) {
        super(caller, index);
        groups = new ArrayList();
        inputs = new ArrayList();
        this.caller = (ISourceSelectComponent3)caller;

    }

	/**
     * Storing the data for each available Source Select.
     *
     * @param groupNumber source group number
     * @param deviceLabel label
     * @param groupName text group name
     * @param signalType SignalType instance
     * @param pInputSource InputSourceSelect instance
     * @param inputIndex input number
     */
    public void addInputProperty(int groupNumber,String deviceLabel,String groupName,SignalType signalType,InputSourceSelect pInputSource,int inputIndex) {

        if ((groups == null) || (inputs == null)) {
            return;
        }

        InputProperty input = new InputProperty(groupNumber,deviceLabel,groupName, signalType, pInputSource, inputIndex);

        InputSourceSelectInfo ii = new InputSourceSelectInfo(
          input.getInputSource(),
          input.getInputNumber()
        );

        // The base component learns of the input before it is stored here, in the same order as
        // inputs.
        addInputSourceSelectInfo(ii, input.getGroupName());

        inputs.add(input);

        // Group numbers are kept unique and sorted so cycling goes through groups in ascending
        // order.
        if (!groups.contains(new Integer(groupNumber))) {

            groups.add(new Integer(groupNumber));
        }

        Collections.sort(groups);

    }

    /**
     * This method is used to cycle through the input source arrays.
     * Makes use of the <code>GroupIndex</code>.
     */
    public void cycleInputSelect() {
        if ((groups == null) || (inputs == null) || groups.isEmpty()) {
            return;
        }

        groupIndex++;

        // Cycling wraps to the first group; with groups {1,3} the position alternates between 0
        // and 1.
        if (groupIndex >= groups.size()) {
            groupIndex = 0;
        }

        int grpNum = ((Integer) groups.get(groupIndex)).intValue();

        // Each group selects its first input in insertion order.
        int index = getIndexByGroup(grpNum);

        if ((index >= 0) && (index <= inputs.size())) {
            if (inputs.get(index - 1) != null) {
                setInputSelect(index);
            }
        }
    }

    /**
     * Inherited method from the base class. This is an additional method that is useful with
     * the SourceSelectComponent. This only calls the cycleInputSelect() method.
     *
     */
    public void cycleInputSource() {

        cycleInputSelect();
    }

    /**
     * This method returns the number of input sources.
     * @return Numer of inserted input sources
     */
    public int getInputCount() {
        if (caller != null) {
            // The count is 0 until a caller is set, even when inputs exist.
            return inputs.size();
        }

        return 0;
    }

    /**
     * This method gets the inputs defined in this object. The String representation
     * is as follows:
     *		Format:  "counter_index,group count,SignalType name,device label,group text"
     *      Sample: "1,1,Composite,Input 1,Input 1"
     *
     * @return an array of formatted input property strings
     */
    public String[] getInputProperties() {
        if ((caller == null) || (inputs == null) || (inputs.size() <= 0)) {
            return new String[] {""};
        }
        String props[] = new String[inputs.size()];
        for (int i = 0; i < props.length; i++) {
            InputProperty input = (InputProperty)inputs.get(i);
            if (input != null) {
                props[i] = formatInputProperty(input,i);
            }
        }
        return props;

    }

    /**
     * This method returns the properties of the requested input property.
     *   Format:  "counter_index,group count,SignalType name,device label,group text"
     *
     *          Sample: "1,1,Composite,Input 1,Input 1"
     *
     * @param input requested input property (1-based index)
     * @return String representation of the input properties.
     */
    public String getInputProperty(int input) {
        if ((caller == null) || (inputs == null) || (inputs.size() <= 0)) {
            return "";
        }
        if ((input <= 0) || (input > inputs.size())) {
            return "";
        }
        InputProperty prop = (InputProperty)inputs.get(input - 1);
        if (prop != null) {
            return formatInputProperty(prop,input - 1);
        } else {
            return "";
        }
    }

    /**
     * This method returns the integer that represents the current input selected.
     * @return 1-based index
     */
    public int getInputSelect() {
        if (caller != null) {
            return inputSelected;
        } else {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * This method returns this object implementation of the ISourceSelectComponent.
     * @return <code>ISourceSelectComponent</code>
     */
    public ISourceSelectComponent getSourceSelectComponent() {
        return this.caller;
    }

    /**
     * @@METHOD IS INHERITED BUT MIGHT HAVE TO BE CUSTOMIZED BASED ON THE FUNCTIONALITY
     *          OF THE DEVICE.
     *
     * This method refreshes the properties that are defined on this device.
     */
    public void refresh() {
        super.refresh();
    }

    /**
     * Inherited method. This method re-initializes the properties.
     *      1) Clears the selected input
     *      2) Re-initializes the base component
     *      3) Updates the Input Count
     *
     */
    public void reinitialize() {

        try {

            // Clearing the selection first makes the next updateInputSelect notify the caller even
            // for the same index.
            this.inputSelected = Integer.MIN_VALUE;

            super.reinitialize();

            updateInputCount();
        } catch (Exception e) {

        }
    }

    /**
     * This method sets the InputProperty according to the index provided.
     * @param input 1-based index
     */
    public void setInputSelect(int input) {
        if ((inputs != null) && (inputs.size() > 0)) {
            if ((input > 0) && (input <= inputs.size())) {
                InputProperty prop = (InputProperty)inputs.get(input - 1);
                if (prop != null) {
                    setInputSource(prop.getInputSource(),prop.getInputNumber());
                }
            }
        }
    }

    /**
     * This method sets the group according to the InputSourceSelect provided.
     * @param pInputSourceSelect Associated InputSourceSelect to set
     */
    public void setInputSource(InputSourceSelect pInputSourceSelect, int inputNumber) {

        int index = getIndexBySource(pInputSourceSelect,inputNumber);

        // getIndexBySource returns Integer.MIN_VALUE when nothing matches, so only found inputs
        // move the group.
        if (index >= 0)  {
            setGroupByIndex(index);
        }
    }

    /**
     * This method sets the group according to the InputSourceSelectInfo provided.
     *
     * @param pInputSourceSelectInfo
     */
    public void setInputSource(InputSourceSelectInfo pInputSourceSelectInfo) {

       setInputSource(
         pInputSourceSelectInfo.getInputSourceSelect(),
         pInputSourceSelectInfo.getInputNumber()
       );
    }

    /**
     * @@METHOD IS INHERITED BUT MIGHT HAVE TO BE CUSTOMIZED BASED ON THE FUNCTIONALITY
     *          OF THE DEVICE.
     *
     * This method only reads the input count.
     */
    public void updateInputCount() {

        getInputCount();
    }

    /**
     * This method updates the client with the active input.
     * @param index 1-based index
     */
    public void updateInputSelect(int index) {
        // Repeated reports of the current input are ignored, so the caller gets one event per
        // change.
        if ((caller != null) && (inputSelected != index)) {
            if ((inputs != null) && (inputs.size() > 0)) {
                if ((index > 0) && (index <= inputs.size())) {
                    InputProperty prop = (InputProperty)inputs.get(index - 1);
                    if (prop != null) {
                        inputSelected = index;
                        setGroupByIndex(index);
                        // The caller event is sent before the base component records the new
                        // source.
                        caller.processInputSelectEvent(new SourceSelectComponentEvent(caller,index,this.getSourceSelectComponentIndex()));

                        super.updateInputSource(
                          prop.getInputSource(),
                          prop.getInputNumber()
                        );
                    }
                }
            }
        }
    }

    /**
     * This method updates the client with the active input.
     *
     * @param inputVideo input source
     * @param inputNumber input number
     */
    public void updateInputSource(InputSourceSelect inputVideo, int inputNumber) {
 
         int index = getIndexBySource(
           inputVideo,
           inputNumber
         );
         if (index >= 0) {
             updateInputSelect(index);
         } 
    }

    /**
     * Constructs a formatted string with the counter index,count group,SignalTypeType,DeviceLabel, and GroupName.
     *      1) Basic format < 1,1,Composite,Input 1,Input 1 >
     * @param input info
     * @param nListItem index
     * @return formatted input property
     */
    private String formatInputProperty(InputProperty input, int nListItem) {
        String fmt = "";
        if (input != null) {
        	StringBuffer strBuff = new StringBuffer();
        	// The list position is 1-based, giving "1,1,Composite,Input 1,Input 1" for the first
        	// item.
        	strBuff.append((nListItem + 1));
        	strBuff.append(",");
        	strBuff.append(input.getInputProperty());
	        fmt = strBuff.toString();
        }
        return fmt;
    }

 
    /**
     * This method returns the corresponding value of the associated group count.
     *
     * @param group group index
     * @return 1-based index
     */
    private int getIndexByGroup(int group) {
        int index = Integer.MIN_VALUE;
        if ((inputs == null) || (inputs.size() <= 0)) {
            return index;
        }
        int i;
        InputProperty in;
        for (i = 0; i < inputs.size(); i++) {
            in = (InputProperty)inputs.get(i);
            if ((in != null) && (in.getGroupNumber() == group)) {
                index = i + 1;
                break;
            }
        }
        return index;
    }

    
    /**
     * This method returns the index of the input matching the InputSourceSelect and input number.
     *
     * @param pInputSourceSelect associated InputSourceSelect
     * @param inputNumber input number
     * @return 1-based index
     */
    private int getIndexBySource(InputSourceSelect pInputSourceSelect,int inputNumber) {
        int index = Integer.MIN_VALUE;
        if ((inputs == null) || (inputs.size() <= 0)) {
            return index;
        }
        int i;
        InputProperty in;
        for (i = 0; i < inputs.size(); i++) {
            in = (InputProperty)inputs.get(i);
            // A null pInputSourceSelect throws NullPointerException here when inputs exist.
            if ((in != null) && (pInputSourceSelect.equals(in.getInputSource())) && (in.getInputNumber() == inputNumber)) {
                index = i + 1;
                break;
            }
        }
        return index;
    }

    /**
     * Gets the grouping numbering and sets the groups respectively.
     * @param index 1-based index
     */
    private void setGroupByIndex(int index) {
        if ((inputs == null) || (inputs.size() <= 0)) {
            return;
        }
        if ((index <= 0) || (index > inputs.size())) {
            return;
        }
        InputProperty prop = (InputProperty)inputs.get(index - 1);
        if (prop != null) {
            setGroupIndex(prop.getGroupNumber());
        }
    }

    /**
     * This method sets the group index accordingly.
     * @param group group number
     */
    private void setGroupIndex(int group) {
        if ((groups == null) || (groups.size() <= 0)) {
            return;
        }
        int i;
        for (i = 0; i < groups.size(); i++) {
            if (((Integer)groups.get(i)).intValue() == group) {
                // There is no break, so the last match wins; group numbers are unique, so at most
                // one matches.
                groupIndex = i;
            }
        }
    }
}
