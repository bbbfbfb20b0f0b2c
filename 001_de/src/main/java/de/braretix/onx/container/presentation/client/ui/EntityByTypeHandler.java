package de.braretix.onx.container.presentation.client.ui;

import com.google.gwt.user.client.History;

import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.presentation.client.SearchHandler;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.SearchContext;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Shows the entities of one type inside an entity: the create menu of an entity calls it (through its GWT api) for
 * an entity type whose existing entities the user looks for there; it opens the search of that type in the context of
 * the entity.
 */
@ParametersAreNonnullByDefault
public final class EntityByTypeHandler {

	/** The create menu names entity types with this prefix ({@code ENTITY_PROJECT}). */
	private static final String CREATE_TYPE_PREFIX = "ENTITY_";

	/**
	 * Holds no state; only the static entry point is used.
	 */
	private EntityByTypeHandler() {
	}

	/**
	 * @param type the entity type, with or without the prefix of the create menu
	 * @param entityId the entity whose menu was used
	 */
	public static void showEntityTypeSearch(final String type, final String entityId) {
		// Only a leading prefix is cut: both ENTITY_PROJECT and PROJECT look up PROJECT.
		final EntityType entityType = EntityType.getEntityTypeByName(
				type.startsWith(CREATE_TYPE_PREFIX) ? type.substring(CREATE_TYPE_PREFIX.length()) : type);
		final EntityId id = EntityId.parse(entityId);
		// an unknown type or id comes from a menu of another version of the page: nothing to show
		if (entityType == null || id == null) {
			return;
		}
		// A new history item adds a browser history entry, so the back button returns to the page
		// the menu was used on.
		History.newItem(SearchHandler.tokenFor(SearchHandler.parameters(FilterTypes.getByEntityType(entityType), SearchContext.ENTITY, id)));
	}
}
