/*
 * Time value of hours, minutes, seconds and a frame count, with no setters, where one sign applies
 * to all fields. Construction makes every field negative if any input is negative, then carries
 * seconds and minutes above 59 into the next field; frames are never carried. Fields equal to
 * Integer.MIN_VALUE mark INVALID, which skips normalization and is written as --:--:--.--.
 * convertMediaTimeToString and convertStringToMediaTime translate to and from HH:MM:SS.FF text.
 */
package com.evvato.duet.componentsdk.datatype;

public class MediaTime implements Cloneable
{
   private int mHrs;
   private int mMins;
   private int mSecs;
   private int mFrame;
   private static String msInvalid = "--:--:--.--";

   public MediaTime(int hrs, int mins, int secs, int frame)
   {

       int sign = 1;

       // Any negative input negates all fields, so (1, -2, 3, 0) becomes -1, -2, -3, 0.
       // Math.abs(Integer.MIN_VALUE) overflows back to MIN_VALUE, and multiplying by -1 keeps it
       // there, so INVALID keeps its sentinels.
       if (hrs < 0 || mins < 0 || secs < 0 || frame < 0)
       {
           sign = -1;
       }

       mHrs = Math.abs(hrs) * sign;
       mMins = Math.abs(mins) * sign;
       mSecs = Math.abs(secs) * sign;
       mFrame = Math.abs(frame) * sign;

       fixTime(mHrs, mMins, mSecs);
   }

   public MediaTime(int hrs, int mins, int secs)
   {
      this(hrs, mins, secs, 0);
   }

   public MediaTime(MediaTime mc)
   {
      fixTime(mc.mHrs, mc.mMins, mc.mSecs);
      mFrame = mc.mFrame;
   }

   private void fixTime(int nHours, int nMinutes, int nSeconds)
   {
      // calculation for values > 59.  This will work with negative values too
      if (nHours != Integer.MIN_VALUE && nMinutes != Integer.MIN_VALUE && nSeconds != Integer.MIN_VALUE)
      {

         // Carry example: 0h 75m 130s becomes 77m 10s, then 1h 17m 10s. Java division truncates
         // toward zero, so -130s becomes -2m -10s and the signs stay consistent.
         if (Math.abs(nSeconds) > 59)
         {
            nMinutes = nMinutes + (nSeconds / 60);
            nSeconds = nSeconds % 60;
         }

         if (Math.abs(nMinutes) > 59)
         {
            nHours = nHours + (nMinutes / 60);
            nMinutes = nMinutes % 60;
         }

         mHrs = nHours;
         mMins = nMinutes;
         mSecs = nSeconds;
      }
   }

   public static final MediaTime ZERO = new MediaTime(0,0,0,0);
   public static final MediaTime INVALID = new MediaTime(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);


   public String toString()
   {
      return convertMediaTimeToString(this);
   }

   public boolean equals(Object obj)
   {
      // check for reference equality
      if (obj == this)
      {
         return true;
      }

      if (!(obj instanceof MediaTime))
      {
         return false;
      }

      MediaTime mcObj = (MediaTime)obj;

      return     mcObj.mHrs  == mHrs
               && mcObj.mMins == mMins
               && mcObj.mSecs == mSecs
               && mcObj.mFrame == mFrame;
   }

   public int hashCode()
   {
      int result = 17;
      result = 37 * result + mHrs;
      result = 37 * result + mMins;
      result = 37 * result + mSecs;
      result = 37 * result + mFrame;
      return result;
   }

   public int getHours()
   {
      return mHrs;
   }

   public int getMinutes()
   {
      return mMins;
   }

   public int getSeconds()
   {
      return mSecs;
   }

