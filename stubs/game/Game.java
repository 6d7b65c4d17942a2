/*
 * Stand-in for the Minecraft game. The launcher starts it as the game's main class from the class path it built out
 * of the bundle's version.json; it prints what it was started with and exits. The build packs it as the library
 * com.prostolauncher:game:1.0 of the example bundle (target/bundles/example) that the server stand-in serves.
 */
package game;

import java.lang.management.ManagementFactory;

public final class Game {

    public static void main(String[] args) {
        System.out.println("Game started with: " + String.join(" ", args));
        System.out.println("Game JVM arguments: " + ManagementFactory.getRuntimeMXBean().getInputArguments());
        System.out.println("Class path: " + System.getProperty("java.class.path"));
    }
}
