package com.evvato.duet.routers.snapi2.xsd.snapi2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;

/**
 * Root of the SNAPI2 document: an ordered list of Component entries. The list may hold null
 * entries, which saveXml skips.
 */
public class SNAPI2Standards implements java.io.Serializable
{

    //----------------------------------------------
    //------  members 
    //----------------------------------------------

    private List _componentList;

    //----------------------------------------------
    //------  constructors
    //----------------------------------------------

    public SNAPI2Standards()
    {
        super();
        _componentList= new ArrayList();


    } //-- com.evvato.duet.routers.snapi2.xsd.snapi2.SNAPI2Standards()

    //----------------------------------------------
    //------  methods --
    //----------------------------------------------
    
    /**
     * Method addComponent.
     * 
     * @param vComponent
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addComponent(Component vComponent)
        throws java.lang.IndexOutOfBoundsException
    {
        // Null entries are accepted here. They are never written out, so they are lost on a save
        // and reload.
        _componentList.add(vComponent);
    } //-- void addComponent(Component) 

    /**
     * Method addComponent.
     * 
     * @param index
     * @param vComponent
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addComponent(int index, Component vComponent)
        throws java.lang.IndexOutOfBoundsException
    {
        _componentList.add(index, vComponent);
    } //-- void addComponent(int, Component) 

    /**
     * Method enumerateComponent.
     * 
     * @return an Enumeration over all
     * com.evvato.duet.routers.snapi2.xsd.snapi2.Component elements
     */
    public java.util.Enumeration enumerateComponent()
    {
        // The enumeration reads the live list, so changing the list while enumerating can fail.
        return java.util.Collections.enumeration(_componentList);
    } //-- java.util.Enumeration enumerateComponent() 

    /**
     * Method getComponent.
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the Component at the given index
     */
    public Component getComponent(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= _componentList.size()) {
            throw new IndexOutOfBoundsException("getComponent: Index value '" + index + "' not in range [0.." + (_componentList.size() - 1) + "]");
        }
        
