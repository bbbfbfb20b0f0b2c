package de.braretix.onx.wikieditor.shared.server.model;

import de.braretix.onx.container.shared.server.model.Item;
import de.braretix.onx.wikieditor.shared.model.DBWikiBackup;
import de.braretix.onx.wikieditor.shared.model.WikiEditorId;

import javax.annotation.Nonnull;

/**
 * A loaded draft of the editor as an {@link Item} for the authorization checks: it is checked as its wiki
 * editor.
 */
public class WikiBackupItem implements Item<WikiEditorId> {

	private final DBWikiBackup _model;

	public WikiBackupItem(@Nonnull final DBWikiBackup model) {
		_model = model;
	}

	@Override
	@Nonnull
	public WikiEditorId getId() {
		// The check uses the editor's id rather than the draft's, so the rights on the editor
		// decide over its draft.
		return _model.getWikiEditorId();
	}
}
