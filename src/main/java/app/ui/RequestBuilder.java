/*
 * Builds a RequestLine step by step. The constructor creates it and seeds a numeric header with
 * "0". Each setter writes one part into it (method, URL target, path, query parameter or header)
 * and returns the builder for chaining, and getRequest hands out that same object. Every header
 * key and every null-argument message comes from a private static helper: it fills a long array,
 * passes it with a key to unpackBytes, and trims the resulting bytes to a fixed length. Most
 * methods also branch on the shared static field state; with state at 0 each takes its direct
 * path.
 */
package app.ui;

import java.util.Arrays;

import lombok.NonNull;

/**
 * Each instance owns one RequestLine from construction on, and setters change it in place and
 * return this, so a chain of calls and a later getRequest all see the same object.
 */
@Deprecated
public class RequestBuilder {

    /**
     * Assigned in the constructor; the setters never replace it, they only write into its fields,
     * so it must be non-null before setNumber runs there.
     */
    private RequestLine request;


    /**
     * Shared by every instance and every helper, and 0 by default, which sends each method down
     * its direct path. The test state + 1 == 0 holds only for -1, because Integer.MAX_VALUE + 1
     * wraps to Integer.MIN_VALUE rather than 0, while state != 0 holds for any nonzero value.
     */
    public static int state;
    /**
     * Supplies the NullPointerException message for setPath. At state 0 it stores all five longs
     * and leaves the check loop after one pass because check is 1. It then skips the three jumps,
     * reads check as 0, and returns the first 35 of the 40 bytes that five longs unpack to.
     */
    private static String nullPathMessage() {
        long[] data = new long[5];
        L0: do {
            // Each element of data is written at the head of its own nested loop, so a jump back
            // to a label rewrites that element and every later one before anything is unpacked.
            data[0] = -7728618904785775478L;
            L1: do {
                data[1] = -2671369839500192617L;
                do {
                    data[2] = -7736784655625938027L;
                    do {
                        data[3] = -2671351165871980392L;
                        int check;
                        do {
                            data[4] = -5418666883581208177L;
                            try {
                                check = state + 1;
                            } catch (VirtualMachineError e) {
                                // On such an error the trace goes to standard error and the helper
                                // returns null, which setPath would then pass on as the exception
                                // message.
                                e.printStackTrace();
                                return null;
                            }
                        } while (check == 0);
                        try {
                            // True only when state is -1; control returns to L1, which rewrites
                            // data[1] through data[4].
                            if (state + 1 == 0) {
                                continue L1;
                            }
                        } catch (VirtualMachineError e) {
                            e.printStackTrace();
                            return null;
                        }
                        try {
                            if (state + 1 == 0) {
                                // An unlabeled break leaves only the innermost enclosing loop, the
                                // one started by the data[2] store, and its while (true) runs that
                                // store again.
                                break;
                            }
                        } catch (VirtualMachineError e) {
                            e.printStackTrace();
                            return null;
                        }
                        try {
                            if (state + 1 == 0) {
                                continue L0;
                            }
                        } catch (VirtualMachineError e) {
                            e.printStackTrace();
                            return null;
                        }
                        try {
                            // Rereading state means the return below happens only when state is
                            // exactly 0.
                            check = state;
                        } catch (InternalError e) {
                            e.printStackTrace();
                            return null;
                        }
                        if (check == 0) {
                            // Arrays.copyOf drops the last 5 of the 40 bytes, and new String
                            // decodes the remaining 35 with the platform default charset.
                            byte[] buf = Arrays.copyOf(unpackBytes(data, -5418666883587738118L), 35);
                            return new String(buf, 0, 35);
                        }
                    } while (true);
                } while (true);
            } while (true);
        } while (true);
    }

