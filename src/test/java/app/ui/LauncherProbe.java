package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/// Runs in a child JVM: starts the launcher as its developer start does and prints what its main window shows.
/// With the arguments `play <nickname>...` it types each nickname (printing whether Play is enabled), presses Play with
/// the last one and prints the status line once the game has ended or the Play flow failed.
final class LauncherProbe {

    public static void main(String[] args) throws Exception {
        Launcher.main(new String[0]);
        final FontProvider window = await(() -> Arrays.stream(Frame.getFrames())
                .filter(frame -> frame instanceof FontProvider && frame.isShowing())
                .map(FontProvider.class::cast).findFirst().orElse(null));
        System.out.println("Window: " + window.getTitle());
        if (args.length > 0 && args[0].equals("play")) {
            final ValidatingTextField nickname = all(window, ValidatingTextField.class).get(0);
            final JButton play = all(window, JButton.class).stream()
                    .filter(button -> "Играть".equals(button.getText())).findFirst().orElseThrow();
            for (final String name : Arrays.copyOfRange(args, 1, args.length)) {
                onEdt(() -> {
                    nickname.setText(name);
                    nickname.dispatchEvent(new KeyEvent(nickname, KeyEvent.KEY_RELEASED, 0, 0,
                            KeyEvent.VK_UNDEFINED, 'x'));
                    return null;
                });
                System.out.println("Play enabled for " + name + ": " + onEdt(play::isEnabled));
            }
            Thread.sleep(1000);
            onEdt(() -> {
                play.doClick();
                return null;
            });
            final CenteredTextPane status = all(window, CenteredTextPane.class).get(0);
            System.out.println("Status: " + await(() -> onEdt(() -> Optional.ofNullable(status.getText())
                    .filter(text -> text.startsWith("Игра завершена") || text.startsWith("Ошибка")).orElse(null))));
        }
        System.exit(0);
    }

    private static <T> T await(Callable<T> probe) throws Exception {
        for (int i = 0; i < 300; i++) {
            final T value = probe.call();
            if (value != null)
                return value;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    private static <T> T onEdt(Callable<T> action) throws Exception {
        final AtomicReference<T> result = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(action.call());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return result.get();
    }

    /// The components of the type inside the container, in the order they were added.
    static <T extends Component> List<T> all(Container container, Class<T> type) {
        final List<T> found = new ArrayList<>();
        for (final Component child : container.getComponents()) {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container inner)
                found.addAll(all(inner, type));
        }
        return found;
    }
}
