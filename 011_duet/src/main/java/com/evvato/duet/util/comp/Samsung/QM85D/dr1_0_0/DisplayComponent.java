/*
 * Keeps an ordered, 1-based list of aspect ratio entries for a display component, each pairing an
 * AspectRatio with a display name, and converts between positions in that list and aspect ratios.
 * Adding entries or initializing sends the list of aspects to the superclass through
 * setAspectRatioList. Local selection and cycling turn a position into an aspect and record the
 * position in aspectIndex. Updates reported by the module look up the aspect's position and raise
 * a select event on the caller with it. The caller must implement IDisplayComponent2, because both
 * constructors cast to it.
 */
package com.evvato.duet.util.comp.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.devicesdk.component.DisplayComponentEvent;
import com.evvato.duet.devicesdk.component.DisplayComponentImpl;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.IDisplayComponent2;
import com.evvato.duet.devicesdk.type.AspectRatio;

import java.util.ArrayList;

public class DisplayComponent extends DisplayComponentImpl 
{
    // The object which created the component. Used for calling methods on
    // the module.
    private final IDisplayComponent2 caller;

    /**
     * One list entry; toString renders it as the display name, a comma, then the aspect's name,
     * and the property getters add the entry's position in front.
     */
    public class AspectRatioProperty {
        AspectRatio aspect;
        String displayName;
        public AspectRatioProperty(AspectRatio aspect, String displayName){
            this.aspect = aspect;
            this.displayName = displayName;
        }

        public String toString()
        {
            return displayName + "," + aspect.getName();
        }
    }

    /**
     * Raw list of AspectRatioProperty entries where position i holds entry number i + 1 for every
     * 1-based index used in this class; initialize clears it and reinitialize replaces it.
     */
    private ArrayList aspectprops = new ArrayList();
    /**
     * 1-based position of the last aspect chosen through setAspectRatio or cycling; it starts at
     * 1, so the first cycle moves to entry 2.
     */
    private int aspectIndex = 1;

    public DisplayComponent(IDisplayComponent abstraction) {
        super(abstraction);
	caller = (IDisplayComponent2) abstraction;
        // Runs after the field initializers, so aspectprops already exists when initialize clears
        // it.
        initialize();
    }

    public DisplayComponent(IDisplayComponent caller, int index){
        super(caller, index);
        this.caller = (IDisplayComponent2)caller;
        initialize();
    }

    /**
     * Advances to the next entry and wraps to the first: with three entries, an aspectIndex of 3
     * becomes 4, is reset to 1, and entry 1 is selected. Selecting then sets aspectIndex to the
     * first entry holding the same aspect, so an aspect listed twice resolves to its earlier
     * position.
     */
    public void cycleAspectRatio ()
    {
        if ((aspectprops == null) || aspectprops.isEmpty())
            return;
        
        aspectIndex++;

        if ( aspectIndex > aspectprops.size() )
        {
            aspectIndex = 1;
        }
        
        if ( aspectprops.get(aspectIndex - 1) != null)
        {
            setAspectRatioSelect(aspectIndex);
        }
    }

    // ##################################################################
    //
    // Method: getAspectRatioProperties
    //
    // Description: Builds and returns an array of aspect ratio
    // configurations to the interface
    //
    // arguments:
    //	None
    //
    // Returns:
    //	The array of AspectRatioProperties.
    // 
    // *****************************************************************

    public String[] getAspectRatioProperties(){
        // With no caller or no entries, the result is a one-element array holding an empty string,
        // not an empty array.
        if (( caller == null ) || ( aspectprops == null ) ||
            aspectprops.isEmpty()) return new String[] { "" };

        String [] props = new String[aspectprops.size()];
        for ( int i = 0; i < props.length; i++ ){
            AspectRatioProperty prop = 
                (AspectRatioProperty)aspectprops.get(i);

            if ( prop == null ) continue;

            // Each slot reads position, display name and aspect name; entry 2 named Wide gives
            // "2,Wide," followed by the aspect's name. A null entry leaves its slot null.
            props[i] = new StringBuffer(String.valueOf(i + 1))
                .append(",")
                .append(prop).toString();
        }

        return props;
    }

    // ##################################################################
    //
    // Method: getAspectRatioProperty
    //
    // Description: Builds and returns a single aspect ratio configuration
    // to the interface
    //
    // arguments:
    //	index - which aspect ratio configuration to return (1 based).
    // 
    // *****************************************************************

