/*
 * Dispatches calls by name to implementation objects held in a caller-supplied map, with one
 * static method per call signature, and keeps a per-thread record of whether each lookup found
 * something. Every executor calls lookup first. Lookup resolves and caches a lazily built proxy
 * entry, pushes a TRUE or FALSE flag onto the calling thread's list, and returns the entry. The
 * executor then casts the entry to the interface that shares its own name and invokes it; when the
 * entry is null it skips the call for void signatures or returns a fixed fallback value. A caller
 * that needs to tell a missing function from a real result calls success() after the executor
 * returns, which pops that flag.
 */
package com.evvato.duet.componentsdk.base;

import com.evvato.duet.componentsdk.datatype.DiscInfo;
import com.evvato.duet.componentsdk.datatype.InputSourceInfo;
import com.evvato.duet.componentsdk.datatype.MediaTime;
import com.evvato.duet.componentsdk.datatype.PhonebookRecord;
import com.evvato.duet.componentsdk.datatype.TitleInfo;
import com.evvato.duet.componentsdk.datatype.TrackInfo;
import com.evvato.duet.componentsdk.datatype.WindInfo;
import com.evvato.duet.componentsdk.interfaces.BooleanInt;
import com.evvato.duet.componentsdk.interfaces.BooleanIntArray;
import com.evvato.duet.componentsdk.interfaces.BooleanIntInt;
import com.evvato.duet.componentsdk.interfaces.BooleanIntString;
import com.evvato.duet.componentsdk.interfaces.BooleanString;
import com.evvato.duet.componentsdk.interfaces.BooleanStringStringString;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.ComponentInstanceStringInt;
import com.evvato.duet.componentsdk.interfaces.DiscInfoVoid;
import com.evvato.duet.componentsdk.interfaces.FloatString;
import com.evvato.duet.componentsdk.interfaces.FloatVoid;
import com.evvato.duet.componentsdk.interfaces.InputSourceInfoVoid;
import com.evvato.duet.componentsdk.interfaces.IntArrayArrayInt;
import com.evvato.duet.componentsdk.interfaces.IntArrayArrayIntArray;
import com.evvato.duet.componentsdk.interfaces.IntArrayArrayVoid;
import com.evvato.duet.componentsdk.interfaces.IntArrayInt;
import com.evvato.duet.componentsdk.interfaces.IntArrayString;
import com.evvato.duet.componentsdk.interfaces.IntArrayStringInt;
import com.evvato.duet.componentsdk.interfaces.IntArrayVoid;
import com.evvato.duet.componentsdk.interfaces.IntInt;
import com.evvato.duet.componentsdk.interfaces.IntIntInt;
import com.evvato.duet.componentsdk.interfaces.IntString;
import com.evvato.duet.componentsdk.interfaces.IntStringInt;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.ListInt;
import com.evvato.duet.componentsdk.interfaces.ListString;
import com.evvato.duet.componentsdk.interfaces.ListVoid;
import com.evvato.duet.componentsdk.interfaces.MapInt;
import com.evvato.duet.componentsdk.interfaces.MediaTimeVoid;
import com.evvato.duet.componentsdk.interfaces.NetLinxDeviceVoid;
import com.evvato.duet.componentsdk.interfaces.StringArrayVoid;
import com.evvato.duet.componentsdk.interfaces.StringInt;
import com.evvato.duet.componentsdk.interfaces.StringIntString;
import com.evvato.duet.componentsdk.interfaces.StringString;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.TitleInfoVoid;
import com.evvato.duet.componentsdk.interfaces.TrackInfoVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidByteArray;
import com.evvato.duet.componentsdk.interfaces.VoidChar;
import com.evvato.duet.componentsdk.interfaces.VoidDate;
import com.evvato.duet.componentsdk.interfaces.VoidDiscInfo;
import com.evvato.duet.componentsdk.interfaces.VoidEvent;
import com.evvato.duet.componentsdk.interfaces.VoidFloat;
import com.evvato.duet.componentsdk.interfaces.VoidInputSourceInfo;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntArray;
import com.evvato.duet.componentsdk.interfaces.VoidIntArrayIntArray;
import com.evvato.duet.componentsdk.interfaces.VoidIntInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntIntArray;
import com.evvato.duet.componentsdk.interfaces.VoidIntIntArrayInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntIntBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidIntIntInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntIntMediaTime;
import com.evvato.duet.componentsdk.interfaces.VoidIntIntString;
import com.evvato.duet.componentsdk.interfaces.VoidIntMediaTime;
import com.evvato.duet.componentsdk.interfaces.VoidIntString;
import com.evvato.duet.componentsdk.interfaces.VoidIntStringString;
import com.evvato.duet.componentsdk.interfaces.VoidMediaTime;
import com.evvato.duet.componentsdk.interfaces.VoidPhonebookRecord;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidStringArray;
import com.evvato.duet.componentsdk.interfaces.VoidStringBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidStringFloat;
import com.evvato.duet.componentsdk.interfaces.VoidStringInt;
import com.evvato.duet.componentsdk.interfaces.VoidStringIntArrayIntArray;
import com.evvato.duet.componentsdk.interfaces.VoidStringIntInt;
import com.evvato.duet.componentsdk.interfaces.VoidStringIntIntArray;
import com.evvato.duet.componentsdk.interfaces.VoidStringIntIntIntInt;
import com.evvato.duet.componentsdk.interfaces.VoidStringString;
import com.evvato.duet.componentsdk.interfaces.VoidTitleInfo;
import com.evvato.duet.componentsdk.interfaces.VoidTrackInfo;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;
import com.evvato.duet.componentsdk.interfaces.VoidWindInfo;
import com.evvato.duet.componentsdk.interfaces.WindInfoVoid;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state; all members are static, and the only shared state is the per-thread
 * flag list kept in the success field.
 */
