/*
 * Holds the immutable news startup configuration that the news controller builds: the current
 * user, the entity types, the create-menu info, a polling interval in seconds and two feature
 * flags. The constructor stores each argument as given, and the getters return them unchanged.
 * Nothing is validated or copied, so the @Nonnull getters rely on callers keeping the
 * @ParametersAreNonnullByDefault contract.
 */
package de.braretix.connect.api.news.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.connect.api.person.model.Person;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.MenuCreateEntityInfo;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The config object for news.
 */
@ParametersAreNonnullByDefault
public class Config {

    private final Person _currentUser;

    private final ImmutableSet<EntityType> _entityTypes;

    private final MenuCreateEntityInfo _creatableEntityTypes;

    /**
     * The controller passes this straight through from Settings.getClientPollingInterval with no
     * unit conversion.
     */
    private final int _pollingIntervalInSeconds;

    private final boolean _quickPollsEnabled;

    private final boolean _deeplTranslationEnabled;

    /**
     * The two boolean flags are positional, so a call site that swaps quickPollsEnabled and
     * deeplTranslationEnabled still compiles but mixes up the flags.
     */
    public Config(final Person currentUser, final ImmutableSet<EntityType> entityTypes,
            final MenuCreateEntityInfo creatableEntityTypes, final int pollingIntervalInSeconds,
            final boolean quickPollsEnabled, final boolean deeplTranslationEnabled) {
        _currentUser = currentUser;
        _entityTypes = entityTypes;
        _creatableEntityTypes = creatableEntityTypes;
        _pollingIntervalInSeconds = pollingIntervalInSeconds;
        _quickPollsEnabled = quickPollsEnabled;
        _deeplTranslationEnabled = deeplTranslationEnabled;
    }

    @Nonnull
    public Person getCurrentUser() {
        return _currentUser;
    }

    @Nonnull
    public ImmutableSet<EntityType> getEntityTypes() {
        return _entityTypes;
    }

    @Nonnull
    public MenuCreateEntityInfo getCreatableEntityTypes() {
        return _creatableEntityTypes;
    }

    public int getPollingIntervalInSeconds() {
        return _pollingIntervalInSeconds;
    }

    public boolean isQuickPollsEnabled() {
        return _quickPollsEnabled;
    }

    public boolean isDeeplTranslationEnabled() {
        return _deeplTranslationEnabled;
    }
}
