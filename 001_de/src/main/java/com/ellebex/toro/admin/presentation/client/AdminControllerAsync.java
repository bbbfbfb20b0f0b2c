/*
 * Asynchronous client counterpart of AdminController, in the shape GWT RPC expects. Each service
 * method appears with the same name and parameters plus a trailing AsyncCallback. The callback's
 * type parameter is the service's return type, with Void for void methods. Results and server-side
 * failures reach the caller through the callback's onSuccess or onFailure, not through return
 * values or thrown exceptions. GWT pairs the methods by name and signature, so the declaration
 * order here differs from the service interface without effect.
 */
package com.ellebex.toro.admin.presentation.client;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.Type;
import de.braretix.onx.license.shared.model.LicenseInfo;
import de.braretix.onx.searchnew.shared.model.LearnToRankTriggerResult;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface AdminControllerAsync {

	public void syncAllPermissions(AsyncCallback<Void> callback);

	public void syncJustPeople(final AsyncCallback<Void> callback);

	public void syncJustDrive(final AsyncCallback<Void> callback);

	public void flushCache(final AsyncCallback<Void> callback);

	/**
	 * This is the one async method that declares ServiceException. A failure of the remote call
	 * itself still arrives at callback.onFailure.
	 */
	public void reloadOverrideLess(final AsyncCallback<Void> callback) throws ServiceException;

	public void reloadConfigFile(final AsyncCallback<Void> callback);

	public void adjustEntityStatus(final AsyncCallback<Void> callback);

	/**
	 * The service parameters come first in the same order, and the callback goes last as GWT
	 * requires.
	 */
	public void reindex(@Nullable final ImmutableSet<? extends Type> filter, final boolean saveIndex, @Nonnull AsyncCallback<Void> callback);

	public void reindexChat(@Nonnull AsyncCallback<Void> callback);

	public void reindexChatsInCommonCore(@Nonnull AsyncCallback<Void> callback);

	public void reindexChatCore(@Nonnull AsyncCallback<Void> callback);

	public void reindexDriveDocuments(@Nonnull AsyncCallback<Void> callback);

	public void syncPersonData(@Nonnull AsyncCallback<Void> callback);

	public void syncPrivacySettings(@Nonnull AsyncCallback<Void> callback);

	public void syncRoles(final AsyncCallback<Void> callback);
	
	public void syncDocuments(final AsyncCallback<Void> callback);
	
	public void indexEntityAnchors(final AsyncCallback<Void> callback);
	
	public void syncEntityItems(final AsyncCallback<Void> callback);
	
	public void syncPeopleUserGroups(final AsyncCallback<Void> callback);

	public void syncWikiPermissions(final AsyncCallback<Void> callback);

	public void reindexWiki(final AsyncCallback<Void> callback);
	
	public void reindexWikiContainers(final AsyncCallback<Void> callback);
	
	public void reindexWikiChapters(final AsyncCallback<Void> callback);
	
	public void reindexWikiArticles(final AsyncCallback<Void> callback);

	/**
	 * Declared later here than in the service interface; order does not matter for pairing.
	 */
	public void reindexPeopleUserGroups(final AsyncCallback<Void> callback);

	/**
	 * onSuccess receives the LearnToRankTriggerResult that the service method returns.
	 */
	void searchLTRTrain(AsyncCallback<LearnToRankTriggerResult> callback);

	void searchLTRReset(AsyncCallback<LearnToRankTriggerResult> callback);

	void searchLTRUpdateUpcomingFeatures(AsyncCallback<LearnToRankTriggerResult> callback);

	/**
	 * onSuccess receives the LicenseInfo returned by the service.
	 */
	void getLicenseInfo(AsyncCallback<LicenseInfo> callback);

	/**
	 * Like the following methods, its service method declares no checked exception, but the
	 * callback has the same Void form.
	 */
	public void syncDrivePermissions(AsyncCallback<Void> callback);

	public void syncToroPermissions(final AsyncCallback<Void> callback);

	public void syncChatPermissions(final AsyncCallback<Void> callback);

	void republishAllTenants(final AsyncCallback<Void> callback);

	public void migrateWorkstreamImagesIntoDrive(final AsyncCallback<Void> callback);

	public void runDriveHistoryCompactionJob(final AsyncCallback<Void> callback);

	public void runMigrateNotificationJob(final AsyncCallback<Void> callback);

	/**
	 * Matches the last service method; its Void callback only signals completion or failure.
	 */
	public void syncConversationNodes(final AsyncCallback<Void> callback);
}