public class Executors {
	/**
	 * Pops and returns the flag pushed by the most recent lookup on this thread, so it reports
	 * whether the latest executor call found an entry; a second call pops whatever flag was
	 * beneath that one, or yields FALSE once the list is empty. Only lookup pushes values, each
	 * Boolean.TRUE or Boolean.FALSE, so the unboxing never meets null.
	 */
	public static boolean success() {
		return (Boolean) success.get();
	}

	/**
	 * Per-thread stack of lookup flags: set pushes onto the front of this thread's list and get
	 * removes from the front, instead of replacing and reading a single value. Unread flags stay
	 * in the list, so nested executor calls pair up last-in first-out: an outer lookup pushes
	 * TRUE, a nested call made during the invoke pushes FALSE, the nested caller's success() pops
	 * FALSE, and the outer caller's success() then pops TRUE.
	 */
	private static ThreadLocal success = new ThreadLocal() {
		@Override
		public Object get() {
			// super.get() returns this thread's list, creating it through initialValue on first
			// use, so the cast does not see null.
			LinkedList list = (LinkedList) super.get();
			// An empty list yields FALSE, which covers success() being called before any lookup
			// has run on this thread.
			return list.isEmpty() ? Boolean.FALSE
					: list.removeFirst();
		}

		// Pushes rather than replaces, so a pending flag from an earlier lookup is kept underneath
		// the new one.
		@Override
		public void set(Object success) {
			((LinkedList)super.get()).addFirst(success);
		}

		// Each thread gets its own new LinkedList the first time it touches the field, so flags
		// from different threads never mix.
		@Override
		protected synchronized Object initialValue() {
			return new LinkedList();
		}
	};

	/**
	 * Resolves a function name to its implementation and records whether one was found; each
	 * executor below calls this exactly once per call.
	 */
	private static Object lookup(Map map, String function) {
		// A name that is absent and a name mapped to null both give null here, and both are
		// treated as not found.
		Object entry = map.get(function);

		// An ApiProxy placeholder is replaced by the object its make method builds for this name,
		// and that result is written back into the map, so the map must accept put; a later call
		// for the same name finds the built object instead of the proxy. If make returns null,
		// that null is stored and reported as not found.
		if (entry instanceof ApiProxy)
			map.put(function, entry = ((ApiProxy) entry).make(function));

		// The flag is pushed before the executor invokes the entry, so any executor call made
		// inside that invocation pushes its flag above this one. TRUE means only that an entry
		// exists; if the entry does not implement the interface the executor casts to, the cast
		// throws ClassCastException after TRUE has already been pushed.
		success.set(entry == null ? Boolean.FALSE : Boolean.TRUE);

		return entry;
	}

