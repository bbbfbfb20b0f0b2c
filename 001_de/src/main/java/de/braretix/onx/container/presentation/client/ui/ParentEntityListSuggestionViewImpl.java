/*
 * Shows entity infos in a PanelPagingWidget whose items and data come from the provider given at
 * construction, and implements update by resetting the page and setting visibility.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import de.braretix.onx.common.presentation.client.ui.PanelPagingWidget;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidgetProvider;
import de.braretix.onx.container.shared.model.EntityInfo;

import javax.annotation.Nonnull;

public class ParentEntityListSuggestionViewImpl extends Composite implements ParentEntityListSuggestionView {

    private final PanelPagingWidget<EntityInfo> _pager;

    /**
     * maxCount goes straight to the pager; the top pager is switched off after initWidget, leaving
     * the bottom controls.
     */
    public ParentEntityListSuggestionViewImpl(final int maxCount, @Nonnull final PanelPagingWidgetProvider<EntityInfo> widgetProvider) {
        _pager = new PanelPagingWidget<>(maxCount, new FlowPanel(), widgetProvider);
        initWidget(_pager);
        _pager.setShowTopPager(false);
    }

    @Override
    public void update(final boolean visible) {
        // Resetting the page first makes every update start from page 1, whether the list is being
        // shown or hidden.
        _pager.setCurrentPage(1);
        _pager.setVisible(visible);
    }
}
