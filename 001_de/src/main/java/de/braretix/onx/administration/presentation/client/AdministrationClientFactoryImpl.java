/*
 * Creates the administration view and the authority list view, building a new instance on every
 * call with the presenter passed in.
 */
package de.braretix.onx.administration.presentation.client;

import de.braretix.onx.administration.presentation.client.ui.AdministrationView;
import de.braretix.onx.administration.presentation.client.ui.AdministrationViewImpl;
import de.braretix.onx.common.presentation.client.ui.components.AuthorityListView;
import de.braretix.onx.common.presentation.client.ui.components.AuthorityListViewImpl;

public class AdministrationClientFactoryImpl implements AdministrationClientFactory {

    @Override
    public AdministrationView getAdministrationView(AdministrationView.AdministrationPresenter presenter) {
        return new AdministrationViewImpl(presenter);
    }

    @Override
    public AuthorityListView getAuthorityListView(AuthorityListView.AuthorityListViewPresenter presenter) {
        return new AuthorityListViewImpl(presenter);
    }
}
