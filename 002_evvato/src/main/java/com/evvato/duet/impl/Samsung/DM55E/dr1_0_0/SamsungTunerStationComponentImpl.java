/*
 * Connects the generic tuner and station component to a Samsung TV module, turning band and
 * station requests into commands sent through module.getCommand(). Station strings of the form
 * "major" or "major.minor" are split, range-checked for the target band, and encoded as
 * fixed-width uppercase hex strings for a band-specific set command. A band change sends a band
 * code, resends the current station under the new band, and then records the band and its 1 to 4
 * select index in the superclass. Station updates keep the last different station, so
 * gotoPreviousStation can return to it. Most command paths catch and log exceptions instead of
 * throwing them.
 */
package com.evvato.duet.impl.Samsung.DM55E.dr1_0_0;

import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.type.TunerBand;
import com.evvato.itgCommon.duetComponents.tunerStation.TunerStationComponent;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

import java.util.StringTokenizer;

public class SamsungTunerStationComponentImpl extends TunerStationComponent {

    /**
     * Set by casting the constructor argument, so that argument must be a SamsungTV or
     * construction fails with ClassCastException; every device command goes through its
     * getCommand().
     */
    private SamsungTV module = null;
    /**
     * Written only by updateStation and read only by gotoPreviousStation; it stays null until an
     * update arrives whose station differs from the current one.
     */
    private String previousStation = null;
    
    private ITGLogger _logger = null;
    private IITGLogger logger() { return _logger; }


    /**
     * Both constructors do the same setup in the same order: cast the caller to the module, create
     * a logger bound to it, log at info level (3), then call reinitialize().
     */
    public SamsungTunerStationComponentImpl(ITunerStationComponent abstraction) {
        super(abstraction);
        module = (SamsungTV)abstraction;
        _logger = new ITGLogger(module, this);
        if (module != null && logger().doInfo())
        {
        	logger().itgLog(3, "SamsungTunerStationComponentImpl(" + abstraction + ") called");
        }
        reinitialize();
    }
    public SamsungTunerStationComponentImpl(ITunerStationComponent caller, int index) {
        super(caller, index);
        module = (SamsungTV)caller;
        _logger = new ITGLogger(module, this);
        if (module != null && logger().doInfo())
        {
        	logger().itgLog(3, "SamsungTunerStationComponentImpl(" + caller + "," + index + ") called");
        }
        reinitialize();
    }


    public void decrementStation() {
        if (module != null && logger().doInfo())
        {
        	logger().itgLog(3, "decrementStation() called");
        }

        // GET_STATION follows the step command so that the station reached by the step is
        // requested from the device instead of being computed here.
        try {
            module.getCommand().DECREMENT_STATION();
            module.getCommand().GET_STATION();
        } catch (Exception e) {
            if (module != null)
            {
            	logger().itgLog(1, "Exception in decrementStation: " + e.toString());
            }
            if (module != null && logger().doDebug())
            {
                e.printStackTrace();
            }
        }
    }

    public void incrementStation() {
        if (module != null && logger().doInfo())
        {
        	logger().itgLog(3, "incrementStation() called");
        }

        try {
            // Same pattern as decrementStation in the other direction: step first, then request
            // the resulting station.
            module.getCommand().INCREMENT_STATION();
            module.getCommand().GET_STATION();
        } catch (Exception e) {
            if (module != null)
            {
            	logger().itgLog(1, "Exception in incrementStation: " + e.toString());
            }
            if (module != null && logger().doDebug())
            {
                e.printStackTrace();
            }
        }
    }

