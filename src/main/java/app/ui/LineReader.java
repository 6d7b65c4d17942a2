/*
 * Reads text lines and variable-length sizes from byte streams. readLine collects one line's bytes
 * into a caller-supplied buffer and converts them to a UTF-8 string. When a required argument is
 * null, it throws a NullPointerException whose message is built by one of the two decode methods,
 * which XOR packed long values with a key and turn the bytes from unpackBytes into a string.
 * readSize and writeSize are a matched pair that store an int in one to five bytes, seven bits per
 * byte. The shared guard field is read between steps, and while it is 0 every check leads to the
 * normal path.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import lombok.NonNull;

/** Reads lines from a byte stream. */
public final class LineReader {
  /**
   * Checked repeatedly inside readLine, unpackBytes and both decode methods; the traces in those
   * methods assume its value is 0, under which each check leads to the normal result.
   */
  public static int guard = 0;

  /**
   * Reads the next line from the stream into the buffer and returns it as UTF-8.
   * A line ends at LF, or at CR when {@code fCrlf} is false. When {@code fCrlf}
   * is true, a CR is dropped and the byte after it is read: LF ends the line,
   * any other byte is kept in the line.
   *
   * @param in     the input stream.
   * @param fCrlf  whether a CR is followed by another byte of the same line ending.
   * @param buff   the buffer.
   * @return the line without its terminator.
   * @throws java.io.EOFException if the stream ends before any byte of the line.
   * @throws java.io.IOException in case of io error.
   */
  public static String readLine(@NonNull InputStream in, boolean fCrlf, @NonNull ByteArrayOutputStream buff)
          throws IOException {
    // Each argument gets its own message, and that message is built only when the argument is
    // actually null.
    if (in == null) {
      throw new NullPointerException(decodeNullMessage());
    }
    if (buff == null) {
      throw new NullPointerException(decodeStreamMessage());
    }
    // The buffer belongs to the caller and may be reused across calls; clearing it first keeps
    // bytes of the previous line out of this one.
    buff.reset();
    String str;
    while (true) {
      // One byte per iteration; -1 marks end of stream.
      int c = in.read();
      endOfStream:
      {
        if (c != -1) {
          if (c == '\r') {
            if (!fCrlf) {
              return buff.toString(StandardCharsets.UTF_8);
            }
            // The byte after CR replaces c. LF ends the line below, and anything else, even
            // another CR, is written to the line. For example, with fCrlf true the bytes a, CR,
            // CR, LF give the line "a\r", because only the first CR is dropped.
            c = in.read();
          }
          // An ordinary byte: with guard at 0 it is appended to the buffer and the loop goes on to
          // read the next byte.
          if (c != '\n' && c != -1) {
            int value;
            try {
              value = guard;
            } catch (InternalError e) {
              e.printStackTrace();
              return null;
            }
            if (value != 0) {
              break;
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
                value = guard;
              } catch (InternalError e) {
                e.printStackTrace();
                return null;
              }
              if (value == 0) {
                buff.write(c);
                try {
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
              break endOfStream;
            }
          }
          // Reached on LF, or on end of stream right after a CR when fCrlf is true. The line so
          // far is returned even if empty, and the terminator is never part of it.
          str = buff.toString(StandardCharsets.UTF_8);
          int check;
          try {
            check = guard + 1;
          } catch (VirtualMachineError e) {
            e.printStackTrace();
            return null;
          }
          if (check == 0) {
            return str;
          }
          int value;
          try {
            value = guard;
          } catch (InternalError e) {
            e.printStackTrace();
            return null;
          }
          if (value == 0) {
            return str;
          }
          return str;
        }
      }
      // End of stream. An empty buffer means no byte of a line was read, so EOFException tells the
      // caller the stream is exhausted. Otherwise an unterminated tail such as "abc" is returned
      // as the last line, and the next call gets the exception.
      if (buff.size() <= 0) {
        throw new EOFException();
      }
      break;
    }
    str = buff.toString(StandardCharsets.UTF_8);
    return str;
  }

  /**
   * Decodes an encoded string. The encoded data is decrypted using XOR with a given key.
   *
   * @return The decoded message string.
   */
  private static String decodeNullMessage() {
    // Five longs hold 40 packed bytes. With guard at 0 none of the checks below jumps back, so
    // each value is set once and the first 33 unpacked bytes become the message, decoded with the
    // platform default charset.
    long[] data = new long[5];
    setFirst:
    while (true) {
      data[0] = 4865268672808450862L;
      setSecond:
      while (true) {
        data[1] = 5514277620567539253L;
        setThird:
        while (true) {
          data[2] = 6308390839802428266L;
          while (true) {
            data[3] = 5664585258316346675L;
            while (true) {
              data[4] = 2515762214971184427L;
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
              int value;
              try {
                value = guard;
              } catch (InternalError e) {
                e.printStackTrace();
                return null;
              }
              if (value != 0) {
                continue setThird;
              }
              try {
                value = guard;
              } catch (InternalError e) {
                e.printStackTrace();
                return null;
              }
              if (value != 0) {
                continue setSecond;
              }
              try {
                value = guard;
              } catch (InternalError e) {
                e.printStackTrace();
                return null;
              }
              if (value != 0) {
                continue setFirst;
              }
              try {
                value = guard;
              } catch (InternalError e) {
                e.printStackTrace();
                return null;
              }
              if (value == 0) {
                byte[] decryptedBytes = Arrays.copyOf(unpackBytes(data, 2515762214971184455L), 33);
                return new String(decryptedBytes, 0, 33);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Gives 8 bytes per long, XORing each long with xorKey and taking its bytes lowest first, so
   * five longs give 40 bytes. Byte j of long i lands at index i * 8 + j; for example, byte 0 of
   * data[1] goes to result[8]. With guard at 0 the inner loop writes 8 bytes, then moves on to the
   * next long with j reset to 0, until every long is done.
   */
  private static byte[] unpackBytes(long[] data, long xorKey) {
    byte[] result = new byte[data.length * 8];
    int i = 0;
    rows:
    while (i < data.length) {
      int j = 0;
      bytes:
      while (true) {
        if (j >= 8) {
          i++;
          while (true) {
            int check;
            try {
              check = guard + 1;
            } catch (VirtualMachineError e) {
              e.printStackTrace();
              return null;
            }
            try {
              if (check != 0) {
                continue rows;
              }
              return null;
            } catch (InternalError e) {
              e.getCause().printStackTrace();
              int value;
              try {
                value = guard;
              } catch (InternalError ie) {
                ie.printStackTrace();
                return null;
              }
              if (value == 0) {
                try {
                  value = guard;
                } catch (InternalError ie) {
                  ie.printStackTrace();
                  return null;
                }
                if (value == 0) {
                  try {
                    check = guard + 1;
                  } catch (VirtualMachineError ve) {
                    ve.printStackTrace();
                    return null;
                  }
                  if (check != 0) {
                    try {
                      check = guard + 1;
                    } catch (VirtualMachineError ve) {
                      ve.printStackTrace();
                      return null;
                    }
                    if (check != 0) {
                      try {
                        value = guard;
                      } catch (InternalError ie) {
                        ie.printStackTrace();
                        return null;
                      }
                      if (value == 0) {
                        return null;
                      }
                      continue bytes;
                    }
                    return null;
                  }
                  continue;
                }
                return null;
              }
              break;
            }
          }
        } else {
          // Shifting right by j * 8 brings byte j to the bottom, and the 0xFF mask removes the
          // sign bits the arithmetic shift carries in.
          result[i * 8 + j] =
                  (byte) ((data[i] ^ xorKey) >> (j * 8) & 0xFF);
          j++;
        }
        int check;
        try {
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
    }
    return result;
  }

  /**
   * Decodes an encoded string that represents a stream message. The encoded data is
   * decrypted using XOR with a given key.
   *
   * @return The decoded message string.
   */
  private static String decodeStreamMessage() {
    // Same layout as decodeNullMessage, with its own values and key. Every guard check here passes
    // at 0, so the result is the first 34 of the 40 unpacked bytes.
    long[] data = new long[5];
    setFirst:
    while (true) {
      data[0] = -3413083850661139695L;
      setSecond:
      while (true) {
        data[1] = -3248193333521585121L;
        setThird:
        while (true) {
          data[2] = -2332207823235960048L;
          while (true) {
            data[3] = -3968769372479264245L;
            while (true) {
              data[4] = -4791204127653989870L;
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
                check = guard + 1;
              } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
              }
              if (check == 0) {
                continue setFirst;
              }
              int value;
              try {
                value = guard;
              } catch (InternalError e) {
                e.printStackTrace();
                return null;
              }
              if (value != 0) {
                continue setSecond;
              }
              try {
                check = guard + 1;
              } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
              }
              if (check == 0) {
                continue setThird;
              }
              try {
                check = guard + 1;
              } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
              }
              if (check != 0) {
                byte[] decryptedBytes = Arrays.copyOf(unpackBytes(data, -4791204127654011266L), 34);
                return new String(decryptedBytes, 0, 34);
              }
            }
          }
        }
      }
    }
  }

  /** Reads a size written by {@link #writeSize}: 7 bits a byte, lowest first, high bit set on all but the last. */
  public static int readSize(DataInput in) throws IOException {
    // Each byte adds its low 7 bits at the next 7-bit position. For bytes 0xAC then 0x02, the
    // first adds 44 and has its high bit set, so reading goes on; the second adds 2 << 7 = 256,
    // giving 300. A stream that ends in the middle of a size makes readUnsignedByte throw
    // EOFException.
    int size = 0;
    for (int shift = 0; ; shift += 7) {
      int b = in.readUnsignedByte();
      size |= (b & 0x7F) << shift;
      if ((b & 0x80) == 0) {
        return size;
      }
    }
  }

  /**
   * Writes the low 7 bits with the high bit set while more than 7 bits remain, then the rest as a
   * final byte. For 300, the first byte is 44 | 0x80 = 0xAC and 300 >>> 7 = 2 is written last; 0
   * writes a single 0 byte. The unsigned shift makes a negative size end after five bytes, and
   * readSize restores it because the fifth byte's bits land in the top four bits.
   */
  public static void writeSize(DataOutput out, int size) throws IOException {
    while ((size & ~0x7F) != 0) {
      out.write(size & 0x7F | 0x80);
      size >>>= 7;
    }
    out.write(size);
  }
}
