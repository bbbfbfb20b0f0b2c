/*
 * Maps an edit-entity tab to a navigation link that carries the tab's localized title as both its
 * visible text and its tooltip, and fires the given click handler when clicked.
 */
package de.braretix.onx.container.presentation.client.presenter;

import com.github.gwtbootstrap.client.ui.NavLink;
import com.google.gwt.event.dom.client.ClickHandler;

import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class EditEntityLinkCreator {

	private EditEntityLinkCreator() {
		// Create instances in static creator method.
	}

	@Nonnull
	private static String getTabTitle(final EditEntityHistoryTokenTabName tab, final EntityConstants entityConstants) {
		// Each known tab maps to its own text in the supplied constants; any other tab value gives
		// an empty title, so the link is still built, just with blank text.
		switch (tab) {
		case BASE:
			return entityConstants.editEntityTabBaseData();
		case IMAGE:
			return entityConstants.editEntityTabLogo();
		case MEMBERS:
			return entityConstants.editEntityTabMember();
		case PRIVACY:
			return entityConstants.editEntityTabPrivacy();
		case SETTINGS:
			return entityConstants.editEntityTabModules();
		default:
			return "";
		}
	}

	@Nonnull
	public static NavLink createLink(final EditEntityHistoryTokenTabName tab, final ClickHandler clickHandler,
			final EntityConstants entityConstants) {
		final String tabTitle = getTabTitle(tab, entityConstants);
		final NavLink link = new NavLink(tabTitle);
		// The same title also goes into the link's title attribute, so hovering shows it as a
		// tooltip.
		link.setTitle(tabTitle);
		link.addClickHandler(clickHandler);
		return link;
	}

}
