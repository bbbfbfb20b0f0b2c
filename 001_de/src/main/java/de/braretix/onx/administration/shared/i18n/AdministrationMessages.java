package de.braretix.onx.administration.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the AdministrationMessages texts; the default texts are in {@code AdministrationMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface AdministrationMessages extends Messages {

	String adjustEntityStatus();

	String adjustEntityStatusDone();

	String administrateDefaultDesign();

	String administration();

	String done();

	String downloadCSVAccountsFile();

	String downloadCSVImportFile();

	String driveHistoryCompactionJobStarted();

	String exportMemberGroups();

	String exportMemberGroupsDone();

	String exportPlatformMembersCsv();

	String flushCaches();

	String flushCachesDone();

	String flushCachesQuestion();

	String importDone();

	String importEntities();

	String importExportHeader();

	String importExternalUserGroups();

	String importMemberships();

	String importStarted();

	String importUsers();

	String indexEntityAnchors();

	String indexEntityAnchorsStarted();

	String licenseExpirationDate(final String text);

	String licenseForDomains(final String text);

	String licenseInformation();

	String licenseUnlimited();

	String mainHeader();

	String memberMigrationAllEntityTypes();

	String memberMigrationInfo();

	String memberMigrationSuccessfullyTriggered();

	String memberMigrationToAttending();

	String memberMigrationToUndecided();

	String memberMigrationWorkflowHeader();

	String miscHeader();

	String reindexAllEntities();

	String reindexChatCore();

	String reindexChats();

	String reindexDocuments();

	String reindexEverything();

	String reindexMicroblogs();

	String reindexPeopleUserGroups();

	String reindexPeopleUserGroupsStarted();

	String reindexPersons();

	String reindexWiki();

	String reindexWikiArticles();

	String reindexWikiArticlesStarted();

	String reindexWikiChapters();

	String reindexWikiChaptersStarted();

	String reindexWikiContainers();

	String reindexWikiContainersStarted();

	String reindexWikiStarted();

	String reloadConfigFile();

	String reloadConfigFileDone();

	String reloadOverrideLess();

	String remainingUserLicense(final String text);

	String removeObsoletEntities();

	String removeObsoletEntitiesDone();

	String runDriveHistoryCompactionJob();

	String runNotificationMigrationJob();

	String runNotificationMigrationJobStarted();

	String searchHeader();

	String searchIndexingSuccessfullyTriggered();

	String searchLTRHeader();

	String searchLTRReset();

	String searchLTRSucessfullyTriggered(final String text);

	String searchLTRTrain();

	String searchLTRUpdateUpcomingFeatures();

	String syncChatPermissions();

	String syncChatPermissionsHelp();

	String syncConversationNodes();

	String syncConversationNodesHelp();

	String syncHeader();

	String syncJustDrive();

	String syncJustDriveHelp();

	String syncJustPeople();

	String syncJustPeopleHelp();

	String syncPermissions();

	String syncPermissionsHelp();

	String totalUserLicense(final String text);

	String triggerWorkstreamImageMigration();

	String triggerWorkstreamImageMigrationConfirmation();

	String unlicensed();

	String updateVisibilities();

	String updateVisibilitiesStarted();

	String uploadCSVImportFile();

	String uploadSearchSynonymsFile();

	String usedUserLicense();

	String workstreamImageMigrationStarted();
}
