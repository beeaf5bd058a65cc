/*
 * Loads key/value metadata from an XML file stored under /user/ and answers lookups by key. The
 * constructor reads the file and parses it with kXML into a document. It checks that the root is
 * md:meta-data, finds its md:entries child and copies each entry's md:key and md:value text into a
 * sorted map held by StoreMetaData. readElement returns text through the shared m_stringReturn
 * buffer, so each result is copied out before the next read. If the file is missing or cannot be
 * parsed, or the root is wrong or has no children, the map is never created and getProperty
 * returns null for every key.
 */
package com.evvato.duet.devicesdk.base;

import com.evvato.duet.core.master.DiagnosticString;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParserException;

public class MetaData
{
	/**
	 * Scratch buffer filled by readElement; its contents are valid only until the next readElement
	 * call clears it.
	 */
	private StringBuffer m_stringReturn = new StringBuffer();
    /**
     * Stays null unless the filename is null or the file parses with an md:meta-data root that has
     * children; keyExist, getProperty and toString all check for null.
     */
    private StoreMetaData m_metaData = null;
    /**
     * Starts false, so diag messages are sent only if this is switched on.
     */
    private boolean metaDataDebug = false;
        

    public MetaData(String filename){
        // A null filename still creates an empty store, so toString prints its header line,
        // whereas a failed load leaves the store null.
        if (filename == null)
        {            
            diag("intializeMetaData: fileName is null, resetting data storage");
            //clean up any metadata from previous intilized
            m_metaData = new StoreMetaData();
        }
        else
        {
        	diag("intializeMetaData:Reading file: " + filename);
            // getFromXMLFile returns null when the file is absent; if the parser then throws,
            // XMLParse logs it and returns null, which leads to the error branch below.
            Document document = XMLParse(getFromXMLFile(filename));
            if(document != null)
            {
                Element root = document.getRootElement();
                // Compared ignoring case, so a root named MD:Meta-Data is accepted too.
                if("md:meta-data".equalsIgnoreCase(root.getName()))
                {
                    int ccount = root.getChildCount();
                    // A root with no children leaves m_metaData null instead of creating an empty
                    // store.
                    if(ccount > 0)
                    {                        
                        // All MetaData is managed in this class
                        m_metaData = new StoreMetaData();

                        loadData(root);
                    }
                    else
                    {
                        diag("intializeMetaData: data file is empty, file:" +  filename);
                    }
                }
                else
                {
                    diag("intializeMetaData: data file is does not contain valid root node (md:meta-data)");
                }
            }
            else
            {
                error("intializeMetaData: unable to parse contents of file, " + filename);
            } 
        }       
    }

    private void loadData(Element root)
    {
    	//
        // Get all Entries (entry)
        //
        Element entries =  getAMXElement("md:entries", root);  
        // A missing md:entries reaches loadEntries as the empty Element built in getAMXElement
        // rather than as null.
        if(entries != null)
        {
            loadEntries(entries);
        }
    }
    
    /**
     * Copies each child of md:entries that has both an md:key and an md:value into the map;
     * children missing either are skipped, and a repeated key keeps its first value.
     */
    private void loadEntries(Element entries)
    {
        String key = null;
        String value = null;
        Element element = null;

        // Add all entries
        //
        int ccount = entries.getChildCount(); 
        for( int i = 0; i < ccount; i++)
        {
            // getElement(i) yields null for children that are not elements, such as whitespace
            // text between entries, and those are skipped.
            element = entries.getElement(i);
            if(element != null)
            {
                // Reset for each entry so a key or value from the previous entry never carries
                // over into this one.
                key = null;
                value = null;
                // 
                // Get the key name and assign 
                //
                if(readElement("md:key", element))
                {
                    // Copied out at once because the next readElement call clears m_stringReturn.
                    key = m_stringReturn.toString();                     
                }
                //
                // Get the value and assign 
                //
                if(readElement("md:value", element))
                {
                    value = m_stringReturn.toString();
                }
                
                // 
                // Add Key/Value if valid; also do not allow over writing of data
                //
                if(key != null && value != null && !keyExist(key) )
                {
                    // Example: entries (a,1) then (a,2) store only a mapped to 1, because keyExist
                    // rejects the second.
                    m_metaData.entryData.put(key, value);
                }
            }                       
        }     
    }

