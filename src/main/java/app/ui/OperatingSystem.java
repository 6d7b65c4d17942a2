package app.ui;

import java.io.File;
import java.util.Locale;

/** The operating system the launcher runs on, as named in game-library rules. */
public enum OperatingSystem {
    WINDOWS, OSX, LINUX, UNKNOWN;

    public static final OperatingSystem current = detect(System.getProperty("os.name").toLowerCase(Locale.ROOT));

    private static OperatingSystem detect(String name) {
        if (name.contains("win"))
            return WINDOWS;
        if (name.contains("mac"))
            return OSX;
        if (name.contains("linux") || name.contains("unix"))
            return LINUX;
        return UNKNOWN;
    }

    /**
     * @param windowless on Windows, the console-less {@code javaw.exe}
     * @return the java executable of the running JVM
     */
    public static String javaPath(boolean windowless) {
        final String bin = System.getProperty("java.home") + File.separator + "bin" + File.separator;
        if (current != WINDOWS)
            return bin + "java";
        return bin + (windowless ? "javaw.exe" : "java.exe");
    }

    /** @return true on an x86_64 JVM */
    public static boolean isSupported() {
        final String arch = System.getProperty("os.arch");
        return "x86_64".equals(arch) || "amd64".equals(arch);
    }

    /** @return true on an ARM64 JVM */
    public static boolean isArm64() {
        final String arch = System.getProperty("os.arch");
        return "aarch64".equals(arch) || "arm64".equals(arch);
    }
}
