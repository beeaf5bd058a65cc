/*
 * Holds a phonebook in memory: header values such as manufacturer, name, type, device addresses,
 * file name and creation date, plus Folders and Contacts lists. The full constructor seeds the
 * root folder, while the no-arg one leaves the lists empty for RPMReadPhonebookFile to fill.
 * saveXml writes only the header values as XML children, and writeXml hands the whole object to
 * RPMWritePhonebookFile.
 */
package com.evvato.duet.rpm_phonebook.data;

import com.evvato.itgCommon.lang.time.DateFunctions;
import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.rpm_phonebook.IPhonebookConstants;

import java.io.File;
import java.io.IOException;

import org.kxml2.kdom.Element;

public class Phonebook implements IPhonebookConstants {
	
	private Contacts _contacts = new Contacts();
	/**
	 * Set to the current date and time when the object is made; RPMReadPhonebookFile replaces it
	 * with the file's DATE= value.
	 */
	private String _created = DateFunctions.currentFormattedDateTime_mmddyyy_HHmmss(true);
	private Folders _folders = new Folders();
	private String _manufacturer = "";
	private String _pbname = "";
	private String _pbtype = "";
	private String _virturaldevicedps = "";
	private String _pbfile = "";
	private String _pbdps = "";
	private String _pbKey = null;
	
	/**
	 * The root folder's parent ID, the same value as PB_PARENT_ROOTFOLDER_ID.
	 */
	private static final String ROOT_PARENT_ID = "0";
	/**
	 * Hides IPhonebookConstants.ROOT_FOLDER_ID with the same value "1".
	 */
	public static final String ROOT_FOLDER_ID = "1";
	
	private DPS _vdevice = null;
	
	/** Indicates if Format2 phonebook is being Used */
	private final boolean usingPBFormat2 = true; 
	
	/**
	 * @param manufacturer
	 * @param pbName
	 * @param pbType
	 * @param vtcDPS
	 * @param virturalDeviceDPS
	 * @param pfFileName
	 */
	public Phonebook(String manufacturer,
			String pbName, 
			String pbType,
			final String vtcDPS,
			String virturalDeviceDPS,
			 String pfFileName) {
		_manufacturer = manufacturer;
		_pbname = pbName;
		_pbtype  = pbType;
		_pbdps = vtcDPS;
		_virturaldevicedps = virturalDeviceDPS;
		_pbfile = pfFileName;
		_folders = new Folders();
		// Replaces the default Folders so the list starts with exactly one entry: the root folder,
		// named after the phonebook, with ID "1" and parent "0".
		_folders.addFolder(new Folder(pbName, ROOT_FOLDER_ID, ROOT_PARENT_ID) );	
	}
	
	/**
	 * Leaves folders and contacts empty with no root folder; every header string stays empty
	 * except the creation time.
	 */
	public Phonebook() {
		
	}
	
	public Contacts getContacts() {
		return _contacts;
	}
	
	public String getCreated() {
		return _created;
	}
		
	public DPS getvDevice() {
		// Built once from the virtual device string, so a later setVirturaldevicedps does not
		// rebuild it.
		if(_vdevice == null){
			_vdevice = new DPS(_virturaldevicedps);
		}
		return _vdevice;
	}
	
	public Folders getFolders() {
		return _folders;
	}
	
	public String getManufacturer() {
		return _manufacturer;
	}
	
	public String getVtcDps() {
		return _pbdps;
	}
	
	public String getPbfile() {
		return _pbfile;
	}
	public String getPbname() {
		return _pbname;
	}
	
	public String getPbtype() {
		return _pbtype;
	}
	
	public String getVirturalDevice() {
		return _virturaldevicedps;
	}
	
	/**
	 * Folders count too, so a phonebook made by the full constructor returns true even without
	 * contacts, because of its root folder.
	 */
	public boolean hasEntries() {
		if ((getContacts().getContactCount() + getFolders().getFolderCount()) > 0)
			return true;
		else
			return false;
	}
	

