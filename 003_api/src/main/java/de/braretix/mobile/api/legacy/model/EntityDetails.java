package de.braretix.mobile.api.legacy.model;

import com.google.common.collect.ImmutableList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * An entity with its content: whether it has a feed, its attributes, its wiki articles and its HTML texts. An entity the user
 * may not see in detail has only the entity part.
 */
@ParametersAreNonnullByDefault
public class EntityDetails {
    private final Entity _entity;
    private final boolean _hasFeed;
    /**
     * The wildcard lets one list mix profile and HTML attributes, so read each attribute's type
     * before using its values.
     */
    private final ImmutableList<EntityAttribute<?>> _attributes;
    private final EntityWiki _wiki;
    private final EntityHtmlContent _htmlContent;

    public EntityDetails(Entity entity, boolean hasFeed, ImmutableList<EntityAttribute<?>> attributes, @Nullable EntityWiki wiki,
                         @Nullable EntityHtmlContent htmlContent) {
        _entity = entity;
        _hasFeed = hasFeed;
        _attributes = attributes;
        _wiki = wiki;
        _htmlContent = htmlContent;
    }

    /**
     * For entities the user may not see in detail: no feed, no attributes, and neither wiki nor
     * HTML content.
     */
    public EntityDetails(Entity entity) {
        this(entity, false, ImmutableList.of(), null, null);
    }

    @Nonnull
    public Entity getEntity() {
        return _entity;
    }

    public boolean isHasFeed() {
        return _hasFeed;
    }

    @Nonnull
    public ImmutableList<EntityAttribute<?>> getAttributes() {
        return _attributes;
    }

    /**
     * Null for every entity built with the short constructor.
     */
    @CheckForNull
    public EntityWiki getWiki() {
        return _wiki;
    }

    @CheckForNull
    public EntityHtmlContent getHtmlContent() {
        return _htmlContent;
    }
}
