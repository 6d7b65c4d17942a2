package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LauncherStartTest {
    private static final String CLASS_PATH = System.getProperty("java.class.path");

    @Test
    void developerStartLogsVersionAndShowsMainWindow(@TempDir Path home) throws Exception {
        final ChildJvm launcher = new ChildJvm("-Duser.home=" + home,
                "-DZAfSczfhHn0yYn6fqC1w=http://127.0.0.1:9", "-cp", CLASS_PATH, "app.ui.LauncherProbe");
        assertEquals(0, launcher.exitCode(), launcher.output());
        final String output = launcher.output();
        assertTrue(output.contains("Current version: 1.0.0 (2024-09-01T12:34:56+03:00)"), output);
        assertTrue(output.contains("--- Starting launcher ---"), output);
        assertTrue(output.contains("Window: ProstoLauncher 1.0.0"), output);
    }

    @Test
    void mainWrapperWithoutLoaderFlagsExitsFromClassesDir() throws Exception {
        final ChildJvm launcher = new ChildJvm("-cp", CLASS_PATH, "com.welvizo.launcher.MainWrapper");
        assertEquals(255, launcher.exitCode(), launcher.output());
        assertFalse(launcher.output().contains("--- Starting launcher ---"));
    }

    @Test
    void architectureCheckPassesOnAmd64AndAarch64Only() {
        final String arch = System.getProperty("os.arch");
        try {
            for (final String supported : new String[]{"amd64", "x86_64"}) {
                System.setProperty("os.arch", supported);
                assertTrue(OperatingSystem.isSupported() && !OperatingSystem.isArm64(), supported);
            }
            for (final String arm : new String[]{"aarch64", "arm64"}) {
                System.setProperty("os.arch", arm);
                assertTrue(!OperatingSystem.isSupported() && OperatingSystem.isArm64(), arm);
            }
            System.setProperty("os.arch", "ppc64le");
            assertFalse(OperatingSystem.isSupported() || OperatingSystem.isArm64());
        } finally {
            System.setProperty("os.arch", arch);
        }
    }
}
