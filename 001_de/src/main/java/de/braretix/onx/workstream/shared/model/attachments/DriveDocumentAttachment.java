package de.braretix.onx.workstream.shared.model.attachments;

import de.braretix.onx.drive.shared.model.DriveDocumentId;
import de.braretix.onx.drive.shared.model.DriveTempId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A document of the drive attached to a post. A file just uploaded has only its temporary upload id; once the
 * post is saved the document has its drive id, its size and the counts of its likes and comments.
 */
public class DriveDocumentAttachment extends Attachment {

	private static final long serialVersionUID = 1L;

	private DriveDocumentId _id;
	private DriveTempId _tempId;
	private String _name;
	private String _mimeType;
	private long _fileSize;
	private int _likeCount;
	private int _commentCount;

	/** For GWT serialization only. */
	protected DriveDocumentAttachment() {
	}

	/**
	 * A file just uploaded, to attach.
	 */
	public DriveDocumentAttachment(@Nonnull final DriveTempId tempId, @Nonnull final String name,
			@Nonnull final String mimeType) {
		// Upload form: the drive id stays null and the file size and both counts stay 0. The mime
		// type is required here.
		_tempId = tempId;
		_name = name;
		_mimeType = mimeType;
	}

	/**
	 * A saved document.
	 */
	public DriveDocumentAttachment(@Nonnull final DriveDocumentId id, @Nonnull final String name,
			@Nullable final String mimeType, final long fileSize, final int likeCount, final int commentCount) {
		// Saved form: the temp id stays null. These constructors therefore set exactly one of the
		// id and the temp id.
		_id = id;
		_name = name;
		_mimeType = mimeType;
		_fileSize = fileSize;
		_likeCount = likeCount;
		_commentCount = commentCount;
	}

	@Override
	public <T> T accept(@Nonnull final AttachmentVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/** The id of the drive document, null while the file is only uploaded. */
	@CheckForNull
	public DriveDocumentId getId() {
		return _id;
	}

	/** The id of the uploaded file, null for a saved document. */
	@CheckForNull
	public DriveTempId getTempId() {
		return _tempId;
	}

	@Nonnull
	public String getName() {
		return _name;
	}

	@CheckForNull
	public String getMimeType() {
		return _mimeType;
	}

	/**
	 * Zero for a file that is only uploaded.
	 */
	public long getFileSize() {
		return _fileSize;
	}

	public int getLikeCount() {
		return _likeCount;
	}

	public int getCommentCount() {
		return _commentCount;
	}
}
