package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class GameLibraryRulesTest {

    private static ArtifactSpec library(String json) {
        return new ArtifactSpec(Formats.compactFormat.parseObject(
                new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8))));
    }

    private static boolean allowed(String rules) {
        return library("{\"name\":\"a.b:c:1\",\"rules\":" + rules + "}").isAllowed();
    }

    @Test
    void mojangLibraryGivesPathsAndRules() {
        final ArtifactSpec spec = library("{\"name\":\"org.lwjgl.lwjgl:lwjgl-platform:2.9.4\","
                + "\"rules\":[{\"action\":\"allow\"},{\"action\":\"disallow\",\"os\":{\"name\":\"osx\"}}],"
                + "\"extract\":{\"exclude\":[\"META-INF/\"]},"
                + "\"natives\":{\"linux\":\"natives-linux\",\"osx\":\"natives-osx\",\"windows\":\"natives-windows\"}}");
        assertEquals("org/lwjgl/lwjgl/lwjgl-platform/2.9.4/lwjgl-platform-2.9.4.jar", spec.toPath());
        assertEquals("org/lwjgl/lwjgl/lwjgl-platform/2.9.4/lwjgl-platform-2.9.4-natives-linux.jar",
                spec.resolveFile("natives-linux"));
        assertEquals("natives-linux", spec.getMeta().getNatives().get("linux"));
        assertEquals(List.of("META-INF/"), spec.getOptions().getExclude());
        assertTrue(spec.isAllowed());
        assertFalse(allowed("[{\"action\":\"allow\",\"os\":{\"name\":\"osx\"}}]"));
        assertTrue(library("{\"name\":\"a.b:c:1\"}").isAllowed());
    }

    @Test
    void osRulesMatchNameVersionAndArch() {
        final String arch = System.getProperty("os.arch");
        assertTrue(allowed("[{\"action\":\"allow\"},{\"action\":\"disallow\",\"os\":{\"version\":\"^no-such$\"}}]"));
        assertTrue(allowed("[{\"action\":\"allow\"},{\"action\":\"disallow\",\"os\":{\"arch\":\"sparc\"}}]"));
        assertFalse(allowed("[{\"action\":\"allow\"},{\"action\":\"disallow\",\"os\":{\"arch\":\"" + arch + "\","
                + "\"version\":\".*\",\"name\":\"" + OperatingSystem.current.name().toLowerCase() + "\"}}]"));
        assertTrue(allowed("[{\"action\":\"allow\"},{\"action\":\"disallow\",\"features\":{\"is_demo_user\":true}}]"));
    }

    @Test
    void nameWithTwoPartsIsRejected() {
        assertEquals("a.b:c", assertThrows(IllegalArgumentException.class, () -> library("{\"name\":\"a.b:c\"}")).getMessage());
    }
}
