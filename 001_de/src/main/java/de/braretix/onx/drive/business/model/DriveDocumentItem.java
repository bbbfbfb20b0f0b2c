package de.braretix.onx.drive.business.model;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.drive.shared.model.DriveDocumentId;

/**
 * A document of the drive as the server knows it: its id and the item (folder or share) it lies in.
 */
@ParametersAreNonnullByDefault
public class DriveDocumentItem {

	private final DriveDocumentId _id;
	/**
	 * A general ItemId, so the parent can be a folder or a share.
	 */
	private final ItemId _parentId;

	public DriveDocumentItem(final DriveDocumentId id, final ItemId parentId) {
		_id = id;
		_parentId = parentId;
	}

	@Nonnull
	public DriveDocumentId getId() {
		return _id;
	}

	/** The folder or share the document lies in. */
	@Nonnull
	public ItemId getParentId() {
		return _parentId;
	}
}
