package de.braretix.onx.container.presentation.client.ui;

import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.person.shared.model.PersonRolesClientTranslation;

/**
 * EntityTabClientFactory, with the methods its implementations and callers use.
 */
public interface EntityTabClientFactory {

	InformationTabView createInformationTabView(final EntityConstants entityConstants);

	PrivacySettingsSectionView createPrivacySettingsSectionView(final EntityConstants entityConstants, PersonRolesClientTranslation personRolesClientTranslation);

	EntityBaseDataClientFactory entityBaseDataClientFactory();

	EntityInformationAdminData.Presenter createEntityAdminPresenter(final EntityId id);

	EntityTabAdminPersonTeasersView createAdminPersonTeasersView();
}