    public String getAspectRatioProperty(int index){
        // An index of 0, a negative index, an index above the size, or a missing caller all give
        // an empty string rather than an error.
        if (( caller == null ) || ( aspectprops == null ) ||
            aspectprops.isEmpty() || 
            ( index <= 0 ) || 
            ( index > aspectprops.size() )
            ) return "";

        AspectRatioProperty prop = 
            (AspectRatioProperty)aspectprops.get(index - 1);

        if ( prop != null ){
            return new StringBuffer(String.valueOf(index))
                .append(",")
                .append(prop).toString();
        }

        return "";
    }

    // ##################################################################
    //
    // Method: getAspectRatioCount
    //
    // Description: Returns the number of aspect ratio configurations
    // 
    // *****************************************************************

    public int getAspectRatioCount(){
        if (( caller == null )||
            ( aspectprops == null ) )  
            return 0;
        return aspectprops.size();
    }

    // ##################################################################
    //
    // Method: getAspectRatioSelect
    //
    // Description: Gets the current aspect ratio. 
    //
    // Returns:
    //	The 1 based index of the current aspect ratio, or
    //	Integer.MIN_VALUE if it is not in the list
    // 
    // *****************************************************************

    public int getAspectRatioSelect(){
        if ((caller == null) || ( aspectprops == null )) 
            return Integer.MIN_VALUE;
        // Asks the superclass for the current aspect and returns the 1-based position of its first
        // match; a current aspect that is not in the list gives Integer.MIN_VALUE.
        AspectRatio ar = getAspectRatio();
        for (int i = 0, size = aspectprops.size(); i < size; i++) {
            AspectRatioProperty prop = 
                (AspectRatioProperty)aspectprops.get(i);
            if ((prop != null) && prop.aspect.equals(ar))
                return i + 1;
        }
        return Integer.MIN_VALUE;
    }

    public void addAspectRatioProperty(AspectRatio aspect, String displayName){
        if ( aspectprops == null ) return;

        aspectprops.add(new AspectRatioProperty(aspect, 
                                                displayName));
        
        // Resends every aspect after each append, so the superclass list gains the new entry,
        // which sits at index size.
        resetAspectRatioList();
    }

    public void setAspectRatioProperty(int index,
                                       AspectRatio aspect, 
                                       String displayName){
        if (( aspectprops == null ) ||
            aspectprops.isEmpty() || 
            ( index <= 0 ) || 
            ( index > aspectprops.size() )
            ) return;

        AspectRatioProperty prop = 
            (AspectRatioProperty)aspectprops.get(index - 1);

        // Edits the entry in place; only addAspectRatioProperty and initialize rebuild the list
        // sent through setAspectRatioList, so that list keeps the old aspect until one of them
        // runs.
        if ( prop != null ){
            prop.aspect = aspect;
            prop.displayName = displayName;
        }
    }

    /**
     * Unlike the String getters above, this method and getAspectRationPropertyDisplayName return
     * null for a bad index or a null entry.
     */
    public AspectRatio getAspectRatioPropertyAspect(int index){
        if (( aspectprops == null ) ||
            aspectprops.isEmpty() || 
            ( index <= 0 ) ||
            ( index > aspectprops.size() )
            )
            return null;

        AspectRatioProperty prop = 
            (AspectRatioProperty)aspectprops.get(index - 1);

        if ( prop != null )
            return prop.aspect;
        return null;
    }
    
    public String getAspectRationPropertyDisplayName(int index){
        if (( aspectprops == null ) ||
            aspectprops.isEmpty() || 
            ( index <= 0 ) ||
            ( index > aspectprops.size() )
            )
            return null;

        AspectRatioProperty prop = 
            (AspectRatioProperty)aspectprops.get(index - 1);

        if ( prop != null )
            return prop.displayName;
        return null;
    }
    
    // ##################################################################
    //
    // Method: setAspectRatioSelect
    //
    // Description: Sets the current aspect ratio. 
    //
    // arguments:
    //	The 1 based index of the aspect ratio to set
    //
    // Returns:
    //	None
    // 
    // *****************************************************************
    public void setAspectRatioSelect(int index){
        if (( aspectprops == null ) ||
            aspectprops.isEmpty() || 
            ( index <= 0 ) ||
            ( index > aspectprops.size() )
            )
            return;

        AspectRatioProperty prop = 
            (AspectRatioProperty)aspectprops.get(index - 1);

        // Goes through setAspectRatio below, so the only effect is that aspectIndex moves to the
        // first entry with that aspect.
        if ( prop != null )
            setAspectRatio(prop.aspect);
    }

    /**
     * Overrides the superclass setter and only maps the aspect to its list position; an aspect
     * that is not in the list leaves aspectIndex unchanged.
     */
    public void setAspectRatio (AspectRatio aspectRatio)
    {
        setAspectRatioIndexByAspectRatio(aspectRatio);
    }

