/*
 * Common fields for folders and contacts: a record type code, an ID and a name. The one-argument
 * constructor leaves the ID and name null for subclasses to set.
 */
package com.evvato.duet.rpm_phonebook.data;

public class PhonebookBase {
	private String ctype;
	private String id;
	
	private String name;
	
	protected PhonebookBase(String contactType, final String id, final  String name) {
		this.ctype = contactType;
		this.id = id;
		this.name = name;
	}
	
	protected PhonebookBase(String recordType) {
		this.ctype = recordType;
	}
	
	protected String getContactType() {
		return ctype;
	}
	
	protected String getId() {
		return id;
	}
	protected String getName() {
		return name;
	}
	
	
	protected void setContactType(String ctype) {
		 this.ctype = ctype;
	}
	
	protected void setId(String id) {
		 this.id = id;
	}
	protected void setName(String name) {
		 this.name = name;
	}
}
