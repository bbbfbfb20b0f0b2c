package de.braretix.onx.administration.shared.i18n;

import com.google.gwt.i18n.client.Messages;

import de.braretix.onx.container.shared.model.EntityType;

/**
 * Messages of the AdministrationMessages texts; its default texts stand in the annotations and in {@code AdministrationMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface AdministrationMessages extends Messages {

	@DefaultMessage("Adjust entity status")
	String adjustEntityStatus();

	@DefaultMessage("Adjust entity status done")
	String adjustEntityStatusDone();

	@DefaultMessage("Administrate default design")
	String administrateDefaultDesign();

	@DefaultMessage("Administration")
	String administration();

	@DefaultMessage("Done")
	String done();

	@DefaultMessage("Download csv accounts file")
	String downloadCSVAccountsFile();

	@DefaultMessage("Download csv import file")
	String downloadCSVImportFile();

	@DefaultMessage("Drive history compaction job started")
	String driveHistoryCompactionJobStarted();

	@DefaultMessage("Export member groups")
	String exportMemberGroups();

	@DefaultMessage("Export member groups done")
	String exportMemberGroupsDone();

	@DefaultMessage("Export platform members csv")
	String exportPlatformMembersCsv();

	@DefaultMessage("Flush caches")
	String flushCaches();

	@DefaultMessage("Flush caches done")
	String flushCachesDone();

	@DefaultMessage("Flush caches question")
	String flushCachesQuestion();

	@DefaultMessage("Import done")
	String importDone();

	@DefaultMessage("Import entities")
	String importEntities();

	@DefaultMessage("Import export header")
	String importExportHeader();

	@DefaultMessage("Import external user groups")
	String importExternalUserGroups();

	@DefaultMessage("Import memberships")
	String importMemberships();

	@DefaultMessage("Import started")
	String importStarted();

	@DefaultMessage("Import users")
	String importUsers();

	@DefaultMessage("Index entity anchors")
	String indexEntityAnchors();

	@DefaultMessage("Index entity anchors started")
	String indexEntityAnchorsStarted();

	@DefaultMessage("License expiration date: {0}")
	String licenseExpirationDate(final String text);

	@DefaultMessage("License for domains: {0}")
	String licenseForDomains(final String text);

	@DefaultMessage("License information")
	String licenseInformation();

	@DefaultMessage("License unlimited")
	String licenseUnlimited();

	@DefaultMessage("Main header")
	String mainHeader();

	@DefaultMessage("Member migration all entity types")
	String memberMigrationAllEntityTypes();

	@DefaultMessage("Member migration info")
	String memberMigrationInfo();

	@DefaultMessage("Member migration successfully triggered")
	String memberMigrationSuccessfullyTriggered();

	@DefaultMessage("Member migration to attending")
	String memberMigrationToAttending();

	@DefaultMessage("Member migration to undecided")
	String memberMigrationToUndecided();

	@DefaultMessage("Member migration workflow header")
	String memberMigrationWorkflowHeader();

	@DefaultMessage("Misc header")
	String miscHeader();

	@DefaultMessage("Reindex all entities")
	String reindexAllEntities();

	@DefaultMessage("Reindex chat core")
	String reindexChatCore();

	@DefaultMessage("Reindex chats")
	String reindexChats();

	@DefaultMessage("Reindex documents")
	String reindexDocuments();

	@DefaultMessage("Reindex everything")
	String reindexEverything();

	@DefaultMessage("Reindex microblogs")
	String reindexMicroblogs();

	@DefaultMessage("Reindex people user groups")
	String reindexPeopleUserGroups();

	@DefaultMessage("Reindex people user groups started")
	String reindexPeopleUserGroupsStarted();

	@DefaultMessage("Reindex persons")
	String reindexPersons();

	@DefaultMessage("Reindex wiki")
	String reindexWiki();

	@DefaultMessage("Reindex wiki articles")
	String reindexWikiArticles();

	@DefaultMessage("Reindex wiki articles started")
	String reindexWikiArticlesStarted();

	@DefaultMessage("Reindex wiki chapters")
	String reindexWikiChapters();

	@DefaultMessage("Reindex wiki chapters started")
	String reindexWikiChaptersStarted();

	@DefaultMessage("Reindex wiki containers")
	String reindexWikiContainers();

	@DefaultMessage("Reindex wiki containers started")
	String reindexWikiContainersStarted();

	@DefaultMessage("Reindex wiki started")
	String reindexWikiStarted();

	@DefaultMessage("Reload config file")
	String reloadConfigFile();

	@DefaultMessage("Reload config file done")
	String reloadConfigFileDone();

	@DefaultMessage("Reload override less")
	String reloadOverrideLess();

	@DefaultMessage("Remaining user license: {0}")
	String remainingUserLicense(final String text);

	@DefaultMessage("Remove obsolet entities")
	String removeObsoletEntities();

	@DefaultMessage("Remove obsolet entities done")
	String removeObsoletEntitiesDone();

	@DefaultMessage("Run drive history compaction job")
	String runDriveHistoryCompactionJob();

	@DefaultMessage("Run notification migration job")
	String runNotificationMigrationJob();

	@DefaultMessage("Run notification migration job started")
	String runNotificationMigrationJobStarted();

	@DefaultMessage("Search header")
	String searchHeader();

	@DefaultMessage("Search indexing successfully triggered")
	String searchIndexingSuccessfullyTriggered();

	@DefaultMessage("Search ltr header")
	String searchLTRHeader();

	@DefaultMessage("Search ltr reset")
	String searchLTRReset();

	@DefaultMessage("Search ltr sucessfully triggered: {0}")
	String searchLTRSucessfullyTriggered(final String text);

	@DefaultMessage("Search ltr train")
	String searchLTRTrain();

	@DefaultMessage("Search ltr update upcoming features")
	String searchLTRUpdateUpcomingFeatures();

	@DefaultMessage("Sync chat permissions")
	String syncChatPermissions();

	@DefaultMessage("Sync chat permissions help")
	String syncChatPermissionsHelp();

	@DefaultMessage("Sync conversation nodes")
	String syncConversationNodes();

	@DefaultMessage("Sync conversation nodes help")
	String syncConversationNodesHelp();

	@DefaultMessage("Sync header")
	String syncHeader();

	@DefaultMessage("Sync just drive")
	String syncJustDrive();

	@DefaultMessage("Sync just drive help")
	String syncJustDriveHelp();

	@DefaultMessage("Sync just people")
	String syncJustPeople();

	@DefaultMessage("Sync just people help")
	String syncJustPeopleHelp();

	@DefaultMessage("Sync permissions")
	String syncPermissions();

	@DefaultMessage("Sync permissions help")
	String syncPermissionsHelp();

	@DefaultMessage("Total user license: {0}")
	String totalUserLicense(final String text);

	@DefaultMessage("Trigger workstream image migration")
	String triggerWorkstreamImageMigration();

	@DefaultMessage("Trigger workstream image migration confirmation")
	String triggerWorkstreamImageMigrationConfirmation();

	@DefaultMessage("Unlicensed")
	String unlicensed();

	@DefaultMessage("Update visibilities")
	String updateVisibilities();

	@DefaultMessage("Update visibilities started")
	String updateVisibilitiesStarted();

	@DefaultMessage("Upload csv import file")
	String uploadCSVImportFile();

	@DefaultMessage("Upload search synonyms file")
	String uploadSearchSynonymsFile();

	@DefaultMessage("Used user license: {0}")
	String usedUserLicense(final int count);

	@DefaultMessage("Workstream image migration started")
	String workstreamImageMigrationStarted();

	@DefaultMessage("Migrate the member roles of {0}")
	String memberMigrationOf(final EntityType entityType);

	@DefaultMessage("Reindex {0}")
	String reindexEntity(final EntityType entityType);

	@DefaultMessage("{0} failed: {1}")
	String searchLTRFailed(final String label, final String message);
}
