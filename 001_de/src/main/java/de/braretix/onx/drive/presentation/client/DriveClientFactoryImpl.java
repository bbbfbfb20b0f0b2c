/*
 * Implements the drive client services for the GWT client. URL paths are built by string
 * concatenation, and history tokens are chosen from the document type and the parent item.
 * Translation, icon lookup, share granting and folder refresh are handed through JSNI to functions
 * on the page's window onx object. The current locale comes from the injected ClientFactory, and
 * the folder icon comes from a SafeHtml template created once by GWT.create.
 */
package de.braretix.onx.drive.presentation.client;

import com.google.common.base.Strings;
import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.client.SafeHtmlTemplates;
import com.google.gwt.safehtml.shared.SafeHtml;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.PreviewManager;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.DefaultItemIdVisitor;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.StaticEntityTab;
import de.braretix.onx.drive.shared.model.DriveDocumentId;
import de.braretix.onx.drive.shared.model.DriveShareId;
import de.braretix.onx.searchnew.shared.model.DriveDocumentSearchResultBadgeModel;

import java.util.function.IntConsumer;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class DriveClientFactoryImpl implements DriveClientFactory
{
	/**
	 * GWT generates the implementation from the template string. The markup has no parameters, so
	 * every call yields the same fixed icon.
	 */
	interface DriveTemplates extends SafeHtmlTemplates
	{
		@Nonnull
		@Template("<i class=\"app-drive-color fa fa-lg fa-folder\"></i>")
		SafeHtml folderIcon();
	}

	/**
	 * This is the prefix used by the one-argument URL methods. For example, urlToFile for an id
	 * whose getId() is 7 gives "/drive/file/7".
	 */
	private static final String DEFAULT_BASENAME = "/drive";

	private static final DriveTemplates TEMPLATES = GWT.create(DriveTemplates.class);

	/**
	 * This is only read in translate, to get the current locale.
	 */
	private final ClientFactory _clientFactory;

	public DriveClientFactoryImpl(ClientFactory clientFactory)
	{
		_clientFactory = clientFactory;
	}

	@Override
	public void translate(final String key, StringCallback i18nCallback)
	{
		// The translated text reaches the caller through i18nCallback, not through a return value.
		translateNative(key, _clientFactory.getCurrentLocale(), i18nCallback);
	}

	@Override
	public String urlToShare(DriveShareId id)
	{
		// Share links use a fixed prefix and asString(), not DEFAULT_BASENAME and getId().
		return "/drive/share/" + id.asString();
	}

	@Override
	public String urlToFile(DriveDocumentId id)
	{
		return urlToFile(id, DEFAULT_BASENAME);
	}

	@Override
	public String urlToFile(DriveDocumentId id, final String basename)
	{
		// Nothing is inserted between the basename and "/file/", so the basename must not end with
		// a slash. For example, "/drive" and id 7 give "/drive/file/7".
		return basename + "/file/" + id.getId();
	}

	@Override
	public String urlToFolder(DriveDocumentId id)
	{
		return urlToFolder(id, DEFAULT_BASENAME);
	}

	@Override
	public String urlToFolder(DriveDocumentId id, final String basename)
	{
		return basename + "/folder/" + id.getId();
	}

	/**
	 * Folders get a folder URL under DEFAULT_BASENAME. Every other document type gets a preview
	 * link for the current location that carries no parent entity.
	 */
	@Nonnull
	private String getDefaultHistoryToken(DriveDocumentId id, DriveDocumentSearchResultBadgeModel.DocumentType documentType)
	{
		if (documentType == DriveDocumentSearchResultBadgeModel.DocumentType.FOLDER)
		{
			return urlToFolder(id);
		}
		return PreviewManager.getPreviewLinkForCurrentLocation(id, null);
	}

	@Override
	public String getHistoryToken(DriveDocumentId id, DriveDocumentSearchResultBadgeModel.DocumentType documentType, @Nullable ItemId parentId)
	{
		if (parentId == null)
		{
			return getDefaultHistoryToken(id, documentType);
		}
		// Only an EntityId parent gets its own handling. Every other ItemId kind reaches
		// visitDefault and gets the same token as having no parent.
		return parentId.accept(new DefaultItemIdVisitor<String>()
		{
			@Override
			public String visitDefault(ItemId itemId)
			{
				return getDefaultHistoryToken(id, documentType);
			}

			@Override
			public String visit(EntityId entityId)
			{
				if (documentType == DriveDocumentSearchResultBadgeModel.DocumentType.FOLDER)
				{
					// The token for the entity overview's documents tab becomes the basename, so
					// the folder path is appended to it. For example, token T gives T + "/folder/"
					// + id.
					String params = EntityOverviewHandler.token(entityId, StaticEntityTab.DOCUMENTS);
					return urlToFolder(id, params);
				}
				// A non-folder document under an entity is previewed with that entity passed along
				// as its parent.
				return PreviewManager.getPreviewLinkForCurrentLocation(id, entityId);
			}
		});
	}

	@Override
	public String getIconUrlForMimeType(@Nullable String mimeType)
	{
		// A null mime type is passed to the page function as an empty string. Whatever that
		// function returns, including null, is handed back unchanged.
		return nativeGetIconUrlForMimeType(Strings.nullToEmpty(mimeType));
	}

	/**
	 * The Java callback is wrapped in a JavaScript function that calls StringCallback.call with
	 * the string the page produces.
	 */
	@Nonnull
	private static native String translateNative(String key, String locale, StringCallback callback)
		/*-{
			return $wnd.onx.Da(key, locale, function(s) {
				callback.@de.braretix.onx.drive.presentation.client.DriveClientFactory.StringCallback::call(Ljava/lang/String;)(s);
			});
		}-*/;

	@CheckForNull
	private static native String nativeGetIconUrlForMimeType(String mimeType)
		/*-{
			return $wnd.onx.getIconUrlForMimeType(mimeType);
		}-*/;

	@Override
	public SafeHtml getFolderIcon()
	{
		return TEMPLATES.folderIcon();
	}

	@Override
	public void grantShareAccess(PersonId personId, DriveShareId shareId, String permission, IntConsumer callback)
	{
		// Both ids are turned into plain values for the native overload: the person id goes in as
		// a JavaScript number and the share id as its string form.
		grantShareAccess(personId.getId(), shareId.asString(), permission, callback);
	}

	/**
	 * The page reports an error code, which reaches the Java side as an int through
	 * IntConsumer.accept.
	 */
	private native void grantShareAccess(double userId, String documentId, String permission, IntConsumer callback)
		/*-{
			return $wnd.onx.grantShareAccess(userId, documentId, permission, function(errorCode) {
				callback.@java.util.function.IntConsumer::accept(I)(errorCode);
			});
		}-*/;

	private native void nativeRefreshFolder(String folderId)
		/*-{
			return $wnd.onx.refreshFolder(folderId);
		}-*/;

	@Override
	public void refreshFolder(String folderId)
	{
		nativeRefreshFolder(folderId);
	}
}
