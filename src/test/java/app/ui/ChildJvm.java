package app.ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/// Runs a Java program in a child JVM (the launcher's start ends in System.exit) and collects what it prints.
final class ChildJvm {
    final Process process;
    private final StringBuffer output = new StringBuffer();
    private final Thread reader;

    ChildJvm(String... arguments) throws IOException {
        final List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.addAll(List.of(arguments));
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; )
                    output.append(line).append('\n');
            } catch (IOException ignored) {
            }
        });
        reader.start();
    }

    /// Waits until the child has printed the text; fails after 60 s.
    void awaitOutput(String text) throws InterruptedException {
        for (int i = 0; i < 600 && output.indexOf(text) < 0; i++)
            Thread.sleep(100);
        if (output.indexOf(text) < 0)
            throw new AssertionError("no \"" + text + "\" in:\n" + output);
    }

    /// Waits for the child to end and gives its exit code.
    int exitCode() throws InterruptedException {
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new AssertionError("child JVM did not end:\n" + output);
        }
        reader.join(5000);
        return process.exitValue();
    }

    String output() {
        return output.toString();
    }
}
