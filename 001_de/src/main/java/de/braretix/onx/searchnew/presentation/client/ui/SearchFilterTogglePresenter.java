/*
 * Drives a show/hide search-filter toggle: a click flips a boolean and relabels the view, and the
 * label names the action the next click would take. At construction the toggle is enabled only
 * when the host properties do not ask to collapse to restricting filters. Disabling hides the
 * toggle and leaves the filter flagged as shown. The view's visibility doubles as the enabled
 * state.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.common.shared.i18n.SearchConstants;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ClientFactory;

import javax.annotation.Nonnull;

public class SearchFilterTogglePresenter implements SearchFilterToggleView.Presenter {
	
	private final SearchFilterToggleView _view;
	private final ClientFactory _clientFactory;
	private boolean _showFilter;

	public SearchFilterTogglePresenter(ClientFactory clientFactory, final SearchFilterToggleView view) {
		_clientFactory = clientFactory;
		final boolean enableToggle = ! clientFactory.getHostPropertiesBean().isCollapseToRestrictingFilters();
		_view = view;
		_view.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				toggleFilter();
			}
		});
		setEnabled(enableToggle);
	}
	
	@Nonnull
	private String getFilterToggleText(boolean showFilter) {
		final SearchConstants searchConstants = _clientFactory.searchFactory().getSearchConstants();
		return showFilter? searchConstants.hideSearchFilter() : searchConstants.showSearchFilter();
	}

	@Override
	public void toggleFilter() {
		_showFilter = !_showFilter;
		_view.setText(getFilterToggleText(_showFilter));
	}

	public boolean showFilter() {
		return _showFilter;
	}

	@Override
	public boolean isEnabled() {
		return _view.isVisible();
	}

	@Override
	public IsWidget getView() {
		return _view;
	}

	@Override
	public String getToggleText() {
		return _view.getText();
	}

	@Override
	public void setEnabled(boolean enable) {
		// Enabling resets to a hidden filter with the show label. setEnabled(false) sets
		// _showFilter to true and the hide label before hiding the widget, so showFilter() then
		// reports true.
		_showFilter = !enable;
		_view.setText(getFilterToggleText(_showFilter));
		_view.setVisible(enable);
	}

}
