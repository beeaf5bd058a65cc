/*
 * Holds a name, display text, command string and untyped type object, all set once by the
 * constructor and then only readable, because the class has getters and no setters.
 */
package com.evvato.duet.impl.lexicon.rt20.dr1_0_0;

public class DuetTSEInfo
  {
    private String sName = null;
    private String sDisplayText = null;
    private String sCmd = null;
    /**
     * Declared as Object, so getType hands back whatever the constructor received and callers must
     * cast it themselves.
     */
    private Object oType = null;
    
    /**
     * Creates a new instance of DuetTSEInfo
     */
    public DuetTSEInfo(String sNameIn, String sDisplayTextIn, String sCmdIn, Object oTypeIn)
      {
        sName = sNameIn;
        sDisplayText = sDisplayTextIn;
        sCmd = sCmdIn;
        oType = oTypeIn;
      }
    
    public String getDisplayText()
      {
        return sDisplayText;
      }
    
    public String getCommand()
      {
        return sCmd;
      }
    
    public Object getType()
      {
        return oType;
      }
    
    public String getName()
      {
        return sName;
      }
  }
