package de.braretix.onx.container.presentation.client.ui.version;

import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.google.gwt.user.client.ui.SimplePanel;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * widget of the compare versions page
 */
@ParametersAreNonnullByDefault
public class EntityVersionComparePageWidget extends SimplePanel {
	
	/**
	 * Factory passed to the presenter and used to look up the breadcrumb title.
	 */
	final ClientFactory _clientFactory;
	
	/**
	 * creates a new compare versions widget
	 * @param clientFactory the client factory to use
	 * @param entityId the id of the entity containing the versions
	 * @param titleCallback callback to set the page title
	 */
	public EntityVersionComparePageWidget(
			final ClientFactory clientFactory, 
			final EntityId entityId, 
			final PageTitleCallback titleCallback) {
		_clientFactory = clientFactory;
		// The presenter renders into this panel and starts loading the first page of versions.
		final EntityVersionCompareView.Presenter presenter = new EntityVersionComparePresenter(_clientFactory);
		presenter.show(entityId, this);
        titleCallback.setPageTitle(
        		clientFactory.entityVersionFactory().entityVersionConstants().compareBreadcrumbTitle());
	}
}
