/*
 * Drives the tuner of the SamsungTV module through the module's shared command object. It
 * publishes one tuner component and four bands, turns band and station requests into device
 * commands, and keeps the selected band index and the previous station in step with what is
 * reported. The constructors take the command object from the module and call reinitialize only
 * when that object exists. Band choices flow from setTunerBandSelect or cycleBand through setBand
 * to updateTunerBand, which maps the band back to an index from 1 to 4. setStation encodes station
 * strings as hex, and updateStation records the station that gotoPreviousStation returns to.
 */
package com.evvato.duet.impl.Samsung.MD55C.dr1_0_0;

import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.type.TunerBand;
import com.evvato.duet.util.comp.Samsung.QM85D.dr1_0_0.TunerStationComponent;
import com.evvato.duet.util.tools.Pioneer.BDP23FD.dr1_0_0.StringUtil;

public class SamsungTunerStationComponentImpl extends TunerStationComponent
{
    /**
     * Taken from the module at construction; every device request in this class goes through it.
     */
    public Command      command         = null;
    /**
     * The abstraction cast to SamsungTV; it supplies logging, the debug level and the command
     * object.
     */
    private SamsungTV   module          = null;
    /**
     * The station that was current before the last different station was reported to
     * updateStation. It stays null until such a change is first reported, and gotoPreviousStation
     * hands it back to setStation.
     */
    private String      previousStation = null;

