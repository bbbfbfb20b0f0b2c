/*
 * Declares the factory for the parts of an entity's tabs. It builds the information tab and
 * privacy settings views with their texts, hands out the base data factory, and makes an admin
 * presenter for one entity. It also makes the person teaser views whose three instances such a
 * presenter exposes.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.person.shared.model.PersonRolesClientTranslation;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

/**
 * EntityTabClientFactory, with the methods its implementations and callers use.
 */
public interface EntityTabClientFactory {

	InformationTabView createInformationTabView(final EntityConstants entityConstants);

	PrivacySettingsSectionView createPrivacySettingsSectionView(final EntityConstants entityConstants, PersonRolesClientTranslation personRolesClientTranslation);

	EntityBaseDataClientFactory entityBaseDataClientFactory();

	EntityInformationAdminData.Presenter createEntityAdminPresenter(final EntityId id);

	EntityTabAdminPersonTeasersView createAdminPersonTeasersView();

	/**
	 * Shows the teasers of a list of persons (the admins of an entity, ...).
	 */
	interface EntityTabAdminPersonTeasersView extends IsWidget {

		/**
		 * Takes the teasers of the persons to show.
		 */
		void setData(final ImmutableList<PersonTeaserModel> teaser);

		/**
		 * Repeated from IsWidget, so the view can be placed in a panel as a widget.
		 */
		@Override
		Widget asWidget();
	}
}
