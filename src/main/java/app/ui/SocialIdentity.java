package app.ui;

public record SocialIdentity(Account account, String socialId) {
}