   public int getFrame()
   {
      return mFrame;
   }
   public static String convertMediaTimeToString(MediaTime mt)
   {
      StringBuffer sb = new StringBuffer();
      // A null time or any sentinel field prints the invalid placeholder.
      if (mt==null || mt.getHours()==Integer.MIN_VALUE || mt.getMinutes()==Integer.MIN_VALUE || mt.getSeconds()==Integer.MIN_VALUE || mt.getFrame()==Integer.MIN_VALUE)
      {
         sb.append(msInvalid);
      }
      else
      {
         // Magnitudes are printed and a single leading minus is added, so (-1, -2, -3, -4) prints
         // -01:02:03.04; hours of 100 or more keep all their digits.
         int nhours = Math.abs(mt.getHours());
         int nmins  = Math.abs(mt.getMinutes());
         int nsecs  = Math.abs(mt.getSeconds());
         int nframe = Math.abs(mt.getFrame());


         if (nhours < 10)
         {
            sb.append('0').append(Integer.toString(nhours));
         }
         else
         {
            sb.append(Integer.toString(nhours));
         }

         if (mt.getHours() < 0 || mt.getMinutes() < 0 || mt.getSeconds() < 0 || mt.getFrame() < 0) 
         {
            sb.insert(0, '-');
         }

         sb.append(':');

         if (nmins < 10)
         {
            sb.append('0');
         }

         sb.append(Integer.toString(nmins));
         sb.append(':');

         if (nsecs < 10)
         {
            sb.append('0');
         }

         sb.append(Integer.toString(nsecs));
         sb.append('.');

         if (nframe < 10)
         {
            sb.append('0');
         }

         sb.append(Integer.toString(nframe));
      }

      return sb.toString();

   }
   
   /**
    * Digits build up until a ':' or '.', which stores the field and moves to the next slot:
    * 01:02:03.04 gives 1, 2, 3, 4, while a lone 5 sets hours, not seconds. Empty fields stay 0,
    * and a null string throws NullPointerException.
    */
   public static MediaTime convertStringToMediaTime(String strValue)
   {
      int[] timevec = new int[4];
      timevec[0] = 0;
      timevec[1] = 0;
      timevec[2] = 0;
      timevec[3] = 0;
      int sign = 1;
      int ndx = 0;
      String holdtemp = "";
      if (strValue.equals(msInvalid))
      {
         timevec[0] = Integer.MIN_VALUE;
         timevec[1] = Integer.MIN_VALUE;
         timevec[2] = Integer.MIN_VALUE;
         timevec[3] = Integer.MIN_VALUE;
      }
      else
      {

      for (int i=0; i<strValue.length(); i++)
      {

         if (strValue.charAt(i) == '-')
         {
            // A '-' anywhere makes the whole value negative; the sign is applied to every field
            // and is then normalized by the constructor.
            sign = -1;
         }
         else if (strValue.charAt(i) == ':' || strValue.charAt(i) == '.')
         {
            if (!holdtemp.equals(""))
            {
               // A non-numeric field before a separator throws NumberFormatException to the
               // caller; only a failure in the last field is caught below.
               timevec[ndx] = Integer.parseInt(holdtemp);
               holdtemp = "";
            }
            ndx++;
         }
         else
         {
            holdtemp = new StringBuffer().append(holdtemp).append(strValue.charAt(i)).toString();
         }
      }
      if (ndx <= 3 && holdtemp.length() > 0)
      {

         try
         {
            timevec[ndx] = Integer.parseInt(holdtemp);
         }
         catch (NumberFormatException nfe)
         {
            // A bad last field makes the whole value INVALID; multiplying MIN_VALUE by -1 leaves
            // it unchanged, so a minus sign does not disturb this.
            timevec[0] = Integer.MIN_VALUE;
            timevec[1] = Integer.MIN_VALUE;
            timevec[2] = Integer.MIN_VALUE;
            timevec[3] = Integer.MIN_VALUE;
         }
      }
      }
      // The sign is applied to every field, so "-00:05:00.00" gives -5 minutes.
      return new MediaTime(timevec[0]*sign, timevec[1]*sign, timevec[2]*sign, timevec[3]*sign);
   }

   public Object clone() throws CloneNotSupportedException
   {
      // A field-by-field copy is complete here because every field is a primitive int.
      return super.clone();
   }

}
