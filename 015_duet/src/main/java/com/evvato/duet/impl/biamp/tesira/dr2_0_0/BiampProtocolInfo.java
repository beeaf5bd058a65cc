/*
 * Mutable record of the fields that address one Tesira value: instance tag, attribute code, two
 * numeric indexes and a class code, plus subscription and initialization flags. Both constructors
 * and setInstanceTag keep the tag wrapped in double quotes, and BiampProtocolMachine reads these
 * fields to build command text.
 */
package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

/**
 * Data object containing information about the fields of a typical Tesira
 * protocol response
 * 
 * 
 */
public class BiampProtocolInfo
  {

    private String instanceTag = null;
    private String attributeCode = null;
    /**
     * An index of zero tells BiampProtocolMachine to leave that index out of the command text.
     */
    private int index1 = 0;
    private int index2 = 0;
    /**
     * Starts as an empty string, not null, so callers can compare it without a null check.
     */
    private String classCode = "";
    /**
     * Defaults to false; neither constructor sets this flag or the one below.
     */
    private boolean registeredSubscription = false;
    private boolean initialized = false;

    public BiampProtocolInfo(String itag, String attributeCode, int index1, int index2)
      {
        instanceTag = itag;
        this.attributeCode = attributeCode;
        this.index1 = index1;
        this.index2 = index2;

        // Each end is checked on its own: Level1 becomes "Level1", and a tag already in quotes is
        // left unchanged. A null tag throws a NullPointerException here.
        if (!instanceTag.startsWith("\""))
          {
            instanceTag = new StringBuffer("\"").append(instanceTag).toString();
          }

        if (!instanceTag.endsWith("\""))
          {
            instanceTag = new StringBuffer(instanceTag).append("\"").toString();
          }
      }

    /**
     * Copies only the tag, the attribute code and the two indexes. The class code and both flags
     * keep their default values, so a copy starts unregistered and uninitialized.
     */
    public BiampProtocolInfo(BiampProtocolInfo bpi)
      {
        instanceTag = bpi.instanceTag;
        attributeCode = bpi.attributeCode;
        index1 = bpi.index1;
        index2 = bpi.index2;

        if (!instanceTag.startsWith("\""))
          {
            instanceTag = new StringBuffer("\"").append(instanceTag).toString();
          }

        if (!instanceTag.endsWith("\""))
          {
            instanceTag = new StringBuffer(instanceTag).append("\"").toString();
          }
      }

    public String getAttributeCode()
      {
        return attributeCode;
      }

    public void setAttributeCode(String attributeCode)
      {
        this.attributeCode = attributeCode;
      }

    public int getIndex1()
      {
        return index1;
      }

    public void setIndex1(int index)
      {
        index1 = index;
      }

    public int getIndex2()
      {
        return index2;
      }

    public void setIndex2(int index)
      {
        index2 = index;
      }

    public String getInstanceTag()
      {
        return instanceTag;
      }

    /**
     * Applies the same quoting as the constructors, so the getter always returns a quoted tag.
     */
    public void setInstanceTag(String instanceTag)
      {
        this.instanceTag = instanceTag;

        if (!this.instanceTag.startsWith("\""))
          {
            this.instanceTag = new StringBuffer("\"").append(this.instanceTag).toString();
          }

        if (!this.instanceTag.endsWith("\""))
          {
            this.instanceTag = new StringBuffer(this.instanceTag).append("\"").toString();
          }
      }

    public String getClassCode()
      {
        return classCode;
      }

    public void setClassCode(String classCode)
      {
        this.classCode = classCode;
      }

    public boolean isRegisteredSubscription()
      {
        return registeredSubscription;
      }

    public void setRegisteredSubscription(boolean registeredSubscription)
      {
        this.registeredSubscription = registeredSubscription;
      }

    public boolean isInitialized()
      {
        return initialized;
      }

    public void setInitialized(boolean initialized)
      {
        this.initialized = initialized;
      }
  }
