/*
 * Client-side async view of the wiki editor RPC service, whose calls go to the server and answer
 * later through the callback. Callbacks typed Void receive null on success, so only a failure
 * carries information.
 */
package de.braretix.onx.wikieditor.presentation.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.SaveCKResult;
import de.braretix.onx.wikieditor.shared.model.DBWikiBackup;
import de.braretix.onx.wikieditor.shared.model.WikiBackupTeaser;
import de.braretix.onx.wikieditor.shared.model.WikiEditor;
import de.braretix.onx.wikieditor.shared.model.WikiEditorId;
import de.braretix.onx.wikieditor.shared.model.WikiPreEditResult;
import de.braretix.onx.wikieditor.shared.model.WikiVersion;
import de.braretix.onx.wikieditor.shared.model.WikiVersionBadge;
import de.braretix.onx.wikieditor.shared.model.WikiVersionId;

import javax.annotation.Nonnull;

/**
 * GWT async counterpart of WikiEditorRemoteService: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface WikiEditorRemoteServiceAsync {

	/**
	 * In WikiEditorService the stored text becomes the next version number after the newest, e.g.
	 * newest 4 gives 5.
	 */
	void saveWikiVersion(final WikiEditorId wikiEditorId, final String text, final boolean generateFeedMessage, final AsyncCallback<SaveCKResult> callback);

	void deleteWikiVersion(final WikiVersionId id, final AsyncCallback<Void> callback);

	void saveWikiBackup(final WikiEditorId wikiEditorId, final String text, final AsyncCallback<Void> callback);

	void getWikiBackup(final WikiEditorId id, final AsyncCallback<DBWikiBackup> callback);

	/**
	 * In WikiEditorService an unknown versionId fails with InvalidIDException before the lock is
	 * looked at.
	 */
	void preEditCheck(@Nonnull final WikiEditorId wikiEditorId, @Nonnull final WikiVersionId versionId, final AsyncCallback<WikiPreEditResult> callback);

	void deleteWikiBackup(final WikiEditorId id, final AsyncCallback<Void> callback);

	void getWikiBackupTeaser(final WikiEditorId id, final AsyncCallback<WikiBackupTeaser> callback);

	/**
	 * offset and limit pick a page; in WikiEditorService each badge also names the version it was
	 * restored from, if any.
	 */
	void getWikiVersionBadges(final WikiEditorId id, final int offset, final int limit, final AsyncCallback<ListAndCount<WikiVersionBadge>> callback);

	void getWikiVersion(final WikiVersionId wikiVersionId, final AsyncCallback<WikiVersion> callback);

	void getCurrentWikiVersion(final WikiEditorId wikiEditorId, final AsyncCallback<WikiVersion> callback);

	void getWikiVersionDiff(final WikiVersionId oldVersionId, final WikiVersionId newVersionId, final AsyncCallback<String> callback);

	/**
	 * In WikiEditorService a restore does not roll back: it adds a new version with the old text
	 * and records the source version's number.
	 */
	void restoreVersion(final WikiVersionId versionId, final AsyncCallback<Void> callback);

	void getWikiEditorById(final WikiEditorId toWikiEditorId, final AsyncCallback<WikiEditor> callback);
}
