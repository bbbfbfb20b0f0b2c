/*
 * Holds what a drive document suggestion shows beyond the SuggestModel basics: parent item id,
 * file-or-folder kind, mime type, size, and modification and archive dates. As a HasExpirationDate
 * it exposes its archive date, null for never, so it can be treated like any other
 * HasExpirationDate; visit routes it to visitDriveDocument.
 */
package de.braretix.onx.searchnew.shared.model;

import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.drive.shared.model.DriveDocumentId;
import java.util.Date;
import javax.annotation.CheckForNull;

import de.braretix.onx.searchnew.shared.model.DriveDocumentSearchResultBadgeModel.DocumentType;

/**
 * A suggestion of a drive document, folder or share.
 */
public class DriveDocumentSuggest extends SuggestModel<DriveDocumentId, DriveDocumentSuggest> implements HasExpirationDate {

	private Date _archivedDate;

	/**
	 * An ItemId, not a DriveDocumentId, so the parent is referred to by the generic item key.
	 */
	private ItemId _parentId;

	private DocumentType _documentType;

	private String _mimeType;

	/**
	 * Primitive, so it reads 0 until setFileSize runs; a size of 0 and an unset size look the
	 * same.
	 */
	private long _fileSize;

	private Date _modifyDate;

	@Override
	public <R> R visit(final SearchSuggestModelVisitor<R> visitor) {
		return visitor.visitDriveDocument(this);
	}

	@CheckForNull
	public ItemId getParentId() {
		return _parentId;
	}

	public void setParentId(final ItemId parentId) {
		_parentId = parentId;
	}

	@CheckForNull
	public DocumentType getDocumentType() {
		return _documentType;
	}

	public void setDocumentType(final DocumentType documentType) {
		_documentType = documentType;
	}

	@CheckForNull
	public String getMimeType() {
		return _mimeType;
	}

	public void setMimeType(final String mimeType) {
		_mimeType = mimeType;
	}

	public long getFileSize() {
		return _fileSize;
	}

	public void setFileSize(final long fileSize) {
		_fileSize = fileSize;
	}

	@CheckForNull
	public Date getModifyDate() {
		return _modifyDate;
	}

	public void setModifyDate(final Date modifyDate) {
		_modifyDate = modifyDate;
	}

	@Override
	public Date getArchivedDate() {
		return _archivedDate;
	}

	public void setArchivedDate(final Date archivedDate) {
		_archivedDate = archivedDate;
	}
}
