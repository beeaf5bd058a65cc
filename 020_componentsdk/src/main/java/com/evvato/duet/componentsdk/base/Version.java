package com.evvato.duet.componentsdk.base;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.StringTokenizer;

/**
 * Holds a three-part dotted version, for example "2.10.3", as the major, minor and micro integers.
 */
public class Version {
   // Member variables
    private String          sVersion     = "0.0.0";

    private static final int MAX_REV_INDEXES = 3; // Max sub-revisions numbers.
    private static final int MAJOR   = 0;
    private static final int MINOR   = 1;
    private static final int MICRO   = 2;    

    /**
     * Always three entries, indexed by MAJOR, MINOR and MICRO; a missing part stays 0.
     */
    private int[]            nVer         = {0, 0, 0};

    // Member defines
    private static final String SEPARATOR     = ".";
    
    // Constructors
    
    protected Version()
    {        
    }

    // Constructs a version object referenced by given version string.
    public Version(String sVer)
    {
        // A null or empty string keeps the default "0.0.0".
        if (sVer != null && sVer.length() > 0)
        {
            sVersion = sVer;
            parseVersion();
        }
    }


    // Member functions
    
    /**
     * Set version by version string.
     */
    public void setVersion(String sVer)
    {
        // A null or empty string is ignored, so the previous version is kept.
        if (sVer != null && sVer.length() > 0)
        {
            sVersion = sVer;
            parseVersion();
        }
    }

    /**
     * Retrieves Version object's version string.
     * @return String of form "a.b.c" representing version object's version.
     */
    public String getVersion()
    {
        return(sVersion);
    }


    /**
     * Retrieves Version object's major revision.
     * @return Integer equal to version object's major revision.
     */
    public int getMajor()
    {
        return(nVer[MAJOR]);
    }


    /**
     * Retrieves Version object's minor revision.
     * @return Integer equal to version object's minor revision.
     */
    public int getMinor()
    {
        return(nVer[MINOR]);
    }


    /**
     * Retrieves Version object's micro revision.
     * @return Integer equal to version object's micro revision.
     */
    public int getMicro()
    {
        return(nVer[MICRO]);
    }


    /**
     * Compares if version object is greater than another version object.
     * @param obj Version object conducting the comparison.
     * @return True if version object is greater than obj, False if not.
     */
    public boolean isGreaterThan(Object obj)
    {
        if( null == obj ) return false;
        // A subclass instance counts as neither greater nor less, so both comparisons can be false
        // for versions that differ.
        if( this.getClass() != obj.getClass() ) return false; 
        Version cOther = (Version) obj;
        // Check major revision first.
        if (nVer[MAJOR] > cOther.getMajor())
        {
            return(true);
        }
        else if (nVer[MAJOR] < cOther.getMajor())
        {
            return(false);
        }

        // If major revisions are equal, check minor revision.
        if (nVer[MINOR] > cOther.getMinor())
        {
            return(true);
        }
        else if (nVer[MINOR] < cOther.getMinor())
        {
            return(false);
        }

        // If minor revisions are equal, check micro revision.
        if (nVer[MICRO] > cOther.getMicro())
        {
            return(true);
        }
        else if (nVer[MICRO] < cOther.getMicro())
        {
            return(false);
        }

        // If micro revisions are equal, neither is greater than the other.  Return false.
        return(false);
    }


    /**
     * Compares if version object is less than another version object.
     * @param obj Version object conducting the comparison.
     * @return True if version object is less than obj, False if not.
     */
    public boolean isLessThan(Object obj)
    {
        if( null == obj ) return false;
        if( this.getClass() != obj.getClass() ) return false; 
        Version cOther = (Version) obj;
        // Check major revision first.
        if (nVer[MAJOR] < cOther.getMajor())
        {
            return(true);
        }
        else if (nVer[MAJOR] > cOther.getMajor())
        {
            return(false);
        }

        // If major revisions are equal, check minor revision.
        if (nVer[MINOR] < cOther.getMinor())
        {
            return(true);
        }
        else if (nVer[MINOR] > cOther.getMinor())
        {
            return(false);
        }

        // If minor revisions are equal, check micro revision.
        if (nVer[MICRO] < cOther.getMicro())
        {
            return(true);
        }
        else if (nVer[MICRO] > cOther.getMicro())
        {
            return(false);
        }

        // If micro revisions are equal, neither is less than the other.  Return false.
        return(false);
    }


