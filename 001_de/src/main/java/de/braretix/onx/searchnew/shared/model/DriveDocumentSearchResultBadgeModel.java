package de.braretix.onx.searchnew.shared.model;

import de.braretix.onx.container.shared.model.ItemId;
import javax.annotation.CheckForNull;

/**
 * The search result badge of a drive document or folder.
 */
public class DriveDocumentSearchResultBadgeModel extends SearchResultBadgeModel<ItemId, DriveDocumentSearchResultBadgeModel> {

	private ParentItemInfo _parentItemInfo;


	/** Whether the badge shows a file or a folder. */
	public enum DocumentType {
		FILE,
		FOLDER
	}

	private ItemId _id;
	private DocumentType _documentType;

	@Override
	public <R> R visit(final SearchResultBadgeVisitor<R> visitor) {
		return visitor.visitDriveDocument(this);
	}

	@Override
	@CheckForNull
	public ItemId getId() {
		return _id;
	}

	public void setId(final ItemId id) {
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
}
