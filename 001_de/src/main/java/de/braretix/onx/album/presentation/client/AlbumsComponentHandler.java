/*
 * Album component handler, as an enum singleton, for both entity pages and person profiles. The
 * entity configuration widget is built with role configuration and album texts from I18nMediator.
 * The two presenter entry points both go to one helper and ignore their other arguments, including
 * the client factory passed in. The helper fills the placeholder only when the component's module
 * data is Albums; with null or other module data, the placeholder keeps its content and nothing is
 * reported.
 */
package de.braretix.onx.album.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;

import de.braretix.onx.album.presentation.client.ui.AlbumsComponentWidget;
import de.braretix.onx.album.shared.model.Albums;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.EntityComponentHandler;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.presentation.client.ui.ProfileComponentHandler;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.container.presentation.client.ui.ComponentConfiguratorWidget;
import de.braretix.onx.container.presentation.shared.model.entityedit.ComponentConfigurationEntityEditModel;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.ModuleData;
import de.braretix.onx.person.shared.model.PersonDetailsModel;

public enum AlbumsComponentHandler implements EntityComponentHandler, ProfileComponentHandler {

  INSTANCE;

  @Override
  public ComponentConfiguratorWidget getEntityComponentConfigWidget(final ComponentPositionConfig component,
          final EntityId entityId, final ComponentConfigurationEntityEditModel entityEditModel) {
    // The final false is passed unchanged to withRoleConfig; the two I18nMediator texts serve as
    // the widget's labels.
    return ComponentConfiguratorWidget.withRoleConfig(I18nMediator.ALBUM.images(), I18nMediator.ALBUM.moduleConfigurationMay(),
            component, entityEditModel, false);
  }

  protected void getAlbumComponentWidget(final PlaceHolder placeHolder, final ComponentModel component) {
    final ModuleData albums = component.getModuleData();
    // instanceof is false for null, so null module data and any non-Albums type both leave the
    // placeholder as it is.
    if ((albums != null) && (albums instanceof Albums)) {
      // The event manager comes from the global ClientFactoryImpl.INSTANCE, not from a client
      // factory passed by a caller.
      placeHolder.replace(AlbumsComponentWidget.getInstance((Albums) albums, ClientFactoryImpl.INSTANCE.eventManager()));
    }
  }

  @Override
  public void createProfileComponentPresenter(final PlaceHolder placeHolder, final ComponentModel componentModel,
          final PersonDetailsModel personViewModel, final ClientFactory clientFactory) {
    // The person details model and client factory are not used; profiles show the same album
    // widget as entities.
    getAlbumComponentWidget(placeHolder, componentModel);
  }

  @Override
  public void getEntityComponentWidget(final ClientFactory clientFactory, final PlaceHolder placeHolder,
          final ComponentModel componentModel, final EntityDetails entity) {
    // Same helper as the profile path; the entity details and client factory are not used.
    getAlbumComponentWidget(placeHolder, componentModel);
  }

}
