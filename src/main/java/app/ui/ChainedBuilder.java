/*
 * Wraps an OptionBuilder so each inherited setter returns ChainedBuilder, keeping the subtype
 * through a chain of calls, and adds a level setting checked on entry. Every base accessor
 * resolves to one ChainedOption, cast from what the superclass holds. setLevel accepts only levels
 * 2 through 9, and its check messages are rebuilt on demand from packed long words by unpackBytes.
 * The static counter2 gates each step: the helper loops proceed only while it is 0.
 */
package app.ui;

import java.util.Arrays;

@Deprecated
public class ChainedBuilder extends OptionBuilder {
    /**
     * Shared gate read by every method here; at its default of 0 each guard passes, while other
     * values make the loops repeat or the methods return null.
     */
    public static int counter2;
    /**
     * Set to 2 by the constructor and changed afterwards only by setLevel, after both range
     * checks.
     */
    private int level;

    /**
     * Builds the message passed to the upper-bound check in setLevel: six words unpack to 48 bytes
     * and the first 42 form the string. Each guard before that restarts the loop while counter2 is
     * nonzero and returns null if the read raises a VM error.
     */
    private static String decryptLabelTwo() {
        long[] wordsLabel = {-8348349604512194308L, -8473838953843318572L, -7106200502222640747L, -3513405550974256491L, -8471091355672500522L, -1223641910923280953L};
        while (true) {
            int guard;
            try {
                guard = counter2;
            } catch (InternalError ie) {
                ie.printStackTrace();
                return null;
            }
            if (guard != 0) {
                continue;
            }
            int target;
            try {
                target = counter2 + 1;
            } catch (VirtualMachineError vme) {
                vme.printStackTrace();
                return null;
            }
            if (target == 0) {
                continue;
            }
            try {
                guard = counter2;
            } catch (InternalError ie) {
                ie.printStackTrace();
                return null;
            }
            if (guard != 0) {
                continue;
            }
            try {
                target = counter2 + 1;
            } catch (VirtualMachineError vme) {
                vme.printStackTrace();
                return null;
            }
            if (target == 0) {
                continue;
            }
            try {
                target = counter2 + 1;
            } catch (VirtualMachineError vme) {
                vme.printStackTrace();
                return null;
            }
            if (target == 0) {
                continue;
            }
            byte[] raw = unpackBytes(wordsLabel, -1223641910923276619L);
            // The 48 unpacked bytes are cut to 42, and String(byte[],int,int) decodes them with
            // the platform default charset.
            byte[] cut = Arrays.copyOf(raw, 42);
            return new String(cut, 0, 42);
        }
    }

    /**
     * Same scheme for the message passed to the lower-bound check: five words give 40 bytes, of
     * which 36 are kept.
     */
    private static String decryptLabelOne() {
        long[] wordsLabel = {8911261048748445963L, 8623049382465178679L, 3962938676230840118L, 8496655026379972464L, 1624494189108206134L};
        while (true) {
            int guard;
            try {
                guard = counter2;
            } catch (InternalError ie) {
                ie.printStackTrace();
                return null;
            }
            if (guard != 0) {
                continue;
            }
            try {
                guard = counter2;
            } catch (InternalError ie) {
                ie.printStackTrace();
                return null;
            }
            if (guard != 0) {
                continue;
            }
            int target;
            try {
                target = counter2 + 1;
            } catch (VirtualMachineError vme) {
                vme.printStackTrace();
                return null;
            }
            if (target == 0) {
                continue;
            }
            try {
                target = counter2 + 1;
            } catch (VirtualMachineError vme) {
                vme.printStackTrace();
                return null;
            }
            if (target == 0) {
                continue;
            }
            try {
                guard = counter2;
            } catch (InternalError ie) {
                ie.printStackTrace();
                return null;
            }
            if (guard != 0) {
                continue;
            }
            byte[] raw = unpackBytes(wordsLabel, 1624494189922844482L);
            return new String(Arrays.copyOf(raw, 36), 0, 36);
        }
    }

    /**
     * Delegates to the superclass and returns this under the narrower type, so later calls in a
     * chain still see ChainedBuilder methods; the other overridden setters follow the same
     * pattern.
     */
    @Override
    public ChainedBuilder setDelimiter(char delimiter) {
        super.setDelimiter(delimiter);

        return this;
    }

    @Override
    public ChainedBuilder setCopyHeader(boolean copyHeader) {
        super.setCopyHeader(copyHeader);

        return this;
    }

