/*
 * Singleton enum handler that fills a profile placeholder with the friends box for the given
 * person.
 */
package de.braretix.onx.person.presentation.client.ui.component;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.presentation.client.ui.ProfileComponentHandler;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.person.shared.model.PersonDetailsModel;

public enum ProfileFriendsComponentHandler implements ProfileComponentHandler {
  INSTANCE;

  @Override
  public void createProfileComponentPresenter(PlaceHolder placeHolder,
      ComponentModel component, PersonDetailsModel person,
      ClientFactory clientFactory) {
    // create reuses one shared widget, so every call puts the same widget into the placeholder
    // after pointing it at this person.
    placeHolder.replace(ProfileFriendsComponentWidget.create(person));
  }
}
