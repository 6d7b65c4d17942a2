/*
 * Stand-in for the Minecraft game. The launcher starts it as the game's main class from the class path it built out
 * of the bundle's version.json; it prints what it was started with and exits. The build packs it as the library
 * com.prostolauncher:game:1.0 of the example bundle (target/bundles/example) that the server stand-in serves.
 */
package game;

public final class Game {

    public static void main(String[] args) {
        System.out.println("Game started with: " + String.join(" ", args));
        System.out.println("Max memory: " + Runtime.getRuntime().maxMemory() / (1024 * 1024) + " MB");
        System.out.println("Class path: " + System.getProperty("java.class.path"));
    }
}
