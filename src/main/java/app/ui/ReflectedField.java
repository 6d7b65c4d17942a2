/*
 * Exposes one Java field to SnakeYAML as a property, reading and writing it by reflection on the
 * wrapped Field and passing its annotations through. The constructor makes the field accessible
 * before any get or set. When a read fails, get joins three fixed text pieces with the field name,
 * the target and the caught exception, and throws the result as a YAMLException. Each text piece
 * is rebuilt at run time by unscramble from stored long values and a key. The static flag steers
 * every branch, and the traces below assume it is zero.
 */
package app.ui;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.introspector.GenericProperty;
import org.yaml.snakeyaml.util.ArrayUtils;

public class ReflectedField extends GenericProperty {
	// Checked throughout the class; the normal path runs while it stays zero.
	public static int flag;

	/**
	 * The reflected field this property reads, writes and takes annotations from; it is set once
	 * in the constructor.
	 */
	private final Field field;

	@Override
	public <A extends Annotation> A getAnnotation(Class<A> annotationClass) {
		return this.field.getAnnotation(annotationClass);
	}

	@Override
	public List<Annotation> getAnnotations() {
		// Copies the field's annotation array into a list callers cannot modify, so SnakeYAML sees
		// the same annotations the field declares.
		return ArrayUtils.toUnmodifiableList(this.field.getAnnotations());
	}

	@Override
	public Object get(Object target) {
		// Any exception from the reflective read, such as a null target for an instance field or a
		// target of the wrong type, becomes the YAMLException built below instead of escaping as
		// is.
		try {
			return field.get(target);
		} catch (Exception e) {
			// With flag zero the loops below run once. The message becomes the second piece, the
			// field name, the target piece, the target object, the third piece and then the caught
			// exception, in that order.
			StringBuilder message = new StringBuilder();
			String part = decodeSecondMessage();
			outer: while (true) {
				message = message.append(part);
				part = field.getName();
				while (true) {
					message = message.append(part);
					while (true) {
						part = decodeTargetMessage();
						int k1;
						do {
							message = message.append(part).append(target);
							part = decodeThirdMessage();
							try {
								k1 = flag + 1;
							} catch (VirtualMachineError err) {
								err.printStackTrace();
								return null;
							}
						} while (k1 == 0);
						int k2;
						try {
							k2 = flag;
						} catch (InternalError err) {
							err.printStackTrace();
							return null;
						}
						if (k2 != 0) {
							break;
						}
						int k3;
						try {
							k3 = flag + 1;
						} catch (VirtualMachineError err) {
							err.printStackTrace();
							return null;
						}
						if (k3 == 0) {
							continue outer;
						}
						message = message.append(part);
						int k4;
						do {
							// StringBuilder.append uses the exception's toString, so its class
							// name and message end up in the error text.
							message = message.append(e);
							try {
								k4 = flag + 1;
							} catch (VirtualMachineError err) {
								err.printStackTrace();
								return null;
							}
						} while (k4 == 0);
						int k5;
						try {
							k5 = flag;
						} catch (InternalError err) {
							err.printStackTrace();
							return null;
						}
						if (k5 == 0) {
							// Reached on the first pass when flag is zero, ending get with the
							// assembled message.
							throw new YAMLException(message.toString());
						}
					}
				}
			}
		}
	}

	@Override
	public void set(Object target, Object value) throws Exception {
		// Exceptions from Field.set, such as a value of the wrong type, reach the caller
		// unchanged, unlike in get.
		field.set(target, value);
	}

	public ReflectedField(Field f) {
		// The superclass gets the name, raw type and generic type, so SnakeYAML can resolve
		// element types of generic fields such as List<String>.
		super(f.getName(), f.getType(), f.getGenericType());
		this.field = f;
		while (true) {
			// Making the field accessible lets get and set reach private fields. With flag zero
			// both checks below give one, so the loop returns after a single pass.
			f.setAccessible(true);
			int k1;
			try {
				k1 = flag + 1;
			} catch (VirtualMachineError err) {
				err.printStackTrace();
				throw new IllegalStateException();
			}
			if (k1 == 0) {
				continue;
			}
			int k2;
			try {
				k2 = flag + 1;
			} catch (VirtualMachineError err) {
				err.printStackTrace();
				throw new IllegalStateException();
			}
			if (k2 != 0) {
				return;
			}
		}
	}

