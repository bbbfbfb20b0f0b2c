package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.onx.common.presentation.client.ui.SmallHeaderView;

import javax.annotation.Nonnull;

public interface SearchHeaderView extends SmallHeaderView {

	/**
	 * Returns the search input widget.
	 * 
	 * @return the search input widget
	 */
	@Nonnull
	HasWidgets.ForIsWidget getSearchInputWidget();
	
	/**
	 * Returns the container that receives the search filter widgets inside the header's search
	 * panel.
	 */
	@Nonnull
	HasWidgets.ForIsWidget getSearchFilterWidget();

	/**
	 * Changes where the back link in the breadcrumb navigates to.
	 */
	void setBackLinkToken(@Nonnull String token);

}
