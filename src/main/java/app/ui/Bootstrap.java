/*
 * Starts the desktop launcher: main runs startLauncher and turns any throwable into a printed
 * stack trace, an error dialog and exit status -1. startLauncher inspects the running JVM's own
 * input arguments and, when they don't match what it expects, either starts the jar again in a new
 * Java process or exits. Otherwise it sets system properties, checks the operating system and a
 * boolean system property, and hands control to the Swing event thread. Every literal text
 * (property names and values, log messages, dialog texts) comes from a decodeStringN method, which
 * XORs a fixed array of longs with a key through decodeBytes and builds a String from a fixed
 * number of the resulting bytes.
 */
package app.ui;

import com.welvizo.launcher.MainWrapper;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds only static members and is used only through main and its private helpers.
 */
public final class Bootstrap {

    /**
     * Title of the fatal-error dialog in main: decodeBytes turns four parts into 32 bytes,
     * Arrays.copyOf keeps the first 27, and those are read as UTF-8.
     */
    private static String decodeString0() {
        long[] seedParts = new long[4];
        seedParts[0] = 2266068365956255532L;
        seedParts[1] = 9085407362433657644L;
        seedParts[2] = 9089346514764742988L;
        seedParts[3] = -5863112783759687354L;
        return new String(Arrays.copyOf(decodeBytes
                (seedParts, -5863112783771266564L), 27), 0, 27, StandardCharsets.UTF_8);
    }

    /**
     * Message of the warning dialog shown when the boolean property named by decodeString6 is not
     * true; sixteen parts give 128 bytes, of which 126 are kept and read as UTF-8.
     */
    private static String decodeString3() {
        long[] seedParts = new long[16];
        seedParts[0] = -185502597462304679L;
        seedParts[1] = -158304323250641605L;
        seedParts[2] = -7089513131222326223L;
        seedParts[3] = -7449867065879824808L;
        seedParts[4] = -229798278511069864L;
        seedParts[5] = -158585592055356408L;
        seedParts[6] = -185658866863528644L;
        seedParts[7] = -158867067029445336L;
        seedParts[8] = -7810091270622108359L;
        seedParts[9] = -185492701740218535L;
        seedParts[10] = -220229921933777614L;
        seedParts[11] = -6008534115274676978L;
        seedParts[12] = -219103811559971671L;
        seedParts[13] = 6783323731276702987L;
        seedParts[14] = 4985248371945315069L;
        seedParts[15] = 3264032076187764716L;
        byte[] bytes = Arrays.copyOf(decodeBytes(seedParts, 3264061407104693641L), 126);
        return new String(bytes, 0, 126, StandardCharsets.UTF_8);
    }

    /**
     * Entry point; no argument is read, since startLauncher looks at the JVM's input arguments
     * instead.
     */
    public static void main(String[] arguments) {
        try {
            startLauncher();
        } catch (Throwable error) {
            // The stack trace goes to standard error before the dialog, so it is still recorded if
            // showing the dialog fails, for example with a HeadlessException when no display is
            // available.
            error.printStackTrace();
            JOptionPane.showMessageDialog(null, error.toString(), decodeString0(),
                    JOptionPane.ERROR_MESSAGE);
            // Exit status -1 marks failure and also stops any threads startLauncher had already
            // started.
            System.exit(-1);
        }
    }

    /**
     * Called only from startLauncher after all checks pass and before the UI is queued, so the two
     * properties and the look and feel are in place when the first component is built.
     */
    private static void configureEnvironment(Logger logger) {
        System.setProperty(decodeString4(), decodeString12());
        System.setProperty(decodeString7(), decodeString10());
        try {
            // The look and feel must be set before Swing components exist; components created
            // earlier would keep the old one.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            // Failure here is not fatal: it is logged and the application continues with Swing's
            // default look and feel.
            logger.error(decodeString14(), ex);
        }
    }

    /**
     * Forwards the parent's value of the decodeString6 property to the child process as text, for
     * example prefix plus "true" when the flag is set and prefix plus "false" otherwise.
     */
    private static String buildFlags(boolean jitReferencesEnabled) {
        StringBuilder flags = new StringBuilder();
        flags.append(decodeString15());
        flags.append(jitReferencesEnabled);
        return flags.toString();
    }

