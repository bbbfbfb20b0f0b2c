/*
 * Serves the admin remote calls on the server: each operation fetches the current user's
 * authorization context and calls check with one static admin action before handing the work to a
 * backend service. Most operations go to the super-admin service. Workstream image migration,
 * notification migration, entity status adjustment and license lookup use their own services. All
 * sync methods check ADMIN_KAFKA_ADMIN, all reindex methods check ADMIN_SEARCH_REINDEX, the cache
 * and override reloads check ADMIN_FLUSH_CACHE, and the learn-to-rank calls check
 * ADMIN_SEARCH_LTR_ADMIN. The class holds no mutable state: its six service fields are set once by
 * the constructor.
 */
package com.ellebex.toro.admin.presentation.server;

import com.ellebex.toro.admin.presentation.client.AdminController;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.admin.SuperAdminService;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.shared.model.Type;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.license.business.LicenseService;
import de.braretix.onx.license.shared.model.LicenseInfo;
import de.braretix.onx.migration.image.WorkstreamImageMigrationService;
import de.braretix.onx.notifications.business.NotificationMigrationService;
import de.braretix.onx.process.business.ProcessAdministrationService;
import de.braretix.onx.searchnew.shared.model.LearnToRankTriggerResult;

import org.springframework.stereotype.Service;

/**
 * Spring creates this bean and supplies all six services through the single constructor, which is
 * why every field can be final.
 */
@Service
public class AdminControllerImpl implements AdminController {
    /**
     * The context is read from this provider on each request rather than kept in a field, so every
     * check applies to whoever is calling at that moment.
     */
    private final SessionAuthorizationContextProvider _authorizationContextProvider;
    private final ProcessAdministrationService _processAdministrationService;
    private final WorkstreamImageMigrationService _workstreamImageMigrationService;
    private final NotificationMigrationService _notificationMigrationService;
    private final SuperAdminService _superAdminService;

    private final LicenseService _licenseService;

    public AdminControllerImpl(final SessionAuthorizationContextProvider authorizationContextProvider,
                               final ProcessAdministrationService processAdministrationService,
                               final WorkstreamImageMigrationService workstreamImageMigrationService,
                               final NotificationMigrationService notificationMigrationService,
                               final SuperAdminService superAdminService,
                               final LicenseService licenseService) {
        _authorizationContextProvider = authorizationContextProvider;
        _processAdministrationService = processAdministrationService;
        _workstreamImageMigrationService = workstreamImageMigrationService;
        _notificationMigrationService = notificationMigrationService;
        _superAdminService = superAdminService;
        _licenseService = licenseService;
    }

    @Override
    public void syncAllPermissions() throws ServiceException {
        // The check runs before the delegation, so the sync is started only after check has
        // returned for ADMIN_KAFKA_ADMIN; the same order holds in every guarded method below.
        authCtx().check(StaticAction.ADMIN_KAFKA_ADMIN);

        _superAdminService.syncAllPermissions();
    }

    @Override
    public void syncJustPeople() throws ServiceException {
        authCtx().check(StaticAction.ADMIN_KAFKA_ADMIN);

        _superAdminService.syncJustPeople();
    }

    @Override
    public void syncJustDrive() throws ServiceException {
        authCtx().check(StaticAction.ADMIN_KAFKA_ADMIN);

        _superAdminService.syncJustDrive();
    }

    @Override
    public void flushCache() {
        // flushCache and reloadOverrideLess share ADMIN_FLUSH_CACHE, while reloadConfigFile below
        // checks its own ADMIN_RELOAD_CONFIG action.
        authCtx().check(StaticAction.ADMIN_FLUSH_CACHE);
        _superAdminService.flushCache();
    }

    @Override
    public void reloadOverrideLess() throws ServiceException {
        authCtx().check(StaticAction.ADMIN_FLUSH_CACHE);
        _superAdminService.reloadOverrideLess();
    }

    @Override
    public void reloadConfigFile() {
        authCtx().check(StaticAction.ADMIN_RELOAD_CONFIG);
        _superAdminService.reloadConfigFile();
    }

