/*
 * Holds a range's optional data type and its min and max bounds, and moves them between this
 * object and kXML DOM elements. saveXml writes the data type as a "dataType" attribute and each
 * bound as a "Min" or "Max" child element with a text node. loadXml reads the same shape back.
 * readXml and writeXml wrap these two methods with a parser or a serializer. loadCopy chains
 * saveXml on the source into loadXml on this object. Null fields are skipped on save, and loadXml
 * only overwrites fields it finds, so values missing from the XML keep what this object already
 * had.
 */
package com.evvato.duet.routers.snapi2.xsd.snapi2;

import com.evvato.duet.routers.snapi2.xsd.snapi2.types.RangeDataTypeType;

import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;

public class Range implements java.io.Serializable
{

    //----------------------------------------------
    //------  members 
    //----------------------------------------------

    private RangeDataTypeType _dataType;
    /**
     * Both bounds are kept as raw strings; nothing here parses them against the data type or
     * checks that min is at most max.
     */
    private String _max;
    private String _min;

    //----------------------------------------------
    //------  constructors
    //----------------------------------------------

    public Range()
    {        
    } //-- com.evvato.duet.routers.snapi2.xsd.snapi2.Range()


    //----------------------------------------------
    //------  methods --
    //----------------------------------------------
    
    /**
     * Returns the value of field 'dataType'.
     * 
     * @return the value of field 'dataType'.
     */
    public RangeDataTypeType getDataType()
    {
        return this._dataType;
    } //-- com.evvato.duet.routers.snapi2.xsd.snapi2.types.RangeDataTypeType getDataType() 

    /**
     * Returns the value of field 'max'. The field 'max' has the
     * following description: The maximum value in the range.
     * 
     * @return the value of field 'max'.
     */
    public String getMax()
    {
        return this._max;
    } //-- java.lang.String getMax() 

    /**
     * Returns the value of field 'min'. The field 'min' has the
     * following description: The minimum value in the range.
     * 
     * @return the value of field 'min'.
     */
    public String getMin()
    {
        return this._min;
    } //-- java.lang.String getMin() 

    /**
     * Sets the value of field 'dataType'.
     * 
     * @param dataType the value of field 'dataType'.
     */
    public void setDataType(RangeDataTypeType dataType)
    {
        this._dataType = dataType;
    } //-- void setDataType(RangeDataTypeType) 

    /**
     * Sets the value of field 'max'. The field 'max' has the
     * following description: The maximum value in the range.
     * 
     * @param max the value of field 'max'.
     */
    public void setMax(String max)
    {
        this._max = max;
    } //-- void setMax(java.lang.String) 

    /**
     * Sets the value of field 'min'. The field 'min' has the
     * following description: The minimum value in the range.
     * 
     * @param min the value of field 'min'.
     */
    public void setMin(String min)
    {
        this._min = min;
    } //-- void setMin(java.lang.String) 
        

    /**
     * The copy goes through a throwaway "Range" element rather than field assignment, so it
     * carries only what saveXml writes. A field that is null in orig leaves this object's own
     * value in place, since loadXml never clears fields.
     */
    public void loadCopy(Range orig)
        throws java.io.IOException
    {
        Document xmlDoc = new Document();
        Element rootElement = xmlDoc.createElement("", "Range");
        xmlDoc.addChild(Element.ELEMENT, rootElement);
        orig.saveXml(rootElement);

        loadXml(rootElement);
    } //-- void loadCopy(Range)

