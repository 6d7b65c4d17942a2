/*
 * Caps how many bytes can be consumed from a wrapped stream by clamping every read and skip to
 * what is left of a fixed limit and keeping a running count of consumed bytes. Reaching the limit
 * looks like end of stream to the caller, but the wrapped stream ending first raises an exception.
 * The two exception messages are built on demand by helpers that xor packed long words with a key
 * and split them into bytes. Their loops consult the shared static guard field, and with guard at
 * zero each helper returns its string.
 */
package app.ui;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import lombok.NonNull;

/**
 * Thin proxy for another {@link InputStream} allowing the caller to only read a
 * fixed amount of bytes from that stream.
 */
@Deprecated
public final class LimitedInputStream extends FilterInputStream implements LongRange {

	/**
	 * Constructs a new limited input stream with the specified underlying
	 * input stream and the amount of bytes to read.
	 *
	 * @param input  Underlying stream for this proxy.
	 * @param limit  Maximum amount of bytes to read from this stream.
	 *
	 * @throws NullPointerException if the specified input stream is {@code null}.
	 * @throws IllegalArgumentException if the specified limit is less than {@code 0}.
	 */
	public LimitedInputStream(@NonNull InputStream input, long limit) {
		// The super call must come first, so the null test follows it, and the message is built
		// only when the test fails.
		super(input);
		if (input == null) {
			throw new NullPointerException(buildNullStreamMessage());
		}

		// A zero limit is allowed and makes the first read report end of stream.
		if (limit < 0) {
			throw new IllegalArgumentException();
		}

		this.limit = limit;
	}

	@Override
	public long getLow() {
		// Returns the bytes still readable: limit 10 with 4 consumed gives 6.
		return limit - count;
	}

	@Override
	public long getHigh() {
		return limit;
	}

	@Override
	public int available() {
		// Reports the remaining allowance, not what the wrapped stream can deliver without
		// blocking; 5,000,000,000 left is capped to 2,147,483,647 so the int cast cannot wrap.
		return (int) Math.min(limit - count, Integer.MAX_VALUE);
	}

	@Override
	public boolean markSupported() {
		// Mark and reset are refused because count is never rolled back, so a reset on the wrapped
		// stream would leave count out of step with the real position.
		return false;
	}

	@Override
	public int read() throws IOException {
		// At the limit, -1 comes back without touching the wrapped stream; if the wrapped stream
		// ends earlier, that is an error rather than a normal end.
		if (count < limit) {
			int read = super.read();
			if (read == -1) {
				throw new EOFException(buildEofMessage());
			}

			++count;
			return read;
		}

		return -1;
	}

	@Override
	public int read(byte[] data, int offset, int length) throws IOException {
		if (length < 0) {
			throw new ArrayIndexOutOfBoundsException();
		}

		long remain = limit - count;
		// With nothing left, end of stream is signalled even for a zero-length request.
		if (remain < 1) {
			return -1;
		}

		// Clamping keeps count at or below limit: length 100 with 10 left reads at most 10 bytes.
		length = (int) Math.min(length, remain);
		int read = super.read(data, offset, length);
		if (read == -1) {
			// A premature end here throws a plain IOException, unlike the EOFException from the
			// single-byte read.
			throw new IOException(buildEofMessage());
		}

		// count grows by the bytes actually delivered, which may be fewer than requested.
		count += read;
		return read;
	}

	@Override
	public long skip(long n) throws IOException {
		long remain = limit - count;
		if (remain < 1) {
			return 0;
		}

		// n is clamped to the allowance, and count advances by whatever the wrapped stream reports
		// as skipped.
		n = Math.min(n, remain);
		n = super.skip(n);
		count += n;
		return n;
	}

