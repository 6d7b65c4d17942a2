package app.ui;

import static app.ui.WildcardMatcher.matchesGlob;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SyncGlobRulesTest {
    @Test
    void globsMatchWholePathsWithStarAndQuestionMark() {
        assertTrue(matchesGlob("*", "any/path.txt"));
        assertTrue(matchesGlob("saves/*", "saves/world/level.dat"));
        assertFalse(matchesGlob("saves/*", "old/saves/x"));
        assertTrue(matchesGlob("mod?.jar", "mod1.jar"));
        assertFalse(matchesGlob("mod?.jar", "mod12.jar"));
        assertTrue(matchesGlob("options.txt", "options.txt"));
        assertFalse(matchesGlob("options.txt", "optionsXtxt"));
        assertTrue(matchesGlob("a\\E(b)+.txt", "a\\E(b)+.txt"));
    }
}
