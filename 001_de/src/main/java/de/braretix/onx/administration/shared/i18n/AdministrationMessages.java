/*
 * Supplies the English texts of the administration page. Each method is a message key, and its
 * annotation gives the default text. Arguments fill the numbered placeholders in parameter order.
 * Most keys come in pairs: the name of an action and a sentence saying that action is done or
 * started.
 */
package de.braretix.onx.administration.shared.i18n;

import com.google.gwt.i18n.client.Messages;

import de.braretix.onx.container.shared.model.EntityType;

/**
 * Messages of the AdministrationMessages texts; its default texts stand in the annotations and in {@code AdministrationMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface AdministrationMessages extends Messages {

	/**
	 * GWT uses the method name as the key in the properties file. Renaming a method therefore cuts
	 * it off from its translations unless the properties file is renamed to match.
	 */
	@DefaultMessage("Adjust the status of pages")
	String adjustEntityStatus();

	@DefaultMessage("The status of the pages was adjusted.")
	String adjustEntityStatusDone();

	@DefaultMessage("Edit the default design")
	String administrateDefaultDesign();

	/**
	 * This is the same text as mainHeader but a separate key, so translators can word the two
	 * differently.
	 */
	@DefaultMessage("Administration")
	String administration();

	@DefaultMessage("Done")
	String done();

	@DefaultMessage("Download accounts (CSV)")
	String downloadCSVAccountsFile();

	@DefaultMessage("Download import file (CSV)")
	String downloadCSVImportFile();

	@DefaultMessage("The drive history compaction was started.")
	String driveHistoryCompactionJobStarted();

	@DefaultMessage("Export member groups")
	String exportMemberGroups();

	@DefaultMessage("The member groups were exported.")
	String exportMemberGroupsDone();

	@DefaultMessage("Export platform members (CSV)")
	String exportPlatformMembersCsv();

	/**
	 * Flushing has three texts: this label, the confirmation question in flushCachesQuestion, and
	 * the notice in flushCachesDone.
	 */
	@DefaultMessage("Flush caches")
	String flushCaches();

	@DefaultMessage("The caches were flushed.")
	String flushCachesDone();

	/**
	 * Message texts follow the MessageFormat quoting rules. Any apostrophe added to this or any
	 * other text must be written twice, or it is read as a quote sign.
	 */
	@DefaultMessage("Do you really want to flush all caches?")
	String flushCachesQuestion();

	@DefaultMessage("The import is done.")
	String importDone();

	@DefaultMessage("Import entities")
	String importEntities();

	@DefaultMessage("Import and export")
	String importExportHeader();

	@DefaultMessage("Import external user groups")
	String importExternalUserGroups();

	@DefaultMessage("Import memberships")
	String importMemberships();

	@DefaultMessage("The import was started.")
	String importStarted();

	@DefaultMessage("Import users")
	String importUsers();

	@DefaultMessage("Index page anchors")
	String indexEntityAnchors();

	@DefaultMessage("Indexing of page anchors was started.")
	String indexEntityAnchorsStarted();

	/**
	 * The String argument replaces {0}, so the caller must format the value first. For example,
	 * licenseExpirationDate("x") gives "License expires on x".
	 */
	@DefaultMessage("License expires on {0}")
	String licenseExpirationDate(final String text);

	@DefaultMessage("Licensed domains: {0}")
	String licenseForDomains(final String text);

	@DefaultMessage("License")
	String licenseInformation();

	@DefaultMessage("Unlimited license")
	String licenseUnlimited();

	@DefaultMessage("Administration")
	String mainHeader();

	/**
	 * Shown as the choice that covers every page type, alongside the per-type texts from
	 * memberMigrationOf.
	 */
	@DefaultMessage("All page types")
	String memberMigrationAllEntityTypes();

	@DefaultMessage("Moves the members of events to a participation status.")
	String memberMigrationInfo();

	@DefaultMessage("The member migration was started.")
	String memberMigrationSuccessfullyTriggered();

	/**
	 * This text and memberMigrationToUndecided name the two target states that memberMigrationInfo
	 * describes.
	 */
	@DefaultMessage("Members become attending")
	String memberMigrationToAttending();

	@DefaultMessage("Members become undecided")
	String memberMigrationToUndecided();

	@DefaultMessage("Member migration")
	String memberMigrationWorkflowHeader();

	@DefaultMessage("Miscellaneous")
	String miscHeader();

	@DefaultMessage("Reindex all pages")
	String reindexAllEntities();

	@DefaultMessage("Reindex chat index")
	String reindexChatCore();

	@DefaultMessage("Reindex chats")
	String reindexChats();

	@DefaultMessage("Reindex documents")
	String reindexDocuments();

	@DefaultMessage("Reindex everything")
	String reindexEverything();

	@DefaultMessage("Reindex microblogs")
	String reindexMicroblogs();

	@DefaultMessage("Reindex user groups")
	String reindexPeopleUserGroups();

	@DefaultMessage("Reindexing of user groups was started.")
	String reindexPeopleUserGroupsStarted();

	@DefaultMessage("Reindex persons")
	String reindexPersons();

	@DefaultMessage("Reindex wiki")
	String reindexWiki();

	@DefaultMessage("Reindex wiki articles")
	String reindexWikiArticles();

	@DefaultMessage("Reindexing of wiki articles was started.")
	String reindexWikiArticlesStarted();

	@DefaultMessage("Reindex wiki chapters")
	String reindexWikiChapters();

	@DefaultMessage("Reindexing of wiki chapters was started.")
	String reindexWikiChaptersStarted();

	@DefaultMessage("Reindex wiki containers")
	String reindexWikiContainers();

	@DefaultMessage("Reindexing of wiki containers was started.")
	String reindexWikiContainersStarted();

	@DefaultMessage("Reindexing of the wiki was started.")
	String reindexWikiStarted();

	@DefaultMessage("Reload configuration")
	String reloadConfigFile();

	@DefaultMessage("The configuration was reloaded.")
	String reloadConfigFileDone();

	@DefaultMessage("Reload style overrides")
	String reloadOverrideLess();

	/**
	 * The count arrives as ready text: remainingUserLicense("12") gives "Remaining user licenses:
	 * 12".
	 */
	@DefaultMessage("Remaining user licenses: {0}")
	String remainingUserLicense(final String text);

	@DefaultMessage("Remove obsolete pages")
	String removeObsoletEntities();

	@DefaultMessage("Obsolete pages were removed.")
	String removeObsoletEntitiesDone();

	@DefaultMessage("Compact drive history")
	String runDriveHistoryCompactionJob();

	@DefaultMessage("Migrate notifications")
	String runNotificationMigrationJob();

	@DefaultMessage("The notification migration was started.")
	String runNotificationMigrationJobStarted();

	@DefaultMessage("Search")
	String searchHeader();

	@DefaultMessage("Search indexing was started.")
	String searchIndexingSuccessfullyTriggered();

	@DefaultMessage("Search ranking (learning to rank)")
	String searchLTRHeader();

	@DefaultMessage("Reset ranking")
	String searchLTRReset();

	/**
	 * The argument becomes the whole subject of the sentence. For example,
	 * searchLTRSucessfullyTriggered("Train ranking") gives "Train ranking was started.".
	 */
	@DefaultMessage("{0} was started.")
	String searchLTRSucessfullyTriggered(final String text);

	@DefaultMessage("Train ranking")
	String searchLTRTrain();

	@DefaultMessage("Update ranking features")
	String searchLTRUpdateUpcomingFeatures();

	@DefaultMessage("Sync chat permissions")
	String syncChatPermissions();

	/**
	 * Each text ending in Help explains the sync action of the key just above it, here
	 * syncChatPermissions.
	 */
	@DefaultMessage("Sets the chat permissions from the page memberships.")
	String syncChatPermissionsHelp();

	@DefaultMessage("Sync conversation nodes")
	String syncConversationNodes();

	@DefaultMessage("Sets the chat conversations from the pages.")
	String syncConversationNodesHelp();

	@DefaultMessage("Synchronisation")
	String syncHeader();

	@DefaultMessage("Sync drive")
	String syncJustDrive();

	@DefaultMessage("Sends the pages and memberships to the drive.")
	String syncJustDriveHelp();

	@DefaultMessage("Sync people")
	String syncJustPeople();

	@DefaultMessage("Sends the persons and user groups to the people directory.")
	String syncJustPeopleHelp();

	@DefaultMessage("Sync permissions")
	String syncPermissions();

	@DefaultMessage("Sets the permissions from the page memberships.")
	String syncPermissionsHelp();

	/**
	 * Like remainingUserLicense, this takes text: totalUserLicense("50") gives "Total user
	 * licenses: 50".
	 */
	@DefaultMessage("Total user licenses: {0}")
	String totalUserLicense(final String text);

	@DefaultMessage("Migrate workstream images")
	String triggerWorkstreamImageMigration();

	/**
	 * This is the confirmation for triggerWorkstreamImageMigration. The matching notice afterwards
	 * is workstreamImageMigrationStarted.
	 */
	@DefaultMessage("Do you really want to migrate the workstream images?")
	String triggerWorkstreamImageMigrationConfirmation();

	@DefaultMessage("Unlicensed")
	String unlicensed();

	@DefaultMessage("Update visibilities")
	String updateVisibilities();

	@DefaultMessage("Updating visibilities was started.")
	String updateVisibilitiesStarted();

	@DefaultMessage("Upload import file (CSV)")
	String uploadCSVImportFile();

	@DefaultMessage("Upload search synonyms")
	String uploadSearchSynonymsFile();

	/**
	 * Unlike the other license counts, this one takes an int, so the number itself fills {0}. For
	 * example, usedUserLicense(7) gives "Used user licenses: 7".
	 */
	@DefaultMessage("Used user licenses: {0}")
	String usedUserLicense(final int count);

	@DefaultMessage("The workstream image migration was started.")
	String workstreamImageMigrationStarted();

	/**
	 * This and reindexEntity take the EntityType value itself, not a label, and it fills {0}.
	 */
	@DefaultMessage("Migrate the member roles of {0}")
	String memberMigrationOf(final EntityType entityType);

	@DefaultMessage("Reindex {0}")
	String reindexEntity(final EntityType entityType);

	/**
	 * Two placeholders, filled in parameter order. For example, searchLTRFailed("Train ranking",
	 * "timeout") gives "Train ranking failed: timeout".
	 */
	@DefaultMessage("{0} failed: {1}")
	String searchLTRFailed(final String label, final String message);
}
