/*
 * Renders the breadcrumb as a bootstrap unordered list: one entry per ancestor, followed by a link
 * to the context entity's overview. The widget starts hidden and is shown at its first render.
 * onContextChanged rebuilds the whole list, but only when the context id or the ancestor list
 * differs from what was last drawn. The entity id and search parameters fixed at construction are
 * the base for every ancestor link.
 */
package de.braretix.onx.container.presentation.client.ui.navigator;

import com.github.gwtbootstrap.client.ui.base.ListItem;
import com.github.gwtbootstrap.client.ui.base.UnorderedList;
import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.StaticEntityTab;
import de.braretix.onx.searchnew.shared.model.SearchParameters;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityNavigatorBreadcrumbViewImpl extends Composite implements EntityNavigatorBreadcrumbView {

    private final FlowPanel _container = new FlowPanel();
    private final UnorderedList _breadcrumbItems = new UnorderedList();
    private final EntityId _entityId;
    private final SearchParameters _searchParameters;
    /**
     * Null until the first onContextChanged; createBreadcrumbItems needs both this and the
     * hierarchy set.
     */
    private ContextHierarchyItem _contextEntity;
    private ImmutableList<ContextHierarchyItem> _contextHierarchy;

    public EntityNavigatorBreadcrumbViewImpl(final EntityId entityId, final SearchParameters searchParameters) {
        _entityId = entityId;
        _searchParameters = searchParameters;
        _breadcrumbItems.addStyleName("entity-navigator-breadcrumb");
        _container.add(_breadcrumbItems);
        _container.addStyleName("entity-navigator-breadcrumb-container");
        initWidget(_container);
        setVisible(false);
    }

    /**
     * Each call rebuilds the list from scratch. The builder collects the ids that precede each
     * item, so an ancestor's link carries only the hierarchy above it: for [A, B, C], A links with
     * [], B with [A] and C with [A, B].
     */
    private void createBreadcrumbItems() {
        _breadcrumbItems.clear();
        final ImmutableList.Builder<EntityId> contextHierarchyForLink = ImmutableList.builder();
        for (final ContextHierarchyItem hierarchyItem : _contextHierarchy) {
            addBreadcrumbItem(hierarchyItem, contextHierarchyForLink.build());
            contextHierarchyForLink.add(hierarchyItem.getEntityId());
        }
        // The context entity is always a link to its own overview, whatever its visibility flag.
        final Hyperlink contextEntityLink = new Hyperlink(_contextEntity.getEntityName(),
                EntityOverviewHandler.token(_contextEntity.getEntityId()));
        contextEntityLink.setTitle(_contextEntity.getEntityName());
        addBreadcrumbWidget(contextEntityLink);
        // The first render reveals the widget, which the constructor hid.
        if (!isVisible()) {
            setVisible(true);
        }
    }

    /**
     * A visible ancestor links to the hierarchy tab of this page's entity, with the parameters
     * retargeted to the ancestor and the hierarchy trimmed to the ids above it; an invisible one
     * is a plain label.
     */
    private void addBreadcrumbItem(final ContextHierarchyItem hierarchyItem, final ImmutableList<EntityId> contextHierarchy) {
        final Widget widget;
        if (hierarchyItem.isVisible()) {
            final String historyToken = EntityOverviewHandler.token(_entityId, StaticEntityTab.HIERARCHY,
                    _searchParameters.withEntityId(hierarchyItem.getEntityId()).withContextHierarchy(contextHierarchy));
            widget = new Hyperlink(hierarchyItem.getEntityName(), historyToken);
        } else {
            widget = new Label(hierarchyItem.getEntityName());
        }
        // The full name also becomes the tooltip.
        widget.setTitle(hierarchyItem.getEntityName());
        addBreadcrumbWidget(widget);
    }

    private void addBreadcrumbWidget(final Widget widget) {
        final ListItem item = new ListItem(widget);
        item.addStyleName("entity-navigator-breadcrumb-item");
        _breadcrumbItems.add(item);
    }

    /**
     * The context is compared by id only, while the hierarchy is compared by full item equality.
     * So a rename of the context entity alone does not redraw. On the first call the stored id is
     * null, the comparison fails and the list is built.
     */
    @Override
    public void onContextChanged(final ContextHierarchyItem contextEntity, final ImmutableList<ContextHierarchyItem> contextHierarchy) {
        final EntityId currentContextEntityId = _contextEntity != null ? _contextEntity.getEntityId() : null;
        if (!contextEntity.getEntityId().equals(currentContextEntityId) || !contextHierarchy.equals(_contextHierarchy)) {
            _contextEntity = contextEntity;
            _contextHierarchy = contextHierarchy;
            createBreadcrumbItems();
        }
    }

}
