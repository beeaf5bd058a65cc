/*
 * Keeps an ordered list of input descriptions and a sorted set of their group numbers, and maps
 * between 1-based list positions and source/number pairs. addInputProperty fills both lists and
 * registers each input with the base class. Incoming updates go from updateInputSource through
 * getIndexBySource to updateInputSelect, which records the selection, moves the group cursor and
 * raises an input-select event on the caller. setInputSelect, setInputSource and cycleInputSelect
 * resolve an index the same way but only move the group cursor. Both constructors cast the
 * abstraction to ISourceSelectComponent3, so it must implement that interface.
 */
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

public abstract class SourceSelectComponent extends SourceSelectComponentImpl
{
    /**
     * This is the same object as the constructor's abstraction; several getters return an empty or
     * sentinel value while it is null.
     */
    protected ISourceSelectComponent3 caller = null;
    /**
     * Holds a position in groups, not a group number; cycleInputSelect advances it and
     * setGroupIndex sets it from a group number.
     */
    private int groupIndex = 0;
    /**
     * Distinct group numbers as Integer, kept in ascending order by addInputProperty.
     */
    private final ArrayList groups = new ArrayList();
    /**
     * InputProperty entries in the order they were added; position i is reported as 1-based index
     * i + 1.
     */
    private final ArrayList inputs = new ArrayList();
    /**
     * The 1-based index of the last reported selection, or Integer.MIN_VALUE before any report and
     * after reinitialize.
     */
    private int inputSelected = Integer.MIN_VALUE;

    public SourceSelectComponent(ISourceSelectComponent abstraction)
    {
        super(abstraction);
        caller = (ISourceSelectComponent3)abstraction;
    }

	public SourceSelectComponent(ISourceSelectComponent caller, int index)
    {
        super (caller, index);
        this.caller = (ISourceSelectComponent3)caller;
    }

    private String formatInputProperty(InputProperty input, int index)
    {
        String fmt = "";

        if (input != null)
        {
            // Prefixes the 1-based index, so index 0 yields "1," followed by the property text.
            fmt = new StringBuilder(String.valueOf(index + 1)).append(",")
            	.append(input.getInputProperty()).toString();
        }

        return fmt;
    }

    // Returns the 1-based index of the first input in the group, or Integer.MIN_VALUE if none
    private int getIndexByGroup(int groupNumber)
    {
        InputProperty input;
        int index = Integer.MIN_VALUE;

        if (this.inputs != null && this.inputs.size() > 0)
        {
            // Stops at the first match, so a group with several inputs always maps to its
            // earliest-added input.
            for (int i = 0; i < this.inputs.size(); i++)
            {
                input = (InputProperty) this.inputs.get(i);

                if (input != null && input.getGroupNumber() == groupNumber)
                {
                    index = i + 1;
                    break;
                }
            }
        }

        return index;
    }

    // Returns the 1-based index of the matching input, or Integer.MIN_VALUE if none
    private int getIndexBySource(InputSourceSelect sourceSelect, int inputNumber)
    {
        InputProperty input;
        int index = Integer.MIN_VALUE;

        if (this.inputs != null && this.inputs.size() > 0)
        {
            for (int i = 0; i < this.inputs.size(); i++)
            {
                input = (InputProperty) this.inputs.get(i);

                // Both the source and the input number must match, and the first match in list
                // order wins.
                if (input != null && sourceSelect.equals(input.getInputSource())
                		&& input.getInputNumber() == inputNumber)
                {
                    index = i + 1;
                    break;
                }
            }
        }

        return index;
    }

    private void setGroupByIndex(int index)
    {
        // Out-of-range indexes, including the Integer.MIN_VALUE sentinel, are ignored.
        if (this.inputs != null && this.inputs.size() > 0
        		&& index > 0 && index <= this.inputs.size())
        {
            InputProperty input = (InputProperty) this.inputs.get(index - 1);

            if (input != null)
            {
                setGroupIndex(input.getGroupNumber());
            }
        }
    }
    
    private void setGroupIndex(int groupNumber)
    {
    	if (this.groups != null && this.groups.size() > 0)
    	{
    		// groups holds no duplicates, so at most one entry matches; an unknown group number
    		// leaves groupIndex unchanged.
    		for (int i = 0; i < this.groups.size(); i++)
    		{
    			if (((Integer)this.groups.get(i)).intValue() == groupNumber)
    			{
    				this.groupIndex = i;
    			}
    		}
    	}
    }

    public void addInputProperty(int groupNumber, String deviceLabel,
            String groupName, SignalType signalType, InputSourceSelect sourceType,
            int inputNumber)
    {
        InputProperty input;

        if (this.groups != null && this.inputs != null)
        {
        	input = new InputProperty(groupNumber, deviceLabel, groupName, signalType, 
                    sourceType, inputNumber);
        	
        	// Registers the source and number with the base class under the group name before
        	// storing the input locally.
        	this.addInputSourceSelectInfo(new InputSourceSelectInfo(input.getInputSource(), input.getInputNumber()),
        	        input.getGroupName());

            this.inputs.add(input);

            if (!this.groups.contains(Integer.valueOf(groupNumber)))
            {
                this.groups.add(Integer.valueOf(groupNumber));
            }

            // Re-sorting after each add keeps groups ascending even when inputs arrive out of
            // group order.
            Collections.sort(this.groups);
        }
    }

