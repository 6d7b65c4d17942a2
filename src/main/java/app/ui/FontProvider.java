package app.ui;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import lombok.NonNull;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The launcher's main window: nickname, memory, bundle, the resolver settings, the status line, the sync progress and
 * Play, which syncs the chosen bundle into the game folder and starts the game.
 */
public final class FontProvider extends JFrame implements ItemHandler {
    private static final Logger log = LogManager.getLogger(FontProvider.class);

    private final EventContext context;
    private final File gameDir = new File(System.getProperty("user.home"), Labels.tertiaryLabel);
    private final ValidatingTextField nickname = new ValidatingTextField("", Pattern.compile("[A-Za-z0-9_]{3,16}"));
    private final SliderPanel memory = new SliderPanel(512, 8192, 2048);
    private final JLabel memoryLabel = new JLabel();
    private final StyledComboBox<String> bundles = new StyledComboBox<>();
    private final CenteredTextPane status = new CenteredTextPane();
    private final RoundedProgressBar progress = new RoundedProgressBar();
    private final JButton play = new JButton("Играть");
    private boolean nicknameValid;
    private boolean running;

    public FontProvider(@NonNull EventContext context) {
        super(Labels.quaternaryLabel + " " + AppConfig.instance.describe());
        this.context = context;
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setResizable(false);
        final JPanel panel = new JPanel(null);
        panel.setBackground(ColorPalette.shadowColor);
        panel.setPreferredSize(new Dimension(909, 400));
        setContentPane(panel);

        place(panel, new JLabel("Ник"), 30, 20);
        place(panel, nickname, 52, 40);
        place(panel, new JLabel("Сборка"), 105, 20);
        place(panel, bundles, 127, 36);
        place(panel, memoryLabel, 178, 20);
        place(panel, memory, 200, 34);
        int y = 245;
        for (final SettingResolverProvider provider : context.getProviders()) {
            final Setting setting = provider.getSetting();
            final IconCheckBox box = new IconCheckBox(setting.getName());
            box.setSelected(setting.getToggle().getValue());
            box.addItemListener(e -> setting.setToggle(box.isSelected() ? Toggle.enabled() : Toggle.disabled()));
            place(panel, box, y, 24);
            y += 28;
        }
        play.setBounds(354, y + 8, 200, 44);
        play.setEnabled(false);
        play.addActionListener(e -> play());
        panel.add(play);
        status.setForeground(ThemeColors.textColor);
        status.setBounds(0, 345, 909, 30);
        status.applyCenteredStyle();
        status.attachTo(panel);
        progress.setBounds(0, 388, 909, 12);
        panel.add(progress);

        nickname.setCallback(valid -> {
            nicknameValid = valid;
            play.setEnabled(valid && !running);
        });
        memory.addChangeListener(e -> memoryLabel.setText("Память: " + memory.getValue() + " МБ"));
        memoryLabel.setText("Память: " + memory.getValue() + " МБ");

        pack();
        setLocationRelativeTo(null);
        setVisible(true);
        new Thread(this::loadBundles, "Bundles").start();
    }

    private static void place(JPanel panel, JComponent component, int y, int height) {
        if (component instanceof JLabel)
            component.setForeground(ThemeColors.textColor);
        component.setBounds(254, y, 400, height);
        panel.add(component);
    }

    private static String server(String path) {
        return SystemPropertyLoader.systemProperty + "/launcher/" + path;
    }

    private void loadBundles() {
        try (InputStream in = new URL(server("bundles.json")).openStream()) {
            final ArrayNode names = Formats.compactFormat.parseList(in);
            SwingUtilities.invokeLater(() -> names.forEach((index, name) -> bundles.addItem((String) name)));
        } catch (Exception e) {
            log.error("Failed to load the bundle list", e);
            showStatus("Не удалось получить список сборок: " + e);
        }
    }