    public void initialize() {

        if (module != null && logger().doInfo())
        {
        	logger().itgLog(3, "initialize() called");
        }

        try {
            // One tuner component and four bands are registered; the band order here matches the 1
            // to 4 indexes used by setTunerBandSelect, updateTunerBand and cycleBand.
            this.addTunerComponentProperty("TUNER", "TUNER");
            this.updateTunerComponentPropertyCount(1);

            this.addTunerBandProperty(SamsungTunerBandTSE.ANALOG_AIR, "Analog Air");
            this.addTunerBandProperty(SamsungTunerBandTSE.ANALOG_CABLE, "Analog Cable");
            this.addTunerBandProperty(SamsungTunerBandTSE.DIGITAL_AIR, "Digital Air");
            this.addTunerBandProperty(SamsungTunerBandTSE.DIGITAL_CABLE, "Digital Cable");
            // The count must equal the number of addTunerBandProperty calls above, so adding a
            // band means changing both.
            this.updateTunerBandPropertyCount(4);
        } catch (Exception e) {
            if (module != null)
            {
            	logger().itgLog(1, "Exception in initialize: " + e.toString());
            }
            if (module != null && logger().doDebug())
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * A band change sends the band byte, resends the station captured before the change using the
     * new band's station command, and only then records the new band.
     */
    public void setBand(TunerBand tb) {

        if (module != null && logger().doInfo())
        {
        	logger().itgLog(3, "setBand(" + tb + ") called");
        }
        
        // First, get the current station, so we can make sure the band is set with the same station which is currently selected.
        String curr_station = getStation();
        try {
	        // A null tb throws NullPointerException at this first equals; the exception is caught
	        // below and only logged.
	        if (tb.equals(SamsungTunerBandTSE.ANALOG_AIR))
	
	        {
	            // The two analog bands send the same band byte and the two digital bands share
	            // another; air and cable are told apart only by the station command that
	            // setStationBand picks.
	            module.getCommand().SET_BAND((byte)0x30);
	            setStationBand(curr_station, tb);
	        }
	        if (tb.equals(SamsungTunerBandTSE.ANALOG_CABLE))
	        {
	            module.getCommand().SET_BAND((byte)0x30);
	            setStationBand(curr_station, tb);
	        }
	        if (tb.equals(SamsungTunerBandTSE.DIGITAL_AIR))
	        {
	            module.getCommand().SET_BAND((byte)0x40);
	            setStationBand(curr_station, tb);
	        }
	        if (tb.equals(SamsungTunerBandTSE.DIGITAL_CABLE))
	        {
	            module.getCommand().SET_BAND((byte)0x40);
	            setStationBand(curr_station, tb);
	        }
	        
	        // Reached only if no command above threw, so the stored band and select index are left
	        // unchanged when the device call fails.
	        updateTunerBand(tb);
        } catch (Exception e) {
            if (module != null)
            {
            	logger().itgLog(1, "Exception in setBand: " + e.toString());
            }
            if (module != null && logger().doDebug())
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * The current band decides the range check, the encoding and the command. For example, "7" on
     * an analog band becomes "0007000000", and "5.2" on a digital band becomes "00050100020000".
     */
    public void setStation(String station) {

        if (module != null && logger().doDebug())
        {
        	logger().itgLog(4, "setStation(" + station + ") called");
        }
        
        try {
	        // Given this string, we have to first parse it to see if it's a dot station
	        int major = 0;
	        // Defaults to 1 so that a plain "7" still has a minor number; the analog branches
	        // never use it.
	        int minor = 1;
	        String complete = "";
	
	        // StringTokenizer skips empty tokens, so "5..2" gives two tokens, while "" gives none
	        // and "5.2.1" gives three; both of those are rejected below.
	        String[] splitStation = parseStation(station, ".");
	        // It had to have either 1 or 2 tokens.
	        if (splitStation.length != 1 && splitStation.length != 2)
	        {
	            logger().itgLog(1, "setStation: Could not parse the station [" + station + "]");
	            return;
	        }
	        // Take the Major number, and calculate the hex values
	        major = Integer.parseInt(splitStation[0]);
	        // The major number is split into its high and low bytes; the digital limit of 999
	        // keeps the high byte at 0x03 or less.
	        int majorHi = ((major & 0xFF00) >> 8);
	        int majorLo = (major & 0x00FF);
	        // OR-ing with 0x100 makes toHexString return three characters, and substring(1) keeps
	        // the last two, giving a zero-padded byte: 7 gives "107", then "07"; 0 gives "100",
	        // then "00".
	        String hexMajorHi = Integer.toHexString((majorHi | 0x100)).substring(1).toUpperCase();
	        String hexMajorLo = Integer.toHexString((majorLo | 0x100)).substring(1).toUpperCase();
	        complete = hexMajorHi + hexMajorLo;
	        
	        if (splitStation.length == 2)
	        	minor = Integer.parseInt(splitStation[1]);
	
	        // If the band matches none of the four branches, nothing is sent and the method
	        // returns silently.
	        TunerBand band = getBand();
	
	        if (band.equals(SamsungTunerBandTSE.ANALOG_AIR))
	        {
	            if (major < 1 || major > 135)
	            {
	                logger().itgLog(1, "setStation: Station is out of range for ANALOG_AIR band: [" + major + "].");
	                logger().itgLog(1, "Valid range is [1..135].");
	                return;
	            }
	            // Analog strings are the four major hex digits plus six zeros, ten characters in
	            // all.
	            complete = complete + "000000";
	            
	            module.getCommand().SET_STATION_ANALOG_AIR(complete);
	            return;
	        }
	        if (band.equals(SamsungTunerBandTSE.ANALOG_CABLE))
	        {
	            if (major < 1 || major > 135)
	            {
	                logger().itgLog(1, "setStation: Station is out of range for ANALOG_CABLE band: [" + major + "].");
	                logger().itgLog(1, "Valid range is [1..135].");
	                return;
	            }
	
	            complete = complete + "000000";
	            
	            module.getCommand().SET_STATION_ANALOG_CABLE(complete);
	            return;
	        }
	        if (band.equals(SamsungTunerBandTSE.DIGITAL_AIR))
	        {
	            // The check accepts major and minor values from 0 to 999, including 0.
	            if (major < 0 || major > 999 || minor < 0 || minor > 999)
	            {
	                logger().itgLog(1, "setStation: Station is out of range for DIGITAL_AIR band: [" + major + "." + minor + "].");
	                logger().itgLog(1, "Valid range is [1..999].[1..999]");
	                return;
	            }
	            // Found the minor; calculate the hex values.
	            int minorHi = ((minor & 0xFF00) >> 8);
	            int minorLo = (minor & 0x00FF);
	            String hexMinorHi = Integer.toHexString((minorHi | 0x100)).substring(1).toUpperCase();
	            String hexMinorLo = Integer.toHexString((minorLo | 0x100)).substring(1).toUpperCase();
	            // Digital strings are major (4 hex digits), the literal "01", minor (4 hex digits)
	            // and four zeros, fourteen characters in all: "5.2" gives "0005" + "01" + "0002" +
	            // "0000".
	            complete = complete + "01" + hexMinorHi + hexMinorLo;
	            complete = complete + "0000";
	
	            module.getCommand().SET_STATION_DIGITAL_AIR(complete);
	            return;
	        }
	        if (band.equals(SamsungTunerBandTSE.DIGITAL_CABLE))
	        {
	            if (major < 0 || major > 999 || minor < 0 || minor > 999)
	            {
	                logger().itgLog(1, "setStation: Station is out of range for DIGITAL_CABLE band: [" + major + "." + minor + "].");
	                logger().itgLog(1, "Valid range is [1..999].[1..999]");
	                return;
	            }
	            // Found the minor; calculate the hex values.
	            
	            int minorHi = ((minor & 0xFF00) >> 8);
	            int minorLo = (minor & 0x00FF);
	            String hexMinorHi = Integer.toHexString((minorHi | 0x100)).substring(1).toUpperCase();
	            String hexMinorLo = Integer.toHexString((minorLo | 0x100)).substring(1).toUpperCase();
	            complete = complete + "01" + hexMinorHi + hexMinorLo;
	            complete = complete + "0000";
	
	            module.getCommand().SET_STATION_DIGITAL_CABLE(complete);
	            return;
	        }
        } catch (Exception e)
        {
            // This covers NumberFormatException from parseInt on non-numeric tokens, as well as a
            // null station or band, all reported as a parse failure.
            logger().itgLog(1, "setStation: Could not parse the station [" + station + "]");
        }

    }
    
    /**
     * Same parsing, range checks and encoding as setStation, but the branch is chosen by newBand
     * instead of the current band.
     */
    public void setStationBand(String station, TunerBand newBand) {

        if (module != null && logger().doDebug())
        {
        	logger().itgLog(4, "setStation(" + station + ") called");
        }
        
        try {
	        // Given this string, we have to first parse it to see if it's a dot station
	        int major = 0;
	        int minor = 1;
	        String complete = "";
	
	        String[] splitStation = parseStation(station, ".");
	        // It had to have either 1 or 2 tokens.
	        if (splitStation.length != 1 && splitStation.length != 2)
	        {
	            logger().itgLog(1, "setStation: Could not parse the station [" + station + "]");
	            return;
	        }
	        // Take the Major number, and calculate the hex values
	        major = Integer.parseInt(splitStation[0]);
	        int majorHi = ((major & 0xFF00) >> 8);
	        int majorLo = (major & 0x00FF);
	        String hexMajorHi = Integer.toHexString((majorHi | 0x100)).substring(1).toUpperCase();
	        String hexMajorLo = Integer.toHexString((majorLo | 0x100)).substring(1).toUpperCase();
	        complete = hexMajorHi + hexMajorLo;
	        
	        if (splitStation.length == 2)
	        	minor = Integer.parseInt(splitStation[1]);
	
	        getBand();
	
	        // newBand is passed in explicitly because setBand calls this method before
	        // updateTunerBand records the new band.
	        if (newBand.equals(SamsungTunerBandTSE.ANALOG_AIR))
	        {
	            if (major < 1 || major > 135)
	            {
	                logger().itgLog(1, "setStation: Station is out of range for ANALOG_AIR band: [" + major + "].");
	                logger().itgLog(1, "Valid range is [1..135].");
	                return;
	            }
	            complete = complete + "000000";
	            
	            module.getCommand().SET_STATION_ANALOG_AIR(complete);
	            return;
	        }
	        if (newBand.equals(SamsungTunerBandTSE.ANALOG_CABLE))
	        {
	            if (major < 1 || major > 135)
	            {
	                logger().itgLog(1, "setStation: Station is out of range for ANALOG_CABLE band: [" + major + "].");
	                logger().itgLog(1, "Valid range is [1..135].");
	                return;
	            }
	
	            complete = complete + "000000";
	            
	            module.getCommand().SET_STATION_ANALOG_CABLE(complete);
	            return;
	        }
	        if (newBand.equals(SamsungTunerBandTSE.DIGITAL_AIR))
	        {
	            if (major < 0 || major > 999 || minor < 0 || minor > 999)
	            {
	                logger().itgLog(1, "setStation: Station is out of range for DIGITAL_AIR band: [" + major + "." + minor + "].");
	                logger().itgLog(1, "Valid range is [1..999].[1..999]");
	                return;
	            }
	            // Found the minor; calculate the hex values.
	            int minorHi = ((minor & 0xFF00) >> 8);
	            int minorLo = (minor & 0x00FF);
	            String hexMinorHi = Integer.toHexString((minorHi | 0x100)).substring(1).toUpperCase();
	            String hexMinorLo = Integer.toHexString((minorLo | 0x100)).substring(1).toUpperCase();
	            complete = complete + "01" + hexMinorHi + hexMinorLo;
	            complete = complete + "0000";
	
	            module.getCommand().SET_STATION_DIGITAL_AIR(complete);
	            return;
	        }
	        if (newBand.equals(SamsungTunerBandTSE.DIGITAL_CABLE))
	        {
	            if (major < 0 || major > 999 || minor < 0 || minor > 999)
	            {
	                logger().itgLog(1, "setStation: Station is out of range for DIGITAL_CABLE band: [" + major + "." + minor + "].");
	                logger().itgLog(1, "Valid range is [1..999].[1..999]");
	                return;
	            }
	            // Found the minor; calculate the hex values.
	            
	            int minorHi = ((minor & 0xFF00) >> 8);
	            int minorLo = (minor & 0x00FF);
	            String hexMinorHi = Integer.toHexString((minorHi | 0x100)).substring(1).toUpperCase();
	            String hexMinorLo = Integer.toHexString((minorLo | 0x100)).substring(1).toUpperCase();
	            complete = complete + "01" + hexMinorHi + hexMinorLo;
	            complete = complete + "0000";
	
	            module.getCommand().SET_STATION_DIGITAL_CABLE(complete);
	            return;
	        }
        } catch (Exception e)
        {
            logger().itgLog(1, "setStation: Could not parse the station [" + station + "]");
        }

    }

    /**
     * Before any differing station update, previousStation is null; StringTokenizer then throws
     * inside setStation, and the call only logs a parse failure.
     */
    public void gotoPreviousStation() {
        if (module != null && logger().doInfo())
        {
        	logger().itgLog(3, "gotoPreviousStation() called");
        }

        setStation(previousStation);
    }
    
    /**
     * Keeps previousStation one step behind. The current value is read before
     * super.updateStation(s) runs, so the value captured is the one held before this update is
     * passed on.
     */
    public void updateStation(String s)
    {
        String currentStation = getStation();
        
        // A repeated report of the same station, such as the GET_STATION reply after a step,
        // leaves previousStation alone instead of overwriting it with the current station.
        if (!currentStation.equals(s))
        {
            previousStation = currentStation;
        }

        super.updateStation(s);
    }
    
    /**
     * Each character of delim acts as a separator, and runs of separators produce no empty tokens,
     * so the result never contains an empty string.
     */
    public static final String[] parseStation(String data, String delim)
    {
        StringTokenizer tokenizer = new StringTokenizer(data, delim);
        // countTokens is taken before any token is read, so the array size matches exactly the
        // number of tokens the loop fills.
        String value[] = new String[tokenizer.countTokens()];
        
        int count = 0;
        
        while (tokenizer.hasMoreTokens())
            value[count++] = tokenizer.nextToken();
        
        return value;
    }

    /**
     * Maps a 1-based index to a band in the order registered by initialize: 1 analog air, 2 analog
     * cable, 3 digital air, 4 digital cable.
     */
    public void setTunerBandSelect(int tb) {
        if (module != null && logger().doInfo())
        {
        	logger().itgLog(3, "setTunerBandSelect(" + tb + ") called");
        }

        // Out-of-range indexes are logged at error level and ignored without sending anything.
        if (tb < 1 || tb > 4)
        {
        	logger().itgLog(1, "setTunerBandSelect: The tuner band index [" + tb + "] is not in range.");
            return;
        }

        try {
        	switch (tb)
        	{
        	case 1:
                setBand(SamsungTunerBandTSE.ANALOG_AIR);
                break;
        	case 2:
                setBand(SamsungTunerBandTSE.ANALOG_CABLE);
                break;
        	case 3:
                setBand(SamsungTunerBandTSE.DIGITAL_AIR);
                break;
        	case 4:
                setBand(SamsungTunerBandTSE.DIGITAL_CABLE);
                break;
        	}
        } catch (Exception e) {
            if (module != null)
            {
            	logger().itgLog(1, "Exception in setTunerBandSelect: " + e.toString());
            }
            if (module != null && logger().doDebug())
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * The inverse of setTunerBandSelect: it stores the 1 to 4 index for a known band, then passes
     * the band itself to the superclass.
     */
    public void updateTunerBand(TunerBand tb) {
        if (tb.equals(SamsungTunerBandTSE.ANALOG_AIR))
        {
        	updateTunerBandSelect(1);
        }
        else if (tb.equals(SamsungTunerBandTSE.ANALOG_CABLE))
        {
        	updateTunerBandSelect(2);
        }
        else if (tb.equals(SamsungTunerBandTSE.DIGITAL_AIR))
        {
        	updateTunerBandSelect(3);
        }
        else if (tb.equals(SamsungTunerBandTSE.DIGITAL_CABLE))
        {
        	updateTunerBandSelect(4);
        }
        else
        {
        	// An unrecognized band gets an index outside 1 to 4; cycleBand treats that as a reason
        	// to start again at band 1.
        	updateTunerBandSelect(Integer.MIN_VALUE);
        }
        super.updateTunerBand(tb);
    }

    /**
     * Advances to the next band index, wrapping after 4, and applies it through
     * setTunerBandSelect, so the full setBand sequence runs.
     */
    public void cycleBand() {
        if (module != null && logger().doInfo())
        {
        	logger().itgLog(3, "cycleBand() called");
        }

        try {
        	int currentBand = getTunerBandSelect();
        	// The pre-increment handles both wrap cases: 4 becomes 5, which is above 4, so the
        	// index resets to 1; Integer.MIN_VALUE becomes MIN_VALUE+1, which is below 1, so it
        	// also resets to 1.
        	if (++currentBand > 4 || currentBand < 1)
        		currentBand = 1;
        	setTunerBandSelect(currentBand);
        } catch (Exception e) {
            if (module != null)
            {
            	logger().itgLog(1, "Exception in cycleBand: " + e.toString());
            }
            if (module != null && logger().doDebug())
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Only logs the call; this method holds no resources of its own to release.
     */
    public void dispose() {

        if (module != null && logger().doInfo())
        {
        	logger().itgLog(3, "dispose() called");
        }

    }
}
