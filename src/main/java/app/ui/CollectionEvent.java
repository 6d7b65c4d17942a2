/*
 * Defines the shared base for collection events that carry an anchor, source marks, an optional
 * tag, an implicit flag and a required flow style, passing anchor and both marks to the
 * AbstractLabeled constructor. The constructor rejects a null style with an exception whose
 * message comes from decodeNullMessage. getArguments builds a description from the parent's
 * arguments, two decoded text pieces, the tag and the implicit flag. Each decode helper fills a
 * small long array with constants and hands it to unpackBytes, which XORs each long with a key and
 * splits it into bytes, low byte first. The static guard field steers the control flow of isFlow,
 * getArguments and the helpers; with its initial value 0, each of them follows its direct path.
 */
package app.ui;

import java.util.Arrays;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.error.Mark;

/**
 * An abstract base class for collection events.
 *
 * <p>
 * This class provides the foundation for events that represent collections
 * (such as sequences and mappings). It encapsulates common properties for
 * collection events, including anchors, tags, styles, and implicit flags.
 * </p>
 */
public abstract class CollectionEvent extends AbstractLabeled {
  /**
   * Read by isFlow, getArguments and the decode helpers to choose their path. It is public, static
   * and not final, so any code can change it for all instances at once. At 0 the helpers return
   * their decoded text; at -1 the guard+1 checks become zero and send control back to earlier
   * steps.
   */
  public static int guard = 0;

  /**
   * Determines if the collection is implicit (without explicit indicators).
   */
  private final boolean implicit;

  /**
   * The tag of this collection, or null if none.
   */
  private final String tag;

  /**
   * The style of this collection.
   */
  private final DumperOptions.FlowStyle style;

  /**
   * Constructs a new collection event.
   *
   * @param anchor   The anchor associated with the collection, or null if none.
   * @param tag      The tag of the collection, or null if none.
   * @param implicit Whether the collection is implicit or marked with
   *                 explicit indicators.
   * @param startMark The mark where the collection begins in the source.
   * @param endMark   The mark where the collection ends in the source.
   * @param style    The style of this collection.
   */
  public CollectionEvent(
      String anchor,
      String tag,
      boolean implicit,
      Mark startMark,
      Mark endMark,
      DumperOptions.FlowStyle style) {
    // The parent constructor runs first, so anchor and marks are handled there before any field
    // here is assigned.
    super(anchor, startMark, endMark);
    this.tag = tag;
    this.implicit = implicit;
    // Style is the only argument checked; tag may stay null. The throw comes before style is
    // assigned, so a caller never receives an instance without a style.
    if (style == null) {
      throw new NullPointerException(decodeNullMessage());
    }
    this.style = style;
  }

  /**
   * Indicates whether the collection is implicit (without explicit indicators).
   *
   * @return true if the collection is implicit, false otherwise.
   */
  public boolean getImplicit() {
    return implicit;
  }

  /**
   * Gets the tag of this collection.
   *
   * @return The tag, or null if none.
   */
  public String getTag() {
    return tag;
  }

  /**
   * Gets the style of this collection.
   *
   * @return The style.
   */
  public DumperOptions.FlowStyle getStyle() {
    return style;
  }

