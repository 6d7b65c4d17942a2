/*
 * Holds two fixed boolean flags, exposes each through a getter plus the combined bothOff test, and
 * renders both in toString. The text around the flags is rebuilt on every toString call by three
 * private decoders. Each decoder runs fixed longs and a key through longsToBytes and trims the
 * bytes to a set length. The guard field is read between steps, and with guard at zero every loop
 * in the decoders runs its body once and falls through.
 */
package app.ui;

import java.util.Arrays;

public class BoolPair {
	private final boolean second;
	private final boolean first;
	// expected to stay zero; any other value changes the control flow
	public static int guard;

	/**
	 * Builds a ten-character string: two longs yield sixteen bytes from longsToBytes, and copyOf
	 * keeps the first ten. Returns null if reading guard raises InternalError.
	 */
	private static String decodeTenChars() {
		long[] encodedString = new long[2];
		while (true) {
			encodedString[0] = -8048152320562426147L;
			try {
				if (guard != 0)
					continue;
			} catch (InternalError ex) {
				ex.printStackTrace();
				return null;
			}
			encodedString[1] = -2006816031937120119L;
			try {
				if (guard != 0)
					continue;
			} catch (InternalError ex) {
				ex.printStackTrace();
				return null;
			}
			// String(byte[], int, int) uses the platform default charset, so these ten bytes
			// become text under that charset.
			byte[] decoded = Arrays.copyOf(longsToBytes(encodedString, -2006816031937109068L), 10);
			return new String(decoded, 0, 10);
		}
	}

	/**
	 * Uses the same scheme with one long: longsToBytes produces eight bytes and only the first two
	 * are kept.
	 */
	private static String decodeTwoChars() {
		long[] encodedString = new long[1];
		int next;
		do {
			encodedString[0] = -6912727349347369694L;
			try {
				next = guard + 1;
			} catch (VirtualMachineError ex) {
				ex.printStackTrace();
				return null;
			}
		} while (next == 0);
		byte[] decoded = longsToBytes(encodedString, -6912727349347377906L);
		do {
			decoded = Arrays.copyOf(decoded, 2);
			try {
				next = guard + 1;
			} catch (VirtualMachineError ex) {
				ex.printStackTrace();
				return null;
			}
		} while (next == 0);
		return new String(decoded, 0, 2);
	}

	public boolean isSecond() {
		return this.second;
	}

	public boolean isFirst() {
		return this.first;
	}

	/**
	 * Output order is prefix, first, separator, second, suffix. With first=true and second=false,
	 * "true" then "false" appear between the decoded pieces. If a decoder returns null, append
	 * writes the text "null" in its place.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(decodeTenChars());
		builder.append(this.first);
		builder.append(decodeTwoChars());
		builder.append(this.second);
		builder.append(decodeOneChar());
		return builder.toString();
	}

	/**
	 * The argument order matches the field names, and toString and bothOff rely on this mapping.
	 */
	public BoolPair(boolean first, boolean second) {
		this.first = first;
		this.second = second;
	}

	// XORs each long with the key and unpacks it into eight bytes, lowest byte first
	private static byte[] longsToBytes(long[] input, long key) {
		// The result has eight bytes per input long, so a two-long input gives sixteen bytes.
		byte[] result = new byte[input.length * 8];
		for (int i = 0; i < input.length; ++i) {
			for (int j = 0; j < 8; ++j) {
				// For j=0 the lowest byte of the XORed long is taken and for j=7 the highest; the
				// cast keeps only those eight bits.
				result[i * 8 + j] = (byte) ((input[i] ^ key) >> (j * 8) & 0xffL);
				try {
					if (guard + 1 == 0)
						return null;
				} catch (VirtualMachineError ex) {
					ex.printStackTrace();
					return null;
				}
			}
			try {
				if (guard + 1 == 0)
					return null;
			} catch (VirtualMachineError ex) {
				ex.printStackTrace();
				return null;
			}
		}
		return result;
	}

	/**
	 * One long gives eight bytes, and copyOf below trims them to a single byte.
	 */
	private static String decodeOneChar() {
		long[] encodedString = new long[1];
		int next;
		do {
			encodedString[0] = 4446991287150972505L;
			try {
				next = guard + 1;
			} catch (VirtualMachineError ex) {
				ex.printStackTrace();
				return null;
			}
		} while (next == 0);
		byte[] decoded = longsToBytes(encodedString, 4446991287150972420L);
		int guardValue;
		do {
			decoded = Arrays.copyOf(decoded, 1);
			try {
				guardValue = guard;
			} catch (InternalError ex) {
				ex.printStackTrace();
				return null;
			}
		} while (guardValue != 0);
		return new String(decoded, 0, 1);
	}

	// true only when both flags are off
	public boolean bothOff() {
		return !this.first && !this.second;
	}
}
