package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.OptionalInt;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CrashAdviceTest {
    private static final String TITLE = "Ошибка 1114 в LoadLibrary";
    private static FontProvider window;
    private static Position game;

    @BeforeAll
    static void openWindow(@TempDir Path home) throws Exception {
        System.setProperty("user.home", home.toString());
        System.setProperty("ZAfSczfhHn0yYn6fqC1w", "http://127.0.0.1:9");
        final AtomicReference<FontProvider> created = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> created.set(new FontProvider(new EventContext())));
        window = created.get();
        game = new Position(new ProcessBuilder(OperatingSystem.javaPath(false), "-version").start());
    }

    @AfterAll
    static void closeWindows() {
        Arrays.stream(Window.getWindows()).forEach(Window::dispose);
    }

    private static List<Dialog> adviceAfterExit(int code) throws Exception {
        Arrays.stream(Window.getWindows()).filter(w -> w instanceof Dialog).forEach(Window::dispose);
        window.handleExited(game, OptionalInt.of(code));
        for (int i = 0; i < 3; i++)
            SwingUtilities.invokeAndWait(() -> { });
        Thread.sleep(300);
        return Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof Dialog dialog && dialog.isShowing() && TITLE.equals(dialog.getTitle()))
                .map(Dialog.class::cast).toList();
    }

    @Test
    void exit1114OpensLoadLibraryAdviceWithItsLink() throws Exception {
        final List<Dialog> dialogs = adviceAfterExit(1114);
        assertEquals(1, dialogs.size());
        final JTextArea text = LauncherProbe.all(dialogs.get(0), JTextArea.class).get(0);
        assertTrue(text.getText().contains("https://vk.cc/bYSdOn"), text.getText());
    }

    @Test
    void normalExitOrSwitchedOffSettingOpensNothing() throws Exception {
        assertEquals(List.of(), adviceAfterExit(0));
        final IconCheckBox setting = LauncherProbe.all(window, IconCheckBox.class).get(0);
        SwingUtilities.invokeAndWait(setting::doClick);
        try {
            assertEquals(List.of(), adviceAfterExit(1114));
        } finally {
            SwingUtilities.invokeAndWait(setting::doClick);
        }
    }
}