  /**
   * Indicates whether the collection uses flow style.
   *
   * @return true if the collection uses flow style, false otherwise.
   */
  public boolean isFlow() {
    // result holds the answer bit: 1 for FLOW and 0 otherwise. The returned boolean is its lowest
    // bit.
    int result;
    // Only FLOW enters the loop; BLOCK and AUTO skip it and reach the final return of false.
    if (DumperOptions.FlowStyle.FLOW == style) {
      result = 1;
      outer:
      while (true) {
        int counter = 0;
        Throwable failure = null;
        int failed;
        try {
          // counter starts from guard. A VirtualMachineError raised here is caught and routed to
          // state 1 instead of propagating.
          counter = guard;
          failed = 0;
        } catch (VirtualMachineError e) {
          failure = e;
          failed = 1;
        }
        retry:
        while (true) {
          Throwable internalFailure = null;
          int state;
          if (failed != 0) {
            failure.printStackTrace();
            state = 1;
          } else {
            try {
              // After the increment, counter is guard+1, so it is zero only when guard is -1.
              counter++;
              state = 0;
            } catch (InternalError e) {
              internalFailure = e;
              state = 2;
            } catch (VirtualMachineError e) {
              failure = e;
              failed = 1;
              continue;
            }
          }
          while (true) {
            switch (state) {
              case 0:
                try {
                  // With guard 0, counter is 1 and the method returns the low bit of result, which
                  // is true. With guard -1, counter is 0, so it is reset to -1 and the break
                  // reaches the return below, where -1 & 1 is 1, so FLOW still yields true.
                  if (counter == 0) {
                    counter = guard;
                    break;
                  }
                  return (result & 1) != 0;
                } catch (InternalError e) {
                  internalFailure = e;
                  state = 2;
                  continue;
                }
              // Reached only after a VirtualMachineError was caught and its trace printed. From
              // here the answer is derived from guard and counter rather than from the style, or
              // control goes back to retry.
              case 1:
                {
                  result = guard;
                  counter = 1;
                  int value;
                  try {
                    value = guard;
                  } catch (InternalError e) {
                    e.printStackTrace();
                    return (guard + 1 & 1) != 0;
                  }
                  if (value == 0) {
                    int check;
                    try {
                      check = guard + 1;
                    } catch (VirtualMachineError e) {
                      e.printStackTrace();
                      return (guard + 1 & 1) != 0;
                    }
                    if (check != 0) {
                      try {
                        check = guard + 1;
                      } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return guard != 0;
                      }
                      if (check != 0) {
                        return (result + counter & 1) != 0;
                      }
                      state = 0;
                      continue;
                    }
                    failed = 0;
                    continue retry;
                  }
                  break;
                }
              // Reached only when an InternalError was caught. It prints the trace of that error's
              // cause, then returns a value derived from guard, restarts the outer loop or drops
              // to state 1.
              default:
                {
                  internalFailure.getCause().printStackTrace();
                  int check;
                  try {
                    check = guard + 1;
                  } catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return (guard + 1 & 1) != 0;
                  }
                  if (check != 0) {
                    result = guard;
                    try {
                      check = guard + 1;
                    } catch (VirtualMachineError e) {
                      e.printStackTrace();
                      return guard != 0;
                    }
                    if (check != 0) {
                      return (result & 1) != 0;
                    }
                    continue outer;
                  }
                  state = 1;
                  continue;
                }
            }
            // Reached when case 0 breaks out of the switch, which happens only for guard -1, or
            // when state 1 reads a non-zero guard.
            return (counter & 1) != 0;
          }
        }
      }
    }
    // Every style other than FLOW ends here with result 0, so the method returns false.
    result = 0;
    return (result & 1) != 0;
  }

  /**
   * Decodes an encoded string to provide a descriptive message.
   *
   * @return The decoded message string.
   */
  private static String decodeNullMessage() {
    // Four longs unpack to 32 bytes, of which only the first 28 become the message.
    long[] data = new long[4];
    setFirst:
    while (true) {
      data[0] = -276178441019225820L;
      setSecond:
      while (true) {
        data[1] = -6545188765942251506L;
        setThird:
        while (true) {
          while (true) {
            data[2] = -1429666958506033152L;
            while (true) {
              int check;
              try {
                // guard+1 is zero only when guard is -1. The inner loop is then left, slot 2 is
                // rewritten, and the same check runs again.
                check = guard + 1;
              } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
              }
              if (check == 0) {
                break;
              }
              data[3] = -8836447248420798458L;
              int value;
              try {
                value = guard;
              } catch (InternalError e) {
                e.printStackTrace();
                return null;
              }
              // guard must read 0 four times in a row to reach the return. A non-zero first read
              // repeats this inner loop, while a non-zero second, third or fourth read jumps to
              // setSecond, setFirst or setThird and refills the slots from there.
              if (value == 0) {
                try {
                  value = guard;
                } catch (InternalError e) {
                  e.printStackTrace();
                  return null;
                }
                if (value == 0) {
                  try {
                    value = guard;
                  } catch (InternalError e) {
                    e.printStackTrace();
                    return null;
                  }
                  if (value == 0) {
                    try {
                      value = guard;
                    } catch (InternalError e) {
                      e.printStackTrace();
                      return null;
                    }
                    if (value == 0) {
                      // unpackBytes XORs every slot with the one key and returns 32 bytes. copyOf
                      // keeps the first 28, and the String constructor decodes them with the
                      // platform default charset.
                      byte[] decryptedBytes = Arrays.copyOf(unpackBytes(data, -8836447247924009630L), 28);
                      return new String(decryptedBytes, 0, 28);
                    }
                    continue setThird;
                  }
                  continue setFirst;
                }
                continue setSecond;
              }
            }
          }
        }
      }
    }
  }

  /**
   * Unpacks an array of longs into a byte array, applying an XOR key for decoding.
   *
   * @param data   The array of longs containing encrypted data.
   * @param xorKey The key used for XOR decryption.
   * @return The decrypted byte array.
   */
  private static byte[] unpackBytes(long[] data, long xorKey) {
    // Each long yields eight output bytes. An empty array gives an empty result and the loop below
    // never runs.
    byte[] result = new byte[data.length * 8];
    int i = 0;
    while (i < data.length) {
      int j = 0;
      while (j < 8) {
        // Byte j of long i comes from bits 8j to 8j+7 of the XORed value, lowest byte first; the
        // 0xFF mask drops the sign bits left by the arithmetic shift. For example, data {0x0102L}
        // with key 0 gives 0x02, 0x01 and six zero bytes, while a key equal to that long gives
        // eight zeros.
        result[i * 8 + j] =
            (byte) ((data[i] ^ xorKey) >> (j * 8) & 0xFF);
        while (true) {
          // j is advanced here, inside the check loop, so the outer test j < 8 sees the new index
          // once this loop is left.
          j++;
          int check;
          try {
            check = guard + 1;
          } catch (VirtualMachineError e) {
            e.printStackTrace();
            return null;
          }
          try {
            // When guard is not -1, the check is non-zero and the break resumes the byte loop.
            // When guard is -1, the method returns null instead of a partial array.
            if (check != 0) {
              break;
            }
            return null;
          } catch (InternalError e) {
            // Reached only on an InternalError from the block above. Each branch here returns
            // null, re-runs the check loop or resumes the byte loop.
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
                      return null;
                    }
                    return null;
                  }
                  break;
                }
                continue;
              }
              return null;
            }
            return null;
          }
        }
      }
      // Moves to the next long; the guard+1 check below then decides between continuing and
      // returning null.
      i++;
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
    return result;
  }

  /**
   * Decodes an encoded string that precedes the implicit flag in the description.
   *
   * @return The decoded message string.
   */
  private static String decodeSuffix() {
    // Two longs unpack to 16 bytes; the first 11 become the text that getArguments places before
    // the implicit flag.
    long[] data = new long[2];
    restart:
    while (true) {
      resetIndex:
      while (true) {
        int index = 0;
        resetValue:
        while (true) {
          // The first constant goes into slot 0 while index is still 0. The second constant is
          // assigned to value and stored in slot 1 once index has moved on.
          long value = 2319282152195851869L;
          while (true) {
            data[index] = value;
            while (true) {
              int check;
              try {
                check = guard + 1;
              } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
              }
              // For guard -1 this check is zero, so control restarts with index 0 and rewrites
              // slot 0.
              if (check == 0) {
                continue resetIndex;
              }
              try {
                index = 1;
                check = guard + 1;
              } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
              }
              if (check == 0) {
                continue resetValue;
              }
              int flag;
              try {
                value = 4847793651312349720L;
                flag = guard;
              } catch (InternalError e) {
                e.printStackTrace();
                return null;
              }
              // A non-zero guard leaves this loop and stores value into data[index] above. By then
              // that is slot 1 and the second constant, and the checks then repeat.
              if (flag != 0) {
                break;
              }
              // With guard 0, slot 1 receives the second constant here, which completes the array
              // before it is unpacked.
              data[index] = value;
              try {
                check = guard + 1;
              } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
              }
              if (check != 0) {
                try {
                  check = guard + 1;
                } catch (VirtualMachineError e) {
                  e.printStackTrace();
                  return null;
                }
                if (check != 0) {
                  // Both slots share one key. unpackBytes yields 16 bytes, of which only the first
                  // 11 are kept and decoded with the default charset.
                  byte[] decryptedBytes = Arrays.copyOf(unpackBytes(data, 4847793651312535153L), 11);
                  return new String(decryptedBytes, 0, 11);
                }
                continue restart;
              }
            }
          }
        }
      }
    }
  }

  /**
   * Decodes an encoded string to obtain the label message.
   *
   * @return The decoded message string.
   */
  private static String decodeLabel() {
    // One long unpacks to 8 bytes, of which the first 6 form the label.
    long[] data = new long[1];
    int check;
    // The slot is rewritten and the check repeated while guard is -1.
    do {
      data[0] = -6016363152219671031L;
      try {
        check = guard + 1;
      } catch (VirtualMachineError e) {
        e.printStackTrace();
        return null;
      }
    } while (check == 0);
    byte[] decryptedBytes = unpackBytes(data, -6016341871175510491L);
    int value;
    do {
      // copyOf truncates the 8 unpacked bytes to 6. Repeating it while guard is non-zero leaves
      // the same 6 bytes each time.
      decryptedBytes = Arrays.copyOf(decryptedBytes, 6);
      try {
        value = guard;
      } catch (InternalError e) {
        e.printStackTrace();
        return null;
      }
    } while (value != 0);
    return new String(decryptedBytes, 0, 6);
  }

  /**
   * Returns a string that describes the collection event.
   *
   * @return A descriptive string of the collection event.
   */
  @Override
  protected String getArguments() {
    // Pieces are appended in a fixed order: parent arguments, decoded label, tag, decoded suffix
    // and implicit flag.
    StringBuilder builder = new StringBuilder();
    appendBase:
    while (true) {
      builder.append(super.getArguments());
      appendLabel:
      while (true) {
        builder.append(decodeLabel());
        appendAnchor:
        while (true) {
          // StringBuilder writes the text null for a null tag, so an untagged collection still
          // shows a value here.
          builder.append(tag);
          while (true) {
            builder.append(decodeSuffix());
            while (true) {
              // append(boolean) writes true or false.
              builder.append(implicit);
              int check;
              try {
                // For guard -1 this check is zero, and control returns to appendLabel, which
                // appends the label, tag, suffix and flag again to the same builder.
                check = guard + 1;
              } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
              }
              if (check == 0) {
                continue appendLabel;
              }
              try {
                check = guard + 1;
              } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
              }
              if (check == 0) {
                continue appendBase;
              }
              int value;
              try {
                value = guard;
              } catch (InternalError e) {
                e.printStackTrace();
                return null;
              }
              // A non-zero guard breaks back to the suffix step, so the suffix and flag are
              // appended again. With guard 0 every test passes and the string below is returned.
              if (value != 0) {
                break;
              }
              try {
                value = guard;
              } catch (InternalError e) {
                e.printStackTrace();
                return null;
              }
              if (value != 0) {
                continue appendAnchor;
              }
              try {
                value = guard;
              } catch (InternalError e) {
                e.printStackTrace();
                return null;
              }
              if (value == 0) {
                // On this path each piece has been appended exactly once.
                return builder.toString();
              }
            }
          }
        }
      }
    }
  }
}