    // XORs each word with the key and splits it into bytes, lowest byte first
    private static byte[] unpackBytes(long[] words, long key) {
        byte[] out = new byte[words.length * 8];
        for (int i = 0; i < words.length; i++) {
            for (int j = 0; j < 8; j++) {
                // Shift binds tighter than &, so this takes byte j of the XORed word, least
                // significant first, and the 0xFF mask drops the sign bits the arithmetic shift
                // brings in; with j = 1 it yields bits 8 to 15.
                out[i * 8 + j] = (byte) ((words[i] ^ key) >> (j * 8) & 0xFF);
                int target;
                try {
                    target = counter2 + 1;
                } catch (VirtualMachineError vme) {
                    vme.printStackTrace();
                    return null;
                }
                // counter2 + 1 is 0 only when counter2 is -1, and then the whole result is
                // dropped.
                if (target == 0) {
                    return null;
                }
            }
            int target;
            try {
                target = counter2 + 1;
            } catch (VirtualMachineError vme) {
                vme.printStackTrace();
                return null;
            }
            if (target == 0) {
                return null;
            }
        }
        return out;
    }


    @Override
    public ChainedBuilder setHeader(String header) {
        super.setHeader(header);
        return this;
    }

    @Override
    public ChainedBuilder setCopyDefaults(boolean copyDefaults) {
        super.setCopyDefaults(copyDefaults);

        return this;
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * Accepts only levels 2 through 9 and returns this; below 2, Checks.checkArgument gets false
     * with the first message, above 9 it gets false with the second. Trace for level 5 with
     * counter2 at 0: 5 >= 2 sets value 1 and bound 0; the inner loop sees bound + 1 = 1 and turns
     * checkNow on; the first check gets true; 5 <= 9 sets value 1, bound ends at 1 so the loop
     * breaks; the second check gets true and 5 is stored.
     */
    public ChainedBuilder setLevel(int level) {
        int value = level;
        int bound = 2;
        retry:
        while (true) {
            boolean checkNow;
            if (value >= bound) {
                try {
                    value = 1;
                    bound = counter2;
                } catch (VirtualMachineError vme) {
                    vme.printStackTrace();
                    return null;
                }
                checkNow = false;
            } else {
                value = 0;
                checkNow = true;
            }
            check:
            while (true) {
                if (checkNow) {
                    Checks.checkArgument(value != 0, decryptLabelOne(), new Object[0]);
                    value = level;
                    bound = 9;
                    while (true) {
                        if (value <= bound) {
                            recheck: {
                                try {
                                    value = 1;
                                    bound = counter2;
                                    int guard;
                                    do {
                                        // With counter2 at 0 this makes bound 1, which is what
                                        // lets the bound != 0 test below break out toward the
                                        // second check.
                                        bound++;
                                        if (counter2 + 1 == 0) {
                                            break recheck;
                                        }
                                        guard = counter2;
                                    } while (guard != 0);
                                    if (counter2 + 1 == 0) {
                                        continue retry;
                                    }
                                    if (counter2 != 0) {
                                        continue;
                                    }
                                } catch (VirtualMachineError vme) {
                                    vme.printStackTrace();
                                    return null;
                                }
                                if (bound != 0) {
                                    break;
                                }
                                return null;
                            }
                            checkNow = false;
                            continue check;
                        }
                        value = 0;
                        break;
                    }
                    Checks.checkArgument(value != 0, decryptLabelTwo(), new Object[0]);
                    int target;
                    do {
                        // The store follows both checkArgument calls, and repeats only if counter2
                        // is -1.
                        this.level = level;
                        try {
                            target = counter2 + 1;
                        } catch (VirtualMachineError vme) {
                            vme.printStackTrace();
                            return null;
                        }
                    } while (target == 0);
                    return this;
                }
                // Reached with checkNow false after the lower-bound step; bound + 1 decides
                // between going on to the checks and returning null.
                int target;
                try {
                    target = bound + 1;
                } catch (VirtualMachineError vme) {
                    vme.printStackTrace();
                    return null;
                }
                if (target == 0) {
                    return null;
                }
                checkNow = true;
            }
        }
    }

    /**
     * getNodeBase, getSource and getBase all route through getChainedOption, so each view yields
     * the same object.
     */
    @Override
    public NodeBase getNodeBase() {
        return this.getChainedOption();
    }

    public ChainedOption getChainedOption() {
        return (ChainedOption) super.getBase();
    }

    @Override
    public ConfigNode getSource() {
        return this.getChainedOption();
    }

    @Override
    public OptionBase getBase() {
        return getChainedOption();
    }

    /**
     * Starts level at 2, the lowest value setLevel allows; a VM error while reading counter2
     * becomes IllegalStateException.
     */
    protected ChainedBuilder(ChainedOption base) {
        super(base);
        int guard;
        do {
            this.level = 2;
            try {
                guard = counter2;
            } catch (InternalError ie) {
                ie.printStackTrace();
                throw new IllegalStateException();
            }
        } while (guard != 0);
    }
}
