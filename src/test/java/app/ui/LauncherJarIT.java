package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

/// The built jar, started as users start it (after `package`).
class LauncherJarIT {
    private static final String JAR = new File("target/prostolauncher-1.0.0.jar").getAbsolutePath();

    @Test
    void jarWithoutLoaderFlagShowsUpdateRequiredWarning() throws Exception {
        final ChildJvm launcher = new ChildJvm("-XX:+DisableAttachMechanism", "-jar", JAR);
        try {
            launcher.awaitOutput("Loader flag missing, displaying update required message");
            Thread.sleep(1000);
            assertTrue(launcher.process.isAlive(), "the warning dialog keeps the launcher open");
        } finally {
            launcher.process.destroyForcibly();
        }
    }

    @Test
    void plainJarStartRelaunchesItselfAndExits() throws Exception {
        final ChildJvm launcher = new ChildJvm("-jar", JAR);
        assertEquals(0, launcher.exitCode(), launcher.output());
        final List<ProcessHandle> children = ProcessHandle.allProcesses()
                .filter(p -> p.info().commandLine().orElse("").contains("-DdisableOldUpdateSystem=false -jar " + JAR))
                .toList();
        try {
            assertEquals(1, children.size(), "relaunched once");
            assertTrue(children.get(0).info().commandLine().orElseThrow()
                    .contains("-XX:+DisableAttachMechanism -Xmx256M -DdisableOldUpdateSystem=false -jar " + JAR));
        } finally {
            children.forEach(ProcessHandle::destroyForcibly);
        }
    }
}
