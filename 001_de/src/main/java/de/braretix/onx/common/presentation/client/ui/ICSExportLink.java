/*
 * Builds a download link for one entity: a download icon, text and tooltip made from the entity's
 * name, and an href that passes the entity's id to icsexport.ics. The name is passed through
 * HTMLUtil.removeHighlightTag before formatting. Text and tooltip come from two protected hooks,
 * so a subclass can change either one.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.HTMLUtil;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.github.gwtbootstrap.client.ui.constants.IconType;

import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;

import javax.annotation.Nonnull;

public class ICSExportLink extends IconAnchor {
	public ICSExportLink(@Nonnull final EntityInfo ei) {
		setIcon(IconType.DOWNLOAD_ALT);
		setText(getLinkText(HTMLUtil.removeHighlightTag(ei.getName())));
		setTitle(getLinkTitle(HTMLUtil.removeHighlightTag(ei.getName())));
		// The href is relative to the current page.
		setHref("./icsexport.ics?id=" + ei.getId().getId());
		// The "_blank" target opens the export in a new window or tab, so the current page is not
		// replaced.
		setTarget("_blank");
	}

	/**
	 * getLinkText and getLinkTitle both return the same localized message, and a subclass may
	 * override each one separately.
	 */
	@Nonnull
	protected String getLinkText(@Nonnull final String entityName) {
		return I18nMediator.BASIC_MESSAGES.retrieveICS(entityName);
	}

	@Nonnull
	protected String getLinkTitle(@Nonnull final String entityName) {
		return I18nMediator.BASIC_MESSAGES.retrieveICS(entityName);
	}
}
