/*
 * A single enum instance shows the video-link module on both entity pages and person profiles.
 * Both display paths reduce their input to a parent GlobalId and call getVideolinkComponent. That
 * method builds a VideolinkComponent from the component's module data and puts it into the
 * placeholder. The configuration widget includes role settings, with video-specific title and
 * permission texts.
 */
package de.braretix.onx.videolink.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.EntityComponentHandler;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.presentation.client.ui.ProfileComponentHandler;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.presentation.client.ui.ComponentConfiguratorWidget;
import de.braretix.onx.container.presentation.shared.model.entityedit.ComponentConfigurationEntityEditModel;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ModuleData;
import de.braretix.onx.person.shared.model.PersonDetailsModel;
import de.braretix.onx.videolink.presentation.client.ui.VideolinkComponent;
import de.braretix.onx.videolink.shared.model.VideolinkModuleData;

public enum VideolinkComponentHandler implements EntityComponentHandler, ProfileComponentHandler
{
	INSTANCE;

	@Override
	public ComponentConfiguratorWidget getEntityComponentConfigWidget(final ComponentPositionConfig component,
		final EntityId entityId, final ComponentConfigurationEntityEditModel entityEditModel)
	{
		return ComponentConfiguratorWidget.withRoleConfig(I18nMediator.VIDEO.videolinksWidget(),
			I18nMediator.VIDEO.moduleConfigurationMay(), component, entityEditModel, false);
	}

	/**
	 * When the module data is missing or of another type, nothing is placed and the placeholder
	 * keeps its current content.
	 */
	private void getVideolinkComponent(final PlaceHolder placeHolder, final ComponentModel componentModel,
		final GlobalId parentId)
	{
		final ModuleData moduleData = componentModel.getModuleData();
		if (moduleData != null && moduleData instanceof VideolinkModuleData)
		{
			final VideolinkModuleData videolinkModuleData = (VideolinkModuleData)moduleData;
			// The event manager comes from the global ClientFactoryImpl instance rather than from
			// a clientFactory argument, so both the profile path and the entity path use the same
			// source.
			final VideolinkComponent videolinkComponent =
				new VideolinkComponent(parentId, videolinkModuleData, ClientFactoryImpl.INSTANCE.eventManager());
			placeHolder.replace(videolinkComponent);
		}
	}

	@Override
	public void createProfileComponentPresenter(final PlaceHolder placeHolder, final ComponentModel componentModel,
		final PersonDetailsModel personViewModel, final ClientFactory clientFactory)
	{
		// Profiles use the person's profile id as parent, not the person id itself.
		final GlobalId parentId = personViewModel.getId().asProfileId();
		getVideolinkComponent(placeHolder, componentModel, parentId);
	}

	@Override
	public void getEntityComponentWidget(final ClientFactory clientFactory, final PlaceHolder placeHolder,
		final ComponentModel component, final EntityDetails entity)
	{
		// Entity pages use the entity id itself as the parent, unlike profiles.
		final GlobalId parentId = entity.getId();
		getVideolinkComponent(placeHolder, component, parentId);
	}

}
