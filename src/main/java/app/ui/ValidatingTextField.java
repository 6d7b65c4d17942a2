/*
 * Provides a centered, non-opaque text field that recolors its text by whether the whole input
 * matches a regex, and reports the result to an optional callback. The constructor stores the
 * pattern, styles the field, registers a key listener and validates the starting text once. After
 * that, each key release runs updateValidity again. paint fills the background itself before
 * handing off to the default painting. Branches throughout compare the static tamperCounter with
 * zero, and at zero each of them takes the ordinary path.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicTextFieldUI;

import lombok.Setter;

/**
 * Text field whose input is checked against a regular expression. The text color
 * shows whether the input matches, and the callback receives the result.
 */
public final class ValidatingTextField extends JTextField
{
    /**
     * Null is allowed, and updateValidity then treats any text as valid.
     */
    private final Pattern           regex;
    /**
     * Lombok generates setCallback. The field starts as null, so no result is reported until a
     * callback is set.
     */
    @Setter
    private       Consumer<Boolean> callback;
    /** Guard value checked throughout the class; the code runs its normal path while it is zero. */
    public static int tamperCounter;

    /**
     * The field is non-opaque, so the default painting does not fill its background. This method
     * first fills the whole component with getBackground(). It then puts back the Graphics color
     * it received before calling super.paint.
     */
    @Override
    public void paint (Graphics g) {
        Color originalColor = g.getColor();
        Graphics target = g;
        outer: while (true) {
            Color background = getBackground();
            middle: while (true) {
                target.setColor(background);
                inner: while (true) {
                    target = g;
                    while (true) {
                        target.fillRect(0, 0, getWidth(), getHeight());
                        while (true) {
                            try {
                                target = g;
                                // At tamperCounter zero none of these branches fires, the fill and
                                // super.paint each run once, and the return below ends the method.
                                if (tamperCounter != 0) {
                                    continue outer;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return;
                            }
                            try {
                                if (tamperCounter != 0) {
                                    break;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return;
                            }
                            try {
                                background = originalColor;
                                if (tamperCounter != 0) {
                                    continue middle;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return;
                            }
                            target.setColor(background);
                            super.paint(g);
                            try {
                                if (tamperCounter + 1 == 0) {
                                    continue inner;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return;
                            }
                            try {
                                if (tamperCounter + 1 != 0) {
                                    return;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides validity with matches(), which requires the whole text to match rather than just a
     * part. For example, with the regex \d+ the text "12" is valid but "12a" is not, so "12a"
     * turns warningColor and the callback gets false.
     */
    private void updateValidity() {
        Pattern pattern = this.regex;
        boolean invalid;
        while (true) {
            // A null regex skips matching, so invalid becomes false and the field shows as valid.
            if (pattern != null) {
                pattern = this.regex;
                try {
                    if (tamperCounter != 0) {
                        continue;
                    }
                } catch (InternalError e) {
                    e.printStackTrace();
                    return;
                }
                if (!pattern.matcher(getText()).matches()) {
                    int state;
                    try {
                        invalid = true;
                        state = tamperCounter;
                    } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        if (state + 1 != 0) {
                            break;
                        }
                        return;
                    } catch (InternalError e) {
                        e.getCause().printStackTrace();
                        try {
                            if (tamperCounter == 0) {
                                return;
                            }
                        } catch (InternalError inner) {
                            inner.printStackTrace();
                            return;
                        }
                        return;
                    }
                }
            }
            invalid = false;
            break;
        }
        display: {
            if (invalid) {
                setForeground(ThemeColors.warningColor);
                int count;
                try {
                    count = tamperCounter;
                } catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return;
                }
                Throwable failure;
                try {
                    try {
                        int state;
                        do {
                            // count starts at tamperCounter and is incremented once, so at zero it
                            // is 1 and control breaks out of display with the warning color kept.
                            count++;
                            state = tamperCounter;
                        } while (state != 0);
                        if (count == 0) {
                            return;
                        }
                        break display;
                    } catch (InternalError e) {
                        failure = e;
                    }
                } catch (InternalError e) {
                    e.printStackTrace();
                    return;
                }
                failure.getCause().printStackTrace();
                return;
            }
            // Reached only for valid text, because the invalid branch leaves the block through
            // break display or return.
            setForeground(ThemeColors.accentColor);
        }
        // The callback receives the inverse of invalid: true for matching text and false
        // otherwise. When no callback is set, only the color changes.
        if (this.callback != null) {
            Consumer<Boolean> callback = this.callback;
            boolean result = invalid;
            while (true) {
                if (!result) {
                    result = true;
                } else {
                    try {
                        result = false;
                        if (tamperCounter != 0) {
                            continue;
                        }
                    } catch (InternalError e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        if (tamperCounter + 1 != 0) {
                            break;
                        }
                    } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return;
                    }
                }
                int state;
                try {
                    state = tamperCounter;
                } catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    if (state + 1 != 0) {
                        break;
                    }
                    return;
                } catch (InternalError e) {
                    e.getCause().printStackTrace();
                    return;
                }
            }
            callback.accept(result);
            return;
        }
    }

    /**
     * regex must be assigned before updateValidity runs, because that method reads it. The
     * background set here is the color that paint() fills in, since setOpaque(false) stops the
     * default painting from filling it.
     */
    public ValidatingTextField (String initialContent, Pattern regex) {
        super(initialContent);
        this.regex = regex;
        outer: while (true) {
            setBackground(ThemeColors.scrimColor);
            setCaretColor(ThemeColors.accentColor);
            setHorizontalAlignment(SwingConstants.CENTER);
            middle: while (true) {
                setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, ThemeColors.selectionColor));
                inner: while (true) {
                    setOpaque(false);
                    while (true) {
                        setUI(new BasicTextFieldUI());
                        while (true) {
                            // Only key releases trigger revalidation. Text replaced through
                            // setText after construction keeps its old color until the next key
                            // release.
                            addKeyListener(new KeyAdapter() {
                                @Override
                                public void keyReleased (KeyEvent e) {
                                    updateValidity();
                                }
                            });
                            // This first check runs before any callback can be set, so it only
                            // applies the starting color.
                            updateValidity();
                            try {
                                // At tamperCounter zero none of these checks branches, and the
                                // return after them ends the constructor after a single pass.
                                if (tamperCounter + 1 == 0) {
                                    continue middle;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                throw new IllegalStateException();
                            }
                            try {
                                if (tamperCounter + 1 == 0) {
                                    continue;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                throw new IllegalStateException();
                            }
                            try {
                                if (tamperCounter != 0) {
                                    break;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                throw new IllegalStateException();
                            }
                            try {
                                if (tamperCounter + 1 == 0) {
                                    continue inner;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                throw new IllegalStateException();
                            }
                            try {
                                if (tamperCounter != 0) {
                                    continue outer;
                                }
                            } catch (InternalError e) {
                                e.printStackTrace();
                                throw new IllegalStateException();
                            }
                            return;
                        }
                    }
                }
            }
        }
    }
}