	/**
	 * limit is fixed at construction; count holds the bytes consumed through read and skip.
	 */
	private final long limit;
	private long count;
	/**
	 * Fills six words; with guard at zero every check falls through to the branch that unpacks
	 * them into 48 bytes and keeps the first 45, decoded with the platform default charset.
	 */
	private static String buildEofMessage() {
		long[] packed = new long[6];
		first: for (;;) {
			packed[0] = 3573254136007633487L;
			packed[1] = 4220132002662268714L;
			second: for (;;) {
				packed[2] = 4022813581182183012L;
				third: for (;;) {
					packed[3] = 9049889659781260927L;
					for (;;) {
						packed[4] = 4287917929349804579L;
						for (;;) {
							packed[5] = 6193518101883926127L;
							int check;
							try {
								check = guard + 1;
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								return null;
							}
							if (check == 0) {
								break;
							}

							try {
								check = guard;
							} catch (InternalError e) {
								e.printStackTrace();
								return null;
							}
							if (check != 0) {
								continue third;
							}

							try {
								check = guard;
							} catch (InternalError e) {
								e.printStackTrace();
								return null;
							}
							if (check != 0) {
								continue second;
							}

							try {
								check = guard + 1;
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								return null;
							}
							if (check != 0) {
								try {
									check = guard;
								} catch (InternalError e) {
									e.printStackTrace();
									return null;
								}
								if (check == 0) {
									byte[] bytes = Arrays.copyOf(unpackBytes(packed, 6193518037004341770L), 45);
									return new String(bytes, 0, 45);
								}
								continue first;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same pattern with five words: at guard zero all four checks see zero, and the first 33 of
	 * the 40 unpacked bytes become the message.
	 */
	private static String buildNullStreamMessage() {
		long[] packed = new long[5];
		first: for (;;) {
			packed[0] = 2845223364523442701L;
			second: for (;;) {
				packed[1] = 2917784727946184470L;
				third: for (;;) {
					packed[2] = 3707381188044440137L;
					for (;;) {
						packed[3] = 3054581567013162000L;
						for (;;) {
							packed[4] = 5048926471589964808L;
							int check;
							try {
								check = guard;
							} catch (InternalError e) {
								e.printStackTrace();
								return null;
							}
							if (check != 0) {
								continue first;
							}

							try {
								check = guard;
							} catch (InternalError e) {
								e.printStackTrace();
								return null;
							}
							if (check == 0) {
								try {
									check = guard;
								} catch (InternalError e) {
									e.printStackTrace();
									return null;
								}
								if (check == 0) {
									try {
										check = guard;
									} catch (InternalError e) {
										e.printStackTrace();
										return null;
									}
									if (check == 0) {
										try {
											check = guard;
										} catch (InternalError e) {
											e.printStackTrace();
											return null;
										}
										if (check == 0) {
											byte[] bytes = Arrays.copyOf(unpackBytes(packed, 5048926471589964900L), 33);
											return new String(bytes, 0, 33);
										}
										break;
									}
									continue third;
								}
								continue second;
							}
						}
					}
				}
			}
		}
	}

	// Splits each word, xored with the key, into eight bytes, lowest byte first.
	private static byte[] unpackBytes(long[] words, long key) {
		// Byte j of word i lands at index i * 8 + j, so word 0 fills indices 0 to 7 and word 1
		// fills 8 to 15.
		byte[] bytes = new byte[words.length * 8];
		int i = 0;
		while (i < words.length) {
			int j = 0;
			inner: for (;;) {
				if (j >= 8) {
					i++;
					break;
				}
				bytes[i * 8 + j] = (byte) (int) ((words[i] ^ key) >> j * 8 & 0xffL);
				advance: for (;;) {
					// With guard at zero, check is 1 here, so control returns to inner for the
					// next byte until j reaches 8.
					j++;
					for (;;) {
						int check;
						try {
							check = guard + 1;
						} catch (VirtualMachineError e) {
							e.printStackTrace();
							return null;
						}

						try {
							if (check != 0) {
								continue inner;
							}
							return null;
						} catch (InternalError e) {
							e.getCause().printStackTrace();
							try {
								check = guard + 1;
							} catch (VirtualMachineError e1) {
								e1.printStackTrace();
								return null;
							}
							if (check != 0) {
								try {
									check = guard + 1;
								} catch (VirtualMachineError e1) {
									e1.printStackTrace();
									return null;
								}
								if (check != 0) {
									try {
										check = guard + 1;
									} catch (VirtualMachineError e1) {
										e1.printStackTrace();
										return null;
									}
									if (check != 0) {
										try {
											check = guard;
										} catch (InternalError e1) {
											e1.printStackTrace();
											return null;
										}
										if (check == 0) {
											try {
												check = guard;
											} catch (InternalError e1) {
												e1.printStackTrace();
												return null;
											}
											if (check == 0) {
												return null;
											}
											return null;
										}
										break;
									}
									break advance;
								}
								continue;
							}
							return null;
						}
					}
				}
				break;
			}

			int check;
			try {
				// After eight bytes the row is done; at guard zero check is 1 and the outer loop
				// moves on to the next word.
				check = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}

			try {
				if (check != 0) {
					continue;
				}
				return null;
			} catch (InternalError e) {
				e.getCause().printStackTrace();
				return null;
			}
		}

		return bytes;
	}

	/**
	 * Read by both message builders and unpackBytes; the paths above assume its default value of
	 * zero.
	 */
	public static int guard;
}
