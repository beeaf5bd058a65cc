package com.evvato.duet.rpm_phonebook.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Ordered, unsynchronized list of folders; duplicates and null entries are accepted.
 */
public class Folders implements Serializable {

	private static final long serialVersionUID = 5193644770687552420L;
	private final List _folderList = new ArrayList();

	/**
	 * Appends the given Folder object to this collection.
	 * 
	 * @param vFolder
	 *            Object to add.
	 */
	public void addFolder(final Folder vFolder)
			throws IndexOutOfBoundsException {
		_folderList.add(vFolder);
	}

	/**
	 * Adds the given Folder object at the specified element of this collection.
	 * 
	 * @param index
	 *            Position to add the object.
	 * @param vFolder
	 *            the object to add.
	 */
	public void addFolder(final int index, final Folder vFolder)
			throws IndexOutOfBoundsException {
		_folderList.add(index, vFolder);
	}

	/**
	 * Returns an enumeration over all the stored Folder objects.
	 * 
	 * @return The Folder objects.
	 */
	public Enumeration enumerateFolder() {
		// Backed by an iterator on the live list, so changing the list during enumeration can
		// fail.
		return Collections.enumeration(_folderList);
	}

	/**
	 * Returns the stored Folder objects as an array.
	 * 
	 * @return The array of Folder objects.
	 */
	public Folder[] getFolder() {
		// A zero-length typed array lets toArray allocate a Folder array of the exact size with
		// the same references.
		final Folder[] array = new Folder[0];
		return (Folder[]) _folderList.toArray(array);
	}

	/**
	 * Returns the Folder object at the specified index of this collection.
	 * 
	 * @param index
	 *            The position to retrieve the object.
	 * @return The stored Folder object.
	 */
	public Folder getFolder(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _folderList.size())) {
			throw new IndexOutOfBoundsException(
					"getFolder: Index value '" + index
							+ "' not in range [" + 0 + ".."
							+ (_folderList.size() - 1) + "]");
		}

		return (Folder) _folderList.get(index);
	}

	/**
	 * Returns the count of Folder objects in this collection.
	 * 
	 * @return The count of Folder objects.
	 */
	public int getFolderCount() {
		return _folderList.size();
	}

	/**
	 * Returns an iterator over all the stored Folder objects.
	 * 
	 * @return The Folder objects.
	 */
	public Iterator iterateFolder() {
		// The iterator reads the live list; its remove() deletes from this collection.
		return _folderList.iterator();
	}

	/**
	 * Removes all of the stored Folder objects.
	 */
	public void removeAllFolder() {
		_folderList.clear();
	}

	/**
	 * Removes the given Folder object.
	 * 
	 * @param vFolder
	 *            The object to remove.
	 */
	public boolean removeFolder(final Folder vFolder) {
		boolean removed = false;

		// Matches by equals(), which Folder does not override here, so only the same instance is
		// removed, and only its first occurrence.
		removed = _folderList.remove(vFolder);

		return removed;
	}

	/**
	 * Removes the Folder object at the specified index of this collection.
	 * 
	 * @param index
	 *            The position to remove the object.
	 * @return The Folder object.
	 */
	public Folder removeFolderAt(final int index) {
		// Out-of-range indexes throw from the list itself without the custom message.
		return (Folder) _folderList.remove(index);
	}

	/**
	 * Internal method to set the stored Folders objects from to object array.
	 * This will remove all the existing stored objects and re-populate from the
	 * object array.
	 * 
	 * @param vFolderArray
	 *            array of Folder objects to set.
	 */
	public void setFolder(final Folder[] vFolderArray) {

		// clear array of existing
		_folderList.clear();

		// add each element to array
		for (int i = 0; i < vFolderArray.length; i++)
			_folderList.add(vFolderArray[i]);
	}

	/**
	 * Sets the given Folder object at the specified index of this collection.
	 * 
	 * @param index
	 *            The position to set the object.
	 * @param vFolder
	 *            The object to set.
	 */
	public void setFolder(final int index, final Folder vFolder)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _folderList.size())) {
			throw new IndexOutOfBoundsException(
					"setFolder: Index value '" + index
							+ "' not in range [" + 0 + ".."
							+ (_folderList.size() - 1) + "]");
		}

		_folderList.set(index, vFolder);
	}

}
