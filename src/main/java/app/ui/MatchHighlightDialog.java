/*
 * Shows a string in a dialog and marks which character positions fall inside matches of a regular
 * expression. The constructor checks its arguments, fills an array with the match text covering
 * each position, and passes that array to both a painting text area and a mouse listener. The
 * regex, the layout constraint and the three null-argument messages are not written as literals.
 * Each is rebuilt at call time by a small static method that fills a long array and passes it,
 * with a second long, to unpackBytes, which XORs the words and splits them into bytes. Every
 * helper and the constructor check the shared static tamperFlag, and while it is zero each check
 * falls through to the straight path.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

/**
 * Dialog that shows a text with the matches of a fixed pattern highlighted.
 * A mouse listener on the text area reacts to the highlighted matches.
 */
public final class MatchHighlightDialog extends BaseDialog
{
    /** Pattern whose matches are highlighted in the shown text. */
    private static final Pattern PATTERN = Pattern.compile(patternSource());

    /**
     * Builds the message for the NullPointerException thrown when the constructor gets a null
     * window. Five words unpack to 40 bytes, and only the first 37 are kept and turned into a
     * String with the platform default charset.
     */
    private static String windowNullMessage() {
        long[] key = new long[5];
        outer: while (true) {
            key[0] = -6781321434487616436L;
            while (true) {
                key[1] = -6005841432584073905L;
                while (true) {
                    key[2] = -6577803751887568100L;
                    int state;
                    do {
                        key[3] = -4923916467724890800L;
                        int next;
                        do {
                            key[4] = -3980166020439964900L;
                            try {
                                // With tamperFlag at zero, next is 1 and state is 0, so each
                                // do-while loop ends after one pass. None of the three checks
                                // below leaves the path, and all five key words are set before
                                // unpacking.
                                next = tamperFlag + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                        } while (next == 0);
                        try {
                            state = tamperFlag;
                        } catch (InternalError e) {
                            e.printStackTrace();
                            return null;
                        }
                    } while (state != 0);
                    try {
                        if (tamperFlag != 0) {
                            break;
                        }
                    } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                    }
                    try {
                        if (tamperFlag != 0) {
                            continue outer;
                        }
                    } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                    }
                    try {
                        if (tamperFlag != 0) {
                            continue;
                        }
                    } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                    }
                    // Arrays.copyOf to 37 drops the last three of the 40 unpacked bytes, and the
                    // String constructor's length argument matches that size.
                    byte[] bytes = Arrays.copyOf(unpackBytes(key, -3980165589528351428L), 37);
                    return new String(bytes, 0, 37);
                }
            }
        }
    }

    /**
     * Supplies the source that PATTERN is compiled from. It runs from PATTERN's static
     * initializer, which is declared before tamperFlag. It therefore sees tamperFlag's default
     * value 0 before that field's own initializer runs.
     */
    private static String patternSource() {
        long[] key = new long[12];
        key[0] = -1492123018684662913L;
        key[1] = -1342485000966199496L;
        outer: while (true) {
            key[2] = -1643339582709378008L;
            middle: while (true) {
                key[3] = -1561078678739959987L;
                while (true) {
                    key[4] = -789387452004981688L;
                    key[5] = -6962977291913872069L;
                    while (true) {
                        key[6] = -1639152642970901898L;
                        key[7] = -982659873999116498L;
                        key[8] = -1652266713996340374L;
                        int next;
                        do {
                            key[9] = -1420331227721445779L;
                            key[10] = -5017293480862167234L;
                            key[11] = -1343611681077481420L;
                            try {
                                next = tamperFlag + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                        } while (next == 0);
                        try {
                            // tamperFlag + 1 is zero only when tamperFlag is -1. At zero neither
                            // these checks nor the != 0 checks branch, so the twelve words reach
                            // unpackBytes after one pass of each loop.
                            if (tamperFlag + 1 == 0) {
                                continue outer;
                            }
                        } catch (VirtualMachineError e) {
                            e.printStackTrace();
                            return null;
                        }
                        try {
                            if (tamperFlag + 1 == 0) {
                                break;
                            }
                        } catch (VirtualMachineError e) {
                            e.printStackTrace();
                            return null;
                        }
                        try {
                            if (tamperFlag != 0) {
                                continue middle;
                            }
                        } catch (InternalError e) {
                            e.printStackTrace();
                            return null;
                        }
                        try {
                            if (tamperFlag != 0) {
                                continue;
                            }
                        } catch (InternalError e) {
                            e.printStackTrace();
                            return null;
                        }
                        // Unlike the message helpers, this keeps all 96 bytes from the twelve
                        // words, and new String(bytes) decodes them with the platform default
                        // charset.
                        byte[] bytes = unpackBytes(key, -4291695740651466985L);
                        return new String(bytes);
                    }
                }
            }
        }
    }

    /**
     * Returns the BorderLayout constraint under which the text area is added to the dialog panel.
     * One word yields 8 bytes, which are cut to 6 before the String is built.
     */
    private static String layoutConstraint() {
        long[] key = new long[1];
        int state;
        do {
            key[0] = 6400529846875659487L;
            try {
                state = tamperFlag;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (state != 0);
        // The first do-while only sets the key before this call. At tamperFlag zero each loop runs
        // once, so the truncation to 6 bytes happens once.
        byte[] bytes = unpackBytes(key, 6400544838791559580L);
        do {
            bytes = Arrays.copyOf(bytes, 6);
            try {
                state = tamperFlag;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (state != 0);
        return new String(bytes, 0, 6);
    }

    /**
     * Builds the message for the exception thrown when the text to show is null. The 40 unpacked
     * bytes are cut to 38.
     */
    private static String textNullMessage() {
        long[] key = new long[5];
        outer: while (true) {
            key[0] = -510484857377511757L;
            middle: while (true) {
                key[1] = -4763557461995081545L;
                inner: while (true) {
                    key[2] = -5917397080316222534L;
                    while (true) {
                        key[3] = -5643160218769608782L;
                        while (true) {
                            key[4] = -2841930007762082899L;
                            try {
                                // At tamperFlag zero none of these five checks branches, so every
                                // key word is set once before unpacking.
                                if (tamperFlag + 1 == 0) {
                                    break;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                if (tamperFlag + 1 == 0) {
                                    continue inner;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                if (tamperFlag != 0) {
                                    continue outer;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                if (tamperFlag != 0) {
                                    continue middle;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                if (tamperFlag + 1 == 0) {
                                    continue;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            byte[] bytes = Arrays.copyOf(unpackBytes(key, -2842048598974184482L), 38);
                            return new String(bytes, 0, 38);
                        }
                    }
                }
            }
        }
    }

    /**
     * Validates all three arguments, sets the title, maps matches onto character positions, builds
     * the text area and its listener, fills the panel and shows the dialog, all before it returns.
     * Java requires the super call to come first, so BaseDialog receives parentWindow before the
     * null check below.
     */
    public MatchHighlightDialog(Window parentWindow,
                                  String dialogTitle,
                                  String originalString){
        super(parentWindow);
        outer: while (true) {
            NullPointerException missing;
            // The arguments are checked in order: window, then title, then text. The first null
            // found decides which message the NullPointerException carries.
            if (parentWindow != null) {
                String current = dialogTitle;
                checks: while (true) {
                    if (current != null) {
                        current = originalString;
                        while (true) {
                            if (current == null) {
                                // With tamperFlag at zero, tamperFlag + 1 is 1, so the first check
                                // does not break and the second throws this exception.
                                missing = new NullPointerException(textNullMessage());
                                try {
                                    if (tamperFlag + 1 == 0) {
                                        break checks;
                                    }
                                } catch (VirtualMachineError e) {
                                    e.printStackTrace();
                                    throw new IllegalStateException();
                                }
                                try {
                                    if (tamperFlag + 1 != 0) {
                                        throw missing;
                                    }
                                } catch (VirtualMachineError e) {
                                    e.printStackTrace();
                                    throw new IllegalStateException();
                                }
                                break;
                            }
                            // The title is set only after both the title and the text are known to
                            // be non-null.
                            setTitle(dialogTitle);
                            try {
                                if (tamperFlag != 0) {
                                    continue outer;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                throw new IllegalStateException();
                            }
                            try {
                                // current is set to originalString again here, and its length
                                // sizes the matches array below.
                                current = originalString;
                                if (tamperFlag != 0) {
                                    continue checks;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                throw new IllegalStateException();
                            }
                            try {
                                if (tamperFlag != 0) {
                                    continue;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                throw new IllegalStateException();
                            }
                            // match text for every character position covered by a match, null elsewhere
                            String[] matches = new String[current.length()];

                            // Each find() resumes after the previous match, so matches never
                            // overlap and each position gets at most one match text. For example,
                            // if the pattern matches "ab" inside "xaby", the array ends as [null,
                            // "ab", "ab", null].
                            Matcher matcher = PATTERN.matcher(originalString);
                            while (matcher.find()) {
                                String match = matcher.group();
                                int index = matcher.start();
                                // The range from start to end is half-open. A zero-length match
                                // has start equal to end, so it writes nothing into the array.
                                while (index < matcher.end()) {
                                    matches[index] = match;
                                    index++;
                                    try {
                                        // At tamperFlag zero this continue fires after every step,
                                        // so the code below it is skipped and the loop ends only
                                        // when index reaches end.
                                        if (tamperFlag + 1 != 0) {
                                            continue;
                                        }
                                    } catch (VirtualMachineError e) {
                                        e.printStackTrace();
                                        throw new IllegalStateException();
                                    }
                                    IllegalStateException failure;
                                    try {
                                        failure = new IllegalStateException();
                                    } catch (InternalError e) {
                                        e.getCause().printStackTrace();
                                        throw new IllegalStateException();
                                    }
                                    throw failure;
                                }
                                try {
                                    // Goes back to matcher.find() for the next match. When find()
                                    // returns false the loop ends and the array is complete.
                                    if (tamperFlag + 1 != 0) {
                                        continue;
                                    }
                                } catch (VirtualMachineError e) {
                                    e.printStackTrace();
                                    throw new IllegalStateException();
                                }
                                IllegalStateException failure;
                                try {
                                    failure = new IllegalStateException();
                                } catch (InternalError e) {
                                    e.getCause().printStackTrace();
                                    throw new IllegalStateException();
                                }
                                throw failure;
                            }

                            // The text area and the mouse listener get the same matches array, so
                            // both read one position-to-match mapping.
                            final JTextArea textArea = new HighlightTextArea(this, originalString, matches);
                            textArea.setForeground(ThemeColors.textColor);
                            textArea.setOpaque(false);
                            textArea.setEditable(false);
                            // setText is given the same string that was matched, so indices into
                            // matches refer to the characters shown.
                            textArea.setText(originalString);
                            // The font comes from the dialog's inherited font field, derived at 14
                            // points.
                            textArea.setFont(font.deriveFont(14f));
                            textArea.setBorder(BorderFactory.createEmptyBorder(16, 16, 16, 16));

                            // One listener object is registered for both clicks and pointer
                            // motion, so both kinds of event go to the same matches array.
                            MatchMouseListener tracker = new MatchMouseListener(this, textArea, matches);
                            textArea.addMouseListener(tracker);
                            textArea.addMouseMotionListener(tracker);
                            // The lambda gives the panel a BorderLayout and adds the text area
                            // under the constraint from layoutConstraint(). At tamperFlag zero the
                            // do-while runs once, so the area is added a single time.
                            populatePanel(dialogPanel -> {
                                dialogPanel.setLayout(new BorderLayout());
                                int state;
                                do {
                                    dialogPanel.add(textArea, layoutConstraint());
                                    try {
                                        state = tamperFlag;
                                    } catch (InternalError e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                } while (state != 0);
                            });
                            // The dialog is shown only after the panel holds the text area, and
                            // the return then leaves all the labelled loops.
                            showWindow();
                            return;
                        }
                    } else {
                        // Reached when dialogTitle is null, and control falls through to the throw
                        // below.
                        missing = new NullPointerException(titleNullMessage());
                    }
                    throw missing;
                }
            } else {
                // Reached when parentWindow is null, which is the first check made after
                // BaseDialog has been constructed.
                missing = new NullPointerException(windowNullMessage());
            }
            throw missing;
        }
    }

    /**
     * Turns each long into eight bytes, lowest byte first, after XOR with sig, so the returned
     * array has 8 times words.length bytes. For example, if words[i] ^ sig equals 0x0102, bytes 8i
     * and 8i+1 become 0x02 and 0x01 and the other six become zero.
     */
    private static byte[] unpackBytes(long[] words, long sig) {
        byte[] ttlByteAry = new byte[words.length * 8];
        int ndx = 0;
        while (ndx < words.length) {
            int bi = 0;
            bytes: while (true) {
                // After the eighth byte the word index advances and the byte loop is left. The
                // outer loop then moves on to the next word.
                if (bi >= 8) {
                    ndx++;
                    break;
                }
                // The XOR applies to the whole word first. The shift by bi * 8 then moves byte bi
                // to the bottom, and the 0xff mask keeps only that byte.
                ttlByteAry[ndx * 8 + bi] = (byte) (int) ((words[ndx] ^ sig) >> bi * 8 & 0xffL);
                step: while (true) {
                    bi++;
                    while (true) {
                        int next;
                        try {
                            next = tamperFlag + 1;
                        } catch (VirtualMachineError e) {
                            e.printStackTrace();
                            return null;
                        }
                        try {
                            // next is 1 at tamperFlag zero, so continue bytes returns to the bi >=
                            // 8 test for the next byte.
                            if (next != 0) {
                                continue bytes;
                            }
                            return null;
                        } catch (InternalError e) {
                            e.getCause().printStackTrace();
                            int retry;
                            try {
                                retry = tamperFlag + 1;
                            } catch (VirtualMachineError error) {
                                error.printStackTrace();
                                return null;
                            }
                            if (retry != 0) {
                                try {
                                    if (tamperFlag != 0) {
                                        break;
                                    }
                                } catch (InternalError error) {
                                    error.printStackTrace();
                                    return null;
                                }
                                try {
                                    if (tamperFlag != 0) {
                                        return null;
                                    }
                                } catch (InternalError error) {
                                    error.printStackTrace();
                                    return null;
                                }
                                try {
                                    if (tamperFlag != 0) {
                                        return null;
                                    }
                                } catch (InternalError error) {
                                    error.printStackTrace();
                                    return null;
                                }
                                try {
                                    if (tamperFlag != 0) {
                                        break step;
                                    }
                                } catch (InternalError error) {
                                    error.printStackTrace();
                                    return null;
                                }
                                return null;
                            }
                        }
                    }
                }
                break;
            }
            int proceed;
            try {
                proceed = tamperFlag + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
            try {
                // proceed is 1 at tamperFlag zero, so the loop goes on to the next word until
                // every word is unpacked.
                if (proceed != 0) {
                    continue;
                }
                return null;
            } catch (InternalError e) {
                e.getCause().printStackTrace();
                return null;
            }
        }
        return ttlByteAry;
    }

    /**
     * Builds the message for the exception thrown on a null title. Of the 40 unpacked bytes, the
     * first 36 are kept.
     */
    private static String titleNullMessage() {
        long[] key = new long[5];
        outer: while (true) {
            key[0] = 1254346458024116920L;
            middle: while (true) {
                key[1] = 4784248300454348524L;
                inner: while (true) {
                    key[2] = 1039487632017851554L;
                    while (true) {
                        key[3] = 4787920347268450796L;
                        while (true) {
                            key[4] = 7062054403076005538L;
                            try {
                                // Each check tests tamperFlag != 0. At zero none of them fires,
                                // and the five words reach unpackBytes after one pass.
                                if (tamperFlag != 0) {
                                    continue inner;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                if (tamperFlag != 0) {
                                    continue middle;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                if (tamperFlag != 0) {
                                    continue;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                if (tamperFlag != 0) {
                                    continue outer;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                if (tamperFlag != 0) {
                                    break;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            byte[] bytes = Arrays.copyOf(unpackBytes(key, 7062054403409734604L), 36);
                            return new String(bytes, 0, 36);
                        }
                    }
                }
            }
        }
    }

    /** Guard value checked throughout the class; the code runs its normal path while it is zero. */
    public static int tamperFlag = 0;
}
