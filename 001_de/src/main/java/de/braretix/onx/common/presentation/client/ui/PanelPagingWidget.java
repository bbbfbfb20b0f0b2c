/*
 * Renders each list item as its own widget in a panel, and puts a localized "no entries" label or
 * a custom widget there when a page has no data. Item widgets come from the provider, which is
 * also handed to the base class.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import javax.annotation.Nonnull;

/**
 * Custom Implementation of AbstractPagingWidget, renders every item as Widget.
 * 
 * @param <T>
 *            Type of list data used to display the paging list
 */
public class PanelPagingWidget<T> extends AbstractPagingWidget<T, Panel> {

	private final PanelPagingWidgetProvider<T> _widgetProvider;

	/**
	 * Resolved once at construction, so it keeps the language active at that time.
	 */
	private final String _noDataText;

	private Widget _noDataWidget = null;

	public PanelPagingWidget(@Nonnull final PanelPagingWidgetProvider<T> widgetProvider) {
		// Defaults to five items per page in a new FlowPanel.
		this(5, new FlowPanel(), widgetProvider);
	}

	public PanelPagingWidget(final int itemPerPage, final Panel contentArea,
			@Nonnull final PanelPagingWidgetProvider<T> widgetProvider) {
		this(itemPerPage, contentArea, new FlowPanel(), widgetProvider);
	}

	public PanelPagingWidget(final int itemPerPage, final Panel contentArea, final Panel bufferArea,
			@Nonnull final PanelPagingWidgetProvider<T> widgetProvider) {
		super(itemPerPage, contentArea, bufferArea, widgetProvider);

		_widgetProvider = widgetProvider;
		_noDataText = I18nMediator.BASIC_CONSTANTS.noEntries();
	}

	@Override
	protected void clearContentArea(final Panel contentArea) {
		contentArea.clear();
	}

	/**
	 * Final, so subclasses cannot alter it; each widget is appended in call order, without
	 * separators.
	 */
	@Override
	protected final void createItem(final Panel contentArea, final T data, final int index,
			final boolean firstItemOfPage, final boolean lastItemOfPage) {
		final IsWidget item = getWidgetProvider().createItemWidget(data, index, firstItemOfPage, lastItemOfPage);
		contentArea.add(item);
	}

	@Override
	protected void createNoDataView(final Panel contentArea) {
		// A custom widget set through setNoDataWidget takes precedence over the standard text.
		if (_noDataWidget != null) {
			contentArea.add(_noDataWidget);
		} else {
			contentArea.add(new Label(_noDataText));
		}

	}

	/**
	 * Set custom no data widget for this paging widget, alternative to standard message
	 * 
	 * @param w
	 *            no data widget to be set
	 */
	public void setNoDataWidget(final Widget w) {
		_noDataWidget = w;
	}

	@Nonnull
	public PanelPagingWidgetProvider<T> getWidgetProvider() {
		return _widgetProvider;
	}

}
