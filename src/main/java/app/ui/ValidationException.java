/*
 * Checked exception, an IOException, whose constructors take a message, a cause or both and throw
 * NullPointerException when any argument they take is null. Those checks run after the superclass
 * constructor, and their messages are rebuilt from packed long words by nullNameMessage or
 * nullCauseMessage through unpackBytes. Both builders first read the static guard, looping while
 * it is nonzero and returning null on a VM error.
 */
package app.ui;

import java.io.IOException;
import java.util.Arrays;

import lombok.NonNull;

@Deprecated
public final class ValidationException extends IOException {
	private static final long serialVersionUID = -4720936298863225170L;

	/**
	 * Message for a null message argument: five words unpack to 40 bytes, of which 38 are kept.
	 */
	private static String nullNameMessage() {
		long[] wordsNameMessage = {3769724316733180998L, 8169201292436806210L, 7015352869424843087L, 9013342634250044743L, 1456293556402899288L};
		while (true) {
			int current;
			try {
				current = guard;
			} catch (InternalError ie) {
				ie.printStackTrace();
				return null;
			}
			if (current != 0) {
				continue;
			}
			try {
				current = guard;
			} catch (InternalError ie) {
				ie.printStackTrace();
				return null;
			}
			if (current != 0) {
				continue;
			}
			try {
				current = guard;
			} catch (InternalError ie) {
				ie.printStackTrace();
				return null;
			}
			if (current != 0) {
				continue;
			}
			try {
				current = guard;
			} catch (InternalError ie) {
				ie.printStackTrace();
				return null;
			}
			if (current != 0) {
				continue;
			}
			int target;
			try {
				target = guard + 1;
			} catch (VirtualMachineError vme) {
				vme.printStackTrace();
				return null;
			}
			if (target == 0) {
				continue;
			}
			byte[] raw = unpackBytes(wordsNameMessage, 1456253855023753515L);
			byte[] cut = Arrays.copyOf(raw, 38);
			return new String(cut, 0, 38);
		}
	}
	/**
	 * Message for a null cause: five words unpack to 40 bytes, of which 36 are kept.
	 */
	private static String nullCauseMessage() {
		long[] wordsCauseMessage = {2803929351348369870L, 8495139018638177677L, 4173952748379846595L, 8499356440331893389L, 6161116183969934787L};
		while (true) {
			int current;
			try {
				current = guard;
			} catch (InternalError ie) {
				ie.printStackTrace();
				return null;
			}
			if (current != 0) {
				continue;
			}
			int target;
			try {
				target = guard + 1;
			} catch (VirtualMachineError vme) {
				vme.printStackTrace();
				return null;
			}
			if (target == 0) {
				continue;
			}
			try {
				current = guard;
			} catch (InternalError ie) {
				ie.printStackTrace();
				return null;
			}
			if (current != 0) {
				continue;
			}
			try {
				current = guard;
			} catch (InternalError ie) {
				ie.printStackTrace();
				return null;
			}
			if (current != 0) {
				continue;
			}
			try {
				current = guard;
			} catch (InternalError ie) {
				ie.printStackTrace();
				return null;
			}
			if (current != 0) {
				continue;
			}
			byte[] raw = unpackBytes(wordsCauseMessage, 6161116184299985069L);
			byte[] cut = Arrays.copyOf(raw, 36);
			return new String(cut, 0, 36);
		}
	}
	// XORs each word with the key and splits it into bytes, lowest byte first
	private static byte[] unpackBytes(long[] words, long key) {
		byte[] out = new byte[words.length * 8];
		for (int i = 0; i < words.length; i++) {
			for (int j = 0; j < 8; j++) {
				// Byte j of word i lands at index i * 8 + j; word 2, byte 3 goes to index 19.
				out[i * 8 + j] = (byte) (((words[i] ^ key) >> (j * 8)) & 0xFF);
				int target;
				try {
					target = guard + 1;
				} catch (VirtualMachineError vme) {
					vme.printStackTrace();
					return null;
				}
				// Returns null only when guard is -1.
				if (target == 0) {
					return null;
				}
			}
			int target;
			try {
				target = guard + 1;
			} catch (VirtualMachineError vme) {
				vme.printStackTrace();
				return null;
			}
			if (target == 0) {
				return null;
			}
		}
		return out;
	}
	/**
	 * Java requires super(message, cause) to run first, so the Throwable is built before either
	 * null check; a null message is reported ahead of a null cause.
	 */
	public ValidationException(@NonNull String message, @NonNull Throwable cause) {
		super(message, cause);
		if (message == null) {
			throw new NullPointerException(nullNameMessage());
		}
		if (cause == null) {
			// The exception is created before the guard read, and a VM error during that read
			// replaces it with IllegalStateException.
			NullPointerException error = new NullPointerException(nullCauseMessage());
			try {
				int target = guard + 1;
			} catch (VirtualMachineError vme) {
				vme.printStackTrace();
				throw new IllegalStateException();
			}
			throw error;
		}
	}
	/**
	 * Gate read by every message builder; its default of 0 lets them proceed.
	 */
	public static int guard;

	public ValidationException(@NonNull String message) {
		super(message);
		if (message == null) {
			throw new NullPointerException(nullNameMessage());
		}
	}
	public ValidationException(@NonNull Throwable cause) {
		super(cause);
		if (cause == null) {
			throw new NullPointerException(nullCauseMessage());
		}
	}
}
