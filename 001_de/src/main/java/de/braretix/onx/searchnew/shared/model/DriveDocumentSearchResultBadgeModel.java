/*
 * Holds what a search result badge shows of a drive document or folder: its id, file-or-folder
 * kind, parent item, publication and archive dates and mime type. Every field starts null and is
 * filled only through its setter, so readers must handle each one being absent; visit routes the
 * badge to visitDriveDocument.
 */
package de.braretix.onx.searchnew.shared.model;

import java.util.Date;

import javax.annotation.CheckForNull;

import de.braretix.onx.drive.shared.model.DriveDocumentId;

/**
 * The search result badge of a drive document or folder.
 */
public class DriveDocumentSearchResultBadgeModel extends SearchResultBadgeModel<DriveDocumentId, DriveDocumentSearchResultBadgeModel> {

	private Date _publicationDate;

	private Date _archivedDate;

	private String _mimeType;


	/**
	 * The item the document sits in; null until setParentItemInfo runs.
	 */
	private ParentItemInfo _parentItemInfo;


	/** Whether the badge shows a file or a folder. */
	public enum DocumentType {
		FILE,
		FOLDER
	}

	private DriveDocumentId _id;
	/**
	 * Null until set, so a badge may say neither FILE nor FOLDER; DriveDocumentSuggest reuses this
	 * enum for its own kind.
	 */
	private DocumentType _documentType;

	@Override
	public <R> R visit(final SearchResultBadgeVisitor<R> visitor) {
		return visitor.visitDriveDocument(this);
	}

	@Override
	@CheckForNull
	public DriveDocumentId getId() {
		return _id;
	}

	public void setId(final DriveDocumentId id) {
		_id = id;
	}

	@CheckForNull
	public DocumentType getDocumentType() {
		return _documentType;
	}

	public void setDocumentType(final DocumentType documentType) {
		_documentType = documentType;
	}

	@CheckForNull
	public ParentItemInfo getParentItemInfo() {
		return _parentItemInfo;
	}

	public void setParentItemInfo(final ParentItemInfo parentItemInfo) {
		_parentItemInfo = parentItemInfo;
	}

	@CheckForNull
	public Date getPublicationDate() {
		return _publicationDate;
	}

	public void setPublicationDate(final Date publicationDate) {
		_publicationDate = publicationDate;
	}

	/** @return the date from which the document is archived, null for never */
	@CheckForNull
	public Date getArchivedDate() {
		return _archivedDate;
	}

	public void setArchivedDate(final Date archivedDate) {
		_archivedDate = archivedDate;
	}

	@CheckForNull
	public String getMimeType() {
		return _mimeType;
	}

	public void setMimeType(final String mimeType) {
		_mimeType = mimeType;
	}
}
