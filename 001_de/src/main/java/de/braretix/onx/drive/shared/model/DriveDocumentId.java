package de.braretix.onx.drive.shared.model;

import de.braretix.onx.common.shared.model.JCMediaContentId;
import de.braretix.onx.container.shared.model.ItemIdVisitor;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.container.shared.model.StringItemId;

import javax.annotation.Nonnull;

/**
 * Id of a document of the drive service, whose value that service gives; string form {@code DRIVE_DOCUMENT,value}.
 */
public class DriveDocumentId extends StringItemId implements JCMediaContentId {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected DriveDocumentId() {
	}

	/**
	 * The value comes from the drive service, and nothing here checks its form.
	 */
	public DriveDocumentId(@Nonnull final String id) {
		super(id);
	}

	@Override
	@Nonnull
	public ItemType getType() {
		return ItemType.DRIVE_DOCUMENT;
	}

	@Override
	public <T> T accept(@Nonnull final ItemIdVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * Being a media content id as well, it has a second accept, and both dispatch to visit(this).
	 */
	@Override
	public <T> T accept(@Nonnull final JCMediaContentId.Visitor<T> visitor) {
		return visitor.visit(this);
	}
}
