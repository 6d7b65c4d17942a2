/*
 * Config node that stores writes in a separate defaults node rather than in itself. When no
 * defaults node was given, put creates a plain NodeBase as defaults on first use, then hands each
 * key and value to its putValue. putAll and link both go through put, so bulk copies land in the
 * defaults node too. getOptions lazily builds one TypedBuilder bound to this node and caches it.
 * The messages passed to the null checks come from private decoders that XOR fixed longs with a
 * key through longsToBytes.
 */
package app.ui;

import java.util.Arrays;
import java.util.Map;

@Deprecated
public class NodeBase extends BaseNode implements ConfigNode {
	protected ConfigNode defaults;
	protected TypedBuilder options;
	// expected to stay zero; any other value changes the control flow
	public static int guard;

	@Override
	public Context3 getContext() {
		return null;
	}

	/**
	 * Three longs give twenty-four bytes, and only the first twenty are kept.
	 */
	private static String decodeTwentyChars() {
		long[] encodedString = new long[3];
		while (true) {
			encodedString[0] = 220566897418372684L;
			encodedString[1] = 6488441783139043644L;
			try {
				if (guard != 0)
					continue;
			} catch (InternalError ex) {
				ex.printStackTrace();
				return null;
			}
			encodedString[2] = 8822254031835304562L;
			try {
				if (guard + 1 == 0)
					continue;
			} catch (VirtualMachineError ex) {
				ex.printStackTrace();
				return null;
			}
			byte[] decoded = Arrays.copyOf(longsToBytes(encodedString, 8822254032436422428L), 20);
			return new String(decoded, 0, 20);
		}
	}

	/**
	 * The loop body runs once while guard is zero. An InternalError raised while reading guard is
	 * rethrown as IllegalStateException.
	 */
	public NodeBase(ConfigNode defaults) {
		int guardValue;
		do {
			this.defaults = defaults;
			try {
				guardValue = guard;
			} catch (InternalError ex) {
				ex.printStackTrace();
				throw new IllegalStateException();
			}
		} while (guardValue != 0);
	}

	@Override
	public ConfigNode getDefaults() {
		return this.defaults;
	}

	@Override
	public void put(String key, Object value) {
		// The key check runs before the defaults node is created below.
		Checks.checkNotNull(key, decodeTwentyChars());
		// Nodes built with the no-argument constructor start with defaults null, so the first put
		// allocates it and later puts reuse the same node.
		if (this.defaults == null) {
			this.defaults = new NodeBase();
		}
		this.defaults.putValue(key, value);
	}

	@Override
	public void link(ConfigNode other) {
		Checks.checkNotNull(other, decodeLabel());
		int next;
		do {
			this.putAll(other.toMap(true));
			try {
				next = guard + 1;
			} catch (VirtualMachineError ex) {
				ex.printStackTrace();
				return;
			}
		} while (next == 0);
	}

	@Override
	public void setDefaults(ConfigNode defaults) {
		Checks.checkNotNull(defaults, decodeLabel());
		int next;
		do {
			this.defaults = defaults;
			try {
				next = guard + 1;
			} catch (VirtualMachineError ex) {
				ex.printStackTrace();
				return;
			}
		} while (next == 0);
	}

	/**
	 * Leaves defaults and options null; put and getOptions create them on demand.
	 */
	public NodeBase() {
	}

	@Override
	public TypedBuilder getOptions() {
		// The first call creates the builder and stores it, and later calls return that same
		// instance.
		TypedBuilder section = this.options;
		if (section == null) {
			section = new TypedBuilder(this);
			this.options = section;
		}
		return section;
	}

	private static String decodeLabel() {
		long[] encodedString = new long[3];
		while (true) {
			encodedString[0] = -3756499956645748427L;
			encodedString[1] = -3691481217139791535L;
			try {
				if (guard != 0)
					continue;
			} catch (InternalError ex) {
				ex.printStackTrace();
				return null;
			}
			encodedString[2] = -3114764526543755695L;
			try {
				if (guard + 1 == 0)
					continue;
			} catch (VirtualMachineError ex) {
				ex.printStackTrace();
				return null;
			}
			// Unlike decodeTwentyChars, this keeps all twenty-four bytes and decodes them with the
			// platform default charset.
			byte[] decoded = longsToBytes(encodedString, -5140200073707502479L);
			return new String(decoded);
		}
	}

	// XORs each long with the key and unpacks it into eight bytes, lowest byte first
	private static byte[] longsToBytes(long[] input, long key) {
		// Eight output bytes per long, lowest byte first; three longs give twenty-four bytes.
		byte[] result = new byte[input.length * 8];
		for (int i = 0; i < input.length; ++i) {
			for (int j = 0; j < 8; ++j) {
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

	@Override
	public void putAll(Map<String, Object> map) {
		Checks.checkNotNull(map, decodeLabel());
		map.entrySet().forEach(
			entry -> {
				put(entry.getKey(), entry.getValue());
			});
	}
}
