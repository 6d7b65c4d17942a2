/*
 * Holds one server endpoint as an immutable value of host, path and two flags, built either from
 * four arguments or from a JSONObject whose keys come from private helper methods. Every key,
 * label and message text is kept as XOR-masked long words that unpackBytes turns back into bytes;
 * each helper then cuts those bytes to a fixed length and wraps them in a String using the
 * platform default charset. toString passes the four fields to describe, which joins them with
 * fixed texts in between. The helpers and describe read the shared static guard at each step, and
 * with guard at 0 each loop body runs once and the value is returned.
 */
package app.ui;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;
import lombok.experimental.NonFinal;

import org.json.JSONObject;

/**
 * Lombok makes the four instance fields private final and generates getters, equals and hashCode;
 * the generated all-args constructor takes host, path, enabled, secure in declaration order, so
 * reordering these fields reorders its parameters.
 */
@Value
@AllArgsConstructor
public class ServerEndpoint {
	String host;
	String path;
	boolean enabled;
	boolean secure;

	/**
	 * Reads the four fields from the JSON object under keys produced by hostKey, pathKey,
	 * enabledKey and secureKey.
	 */
	public ServerEndpoint(@NonNull JSONObject account) {
		// Rejects null before any key is built or read, with the text from nullAccountMessage as
		// the exception message.
		if (account == null) {
			throw new NullPointerException(nullAccountMessage());
		}
		// org.json getString and getBoolean throw JSONException when a key is absent or its value
		// cannot be read as that type, so a partial object builds no instance.
		host = account.getString(hostKey());
		path = account.getString(pathKey());
		enabled = account.getBoolean(enabledKey());
		secure = account.getBoolean(secureKey());
	}
	// Every string below is only built while this stays 0.
	@NonFinal
	public static int guard;

	/**
	 * Unmasks one word into eight bytes and keeps the first four as the key text.
	 */
	private static String pathKey() {
		long[] parts = new long[1];
		int state;
		do {
			parts[0] = 2503940987319823866L;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
		} while (state != 0);
		// The mask is XORed with the word before bytes are taken, so changing either constant
		// changes every byte of the result.
		byte[] raw = unpackBytes(parts, 2503940987791104143L);
		do {
			raw = Arrays.copyOf(raw, 4);
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
		} while (state != 0);
		return new String(raw, 0, 4);
	}

	/**
	 * Same scheme as pathKey: one word unmasked, four leading bytes kept.
	 */
	private static String hostKey() {
		long[] parts = new long[1];
		int state;
		do {
			parts[0] = -8809091647876302015L;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
		} while (state != 0);
		byte[] raw = unpackBytes(parts, -8809091646322533841L);
		do {
			raw = Arrays.copyOf(raw, 4);
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
		} while (state != 0);
		return new String(raw, 0, 4);
	}