    public void loadXml(org.kxml2.kdom.Element domElement)
        throws java.io.IOException
    {
       try 
       {
          String tempName = null;
          String tempString = null;
          int count = 0;
          int index = 0;

          // Only the "dataType" attribute is used; other attributes, and any name or value that is
          // null, are skipped.
          count = domElement.getAttributeCount();
          for (index = 0; index < count; index++)
          {
              tempName = domElement.getAttributeName(index);
              tempString = domElement.getAttributeValue(index);

              if ((tempName != null) && (tempString != null))
              {
                  if (tempName.equals("dataType"))
                  {
                      RangeDataTypeType value = null;
                      // Whatever valueOf throws for an unrecognised string is caught below and
                      // surfaces as the generic IOException.
                      value = com.evvato.duet.routers.snapi2.xsd.snapi2.types.RangeDataTypeType.valueOf(tempString);
                      setDataType(value);
                  }
              }
          }

          //----------------------------------------------------
          //  Child elements: Min and Max
          //----------------------------------------------------

          String childString = null;
          // Element children other than "Min" and "Max" are ignored, and the order in which those
          // two appear does not matter. If either one appears more than once, the last one read
          // wins.
          org.kxml2.kdom.Element childElement = null;
          count = domElement.getChildCount();
          for (index = 0; index < count; index++) {
             int childType = domElement.getType(index);
             switch (childType) {
              case org.kxml2.kdom.Node.ELEMENT :
                 childElement = domElement.getElement(index);
                 if (childElement != null)
                 {
                     tempName = childElement.getName();
                     if (tempName.equals("Min"))
                     {
                         int childCount = childElement.getChildCount();
                         int childIndex = 0;
                         // Reset for each element so that one bound's text never carries over into
                         // the next.
                         childString = null;
                         for (childIndex = 0; childIndex < childCount; childIndex++) {
                             boolean isText = childElement.isText(childIndex);
                             if (isText) {
                                 // All text children are concatenated before trimming. For
                                 // example, the texts "  1" and "0 " give "  10 ", which trims to
                                 // "10".
                                 tempString = childElement.getText(childIndex);
                                 if (childString == null) {
                                     childString = "";
                                 }
                                 childString += tempString;
                             }
                         }
                         // childString stays null when the element has no text child, so an empty
                         // Min leaves min unchanged rather than setting it to "".
                         if (childString != null)  {
                             childString = childString.trim();
                             setMin(childString);
                         }
                     } 

                    else
                    if (tempName.equals("Max"))
                     {
                         int childCount = childElement.getChildCount();
                         int childIndex = 0;
                         childString = null;
                         for (childIndex = 0; childIndex < childCount; childIndex++) {
                             boolean isText = childElement.isText(childIndex);
                             if (isText) {
                                 tempString = childElement.getText(childIndex);
                                 if (childString == null) {
                                     childString = "";
                                 }
                                 childString += tempString;
                             }
                         }
                         // Same rule as for Min: an empty Max element does not touch max.
                         if (childString != null)  {
                             childString = childString.trim();
                             setMax(childString);
                             
                         }
                     } 

                 }
                 break;
             default:
                 break;
             }
          }



       } catch (Exception ex) {
          ex.printStackTrace();
          // Every failure ends up as this one message. Fields set before the failure stay set, so
          // the object can be left partly loaded.
          throw new java.io.IOException("Error loading dom elements!");
       }



    } //-- void loadXml(org.kxml2.kdom.Element)


    public void saveXml(org.kxml2.kdom.Element domElement)
        throws java.io.IOException
    {
       Element domChild = null;
       int count = 0;
       int index = 0;
       try 
       {
          String tempString = null;
          if(getDataType() != null)
          {
              // The data type is written with toString, and loadXml reads it back with valueOf. A
              // round trip keeps it only as far as those two agree.
              tempString = getDataType().toString();
              domElement.setAttribute("", "dataType", tempString);
          }



          if (getMin() != null)
          {
              domChild = domElement.createElement("", "Min");
              if (domChild != null)
              {
                  domElement.addChild(Element.ELEMENT, domChild);
                  // The bound is written untrimmed, but loadXml trims it. So a min of " 5 " reads
                  // back as "5".
                  domChild.addChild(Element.TEXT, getMin());
                  
              }
          }

          // Min is written before Max, but loadXml does not depend on that order.
          if (getMax() != null)
          {
              domChild = domElement.createElement("", "Max");
              if (domChild != null)
              {
                  domElement.addChild(Element.ELEMENT, domChild);
                  domChild.addChild(Element.TEXT, getMax());

              }
          }

       } catch (Exception ex) {
          ex.printStackTrace();
          throw new java.io.IOException("Error loading dom elements!");
       }


    }  //-- void saveXml(org.kxml2.kdom.Element)


    /**
     * The root element's name is not checked. Whatever root the text has is handed to loadXml,
     * which looks only at its dataType attribute and its Min and Max children.
     */
    public void readXml(java.io.Reader reader)
       throws java.io.IOException, org.xmlpull.v1.XmlPullParserException
    {
        org.kxml2.io.KXmlParser kpp = new org.kxml2.io.KXmlParser();
        Document xmlDoc = new Document();
        org.kxml2.kdom.Element rootElement = null;
 
        kpp.setInput(reader);
        xmlDoc.parse(kpp);
        rootElement = xmlDoc.getRootElement();

        loadXml(rootElement);

    } //-- void readXml(java.io.Reader)


    /**
     * Builds a fresh document with a "Range" root and fills it through saveXml. The indent-output
     * feature then makes the serializer pretty-print it to the writer.
     */
    public void writeXml(java.io.Writer writer)
        throws java.io.IOException
    {
       Document xmlDoc = new Document();
       org.kxml2.io.KXmlSerializer kxs  = new org.kxml2.io.KXmlSerializer();
       Element rootElement = xmlDoc.createElement("", "Range");
       xmlDoc.addChild(Element.ELEMENT, rootElement);
       saveXml(rootElement);

       kxs.setOutput(writer);
       // Setting the output format to pretty print
       kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
       xmlDoc.write(kxs);

    }  //-- void writeXml(java.io.Writer)


}
