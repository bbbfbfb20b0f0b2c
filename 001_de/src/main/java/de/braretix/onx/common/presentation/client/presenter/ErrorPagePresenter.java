/*
 * Fills a base page with a small header and an error content view that shows the given message,
 * then hands the finished page to the widget-created callback; the presenter keeps only the
 * factory and callback it was built with.
 */
package de.braretix.onx.common.presentation.client.presenter;

import com.ellebex.toro.client.mediator.HistoryItemHandler;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.ErrorPageContentView;
import de.braretix.onx.common.presentation.client.ui.JustBasePage;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderViewPresenter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ErrorPagePresenter {
	private final ClientFactory _clientFactory;
	private final HistoryItemHandler.WidgetCreatedCallback _widgetCreatedCallback;

	public ErrorPagePresenter(final ClientFactory clientFactory, final HistoryItemHandler.WidgetCreatedCallback widgetCreatedCallback) {
		_clientFactory = clientFactory;
		_widgetCreatedCallback = widgetCreatedCallback;
	}

	public void show(final JustBasePage page, final String message) {
		page.setHeader(new SmallHeaderViewPresenter(_clientFactory).getView());
		final ErrorPageContentView contentView = _clientFactory.commonClientFactory().errorPageContentView();
		contentView.setErrorMessage(message);
		page.setContent(contentView);
		// The callback runs last, so its receiver gets the page with header and content already
		// set.
		_widgetCreatedCallback.onWidgetCreated(page);
	}

}
