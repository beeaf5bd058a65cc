/*
 * Mutable record of a disc's slot number, ID string, duration, AV type, and track and title
 * counts. Integer.MIN_VALUE and MediaTime.INVALID mark unknown values: the no-argument constructor
 * fills every field with them, so a fresh instance equals INVALID, while ZERO holds zeros and
 * empty strings. convertToString writes the fields as one comma-separated line, passing the text
 * fields through csvValue. equals and hashCode cover all six fields, and clone gives the copy its
 * own duration.
 */
package com.evvato.duet.componentsdk.datatype;

public class DiscInfo implements Cloneable
{
    public static final DiscInfo ZERO = new DiscInfo(0, "", MediaTime.ZERO,  "", 0, 0);
    public static final DiscInfo INVALID = new DiscInfo(Integer.MIN_VALUE, "",
           MediaTime.INVALID,  "", Integer.MIN_VALUE, Integer.MIN_VALUE);

    private int    dDiscSlotNumber;
    private String dDiscDBID;
    private MediaTime dDuration;
    private String dtAVType;
    private int    dTracks;
    private int    dTitles;

    public DiscInfo()
    {
        dDiscSlotNumber = Integer.MIN_VALUE;
        dDiscDBID = "";
        dDuration = MediaTime.INVALID;
        dtAVType = "";
        dTracks = Integer.MIN_VALUE;
        dTitles = Integer.MIN_VALUE;
    }

    /**
     * Copies field by field but shares the source's MediaTime instance, unlike clone; a null
     * argument throws NullPointerException.
     */
    public DiscInfo(final DiscInfo discInfo)
    {
        dDiscSlotNumber = discInfo.dDiscSlotNumber;
        dDiscDBID = discInfo.dDiscDBID;
        dDuration = discInfo.dDuration;
        dtAVType = discInfo.dtAVType;
        dTracks = discInfo.dTracks;
        dTitles = discInfo.dTitles;
    }

    public DiscInfo(int         discSlotNumber,
                    String      discDBID,
                    MediaTime   duration,
                    String      AVType,
                    int         totalTracks,
                    int         totalTitles)
    {
        // Arguments are stored unchecked; a null ID, AV type or duration makes hashCode throw
        // NullPointerException, and a null duration also makes toString throw.
        dDiscDBID = discDBID;
        dDiscSlotNumber = discSlotNumber;
        dDuration = duration;
        dtAVType = AVType;
        dTracks = totalTracks;
        dTitles = totalTitles;
    }

    public String toString()
    {
        String str = "[DiscInfo - discSlotNumber: " + dDiscSlotNumber;
        str += " discDBID: " + dDiscDBID;
        str += " duration: " + dDuration.toString();
        str += " AVType: " + dtAVType;
        str += " totalTracks: " + dTracks;
        str += " totalTitles: " + dTitles + "]";
        return str;
    }

    public String convertToString()
    {

        StringBuffer    sb = new StringBuffer();
        // Field order is slot, duration, titles, tracks, AV type, ID; for example slot 2, 1h 2m
        // 3s, 10 titles, 12 tracks, type DVD and ID abc give 2,01:02:03.00,10,12,DVD,abc.
        sb.append(Integer.toString(getDiscSlotNumber())).append(',');
        MediaTime mtDuration = getDuration();
        sb.append(MediaTime.convertMediaTimeToString(mtDuration)).append(',')
          .append(getTotalTitles()).append(',')
          .append(getTotalTracks()).append(',');

          sb.append(csvValue(getAVType())).append(',')
          .append(csvValue(getDiscDBID()));
          return sb.toString();
    }

    // Doubles embedded quotes; the value is wrapped in quotes only when it contains a comma.
    private static String csvValue(String strValue)
    {
        // Null and empty input both yield an empty string.
        if (strValue == null) return "";

        final int strValueLength = strValue.length();
        // In the worst case every character is a quote and gets doubled, plus one wrapping quote
        // at each end.
        final int resultCapacity = 2 * strValueLength + 2;
        final char[] result = new char[resultCapacity];
        // Prefilling with quotes means the wrapping quotes and the slot skipped before a doubled
        // quote need no writes of their own.
        for (int i = 0; i < result.length; i++)
        {
            result[i] = '"';
        }
        boolean containsComma = false;
        int pos = 1;
        for (int i = 0; i < strValueLength; i++, pos++)
        {
            char c = strValue.charAt(i);
            containsComma = c == ',' ? true : containsComma;
            if (c == '"')
            {
                // The skipped slot keeps its prefilled quote, so the quote written next forms a
                // pair.
                pos++;
            }
            result[pos] = c;
        }
        // For a,"b the loop ends at pos 6, and the 7 chars from index 0 give "a,""b"; without a
        // comma, ab ends at pos 3, and the 2 chars from index 1 give ab.
        return String.valueOf(result, containsComma ? 0 : 1, containsComma ? pos + 1 : pos - 1);
    }

    public boolean equals(Object obj)
    {
        // check for reference equality
        if (obj == this)
        {
            return true;
        }

        if (!(obj instanceof DiscInfo))
        {
           return false;
        }

        DiscInfo diObj = (DiscInfo) obj;

        return this.dDiscSlotNumber == diObj.dDiscSlotNumber &&
               this.dDiscDBID.equals(diObj.dDiscDBID) &&
               this.dDuration.equals(diObj.dDuration) &&
               this.dtAVType.equals(diObj.dtAVType) &&
               this.dTracks == diObj.dTracks &&
               this.dTitles == diObj.dTitles;
    }

    public int hashCode()
    {
        int result = 17;
        result = 37 * result + dDiscSlotNumber;
        result = 37 * result + dDiscDBID.hashCode();
        result = 37 * result + dDuration.hashCode();
        result = 37 * result + dtAVType.hashCode();
        result = 37 * result + dTracks;
        result = 37 * result + dTitles;
        return result;
    }

    public int getDiscSlotNumber()
    {
        return dDiscSlotNumber;
    }

    public void setDiscSlotNumber (int discSlotNumber)
    {
        this.dDiscSlotNumber = discSlotNumber;
    }

    public String getDiscDBID()
    {
        return dDiscDBID;
    }

    public void setDiscDBID( String discDBID)
    {
        this.dDiscDBID = discDBID;
    }

    public MediaTime getDuration()
    {
        return dDuration;
    }

    public void setDuration(MediaTime duration)
    {
        this.dDuration = duration;
    }

    public String getAVType()
    {
        return dtAVType;
    }

    public void setAVType(String dt)
    {
        dtAVType = dt;
    }

    public int getTotalTracks()
    {
        return dTracks;
    }

    public void setTotalTracks(int totalTracks)
    {
        this.dTracks = totalTracks;
    }

    public int getTotalTitles()
    {
        return dTitles;
    }

    public void setTotalTitles(int totalTitles)
    {
        this.dTitles = totalTitles;
    }

    public Object clone() throws CloneNotSupportedException
    {
        DiscInfo o = (DiscInfo) super.clone();
        // super.clone copies fields shallowly, so the duration is cloned to give the copy its own
        // instance; the strings stay shared.
        o.dDuration = (MediaTime) o.dDuration.clone();
        return o;
    }
}
