/*
 * Client-side entry point for the admin remote calls. A single lazily created instance wraps a
 * GWT-generated asynchronous proxy for the admin controller and forwards each method, with its
 * callback, straight to that proxy. No method does anything before or after the forward, so
 * results and failures reach the caller only through the callback it passed in. The proxy's
 * service URL is set once, in the private constructor, so every call made through the instance
 * goes to the /admin path.
 */
package com.ellebex.toro.admin.presentation.ui;

import com.ellebex.toro.admin.presentation.client.AdminController;
import com.ellebex.toro.admin.presentation.client.AdminControllerAsync;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.Type;
import de.braretix.onx.license.shared.model.LicenseInfo;
import de.braretix.onx.searchnew.shared.model.LearnToRankTriggerResult;

import javax.annotation.Nonnull;

public final class AdminMediator implements AdminControllerAsync {
    /**
     * Holds the one shared instance. It is null until the first call to getInstance creates it.
     */
    private static volatile AdminMediator _instance;

    /**
     * GWT.create is called on the synchronous AdminController interface, and the resulting proxy
     * is used through its AdminControllerAsync counterpart, following GWT's RPC pairing of the two
     * interfaces.
     */
    private final AdminControllerAsync _adminServiceProxy = GWT
            .create(AdminController.class);

    private AdminMediator() {
        // This runs only once, during construction, before any forwarded call can use the proxy,
        // so all admin requests are sent to /admin.
        UrlUtil.setRemoteServiceUrl(_adminServiceProxy, "/admin");
    }

    /**
     * Get the instance of this singleton.
     *
     * @return the {@link AdminMediator}.
     */
    public static AdminMediator getInstance() {
        // The first call builds the instance and stores it; every later call returns that same
        // stored object.
        if (_instance == null) {
            _instance = new AdminMediator();
        }
        return _instance;
    }

    @Override
    public void flushCache(final AsyncCallback<Void> callback) {
        // Returns at once; the server checks ADMIN_FLUSH_CACHE and then completes or fails the
        // callback.
        _adminServiceProxy.flushCache(callback);
    }

    @Override
    public void reloadOverrideLess(final AsyncCallback<Void> callback) throws ServiceException {
        _adminServiceProxy.reloadOverrideLess(callback);
    }

    @Override
    public void reloadConfigFile(final AsyncCallback<Void> callback) {
        _adminServiceProxy.reloadConfigFile(callback);
    }

    @Override
    public void adjustEntityStatus(final AsyncCallback<Void> callback) {
        _adminServiceProxy.adjustEntityStatus(callback);
    }

    @Override
    public void reindex(ImmutableSet<? extends Type> searchTypes, final boolean reindexOtherAppSearches,
            AsyncCallback<Void> callback) {
        // The type set, the flag and the callback go out in a single request; the server checks
        // the search-reindex action before it starts.
        _adminServiceProxy.reindex(searchTypes, reindexOtherAppSearches, callback);
    }

    @Override
    public void reindexChat(@Nonnull AsyncCallback<Void> callback) {
        _adminServiceProxy.reindexChat(callback);
    }

    @Override
    public void reindexChatsInCommonCore(AsyncCallback<Void> callback) {
        _adminServiceProxy.reindexChatsInCommonCore(callback);
    }

    @Override
    public void reindexChatCore(AsyncCallback<Void> callback) {
        _adminServiceProxy.reindexChatCore(callback);
    }

    @Override
    public void reindexDriveDocuments(AsyncCallback<Void> callback) {
        _adminServiceProxy.reindexDriveDocuments(callback);
    }

    @Override
    public void syncPersonData(AsyncCallback<Void> callback) {
        _adminServiceProxy.syncPersonData(callback);
    }

    @Override
    public void syncPrivacySettings(AsyncCallback<Void> callback) {
        _adminServiceProxy.syncPrivacySettings(callback);
    }

    @Override
    public void syncRoles(AsyncCallback<Void> callback) {
        _adminServiceProxy.syncRoles(callback);
    }

    @Override
    public void syncDocuments(AsyncCallback<Void> callback) {
        _adminServiceProxy.syncDocuments(callback);
    }

    @Override
    public void indexEntityAnchors(AsyncCallback<Void> callback) {
        _adminServiceProxy.indexEntityAnchors(callback);
    }

