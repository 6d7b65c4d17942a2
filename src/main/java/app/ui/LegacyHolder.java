/*
 * Empty deprecated class with no members or behavior.
 */
package app.ui;

@Deprecated
public class LegacyHolder {}
