/*
 * Declares the wiki editor operations that the client reaches through WikiEditorMediator's lazily
 * loaded proxy. Each method but checkLock returns at once and delivers its answer, or its failure,
 * later through the AsyncCallback given last, so callers must continue inside that callback.
 */
package de.braretix.onx.wikieditor.presentation.client;

import com.google.gwt.event.dom.client.ClickHandler;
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

/**
 * WikiEditorMediatorInterface, with the methods its implementations and callers use.
 */
public interface WikiEditorMediatorInterface {

	void getWikiBackup(final WikiEditorId id, final AsyncCallback<DBWikiBackup> callback);

	void getWikiBackupTeaser(final WikiEditorId id, final AsyncCallback<WikiBackupTeaser> callback);

	void getWikiVersion(final WikiVersionId id, final AsyncCallback<WikiVersion> callback);

	void getWikiVersionDiff(final WikiVersionId id1, final WikiVersionId id2, final AsyncCallback<String> callback);

	/**
	 * offset and limit pick a page of the history; in WikiEditorService the badges are listed
	 * newest first.
	 */
	void getWikiVersionBadges(final WikiEditorId parentId, final int offset, final int limit, final AsyncCallback<ListAndCount<WikiVersionBadge>> callback);

	void saveWikiBackup(final WikiEditorId parentId, final String text, final AsyncCallback<Void> callback);

	void deleteWikiBackup(final WikiEditorId parentId, final AsyncCallback<Void> callback);

	/**
	 * WikiEditorService refuses the newest version of an editor.
	 */
	void deleteWikiVersion(WikiVersionId id, AsyncCallback<Void> callback);

	void getCurrentWikiVersion(final WikiEditorId parentId, final AsyncCallback<WikiVersion> callback);

	void restoreVersion(final WikiVersionId id, final AsyncCallback<Void> callback);

	void getWikiEditorById(final WikiEditorId id, final AsyncCallback<WikiEditor> callback);

	void saveWikiVersion(final WikiEditorId parentId, final String text, boolean sendSubscriberNotification, final AsyncCallback<SaveCKResult> callback);

	/**
	 * The only method without an AsyncCallback; its outcome can reach the caller only through
	 * onSave.
	 */
	void checkLock(final WikiEditorId id, final ClickHandler onSave);

	/**
	 * In WikiEditorService the result says whether another person's draft locks the editor, and
	 * carries the current version only when versionId is not it.
	 */
	void preEditCheck(final WikiEditorId id, final WikiVersionId versionId, final AsyncCallback<WikiPreEditResult> callback);
}
