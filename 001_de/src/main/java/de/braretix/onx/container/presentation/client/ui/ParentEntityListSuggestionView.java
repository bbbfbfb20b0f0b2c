/*
 * Declares a view that can be shown or hidden through update, together with a presenter receiving
 * selection, no-selection and type-filter events and a callback for a chosen parent entity.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface ParentEntityListSuggestionView extends IsWidget {
    interface Presenter {
        void onSuggestionSelected(@Nullable EntityId entityId,
                                  @Nonnull ImmutableSet<EntityType> requiredEntityTypes,
                                  @Nonnull ImmutableSet<EntityId> listOfExclusions);

        void onNoSelection();

        void onTypeFilterChanged(@Nonnull EntityType selectedItem);
    }

    interface ParentSelectedCallback {
        void onEntitySelected(final @Nonnull EntityInfo entityInfo);
    }

    /**
     * The implementation shown resets its pager to page 1 and then shows or hides it.
     */
    void update(final boolean visible);
}
