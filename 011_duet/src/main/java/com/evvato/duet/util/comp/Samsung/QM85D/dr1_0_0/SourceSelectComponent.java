/*
 * Keeps an ordered, 1-based list of InputProperty entries and a sorted list of their distinct
 * group numbers for a source select component, and converts between list positions and the source
 * type and number pairs the module uses. Local selection and cycling go from setInputSelect to
 * setInputSource, which only moves groupIndex to the group of the matching input. Reports from the
 * module go through updateInputSource and updateInputSelect, which record inputSelected, raise a
 * select event on the caller and pass the source to the superclass. The caller must implement
 * ISourceSelectComponent3, because both constructors cast to it.
 */
package com.evvato.duet.util.comp.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent3;
import com.evvato.duet.devicesdk.component.SourceSelectComponentEvent;
import com.evvato.duet.devicesdk.component.SourceSelectComponentImpl;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.ArrayList;
import java.util.Collections;

public abstract class SourceSelectComponent extends SourceSelectComponentImpl {
    // The object which created the component. Used for calling methods on
    // the module.
    protected ISourceSelectComponent3 caller = null;

    /**
     * InputProperty entries in the order they were added; entry n (1-based) is at position n - 1.
     */
    private ArrayList inputs = new ArrayList();
    /**
     * Distinct group numbers stored as Integer, kept in ascending order by addInputProperty.
     */
    private ArrayList groups = new ArrayList();
    /**
     * 1-based position of the input last reported by the module, or Integer.MIN_VALUE for none;
     * only updateInputSelect and reinitialize change it.
     */
    private int inputSelected = Integer.MIN_VALUE;
    /**
     * 0-based position in groups of the current group, used as the cursor for cycling.
     */
    private int groupIndex = 0;

    public SourceSelectComponent(ISourceSelectComponent abstraction) {
        super(abstraction);
	caller = (ISourceSelectComponent3) abstraction;
    }

    public SourceSelectComponent(ISourceSelectComponent caller, int index){
        super(caller, index);
        this.caller = (ISourceSelectComponent3)caller;
    }

    // ##################################################################
    //
    // Method: cycleInputSource
    //
    // Description: Cycles through the input groups available to the object. 
    //
    // arguments:
    //	None
    // 
    // *****************************************************************

    public void cycleInputSource ()
    {
        cycleInputSelect();
    }
    
    public void cycleInputSelect ()
    {
        if ((groups == null) || (inputs == null) || groups.isEmpty()) return;

        // Moves to the next group and wraps: with groups 1, 3 and 5 and groupIndex 2, the cursor
        // goes to 3, wraps to 0, and group 1 is chosen.
        groupIndex++;

        if (groupIndex >= groups.size() )
            groupIndex = 0;

        // Picks the first input in that group; the nIndex >= 0 test rejects the Integer.MIN_VALUE
        // returned when no input has the group.
        int nIndex = getIndexByGroup(((Integer)groups.get(groupIndex)).intValue());

        if((nIndex >= 0) && (nIndex <= inputs.size()) && inputs.get(nIndex - 1) != null)
            setInputSelect(nIndex);
    }

    // ##################################################################
    //
    // Method: getInputCount
    //
    // Description: Returns the number of inputs available to the module. 
    //
    // arguments:
    //	None
    //
    // Returns:
    //	The number of inputs
    // 
    // *****************************************************************

    public int getInputCount(){
        if ( caller != null )
            return inputs.size();
        return 0;
    }

    // ##################################################################
    //
    // Method: addInputProperty
    //
    // Description: Adds an input configuration to the object and registers
    // its group.
    // 
    // *****************************************************************

    public void addInputProperty(int groupNumber, String deviceLabel, String groupName, SignalType signalType,
                                 InputSourceSelect sourceType, int inputNumber){
        
        if (( groups == null ) || ( inputs == null )){
            return;
        }

        InputProperty input = new InputProperty(groupNumber, deviceLabel, groupName, signalType, sourceType, inputNumber);
        // Registers the source and number with the superclass under the group name before the
        // entry is stored.
        addInputSourceSelectInfo( new InputSourceSelectInfo(input.getInputSource(), input.getInputNumber()), input.getGroupName());
        inputs.add(input);
        // Integer equality makes a repeated group number a no-op, so groups stays distinct.
        if (!groups.contains(new Integer(groupNumber)))
        {
            groups.add(new Integer(groupNumber));
        }
        // Sorting after every add makes cycling follow ascending group numbers, not insertion
        // order; adding groups 3, 1, 3 gives 1, 3. groupIndex is not adjusted, so it may then
        // point at a different group.
        Collections.sort(groups);
    }