    @Override
    public void syncEntityItems(AsyncCallback<Void> callback) {
        _adminServiceProxy.syncEntityItems(callback);
    }

    @Override
    public void syncPeopleUserGroups(AsyncCallback<Void> callback) {
        // The server maps this call to syncPeoplePermissions on its super-admin service.
        _adminServiceProxy.syncPeopleUserGroups(callback);
    }

    @Override
    public void syncWikiPermissions(AsyncCallback<Void> callback) {
        _adminServiceProxy.syncWikiPermissions(callback);
    }

    @Override
    public void reindexWiki(AsyncCallback<Void> callback) {
        _adminServiceProxy.reindexWiki(callback);
    }

    @Override
    public void reindexWikiContainers(AsyncCallback<Void> callback) {
        _adminServiceProxy.reindexWikiContainers(callback);
    }

    @Override
    public void reindexWikiChapters(AsyncCallback<Void> callback) {
        _adminServiceProxy.reindexWikiChapters(callback);
    }

    @Override
    public void reindexWikiArticles(AsyncCallback<Void> callback) throws ServiceException {
        _adminServiceProxy.reindexWikiArticles(callback);
    }

    @Override
    public void reindexPeopleUserGroups(AsyncCallback<Void> callback) {
        _adminServiceProxy.reindexPeopleUserGroups(callback);
    }

    /**
     * The three learn-to-rank methods hand the caller a LearnToRankTriggerResult. The Void
     * callbacks elsewhere only signal completion or failure.
     */
    @Override
    public void searchLTRTrain(AsyncCallback<LearnToRankTriggerResult> callback) {
        _adminServiceProxy.searchLTRTrain(callback);
    }

    @Override
    public void searchLTRReset(AsyncCallback<LearnToRankTriggerResult> callback) {
        _adminServiceProxy.searchLTRReset(callback);
    }

    @Override
    public void searchLTRUpdateUpcomingFeatures(AsyncCallback<LearnToRankTriggerResult> callback) {
        _adminServiceProxy.searchLTRUpdateUpcomingFeatures(callback);
    }

    @Override
    public void getLicenseInfo(final AsyncCallback<LicenseInfo> callback) {
        // The callback receives the LicenseInfo read on the server, subject to the
        // ADMIN_IMPORT_EXTERNAL_PERSONS check there.
        _adminServiceProxy.getLicenseInfo(callback);
    }

    @Override
    public void syncDrivePermissions(AsyncCallback<Void> callback) {
        _adminServiceProxy.syncDrivePermissions(callback);
    }

    @Override
    public void syncToroPermissions(AsyncCallback<Void> callback) {
        _adminServiceProxy.syncToroPermissions(callback);
    }

    @Override
    public void syncChatPermissions (AsyncCallback<Void> callback) { _adminServiceProxy.syncChatPermissions(callback); };

    @Override
    public void republishAllTenants(AsyncCallback<Void> callback) {
        _adminServiceProxy.republishAllTenants(callback);
    }

    @Override
    public void migrateWorkstreamImagesIntoDrive(AsyncCallback<Void> callback) {
        // The server still serves this deprecated migration, checked with the Kafka-admin action.
        _adminServiceProxy.migrateWorkstreamImagesIntoDrive(callback);
    }

    @Override
    public void runDriveHistoryCompactionJob(final AsyncCallback<Void> callback) {
        _adminServiceProxy.runDriveHistoryCompactionJob(callback);
    }

    @Override
    public void runMigrateNotificationJob(AsyncCallback<Void> callback) {
        _adminServiceProxy.runMigrateNotificationJob(callback);
    }

    @Override
    public void syncConversationNodes(final AsyncCallback<Void> callback) {
        // On the server this clears the chat nodes and syncs them again.
        _adminServiceProxy.syncConversationNodes(callback);
    }

    @Override
    public void syncAllPermissions(AsyncCallback<Void> cb) {
        // The three methods that name their callback cb behave like the rest: each is a direct
        // forward whose server side checks the Kafka-admin action.
        _adminServiceProxy.syncAllPermissions(cb);
    }

    @Override
    public void syncJustDrive(AsyncCallback<Void> cb) {
        _adminServiceProxy.syncJustDrive(cb);
    }

    @Override
    public void syncJustPeople(AsyncCallback<Void> cb) {
        _adminServiceProxy.syncJustPeople(cb);
    }
}
