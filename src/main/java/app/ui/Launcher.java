/*
 * Builds four system property keys and two values at run time from packed long constants, sets
 * them in a fixed order, then passes the program arguments to Bootstrap.main. Each builder fills a
 * long array, xors every word with its own key in unpackWords, keeps a fixed number of the
 * resulting bytes, and turns them into a String with the platform default charset. Every branch
 * reads the shared static guard, and at 0 each labelled loop runs straight through once. main sets
 * the first key to the first value, the second key to an empty string, the third key to the third
 * value and the fourth key to an empty string, then launches.
 */
package app.ui;

import java.util.Arrays;

public class Launcher {
    /**
     * Each branch in this class tests either guard or guard + 1 against 0. At 0, every test takes
     * the path that finishes, while other values can send control back to an earlier label.
     */
    public static int guard;

    public static void main(String[] args) {
        // Java evaluates firstKey() before firstValue(), so the key is built first. This property
        // is set only once, before any loop, and later jumps back to outer never revisit it.
        System.setProperty(Launcher.firstKey(), Launcher.firstValue());
        outer: while (true) {
            // The second key is rebuilt each time control returns to outer, then stored with an
            // empty string as its value.
            String key = Launcher.secondKey();
            second: while (true) {
                System.setProperty(key, Launcher.emptyString());
                third: while (true) {
                    // The third key is paired with the 42-byte value from thirdValue, and both are
                    // rebuilt on every pass that reaches this point.
                    key = Launcher.thirdKey();
                    while (true) {
                        System.setProperty(key, Launcher.thirdValue());
                        // setProperty returns the fourth key's previous value, which then
                        // overwrites key; on the path taken when guard is 0, key is not read
                        // again.
                        key = Launcher.fourthKey();
                        while (true) {
                            key = System.setProperty(key, Launcher.emptyString());
                            int next;
                            try {
                                // Trace with guard at 0: this sum is 1, so the break is skipped.
                                // The next sum is also 1, guard itself reads 0, and the last two
                                // sums are 1, which reaches Bootstrap.main after each of the four
                                // properties has been set once.
                                next = guard + 1;
                            }
                            catch (VirtualMachineError error) {
                                // An error here prints its trace and ends main without starting
                                // Bootstrap, and the properties already set stay in place.
                                error.printStackTrace();
                                return;
                            }
                            // The sum is 0 only when guard is -1. The break drops to the enclosing
                            // loop, which repeats the third-property step with whatever key now
                            // holds.
                            if (next == 0) {
                                break;
                            }
                            int nextAgain;
                            try {
                                nextAgain = guard + 1;
                            }
                            catch (VirtualMachineError error) {
                                error.printStackTrace();
                                return;
                            }
                            if (nextAgain == 0) {
                                continue outer;
                            }
                            int current;
                            try {
                                current = guard;
                            }
                            catch (InternalError error) {
                                error.printStackTrace();
                                return;
                            }
                            // A nonzero guard resumes second, whose first step sets the current
                            // key, not a freshly built second key, to an empty string.
                            if (current != 0) {
                                continue second;
                            }
                            int check;
                            try {
                                check = guard + 1;
                            }
                            catch (VirtualMachineError error) {
                                error.printStackTrace();
                                return;
                            }
                            if (check != 0) {
                                int last;
                                try {
                                    last = guard + 1;
                                }
                                catch (VirtualMachineError error) {
                                    error.printStackTrace();
                                    return;
                                }
                                if (last != 0) {
                                    // Reached only after all four properties are set. The same
                                    // args array is handed on, and main returns as soon as
                                    // Bootstrap.main does.
                                    Bootstrap.main(args);
                                    return;
                                }
                                continue third;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives a new empty String on each call and is used as the value for the second and fourth
     * keys.
     */
    private static String emptyString() {
        return new String();
    }

    private static String secondKey() {
        // Three packed words unpack to 24 bytes, and the first 20 become the second key.
        long[] words = new long[3];
        outer: while (true) {
            long[] target = words;
            second: while (true) {
                // With guard at 0 the loops run straight through. Words 0 and 1 are filled, guard
                // reads 0 so second is not resumed, guard + 1 is 1 so the break is skipped, then
                // word 2 is filled and both later reads of 0 reach the return.
                target[0] = -3147916376725901250L;
                third: while (true) {
                    target = words;
                    while (true) {
                        target[1] = -8830900773250373597L;
                        while (true) {
                            int current;
                            try {
                                target = words;
                                // target is always reassigned to words, so every store lands in
                                // the array that is later passed to unpackWords.
                                current = guard;
                            }
                            catch (InternalError error) {
                                error.printStackTrace();
                                return null;
                            }
                            if (current != 0) {
                                // A nonzero guard resumes second, which rewrites word 0 and then
                                // word 1 before testing again, so the array is refilled rather
                                // than extended.
                                continue second;
                            }
                            int next;
                            try {
                                next = guard + 1;
                            }
                            catch (VirtualMachineError error) {
                                error.printStackTrace();
                                return null;
                            }
                            if (next == 0) {
                                break;
                            }
                            target[2] = -2301029512448085451L;
                            int again;
                            try {
                                again = guard;
                            }
                            catch (InternalError error) {
                                error.printStackTrace();
                                return null;
                            }
                            if (again != 0) {
                                continue third;
                            }
                            int last;
                            try {
                                last = guard;
                            }
                            catch (InternalError error) {
                                error.printStackTrace();
                                return null;
                            }
                            if (last == 0) {
                                int check;
                                try {
                                    check = guard;
                                }
                                catch (InternalError error) {
                                    error.printStackTrace();
                                    return null;
                                }
                                if (check == 0) {
                                    // Three words give 24 unpacked bytes. copyOf keeps the first
                                    // 20, and the String decodes them with the platform default
                                    // charset.
                                    byte[] bytes = Arrays.copyOf(Launcher.unpackWords(words, -2301029511591492522L), 20);
                                    return new String(bytes, 0, 20);
                                }
                                // Reached only if guard changes between the two preceding reads;
                                // control then refills all three words starting from word 0.
                                continue outer;
                            }
                        }
                    }
                }
            }
        }
    }

    private static String firstValue() {
        // A single packed word unpacks to 8 bytes, of which only the first 4 are kept.
        long[] words = new long[1];
        int next;
        // Both do-while loops repeat only when guard is -1, which makes guard + 1 zero; at 0 each
        // body runs once.
        do {
            words[0] = 5328412120630970096L;
            try {
                next = guard + 1;
            }
            catch (VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        } while (next == 0);
        byte[] bytes = Launcher.unpackWords(words, 5328412121223738500L);
        int nextAgain;
        do {
            // Repeating this copy on a later pass changes nothing, because copying an already
            // 4-byte array to 4 bytes yields the same bytes.
            bytes = Arrays.copyOf(bytes, 4);
            try {
                nextAgain = guard + 1;
            }
            catch (VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        } while (nextAgain == 0);
        return new String(bytes, 0, 4);
    }

    private static String thirdValue() {
        // Six words unpack to 48 bytes, of which 42 are kept. Each word is written under its own
        // label, so a jump back to outer, second or third rewrites only the words from that label
        // onward.
        long[] words = new long[6];
        outer: while (true) {
            words[0] = 3823411746558155979L;
            second: while (true) {
                words[1] = 813314939136674283L;
                third: while (true) {
                    words[2] = 3316712807633504766L;
                    while (true) {
                        words[3] = 4191223583988565474L;
                        words[4] = 2975026349324617977L;
                        while (true) {
                            words[5] = 6585978815238424825L;
                            int next;
                            try {
                                // Trace with guard at 0: both sums are 1, guard reads 0, the next
                                // sum is 1 and guard reads 0 again, so the return is reached on
                                // the first pass.
                                next = guard + 1;
                            }
                            catch (VirtualMachineError error) {
                                error.printStackTrace();
                                return null;
                            }
                            // A zero sum means guard is -1, and control goes back to second, which
                            // rewrites words 1 through 5.
                            if (next == 0) {
                                continue second;
                            }
                            int nextAgain;
                            try {
                                nextAgain = guard + 1;
                            }
                            catch (VirtualMachineError error) {
                                error.printStackTrace();
                                return null;
                            }
                            if (nextAgain == 0) {
                                continue third;
                            }
                            int current;
                            try {
                                current = guard;
                            }
                            catch (InternalError error) {
                                error.printStackTrace();
                                return null;
                            }
                            if (current == 0) {
                                int check;
                                try {
                                    check = guard + 1;
                                }
                                catch (VirtualMachineError error) {
                                    error.printStackTrace();
                                    return null;
                                }
                                if (check != 0) {
                                    int last;
                                    try {
                                        last = guard;
                                    }
                                    catch (InternalError error) {
                                        error.printStackTrace();
                                        return null;
                                    }
                                    if (last == 0) {
                                        // The 48 unpacked bytes are cut to 42 and decoded into the
                                        // returned value.
                                        byte[] bytes = Arrays.copyOf(Launcher.unpackWords(words, 6585978815238416012L), 42);
                                        return new String(bytes, 0, 42);
                                    }
                                    // Reached only when guard changes between reads. The break
                                    // leaves the innermost loop for the one that rewrites words 3
                                    // and 4.
                                    break;
                                }
                                continue outer;
                            }
                        }
                    }
                }
            }
        }
    }

    private static String firstKey() {
        // Three words unpack to 24 bytes, and the first 22 become the first key.
        long[] words = new long[3];
        outer: while (true) {
            long[] target = words;
            second: while (true) {
                target[0] = 8667853349252552778L;
                third: while (true) {
                    target = words;
                    while (true) {
                        target[1] = 5934455356813399362L;
                        while (true) {
                            int current;
                            try {
                                target = words;
                                current = guard;
                            }
                            catch (InternalError error) {
                                error.printStackTrace();
                                return null;
                            }
                            // A nonzero guard breaks to the loop that rewrites word 1 rather than
                            // going back to second.
                            if (current != 0) {
                                break;
                            }
                            int next;
                            try {
                                next = guard + 1;
                            }
                            catch (VirtualMachineError error) {
                                error.printStackTrace();
                                return null;
                            }
                            if (next == 0) {
                                continue second;
                            }
                            // Word 2 is written only after the first two tests pass, so the return
                            // below always sees all three words set in the same pass.
                            target[2] = 3976511024997124221L;
                            int again;
                            try {
                                again = guard;
                            }
                            catch (InternalError error) {
                                error.printStackTrace();
                                return null;
                            }
                            if (again != 0) {
                                continue third;
                            }
                            int nextAgain;
                            try {
                                nextAgain = guard + 1;
                            }
                            catch (VirtualMachineError error) {
                                error.printStackTrace();
                                return null;
                            }
                            if (nextAgain == 0) {
                                continue outer;
                            }
                            int check;
                            try {
                                check = guard + 1;
                            }
                            catch (VirtualMachineError error) {
                                error.printStackTrace();
                                return null;
                            }
                            if (check != 0) {
                                // Trace with guard at 0: guard reads 0, the sums are 1 and guard
                                // reads 0 again, so this branch runs on the first pass and keeps
                                // 22 of the 24 bytes.
                                byte[] bytes = Arrays.copyOf(Launcher.unpackWords(words, 3976408884562866478L), 22);
                                return new String(bytes, 0, 22);
                            }
                        }
                    }
                }
            }
        }
    }

    // Splits each word, xored with the key, into eight bytes, lowest byte first.
    private static byte[] unpackWords(long[] words, long key) {
        // The output holds eight bytes per input word, so an empty words array skips the loop and
        // comes back as an empty byte array.
        byte[] bytes = new byte[words.length * 8];
        int word = 0;
        while (word < words.length) {
            int byteIndex = 0;
            eachByte: while (true) {
                // After the eighth byte of a word, word advances and control leaves eachByte for
                // the check below, which resumes the outer while for the next word.
                if (byteIndex >= 8) {
                    word++;
                    break;
                }
                // Worked example: for byteIndex 3 of word 1 the shift is 24 bits, so bits 24 to 31
                // of words[1] ^ key land at index 11.
                bytes[word * 8 + byteIndex] = (byte)((words[word] ^ key) >> byteIndex * 8 & 0xFFL);
                while (true) {
                    // byteIndex advances before guard is read, so a jump back to eachByte stores
                    // the following byte instead of rewriting the same one.
                    byteIndex++;
                    int next;
                    try {
                        next = guard + 1;
                    }
                    catch (VirtualMachineError error) {
                        error.printStackTrace();
                        return null;
                    }
                    try {
                        // With guard at 0 the sum is 1 and control goes back to eachByte. The null
                        // return here is reached only when guard is -1.
                        if (next != 0) {
                            continue eachByte;
                        }
                        return null;
                    }
                    catch (InternalError error) {
                        // Within this handler, every branch with guard at 0 ends in a null return;
                        // only a -1 guard at the first test resumes eachByte.
                        error.getCause().printStackTrace();
                        int check;
                        try {
                            check = guard + 1;
                        }
                        catch (VirtualMachineError nestedError) {
                            nestedError.printStackTrace();
                            return null;
                        }
                        if (check != 0) {
                            int recheck;
                            try {
                                recheck = guard + 1;
                            }
                            catch (VirtualMachineError nestedError) {
                                nestedError.printStackTrace();
                                return null;
                            }
                            if (recheck != 0) {
                                int probe;
                                try {
                                    probe = guard + 1;
                                }
                                catch (VirtualMachineError nestedError) {
                                    nestedError.printStackTrace();
                                    return null;
                                }
                                if (probe != 0) {
                                    int retry;
                                    try {
                                        retry = guard + 1;
                                    }
                                    catch (VirtualMachineError nestedError) {
                                        nestedError.printStackTrace();
                                        return null;
                                    }
                                    if (retry != 0) {
                                        int last;
                                        try {
                                            last = guard + 1;
                                        }
                                        catch (VirtualMachineError nestedError) {
                                            nestedError.printStackTrace();
                                            return null;
                                        }
                                        if (last != 0) {
                                            return null;
                                        }
                                        continue;
                                    }
                                    break;
                                }
                                return null;
                            }
                            return null;
                        }
                        continue eachByte;
                    }
                }
                break;
            }
            int next;
            try {
                // With guard at 0 this sum is 1, so the outer while tests word again, and after
                // the last word's pass the loop ends and the filled array is returned.
                next = guard + 1;
            }
            catch (VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
            try {
                if (next != 0) {
                    continue;
                }
                return null;
            }
            catch (InternalError error) {
                error.getCause().printStackTrace();
                return null;
            }
        }
        return bytes;
    }

    private static String fourthKey() {
        // Three words unpack to 24 bytes, and the first 20 become the fourth key.
        long[] words = new long[3];
        outer: while (true) {
            long[] target = words;
            second: while (true) {
                target[0] = -3042930578478210559L;
                third: while (true) {
                    target = words;
                    while (true) {
                        target[1] = -951641870497547229L;
                        while (true) {
                            int next;
                            try {
                                target = words;
                                next = guard + 1;
                            }
                            catch (VirtualMachineError error) {
                                error.printStackTrace();
                                return null;
                            }
                            if (next == 0) {
                                continue second;
                            }
                            int current;
                            try {
                                current = guard;
                            }
                            catch (InternalError error) {
                                error.printStackTrace();
                                return null;
                            }
                            // A nonzero guard breaks to the loop that rewrites word 1, while a
                            // zero sum above goes further back to second and rewrites word 0 as
                            // well.
                            if (current != 0) {
                                break;
                            }
                            target[2] = -4790034558770625776L;
                            int nextAgain;
                            try {
                                nextAgain = guard + 1;
                            }
                            catch (VirtualMachineError error) {
                                error.printStackTrace();
                                return null;
                            }
                            if (nextAgain == 0) {
                                continue outer;
                            }
                            int check;
                            try {
                                check = guard + 1;
                            }
                            catch (VirtualMachineError error) {
                                error.printStackTrace();
                                return null;
                            }
                            // A zero here follows a nonzero sum just above only if guard changed
                            // between reads; control then resumes third, rewriting word 1 before
                            // testing again.
                            if (check == 0) {
                                continue third;
                            }
                            int last;
                            try {
                                last = guard;
                            }
                            catch (InternalError error) {
                                error.printStackTrace();
                                return null;
                            }
                            if (last == 0) {
                                // Trace with guard at 0: both sums are 1 and guard reads 0 twice,
                                // so the first pass returns 20 of the 24 unpacked bytes.
                                byte[] bytes = Arrays.copyOf(Launcher.unpackWords(words, -4790034558013098649L), 20);
                                return new String(bytes, 0, 20);
                            }
                        }
                    }
                }
            }
        }
    }

    private static String thirdKey() {
        // Three words unpack to 24 bytes, and the first 20 become the third key.
        long[] words = new long[3];
        outer: while (true) {
            long[] target = words;
            second: while (true) {
                target[0] = 4333778369344123773L;
                third: while (true) {
                    target = words;
                    while (true) {
                        target[1] = 8011794143120422758L;
                        while (true) {
                            int current;
                            try {
                                target = words;
                                current = guard;
                            }
                            catch (InternalError error) {
                                error.printStackTrace();
                                return null;
                            }
                            // Both guard reads come before word 2 is written. A nonzero first read
                            // breaks to the loop that rewrites word 1, and a nonzero second read,
                            // possible only if guard changed, goes back to second.
                            if (current != 0) {
                                break;
                            }
                            int again;
                            try {
                                again = guard;
                            }
                            catch (InternalError error) {
                                error.printStackTrace();
                                return null;
                            }
                            if (again != 0) {
                                continue second;
                            }
                            target[2] = 654966007132141388L;
                            int next;
                            try {
                                next = guard + 1;
                            }
                            catch (VirtualMachineError error) {
                                error.printStackTrace();
                                return null;
                            }
                            if (next == 0) {
                                continue third;
                            }
                            int last;
                            try {
                                last = guard;
                            }
                            catch (InternalError error) {
                                error.printStackTrace();
                                return null;
                            }
                            if (last == 0) {
                                int check;
                                try {
                                    check = guard;
                                }
                                catch (InternalError error) {
                                    error.printStackTrace();
                                    return null;
                                }
                                if (check == 0) {
                                    // With guard at 0 both final reads are 0, so the first pass
                                    // returns 20 of the 24 bytes; if guard changes between them,
                                    // outer refills all three words.
                                    byte[] bytes = Arrays.copyOf(Launcher.unpackWords(words, 654966009149080327L), 20);
                                    return new String(bytes, 0, 20);
                                }
                                continue outer;
                            }
                        }
                    }
                }
            }
        }
    }
}