    private String formatInputProperty(InputProperty input, int index)
    {
        String fmt = "";
        if (input != null) {
           // Takes a 0-based position and prints it 1-based; position 0 holding an input in group
           // 2 gives "1,2," then the signal name, label and group name.
           fmt = new StringBuffer(String.valueOf(index + 1))
                        .append(",")
                        .append(input.getInputProperty()).toString();
        }
        return fmt;
    }

    /**
     * Returns the 1-based position of the first input with this source and number, or
     * Integer.MIN_VALUE; callers test the result with >= 0, which that value fails.
     */
    private int getIndexBySource(InputSourceSelect sourceSelect, int sourceNumber)
    {
        int nIndex = Integer.MIN_VALUE;

        if ((inputs == null) || inputs.isEmpty())
            return nIndex;

        for (int i = 0; i < inputs.size(); i++)
        {
            InputProperty input = (InputProperty)inputs.get(i);
            if (input == null) continue;
            if (sourceSelect.equals(input.getInputSource()) && (input.getInputNumber() == sourceNumber))
            {
                nIndex = i + 1;
                break;
            }
        }

        return nIndex;
    }

    /**
     * Same search by group number, so cycling selects the input that was added first for each
     * group.
     */
    private int getIndexByGroup(int nGroup)
    {
        int nIndex = Integer.MIN_VALUE;
        if ((inputs == null) || inputs.isEmpty())
            return nIndex;

        for (int i = 0; i < inputs.size(); i++)
        {
            InputProperty input = (InputProperty)inputs.get(i);
            if (input == null) continue;
            if (input.getGroupNumber() == nGroup)
            {
                nIndex = i + 1;
                break;
            }
        }
        return nIndex;
    }

    private void setGroupByIndex(int nIndex)
    {
        if ((inputs == null) || inputs.isEmpty() ||
            ( nIndex <= 0 ) || ( nIndex > inputs.size() ))
            return;
        InputProperty input = (InputProperty)inputs.get(nIndex - 1);

        if ( input != null )
        {
            setGroupIndex(input.getGroupNumber());
        }
    }

    /**
     * Groups are distinct, so at most one position matches; an unknown group leaves groupIndex
     * unchanged.
     */
    private void setGroupIndex(int groupNumber)
    {
        if ((groups == null) || groups.isEmpty()) return;

        for (int i = 0; i < groups.size(); i++)
        {
            if (((Integer)groups.get(i)).intValue() == groupNumber)
                groupIndex = i;
        }
    }

    // ##################################################################
    //
    // Method: getInputProperties
    //
    // Description: Builds and returns an array of input configurations to
    // the interface
    //
    // arguments:
    //	None
    //
    // Returns:
    //	The array of InputProperty.
    // 
    // *****************************************************************

    public String[] getInputProperties(){
        // With no caller or no inputs, the result is a one-element array holding an empty string.
        if (( caller == null ) || ( inputs == null ) ||
            inputs.isEmpty()) return new String[] { "" };

        String [] props = new String[inputs.size()];
        for ( int i = 0; i < props.length; i++ ){
            InputProperty input = (InputProperty)inputs.get(i); 
            if ( input == null ) continue;
            props[i] = formatInputProperty(input, i);
        }

        return props;
    }

    // ##################################################################
    //
    // Method: getInputProperty
    //
    // Description: Builds and returns a single input configuration to the
    // interface
    //
    // arguments:
    //	index - which input configuration to return (1 based).
    // 
    // *****************************************************************

    public String getInputProperty(int index){
        if (( caller != null ) &&
            ( inputs != null ) &&
            ( ! inputs.isEmpty() ) &&
            ( index > 0 ) &&
            ( index <= inputs.size() ))
        {
            InputProperty input = (InputProperty)inputs.get(index - 1);
            if (input != null)
                return formatInputProperty(input, index - 1);
        }
        return "";
    }

