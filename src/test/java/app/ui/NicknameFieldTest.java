package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class NicknameFieldTest {

    private static void type(ValidatingTextField field, char c) {
        // straight to the field, as the focus manager does for the focused component
        KeyboardFocusManager keys = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        long now = System.currentTimeMillis();
        keys.redispatchEvent(field, new KeyEvent(field, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, c));
        keys.redispatchEvent(field, new KeyEvent(field, KeyEvent.KEY_RELEASED, now, 0,
                KeyEvent.getExtendedKeyCodeForChar(c), c));
    }

    @Test
    void typedKeysReportValidityAndSetTheColour() throws Exception {
        List<Boolean> reports = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            ValidatingTextField field = new ValidatingTextField("abc", Pattern.compile("[A-Za-z0-9_]{3,16}"));
            field.setCallback(reports::add);
            field.setCaretPosition(3);
            assertEquals(ThemeColors.accentColor, field.getForeground());

            type(field, '!');
            assertEquals("abc!", field.getText());
            assertEquals(ThemeColors.warningColor, field.getForeground());

            field.setCaretPosition(3);
            field.moveCaretPosition(4);
            type(field, '_');
            assertEquals("abc_", field.getText());
            assertEquals(ThemeColors.accentColor, field.getForeground());
        });
        assertEquals(List.of(false, true), reports);
    }
}
