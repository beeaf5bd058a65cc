/*
 * Search-result entry identified by its record ID, carrying display text, a search handle, a
 * result number, and first, last and null flags. equals and hashCode use only the ID, so entries
 * that differ in any other field still compare equal.
 */
package com.evvato.duet.componentsdk.datatype;

public class Record
{
   private String searchHandle = "";
   private String displayText = "";
   private String recordID = "";
   /**
    * Stays -1 until setResultNumber is called.
    */
   private int resultNumber = -1;
   /**
    * New records report isNull as true until setNull(false) is called.
    */
   private boolean isNull = true;
   private boolean isFirst = false;
   private boolean isLast = false;

   public Record (String recordID)
   {
      this.recordID = recordID;
   }

   public boolean equals(Object obj)
   {
      // check for reference equality
      if (obj == this)
      {
         return true;
      }

      if (!(obj instanceof Record))
      {
         return false;
      }

      Record rObj = (Record)obj;

      return rObj.recordID.equals(this.recordID);
   }

   public String getDisplayText()
   {
      return displayText;
   }

   public String getRecordID()
   {
      return recordID;
   }

   public int getResultNumber()
   {
      return resultNumber;
   }

   public String getSearchHandle()
   {
      return searchHandle;
   }

   public int hashCode()
   {
      int result = 17;
      // Built only from recordID to match equals, so equal IDs always give equal hash codes.
      result = 37 * result + recordID.hashCode();
      return result;
   }

   public boolean isFirst() { return isFirst; }
   public boolean isLast()  { return isLast;  }
   public boolean isNull() { return isNull; }

   public void setDisplayText(final String dispText)
   {
      this.displayText = dispText;
   }

   public void setFirst(boolean b)
   {
      isFirst = b;
   }

   public void setLast(boolean b)
   {
      isLast = b;
   }

   public void setNull(boolean b)
   {
      isNull = b;
   }

   public void setRecordID(String rID)
   {
      this.recordID = rID;
   }

   public void setResultNumber(int i)
   {
      this.resultNumber = i;
   }

   public void setSearchHandle(String sh)
   {
      this.searchHandle = sh;
   }

   public String toString()
   {
      return this.recordID;
   }
}
