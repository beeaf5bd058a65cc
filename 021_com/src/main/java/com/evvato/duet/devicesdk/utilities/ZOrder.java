/*
 * Tracks the stacking order of window ids, where index 0 is the top and the last index is the
 * bottom. Ids outside 1 to the maximum id are ignored, and add stops accepting ids once the window
 * limit is reached. The move methods relocate an id inside the Vector and return a hint: a
 * neighbouring window id, -1 when the window became the top, -2 when it became the bottom, or
 * Integer.MIN_VALUE when nothing moved. All lookups go through indexOf, which reports a missing id
 * as Integer.MIN_VALUE rather than -1, so callers test for a negative result.
 */
package com.evvato.duet.devicesdk.utilities;

import com.evvato.duet.devicesdk.base.Logs;

import java.util.Vector;

public class ZOrder implements IZOrder {

	private int _MAX_WINDOWS = 16;
	private int _MAX_ID = 10000;


	/**
	 * Vector of Integer ids, top first; add is the only place the window limit is enforced.
	 */
	Vector order;

	/**
   * Default Constructor.
	 * Creates a new ZOrder object with 16 windows and a MAX ID of 10000.
   *
   */
	public ZOrder() {
		order = new Vector(_MAX_WINDOWS);
	}

	/**
   * Constructor
	 *
   * @param maxWindows the upper bound for the number of windows.
   * @param max The max number in range of possible IDs for the windows.
   */
	public ZOrder(int maxWindows, int max) {
		// Not validated; maxWindows is also the Vector's initial capacity, so a negative value
		// makes the Vector constructor throw IllegalArgumentException.
		_MAX_WINDOWS = maxWindows;
		_MAX_ID = max;
		
		order = new Vector(_MAX_WINDOWS);
	}

	/**
   * Adds a window to the end.
   *
   * @param addr int id of window.
   */
	public void add(int addr) {
		if ((addr < 1) || (addr > _MAX_ID)) {
			return;
		}
		Logs.logs("Adding: " + addr);
		// When full, the id is dropped without a log entry.
		if (order.size() < _MAX_WINDOWS) {
			order.add(new Integer(addr));
		}
	}

	private void insert(int index, int addr) {
		if ((addr < 1) || (addr > _MAX_ID)) {
			return;
		}
		// index == size() is rejected, so insert can never append; moves to the bottom go through
		// add instead.
		if ((index >= 0) && (index < size())) {
			order.insertElementAt(new Integer(addr), index);
		}
	}

	/**
   * Removes a window.
   *
   * @param window int id of window to remove.
   */
	public boolean remove(int window) {
		boolean removed = false;

		if ((window < 1) || (window > _MAX_ID)) {
			return removed;
		}

		// Vector.remove(Object) matches by Integer.equals and returns false when the id is absent.
		return order.remove(new Integer(window));
	}

	private void removeAt(int index) {
		if ((index >= 0) && (index < size())) {
			order.removeElementAt(index);
		}
	}

	/**
   * Moves a window to the top.
   *
   * @param addr int id of window.
   */
	public int toTop(int addr) {
		int top = Integer.MIN_VALUE;
		int index = indexOf(addr);

		// index 0 is already on top and a missing id is Integer.MIN_VALUE; both leave the order
		// alone and return Integer.MIN_VALUE.
		if (index > 0) {
			removeAt(index);
			insert(0, addr);
			// -1 marks the window as now on top
			top = -1;
		}

		return top;
	}

	/**
   * Moves a window to the bottom.
   *
   * @param addr int id of the window.
   */
	public int toBottom(int addr) {
		int bottom = Integer.MIN_VALUE;
		int index = indexOf(addr);

		// The last index is already at the bottom. After removeAt, add always has room because the
		// size has just dropped below the limit.
		if ((index >= 0) && (index < size() - 1)) {
			removeAt(index);
			add(addr);
			// -2 marks the window as now on the bottom
			bottom = -2;
		}

		return bottom;
	}

	/**
   * Moves a window up one.
   *
   * @param addr int id of the window.
   */
	public int moveUp(int addr) {
		int topWindow = Integer.MIN_VALUE;
		int index = indexOf(addr);

		if (index > 0) {
			// Returns the id that was directly above and now sits directly below. Example:
			// [5,7,9,3] with moveUp(9) becomes [5,9,7,3] and returns 7.
			topWindow = get(index - 1);
			if (topWindow < 0) {
				topWindow = -1;
			}
			removeAt(index);
			insert(index - 1, addr);
		}

		return topWindow;
	}

	/**
   * Moves a window down one.
   *
   * @param addr int id of the window.
   */
	public int moveDown(int addr) {
		int returnVal = Integer.MIN_VALUE;
		int index = indexOf(addr);

		if ((index >= 0) && (index < size() - 1)) {
			removeAt(index);
			// After the removal, index holds the window that was below. Example: [5,7,9,3] with
			// moveDown(7) becomes [5,9,7,3] and returns 9, now directly above. With moveDown(9),
			// index 2 is the last slot, so 9 is appended by add and the call returns -2.
			returnVal = get(index);
			if (index >= size() - 1) {
				add(addr);
				returnVal = -2;
			} else {
				insert(index + 1, addr);
			}
		}

		return returnVal;
	}

	/**
   * Moves a window to the specified index.
   *
   * @param addr int id of the window.
	 * @param index the position in the vector desired.
   */
	public int moveTo(int index, int addr) {
		Logs.logs("moveTo(" + index + ", " + addr + ")");
		int topWindow = Integer.MIN_VALUE;

		if ((index < 0) || (index >= _MAX_WINDOWS)) {
			return Integer.MIN_VALUE;
		}

		int oldIndex = indexOf(addr);

		if ((oldIndex < 0) || (oldIndex == index)) {
			return topWindow;
		}
		if (index == 0) {
			topWindow = toTop(addr);
		} else if (index >= size() - 1) {
			topWindow = toBottom(addr);
		} else {
			// Both branches return the id that ends up directly above the new position. Example:
			// [a,b,c,d,e] with moveTo(2, e) returns b and gives [a,b,e,c,d]. With moveTo(2, a) it
			// returns c, because removing a shifts c to index 1, and gives [b,c,a,d,e].
			if (oldIndex > index) {
				topWindow = get(index - 1);
				if (topWindow < 0) {
					topWindow = -1;
				}
			} else {
				topWindow = get(index);
			}
			remove(addr);
			insert(index, addr);
		}

		return topWindow;
	}

	public boolean contains(int addr) {
		return order.contains(new Integer(addr));
	}

	/**
   * Gets the id of the window at the specified position.
   *
   * @param index the position in the vector desired.
   */
	public int get(int index) {
		int addr = Integer.MIN_VALUE;
		if ((index >= 0) && (index < size())) {
			addr = ((Integer) order.get(index)).intValue();
		}

		return addr;
	}

	/**
   * Gets the index of the window.
   *
   * @param addr int address desired.
   */
	public int indexOf(int addr) {
		Logs.logs("indexOf(addr) = " + addr);
		int result = Integer.MIN_VALUE;

		if ((addr > 0) || (addr <= _MAX_ID)) {
			result = order.indexOf(new Integer(addr));
		}

		// Vector.indexOf gives -1 for a missing id; mapping it to Integer.MIN_VALUE matches the
		// "no window" value that get returns.
		if (result < 0) {
			result = Integer.MIN_VALUE;
		}

		return result;
	}

	public void clear() {
		order.clear();
	}

	public int size() {
		return order.size();
	}

	/**
   * overrides default implementation of toString.
   *
   */
	public String toString() {
		return order.toString();
	}

}
