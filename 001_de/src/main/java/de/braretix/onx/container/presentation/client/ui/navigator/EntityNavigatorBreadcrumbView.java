/*
 * Contract between the breadcrumb presenter and its widget: the presenter pushes one context item
 * plus the ordered ancestor items through onContextChanged, and the widget draws them.
 * ContextHierarchyItem is the immutable value carried for each crumb (id, display name,
 * visibility). Its value equality is what lets the widget skip redraws when nothing changed.
 */
package de.braretix.onx.container.presentation.client.ui.navigator;

import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.util.shared.NullPermeableFunction;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface EntityNavigatorBreadcrumbView extends IsWidget {

    /**
     * The hierarchy follows the order of the search parameters' context hierarchy, where drilling
     * down appends the previous context at the end; the context entity itself is passed
     * separately.
     */
    void onContextChanged(
            ContextHierarchyItem contextEntity,
            ImmutableList<ContextHierarchyItem> contextHierarchy
    );

    @ParametersAreNonnullByDefault
    public interface Presenter {
        @Nonnull
        EntityNavigatorBreadcrumbView getView();

        void onSearchParametersChanged(SearchParameters parameters);
    }

    @ParametersAreNonnullByDefault
    public static class ContextHierarchyItem {
        /**
         * Used by the breadcrumb presenter to turn a batch of loaded entity infos into cache
         * entries.
         */
        public static final Function<EntityInfo, ContextHierarchyItem> FROM_ENTITY_INFO = new NullPermeableFunction<EntityInfo, ContextHierarchyItem>() {
            @Override
            protected ContextHierarchyItem applySafe(final EntityInfo entityInfo) {
                return new ContextHierarchyItem(entityInfo.getId(), entityInfo.getName(), entityInfo.isVisible());
            }
        };

        private final EntityId _entityId;
        private final String _entityName;
        /**
         * False makes the crumb plain text instead of a link; deleted placeholders are always
         * created with false.
         */
        private final boolean _visible;

        public ContextHierarchyItem(final EntityId entityId, final String entityName, final boolean visible) {
            _entityId = entityId;
            _entityName = entityName;
            _visible = visible;
        }

        @Nonnull
        public EntityId getEntityId() {
            return _entityId;
        }

        @Nonnull
        public String getEntityName() {
            return _entityName;
        }

        public boolean isVisible() {
            return _visible;
        }

        /**
         * Hashes the same three fields that equals compares, keeping the two consistent.
         */
        @Override
        public int hashCode() {
            return Objects.hashCode(_entityId, _entityName, _visible);
        }

        /**
         * Compares all three fields, so a renamed or hidden ancestor makes the hierarchy list
         * unequal and triggers a redraw.
         */
        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            } else if (obj == null || getClass() != obj.getClass()) {
                return false;
            } else {
                final ContextHierarchyItem other = (ContextHierarchyItem) obj;
                return Objects.equal(_entityId, other._entityId) &&
                        Objects.equal(_entityName, other._entityName) &&
                        _visible == other._visible;
            }
        }
    }
}
