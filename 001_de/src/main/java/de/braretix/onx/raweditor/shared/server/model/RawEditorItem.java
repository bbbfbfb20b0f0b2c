package de.braretix.onx.raweditor.shared.server.model;

import de.braretix.onx.container.shared.server.model.Item;
import de.braretix.onx.raweditor.shared.model.RawEditorId;
import de.braretix.onx.raweditor.shared.model.db.DBRawEditorVersion;

import javax.annotation.Nonnull;

/**
 * A loaded raw editor as an {@link Item}, for the authorization checks.
 */
public class RawEditorItem implements Item<RawEditorId> {

	private final DBRawEditorVersion _version;

	public RawEditorItem(@Nonnull final DBRawEditorVersion version) {
		_version = version;
	}

	@Override
	@Nonnull
	public RawEditorId getId() {
		// The editor's id, not one per version, so every version of an editor is checked as the
		// same item.
		return _version.getId();
	}
}
