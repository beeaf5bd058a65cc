package com.evvato.duet.rpm_phonebook.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Ordered, unsynchronized list of contacts; duplicates and null entries are accepted.
 */
public class Contacts implements Serializable {

	private static final long serialVersionUID = -7679657319024359758L;
	
	private final List _contactList = new ArrayList();

	/**
	 * Appends the given Contact object to this collection.
	 * 
	 * @param vContact
	 *            Object to add.
	 */
	public void addContact(final Contact vContact)
			throws IndexOutOfBoundsException {
		_contactList.add(vContact);
	}

	/**
	 * Adds the given Contact object at the specified element of this
	 * collection.
	 * 
	 * @param index
	 *            Position to add the object.
	 * @param vContact
	 *            the object to add.
	 */
	public void addContact(final int index, final Contact vContact)
			throws IndexOutOfBoundsException {
		_contactList.add(index, vContact);
	}

	/**
	 * Returns an enumeration over all the stored Contact objects.
	 * 
	 * @return The Contact objects.
	 */
	public Enumeration enumerateContact() {
		// Backed by an iterator on the live list, so changing the list during enumeration can
		// fail.
		return Collections.enumeration(_contactList);
	}

	/**
	 * Returns the stored Contact objects as an array.
	 * 
	 * @return The array of Contact objects.
	 */
	public Contact[] getContact() {
		// A zero-length typed array lets toArray allocate a Contact array of the exact size; the
		// result is a copy of the references.
		final Contact[] array = new Contact[0];
		return (Contact[]) _contactList.toArray(array);
	}

	/**
	 * Returns the Contact object at the specified index of this collection.
	 * 
	 * @param index
	 *            The position to retrieve the object.
	 * @return The stored Contact object.
	 */
	public Contact getContact(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _contactList.size())) {
			throw new IndexOutOfBoundsException(
					"getContact: Index value '"
							+ index
							+ "' not in range ["
							+ 0
							+ ".."
							+ (_contactList.size() - 1) + "]");
		}

		return (Contact) _contactList.get(index);
	}

	/**
	 * Returns the count of Contact objects in this collection.
	 * 
	 * @return The count of Contact objects.
	 */
	public int getContactCount() {
		return _contactList.size();
	}

	/**
	 * Returns an iterator over all the stored Contact objects.
	 * 
	 * @return The Contact objects.
	 */
	public Iterator iterateContact() {
		// The iterator reads the live list; its remove() deletes from this collection.
		return _contactList.iterator();
	}

	/**
	 * Removes all of the stored Contact objects.
	 */
	public void removeAllContact() {
		_contactList.clear();
	}

	/**
	 * Removes the given Contact object.
	 * 
	 * @param vContact
	 *            The object to remove.
	 */
	public boolean removeContact(final Contact vContact) {
		boolean removed = false;

		// Removal uses equals(); Contact does not override it in the code here, so only the same
		// instance is matched, and only the first occurrence is removed.
		removed = _contactList.remove(vContact);

		return removed;
	}

	/**
	 * Removes the Contact object at the specified index of this collection.
	 * 
	 * @param index
	 *            The position to remove the object.
	 * @return The Contact object.
	 */
	public Contact removeContactAt(final int index) {
		// Throws IndexOutOfBoundsException from the list when the index is out of range, without
		// the custom message.
		return (Contact) _contactList.remove(index);
	}

	/**
	 * Internal method to set the stored Contacts objects from to object array.
	 * This will remove all the existing stored objects and re-populate from the
	 * object array.
	 * 
	 * @param vContactArray
	 *            array of Contact objects to set.
	 */
	public void setContact(final Contact[] vContactArray) {

		// clear array of existing
		_contactList.clear();

		// add each element to array
		for (int i = 0; i < vContactArray.length; i++) {
			_contactList.add(vContactArray[i]);
		}
	}

	/**
	 * Sets the given Contact object at the specified index of this collection.
	 * 
	 * @param index
	 *            The position to set the object.
	 * @param vContact
	 *            The object to set.
	 */
	public void setContact(final int index, final Contact vContact)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _contactList.size())) {
			throw new IndexOutOfBoundsException(
					"setContact: Index value '"
							+ index
							+ "' not in range ["
							+ 0
							+ ".."
							+ (_contactList.size() - 1) + "]");
		}

		_contactList.set(index, vContact);
	}

}
