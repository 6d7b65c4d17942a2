/*
 * Declares accessors through which an implementor supplies a Setting and a Resolver.
 */
package app.ui;

public interface SettingResolverProvider {
    Setting getSetting();

    Resolver getResolver();
}
