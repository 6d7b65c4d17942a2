/*
 * Serves the characters of a CharSequence through the Reader interface, one at a time or in
 * blocks, from a cursor that only moves forward. The constructor stores the sequence and its
 * length once, and both read methods compare the cursor with that stored length and advance it
 * past each character they return. Every method except close tests the shared static guard; the
 * paths described in these comments are the ones taken while guard is zero. A null source raises
 * an exception whose message nullMessage builds from a table of longs expanded by unpack.
 */
package app.ui;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

import lombok.NonNull;

import org.jetbrains.annotations.NotNull;

@Deprecated
public class CharSequenceReader extends Reader {
    /**
     * The caller's sequence, held by reference and assigned only in the constructor.
     */
    private CharSequence source;
    // Check value read by the control-flow branches; zero unless set elsewhere.
    public static int guard;
    /**
     * Taken once from source.length() in the constructor and never refreshed, so reads stop here
     * even if a mutable source later grows, and charAt may throw if it shrinks below this.
     */
    private int length;
    /**
     * Index of the next character to return; starts at 0, only increases, and equals length once
     * the sequence is exhausted.
     */
    private int position;

    /**
     * With guard at zero the nested loops run straight through: reject null, store source and
     * length, return with position still 0; an empty sequence gives length 0, so the first read
     * already returns -1.
     */
    public CharSequenceReader(@NonNull CharSequence source) {
        outer: while (true) {
            if (source == null) {
                // The message text is rebuilt by nullMessage on every call, and only on this
                // failure path.
                throw new NullPointerException(CharSequenceReader.nullMessage());
            }
            assign: while (true) {
                CharSequence value = source;
                while (true) {
                    this.source = value;
                    while (true) {
                        int next;
                        try {
                            next = guard + 1;
                        }
                        catch (VirtualMachineError error) {
                            error.printStackTrace();
                            throw new IllegalStateException();
                        }
                        // guard + 1 is 1 when guard is zero, so the jump back to assign is not
                        // taken; only guard equal to -1 would make it 0.
                        if (next == 0) {
                            continue assign;
                        }
                        int current;
                        try {
                            value = source;
                            current = guard;
                        }
                        catch (InternalError error) {
                            error.printStackTrace();
                            throw new IllegalStateException();
                        }
                        if (current != 0) {
                            break;
                        }
                        // The single place length is set, which is why later changes to a mutable
                        // source's length go unseen.
                        this.length = value.length();
                        int again;
                        try {
                            again = guard;
                        }
                        catch (InternalError error) {
                            error.printStackTrace();
                            throw new IllegalStateException();
                        }
                        if (again != 0) {
                            continue outer;
                        }
                        int last;
                        try {
                            last = guard;
                        }
                        catch (InternalError error) {
                            error.printStackTrace();
                            throw new IllegalStateException();
                        }
                        if (last == 0) {
                            // With guard zero every earlier test falls through to here, so the
                            // constructor body runs exactly once.
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills a five-word table, passes it with a fixed key to unpack, which yields 40 bytes, keeps
     * the first 34, and turns them into a String using the platform default charset.
     */
    private static String nullMessage() {
        long[] words = new long[5];
        outer: while (true) {
            words[0] = -2371136666321957660L;
            second: while (true) {
                words[1] = -2497715697226621962L;
                while (true) {
                    words[2] = -3451981873064540935L;
                    while (true) {
                        words[3] = -4082982719021589022L;
                        int next;
                        do {
                            words[4] = -5604601458851265029L;
                            try {
                                next = guard + 1;
                            }
                            catch (VirtualMachineError error) {
                                error.printStackTrace();
                                return null;
                            }
                        } while (next == 0);
                        int current;
                        try {
                            current = guard;
                        }
                        catch (InternalError error) {
                            error.printStackTrace();
                            return null;
                        }
                        if (current != 0) {
                            continue outer;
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
                        int last;
                        try {
                            last = guard;
                        }
                        catch (InternalError error) {
                            error.printStackTrace();
                            return null;
                        }
                        if (last == 0) {
                            // Arrays.copyOf trims the 40 unpacked bytes (5 words times 8) to 34,
                            // and the String constructor then reads all 34.
                            byte[] bytes = Arrays.copyOf(CharSequenceReader.unpack(words, -5604601458851272297L), 34);
                            return new String(bytes, 0, 34);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int read() throws IOException {
        int value = this.position;
        int next;
        do {
            // Checked before any charAt, so an empty or exhausted source returns -1 without
            // touching the sequence.
            if (value >= this.length) {
                value = -1;
                return value;
            }
            CharSequence charSequence = this.source;
            int advanced;
            // index keeps the old position for charAt while advanced becomes position + 1, since
            // with guard zero the inner do loop runs once; for example, position 2 with length 5
            // returns charAt(2) and leaves position at 3.
            int index = advanced = this.position;
            int current;
            do {
                try {
                    advanced++;
                    current = guard;
                }
                catch (InternalError error) {
                    error.printStackTrace();
                    return guard + 2;
                }
            } while (current != 0);
            // position is stored before charAt runs, so if charAt throws, the cursor has already
            // moved past that index.
            this.position = advanced;
            // The char widens to a non-negative int, which keeps every real character distinct
            // from the -1 end marker.
            value = charSequence.charAt(index);
            try {
                next = guard + 1;
            }
            catch (VirtualMachineError error) {
                error.printStackTrace();
                return guard + 7;
            }
        } while (next == 0);
        int nextAgain;
        try {
            nextAgain = guard + 1;
        }
        catch (VirtualMachineError error) {
            error.printStackTrace();
            return guard + 7;
        }
        if (nextAgain != 0) {
            return value;
        }
        return value;
    }

    @Override
    public int read(@NotNull char[] buffer, int offset, int count) throws IOException {
        // end is the exclusive bound in buffer; a negative count puts end below offset, so nothing
        // is copied and the method returns -1.
        int end = offset + count;
        int index = offset;
        outer: while (true) {
            int left = index;
            int right = end;
            scan: while (left < right) {
                left = this.position;
                right = this.length;
                // Each pass copies one character; after it, guard zero makes left + right equal 1
                // and control jumps back to outer, which re-tests index < end and then position <
                // length before the next copy.
                copy: while (left < right) {
                    // position++ is evaluated as charAt's argument before the store, and buffer
                    // bounds are not checked in advance, so an offset plus count past the array's
                    // end throws ArrayIndexOutOfBoundsException with position already advanced for
                    // that character.
                    buffer[index] = this.source.charAt(this.position++);
                    index++;
                    Throwable error;
                    try {
                        left = guard;
                        right = 1;
                    }
                    catch (VirtualMachineError vmError) {
                        error = vmError;
                        error.printStackTrace();
                        left = guard;
                        right = 1;
                        return left + right;
                    }
                    while (true) {
                        try {
                            // The sum is 1 with guard zero, so every copied character leads back
                            // to outer.
                            if (left + right != 0) {
                                continue outer;
                            }
                        }
                        catch (VirtualMachineError vmError) {
                            error = vmError;
                            break;
                        }
                        try {
                            left = guard;
                            right = 4;
                        }
                        catch (InternalError internalError) {
                            internalError.getCause().printStackTrace();
                            left = guard;
                            right = 5;
                            int current;
                            try {
                                current = guard;
                            }
                            catch (InternalError nestedError) {
                                nestedError.printStackTrace();
                                return guard + 2;
                            }
                            if (current != 0) {
                                continue scan;
                            }
                            int next;
                            try {
                                next = guard + 1;
                            }
                            catch (VirtualMachineError nestedError) {
                                nestedError.printStackTrace();
                                return guard + 11;
                            }
                            if (next != 0) {
                                int again;
                                try {
                                    again = guard;
                                }
                                catch (InternalError nestedError) {
                                    nestedError.printStackTrace();
                                    return guard + 4;
                                }
                                if (again == 0) {
                                    int nextAgain;
                                    try {
                                        nextAgain = guard + 1;
                                    }
                                    catch (VirtualMachineError nestedError) {
                                        nestedError.printStackTrace();
                                        return guard + 13;
                                    }
                                    if (nextAgain != 0) {
                                        int last;
                                        try {
                                            last = guard + 1;
                                        }
                                        catch (VirtualMachineError nestedError) {
                                            nestedError.printStackTrace();
                                            return guard + 5;
                                        }
                                        if (last != 0) {
                                            return left + right;
                                        }
                                        return left + right;
                                    }
                                    continue copy;
                                }
                                continue;
                            }
                        }
                        return left + right;
                    }
                    error.printStackTrace();
                    left = guard;
                    right = 1;
                    return left + right;
                }
                // Reached when position has hit length, and leaves scan for the return below.
                break;
            }
            // For example, with length 5, position 3, offset 0 and count 4, two characters are
            // copied and 2 is returned; the next call finds position 5, copies nothing and returns
            // -1, while a count of 0 returns 0 even at the end.
            return index > offset || count == 0 ? index - offset : -1;
        }
    }

    @Override
    public void close() throws IOException {
    }

    // Splits each word, xored with the key, into eight bytes, lowest byte first.
    private static byte[] unpack(long[] words, long key) {
        // The output holds exactly eight bytes per input word; an empty words array yields an
        // empty array.
        byte[] bytes = new byte[words.length * 8];
        int word = 0;
        eachWord: while (word < words.length) {
            int byteIndex = 0;
            eachByte: while (true) {
                step: {
                    // A byteIndex of 8 ends the current word: word advances and, with guard zero,
                    // control restarts eachWord, which resets byteIndex to 0 or ends once every
                    // word is done.
                    if (byteIndex >= 8) {
                        word++;
                        while (true) {
                            int next;
                            try {
                                next = guard + 1;
                            }
                            catch (VirtualMachineError error) {
                                error.printStackTrace();
                                return null;
                            }
                            try {
                                if (next != 0) {
                                    continue eachWord;
                                }
                                return null;
                            }
                            catch (InternalError error) {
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
                                            int current;
                                            try {
                                                current = guard;
                                            }
                                            catch (InternalError nestedError) {
                                                nestedError.printStackTrace();
                                                return null;
                                            }
                                            if (current == 0) {
                                                int last;
                                                try {
                                                    last = guard;
                                                }
                                                catch (InternalError nestedError) {
                                                    nestedError.printStackTrace();
                                                    return null;
                                                }
                                                if (last == 0) {
                                                    return null;
                                                }
                                                continue;
                                            }
                                            continue eachByte;
                                        }
                                        break step;
                                    }
                                    return null;
                                }
                                break;
                            }
                        }
                    } else {
                        // The shift runs from 0 to 56 bits and the mask keeps only the low byte,
                        // so the sign bits of the xor result never reach other positions; for
                        // example, word 1 with byteIndex 2 stores bits 16 to 23 of words[1] ^ key
                        // at bytes[10], and a xor result of 0x0102 would give byte 0 = 2, byte 1 =
                        // 1 and the rest 0.
                        bytes[word * 8 + byteIndex] = (byte)((words[word] ^ key) >> byteIndex * 8 & 0xFFL);
                    }
                    byteIndex++;
                }
                int next;
                try {
                    // next is 1 with guard zero, so the eachByte loop goes on to the next index.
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
        }
        // Reached only after eachWord finds word equal to words.length, so every slot has been
        // written.
        return bytes;
    }
}
