/*
 * Client event that carries the GlobalId of the entity a wiki belongs to, fixed at construction
 * and returned unchanged by getParentId.
 */
package de.braretix.onx.wikieditor.presentation.client.events;

import de.braretix.onx.common.presentation.client.events.ClientEventWithParentId;
import de.braretix.onx.container.shared.model.GlobalId;

import javax.annotation.Nonnull;

public class NewWikiEditorVersionEvent implements ClientEventWithParentId {

	private final GlobalId _parentOfWiki;

	public NewWikiEditorVersionEvent(@Nonnull final GlobalId parentOfWiki) {
		_parentOfWiki = parentOfWiki;
	}

	@Override
	@Nonnull
	public GlobalId getParentId() {
		return _parentOfWiki;
	}

}