	public String phonebookKey() {
		if(_pbKey == null){
			// Joins the type's first character and the virtual device string; for example, type
			// "Global" and device "5001" give "G5001". The key is cached, so later setters do not
			// change it. An empty type makes substring throw StringIndexOutOfBoundsException.
			_pbKey = getPbtype().substring(0, 1).concat(String.valueOf(getVirturalDevice()));
		}
		
		return _pbKey;
	}
	
	/** 
	 * Adds the phonebook's header values as child elements of the given element.
	 *
	 * @param domElement
	 * @throws IOException
	 */
	public void saveXml(Element domElement) throws IOException {
			Element appendElement = null;
			// Each non-null header value becomes a child element with that value as its text, in
			// the order created, manufacturer, pbname, pbtype, virturaldevicedps, pbfile, pbdps.
			// Folders and contacts are not written here.
			try {
				if (getCreated() != null) {
					appendElement = domElement.createElement("","created");
					if (appendElement != null) {
						domElement.addChild(Element.ELEMENT, appendElement);
						appendElement.addChild(Element.TEXT, getCreated());
					}
				}
				if (getManufacturer() != null) {
					appendElement = domElement.createElement("","manufacturer");
					if (appendElement != null) {
						domElement.addChild(Element.ELEMENT, appendElement);
						appendElement.addChild(Element.TEXT, getManufacturer());
					}
				}
				if (getPbname() != null) {
					appendElement = domElement.createElement("","pbname");
					if (appendElement != null) {
						domElement.addChild(Element.ELEMENT, appendElement);
						appendElement.addChild(Element.TEXT, getPbname());
					}
				}
				if (getPbtype() != null) {
					appendElement = domElement.createElement("","pbtype");
					if (appendElement != null) {
						domElement.addChild(Element.ELEMENT, appendElement);
						appendElement.addChild(Element.TEXT, getPbtype());
					}
				}
				if (getVirturalDevice() != null) {
					appendElement = domElement.createElement("","virturaldevicedps");
					if (appendElement != null) {
						domElement.addChild(Element.ELEMENT, appendElement);
						appendElement.addChild(Element.TEXT, getVirturalDevice().toString());
					}
				}
				if (getPbfile() != null) {
					appendElement = domElement.createElement("","pbfile");
					if (appendElement != null) {
						domElement.addChild(Element.ELEMENT, appendElement);
						appendElement.addChild(Element.TEXT, getPbfile());
					}
				}	
				if (getVtcDps() != null) {
					appendElement = domElement.createElement("","pbdps");
					if (appendElement != null) {
						domElement.addChild(Element.ELEMENT, appendElement);
						appendElement.addChild(Element.TEXT, getVtcDps().toString());
					}
				}
	
			} catch (Exception e) {
				// Any failure is printed and reported as one plain IOException message.
				e.printStackTrace();
				throw new IOException("Error loading dom elements!");
			}
	}
	
	public void writeXml(final String pbFileName) throws Exception {
		new File(pbFileName);
		IRPMWritePhonebookFile rwb = new RPMWritePhonebookFile(  );
		
		// The order matters: createDataFile writes this phonebook to pbFileName, then
		// finalizeDataFile writes the end of the data and closes the file.
		rwb.createDataFile(this, pbFileName);
		rwb.finalizeDataFile();
	}

	public void setContacts(Contacts contacts) {
		_contacts = contacts;
	}
	
	public void setCreated(String created) {
		_created = created;
	}

	
	public void setFolders(Folders folders) {
		_folders = folders;
	}
	
	public void setManufacturer(String manufacturer) {
		_manufacturer = manufacturer;
	}
	
	public void setVtcDps(String pbdps) {
		_pbdps = pbdps;
	}

	public void setPbfile(String pbfile) {
		_pbfile = pbfile;
	}

	public void setPbname(String pbname) {
		_pbname = pbname;
	}

	public void setPbtype(String pbtype) {
		_pbtype = pbtype;
	}
	
	public void setVirturaldevicedps(String virturaldevicedps) {
		_virturaldevicedps = virturaldevicedps;
	}
	
}