        return (Component) _componentList.get(index);
    } //-- Component getComponent(int) 

    /**
     * Method getComponent.Returns the contents of the collection
     * in an Array.  <p>Note:  Just in case the collection
     * contents are changing in another thread, we pass a 0-length
     * Array of the correct type into the API call.  This way we
     * <i>know</i> that the Array returned is of exactly the
     * correct length.
     * 
     * @return this collection as an Array
     */
    public Component[] getComponent()
    {
        // Passing a zero-length array makes toArray return a new array sized exactly to the list.
        // For 3 components the result has length 3.
        return (Component[]) _componentList.toArray(new Component[0]);
    } //-- Component[] getComponent() 

    /**
     * Method getComponentCount.
     * 
     * @return the size of this collection
     */
    public int getComponentCount()
    {
        return _componentList.size();
    } //-- int getComponentCount() 

    /**
     * Method iterateComponent.
     * 
     * @return an Iterator over all
     * com.evvato.duet.routers.snapi2.xsd.snapi2.Component elements
     */
    public java.util.Iterator iterateComponent()
    {
        // The iterator is on the live list, so removing through it changes this object.
        return _componentList.iterator();
    } //-- java.util.Iterator iterateComponent() 

    /**
     * Method removeAllComponent.
     */
    public void removeAllComponent()
    {
        _componentList.clear();
    } //-- void removeAllComponent() 

    /**
     * Method removeComponent.
     * 
     * @param vComponent
     * @return true if the object was removed from the collection.
     */
    public boolean removeComponent(Component vComponent)
    {
        return _componentList.remove(vComponent);
    } //-- boolean removeComponent(Component) 

    /**
     * Method removeComponentAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public Component removeComponentAt(int index)
    {
        // Out-of-range indices throw from List.remove rather than from a custom message.
        return (Component) _componentList.remove(index);
    } //-- Component removeComponentAt(int) 

    /**
     * Method setComponent.
     * 
     * @param index
     * @param vComponent
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setComponent(int index, Component vComponent)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= _componentList.size()) {
            throw new IndexOutOfBoundsException("setComponent: Index value '" + index + "' not in range [0.." + (_componentList.size() - 1) + "]");
        }
        
        _componentList.set(index, vComponent);
    } //-- void setComponent(int, Component) 

    /**
     * Method setComponent.
     * 
     * @param vComponentArray
     */
    public void setComponent(Component[] vComponentArray)
    {
        //-- copy array
        _componentList.clear();
        
        // A null array throws NullPointerException after the list has already been cleared.
        for (int i = 0; i < vComponentArray.length; i++) {
                _componentList.add(vComponentArray[i]);
        }
    } //-- void setComponent(Component[]) 
    /**
     * Copies orig through a temporary DOM. Components are appended to the existing list, not
     * swapped in for it, so copying into a non-empty object keeps the old entries.
     */
    public void loadCopy(SNAPI2Standards orig)
        throws java.io.IOException
    {
        Document xmlDoc = new Document();
        Element rootElement = xmlDoc.createElement("", "SNAPI2Standards");
        xmlDoc.addChild(Element.ELEMENT, rootElement);
        orig.saveXml(rootElement);

        loadXml(rootElement);
    } //-- void loadCopy(SNAPI2Standards)

    /**
     * Appends one Component for each Component child element, in document order. The list is not
     * cleared first, so loading twice duplicates the entries. An exception from a child's loadXml
     * aborts the load and leaves the components added so far in place.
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

          //----------------------------------------------------
          //  Child elements: Component
          //----------------------------------------------------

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
                     if (tempName.equals("Component"))
                     {
                         //-- loaded from container
                         Component obj = new Component();
                         obj.loadXml(childElement);
                         addComponent(obj);
                     }
                 }
                 break;
             default:
                 break;
             }
          }



       } catch (Exception ex) {
          ex.printStackTrace();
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
          

          
          // Each component is attached to the tree before it is asked to save itself, so it writes
          // into an element that is already in place.
          count = getComponentCount();
          for(index = 0; index < count; index++) {
             Component obj = getComponent(index);
             if (obj != null) {
                 domChild = domElement.createElement("", "Component");
                 if (domChild != null) {
                     domElement.addChild(Element.ELEMENT, domChild);
                     obj.saveXml(domChild);
                 }
             }
          }


       } catch (Exception ex) {
          ex.printStackTrace();
          throw new java.io.IOException("Error loading dom elements!");
       }


    }  //-- void saveXml(org.kxml2.kdom.Element)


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


    public void writeXml(java.io.Writer writer)
        throws java.io.IOException
    {
       Document xmlDoc = new Document();
       org.kxml2.io.KXmlSerializer kxs  = new org.kxml2.io.KXmlSerializer();
       Element rootElement = xmlDoc.createElement("", "SNAPI2Standards");


        int copyRightStart = 2012;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        String copyRight = "\nCopyright " + Integer.toString(copyRightStart);
        if (currentYear > copyRightStart) {
            copyRight += "-" + Integer.toString(currentYear);
        }

        String legalBlurb = copyRight + ", Sample Vendor Inc. All rights reserved.\n" +
                "Intended for use only with Sample Vendor design tools and products.\n" +
                "Warning: This computer program is protected by copyright law and international treaties.\n" +
                "Unauthorized attempts to reverse engineer the program, or any portion of it, or repurpose\n" +
                "any content may result in severe civil and criminal penalties, and will be prosecuted\n" +
                "to the full extent of the law.";

        // The comment is added to the document before the root, so it is serialized ahead of the
        // SNAPI2Standards element.
        xmlDoc.addChild(Element.COMMENT, legalBlurb);

        xmlDoc.addChild(Element.ELEMENT, rootElement);
       saveXml(rootElement);

       kxs.setOutput(writer);
       // Setting the output format to pretty print
       kxs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
       xmlDoc.write(kxs);

    }  //-- void writeXml(java.io.Writer)


}
