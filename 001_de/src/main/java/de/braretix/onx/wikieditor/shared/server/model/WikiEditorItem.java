package de.braretix.onx.wikieditor.shared.server.model;

import de.braretix.onx.container.shared.server.model.Item;
import de.braretix.onx.wikieditor.shared.model.DBWikiEditor;
import de.braretix.onx.wikieditor.shared.model.WikiEditorId;

import javax.annotation.Nonnull;

/**
 * A loaded wiki editor as an {@link Item}, for the authorization checks.
 */
public class WikiEditorItem implements Item<WikiEditorId> {

	private final DBWikiEditor _model;

	public WikiEditorItem(@Nonnull final DBWikiEditor model) {
		_model = model;
	}

	@Override
	@Nonnull
	public WikiEditorId getId() {
		// The rights are checked on the loaded editor's own id.
		return _model.getId();
	}
}
