package com.evvato.duet.routers.snapi2.xsd.snapi2;

import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;

/**
 * Holds one Pattern element: an optional id attribute and trimmed text content. Content starts as
 * the empty string, not null, so saveXml writes a text child even for a fresh instance.
 */
public class Pattern implements java.io.Serializable
{

    //----------------------------------------------
    //------  members 
    //----------------------------------------------

    private String _id;
    private String _content = "";

    //----------------------------------------------
    //------  constructors
    //----------------------------------------------

    public Pattern()
    {
        // create content to hold pcdata
        setContent("");

    } //-- com.evvato.duet.routers.snapi2.xsd.snapi2.Pattern()


    /**
     * Throws a RuntimeException if defaultValue is null, because new String(null) fails inside the
     * try block.
     */
    public Pattern(String defaultValue)
    {
        // create content and initialize with default value
        try {
          setContent(new String(defaultValue));
        } catch (Exception ex) {
          throw new RuntimeException("Unable to cast default value for simple content!");
        }

    } //-- com.evvato.duet.routers.snapi2.xsd.snapi2.Pattern(String)


    //----------------------------------------------
    //------  methods --
    //----------------------------------------------
    
    /**
     * Returns the value of field 'content'. The field 'content'
     * has the following description: The content of this element.
     * 
     * @return the value of field 'content'.
     */
    public String getContent()
    {
        return this._content;
    } //-- java.lang.String getContent() 

    /**
     * Returns the value of field 'id'.
     * 
     * @return the value of field 'id'.
     */
    public String getId()
    {
        return this._id;
    } //-- java.lang.String getId() 

    /**
     * Sets the value of field 'content'. The field 'content' has
     * the following description: The content of this element.
     * 
     * @param content the value of field 'content'.
     */
    public void setContent(String content)
    {
        this._content = content;
    } //-- void setContent(java.lang.String) 

    /**
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(String id)
    {
        this._id = id;
    } //-- void setId(java.lang.String) 


    /**
     * Copies orig by writing it to a scratch DOM element and reading it back, so the copy keeps
     * only what saveXml writes and loadXml reads. Fields in this object that are missing from
     * orig's output keep their current values, for example an id set here when orig's id is null.
     */
    public void loadCopy(Pattern orig)
        throws java.io.IOException
    {
        Document xmlDoc = new Document();
        Element rootElement = xmlDoc.createElement("", "Pattern");
        xmlDoc.addChild(Element.ELEMENT, rootElement);
        orig.saveXml(rootElement);

        loadXml(rootElement);
    } //-- void loadCopy(Pattern)

    /**
     * Reads the id attribute and the concatenated TEXT and CDSECT children into this object. Other
     * attributes and child elements are ignored. Any exception is printed and rethrown as an
     * IOException without a cause.
     */
    public void loadXml(org.kxml2.kdom.Element domElement)
        throws java.io.IOException
    {
       try 
       {
          String tempName = null;
          String tempString = null;
          int count = 0;
          int index = 0;

          count = domElement.getAttributeCount();
          for (index = 0; index < count; index++)
          {
              tempName = domElement.getAttributeName(index);
              tempString = domElement.getAttributeValue(index);

              if ((tempName != null) && (tempString != null))
              {
                  // Attribute names are compared exactly, so a prefixed or differently cased id is
                  // skipped.
                  if (tempName.equals("id"))
                  {
                      setId(tempString);
                  }
              }
          }

          //----------------------------------------------------
          //  Need to handle the "dynamic" values ...   
          //    #text , etc
          //----------------------------------------------------

          String childString = null;
          count = domElement.getChildCount();
          for (index = 0; index < count; index++) {
             int childType = domElement.getType(index);
             switch (childType) {
              case org.kxml2.kdom.Node.TEXT  :
              case org.kxml2.kdom.Node.CDSECT :
                 tempString = domElement.getText(index);
                 // childString stays null until some text is seen, so an element with no text
                 // children leaves the existing content unchanged instead of setting it to an
                 // empty string.
                 if (childString == null) {
                     childString = "";
                 }
                 // Text and CDATA pieces are joined in document order before trimming, so " a"
                 // followed by "b " becomes "ab" after trim.
                 childString += tempString;
                 break;
             default:
                 break;
             }
          }

          if (childString != null)  {
              childString = childString.trim();
              setContent(childString);
          }



       } catch (Exception ex) {
          ex.printStackTrace();
          throw new java.io.IOException("Error loading dom elements!");
       }



    } //-- void loadXml(org.kxml2.kdom.Element)


    /**
     * Writes the id as an attribute and the content as a single child node. The node type, text or
     * CDATA, is chosen by AmxCDATASectionUtility from the content string. Null fields are omitted.
     */
    public void saveXml(org.kxml2.kdom.Element domElement)
        throws java.io.IOException
    {
       try 
       {
          String tempString = null;
          if(getId() != null)
          {
              tempString = getId();
              domElement.setAttribute("", "id", tempString);
          }


          if (getContent() != null)
          {
              tempString = getContent();

              domElement.addChild(AmxCDATASectionUtility.getKDomNodeType(tempString), tempString);
          }


       } catch (Exception ex) {
          ex.printStackTrace();
          throw new java.io.IOException("Error loading dom elements!");
       }


    }  //-- void saveXml(org.kxml2.kdom.Element)


    /**
     * Parses the whole reader and loads the document's root element, whatever that element is
     * named.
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
     * Wraps this object in a new "Pattern" root element and serializes it with indentation.
     */
    public void writeXml(java.io.Writer writer)
        throws java.io.IOException
    {
       Document xmlDoc = new Document();
       org.kxml2.io.KXmlSerializer kxs  = new org.kxml2.io.KXmlSerializer();
       Element rootElement = xmlDoc.createElement("", "Pattern");
       xmlDoc.addChild(Element.ELEMENT, rootElement);
       saveXml(rootElement);

       kxs.setOutput(writer);
       // Setting the output format to pretty print
       kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
       xmlDoc.write(kxs);

    }  //-- void writeXml(java.io.Writer)


}