	// XORs each value with the key and splits it into little-endian bytes.
	private static byte[] unscramble(long[] ia, long key) {
		// Each long yields eight bytes, so two values give sixteen bytes. Callers then cut the
		// result to the length they need.
		byte[] bytes = new byte[ia.length * 8];
		for (int i = 0; i < ia.length; i++) {
			for (int j = 0; j < 8; j++) {
				// Byte j takes bits j*8 to j*8+7 of the XORed value, lowest first. For example, a
				// value 0x0103 with key 0x0001 gives 0x0102, so bytes 0 and 1 are 0x02 and 0x01
				// and the other six are zero.
				bytes[i * 8 + j] = (byte) ((ia[i] ^ key) >> (j * 8) & 0xFF);
				while (true) {
					int k1;
					try {
						k1 = flag + 1;
					} catch (VirtualMachineError err) {
						err.printStackTrace();
						return null;
					}
					try {
						if (k1 != 0) {
							// With flag zero k1 is one, so this break leaves the check loop after
							// each byte and the filling goes on.
							break;
						}
						return null;
					} catch (InternalError err) {
						err.getCause().printStackTrace();
						int k3;
						try {
							k3 = flag;
						} catch (InternalError nested) {
							nested.printStackTrace();
							return null;
						}
						if (k3 == 0) {
							int k4;
							try {
								k4 = flag;
							} catch (InternalError nested) {
								nested.printStackTrace();
								return null;
							}
							if (k4 == 0) {
								int k5;
								try {
									k5 = flag + 1;
								} catch (VirtualMachineError nested) {
									nested.printStackTrace();
									return null;
								}
								if (k5 != 0) {
									int k6;
									try {
										k6 = flag;
									} catch (InternalError nested) {
										nested.printStackTrace();
										return null;
									}
									if (k6 == 0) {
										int k7;
										try {
											k7 = flag;
										} catch (InternalError nested) {
											nested.printStackTrace();
											return null;
										}
										if (k7 == 0) {
											return null;
										}
										return null;
									}
									break;
								}
								return null;
							}
							return null;
						}
					}
				}
			}
			int k2;
			try {
				k2 = flag + 1;
			} catch (VirtualMachineError err) {
				err.printStackTrace();
				return null;
			}
			try {
				if (k2 == 0) {
					return null;
				}
			} catch (InternalError err) {
				err.getCause().printStackTrace();
				return null;
			}
		}
		// Holds ia.length * 8 bytes, in the same order as the values in ia.
		return bytes;
	}

	/**
	 * Builds two longs in ia. With flag zero, index goes from 0 to 1, so each slot is set once.
	 * The longs are unscrambled to sixteen bytes, and the first eleven are kept as a String in the
	 * platform's default charset.
	 */
	private static String decodeTargetMessage() {
		long[] ia = new long[2];
		outer: while (true) {
			long[] values = ia;
			middle: while (true) {
				int index = 0;
				inner: while (true) {
					long value = -2003526897682470818L;
					while (true) {
						values[index] = value;
						while (true) {
							int k1;
							try {
								values = ia;
								k1 = flag;
							} catch (InternalError err) {
								err.printStackTrace();
								return null;
							}
							if (k1 != 0) {
								continue middle;
							}
							int k2;
							try {
								index = 1;
								k2 = flag;
							} catch (InternalError err) {
								err.printStackTrace();
								return null;
							}
							if (k2 != 0) {
								continue inner;
							}
							int k3;
							try {
								value = -9126429703119555811L;
								k3 = flag + 1;
							} catch (VirtualMachineError err) {
								err.printStackTrace();
								return null;
							}
							if (k3 == 0) {
								break;
							}
							values[index] = value;
							int k4;
							try {
								k4 = flag + 1;
							} catch (VirtualMachineError err) {
								err.printStackTrace();
								return null;
							}
							if (k4 == 0) {
								continue outer;
							}
							int k5;
							try {
								k5 = flag;
							} catch (InternalError err) {
								err.printStackTrace();
								return null;
							}
							if (k5 == 0) {
								// Arrays.copyOf cuts the sixteen bytes to eleven, and the String
								// constructor reads exactly those eleven.
								byte[] bytes = Arrays.copyOf(unscramble(ia, -9126429703121647746L), 11);
								return new String(bytes, 0, 11);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Follows the same pattern with three longs. With flag zero, slots 0, 1 and 2 are each set
	 * once, giving twenty-four bytes, of which the first twenty-three form the string.
	 */
	private static String decodeSecondMessage() {
		long[] ia = new long[3];
		outer: while (true) {
			long[] values = ia;
			middle: while (true) {
				values[0] = 153086802389227L;
				inner: while (true) {
					values = ia;
					while (true) {
						values[1] = 527918638086858449L;
						while (true) {
							int k1;
							try {
								values = ia;
								k1 = flag + 1;
							} catch (VirtualMachineError err) {
								err.printStackTrace();
								return null;
							}
							if (k1 == 0) {
								break;
							}
							int k2;
							try {
								k2 = flag + 1;
							} catch (VirtualMachineError err) {
								err.printStackTrace();
								return null;
							}
							if (k2 == 0) {
								continue middle;
							}
							values[2] = 8358832895673098398L;
							int k3;
							try {
								k3 = flag;
							} catch (InternalError err) {
								err.printStackTrace();
								return null;
							}
							if (k3 == 0) {
								int k4;
								try {
									k4 = flag;
								} catch (InternalError err) {
									err.printStackTrace();
									return null;
								}
								if (k4 == 0) {
									int k5;
									try {
										k5 = flag;
									} catch (InternalError err) {
										err.printStackTrace();
										return null;
									}
									if (k5 == 0) {
										byte[] bytes = Arrays.copyOf(unscramble(ia, 8367950165857306302L), 23);
										return new String(bytes, 0, 23);
									}
									continue inner;
								}
								continue outer;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds one long, unscrambles it to eight bytes and keeps the first three. Each do-while runs
	 * once while flag is zero.
	 */
	private static String decodeThirdMessage() {
		long[] ia = new long[1];
		int k1;
		do {
			ia[0] = 5577190482005913759L;
			try {
				k1 = flag + 1;
			} catch (VirtualMachineError err) {
				err.printStackTrace();
				return null;
			}
		} while (k1 == 0);
		byte[] bytes = unscramble(ia, 5577190482003806911L);
		int k2;
		do {
			bytes = Arrays.copyOf(bytes, 3);
			try {
				k2 = flag + 1;
			} catch (VirtualMachineError err) {
				err.printStackTrace();
				return null;
			}
		} while (k2 == 0);
		// The three bytes are read with the platform's default charset, like the other two pieces.
		return new String(bytes, 0, 3);
	}
}
