/*
 * GWT RPC service interface for admin maintenance operations, mapped to /admin. It covers
 * permission and data syncs, cache flushing, config reloads, and reindex jobs for search, chat,
 * drive documents and wiki. It also covers learn-to-rank triggers, license info, and migration and
 * compaction jobs. Each method has a twin in AdminControllerAsync with an AsyncCallback of its
 * return type, Void for void methods. The last eight methods, from syncDrivePermissions on,
 * declare no ServiceException.
 */
package com.ellebex.toro.admin.presentation.client;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.common.shared.model.Type;
import de.braretix.onx.license.shared.model.LicenseInfo;
import de.braretix.onx.searchnew.shared.model.LearnToRankTriggerResult;

import javax.annotation.Nullable;

import org.gwtwidgets.server.spring.GWTRequestMapping;

@GWTRequestMapping("/admin")
public interface AdminController extends RemoteService {
	/**
	 * Must match the GWTRequestMapping value above; both are "/admin".
	 */
	public static final String URL = "/admin";

	public void syncAllPermissions() throws ServiceException;

	public void syncJustPeople() throws ServiceException;

	public void syncJustDrive() throws ServiceException;

	public void flushCache() throws ServiceException;

	public void reloadOverrideLess() throws ServiceException;

	public void reloadConfigFile() throws ServiceException;

	public void adjustEntityStatus() throws ServiceException;

	/**
	 * The filter may be null. As an RPC parameter, the set and its Type elements go through GWT
	 * serialization together with the saveIndex flag.
	 */
	public void reindex(@Nullable final ImmutableSet<? extends Type> filter, final boolean saveIndex) throws ServiceException;
	public void reindexChat() throws ServiceException;

	public void reindexChatsInCommonCore() throws ServiceException;

	public void reindexChatCore() throws ServiceException;

	public void reindexDriveDocuments() throws ServiceException;

	public void syncPersonData() throws ServiceException;

	public void reindexPeopleUserGroups() throws ServiceException;

	public void syncPrivacySettings() throws ServiceException;

	public void syncRoles() throws ServiceException;
	
	public void syncDocuments() throws ServiceException;
	
	public void indexEntityAnchors() throws ServiceException;
	
	public void syncEntityItems() throws ServiceException;
	
	public void syncPeopleUserGroups() throws ServiceException;
	
	public void syncWikiPermissions() throws ServiceException;
	
	public void reindexWiki() throws ServiceException;
	
	public void reindexWikiContainers() throws ServiceException;
	
	public void reindexWikiChapters() throws ServiceException;
	
	public void reindexWikiArticles() throws ServiceException;

	/**
	 * Unlike most methods here it returns a result object, so its async twin takes a callback of
	 * LearnToRankTriggerResult.
	 */
	public LearnToRankTriggerResult searchLTRTrain() throws ServiceException;

	public LearnToRankTriggerResult searchLTRReset() throws ServiceException;

	public LearnToRankTriggerResult searchLTRUpdateUpcomingFeatures() throws ServiceException;

	/**
	 * Lacks an explicit public modifier, but interface methods are public anyway.
	 */
	LicenseInfo getLicenseInfo() throws ServiceException;

	/**
	 * No checked exception is declared here, so ServiceException is not part of this method's
	 * contract.
	 */
	public void syncDrivePermissions();

	public void syncToroPermissions();

	public void syncChatPermissions();

	public void republishAllTenants();

	public void migrateWorkstreamImagesIntoDrive();

	public void runDriveHistoryCompactionJob();

	public void runMigrateNotificationJob();
	
	public void syncConversationNodes();
}
