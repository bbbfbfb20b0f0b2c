package de.braretix.mobile.api.legacy.model;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The HTML texts of an entity's raw editors, in the order of the editors.
 */
@ParametersAreNonnullByDefault
public class EntityHtmlContent {
    private final ImmutableList<String> _items;

    public EntityHtmlContent(ImmutableList<String> items) {
        // The order follows the editors and is kept as given.
        _items = items;
    }

    @Nonnull
    public ImmutableList<String> getItems() {
        return _items;
    }
}