    /**
     * Asks the provider afresh on every call; each public method calls this helper once per
     * request.
     */
    private AuthorizationContext authCtx() {
        return _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    }

    @Override
    public void adjustEntityStatus() {
        // Unlike the other operations, this method calls no check itself; it passes the current
        // context into the process administration service along with the request.
        _processAdministrationService.adjustEntityStatus(authCtx());
    }

    @Override
    public void reindex(ImmutableSet<? extends Type> searchTypes, final boolean reindexOtherAppSearches) {
        // The type set and the flag reach the service unchanged; because the parameter is a Guava
        // ImmutableSet, neither side can alter the caller's set.
        authCtx().check(StaticAction.ADMIN_SEARCH_REINDEX);

        _superAdminService.reindex(searchTypes, reindexOtherAppSearches);
    }

    @Override
    public void reindexChat() throws ServiceException {
        authCtx().check(StaticAction.ADMIN_SEARCH_REINDEX);

        _superAdminService.reindexChat();
    }

    @Override
    public void reindexChatsInCommonCore() {
        authCtx().check(StaticAction.ADMIN_SEARCH_REINDEX);

        _superAdminService.reindexChatsInCommonCore();
    }

    @Override
    public void reindexChatCore() {
        authCtx().check(StaticAction.ADMIN_SEARCH_REINDEX);

        _superAdminService.reindexChatCore();
    }

    @Override
    public void reindexDriveDocuments() {
        authCtx().check(StaticAction.ADMIN_SEARCH_REINDEX);

        _superAdminService.reindexDriveDocuments();
    }

    @Override
    public void syncPersonData() {
        authCtx().check(StaticAction.ADMIN_KAFKA_ADMIN);

        _superAdminService.syncPersonData();
    }

    @Override
    public void syncPrivacySettings() {
        authCtx().check(StaticAction.ADMIN_KAFKA_ADMIN);

        _superAdminService.syncPrivacySettings();
    }

    @Override
    public void syncRoles() {
        authCtx().check(StaticAction.ADMIN_KAFKA_ADMIN);

        _superAdminService.syncRoles();
    }

    @Override
    public void syncDrivePermissions() {
        authCtx().check(StaticAction.ADMIN_KAFKA_ADMIN);

        _superAdminService.syncDrivePermissions();
    }

    @Override
    public void syncPeopleUserGroups() throws ServiceException {
        authCtx().check(StaticAction.ADMIN_KAFKA_ADMIN);

        // The public name speaks of user groups, but the call goes to syncPeoplePermissions, so
        // renaming either side must keep this pairing intact.
        _superAdminService.syncPeoplePermissions();
    }

    @Override
    public void syncWikiPermissions() throws ServiceException {
        authCtx().check(StaticAction.ADMIN_KAFKA_ADMIN);

        _superAdminService.syncWikiPermissions();
    }

    @Override
    public void reindexWiki() throws ServiceException {
        authCtx().check(StaticAction.ADMIN_SEARCH_REINDEX);

        _superAdminService.reindexWiki();
    }

    @Override
    public void reindexWikiContainers() throws ServiceException {
        authCtx().check(StaticAction.ADMIN_SEARCH_REINDEX);

        _superAdminService.reindexWikiContainers();
    }

    @Override
    public void reindexWikiChapters() throws ServiceException {
        authCtx().check(StaticAction.ADMIN_SEARCH_REINDEX);

        _superAdminService.reindexWikiChapters();
    }

    @Override
    public void reindexWikiArticles() throws ServiceException {
        authCtx().check(StaticAction.ADMIN_SEARCH_REINDEX);

        _superAdminService.reindexWikiArticles();
    }

    @Override
    public void syncToroPermissions() {
        authCtx().check(StaticAction.ADMIN_KAFKA_ADMIN);

        _superAdminService.syncToroPermissions();
    }

