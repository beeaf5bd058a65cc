/*
 * Record that adds a phone number fixed at construction and uses the inherited display text as its
 * label. Two records are equal only when both their numbers and their record IDs match, and
 * hashCode mixes the same two values.
 */
package com.evvato.duet.componentsdk.datatype;

public class PhonebookRecord extends Record
{
   public static final String NUMBER_DELIMITER = ";";

   private final String number;

   public PhonebookRecord (PhonebookRecord pbr)
   {
      // Copies only the ID, label and number; the search handle, result number and flags take
      // Record's defaults.
      super( pbr.getRecordID());
      setDisplayText( pbr.getLabel());
      this.number = pbr.number;
   }

   public PhonebookRecord(String recordID)
   {
      super(recordID);
      // An empty number rather than null keeps equals and hashCode from throwing.
      number = "";
   }

   public PhonebookRecord (String recordID,
                           String label,
                           String number)
   {
      super(recordID);
      setDisplayText(label);
      this.number = number;
   }

   public PhonebookRecord (String searchHandle,
                           String recordID,
                           String label,
                           String number,
                           int resultNumber)
   {
      super(recordID);
      setDisplayText(label);
      this.number = number;
      setResultNumber(resultNumber);
      setSearchHandle(searchHandle);
   }

   public boolean equals(Object obj)
   {
      // check for reference equality
      if (obj == this)
      {
         return true;
      }

      if (!(obj instanceof PhonebookRecord))
      {
         return false;
      }

      PhonebookRecord pbrObj = (PhonebookRecord)obj;

      return pbrObj.number.equals(number) &&
      super.equals(pbrObj);
   }

   public String getLabel()
   {
      return this.getDisplayText();
   }

   public String getNumber()
   {
      return number;
   }

   public int hashCode()
   {
      int result = 17;
      result = 37 * result + super.hashCode();
      result = 37 * result + number.hashCode();
      return result;
   }

   public String toString()
   {
      // Prints only the record ID, so records that differ only in number print the same.
      return super.toString();
   }
}
