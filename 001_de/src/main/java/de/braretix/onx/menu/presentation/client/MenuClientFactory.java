/*
 * Hands out the parts of the left menu that are made on the client: the drafts menu presenter and
 * its view, the async menu remote service, read markers for workstream items and the mediator that
 * serves them.
 */
package de.braretix.onx.menu.presentation.client;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.menu.presentation.client.ui.MyEntityDraftsMenuView;
import de.braretix.onx.menu.presentation.shared.MenuRemoteServiceAsync;
import de.braretix.onx.menu.shared.model.ExpandStatus;

/**
 * MenuClientFactory, with the methods its implementations and callers use.
 */
public interface MenuClientFactory {

	/**
	 * The presenter keeps the drafts count current between viewAttached and viewDetached;
	 * expandStatus is one of the ExpandStatus values of the link's MenuLinkLevel.
	 */
	MyEntityDraftsMenuView.MyEntityDraftsMenuPresenter myDraftsMenuPresenter(final boolean autoHide, final ExpandStatus expandStatus, final boolean hasChildren);

	/**
	 * Takes the presenter that the view reports to; asWidget of the view yields a MenuIconLink.
	 */
	MyEntityDraftsMenuView myDraftsMenuView(final MyEntityDraftsMenuView.MyEntityDraftsMenuPresenter presenter, final String label, final ExpandStatus expandStatus, final boolean hasChildren);

	MenuRemoteServiceAsync remoteService();

	IsWidget createWorkstreamReadMarker(final ItemId id);

	WorkstreamReadMediator workstreamReadMediator();
}