    private void play() {
        final String name = nickname.getText();
        final int megabytes = memory.getValue();
        final String bundle = (String) bundles.getSelectedItem();
        if (bundle == null) {
            showStatus("Ошибка: список сборок не загружен");
            return;
        }
        start();
        new Thread(() -> {
            try {
                launch(name, megabytes, bundle);
                finish();
            } catch (Throwable e) {
                log.error("Failed to start the game", e);
                showStatus("Ошибка: " + e);
                stop();
            }
        }, "Play").start();
    }

    private void launch(String name, int megabytes, String bundle) throws Throwable {
        final Environment index;
        try (InputStream in = new URL(server("bundle-" + bundle + ".json")).openStream()) {
            index = Formats.compactFormat.parseObject(in);
        }
        final Map<String, FileEntry> files = new HashMap<>();
        index.section().require("files").section().forEachEntry((path, entry) -> files.put(path,
                new FileEntry(((Number) entry.lookup("size")).longValue(), entry.string().require("hash"))));
        final AbstractStore<String, List<String>> lists = index.list(String.class);
        final FileSyncRules rules = new FileSyncRules(bundle, new Manifest(files, lists.require("directories")),
                new Blob(lists.require("doNotDelete")), new Blob(lists.require("doNotUpdate")),
                new Blob(lists.require("doNotDownload")));
        gameDir.mkdirs();
        DirectorySync.syncDirectory(rules, gameDir, this);

        final Environment version;
        try (InputStream in = new FileInputStream(new File(gameDir, "version.json"))) {
            version = Formats.compactFormat.parseObject(in);
        }
        final List<String> classPath = new ArrayList<>();
        for (final Environment library : version.list(Environment.class).require("libraries")) {
            final ArtifactSpec spec = new ArtifactSpec(library);
            if (spec.isAllowed())
                classPath.add(new File(new File(gameDir, "libraries"), spec.toPath()).getPath());
        }
        final Process process = new ProcessBuilder(OperatingSystem.javaPath(false), "-Xmx" + megabytes + "M",
                "-cp", String.join(File.pathSeparator, classPath), version.string().require("mainClass"),
                "--username", name, "--gameDir", gameDir.getPath())
                .directory(gameDir).inheritIO().start();
        final Position position = new Position(process);
        handleStarted(position, (int) process.pid());
        handleExited(position, OptionalInt.of(process.waitFor()));
    }

    private void showStatus(String text) {
        SwingUtilities.invokeLater(() -> {
            status.setText(text);
            status.applyCenteredStyle();
        });
    }

    private void setRunning(boolean value) {
        SwingUtilities.invokeLater(() -> {
            running = value;
            play.setEnabled(nicknameValid && !value);
        });
    }

    @Override
    public void start() {
        setRunning(true);
        showStatus("Подготовка к запуску...");
    }

    @Override
    public void checkStarted() {
        showStatus("Проверка файлов...");
    }

    @Override
    public void checkDone() {
        showStatus("Файлы проверены");
    }

    @Override
    public void setTotal(long total) {
        showStatus("Загрузка файлов...");
        SwingUtilities.invokeLater(() -> {
            progress.setValue(0);
            progress.setMaximum(total);
        });
    }

    @Override
    public void setDone(long done) {
        SwingUtilities.invokeLater(() -> progress.setValue(done));
    }

    @Override
    public void downloadsDone() {
        showStatus("Файлы загружены");
    }

    @Override
    public void handleStarted(@NonNull Position game, int pid) {
        log.info("Game started, pid {}", pid);
        showStatus("Игра запущена");
    }

    @Override
    public void handleExited(@NonNull Position game, @NonNull OptionalInt exitCode) {
        log.info("Game exited with code {}", exitCode);
        showStatus("Игра завершена с кодом " + (exitCode.isPresent() ? exitCode.getAsInt() : "?"));
        final ProcessResult result = new ProcessResult(game, exitCode);
        for (final SettingResolverProvider provider : context.getProviders()) {
            if (provider.getSetting().getToggle().getValue() && provider.getResolver().matches(result)) {
                provider.getResolver().resolve(result, this, context);
                return;
            }
        }
    }

    @Override
    public void finish() {
        setRunning(false);
    }

    @Override
    public void stop() {
        setRunning(false);
        SwingUtilities.invokeLater(() -> progress.setValue(0));
    }
}
