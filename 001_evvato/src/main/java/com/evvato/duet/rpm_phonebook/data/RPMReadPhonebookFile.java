/*
 * Parses a CSV phonebook file line by line into a Phonebook. A commons-lang CSV tokenizer splits
 * each line, and the first token picks the record type from REC_TYPES. A matching loader then
 * turns the key=value tokens into header values, a Folder or a Contact.
 */
package com.evvato.duet.rpm_phonebook.data;

import com.evvato.itgCommon.lang.fileio.FileFunctions;
import org.apache.commons.lang.text.StrTokenizer;
import com.evvato.itgCommon.lang.text.StringUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class RPMReadPhonebookFile implements
		IRPMPhonebookFileContants,IRPMReadPhonebookFile {

	private final StringBuffer _sb = new StringBuffer();
	
	/**
	 * Reads a CSV phonebook file into a new Phonebook.
	 * 
	 * @param pbFileName
	 * @return the phonebook, or null if the file does not exist
	 * @throws IOException
	 */
	public Phonebook readPhonebookFile(final String pbFileName) throws IOException {
		// A missing file gives null rather than an exception.
		if(FileFunctions.fileDoesNotExists(pbFileName))
			return null;
		// The no-arg constructor adds no root folder, so the folder list holds only what FLDR
		// lines supply.
		Phonebook npb = new Phonebook();
		npb.setPbfile(pbFileName);
		String dataLine = "";
		StrTokenizer tokenizer = StrTokenizer.getCSVInstance();
		
		// The reader is closed in a finally block, even if a read throws.
		final BufferedReader br = new BufferedReader(new FileReader(pbFileName));
		try {
			while((dataLine = br.readLine()) != null ){
			     tokenizer.reset(dataLine);
			     String[] tokens = tokenizer.getTokenArray();
			     // Unknown tags give -1 and the line is skipped; a blank line yields no tokens
			     // and is skipped as well.
			     if(tokens.length == 0)
			    	 continue;
			     switch(REC_TYPES.indexOf(tokens[0])){
			     case 0: 
			    	 // A later PB line overwrites header values set by an earlier one.
			    	 npb = loadPhonebookRecord(npb,tokens);
			    	 break;
			     case 1: 
			    	 npb.getFolders().addFolder(loadFolderRecord(tokens));
			    	 break;
			     case 2:
			    	 npb.getContacts().addContact(loadContactRecord(tokens));
			    	 break;
			     }
			}
		} finally {
			br.close();
		}
		return npb;
	}
	/**
	 * @param data
	 * @return
	 */
	private Contact loadContactRecord(String[] data) {
		String value = "";
		String key = "";
		int idx = 0;
		final Contact cont = new Contact();
		
		for(int i=0;i<data.length;i++){
			idx = data[i].indexOf("=");
			// The token splits at the first '=' only, and the key keeps the '=' so it matches the
			// CONT_FIELDS entries. Tokens with no '=' or starting with '=' are skipped, and so is
			// the leading "CONT" tag. For example, "CNAME=Smith" gives idx 5, then 6, key "CNAME="
			// and a value taken from "Smith"; that is index 3, so setContactName runs.
			if(idx > 0){
				idx++;
				key = data[i].substring(0, idx);
				value = StringUtils.trimToEmpty(data[i].substring(idx));
				// Unknown keys fall through. A repeated key keeps its last value, and an absent
				// key leaves the Contact default, such as folder "1".
				switch(CONT_FIELDS.indexOf(key)){
					case  1: 
						cont.setFolderID(value);
					break;
					case  2: 
						cont.setRecordID(value);
					break;
					case  3: 
						cont.setContactName(value);
					break;
					case  4: 
						cont.setContactNumber(value);
					break;
					case  5: 
						cont.setCallRate(value);
					break;
					case  6: 
						cont.setCallType(value);
					break;
					case  7: 
						cont.setDialCommand(value);
					break;
					case  8: 
						cont.setProtocol(value);
					break;
					case  9: 
						cont.setFavoritePBType(value);
					break;
				}
			}
		}
		return cont;
	}
	/**
	 * @param data
	 * @return
	 */
	private Folder loadFolderRecord(String[] data) {
		String value = "";
		String key = "";
		int idx = 0;
		// Absent keys leave the default ID "1", parent "1" and an empty name.
		final Folder fld = new Folder();
		
		for(int i=0;i<data.length;i++){
			idx = data[i].indexOf("=");
			if(idx > 0){
				idx++;
				key = data[i].substring(0, idx);
				value = StringUtils.trimToEmpty(data[i].substring(idx));
				// Works like the contact loader, but against FLDR_FIELDS: "FNAME=Sales" reaches
				// case 3.
				switch(FLDR_FIELDS.indexOf(key)){
					case  1: 
						fld.setFolderID(value);
					break;
					case  2: 
						fld.setParentID(value);
					break;
					case  3: 
						fld.setFolderName(value);
					break;
				}
			}
		}

		return fld;
	}

	/**
	 * @param npb
	 * @param data
	 * @return
	 */
	private Phonebook loadPhonebookRecord(Phonebook npb, String[] data) {
		String value = "";
		String key = "";
		int idx = 0;
		
		for(int i=0;i<data.length;i++){
			idx = data[i].indexOf("=");
			if(idx > 0){
				idx++;
				key = data[i].substring(0, idx);
				value = StringUtils.trimToEmpty(data[i].substring(idx));
				// Matches keys against PB_FIELDS; case 6 (DATE=) replaces the creation time set
				// when the Phonebook was made.
				switch(PB_FIELDS.indexOf(key)){
					case  1: 
						npb.setManufacturer(value);
					break;
					case  2: 
						npb.setPbname(value);
					break;
					case  3: 
						npb.setPbtype(value);
					break;
					case  4: 
						npb.setVirturaldevicedps(value);
					break;
					case  5: 
						npb.setVtcDps(value);
					break;
					case  6: 
						npb.setCreated(value);
					break;
				}
			}
		}
		return npb;
	}
}
