package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.DumperOptions;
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

    @Test
    void rejectAllPredicateRefusesAGlobalTag() {
        Predicate2 inspector = new RejectAllPredicate();
        assertFalse(inspector.test(new ClassPattern(YamlTagTest.class)));
    }

    @Test
    void templateHolderNamesVersionAndTags() {
        TemplateHolder holder = new TemplateHolder(DumperOptions.Version.V1_1, Map.of("!e!", "tag:example.com,2000:"));
        assertEquals("VersionTagsTuple<Version: 1.1, {!e!=tag:example.com,2000:}>", holder.toString());
    }
}