   /**
    * Compares if version object is equal to another version object.
    * @param obj Version object conducting the comparison.
    * @return True if the version object is equal to obj, false if not.
    */
    public boolean equals(Object obj)
    {
        // Compares only the parsed numbers, so "1.02" and "1.2" are equal; sVersion is normalized
        // anyway. hashCode uses the same parsed numbers.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
          return false;
        
        Version cOther = (Version) obj;

        return(    cOther.getMajor() == nVer[MAJOR]
               && cOther.getMinor() == nVer[MINOR]
               && cOther.getMicro() == nVer[MICRO]);
    }


    /**
     * Retrieves a hash code consistent with equals.
     * @return Hash code built from the major, minor and micro revisions.
     */
    public int hashCode()
    {
        return((nVer[MAJOR] * 31 + nVer[MINOR]) * 31 + nVer[MICRO]);
    }


    /**
     * Retrieves a string identifying this object, of the form
     * <CLASSNAME>[Version=<VERSION>] [Major=<MAJOR>] [Minor=<MINOR>] [Micro=<MICRO>]
     *
     * @return String object describing object in detail.
     */
   public String toString()
   {
       StringBuffer sbDescription = new StringBuffer();

       sbDescription.append(getClass().getName());
       sbDescription.append("[Version=");
       sbDescription.append(sVersion);
       sbDescription.append("] [Major=");
       sbDescription.append(nVer[MAJOR]);
       sbDescription.append("] [Minor=");
       sbDescription.append(nVer[MINOR]);
       sbDescription.append("] [Micro=");
       sbDescription.append(nVer[MICRO]);
       sbDescription.append("]");
       return(sbDescription.toString());
   }


    /**
     * Parses integers in major, minor, and micro fields from version string.
     */
   private synchronized void parseVersion()
   {
       // Parsing resets all three parts first, so setting "3" after "1.2.3" gives "3.0.0".
       int      idx = 0;
       StringBuffer      sTemp = new StringBuffer();
       StringTokenizer   st;

       // Reset tracking array
       for (int i = 0; i < MAX_REV_INDEXES; i++)
       {
           nVer[i] = 0;
       }

       // Create a tokenizer for the version string, using the seperator "." as delimiter.
       st = new StringTokenizer(sVersion, SEPARATOR);
       while(st.hasMoreTokens() && idx < MAX_REV_INDEXES)
       {
            // Get next token in sequence.
            sTemp.setLength(0);
            sTemp.append(st.nextToken());
            // Parse if token is a valid string
            if (sTemp != null && sTemp.length() > 0)
            {
                try
                {
                    // Each part is decimal, leading zeros included: "010" gives 10 and "08"
                    // gives 8. A token that is not a number becomes 0.
                    nVer[idx] = Integer.parseInt(sTemp.toString());
                }
                catch (NumberFormatException e)
                {
                    // Failsafe to sane values on error.
                    nVer[idx] = 0;
                }
            }
            idx++;
        }

        // Update version string to reflect pre-parsed formating.
        sTemp.setLength(0);
        for (int i = 0; i < MAX_REV_INDEXES; i++)
        {
            sTemp.append(nVer[i]);
            if (i < (MAX_REV_INDEXES - 1))
            {
                sTemp.append(SEPARATOR);
            }
        }

        // The stored string is rewritten in normalized form, for example "1.0x2" becomes "1.0.0".
        sVersion = sTemp.toString();
   }


    /**
     * Retrieves the current Version expressed as a double: MajorMinorMicro
     *
     * @return double version expressed as MajorMinorMicro (each pegged to 5 digits).
     */
   public double VersionAsDouble()
   {
      double dRet = 0;
      
      StringBuffer sb = new StringBuffer();

      try
      {
         // Each part is padded to five digits: 1.2.3 gives "000010000200003", which is
         // 10000200003.0. A part of 100000 or more spills over into the next field, so ordering
         // breaks.
         NumberFormat formatter = new DecimalFormat("00000");

          sb.append(formatter.format(getMajor()))
            .append(formatter.format(getMinor()))
            .append(formatter.format(getMicro()));
          
          dRet = Double.parseDouble(sb.toString());
         
      }
      catch (NumberFormatException e)
      {
          dRet = 0;
      }

      return(dRet);
   }
}