    /**
     * Lists the entries in TreeMap key order as lines of the form tab "key: k" tab "value: v";
     * returns an empty string when no store exists.
     */
    public String toString()
    {
        String key = null;
        String value = null;

        StringBuffer sb = new StringBuffer();
        if(m_metaData != null)
        {
            sb.append("ProcessMetaData:\n");
            for (Iterator i = m_metaData.entryData.entrySet().iterator(); i.hasNext(); ) 
            {
                Map.Entry entry = (Map.Entry) i.next();
                key = (String)entry.getKey();
                value = (String)entry.getValue();
                sb.append("\tkey: ");
                sb.append(key);
                sb.append("\tvalue: ");
                sb.append(value);
                sb.append("\n");
            }  
        }
        return sb.toString();
        
    }

    /**
     * Resolves the name against /user/, so "x.xml" is read from /user/x.xml; when that path does
     * not exist it logs an error showing the name as passed and returns null.
     */
    private InputStream getFromXMLFile(String file)
    {
        InputStream inputStream = null;
        
        String fileName = "/user/"+file;
        
        //Check if file exist
        if(isFileExist(fileName))
        {
            inputStream = getFile(fileName);
        }
        else
        {
            error("getFromXMLFile: file does not exist, file:" + file);
        }
        return inputStream;
    }

    /**
     * Opens the path through a file URL; an IOException is logged and leaves the result null.
     */
    private InputStream getFile(String path)
    {
        InputStream inputStream = null;
        URL url = null;
        File file =  new File(path);
                   
        try
        {
            url = file.toURL();
        }
        catch(MalformedURLException mue)
        {
            // url stays null
        }

        try
        {
            inputStream = url.openStream();
        }
        catch(IOException ioe)
        {
            error("getFile: unable to open file");           
        }

        return inputStream;
    }
    
    
    /**
     * Looks the child up first in the genericIRMetadata.xsd namespace and then in the empty
     * namespace, treating an exception from getElement as not found. If both lookups throw, the
     * result is the empty Element created below, not null.
     */
    private Element getAMXElement(String wantElement,Element root)
    {
        //
        // Get the default namespace element and if error then assign empty name space.
        // This is to guard against no provided name space.
        // Note: Keeping old element as fail save.
        //
    	boolean parsed = true;
		Element wantElement2 = new Element();

		try
        {
            wantElement2 = root.getElement("genericIRMetadata.xsd", wantElement);
        }
        catch(Exception ex)
        {
            parsed = false;
        }

        if (parsed == false)
        {
            try
            {
                wantElement2 = root.getElement("",wantElement);
                parsed = true;
            }
            catch(Exception ex)
            {
                parsed = false;
            }
        }

        return wantElement2;
    }
    
    
    /**
     * Reads the text of the named child of root into m_stringReturn and returns whether this
     * succeeded; unlike getAMXElement it tries the empty namespace before genericIRMetadata.xsd.
     * On failure the buffer is left empty.
     */
    private boolean readElement(String wantElement, Element root)
    {
        int size;
        boolean parsed = true;
        Element wantElement2= new Element();
        
        // Clear data area before we start
        //
        m_stringReturn.setLength(0);
        
        //
        // Try the empty namespace first
        //
        try
        {
            wantElement2 = root.getElement("",wantElement);
        }
        catch(Exception ex)
        {
            parsed=false;
        }
        //
        // Fall back to the metadata namespace
        //
        if(parsed==false)
        {
            // Reset so that the outcome reflects only the second lookup.
            parsed=true;

            try
            {
                wantElement2 = root.getElement("genericIRMetadata.xsd",wantElement);
            }
            catch(Exception ex)
            {
                parsed=false;
            }
        }
        //
        // Collect the element text
        //
        if(parsed==true)
        {
            try
            {
                // All child text pieces are joined in order, so content held as the parts "ab" and
                // "cd" reads back as "abcd".
                size = wantElement2.getChildCount();
                for(int m = 0; m < size; m++)
                {
                	// m_stringReturn is cleared at the start and reused for every read.
                	//
                    m_stringReturn.append(wantElement2.getText(m));
                }                
            }
            catch(Exception ex)
            {
            	// Reset the return string so no partial data remains on failure.
                m_stringReturn.setLength(0);
                parsed=false;
            }
        }

        return parsed;

    }
    
