/*
 * Sends and receives WebSocketFrame objects over a plain Socket as a FrameChannel. getInput and
 * getOutput wrap the socket's streams in buffered streams the first time they are needed and cache
 * them in fields, so read and write reuse one pair per instance. read builds a frame and fills it
 * from the input stream, write serializes a frame and flushes it at once, and close shuts the
 * socket. Every branch is gated on the static flag, and null-argument errors carry messages built
 * at runtime by XOR-unpacking arrays of long constants.
 */
package app.ui;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

import lombok.NonNull;

@Deprecated
public class SocketMessenger implements FrameChannel {
	// Checked throughout the class; the normal path runs while it stays zero.
	public static int flag;

	/**
	 * Owned by this instance; close shuts it, and both cached streams come from it.
	 */
	protected final Socket socket;
	/**
	 * Null until the first getOutput call, then reused by every later write and flush.
	 */
	private OutputStream output;
	/**
	 * Null until the first getInput call, then reused by every later read.
	 */
	private InputStream input;

	/**
	 * Only stores the socket; no stream is opened here, so I/O errors surface on the first read or
	 * write.
	 */
	public SocketMessenger(@NonNull Socket socket) {
		if (socket == null) {
			// The message string is rebuilt on each failed check rather than stored.
			throw new NullPointerException(decodeSocketMessage());
		}
		this.socket = socket;
		// With flag at zero k1 is 1, so the loop body runs once and the constructor returns.
		int k1;
		do {
			try {
				k1 = flag + 1;
			} catch (VirtualMachineError err) {
				err.printStackTrace();
				throw new IllegalStateException();
			}
		} while (k1 == 0);
	}