    // ##################################################################
    //
    // Method: getInputSelect
    //
    // Description: Gets the current input. 
    //
    // Returns:
    //	The current input. If no current input is set the method returns
    //	Integer.MIN_VALUE
    // 
    // *****************************************************************

    public int getInputSelect(){
        // Reflects only module reports; setInputSelect does not change it.
        if ( caller != null )
            return inputSelected;
        else 
            return Integer.MIN_VALUE;
    }

    // ##################################################################
    //
    // Method: setInputSelect
    //
    // Description: Sets the current input. 
    //
    // arguments:
    //	The input to set
    //
    // Returns:
    //	None
    // 
    // *****************************************************************

    public void setInputSelect(int input){

        if (( inputs == null ) || 
            inputs.isEmpty() || 
            ( input <= 0 ) ||
            ( input > inputs.size() ))
            return;

        InputProperty inputProperties = (InputProperty)inputs.get(input - 1);

        // Resolves the entry to its source and number, then goes through setInputSource, which
        // searches by source again, so a duplicated pair resolves to its first position.
        if ( inputProperties != null )
            setInputSource(inputProperties.getInputSource(), inputProperties.getInputNumber());
    }

    /**
     * Overrides the superclass setter and only updates groupIndex; sources that match no input are
     * ignored.
     */
    public void setInputSource(InputSourceSelect inputSource, int inputNumber)
    {
        int index = getIndexBySource(inputSource, inputNumber);
        if (index >= 0)
        {
            setGroupByIndex(index);
        }        
    }


    public void setInputSource(InputSourceSelectInfo inputSource)
    {
        setInputSource(inputSource.getInputSourceSelect(),inputSource.getInputNumber());
    }

    // ##################################################################
    //
    // Method: updateInputSelect(int)
    //
    // Description: Notifies interface of input being updated from module
    // control and calls superclass to update module
    //
    // arguments:
    //	The input selected
    //
    // *****************************************************************

    public void updateInputSelect (int index)
    {
        // A repeated report of the current index does nothing, so no duplicate event is raised.
        if (( caller == null ) || ( inputSelected == index ))
            return;

        if (( inputs == null ) || 
            inputs.isEmpty() || 
            ( index <= 0 ) ||
            ( index > inputs.size() ))
            return;

        InputProperty inputProperties = (InputProperty)inputs.get(index - 1);

        if ( inputProperties != null )
        {
            // Local state is updated first, then the event is raised with the 1-based index and
            // this component's index, and only after that is the superclass given the source and
            // number.
            inputSelected = index;
            setGroupByIndex(index);
            caller.processInputSelectEvent(new SourceSelectComponentEvent(caller, index, getSourceSelectComponentIndex()));
            super.updateInputSource(inputProperties.getInputSource(), inputProperties.getInputNumber());
        }
    }

    public void updateInputSource(InputSourceSelect inputSource, int inputNumber) 
    {
        // Maps a source reported by the module to its position; unknown sources are dropped.
        int index = getIndexBySource(inputSource, inputNumber);
        if ( index >= 0)
        {
            updateInputSelect(index);
        }
    }

    public void updateInputCount(){
        getInputCount();
    }

    // ##################################################################
    //
    // Method: reinitialize
    //
    // Description: Calls superclass which notifies interface of a
    // reinitialization and resets all values to resync with the module.
    //
    // *****************************************************************

    public void reinitialize()
    {
        try
        {
            // Fields are reset before the superclass call, so they are already cleared if that
            // call or removeAll throws; groupIndex keeps its old value.
            inputSelected = Integer.MIN_VALUE;
            inputs = new ArrayList();
            groups = new ArrayList();
            super.reinitialize();
            removeAll();
            updateInputCount();
        }
        catch (Exception e)
        {
            // Any exception is swallowed after printing this fixed message, without the
            // exception's details.
            System.err.println("Exception in SourceSelectComponent reinitialize()");
        }
    }

    public ISourceSelectComponent getSourceSelectComponent() {
        return caller;
    }
}
