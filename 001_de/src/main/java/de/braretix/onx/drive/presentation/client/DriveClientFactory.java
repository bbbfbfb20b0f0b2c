/*
 * Declares the client-side drive services: building URLs and history tokens for shares, files and
 * folders, translating keys, looking up mime type icons, giving the folder icon, granting share
 * access and refreshing a folder. Translation and share access return nothing and report their
 * results later through the callback they are given.
 */
package de.braretix.onx.drive.presentation.client;

import com.google.gwt.safehtml.shared.SafeHtml;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.drive.shared.model.DriveDocumentId;
import de.braretix.onx.drive.shared.model.DriveShareId;
import de.braretix.onx.searchnew.shared.model.DriveDocumentSearchResultBadgeModel;

import java.util.function.IntConsumer;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface DriveClientFactory
{
	void translate(String key, StringCallback i18nCallback);

	@Nonnull
	String urlToShare(DriveShareId id);

	@Nonnull
	String urlToFolder(DriveDocumentId id);

	@Nonnull
	String urlToFile(DriveDocumentId id);

	@Nonnull
	String urlToFile(DriveDocumentId id, String basename);

	@Nonnull
	String urlToFolder(DriveDocumentId id, String basename);

	/**
	 * The token can depend on both the document type and the kind of parent, and parentId may be
	 * null.
	 */
	@Nonnull
	String getHistoryToken(DriveDocumentId id, DriveDocumentSearchResultBadgeModel.DocumentType documentType, @Nullable ItemId parentId);

	/**
	 * A null mime type is accepted, and the result may also be null.
	 */
	@CheckForNull
	String getIconUrlForMimeType(@Nullable String mimeType);

	@Nonnull
	SafeHtml getFolderIcon();

	void grantShareAccess(PersonId userId, DriveShareId documentId, String permission, IntConsumer callback);

	void refreshFolder(String folderId);

	/**
	 * Receives the translated text once the asynchronous translation finishes.
	 */
	@FunctionalInterface
	@ParametersAreNonnullByDefault
	public interface StringCallback
	{
		void call(String text);
	}
}