    /**
     * Supplies the message setMethod throws for a null argument. At state 0 the three jumps are
     * skipped, check is read as 0 and then recomputed as 1, so the first 37 of the 40 unpacked
     * bytes are returned.
     */
    private static String nullTargetMessage() {
        long[] data = new long[5];
        L0: do {
            data[0] = -6668603086085917972L;
            L1: do {
                data[1] = -5894838292068747278L;
                L2: do {
                    data[2] = -6475799607474554463L;
                    do {
                        data[3] = -5098891955089164307L;
                        do {
                            data[4] = -3867403713097795167L;
                            try {
                                if (state + 1 == 0) {
                                    continue L1;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                if (state + 1 == 0) {
                                    break;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                if (state + 1 == 0) {
                                    continue L2;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            int check;
                            try {
                                check = state;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            // Two tests in a row: the outer one needs state == 0 and the inner one
                            // needs state != -1, and both hold together only at 0.
                            if (check == 0) {
                                try {
                                    check = state + 1;
                                } catch (VirtualMachineError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (check != 0) {
                                    byte[] buf = Arrays.copyOf(unpackBytes(data, -3867403798394562687L), 37);
                                    return new String(buf, 0, 37);
                                }
                                continue L0;
                            }
                        } while (true);
                    } while (true);
                } while (true);
            } while (true);
        } while (true);
    }

    /**
     * Supplies the message setUrl throws for a null url. At state 0 no jump fires, check becomes 1
     * and is then reread as 0, so the first 34 of the 40 unpacked bytes are returned.
     */
    private static String nullNameMessage() {
        long[] data = new long[5];
        L0: do {
            data[0] = 3575249093790438997L;
            L1: do {
                data[1] = 3734474849849808449L;
                L2: do {
                    data[2] = 4511983536406317390L;
                    do {
                        data[3] = 3013898819070234709L;
                        do {
                            data[4] = 6682679333725046860L;
                            try {
                                if (state + 1 == 0) {
                                    continue L0;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                // Any nonzero state, not only -1, goes back to L2, where data[2]
                                // through data[4] are written again.
                                if (state != 0) {
                                    continue L2;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                if (state + 1 == 0) {
                                    continue L1;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            int check;
                            try {
                                check = state + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (check != 0) {
                                try {
                                    check = state;
                                } catch (InternalError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (check == 0) {
                                    byte[] buf = Arrays.copyOf(unpackBytes(data, 6682679333725070368L), 34);
                                    return new String(buf, 0, 34);
                                }
                                // Reached when state is nonzero; leaves the innermost loop so the
                                // data[4] store runs again.
                                break;
                            }
                        } while (true);
                    } while (true);
                } while (true);
            } while (true);
        } while (true);
    }

    /**
     * Supplies the header value that applyDefaults writes. Unlike the message helpers it fills
     * nine longs and passes all 72 unpacked bytes to new String with no truncation. data[0] and
     * data[1] are written once before L0, so any jump back keeps them while the later elements are
     * rewritten.
     */
    private static String defaultValue() {
        long[] data = new long[9];
        data[0] = -5011404252273651192L;
        data[1] = -325436586444287120L;
        L0: do {
            data[2] = -5384396203249774047L;
            data[3] = -4441163661900147853L;
            data[4] = -6833948018696681101L;
            L1: do {
                data[5] = -686868014484515983L;
                L2: do {
                    data[6] = -6547469431091637714L;
                    do {
                        data[7] = -1125636813854896780L;
                        do {
                            data[8] = -6540156596346236381L;
                            try {
                                if (state + 1 == 0) {
                                    break;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                if (state + 1 == 0) {
                                    continue L2;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                if (state + 1 == 0) {
                                    continue L0;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                // Catches every nonzero state other than -1, which the three tests
                                // above already handled, and returns to L1 to refill data[5]
                                // onward.
                                if (state != 0) {
                                    continue L1;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            int check;
                            try {
                                check = state + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (check != 0) {
                                // Nine longs give 72 bytes, decoded whole with the platform
                                // default charset.
                                byte[] buf = unpackBytes(data, -7704948616780923579L);
                                return new String(buf);
                            }
                        } while (true);
                    } while (true);
                } while (true);
            } while (true);
        } while (true);
    }

    /**
     * Supplies the header key that applyDefaults writes. It fills the two-long array through
     * target and index: the first value goes in while index is 0, then index becomes 1 and the
     * second value is stored. Of the 16 unpacked bytes, the first 10 form the string.
     */
    private static String defaultKey() {
        long[] data = new long[2];
        L0: do {
            long[] target = data;
            L1: do {
                int index = 0;
                L2: do {
                    long value = -3790806567358661311L;
                    do {
                        // On the first pass index is still 0, so this writes data[0]; index
                        // changes to 1 only after this store, which keeps the two values in
                        // separate slots.
                        target[index] = value;
                        do {
                            try {
                                target = data;
                                if (state + 1 == 0) {
                                    continue L1;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                // From here on, every store through target[index] goes to data[1].
                                index = 1;
                                if (state != 0) {
                                    continue L2;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                value = -5907851144029570438L;
                                if (state != 0) {
                                    // With a nonzero state this break leaves the innermost loop,
                                    // and the enclosing loop's store puts the second value into
                                    // data[1] before the tests run again.
                                    break;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            // On the state-0 path this is the store that places the second value
                            // into data[1].
                            target[index] = value;
                            try {
                                if (state + 1 == 0) {
                                    continue L0;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            int check;
                            try {
                                check = state;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (check == 0) {
                                // Two longs unpack to 16 bytes; only the first 10 are kept and
                                // decoded.
                                byte[] buf = Arrays.copyOf(unpackBytes(data, -5907851144029598188L), 10);
                                return new String(buf, 0, 10);
                            }
                        } while (true);
                    } while (true);
                } while (true);
            } while (true);
        } while (true);
    }

    /**
     * Supplies the message for a null key in both putParameter and setHeader. At state 0 both
     * state != 0 jumps are skipped, state is read twice as 0, then check becomes 1, and the first
     * 34 of the 40 unpacked bytes are returned.
     */
    private static String nullKeyMessage() {
        long[] data = new long[5];
        L0: do {
            data[0] = 1528210671537988603L;
            L1: do {
                data[1] = 1691973087734117617L;
                L2: do {
                    data[2] = 1888508558084729854L;
                    do {
                        data[3] = 971397185803563749L;
                        do {
                            data[4] = 8652884842817694460L;
                            try {
                                if (state != 0) {
                                    continue L2;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                if (state != 0) {
                                    continue L1;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            int check;
                            try {
                                check = state;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (check == 0) {
                                try {
                                    check = state;
                                } catch (InternalError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (check == 0) {
                                    try {
                                        check = state + 1;
                                    } catch (VirtualMachineError e) {
                                        e.printStackTrace();
                                        return null;
                                    }
                                    if (check != 0) {
                                        byte[] buf = Arrays.copyOf(unpackBytes(data, 8652884842817701520L), 34);
                                        return new String(buf, 0, 34);
                                    }
                                    continue L0;
                                }
                                break;
                            }
                        } while (true);
                    } while (true);
                } while (true);
            } while (true);
        } while (true);
    }

    /**
     * A null method throws NullPointerException with the nullTargetMessage text before anything is
     * written. The assignment sits in a do-while, so it runs once and repeats only while state is
     * nonzero. Returns this for chaining, or null if reading state raised InternalError.
     */
    public RequestBuilder setMethod(@NonNull String method) {
        if (method == null) {
            throw new NullPointerException(nullTargetMessage());
        }
        int check;
        do {
            this.request.method = method;
            try {
                check = state;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (check != 0);
        return this;
    }

    /**
     * Widens to long and delegates, so setNumber(7) and setNumber(7L) write the same header text
     * "7".
     */
    public RequestBuilder setNumber(int value) {
        return this.setNumber((long) value);
    }

    /**
     * Creates the RequestLine before calling setNumber, because setNumber reaches request.headers
     * and would throw NullPointerException on a null field. At state 0 the -1 jump is skipped,
     * state is read twice as 0, check becomes 1 and the constructor returns. A constructor cannot
     * return null, so each catch here throws IllegalStateException instead.
     */
    public RequestBuilder() {
        L0: do {
            RequestBuilder builder = this;
            L1: do {
                builder.request = new RequestLine();
                do {
                    builder = this;
                    do {
                        // Seeds the header under numericKey with "0"; setNumber returns this on
                        // its normal path, so builder keeps pointing at this instance.
                        builder = builder.setNumber(0);
                        try {
                            // At state -1 control returns to L1, which discards the RequestLine
                            // just built and creates a new one.
                            if (state + 1 == 0) {
                                continue L1;
                            }
                        } catch (VirtualMachineError e) {
                            e.printStackTrace();
                            throw new IllegalStateException();
                        }
                        int check;
                        try {
                            check = state;
                        } catch (InternalError e) {
                            e.printStackTrace();
                            throw new IllegalStateException();
                        }
                        if (check == 0) {
                            try {
                                check = state;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                throw new IllegalStateException();
                            }
                            if (check == 0) {
                                try {
                                    check = state + 1;
                                } catch (VirtualMachineError e) {
                                    e.printStackTrace();
                                    throw new IllegalStateException();
                                }
                                if (check != 0) {
                                    return;
                                }
                                break;
                            }
                            continue L0;
                        }
                    } while (true);
                } while (true);
            } while (true);
        } while (true);
    }

    /**
     * Adds one query parameter. key is tested before value, so passing two nulls reports the key
     * message. The put runs once and repeats only while state is nonzero.
     */
    public RequestBuilder putParameter(@NonNull String key, @NonNull String value) {
        if (key == null) {
            throw new NullPointerException(nullKeyMessage());
        }
        if (value == null) {
            // The exception is built before the state test, so the same object, with the
            // nullParamMessage text, is thrown on both branches.
            NullPointerException error = new NullPointerException(nullParamMessage());
            try {
                if (state == 0) {
                    throw error;
                }
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
            throw error;
        }
        int check;
        do {
            this.request.query.put(key, value);
            try {
                check = state;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (check != 0);
        return this;
    }

    /**
     * Supplies the key of the header that setNumber writes. It uses the same two-slot fill as
     * defaultKey: data[0] gets the first value while index is 0, and data[1] gets the second once
     * index is 1. At state 0 the first 14 of the 16 unpacked bytes are returned.
     */
    private static String numericKey() {
        long[] data = new long[2];
        L0: do {
            long[] target = data;
            L1: do {
                int index = 0;
                L2: do {
                    long value = 1164395338133150016L;
                    do {
                        target[index] = value;
                        do {
                            try {
                                target = data;
                                if (state + 1 == 0) {
                                    continue L1;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                index = 1;
                                if (state != 0) {
                                    continue L2;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                value = 4421626040884663119L;
                                // Only state -1 breaks here; every other nonzero value has already
                                // returned to L2 at the previous test.
                                if (state + 1 == 0) {
                                    break;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            target[index] = value;
                            int check;
                            try {
                                check = state;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (check == 0) {
                                try {
                                    check = state + 1;
                                } catch (VirtualMachineError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (check != 0) {
                                    byte[] buf = Arrays.copyOf(unpackBytes(data, 4421599156123104771L), 14);
                                    return new String(buf, 0, 14);
                                }
                                continue L0;
                            }
                        } while (true);
                    } while (true);
                } while (true);
            } while (true);
        } while (true);
    }

    /**
     * Supplies the key that setHeaderValue writes under. One long unpacks to 8 bytes, and only the
     * first 4 become the string. Both do-while loops run once at state 0 and repeat while state is
     * nonzero.
     */
    private static String headerKey() {
        long[] data = new long[1];
        int check;
        do {
            data[0] = 6417595871426900293L;
            try {
                check = state;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (check != 0);
        byte[] temp = unpackBytes(data, 6417595869475544589L);
        do {
            // copyOf returns a new 4-byte array, so repeating this line on an extra pass still
            // yields the same 4 bytes.
            temp = Arrays.copyOf(temp, 4);
            try {
                check = state;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (check != 0);
        return new String(temp, 0, 4);
    }

    /**
     * Supplies the message setHeaderValue throws for a null value. At state 0 the store loop exits
     * after one pass since check is 1. The three state != 0 jumps are skipped, and the first 35 of
     * the 40 unpacked bytes are returned.
     */
    private static String nullHeaderValueMessage() {
        long[] data = new long[5];
        L0: do {
            data[0] = -4048305551313794198L;
            L1: do {
                data[1] = -8538109344012434065L;
                do {
                    data[2] = -4049155142716683667L;
                    do {
                        data[3] = -8538088471628869280L;
                        int check;
                        do {
                            data[4] = -1755578479204890505L;
                            try {
                                check = state + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                        } while (check == 0);
                        try {
                            if (state != 0) {
                                continue L0;
                            }
                        } catch (InternalError e) {
                            e.printStackTrace();
                            return null;
                        }
                        try {
                            if (state != 0) {
                                continue L1;
                            }
                        } catch (InternalError e) {
                            e.printStackTrace();
                            return null;
                        }
                        try {
                            if (state != 0) {
                                break;
                            }
                        } catch (InternalError e) {
                            e.printStackTrace();
                            return null;
                        }
                        try {
                            check = state;
                        } catch (InternalError e) {
                            e.printStackTrace();
                            return null;
                        }
                        if (check == 0) {
                            byte[] buf = Arrays.copyOf(unpackBytes(data, -1755578479203556350L), 35);
                            return new String(buf, 0, 35);
                        }
                    } while (true);
                } while (true);
            } while (true);
        } while (true);
    }

    /**
     * Sets the header whose key comes from headerKey, after checking value with its own message.
     * The result is whatever setHeader returns: this on the normal path, or null if that method's
     * catch ran. headerKey is recomputed on every pass of the loop.
     */
    public RequestBuilder setHeaderValue(@NonNull String value) {
        if (value == null) {
            throw new NullPointerException(nullHeaderValueMessage());
        }
        RequestBuilder builder = this;
        int check;
        do {
            builder = builder.setHeader(headerKey(), value);
            try {
                check = state;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (check != 0);
        return builder;
    }

    public RequestBuilder applyDefaults() {
        // Arguments are evaluated left to right, so defaultKey runs before defaultValue. If either
        // helper returned null, setHeader would throw NullPointerException from its key or value
        // check.
        return this.setHeader(defaultKey(), defaultValue());
    }

    /**
     * Adds one key/value pair to request.headers after the null checks, key first. A null value
     * throws with the nullParamMessage text on both branches of the state test. The add runs once
     * and repeats only at state -1, where check computes to 0.
     */
    public RequestBuilder setHeader(@NonNull String key, @NonNull String value) {
        if (key == null) {
            throw new NullPointerException(nullKeyMessage());
        }
        if (value == null) {
            NullPointerException error = new NullPointerException(nullParamMessage());
            try {
                if (state == 0) {
                    throw error;
                }
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
            throw error;
        }
        int check;
        do {
            this.request.headers.add(key, value);
            try {
                check = state + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (check == 0);
        return this;
    }

    /**
     * Returns the builder's own RequestLine rather than a copy, so setters called later still
     * change the object the caller holds.
     */
    public RequestLine getRequest() {
        return this.request;
    }

    public RequestBuilder setNumber(long value) {
        // Writes the number as decimal text, e.g. -5 becomes "-5". Because the constructor calls
        // this with 0, a fresh builder already carries this header.
        return this.setHeader(numericKey(), String.valueOf(value));
    }

    /**
     * Supplies the message for a null value in putParameter and setHeader. At state 0 none of the
     * four jumps fire, check is read as 0, and the first 36 of the 40 unpacked bytes are returned.
     */
    private static String nullParamMessage() {
        long[] data = new long[5];
        L0: do {
            data[0] = -8626040373756426484L;
            L1: do {
                data[1] = -2646039648004011174L;
                L2: do {
                    data[2] = -7543686671505553132L;
                    do {
                        data[3] = -2643493415399259046L;
                        do {
                            data[4] = -350430167676349676L;
                            try {
                                if (state + 1 == 0) {
                                    break;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                if (state != 0) {
                                    continue L1;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                if (state + 1 == 0) {
                                    continue L2;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                if (state + 1 == 0) {
                                    continue L0;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            int check;
                            try {
                                check = state;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (check == 0) {
                                byte[] buf = Arrays.copyOf(unpackBytes(data, -350430165857311110L), 36);
                                return new String(buf, 0, 36);
                            }
                        } while (true);
                    } while (true);
                } while (true);
            } while (true);
        } while (true);
    }

    /**
     * Passes the whole url to request.parseTarget, which decides which request fields it fills. A
     * null url throws first with the nullNameMessage text. The call repeats while state is
     * nonzero.
     */
    public RequestBuilder setUrl(@NonNull String url) {
        if (url == null) {
            throw new NullPointerException(nullNameMessage());
        }
        int check;
        do {
            this.request.parseTarget(url);
            try {
                check = state;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (check != 0);
        return this;
    }

    // XORs every long with the key and spreads it into eight little-endian bytes.
    private static byte[] unpackBytes(long[] data, long key) {
        // Eight bytes per long, kept in array order, so byte j of data[i] lands at index i * 8 +
        // j; five longs give 40 bytes and one long gives 8.
        byte[] out = new byte[data.length * 8];
        int i = 0;
        while (i < data.length) {
            int j = 0;
            L0: while (true) {
                // After the eighth byte of a long, advance to the next long and leave the byte
                // loop.
                if (j >= 8) {
                    i++;
                    break;
                }
                // Shifting right by j * 8 and masking with 255 selects a single byte, e.g. j = 3
                // takes bits 24 to 31. The mask also removes the sign bits that >> copies in from
                // a negative long.
                out[i * 8 + j] = (byte) ((data[i] ^ key) >> j * 8 & 255);
                j++;
                while (true) {
                    int check;
                    try {
                        check = state + 1;
                    } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                    }
                    try {
                        if (check != 0) {
                            // Any state except -1 makes check nonzero and goes on to the next
                            // byte; at -1 the method returns null rather than a partly filled
                            // array.
                            continue L0;
                        }
                        return null;
                    } catch (InternalError e) {
                        e.getCause().printStackTrace();
                        try {
                            if (state != 0) {
                                continue L0;
                            }
                        } catch (InternalError e1) {
                            e1.printStackTrace();
                            return null;
                        }
                        try {
                            if (state != 0) {
                                break;
                            }
                        } catch (InternalError e1) {
                            e1.printStackTrace();
                            return null;
                        }
                        try {
                            if (state != 0) {
                                return null;
                            }
                        } catch (InternalError e1) {
                            e1.printStackTrace();
                            return null;
                        }
                        try {
                            if (state + 1 == 0) {
                                continue;
                            }
                        } catch (VirtualMachineError e1) {
                            e1.printStackTrace();
                            return null;
                        }
                        try {
                            if (state == 0) {
                                return null;
                            }
                        } catch (InternalError e1) {
                            e1.printStackTrace();
                            return null;
                        }
                        return null;
                    }
                }
                break;
            }
            int check;
            try {
                check = state + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
            try {
                if (check != 0) {
                    // The same test after each long: the outer loop continues for any state but
                    // -1.
                    continue;
                }
                return null;
            } catch (InternalError e) {
                e.getCause().printStackTrace();
                return null;
            }
        }
        // Reached only after every long has been expanded; an empty data array gives an empty byte
        // array.
        return out;
    }

    /**
     * Passes the path to request.setPath after a null check that uses the nullPathMessage text.
     * The loop body runs once and repeats only when state is -1.
     */
    public RequestBuilder setPath(@NonNull String path) {
        if (path == null) {
            throw new NullPointerException(nullPathMessage());
        }
        int check;
        do {
            this.request.setPath(path);
            try {
                check = state + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (check == 0);
        return this;
    }
}
