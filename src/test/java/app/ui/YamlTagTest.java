package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.error.YAMLException;

class YamlTagTest {

    @Test
    void tagsRoundTripTheirClassNameAndRejectBadText() {
        ClassPattern str = new ClassPattern("tag:yaml.org,2002:str");
        assertEquals(ClassPattern.ARRAY, str);
        assertEquals("str", str.getClassName());
        ClassPattern encoded = new ClassPattern("tag:yaml.org,2002:ж");
        assertEquals("tag:yaml.org,2002:%D0%B6", encoded.getPattern());
        assertEquals("ж", encoded.getClassName());
        ClassPattern byClass = new ClassPattern(YamlTagTest.class);
        assertEquals("app.ui.YamlTagTest", byClass.getClassName());
        assertTrue(byClass.matches(YamlTagTest.class));

        assertEquals("Tag must not be empty.",
                assertThrows(IllegalArgumentException.class, () -> new ClassPattern("")).getMessage());
        assertEquals("Tag must not contain leading or trailing spaces.",
                assertThrows(IllegalArgumentException.class, () -> new ClassPattern(" !x")).getMessage());
        ClassPattern local = new ClassPattern("!x");
        assertTrue(local.isWildcard());
        assertEquals("Invalid tag: !x", assertThrows(YAMLException.class, local::getClassName).getMessage());
    }
}
