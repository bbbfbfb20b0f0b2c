package de.braretix.onx.common.presentation.client.ui;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.person.shared.model.PersonDetailsModel;

/**
 * Creates the widget of a component on a profile page.
 */
public interface ProfileComponentHandler {

	/**
	 * Shows the component of the person in the place holder.
	 */
	void createProfileComponentPresenter(PlaceHolder placeHolder, ComponentModel componentModel,
			PersonDetailsModel personViewModel, ClientFactory clientFactory);
}