    @Override
    public void syncChatPermissions () throws ServiceException {
        authCtx().check(StaticAction.ADMIN_KAFKA_ADMIN);

        _superAdminService.syncChatPermissions();
    }

    @Override
    public void republishAllTenants() {
        authCtx().check(StaticAction.ADMIN_KAFKA_ADMIN);

        // The method name drops the word Person that appears in the service call; it republishes
        // person tenants under the Kafka-admin action.
        _superAdminService.republishAllPersonTenants();
    }

    @Deprecated
    @Override
    public void migrateWorkstreamImagesIntoDrive() {
        // Although marked deprecated, this operation is still served and still checked with
        // ADMIN_KAFKA_ADMIN. It runs the workstream image migration service, not the super-admin
        // service.
        authCtx().check(StaticAction.ADMIN_KAFKA_ADMIN);

        _workstreamImageMigrationService.migrate();
    }

    @Override
    public void runDriveHistoryCompactionJob() {
        // This is the only operation here guarded by ADMIN_SYSTEM_ADMINISTRATION.
        authCtx().check(StaticAction.ADMIN_SYSTEM_ADMINISTRATION);

        _superAdminService.runDriveHistoryCompactionJob();
    }

    @Override
    public void reindexPeopleUserGroups() throws ServiceException {
        authCtx().check(StaticAction.ADMIN_SEARCH_REINDEX);

        _superAdminService.reindexPeopleUserGroups();
    }

    @Override
    public void syncDocuments() {
        authCtx().check(StaticAction.ADMIN_KAFKA_ADMIN);

        _superAdminService.syncDocuments();
    }

    @Override
    public void indexEntityAnchors() {
        // Indexing entity anchors is checked with the Kafka-admin action, not the search-reindex
        // action used by the reindex methods.
        authCtx().check(StaticAction.ADMIN_KAFKA_ADMIN);

        _superAdminService.indexEntityAnchors();
    }

    @Override
    public void syncEntityItems() {
        authCtx().check(StaticAction.ADMIN_KAFKA_ADMIN);

        _superAdminService.syncEntityItems();
    }

    @Override
    public LearnToRankTriggerResult searchLTRTrain() throws ServiceException {
        // The three learn-to-rank calls are the only operations that return a value; the trigger
        // result from the service goes back to the client as is.
        authCtx().check(StaticAction.ADMIN_SEARCH_LTR_ADMIN);

        return _superAdminService.searchLTRTrain();
    }

    @Override
    public LearnToRankTriggerResult searchLTRReset() throws ServiceException {
        authCtx().check(StaticAction.ADMIN_SEARCH_LTR_ADMIN);

        return _superAdminService.searchLTRReset();
    }

    @Override
    public LearnToRankTriggerResult searchLTRUpdateUpcomingFeatures() throws ServiceException {
        authCtx().check(StaticAction.ADMIN_SEARCH_LTR_ADMIN);

        return _superAdminService.searchLTRUpdateUpcomingFeatures();
    }

    @Override
    public LicenseInfo getLicenseInfo() throws ServiceException {
        // License data is gated by ADMIN_IMPORT_EXTERNAL_PERSONS, so any user granted that action
        // can read the license info. The info comes from the license service, not the super-admin
        // service.
        authCtx().check(StaticAction.ADMIN_IMPORT_EXTERNAL_PERSONS);
        return _licenseService.getLicenseInfo();
    }


    @Deprecated
    @Override
    public void runMigrateNotificationJob() {
        // This operation has its own action, ADMIN_MIGRATE_NOTIFICATIONS, and starts the
        // notification migration service.
        authCtx().check(StaticAction.ADMIN_MIGRATE_NOTIFICATIONS);

        _notificationMigrationService.startMigrate();
    }

    @Override
    public void syncConversationNodes() {
        authCtx().check(StaticAction.ADMIN_KAFKA_ADMIN);

        // It is exposed as syncConversationNodes, but it delegates to clearAndSyncChatNodes on the
        // super-admin service.
        _superAdminService.clearAndSyncChatNodes();
    }

}
