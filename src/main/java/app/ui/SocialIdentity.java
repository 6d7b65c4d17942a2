/*
 * Pairs a JSON account object with a social identifier string.
 */
package app.ui;

public record SocialIdentity(org.json.JSONObject account, String socialId) {
}