    public void cycleInputSelect()
    {
        int groupNumber;
        int index;

        if (this.groups != null && this.inputs != null && this.groups.size() > 0)
        {
            // Example: inputs added in groups 3, 1, 3 give groups [1, 3]. From groupIndex 0 this
            // moves to 1, picks group 3 and selects input 1, the first in that group. The next
            // call wraps to 0, picks group 1 and selects input 2.
            this.groupIndex++;

            if (this.groupIndex >= this.groups.size())
            {
                groupIndex = 0;
            }

            // groups is not empty here, since at least one input was added.
            groupNumber = (Integer) this.groups.get(groupIndex);
            index = this.getIndexByGroup(groupNumber);
            
            // getIndexByGroup returns either a 1-based index or Integer.MIN_VALUE, so this test
            // rejects only the sentinel.
            if (index >= 0 && index <= this.inputs.size())
            {
                if (inputs.get(index - 1) != null)
                {
                    this.setInputSelect(index);
                }
            }
        }
    }

    public void cycleInputSource()
    {
        this.cycleInputSelect();
    }

    public int getInputCount()
    {
        if (caller != null)
        {
            return this.inputs.size();
        }

        return 0;
    }

    public String[] getInputProperties()
    {
        InputProperty input;
        String[] props;

        // Slots for null inputs stay null in the returned array. With no inputs or no caller, a
        // single empty string is returned instead.
        if (this.caller != null && this.inputs != null && this.inputs.size() > 0)
        {
            props = new String[this.inputs.size()];

            for (int i = 0; i < this.inputs.size(); i++)
            {
                input = (InputProperty) this.inputs.get(i);

                if (input != null)
                {
                	props[i] = this.formatInputProperty(input, i);
                }
            }

            return props;
        }

        return new String[] {""};
    }

    public String getInputProperty(int index)
    {
        InputProperty input;
        String prop;

        if (caller != null && this.inputs != null && this.inputs.size() > 0
            	&& index > 0 && index <= this.inputs.size())
        {
            input = (InputProperty) this.inputs.get(index - 1);

            if (input != null)
            {
            	prop = this.formatInputProperty(input, index - 1);
                return prop;
            }
        }

        return "";
    }

    public int getInputSelect()
    {
        if (this.caller != null)
        {
            return this.inputSelected;
        }

        return Integer.MIN_VALUE;
    }

    public ISourceSelectComponent getSourceSelectComponent()
    {
        return this.caller;
    }

    @Override
	public void refresh()
    {
        super.refresh();
    }

	@Override
	public void reinitialize()
	{
		try
		{
			// The selection is cleared before the base reinitialize so that a later update for the
			// same input is not skipped by the change check in updateInputSelect.
			inputSelected = Integer.MIN_VALUE;
            super.reinitialize();
			updateInputCount();
		}
		catch (Exception ex)
		{
		}
	}

    public void setInputSelect(int index)
    {
        InputProperty input;

        if (this.inputs != null && this.inputs.size() > 0
        	&& index > 0 && index <= this.inputs.size())
        {
            input = (InputProperty) this.inputs.get(index - 1);

            if (input != null)
            {
                this.setInputSource(input.getInputSource(), input.getInputNumber());
            }
        }
    }

    public void setInputSource(InputSourceSelect sourceSelect, int inputNumber)
    {
        int index = this.getIndexBySource(sourceSelect, inputNumber);

        // Only the group cursor moves here; inputSelected and the event are left to
        // updateInputSelect.
        if (index >= 0)
        {
            this.setGroupByIndex(index);
        }
    }

    public void setInputSource(InputSourceSelectInfo sourceSelectInfo)
    {
        this.setInputSource(sourceSelectInfo.getInputSourceSelect(),
            sourceSelectInfo.getInputNumber());
    }

    public void updateInputCount()
    {
        this.getInputCount();
    }

    public void updateInputSelect(int index)
    {
        InputProperty input;

        // Repeating the current index does nothing, so the event fires only when the selection
        // changes.
        if (this.caller != null && this.inputSelected != index
        	&& this.inputs != null && this.inputs.size() > 0
            && index > 0 && index <= this.inputs.size())
        {
            input = (InputProperty) this.inputs.get(index - 1);

            if (input != null)
            {
                this.inputSelected = index;
                this.setGroupByIndex(index);

                // The event carries the 1-based index and the value of
                // getSourceSelectComponentIndex.
                caller.processInputSelectEvent(new SourceSelectComponentEvent(
                	caller, index, this.getSourceSelectComponentIndex()));

                // Calls the base-class version directly, because the override below would look the
                // index up again and route back here.
                super.updateInputSource(input.getInputSource(), input.getInputNumber());
            }
        }
    }

	@Override
	public void updateInputSource(InputSourceSelect sourceSelect, int inputNumber)
	{
		// Translates the source and number to a 1-based index; an unknown pair yields
		// Integer.MIN_VALUE and is dropped.
		int index = this.getIndexBySource(sourceSelect, inputNumber);

		if (index >= 0)
		{
			this.updateInputSelect(index);
		}
	}
}