	// Executors for void returning functions
	public static void VoidString(Map map, String function, String p1) {
		Object entry = lookup(map, function);

		// For void executors a missing function is a silent no-op; the FALSE flag read through
		// success() is the only sign that the call did not run.
		if (entry != null)
			((VoidString) entry)
					.invoke(p1);
	}

	public static void VoidStringString(Map map, String function, String p1,
			String p2) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidStringString) entry)
					.invoke(p1, p2);
	}

	public static void VoidStringInt(Map map, String function, String p1,
			int p2) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidStringInt) entry)
					.invoke(p1, p2);
	}

	public static void VoidInt(Map map, String function, int p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidInt) entry)
					.invoke(p1);
	}

	public static void VoidIntString(Map map, String function, int p1,
			String p2) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidIntString) entry)
					.invoke(p1, p2);
	}

	public static void VoidIntStringString(Map map, String function, int p1,
			String p2, String p3) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidIntStringString) entry)
					.invoke(p1, p2, p3);
	}

	public static void VoidTitleInfo(Map map, String function,
			TitleInfo p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidTitleInfo) entry)
					.invoke(p1);
	}

	public static void VoidIntMediaTime(Map map, String function, int p1,
			MediaTime p2) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidIntMediaTime) entry)
					.invoke(p1, p2);
	}

	public static void VoidMediaTime(Map map, String function,
			MediaTime p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidMediaTime) entry)
					.invoke(p1);
	}

	public static void VoidDiscInfo(Map map, String function, DiscInfo p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidDiscInfo) entry)
					.invoke(p1);
	}

	public static void VoidTrackInfo(Map map, String function,
			TrackInfo p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidTrackInfo) entry)
					.invoke(p1);
	}

	public static void VoidIntIntMediaTime(Map map, String function, int p1,
			int p2, MediaTime p3) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidIntIntMediaTime) entry)
					.invoke(p1, p2, p3);
	}

	public static void VoidIntInt(Map map, String function, int p1, int p2) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidIntInt) entry)
					.invoke(p1, p2);
	}

	/**
	 * Both arrays are handed over as the same references the caller holds; this executor makes no
	 * copy.
	 */
	public static void VoidIntArrayIntArray(Map map, String function,
			int[] p1, int[] p2) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidIntArrayIntArray) entry)
					.invoke(p1, p2);
	}

	public static void VoidBoolean(Map map, String function, boolean p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidBoolean) entry)
					.invoke(p1);
	}

	public static void VoidStringArray(Map map, String function,
			String[] p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidStringArray) entry)
					.invoke(p1);
	}

	public static void VoidByteArray(Map map, String function, byte[] p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidByteArray) entry)
					.invoke(p1);
	}

	public static void VoidDate(Map map, String function, Date p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidDate) entry)
					.invoke(p1);
	}

	public static void VoidEvent(Map map, String function, Event p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidEvent) entry)
					.invoke(p1);
	}

	// Executors for string returning functions
	public static String StringString(Map map, String function, String p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((StringString) entry)
					.invoke(p1);
		// An unresolved name returns an empty string, which an invoked function could also return,
		// so success() is what tells the two apart.
		return "";
	}

	public static String StringVoid(Map map, String function) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((StringVoid) entry)
					.invoke();
		return "";
	}

	public static String StringInt(Map map, String function, int p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((StringInt) entry)
					.invoke(p1);
		return "";
	}

	// Executors for integer returning functions
	public static int IntVoid(Map map, String function) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((IntVoid) entry).invoke();
		// Integer.MIN_VALUE is the fallback for every int-returning executor and also fills the
		// numeric fields of the fallback objects further down.
		return Integer.MIN_VALUE;
	}

	public static int IntString(Map map, String function, String p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((IntString) entry)
					.invoke(p1);
		return Integer.MIN_VALUE;
	}

	public static int IntInt(Map map, String function, int p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((IntInt) entry).invoke(p1);
		return Integer.MIN_VALUE;
	}

	// Executors for int array returning functions
	public static int[] IntArrayVoid(Map map, String function) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((IntArrayVoid) entry).invoke();
		// A fresh zero-length array is allocated on each miss, so callers can read its length, 0,
		// without a null check.
		return new int[0];
	}

	public static int[][] IntArrayArrayVoid(Map map, String function) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((IntArrayArrayVoid) entry).invoke();
		// Zero rows: result.length is 0, as in IntArrayArrayInt.
		return new int[0][];
	}

	public static int[][] IntArrayArrayInt(Map map, String function, int p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((IntArrayArrayInt) entry)
					.invoke(p1);
		return new int[0][];
	}

	public static int[][] IntArrayArrayIntArray(Map map, String function,
			int[] p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((IntArrayArrayIntArray) entry)
					.invoke(p1);
		// Unlike the other two-dimensional executors, this fallback has one row that is itself
		// empty, so result.length is 1 and result[0].length is 0; reading result[0] works here but
		// throws ArrayIndexOutOfBoundsException on the fallback of IntArrayArrayVoid or
		// IntArrayArrayInt.
		return new int[][] { new int[0] };
	}

	// Executors for boolean returning functions
	public static boolean BooleanVoid(Map map, String function) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((BooleanVoid) entry).invoke();
		// Every boolean executor falls back to false, so a real false result and a missing
		// function look the same unless success() is checked.
		return false;
	}

	public static boolean BooleanInt(Map map, String function, int p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((BooleanInt) entry).invoke(p1);
		return false;
	}

	public static boolean BooleanString(Map map, String function, String p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((BooleanString) entry)
					.invoke(p1);
		return false;
	}

	public static boolean BooleanIntArray(Map map, String function, int[] p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((BooleanIntArray) entry)
					.invoke(p1);
		return false;
	}

	// Executors for void returning void functions
	public static void VoidVoid(Map map, String function) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidVoid) entry).invoke();
	}

	// Executors for media time returning functions
	public static MediaTime MediaTimeVoid(Map map, String function) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((MediaTimeVoid) entry)
					.invoke();
		// The fallback MediaTime carries Integer.MIN_VALUE in all four constructor arguments,
		// matching the int fallback used elsewhere; a new object is built on each miss.
		return new MediaTime(Integer.MIN_VALUE, Integer.MIN_VALUE,
				Integer.MIN_VALUE, Integer.MIN_VALUE);
	}

	// Executors for disc info returning functions
	public static DiscInfo DiscInfoVoid(Map map, String function) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((DiscInfoVoid) entry)
					.invoke();
		// Fallback DiscInfo: Integer.MIN_VALUE for each numeric argument, empty strings for the
		// two string arguments, and the same all-MIN_VALUE MediaTime that MediaTimeVoid builds.
		return new DiscInfo(Integer.MIN_VALUE, "", new MediaTime(
				Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE,
				Integer.MIN_VALUE), "", Integer.MIN_VALUE, Integer.MIN_VALUE);

	}

	// Executors for title info returning functions
	public static TitleInfo TitleInfoVoid(Map map, String function) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((TitleInfoVoid) entry)
					.invoke();
		// Fallback TitleInfo: three Integer.MIN_VALUE arguments followed by an all-MIN_VALUE
		// MediaTime, all newly built on each call.
		return new TitleInfo(Integer.MIN_VALUE, Integer.MIN_VALUE,
				Integer.MIN_VALUE, new MediaTime(Integer.MIN_VALUE,
						Integer.MIN_VALUE, Integer.MIN_VALUE,
						Integer.MIN_VALUE));
	}

	// Executors for track info returning functions
	public static TrackInfo TrackInfoVoid(Map map, String function) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((TrackInfoVoid) entry)
					.invoke();
		// Fallback TrackInfo: two Integer.MIN_VALUE arguments followed by an all-MIN_VALUE
		// MediaTime.
		return new TrackInfo(Integer.MIN_VALUE, Integer.MIN_VALUE, new MediaTime(
				Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE,
				Integer.MIN_VALUE));
	}

	// Executors for string returning functions
	public static String StringIntString(Map map, String function,
			int p1, String p2) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((StringIntString) entry)
					.invoke(p1, p2);
		// new String() has the same empty content as the "" fallback of the other string executors
		// but is a distinct object on each call, so only equals, not ==, matches it against "".
		return new String();
	}

	// Executors for string array returning functions
	public static String[] StringArrayVoid(Map map, String function) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((StringArrayVoid) entry)
					.invoke();
		// A zero-length array, never null.
		return new String[0];
	}

	// Executors for void returning functions with input source info parameter
	public static void VoidInputSourceInfo(Map map, String function,
			InputSourceInfo p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidInputSourceInfo) entry).invoke(p1);
	}

	// Executors for input source info returning functions
	public static InputSourceInfo InputSourceInfoVoid(Map map, String function) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((InputSourceInfoVoid) entry)
					.invoke();
		// The fallback is an anonymous implementation, built on each call, whose getInputSource
		// returns an empty string and whose getInputSourceIndex returns Integer.MIN_VALUE.
		return new InputSourceInfo() {
			public String getInputSource() {
				return "";
			}

			public int getInputSourceIndex() {
				return Integer.MIN_VALUE;
			}
		};
	}

	// Executors for list returning functions
	public static List ListVoid(Map map, String function) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((ListVoid) entry).invoke();
		// Collections.EMPTY_LIST is a shared immutable list, so a caller that adds to the fallback
		// gets UnsupportedOperationException; the same holds for ListString and ListInt below.
		return Collections.EMPTY_LIST;
	}

	// Executors for list returning functions with string parameter
	public static List ListString(Map map, String function, String p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((ListString) entry).invoke(p1);
		return Collections.EMPTY_LIST;
	}

	// Executors for list returning functions with integer parameter
	public static List ListInt(Map map, String function, int p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((ListInt) entry).invoke(p1);
		return Collections.EMPTY_LIST;
	}

	// Executors for map returning functions with integer parameter
	public static Map MapInt(Map map, String function, int p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((MapInt) entry).invoke(p1);
		// A shared immutable empty map; calling put on it throws UnsupportedOperationException.
		return Collections.EMPTY_MAP;
	}

	// Executors for component instance returning functions with string & int
	// parameter
	public static ComponentInstance ComponentInstanceStringInt(Map map,
			String function, String p1, int p2) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((ComponentInstanceStringInt) entry)
					.invoke(p1, p2);
		// Unlike most executors this one returns null on a miss, so a caller that dereferences the
		// result must check for null.
		return null;
	}

	// Executors for NetLinx device returning functions
	public static NetLinxDevice NetLinxDeviceVoid(Map map, String function) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((NetLinxDeviceVoid) entry)
					.invoke();
		// Null on a miss, as with ComponentInstanceStringInt.
		return null;
	}

	// Executors for boolean returning functions with int & int parameter
	public static boolean BooleanIntInt(Map map, String function, int p1,
			int p2) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((BooleanIntInt) entry).invoke(p1, p2);
		return false;
	}

	// Executors for boolean returning functions with String & String & String
	// parameter
	public static boolean BooleanStringStringString(Map map, String function,
			String p1, String p2, String p3) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((BooleanStringStringString) entry).invoke(p1,p2,p3);
		return false;
	}

	// Executors for float returning functions with String parameter
	public static float FloatString(Map map, String function, String p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((FloatString) entry).invoke(p1);
		// Float.MIN_VALUE is the smallest positive float, about 1.4e-45, not the most negative
		// one, so this fallback is a tiny positive number; success() is the way to detect a miss.
		return Float.MIN_VALUE;
	}

	// Executors for float returning functions with void parameter
	public static float FloatVoid(Map map, String function) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((FloatVoid) entry).invoke();
		// The same positive Float.MIN_VALUE fallback as FloatString.
		return Float.MIN_VALUE;
	}

	// Executors for integer array returning functions with int parameter
	public static int[] IntArrayInt(Map map, String function, int p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((IntArrayInt) entry).invoke(p1);
		return new int[0];
	}

	// Executors for integer array returning functions with String parameter
	public static int[] IntArrayString(Map map, String function, String p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((IntArrayString) entry)
					.invoke(p1);
		return new int[0];
	}

	// Executors for integer array returning functions with String & int
	// parameter
	public static int[] IntArrayStringInt(Map map, String function, String p1,
			int p2) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((IntArrayStringInt) entry)
					.invoke(p1, p2);
		return new int[0];
	}

	// Executors for integer returning functions with int & int parameter
	public static int IntIntInt(Map map, String function, int p1, int p2) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((IntIntInt) entry).invoke(p1, p2);
		return Integer.MIN_VALUE;
	}

	// Executors for integer returning functions with String & int parameter
	public static int IntStringInt(Map map, String function, String p1, int p2) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((IntStringInt) entry).invoke(p1, p2);
		return Integer.MIN_VALUE;
	}

	// Executors for void returning functions
	public static void VoidChar(Map map, String function, char p1) {
		Object entry = lookup(map, function);

		// The char argument is passed through unchanged; a miss is a no-op recorded only by the
		// FALSE flag.
		if (entry != null)
			((VoidChar) entry).invoke(p1);
	}

	// Executors for void returning functions
	public static void VoidFloat(Map map, String function, float p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidFloat) entry).invoke(p1);
	}

	// Executors for void returning functions
	public static void VoidIntArray(Map map, String function, int[] p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidIntArray) entry).invoke(p1);
	}

	// Executors for void returning functions
	public static void VoidIntIntArray(Map map, String function, int p1,
			int[] p2) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidIntIntArray) entry)
					.invoke(p1, p2);
	}

	// Executors for void returning functions
	public static void VoidIntIntArrayInt(Map map, String function, int p1,
			int[] p2, int p3) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidIntIntArrayInt) entry)
					.invoke(p1, p2, p3);
	}

	// Executors for void returning functions
	public static void VoidIntIntBoolean(Map map, String function, int p1,
			int p2, boolean p3) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidIntIntBoolean) entry)
					.invoke(p1, p2, p3);
	}

	// Executors for void returning functions
	public static void VoidIntIntInt(Map map, String function, int p1, int p2,
			int p3) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidIntIntInt) entry).invoke(p1, p2, p3);
	}

	// Executors for void returning functions
	public static void VoidIntIntString(Map map, String function, int p1,
			int p2, String p3) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidIntIntString) entry).invoke(p1, p2, p3);
	}

	// Executors for void returning functions
	public static void VoidPhonebookRecord(Map map, String function,
			PhonebookRecord p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidPhonebookRecord) entry)
					.invoke(p1);
	}

	// Executors for void returning functions
	public static void VoidStringBoolean(Map map, String function, String p1,
			boolean p2) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidStringBoolean) entry)
					.invoke(p1, p2);
	}

	// Executors for void returning functions
	public static void VoidStringFloat(Map map, String function, String p1,
			float p2) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidStringFloat) entry)
					.invoke(p1, p2);
	}

	// Executors for void returning functions
	public static void VoidStringIntArrayIntArray(Map map, String function,
			String p1, int[] p2, int[] p3) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidStringIntArrayIntArray) entry).invoke(p1, p2, p3);
	}

	// Executors for void returning functions
	public static void VoidStringIntInt(Map map, String function, String p1,
			int p2, int p3) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidStringIntInt) entry).invoke(p1, p2, p3);
	}

	// Executors for void returning functions
	public static void VoidStringIntIntArray(Map map, String function,
			String p1, int p2, int[] p3) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidStringIntIntArray) entry)
					.invoke(p1, p2, p3);
	}

	// Executors for void returning functions
	public static void VoidStringIntIntIntInt(Map map, String function,
			String p1, int p2, int p3, int p4, int p5) {
		Object entry = lookup(map, function);

		// The five arguments are forwarded in the order they arrive, p1 through p5, with no checks
		// on their values.
		if (entry != null)
			((VoidStringIntIntIntInt) entry)
					.invoke(p1, p2, p3, p4, p5);
	}

	// Executors for void returning functions with wind info parameter
	public static void VoidWindInfo(Map map, String function,
			WindInfo p1) {
		Object entry = lookup(map, function);

		if (entry != null)
			((VoidWindInfo) entry).invoke(p1);
	}

	// Executors for wind info returning functions
	public static WindInfo WindInfoVoid(Map map, String function) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((WindInfoVoid) entry)
					.invoke();
		// Returns null on a miss, whereas InputSourceInfoVoid builds a placeholder object, so
		// callers must null-check this result.
		return null;
	}

	// Executors for boolean returning functions with int & string parameter
	public static boolean BooleanIntString(Map map, String function,
			int p1, String p2) {
		Object entry = lookup(map, function);

		if (entry != null)
			return ((BooleanIntString) entry)
					.invoke(p1, p2);
		// The same false fallback as the other boolean executors; pair the call with success() to
		// tell a miss from a real false.
		return false;
	}

}
