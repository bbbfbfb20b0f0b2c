package de.braretix.onx.drive.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * Id of a file uploaded for the drive but not yet saved as a drive document (for example a file attached to a
 * new post); the document it becomes gets its own {@link DriveDocumentId}.
 */
public final class DriveTempId implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Not final, so GWT serialisation can fill it through the private constructor.
	 */
	private String _id;

	/** For GWT serialization only. */
	@SuppressWarnings("unused")
	private DriveTempId() {
	}

	public DriveTempId(@Nonnull final String id) {
		_id = id;
	}

	@Nonnull
	public String getId() {
		return _id;
	}

	@Override
	public boolean equals(final Object obj) {
		// Compares by the id string; the id must not be null, as equals and hashCode dereference
		// it.
		return obj instanceof DriveTempId && ((DriveTempId) obj)._id.equals(_id);
	}

	@Override
	public int hashCode() {
		return _id.hashCode();
	}

	@Override
	public String toString() {
		return _id;
	}
}
