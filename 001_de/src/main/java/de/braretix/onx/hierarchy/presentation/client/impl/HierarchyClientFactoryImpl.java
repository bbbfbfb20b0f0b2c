/*
 * Supplies the hierarchy module's client-side pieces: a component handler bound to the shared
 * client factory, the module widget built from its data, and a teaser logo for suggest models.
 * Only entity suggests get a logo; any other kind of suggest gives null.
 */
package de.braretix.onx.hierarchy.presentation.client.impl;

import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.EntityComponentHandler;
import de.braretix.onx.container.presentation.client.ui.EntityLogoCreator;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.hierarchy.presentation.client.HierarchyClientFactory;
import de.braretix.onx.hierarchy.presentation.client.ui.HierarchyModuleWidget;
import de.braretix.onx.hierarchy.shared.model.HierarchyModuleData;
import de.braretix.onx.searchnew.shared.model.DefaultHandlingSearchSuggestModelVisitor;
import de.braretix.onx.searchnew.shared.model.EntitySuggest;
import de.braretix.onx.searchnew.shared.model.SuggestModel;

import javax.annotation.Nonnull;

public class HierarchyClientFactoryImpl implements HierarchyClientFactory {

	/**
	 * Shared client factory, passed to every component handler this factory creates.
	 */
	private final ClientFactory _clientFactory;

	public HierarchyClientFactoryImpl(@Nonnull final ClientFactory clientFactory) {
		_clientFactory = clientFactory;
	}

	@Override
	public EntityComponentHandler componentHandler() {
		return new HierarchyEntityComponentHandler(_clientFactory);
	}

	@Override
	public Widget createHierarchyModuleWidget(String title, HierarchyModuleData hierarchyModuleData, EntityType entityDetailsType, final EntityId entityId) {
        return new HierarchyModuleWidget(title, hierarchyModuleData, entityDetailsType, entityId);
    }

	@Override
	public Widget createHierarchyTeaserLogo(SuggestModel<?, ?> model) {
		// The visitor dispatches on the model's concrete kind, and only an entity suggest yields a
		// logo.
		Widget result = model.visit(new DefaultHandlingSearchSuggestModelVisitor<Widget>() {

			@Override
			protected Widget handleDefault(SuggestModel<?, ?> suggestModel) {
				// Non-entity suggests get no teaser logo, so callers must accept a null widget.
				return null;
			}

			@Override
			public Widget visitEntity(EntitySuggest entity) {
				return EntityLogoCreator.DEFAULT.create(entity, false);
			}

		});
		return result;
	}

}
