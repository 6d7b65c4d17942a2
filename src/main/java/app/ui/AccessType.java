package app.ui;

/** The action of a game-library rule. */
public enum AccessType {
    ALLOW, DISALLOW
}
