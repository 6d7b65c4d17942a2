package app.ui;

import lombok.Getter;

/** The resolvers that give advice after the game ended, each behind its own setting. */
@Getter
public enum CrashResolvers implements SettingResolverProvider {
    LOAD_LIBRARY_1114(new Setting("Подсказка при ошибке 1114", Toggle.enabled()), new KeyCodeDialogHandler());

    private final Setting setting;
    private final Resolver resolver;

    CrashResolvers(Setting setting, Resolver resolver) {
        this.setting = setting;
        this.resolver = resolver;
    }
}
