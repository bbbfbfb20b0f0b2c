/*
 * Declares the factory from which the client side of entity versions gets its parts. It supplies
 * the asynchronous controller, the views for comparing versions together with their rows and
 * result info, a pager, and the texts of entity versions. It also supplies the view and the
 * presenter for choosing a release author.
 */
package de.braretix.onx.container.presentation.client;

import de.braretix.onx.common.presentation.client.pager.PagerView;
import de.braretix.onx.common.presentation.client.ui.EntityReleaseAuthorSelectionView;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.presentation.client.ui.version.EntityVersionCompareResultInfoView;
import de.braretix.onx.container.presentation.client.ui.version.EntityVersionCompareRowView;
import de.braretix.onx.container.presentation.client.ui.version.EntityVersionCompareView;
import de.braretix.onx.container.presentation.shared.EntityVersionControllerAsync;
import de.braretix.onx.container.shared.i18n.EntityVersionConstants;
import de.braretix.onx.container.shared.model.EntityId;

/**
 * EntityVersionClientFactory, with the methods its implementations and callers use.
 */
public interface EntityVersionClientFactory {

	EntityVersionControllerAsync controller();

	/**
	 * The row view takes its presenter when it is made, so each row is bound to the presenter
	 * passed here.
	 */
	EntityVersionCompareRowView entityVersionCompareRowView(final EntityVersionCompareRowView.Presenter presenter);

	EntityVersionCompareView entityVersionCompareView();

	EntityVersionConstants entityVersionConstants();

	PagerView pagerView();

	EntityReleaseAuthorSelectionView entityReleaseAuthorSelectionView(final ClientEntityConfig entityConfig, final EntityId entityId, final EntityReleaseAuthorSelectionView.EntityReleaseAuthorSelectionPresenter presenter);

	/**
	 * The presenter is made for one entity, its config and an author, and can then be passed to
	 * entityReleaseAuthorSelectionView for the same entity and config.
	 */
	EntityReleaseAuthorSelectionView.EntityReleaseAuthorSelectionPresenter entityReleaseAuthorSelectionPresenter(final ClientEntityConfig entityConfig, final EntityId entityId, final PersonId author);

	EntityVersionCompareResultInfoView entityVersionCompareInfoView();
}