    private void setAspectRatioIndexByAspectRatio (AspectRatio aspectRatio)
    {
        if ( aspectprops != null ){
            for (int i = 0, size = aspectprops.size(); i < size; i++) {
                AspectRatioProperty prop = (AspectRatioProperty)aspectprops.get(i);
                if (( prop != null) && prop.aspect.equals(aspectRatio))
                {
                    aspectIndex = i + 1;
                    return;
                }
            }
        }
    }

    // ##################################################################
    //
    // Method: initialize
    //
    // Description: Resets and initializes member variables
    //
    // *****************************************************************

    public void initialize(){
        if ( aspectprops != null ){
            aspectprops.clear();
        }
        // Sends the cleared state to the superclass as an empty aspect list.
        resetAspectRatioList();
    }

    // ##################################################################
    //
    // Method: resetAspectRatioList
    //
    // Description: Resends the aspect ratio list to the interface
    //
    // *****************************************************************

    private void resetAspectRatioList(){
        if ( aspectprops == null ) return;
        int size = aspectprops.size();
        // Initial capacity must be at least 1. Null entries are skipped, so positions in the sent
        // list can differ from the 1-based indexes used here.
        ArrayList list = new ArrayList(size == 0 ? 1 : size);
        for (int i = 0; i < size; i++) {
            AspectRatioProperty prop = (AspectRatioProperty)aspectprops.get(i);
            if ( prop != null ){
                list.add(prop.aspect);
            }
        }
        setAspectRatioList(list); 
    }

    public void reinitialize(){
        // Replaces the list rather than clearing it, and resets the cursor before the superclass
        // reinitializes; no aspect list is resent here.
        aspectprops = new ArrayList();
        aspectIndex = 1; 
        super.reinitialize();
    }

    public void updateAspectRatio (AspectRatio ar)
    {
        if ( caller == null ) return;

        // Maps the reported aspect to its first 1-based position; an unknown or null aspect gives
        // Integer.MIN_VALUE, which fails the check below, so such reports are dropped.
        int index = getIndexByAspectRatio(ar);

        if (index > 0) 
        {
            // The superclass is updated first, then the event carries the position found, for
            // example 2 for the second entry, plus this component's index. aspectIndex is not
            // changed, so cycling continues from the last local selection.
            super.updateAspectRatio(ar);
            caller.processAspectRatioSelectEvent(new DisplayComponentEvent(caller, index, getDisplayComponentIndex()));
        }
    }

    // ##################################################################
    //
    // Method: updateAspectRatioSelect
    //
    // Description: Notifies interface of aspect ratio being updated from
    // module control and calls superclass to update module
    //
    // arguments:
    //	The 1 based index of the aspect ratio selected
    //
    // *****************************************************************

    public void updateAspectRatioSelect(int index) {

        if (caller == null)
            return;

        AspectRatio aspect = getAspectRatioByIndex(index);

        // Only positions 1 through size give an aspect; here the event is raised before the
        // superclass is updated, the reverse of updateAspectRatio.
        if ( aspect != null ){
            caller.processAspectRatioSelectEvent(new DisplayComponentEvent(caller, index, getDisplayComponentIndex()));
            super.updateAspectRatio(aspect);
        }
    }

    // ##################################################################
    //
    // Method: getAspectRatioByIndex
    //
    // Description: Returns the AspectRatio object at the specified index
    //
    // arguments:
    //	The 1 based index
    //
    // *****************************************************************

    private AspectRatio getAspectRatioByIndex(int index) {
        // Indexes outside 1 to size return null instead of reaching the list.
        if (( index > 0 ) && 
            ( aspectprops != null ) && 
            ( index <= aspectprops.size() ))
            return ((AspectRatioProperty)aspectprops.get(index - 1)).aspect;
        return null;
    }

    // ##################################################################
    //
    // Method: getIndexByAspectRatio
    //
    // Description: Returns the 1 based index of the given AspectRatio, or
    // Integer.MIN_VALUE if it is not in the list
    //
    // *****************************************************************

    private int getIndexByAspectRatio(AspectRatio ar) {
        if (( ar == null ) || 
            ( aspectprops == null ) || 
            aspectprops.isEmpty())
            return Integer.MIN_VALUE;
        for (int i = 0;
             i < aspectprops.size();
             i++) {
            AspectRatio aspect = ((AspectRatioProperty)aspectprops.get(i)).aspect;
            // Entries with a null aspect are skipped, and the first equal aspect wins.
            if (( aspect != null ) && aspect.equals(ar))
                return i + 1;
        }
        return Integer.MIN_VALUE;
    }
}