    /**
     * Casts the abstraction to SamsungTV and borrows its command object. When that object is null
     * the constructor returns before reinitialize, so no tuner component or band entries are
     * added.
     */
    public SamsungTunerStationComponentImpl(final ITunerStationComponent abstraction)
    {
        super(abstraction);
        module = (SamsungTV) abstraction;
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "SamsungTunerStationComponentImpl(" +
                    abstraction + ") called");
        }
        command = module.command;
        if (command == null)
        {
            return;
        }
        reinitialize();
    }
    /**
     * Same setup as the single-argument constructor, with the id passed through to the superclass.
     */
    public SamsungTunerStationComponentImpl(final ITunerStationComponent caller, final int id)
    {
        super(caller, id);
        module = (SamsungTV) caller;
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "SamsungTunerStationComponentImpl(" +
                    caller + "," + id + ") called");
        }
        command = module.command;
        if (command == null)
        {
            return;
        }
        reinitialize();
    }
    //+----------------------------------------+
    //|         SamsungTV Class Methods        |
    //|         (property commands)            |
    //+----------------------------------------+
    public void decrementStation()
    {
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "decrementStation() called");
        }
        try
        {
            // GET_STATION follows the step, so a station query goes out after every change; if
            // DECREMENT_STATION throws, the query is skipped and the error is only logged.
            command.DECREMENT_STATION();
            command.GET_STATION();
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "Exception in decrementStation: " + e.toString());
            }
            if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
            {
                e.printStackTrace();
            }
        }
    }
    public void incrementStation()
    {
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "incrementStation() called");
        }
        try
        {
            // Same pattern as decrementStation: step up, then query the station, skipping the
            // query if the step throws.
            command.INCREMENT_STATION();
            command.GET_STATION();
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "Exception in incrementStation: " + e.toString());
            }
            if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
            {
                e.printStackTrace();
            }
        }
    }
    public void reinitialize()
    {
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "reinitialize() called");
        }
        try
        {
            // The superclass is reinitialized first and the lists are filled afterwards; each
            // count must match the number of entries added just before it (1 component).
            super.reinitialize();
            // configure the tuner component list
            addTunerComponentProperty(
                    "TUNER",
                    "TUNER");
            updateTunerComponentPropertyCount(1);
            // configure the tuner band list
            addTunerBandProperty(
                    SamsungTunerBandTSE.ANALOG_AIR,
                    "Analog Air");
            addTunerBandProperty(
                    SamsungTunerBandTSE.ANALOG_CABLE,
                    "Analog Cable");
            addTunerBandProperty(
                    SamsungTunerBandTSE.DIGITAL_AIR,
                    "Digital Air");
            addTunerBandProperty(
                    SamsungTunerBandTSE.DIGITAL_CABLE,
                    "Digital Cable");
            // Bands are added in the order ANALOG_AIR, ANALOG_CABLE, DIGITAL_AIR, DIGITAL_CABLE,
            // the same 1-to-4 order that setTunerBandSelect and updateTunerBand use, so the three
            // places must change together and the count must equal the number of
            // addTunerBandProperty calls.
            updateTunerBandPropertyCount(4);
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "Exception in reinitialize: " + e.toString());
            }
            if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
            {
                e.printStackTrace();
            }
        }
    }
    public void setBand(final TunerBand tb)
    {
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "setBand(" + tb + ") called");
        }
        try
        {
            // Set the band
            if (tb.equals(SamsungTunerBandTSE.ANALOG_AIR))
            {
                // Both analog bands send SET_BAND(0x30) and both digital bands send 0x40, so the
                // command alone does not tell air from cable; that choice lives only in the band
                // reported afterwards. A band outside the four sends no command but is still
                // reported, and a null band throws on equals and is caught below.
                command.SET_BAND(0x30);
            }
            if (tb.equals(SamsungTunerBandTSE.ANALOG_CABLE))
            {
                command.SET_BAND(0x30);
            }
            if (tb.equals(SamsungTunerBandTSE.DIGITAL_AIR))
            {
                command.SET_BAND(0x40);
            }
            if (tb.equals(SamsungTunerBandTSE.DIGITAL_CABLE))
            {
                command.SET_BAND(0x40);
            }
            // Report
            updateTunerBand(tb);
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "Exception in setBand: " + e.toString());
            }
            if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
            {
                e.printStackTrace();
            }
        }
    }
    public void setStation(final String station)
    {
        if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
        {
            module.log(SamsungTV.LOG_DEBUG, "setStation(" + station + ") called");
        }
        try
        {
            // Defaults: minor stays 1 when the station has no dot part.
            int major = 0;
            int minor = 1;
            String complete = "";
            // Accepts "major" or "major.minor"; any other number of dot-separated parts is logged
            // and dropped.
            final String[] splitStation = StringUtil.parse(station, ".");
            if (splitStation.length != 1 && splitStation.length != 2)
            {
                module.log(SamsungTV.LOG_ERROR, "setStation: Could not parse the station [" + station + "]");
                return;
            }
            // A non-numeric part makes parseInt throw NumberFormatException, which lands in the
            // catch and is logged as an unparsable station.
            major = Integer.parseInt(splitStation[0]);
            // The major number becomes four upper-case hex digits, high byte then low byte; OR-ing
            // in 0x100 and dropping the first character pads each byte to two digits. Example: 7
            // gives 0x107, then "07", so complete is "0007"; 300 (0x12C) gives "01" and "2C", so
            // "012C".
            int majorHi = (major & 0xFF00) >> 8;
            int majorLo = major & 0xFF;
            final String hexMajorHi = Integer.toHexString(((0x100 | majorHi))).substring(1).toUpperCase();
            final String hexMajorLo = Integer.toHexString(((0x100 | majorLo))).substring(1).toUpperCase();
            complete = hexMajorHi + hexMajorLo;
            if (splitStation.length == 2)
            {
                minor = Integer.parseInt(splitStation[1]);
            }
            // The range check and the encoding depend on the band from getBand; a band outside the
            // four sends nothing and returns without logging.
            final TunerBand band = getBand();
            if (band.equals(SamsungTunerBandTSE.ANALOG_AIR))
            {
                if (major < 1 || major > 135)
                {
                    module.log(SamsungTV.LOG_ERROR, "setStation: Station is out of range for ANALOG_AIR band: [" + major + "].");
                    module.log(SamsungTV.LOG_ERROR, "Valid range is [1..135].");
                    return;
                }
                // Analog stations pad the four major digits with six zeros, so channel 3 on
                // ANALOG_AIR sends "0003000000". Only major is range-checked here; a minor part is
                // parsed but not sent.
                complete += "000000";
                command.SET_STATION_ANALOG_AIR(complete);
            }
            else if (band.equals(SamsungTunerBandTSE.ANALOG_CABLE))
            {
                if (major < 1 || major > 125)
                {
                    module.log(SamsungTV.LOG_ERROR, "setStation: Station is out of range for ANALOG_CABLE band: [" + major + "].");
                    module.log(SamsungTV.LOG_ERROR, "Valid range is [1..125].");
                    return;
                }
                complete += "000000";
                command.SET_STATION_ANALOG_CABLE(complete);
            }
            else if (band.equals(SamsungTunerBandTSE.DIGITAL_AIR))
            {
                if (major < 0 || major > 999 || minor < 0 || minor > 999)
                {
                    module.log(SamsungTV.LOG_ERROR, "setStation: Station is out of range for DIGITAL_AIR band: [" + major + "." + minor + "].");
                    module.log(SamsungTV.LOG_ERROR, "Valid range is [1..999].[1..999]");
                    return;
                }
                // The minor number is encoded the same way, reusing majorHi and majorLo as
                // scratch. Example: "7.2" on DIGITAL_AIR gives "0007" + "01" + "0002" + "0000",
                // which is "00070100020000".
                majorHi = (minor & 0xFF00) >> 8;
                majorLo = minor & 0xFF;
                final String hexMinorHi = Integer.toHexString(((0x100 | majorHi))).substring(1).toUpperCase();
                final String hexMinorLo = Integer.toHexString(((0x100 | majorLo))).substring(1).toUpperCase();
                complete += "01" + hexMinorHi + hexMinorLo;
                complete += "0000";
                command.SET_STATION_DIGITAL_AIR(complete);
            }
            else if (band.equals(SamsungTunerBandTSE.DIGITAL_CABLE))
            {
                // Same range check and encoding as DIGITAL_AIR, sent through the cable command.
                if (major < 0 || major > 999 || minor < 0 || minor > 999)
                {
                    module.log(SamsungTV.LOG_ERROR, "setStation: Station is out of range for DIGITAL_CABLE band: [" + major + "." + minor + "].");
                    module.log(SamsungTV.LOG_ERROR, "Valid range is [1..999].[1..999]");
                    return;
                }
                majorHi = (minor & 0xFF00) >> 8;
                majorLo = minor & 0xFF;
                final String hexMinorHi = Integer.toHexString(((0x100 | majorHi))).substring(1).toUpperCase();
                final String hexMinorLo = Integer.toHexString(((0x100 | majorLo))).substring(1).toUpperCase();
                complete += "01" + hexMinorHi + hexMinorLo;
                complete += "0000";
                command.SET_STATION_DIGITAL_CABLE(complete);
            }
        }
        catch (Exception e)
        {
            // Any exception in the block, including one thrown by a command call, is reported with
            // this parse message.
            module.log(SamsungTV.LOG_ERROR, "setStation: Could not parse the station [" + station + "]");
            return;
        }
    }
    public void gotoPreviousStation()
    {
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "gotoPreviousStation() called");
        }
        // Goes through setStation, so the stored station is parsed and range-checked against the
        // band that is current now, not the band it was tuned on.
        setStation(previousStation);
    }
    public void updateStation(final String value)
    {
        // The current station is read before the superclass receives the new value.
        // previousStation changes only when the value differs, so repeated reports of the same
        // station keep the older one available to gotoPreviousStation.
        final String currentStation = getStation();
        if (!value.equals(currentStation))
        {
            previousStation = currentStation;
        }
        super.updateStation(value);
    }
    public void setTunerBandSelect(final int index)
    {
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "setTunerBandSelect(" + index + ") called");
        }
        // Indexes follow the band order built in reinitialize: 1 is ANALOG_AIR, 2 ANALOG_CABLE, 3
        // DIGITAL_AIR, 4 DIGITAL_CABLE.
        if (index < 1 || index > 4)
        {
            module.log(SamsungTV.LOG_ERROR, "setTunerBandSelect: The tuner band index [" + index + "] is not in range.");
            return;
        }
        try
        {
            switch (index)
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
                default:
                    break;
            }
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "Exception in setTunerBandSelect: " + e.toString());
            }
            if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
            {
                e.printStackTrace();
            }
        }
    }
    public void updateTunerBand(final TunerBand tb)
    {
        // Maps the band to its 1-to-4 select index before the superclass records the band; any
        // other band reports Integer.MIN_VALUE instead of a valid index.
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
            updateTunerBandSelect(Integer.MIN_VALUE);
        }
        super.updateTunerBand(tb);
    }
    public void cycleBand()
    {
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "cycleBand() called");
        }
        try
        {
            // get current band
            int currentBand = getTunerBandSelect();
            // Advances one step and wraps: 4 becomes 5 and wraps to 1. The Integer.MIN_VALUE left
            // by an unknown band becomes MIN_VALUE + 1, which is below 1 and also wraps to 1
            // without overflowing.
            currentBand++;
            if (currentBand > 4 || currentBand < 1)
            {
                currentBand = 1;
            }
            setTunerBandSelect(currentBand);
        }
        catch (Exception e)
        {
            if (module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "Exception in cycleBand: " + e.toString());
            }
            if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Only logs; no state is cleared here.
     */
    public void dispose()
    {
        if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        {
            module.log(SamsungTV.LOG_INFO, "dispose() called");
        }
    }
}
