package app.ui;

import java.util.List;

import lombok.Getter;

/** The launcher's shared state, handed to the resolvers: the resolver providers with their settings. */
@Getter
public final class EventContext {
    private final List<SettingResolverProvider> providers = List.of(CrashResolvers.values());
}