    /**
     * Property name set in configureEnvironment; unlike decodeString0, no charset is passed, so
     * these 27 bytes are read with the platform default charset.
     */
    private static String decodeString4() {
        long[] seedParts = new long[4];
        seedParts[0] = 1119455192298141194L;
        seedParts[1] = 1922237183723680274L;
        seedParts[2] = 3861869118410305284L;
        seedParts[3] = 6695843181900244485L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, 6695843181894943083L), 27), 0, 27);
    }

    private static String decodeString5() {
        long[] seedParts = new long[4];
        seedParts[0] = 4347972602204828059L;
        seedParts[1] = 8220282135174952835L;
        seedParts[2] = 8094747667296136070L;
        seedParts[3] = 1402906987988560028L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, 1402906987988567539L), 26), 0, 26);
    }

    private static String decodeString6() {
        long[] seedParts = new long[3];
        seedParts[0] = -2825436720678787631L;
        seedParts[1] = -947157508462565159L;
        seedParts[2] = -7516779071073110554L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, -7516679130735457099L), 22), 0, 22);
    }

    private static String decodeString7() {
        long[] seedParts = new long[2];
        seedParts[0] = -9112564956148794424L;
        seedParts[1] = -2240395589055223345L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, -2240395590993539909L), 12), 0, 12);
    }

    private static String decodeString8() {
        long[] seedParts = new long[1];
        seedParts[0] = -1479745904639360070L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, -1479745903375708932L), 4), 0, 4);
    }

    private static String decodeString9() {
        long[] seedParts = new long[4];
        seedParts[0] = -1819523725297098510L;
        seedParts[1] = -2618619398855757386L;
        seedParts[2] = -601007874369030200L;
        seedParts[3] = -7864781513708637461L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, -7864781515640340072L), 28), 0, 28);
    }

    private static String decodeString10() {
        long[] seedParts = new long[1];
        seedParts[0] = -6357274217298373499L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, -6357274215600937231L), 4), 0, 4);
    }

    private static String decodeString11() {
        long[] seedParts = new long[1];
        seedParts[0] = -9113538716400123058L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, -9084227050111373279L), 7), 0, 7);
    }

    private static String decodeString12() {
        long[] seedParts = new long[1];
        seedParts[0] = 7508256368830594602L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, 7508256368830599237L), 2), 0, 2);
    }

    private static String decodeString13() {
        long[] seedParts = new long[3];
        seedParts[0] = 7131447093039038168L;
        seedParts[1] = 6908792380708712348L;
        seedParts[2] = 9075300818446936546L;
        // No Arrays.copyOf here, so all 24 bytes of the three parts form the string, with the
        // platform default charset.
        return new String(decodeBytes(seedParts, 1626524553576652722L));
    }

    private static String decodeString14() {
        long[] seedParts = new long[5];
        seedParts[0] = 3397490137018306446L;
        seedParts[1] = 2482903235200077479L;
        seedParts[2] = 3776627838217788091L;
        seedParts[3] = 4494604825183833763L;
        seedParts[4] = 6558977332419723949L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, 6558977332419751624L), 34), 0, 34);
    }

    private static String decodeString15() {
        long[] seedParts = new long[4];
        seedParts[0] = 4967182541990403346L;
        seedParts[1] = 5325765023666280026L;
        seedParts[2] = 5037820666786298955L;
        seedParts[3] = 2921880987715000578L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, 2921880987715000639L), 25), 0, 25);
    }

    private static String decodeString16() {
        long[] seedParts = new long[11];
        seedParts[0] = 6026753665732048109L;
        seedParts[1] = 7611764543877605100L;
        seedParts[2] = 4274867700041115628L;
        seedParts[3] = 4307132148564669583L;
        seedParts[4] = 7683819939093628036L;
        seedParts[5] = 6963248396559509228L;
        seedParts[6] = 6098984279575999517L;
        seedParts[7] = 6819405887350561517L;
        seedParts[8] = 6459122315173881068L;
        seedParts[9] = 7683795753931429101L;
        seedParts[10] = -1487698109767291924L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, -1480609682452356035L), 87),
                0,
                87,
                StandardCharsets.UTF_8);
    }

    private static String decodeString17() {
        long[] seedParts = new long[4];
        seedParts[0] = -4821342073066870811L;
        seedParts[1] = -3321644496580232220L;
        seedParts[2] = -3353081935505822282L;
        seedParts[3] = 56195522730486965L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, 56195199275416629L), 29),
                0,
                29,
                StandardCharsets.UTF_8);
    }

    private static String decodeString18() {
        long[] seedParts = new long[4];
        seedParts[0] = -5781721564283562225L;
        seedParts[1] = -4909426270301805749L;
        seedParts[2] = -8807579772224561333L;
        seedParts[3] = -6494688893677694976L;
        // Used only on macOS; all 32 bytes from four parts are kept.
        return new String(decodeBytes(seedParts, -3986438067211537563L));
    }

    private static String decodeString19() {
        long[] seedParts = new long[1];
        seedParts[0] = 3617106232340195837L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, 3617105807416576155L), 5), 0, 5);
    }

    private static String decodeString20() {
        long[] seedParts = new long[3];
        seedParts[0] = 909748604131498081L;
        seedParts[1] = 1637641777230530644L;
        seedParts[2] = 3230345286943856130L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, 3230345286947188002L), 19), 0, 19);
    }

    private static String decodeString21() {
        long[] seedParts = new long[4];
        seedParts[0] = 5578368035328175527L;
        seedParts[1] = 5362169085039897086L;
        seedParts[2] = 1307745993674220516L;
        seedParts[3] = 4542773573442076839L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, 4542773573442076810L), 25), 0, 25);
    }

    private static String decodeString22() {
        long[] seedParts = new long[1];
        seedParts[0] = -1188243256762416425L;
        return new String(
                Arrays.copyOf(decodeBytes(seedParts, -1188243256466659078L), 4), 0, 4
        );
    }

    private static String decodeString23() {
        long[] seedParts = new long[8];
        seedParts[0] = -8719548088054138113L;
        seedParts[1] = -7659829079628074530L;
        seedParts[2] = -9155285662633314344L;
        seedParts[3] = -2454467921061173537L;
        seedParts[4] = -7638402706602724218L;
        seedParts[5] = -8727724949570732589L;
        seedParts[6] = -7646564458788313403L;
        seedParts[7] = -823453643185606195L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, -823453643185597270L), 58),
                0,
                58);
    }

    private static String decodeString24() {
        long[] seedParts = new long[2];
        seedParts[0] = -6352163155256896929L;
        seedParts[1] = -4413540680755999716L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, -4413540680753219470L), 11), 0, 11);
    }

    private static String decodeString25() {
        long[] seedParts = new long[1];
        seedParts[0] = 2969202122435898166L;
        // A single part with no truncation, so the string is built from exactly eight bytes.
        return new String(decodeBytes(seedParts, 7206477020724589339L));
    }

    private static String decodeString26() {
        long[] seedParts = new long[3];
        seedParts[0] = 2890294107962034537L;
        seedParts[1] = 8736542504944734580L;
        seedParts[2] = 2043825333248068450L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, 2043825333463121153L), 20), 0, 20);
    }

    private static String decodeString27() {
        long[] seedParts = new long[7];
        seedParts[0] = 7423178637048444408L;
        seedParts[1] = 8239184525503790040L;
        seedParts[2] = 8236375501129413853L;
        seedParts[3] = 2396884393471407812L;
        seedParts[4] = 8287884132085623489L;
        seedParts[5] = 2396049911123438545L;
        seedParts[6] = 90486096426205145L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, 82225608631458484L), 55),
                0,
                55);
    }

    private static String decodeString28() {
        long[] seedParts = new long[4];
        seedParts[0] = 1785542698620358824L;
        seedParts[1] = 782137551685888740L;
        seedParts[2] = 418740033761714406L;
        seedParts[3] = 7759352190882954220L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, 7759352190884857989L), 27), 0, 27);
    }

    /**
     * Either replaces this process with a new one, exits, stops after a warning, or schedules the
     * UI; each path is chosen by the checks below in this order.
     */
    private static void startLauncher() throws Exception {
        List<String> inputArguments = ManagementFactory.getRuntimeMXBean().getInputArguments();
        // True when any JVM argument, lower-cased, begins with the prefix from decodeString24.
        boolean jitDisabled1 = inputArguments.stream().anyMatch(arg -> arg.toLowerCase()
                .startsWith(decodeString24()));
        // True only when some JVM argument equals decodeString28 exactly; the relaunch command
        // below passes that same argument, so it holds in the child process.
        boolean jitDisabled2 = inputArguments.stream().anyMatch(arg -> arg.equals(decodeString28()));
        // Enters the relaunch branch if the prefixed argument is present or the exact one is
        // absent. In the child started below jitDisabled2 is true, so the branch is taken again
        // there only if some argument still matches the decodeString24 prefix.
        if (jitDisabled1 || !jitDisabled2) {
            // Location of the code containing this class; toURI can throw URISyntaxException,
            // which reaches main's handler.
            URL location = Bootstrap.class.getProtectionDomain().getCodeSource().getLocation();
            File file = new File(location.toURI());
            // Running from a jar: start it again in a new process and leave this one
            if (file.isFile()) {
                // Read in the parent and passed on through buildFlags, so the child receives the
                // parent's value.
                boolean jitFlag = Boolean.getBoolean(decodeString6());
                // Command: the java executable from OperatingSystem.javaPath(true), four fixed
                // arguments, then the absolute path of this jar as the last element.
                Runtime.getRuntime().exec(new String[]{
                        OperatingSystem.javaPath(true),
                        decodeString28(),
                        decodeString25(),
                        buildFlags(jitFlag),
                        decodeString22(),
                        file.getAbsolutePath()
                });
                // Exits right after spawning without waiting for the child, so the child carries
                // on alone.
                System.exit(0);
            }
            // Reached when the code source is not a regular file, such as a classes directory;
            // then the process continues only if the system property from decodeString26 is set,
            // otherwise it ends with -1.
            if (System.getProperty(decodeString26()) == null) {
                System.exit(-1);
                return;
            }
        }
        // These properties are set before the first logger is obtained and before any Swing work.
        System.setProperty(decodeString13(), decodeString10());
        System.setProperty(decodeString9(), decodeString19());
        // This extra property is only set when OperatingSystem.current is OSX.
        if (OperatingSystem.current == OperatingSystem.OSX) {
            System.setProperty(decodeString18(), decodeString8());
        }
        // The logger is named after MainWrapper, not Bootstrap, and is shared with
        // configureEnvironment.
        Logger logger = LogManager.getLogger(MainWrapper.class);
        // AppConfig.instance is passed as a message parameter, so it is formatted into the log
        // line.
        logger.info(decodeString20(), AppConfig.instance);
        // Startup continues when the system is supported or is ARM64; only when both checks fail
        // is the warning shown.
        if (!OperatingSystem.isSupported() && !OperatingSystem.isArm64()) {
            // The same property value from decodeString11 is both logged and formatted into the
            // dialog text below.
            logger.error(decodeString23(), System.getProperty(decodeString11()));
            JOptionPane.showMessageDialog(
                    null,
                    decodeString16().formatted(System.getProperty(decodeString11())),
                    decodeString1(),
                    JOptionPane.WARNING_MESSAGE
            );
            // Returns normally without building the UI; the dialog is modal, so this is reached
            // only after the user dismisses it.
            return;
        }
        // Read again here, so in the relaunched child it reflects the value passed on through
        // buildFlags.
        boolean jitFlag = Boolean.getBoolean(decodeString6());
        if (!jitFlag) {
            logger.warn(decodeString27());
            JOptionPane.showMessageDialog(
                    null,
                    decodeString3(),
                    decodeString17(),
                    JOptionPane.WARNING_MESSAGE
            );
            // Runs only after the modal dialog above has been closed, then startup stops without
            // building the UI.
            Notifier.show(decodeString5());
            return;
        }
        // Only reached when the OS check and the boolean property both pass.
        configureEnvironment(logger);
        logger.info(decodeString21());
        // The UI is built on the event dispatch thread; startLauncher returns at once and that
        // thread keeps the application alive.
        SwingUtilities.invokeLater(() -> new FontProvider(new EventContext()));
    }

    /**
     * Title of the unsupported-system dialog: seven parts give 56 bytes, 55 are kept and read as
     * UTF-8.
     */
    private static String decodeString1() {
        long[] seedParts = new long[7];
        seedParts[0] = 6486581912312157001L;
        seedParts[1] = 7207445924721146441L;
        seedParts[2] = 6054239646804031561L;
        seedParts[3] = 7711843585562721097L;
        seedParts[4] = 3769963351354334905L;
        seedParts[5] = 3850182426911661857L;
        seedParts[6] = -1989297246637367525L;
        return new String(Arrays.copyOf(decodeBytes(seedParts, -1957860560762073447L), 55),
                0,
                55,
                StandardCharsets.UTF_8);
    }

    // XORs every part with the key and unpacks it into bytes, lowest byte first
    private static byte[] decodeBytes(long[] seedParts, long secretKey) {
        // The result always holds eight bytes per part, so callers needing fewer bytes cut it with
        // Arrays.copyOf; an empty parts array gives an empty array.
        byte[] data = new byte[seedParts.length * Long.BYTES];
        int i = 0;
        while (i < seedParts.length) {
            for (int j = 0; j < Long.BYTES; j++) {
                // The same key is XORed into every part, so each part is decoded independently of
                // its neighbours.
                long chunkValue = seedParts[i] ^ secretKey;
                // Byte j takes bits 8j to 8j+7 of the XOR, least significant first, and the 0xFF
                // mask makes the signed shift harmless; for example, if part XOR key were 0x4241,
                // the bytes would be 0x41, 0x42 and then six zeros.
                data[i * Long.BYTES + j] = (byte) ((chunkValue >> (j * 8)) & 0xFF);
            }
            i++;
        }
        return data;
    }
}