	/**
	 * Unmasks two words with one shared mask into sixteen bytes and keeps the first fourteen.
	 */
	private static String secureLabel() {
		long[] carrier = new long[2];
		while (true) {
			carrier[0] = -244642729443876003L;
			int state;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
			if (state != 0) continue;
			int check;
			try {
				check = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
			// guard + 1 is 0 only when guard is -1, so this check and the state checks pass
			// together only when guard is 0.
			if (check == 0) continue;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
			if (state != 0) continue;
			carrier[1] = -8144321758844162018L;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
			if (state != 0) continue;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
			if (state == 0) {
				byte[] bytes = Arrays.copyOf(unpackBytes(carrier, -8144280579195239567L), 14);
				return new String(bytes, 0, 14);
			}
		}
	}

	/**
	 * Two words give sixteen bytes, of which the first eleven form the label.
	 */
	private static String enabledLabel() {
		long[] stage = new long[2];
		while (true) {
			stage[0] = -6502257469921460156L;
			int check;
			try {
				check = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
			if (check == 0) continue;
			int state;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
			if (state != 0) continue;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
			if (state != 0) continue;
			stage[1] = -4275824775468169466L;
			try {
				check = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
			if (check == 0) continue;
			try {
				check = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
			// True for any guard other than -1; guard was already checked to be 0 above in the
			// same pass.
			if (check != 0) {
				byte[] ascii = Arrays.copyOf(unpackBytes(stage, -4275824775469031320L), 11);
				return new String(ascii, 0, 11);
			}
		}
	}

	/**
	 * Two words, one mask, sixteen bytes unmasked, first eleven kept as the key for the secure
	 * flag.
	 */
	private static String secureKey() {
		long[] storage = new long[2];
		while (true) {
			storage[0] = 275246489452537988L;
			int state;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
			if (state != 0) continue;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
			if (state != 0) continue;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
			if (state != 0) continue;
			storage[1] = 8124121380490116482L;
			int check;
			try {
				check = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
			if (check == 0) continue;
			try {
				check = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
			if (check != 0) {
				byte[] ans = Arrays.copyOf(unpackBytes(storage, 8124121380488780781L), 11);
				return new String(ans, 0, 11);
			}
		}
	}

	/**
	 * Two words give sixteen bytes; the first ten become the text that opens every description.
	 */
	private static String prefixText() {
		long[] blocks = new long[2];
		while (true) {
			blocks[0] = 5922190774335920112L;
			int state;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
			if (state != 0) continue;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
			if (state != 0) continue;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
			if (state != 0) continue;
			blocks[1] = 4561784724825967579L;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
			if (state != 0) continue;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
			if (state == 0) {
				byte[] content = Arrays.copyOf(unpackBytes(blocks, 4561784724825978558L), 10);
				return new String(content, 0, 10);
			}
		}
	}

	/**
	 * One word gives eight bytes, of which seven are kept.
	 */
	private static String pathLabel() {
		long[] stamp = new long[1];
		int state;
		do {
			stamp[0] = 7186582426739935041L;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
		} while (state != 0);
		byte[] seq = unpackBytes(stamp, 7171624847935743853L);
		int check;
		do {
			seq = Arrays.copyOf(seq, 7);
			try {
				check = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
		} while (check == 0);
		return new String(seq, 0, 7);
	}

	private static String enabledKey() {
		long[] vals = new long[1];
		int state;
		do {
			vals[0] = 4409410482776560179L;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
		} while (state != 0);
		// Unlike the other helpers, no copyOf trimming happens here, so all eight unmasked bytes
		// become the key text.
		byte[] tmp = unpackBytes(vals, 6511991836344230234L);
		return new String(tmp);
	}

	/**
	 * Five words give forty bytes, and the first thirty-seven form the message.
	 */
	private static String nullAccountMessage() {
		long[] input = new long[5];
		while (true) {
			input[0] = 8569895690552975314L;
			input[1] = 8911354451034955214L;
			input[2] = 8339392140052960157L;
			input[3] = 7829286601338904017L;
			input[4] = 2291794234078958493L;
			int check;
			try {
				check = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
			if (check == 0) continue;
			try {
				check = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
			if (check == 0) continue;
			int state;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
			if (state != 0) continue;
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
			if (state != 0) continue;
			try {
				check = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
			if (check != 0) {
				byte[] output = Arrays.copyOf(unpackBytes(input, 2291794389307358653L), 37);
				return new String(output, 0, 37);
			}
		}
	}

	// XORs each word with the mask and spreads it into eight little-endian bytes.
	private static byte[] unpackBytes(long[] groupSrc, long mask) {
		// Byte idx of word i lands at index i * 8 + idx and comes from bits idx * 8 to idx * 8 + 7
		// of (word ^ mask), lowest byte first. For example, if word ^ mask is 0x0102, the bytes
		// are 0x02, 0x01 and then six zeros.
		byte[] groupDst = new byte[groupSrc.length * 8];
		int statusA = 0;
		while (statusA < groupSrc.length) {
			int idx = 0;
			while (idx < 8) {
				groupDst[statusA * 8 + idx] = (byte)((groupSrc[statusA] ^ mask) >> idx * 8 & 255);
				++idx;
				int check;
				try {
					// When guard is -1 this check makes the method return null right after writing
					// the first byte.
					check = guard + 1;
				} catch (VirtualMachineError e) {
					e.printStackTrace();
					return null;
				}
				try {
					if (check == 0) return null;
				} catch (InternalError e) {
					e.getCause().printStackTrace();
					return null;
				}
			}
			++statusA;
			int check;
			try {
				check = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
			try {
				if (check == 0) return null;
			} catch (InternalError e) {
				e.getCause().printStackTrace();
				return null;
			}
		}
		return groupDst;
	}

	/**
	 * Replaces the toString Lombok would generate; for any guard other than -1 the loop calls
	 * describe once with the current field values.
	 */
	@Override
	public String toString() {
		String ans = getHost();
		int check;
		do {
			ans = describe(ans, getPath(), isEnabled(), isSecure());
			try {
				check = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
		} while (check == 0);
		return ans;
	}

	/**
	 * Builds prefix, host, path label, path, enabled label, enabled, secure label, secure, then
	 * suffix, in that order.
	 */
	private static String describe(String host, String path, boolean enabled, boolean secure) {
		StringBuilder sb = new StringBuilder().append(prefixText());
		outer:
		while (true) {
			sb = sb.append(host);
			middle:
			while (true) {
				sb = sb.append(pathLabel()).append(path);
				while (true) {
					StringBuilder withFlags = sb.append(enabledLabel());
					boolean flag = enabled;
					int state;
					do {
						withFlags = withFlags.append(flag).append(secureLabel());
						flag = secure;
						try {
							state = guard;
						} catch (InternalError e) {
							e.printStackTrace();
							return null;
						}
					} while (state != 0);
					sb = withFlags.append(flag);
					while (true) {
						sb = sb.append(suffixText());
						try {
							state = guard;
						} catch (InternalError e) {
							e.printStackTrace();
							return null;
						}
						if (state != 0) {
							continue outer;
						}
						int check;
						try {
							check = guard + 1;
						} catch (VirtualMachineError e) {
							e.printStackTrace();
							return null;
						}
						if (check != 0) {
							try {
								state = guard;
							} catch (InternalError e) {
								e.printStackTrace();
								return null;
							}
							// With guard at 0, both reads pass and the assembled text is returned.
							if (state == 0) {
								try {
									state = guard;
								} catch (InternalError e) {
									e.printStackTrace();
									return null;
								}
								if (state == 0) {
									return sb.toString();
								}
								break;
							}
							continue middle;
						}
					}
				}
			}
		}
	}

	/**
	 * One word is unmasked and only its lowest byte is kept, giving a one-character suffix.
	 */
	private static String suffixText() {
		long[] part = new long[1];
		int check;
		do {
			part[0] = -6668253834262896737L;
			try {
				check = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
		} while (check == 0);
		byte[] suffix = unpackBytes(part, -6668253834262896714L);
		int state;
		do {
			suffix = Arrays.copyOf(suffix, 1);
			try {
				state = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
		} while (state != 0);
		return new String(suffix, 0, 1);
	}
}
