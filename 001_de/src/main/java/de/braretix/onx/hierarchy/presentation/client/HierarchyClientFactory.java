/*
 * Supplies the hierarchy client's parts: an entity component handler, the hierarchy module widget
 * built from a title, the module data, the detail entity's type and id, and a teaser logo widget
 * for a suggest model.
 */
package de.braretix.onx.hierarchy.presentation.client;

import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.EntityComponentHandler;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.hierarchy.shared.model.HierarchyModuleData;
import de.braretix.onx.searchnew.shared.model.SuggestModel;

/**
 * HierarchyClientFactory, with the methods its implementations and callers use.
 */
public interface HierarchyClientFactory {

	EntityComponentHandler componentHandler();

	Widget createHierarchyModuleWidget(String title, HierarchyModuleData hierarchyModuleData, EntityType entityDetailsType, final EntityId entityId);

	Widget createHierarchyTeaserLogo(SuggestModel<?, ?> model);
}