    /**
     * return true if file exist
     * @param fileName
     * @return True if file exist
     */
    private boolean isFileExist(String fileName)
    {
        boolean success = false;
        File file = new File(fileName);
        success = file.exists();
        return success;     
    }
    
    /**
     * Feeds the stream to a new KXmlParser with a null encoding, which leaves encoding detection
     * to the parser, and builds a kDOM Document from it; any exception during setup or parsing is
     * logged and null is returned.
     */
    private Document XMLParse(InputStream inputStream)
    {
        Document document = null;
        KXmlParser parser = new KXmlParser();

        document = new Document();
        try
        {
            parser.setInput(inputStream,null);
             
            document.parse(parser);
        }
        catch(XmlPullParserException xppe)
        {
            document = null;
            //handle error
            error("XMLParse: XmlPullParserException\n "+xppe.getDetail());
        } 
        catch(Exception ex)
        {
            document = null;
            error("XMLParse: Exception\n "+ex.getMessage()); 
        }
        finally
        {
            if(inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch(IOException ioe)
                {
                    // nothing more to release
                }
            }
        }
           
        return document;     
    }

    
    /**
     * Guards against the null store, so lookups before a successful load return false instead of
     * throwing.
     */
    private boolean keyExist(String key)
    {
        boolean exist = false;
        if(m_metaData != null)
        {
            exist = m_metaData.entryData.containsKey(key);
        }
        return exist;
    }
      
 
    /**
     * Get property from metadata.
     */
    public Object getProperty(String key)
    {
        // Returns null both for an unknown key and when no store was loaded; stored values are
        // always Strings.
        Object value = null;
        if(keyExist(key))
        {
            value = m_metaData.entryData.get(key);
        }
        return value;
    }
    
    
   /**
     * diagnostic
     */
	private static Class cachedMetaDataClass;
	/**
	 * Prefixes the message with this class's name, and sends it only while metaDataDebug is true.
	 * The Class is looked up by name on first use and cached in cachedMetaDataClass, which error
	 * shares.
	 */
	private void diag(String diag)
    {
        if(metaDataDebug)
        {
        	DiagnosticString.send(0,
        			0,
        			(cachedMetaDataClass == null ? (cachedMetaDataClass = loadClass("com.evvato.duet.devicesdk.base.MetaData")) : cachedMetaDataClass).getName() + ":" + diag);
        }
    }

    /**
     * Same as diag but always sent, whatever metaDataDebug holds.
     */
    private void error(String err) 
    {
    	DiagnosticString.send(0,
    			0,
    			(cachedMetaDataClass == null ? (cachedMetaDataClass = loadClass("com.evvato.duet.devicesdk.base.MetaData")) : cachedMetaDataClass).getName() + ":" + err);
    }
    
    /**
     * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError, so
     * callers need no checked-exception handling.
     */
    static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

    /**
     * Holds the loaded entries; the TreeMap keeps keys sorted, which fixes the order toString
     * prints them in.
     */
    private class StoreMetaData
    {
        StoreMetaData()
        {        
           entryData = new TreeMap();
        }
        Map entryData;     
    }

    
}
