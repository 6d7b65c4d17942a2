/*
 * Exposes primary and secondary SnakeYAML tokens, a refresh hook and a token ID check.
 */
package app.ui;

import org.yaml.snakeyaml.tokens.Token;

public interface ValueProvider {
    void refresh();
    Token getPrimary();
    Token getSecondary();
    boolean containsAny(Token.ID... ids);
}
