/*
 * Creates the two views the administration client needs, the administration page and the authority
 * list, and binds each view to the presenter passed in.
 */
package de.braretix.onx.administration.presentation.client;

import de.braretix.onx.administration.presentation.client.ui.AdministrationView;
import de.braretix.onx.common.presentation.client.ui.components.AuthorityListView;

/**
 * AdministrationClientFactory, with the methods its implementations and callers use.
 */
public interface AdministrationClientFactory {

	AdministrationView getAdministrationView(AdministrationView.AdministrationPresenter presenter);

	AuthorityListView getAuthorityListView(AuthorityListView.AuthorityListViewPresenter presenter);
}