	// XORs each value with the key and splits it into little-endian bytes.
	private static byte[] unscramble(long[] ia, long key) {
		// Eight output bytes per input long, so five longs give 40 bytes.
		byte[] bytes = new byte[ia.length * 8];
		int i = 0;
		rows: while (i < ia.length) {
			int j = 0;
			columns: while (true) {
				step: {
					// Once j reaches 8, i moves to the next long; with flag at zero k1 is 1 and
					// control returns to the outer loop, which re-checks i and starts j again at
					// 0.
					if (j >= 8) {
						i++;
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
									continue rows;
								}
								return null;
							} catch (InternalError err) {
								err.getCause().printStackTrace();
								int k2;
								try {
									k2 = flag + 1;
								} catch (VirtualMachineError nested) {
									nested.printStackTrace();
									return null;
								}
								if (k2 != 0) {
									int k3;
									try {
										k3 = flag + 1;
									} catch (VirtualMachineError nested) {
										nested.printStackTrace();
										return null;
									}
									if (k3 != 0) {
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
												k5 = flag;
											} catch (InternalError nested) {
												nested.printStackTrace();
												return null;
											}
											if (k5 == 0) {
												int k6;
												try {
													k6 = flag + 1;
												} catch (VirtualMachineError nested) {
													nested.printStackTrace();
													return null;
												}
												if (k6 != 0) {
													return null;
												}
												continue columns;
											}
											return null;
										}
										break;
									}
									break step;
								}
							}
						}
					} else {
						// Shifting by j*8 picks byte j, least significant first; for j = 2 this
						// keeps bits 16 to 23 of ia[i] ^ key.
						bytes[i * 8 + j] = (byte) ((ia[i] ^ key) >> (j * 8) & 0xFF);
					}
					j++;
				}
				// After each stored byte, k7 is 1 with flag at zero, so the inner loop continues
				// with j already incremented.
				int k7;
				try {
					k7 = flag + 1;
				} catch (VirtualMachineError err) {
					err.printStackTrace();
					return null;
				}
				try {
					if (k7 != 0) {
						continue;
					}
					return null;
				} catch (InternalError err) {
					err.getCause().printStackTrace();
					return null;
				}
			}
		}
		return bytes;
	}

	/**
	 * Builds the message used when write gets a null frame.
	 */
	private static String decodeFirstMessage() {
		long[] ia = new long[5];
		outer: while (true) {
			ia[0] = -604932524958262858L;
			middle: while (true) {
				ia[1] = -5578609657391657038L;
				inner: while (true) {
					ia[2] = -6732438211876545345L;
					while (true) {
						ia[3] = -4692810156195753801L;
						while (true) {
							// With flag at zero the checks below give k1 = 0, k2 = 1, k3 = 1, k4 =
							// 0 and k5 = 0, which reaches the return on the first pass.
							ia[4] = -2882354202169500504L;
							int k1;
							try {
								k1 = flag;
							} catch (InternalError err) {
								err.printStackTrace();
								return null;
							}
							if (k1 != 0) {
								continue inner;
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
							int k3;
							try {
								k3 = flag + 1;
							} catch (VirtualMachineError err) {
								err.printStackTrace();
								return null;
							}
							if (k3 != 0) {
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
										// unscramble returns 40 bytes for five longs; copyOf keeps
										// the first 38, and the String is decoded with the
										// platform default charset.
										byte[] bytes = Arrays.copyOf(unscramble(ia, -2882375832482136869L), 38);
										return new String(bytes, 0, 38);
									}
									continue outer;
								}
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the message used when the constructor gets a null socket.
	 */
	private static String decodeSocketMessage() {
		long[] ia = new long[5];
		outer: while (true) {
			ia[0] = -7482067960580180535L;
			middle: while (true) {
				ia[1] = -7678842131891930423L;
				inner: while (true) {
					ia[2] = -7097883445107002214L;
					while (true) {
						ia[3] = -9051374582547072298L;
						while (true) {
							// With flag at zero the checks below give k1 = 0, k2 = 1, k3 = 0, k4 =
							// 0 and k5 = 1, which reaches the return on the first pass.
							ia[4] = -1077997630197369702L;
							int k1;
							try {
								k1 = flag;
							} catch (InternalError err) {
								err.printStackTrace();
								return null;
							}
							if (k1 != 0) {
								break;
							}
							int k2;
							try {
								k2 = flag + 1;
							} catch (VirtualMachineError err) {
								err.printStackTrace();
								return null;
							}
							if (k2 != 0) {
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
											k5 = flag + 1;
										} catch (VirtualMachineError err) {
											err.printStackTrace();
											return null;
										}
										if (k5 != 0) {
											// Of the 40 unpacked bytes only the first 37 form the
											// string, decoded with the platform default charset.
											byte[] bytes = Arrays.copyOf(unscramble(ia, -1077997820722931014L), 37);
											return new String(bytes, 0, 37);
										}
										continue outer;
									}
									continue middle;
								}
								continue inner;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the cached buffered input stream, creating it from the socket on first use.
	 */
	private InputStream getInput() throws IOException {
		InputStream cached = this.input;
		while (true) {
			InputStream stream = cached;
			while (true) {
				if (stream == null) {
					// The field is assigned before returning, so later calls take the cached
					// branch instead of wrapping the socket stream again.
					this.input = stream = new BufferedInputStream(socket.getInputStream());
					int k1;
					try {
						k1 = flag;
						int k2;
						// With flag at zero k1 goes from 0 to 1 and the loop stops since k2 is 0,
						// so the new stream is returned.
						do {
							k1++;
							k2 = flag;
						} while (k2 != 0);
					} catch (VirtualMachineError err) {
						err.printStackTrace();
						return null;
					}
					try {
						if (k1 != 0) {
							return stream;
						}
						return null;
					} catch (InternalError err) {
						err.getCause().printStackTrace();
						int k3;
						try {
							k3 = flag + 1;
						} catch (VirtualMachineError nested) {
							nested.printStackTrace();
							return null;
						}
						if (k3 == 0) {
							break;
						}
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
								k5 = flag;
							} catch (InternalError nested) {
								nested.printStackTrace();
								return null;
							}
							if (k5 == 0) {
								return null;
							}
							return null;
						}
					}
					return null;
				}
				// Reached when a stream was already cached; with flag at zero k6 is 0 and that
				// cached stream is returned unchanged.
				int k6;
				try {
					stream = cached;
					k6 = flag;
				} catch (InternalError err) {
					err.printStackTrace();
					return null;
				}
				if (k6 == 0) {
					return stream;
				}
			}
		}
	}

	/**
	 * Returns the cached buffered output stream, creating it from the socket on first use.
	 */
	private OutputStream getOutput() throws IOException {
		OutputStream cached = this.output;
		while (true) {
			OutputStream stream = cached;
			while (true) {
				if (stream == null) {
					// Stored in the field so every write and flushOutput shares one buffer.
					this.output = stream = new BufferedOutputStream(socket.getOutputStream());
					int k1;
					try {
						k1 = flag;
						int k2;
						do {
							// With flag at zero k1 becomes 1 and k2 is 1, so the loop ends after
							// one pass and the stream is returned.
							k1++;
							k2 = flag + 1;
						} while (k2 == 0);
					} catch (VirtualMachineError err) {
						err.printStackTrace();
						return null;
					}
					try {
						if (k1 != 0) {
							return stream;
						}
						return null;
					} catch (InternalError err) {
						err.getCause().printStackTrace();
						int k3;
						try {
							k3 = flag + 1;
						} catch (VirtualMachineError nested) {
							nested.printStackTrace();
							return null;
						}
						if (k3 == 0) {
							break;
						}
						int k4;
						try {
							k4 = flag + 1;
						} catch (VirtualMachineError nested) {
							nested.printStackTrace();
							return null;
						}
						if (k4 != 0) {
							int k5;
							try {
								k5 = flag + 1;
							} catch (VirtualMachineError nested) {
								nested.printStackTrace();
								return null;
							}
							if (k5 != 0) {
								return null;
							}
							return null;
						}
					}
					return null;
				}
				// Cached branch: with flag at zero k6 is 0 and the existing stream is returned.
				int k6;
				try {
					stream = cached;
					k6 = flag;
				} catch (InternalError err) {
					err.printStackTrace();
					return null;
				}
				if (k6 == 0) {
					return stream;
				}
			}
		}
	}

	@Override
	public WebSocketFrame read() throws IOException {
		// A fresh frame is allocated per call; TEXT is only its opcode before readFrom runs on it.
		WebSocketFrame frame = new WebSocketFrame(WebSocketFrame.Opcode.TEXT);
		while (true) {
			// Blocks on the buffered socket input until readFrom returns or throws.
			frame.readFrom(getInput());
			int k1;
			try {
				k1 = flag + 1;
			} catch (VirtualMachineError err) {
				err.printStackTrace();
				return null;
			}
			if (k1 == 0) {
				continue;
			}
			int k2;
			try {
				k2 = flag + 1;
			} catch (VirtualMachineError err) {
				err.printStackTrace();
				return null;
			}
			// With flag at zero both k1 and k2 are 1, so the filled frame is returned after one
			// read.
			if (k2 != 0) {
				return frame;
			}
		}
	}

	@Override
	public void write(@NonNull WebSocketFrame frame) throws IOException {
		if (frame == null) {
			throw new NullPointerException(decodeFirstMessage());
		}
		// The first write creates the buffered output stream if no flush or write has done so yet.
		OutputStream stream = getOutput();
		int k1;
		do {
			frame.writeTo(stream);
			int k2;
			do {
				// Flushing after each frame pushes it out of the buffer, so the peer sees it
				// without a separate flushOutput call.
				stream.flush();
				try {
					k2 = flag + 1;
				} catch (VirtualMachineError err) {
					err.printStackTrace();
					return;
				}
			} while (k2 == 0);
			try {
				k1 = flag + 1;
			} catch (VirtualMachineError err) {
				err.printStackTrace();
				return;
			}
		} while (k1 == 0);
	}

	/**
	 * Also creates the output stream if none exists yet, then flushes whatever write left
	 * buffered.
	 */
	@Override
	public void flushOutput() throws IOException {
		getOutput().flush();
	}

	@Override
	public void close() throws IOException {
		// Only the socket is closed; the cached buffered streams are not flushed or closed here.
		socket.close();
	}
}
