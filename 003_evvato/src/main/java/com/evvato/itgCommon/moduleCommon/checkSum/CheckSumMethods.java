package com.evvato.itgCommon.moduleCommon.checkSum;

import com.evvato.itgCommon.lang.text.Bits;

public class CheckSumMethods {

	/**
	 * 0xFF00 selects the high byte of a 16-bit sum.
	 */
	private static final int _0X_FF00 = 0xFF00, _0X_FF = 0xFF;

	/**
	 * Find a checksum for the entire string, i.e. beginning to end, using 255 (one byte)
	 * 
	 * @param message
	 * @return byte[] (always size = 1)
	 * @throws Exception
	 */
	public static byte[] checksum01(final byte[] message) throws Exception {
		int checksum = 0;
		for (int i = 0; i < message.length; i++) {
			// Masking each byte to 0-255 keeps the sum unsigned, e.g. 0xF0 + 0x20 = 0x110, which
			// masks to 0x10.
			checksum += (int) message[i] & 0xFF;
			checksum &= 0xFF;
		}
		return new byte[] { (byte) (checksum & 0xFF) };
	}

	/**
	 * NetLinx Send String Checksor(255)
	 * 
	 * @param message
	 * @return byte[] (always size = 1)
	 * @throws Exception
	 */
	public static byte[] checksum02(final byte[] message) throws Exception {
		int checksum = 0;
		for (int i = 0; i < message.length; i++) {
			// Bytes are added as signed values here, e.g. 0xF0 counts as -16; the final mask still
			// gives the same low byte.
			checksum += message[i];
		}
		checksum &= 0xFF;
		// Negating gives a byte that makes the total sum 0 mod 256, e.g. a sum of 0x10 gives 0xF0.
		checksum = -checksum;
		return new byte[] { (byte) checksum };
	}

	/**
	 * Find a checksum for the entire string, i.e. beginning to end and returns one byte
	 * 
	 * @param message
	 * @return byte[] (always size = 1)
	 * @throws Exception
	 */
	public static byte[] checksum03(final byte[] message) throws Exception {
		int checksum = 0;
		for (int i = 0; i < message.length; i++) {
			// Only the low byte of the signed sum survives the cast.
			checksum += message[i];
		}
		return new byte[] { (byte) checksum };
	}

	/**
	 * Find a checksum of all byte arrays and returns two bytes using FFFF
	 * 
	 * @param parameterList
	 * @return
	 */
	public static byte[] checksum04(final Object[] parameterList) {
		int checksum = 0;
		for (int i = 0; i < parameterList.length; i++) {
			final byte[] currentBytes = (byte[]) parameterList[i];
			for (int j = 0; j < currentBytes.length; j++) {
				checksum += currentBytes[j];
			}
		}
		// High and low byte of the signed sum; every element must be a byte[] or the cast throws.
		return new byte[] { (byte) ((checksum & _0X_FF00) >> 8), (byte) (checksum & 0xFF) };
	}

	/**
	 * Find a checksum from the second byte to the end, using XOR (one byte).
	 * 
	 * @param message
	 * @return byte[] (always size = 1)
	 * @throws Exception
	 */
	public static byte[] checksum05(final byte[] message) throws Exception {
		int checksum = 0;
		// Starting at index 1 skips a leading header byte; an empty or one-byte message gives 0.
		for (int i = 1; i < message.length; i++) {
			checksum ^= message[i];
		}
		return new byte[] { (byte) checksum };
	}

	/**
	 * Find a checksum for the entire string backwards, iterating from last character to first.
	 * 
	 * @param message
	 * @return byte[] (always size = 1)
	 * @throws Exception
	 */
	public static byte[] checksum06(final byte[] message) throws Exception {
		int checksum = 0;
		for (int i = message.length - 1; i >= 0; i--) {
			checksum += message[i];
		}
		checksum &= 0xFF;
		return new byte[] { (byte) checksum };
	}

	/**
	 * Find a checksum of all byte arrays and returns one byte using FF.
	 * 
	 * @param parameterList
	 * @return
	 */
	public static byte[] checksum07(final Object[] parameterList) {
		int checksum = 0;
		for (int i = 0; i < parameterList.length; i++) {
			final byte[] currentBytes = (byte[]) parameterList[i];
			for (int j = 0; j < currentBytes.length; j++) {
				checksum += currentBytes[j];
			}
		}
		return new byte[] { (byte) checksum };
	}

	/**
	 * Find a checksum from the second byte to the end, using XOR.
	 * 
	 * @param message
	 * @return byte[] (always size = 1)
	 * @throws Exception
	 */
	public static byte[] checksum08(final byte[] message) throws Exception {
		// Needs at least two bytes or this throws ArrayIndexOutOfBoundsException.
		int checksum = message[1];
		for (int i = 2; i < message.length; i++) {
			checksum ^= message[i];
		}
		return new byte[] { (byte) checksum };
	}

	/**
	 * Find a checksum from the second byte to the end; a sum of -2 gets an extra 0x01 byte.
	 * 
	 * @param message
	 * @return byte[] (size 1 or 2)
	 * @throws Exception
	 */
	public static byte[] checksum09(final byte[] message) throws Exception {
		int checksum = 0;
		for (int i = 1; i < message.length; i++) {
			checksum += message[i];
		}
		// The sum is compared before truncation, so only an exact sum of -2 appends 0x01, not sums
		// like 254.
		if (checksum == -3) {
			return new byte[] { (byte) checksum };
		} else if (checksum == -2) {
			return new byte[] { (byte) checksum, (byte) 0x01 };
		} else {
			return new byte[] { (byte) checksum };
		}
	}


	/**
	 * Find the two's complement of the sum from the second byte to the end
	 * 
	 * @param message
	 * @return byte[] (always size = 1)
	 * @throws Exception
	 */
	public static byte[] checksum10(final byte[] message) throws Exception {
		int checksum = 0;
		for (int i = 1; i < message.length; i++) {
			checksum += message[i];
		}
		// The same as -checksum; the low byte makes bytes 1..n sum to 0 mod 256.
		checksum = ~checksum + 1;
		return new byte[] { (byte) checksum };
	}

	/**
	 * Sums the bytes from the second byte to the end and returns the low byte.
	 * 
	 * @param message
	 * @return
	 * @throws Exception
	 */
	public static byte[] checksumOR(final byte[] message) throws Exception {
		int checksum = 0;
		for (int i = 1; i < message.length; i++) {
			checksum += message[i];
		}
		checksum = (checksum & 0xFF);
		return new byte[] { (byte) checksum };
	}

	/**
	 * Find a checksum for the entire string, i.e. beginning to end, using XOR.
	 * 
	 * @param message
	 * @return
	 * @throws Exception
	 */
	public static byte[] checksumXOR(final byte[] message) throws Exception {
		return new byte[] { Bits.xor(message) };
	}
}
