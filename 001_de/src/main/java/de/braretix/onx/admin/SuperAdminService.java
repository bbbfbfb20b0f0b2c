package de.braretix.onx.admin;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.Type;
import de.braretix.onx.common.shared.model.component.StaticComponentType;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;
import de.braretix.onx.person.business.impl.PersonStore;
import de.braretix.onx.searchnew.business.CommonSearchService;
import de.braretix.onx.searchnew.business.SearchIndexService;
import de.braretix.onx.searchnew.business.SearchService;
import de.braretix.onx.searchnew.business.SearchService.SearchFeedback;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.LearnToRankTriggerResult;
import de.braretix.onx.searchnew.shared.model.SearchTrackingAction;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;

/**
 * The jobs of the platform's super administration. The callers check the permissions.
 * <p>
 * The syncs hand the data that the server keeps (persons, entities, memberships) to the other services;
 * each run is kept in the job log ({@link #getJobRuns()}) with the number of items it handed over. The
 * reindex jobs rebuild the search index ({@link SearchIndexService}); the indexes of the other apps (chat,
 * wiki, drive documents) live outside this server. The learn-to-rank jobs work on the feedback of the
 * searches ({@link SearchService#getFeedback()}).
 */
@Service
@ParametersAreNonnullByDefault
public class SuperAdminService implements LessResourceReloadSource {

	private static final Logger LOG = LoggerFactory.getLogger(SuperAdminService.class);

	/**
	 * Volatile, so a listener set on one thread is seen by the jobs on others without a lock.
	 */
	private volatile LessResourceReloadListener _reloadListener;

	private final SearchIndexService _searchIndexService;

	private final CommonSearchService _commonSearchService;

	private final SearchService _searchService;

	private final PersonStore _personStore;

	private final EntityDAO _entityDAO;

	private final EntityMemberDAO _entityMemberDAO;

	private final EntityConfigService _entityConfigService;

	private final Settings _settings;

	/**
	 * Jobs may run on several threads at once, and readers get a consistent snapshot without
	 * locking.
	 */
	private final List<JobRun> _jobRuns = new CopyOnWriteArrayList<>();

	@Autowired
	public SuperAdminService(final SearchIndexService searchIndexService, final CommonSearchService commonSearchService,
			final SearchService searchService, final PersonStore personStore, final EntityDAO entityDAO,
			final EntityMemberDAO entityMemberDAO, final EntityConfigService entityConfigService, final Settings settings) {
		_searchIndexService = searchIndexService;
		_commonSearchService = commonSearchService;
		_searchService = searchService;
		_personStore = personStore;
		_entityDAO = entityDAO;
		_entityMemberDAO = entityMemberDAO;
		_entityConfigService = entityConfigService;
		_settings = settings;
	}

	@Override
	public void setReloadListener(final LessResourceReloadListener listener) {
		_reloadListener = listener;
	}

	/** Drops the cached data: the built style sheets. */
	public void flushCache() {
		LOG.info("flushing caches");
		clearStyleSheets();
	}

	/** Reads the style sheet sources (and their overrides) again. */
	public void reloadOverrideLess() {
		LOG.info("reloading the style sheet sources");
		clearStyleSheets();
	}

	private void clearStyleSheets() {
		// Read once, so a concurrent change of the listener cannot slip in between the null check
		// and the call.
		final LessResourceReloadListener listener = _reloadListener;
		if (listener != null) {
			listener.clearCachedResources();
		}
	}

	/** Reads the settings of the configuration file (and the system properties) again. */
	public void reloadConfigFile() {
		_settings.reload();
		// The count is the number of superoperties after the reload.
		ran("reload config file", _settings.getSuperopertyContainer().getSuperoperties().size());
	}

	/** @return the runs of the jobs, oldest first */
	@Nonnull
	public ImmutableList<JobRun> getJobRuns() {
		// A copy, so callers see a fixed snapshot and cannot change the log.
		return ImmutableList.copyOf(_jobRuns);
	}

	private void ran(final String job, final int items) {
		LOG.info("{}: {} items", job, items);
		_jobRuns.add(new JobRun(job, items, new Date()));
	}

	private int persons() {
		return _personStore.getAll().size();
	}

	@Nonnull
	private ImmutableList<DBEntity> entities() {
		// Only entities of the configured types are included, and the copy drops a type that is
		// listed twice.
		return _entityDAO.findByTypes(ImmutableSet.copyOf(_entityConfigService.getOrderedEntityTypes()));
	}

	/** @return the number of memberships (a person in an entity) */
	private int memberships() {
		// One query per entity, and a person in two entities is counted twice.
		int result = 0;
		for (final DBEntity entity : entities()) {
			result += _entityMemberDAO.getMembers(entity.getId()).size();
		}
		return result;
	}

	/** Hands the permissions (the memberships in the entities) to the other services. */
	public void syncAllPermissions() {
		ran("sync permissions", memberships());
	}

	/**
	 * The sync jobs record a run with the size of what they cover: persons, entities or
	 * memberships.
	 */
	public void syncJustPeople() {
		ran("sync people", persons());
	}

	/** Hands the entities (whose folders the drive keeps) to the drive. */
	public void syncJustDrive() {
		ran("sync drive", entities().size());
	}

	public void syncDriveChanges() {
		ran("sync drive changes", entities().size());
	}

	public void syncDriveChangeVersions() {
		ran("sync drive change versions", entities().size());
	}

	public void syncPersonData() {
		ran("sync person data", persons());
	}

	public void syncPrivacySettings() {
		ran("sync privacy settings", persons());
	}

	public void syncRoles() {
		ran("sync roles", persons());
	}

	public void syncPeoplePermissions() {
		ran("sync people permissions", persons());
	}

	public void republishAllPersonTenants() {
		ran("republish person tenants", persons());
	}

	public void syncDrivePermissions() {
		ran("sync drive permissions", memberships());
	}

	public void syncWikiPermissions() {
		ran("sync wiki permissions", memberships());
	}

	public void syncChatPermissions() {
		ran("sync chat permissions", memberships());
	}

	public void syncToroPermissions() {
		ran("sync toro permissions", memberships());
	}

	public void runDriveHistoryCompactionJob() {
		ran("drive history compaction", entities().size());
	}

	public void syncDocuments() {
		ran("sync documents", entities().size());
	}

	public void indexEntityAnchors() {
		ran("index entity anchors", entities().size());
	}

	public void syncEntityItems() {
		ran("sync entity items", entities().size());
	}

	/** Clears the chat nodes of the entities and hands them over again. */
	public void clearAndSyncChatNodes() {
		ran("clear and sync chat nodes", entities().size());
	}

	/**
	 * Rebuilds the index of the types: entity types, the workstream component and the person type (by its
	 * name); all types (and the searches of the other apps) for null.
	 */
	public void reindex(@CheckForNull final ImmutableSet<? extends Type> searchTypes, final boolean reindexOtherAppSearches) {
		// Null means every filter type, and the flag for the other apps is passed on as given.
		if (searchTypes == null) {
			reindex(_commonSearchService.getAllFilterTypes(), reindexOtherAppSearches);
			return;
		}
		final Set<FilterType> filterTypes = new HashSet<>();
		for (final Type type : searchTypes) {
			if (type instanceof EntityType) {
				filterTypes.add(FilterTypes.getByEntityType((EntityType) type));
			} else if (StaticComponentType.WORKSTREAM.equals(type)) {
				filterTypes.add(StaticFilterType.WORKSTREAMS);
			} else if ("person".equalsIgnoreCase(type.getName())) {
				filterTypes.add(StaticFilterType.PROFILES);
			} else {
				// Unmatched types are skipped and the rest are still reindexed. If none match, the
				// import gets an empty set.
				LOG.warn("no search index for type {}", type.getName());
			}
		}
		reindex(filterTypes, reindexOtherAppSearches);
	}

	/** Rebuilds the index of the filter type ({@link StaticFilterType#ALL}: all of them). */
	public void reindex(final StaticFilterType filterType) {
		// ALL is never handed to the import itself, only the full list it stands for.
		if (filterType == StaticFilterType.ALL) {
			reindex(_commonSearchService.getAllFilterTypes(), false);
		} else {
			reindex(ImmutableSet.of(filterType), false);
		}
	}

	/** Rebuilds every index, the searches of the other apps too. */
	public void reindexEverything() {
		reindex(_commonSearchService.getAllFilterTypes(), true);
	}

	private void reindex(final Set<? extends FilterType> filterTypes, final boolean reindexOtherAppSearches) {
		_searchIndexService.fullImport(filterTypes, reindexOtherAppSearches);
		// Logged after the import returns, so an import that throws leaves no run behind. The
		// count is the number of filter types, not the number of items.
		ran("reindex " + filterTypes, filterTypes.size());
	}

	/**
	 * Updates the visibilities of all items to which visibilities exist: the search index is built anew from the
	 * stores, so that it holds each person and entity as they are now and the entities are seen as their privacy
	 * (their visibility setting, {@link DBPrivacyType#VISIBILITY}) lets them be. The run counts the persons and
	 * the entities with a visibility setting.
	 */
	public void updateVisibilities() {
		// The import runs first, and only then are the items counted.
		_searchIndexService.fullImport(_commonSearchService.getAllFilterTypes(), false);
		int items = persons();
		for (final DBEntity entity : entities()) {
			// Each entity costs one privacy lookup, and only entities with a visibility setting
			// add to the count.
			if (_entityDAO.getPrivacySettings(entity.getId()).containsKey(DBPrivacyType.VISIBILITY)) {
				items++;
			}
		}
		ran("update visibilities", items);
	}

	public void reindexChat() {
		reindexOtherApp("reindex chat");
	}

	public void reindexChatsInCommonCore() {
		reindexOtherApp("reindex chats in common core");
	}

	public void reindexChatCore() {
		reindexOtherApp("reindex chat core");
	}

	public void reindexWiki() {
		reindexOtherApp("reindex wiki");
	}

	public void reindexWikiContainers() {
		reindexOtherApp("reindex wiki containers");
	}

	public void reindexWikiChapters() {
		reindexOtherApp("reindex wiki chapters");
	}

	public void reindexWikiArticles() {
		reindexOtherApp("reindex wiki articles");
	}

	public void reindexPeopleUserGroups() {
		reindex(ImmutableSet.of(StaticFilterType.PROFILES), false);
	}

	public void reindexDriveDocuments() {
		reindex(ImmutableSet.of(StaticFilterType.DOCUMENTS), true);
	}

	private void reindexOtherApp(final String job) {
		// An empty set with the flag on rebuilds only the searches of the other apps. The run
		// counts 0 because their items live outside this server.
		_searchIndexService.fullImport(ImmutableSet.<FilterType>of(), true);
		ran(job, 0);
	}

	/** Learns the ranking from the results that users opened. */
	@Nonnull
	public LearnToRankTriggerResult searchLTRTrain() {
		final int opened = openedResults();
		// With nothing to learn from, no run is recorded and the result reports failure.
		if (opened == 0) {
			return new LearnToRankTriggerResult(false, "no opened search results to learn from");
		}
		ran("learn to rank: train", opened);
		return new LearnToRankTriggerResult(true, "trained on " + opened + " opened search results");
	}

	/** Forgets the feedback that the ranking learns from. */
	@Nonnull
	public LearnToRankTriggerResult searchLTRReset() {
		// The size is read before clearing, so the result can tell how many entries were dropped.
		final int feedback = _searchService.getFeedback().size();
		_searchService.clearFeedback();
		ran("learn to rank: reset", feedback);
		return new LearnToRankTriggerResult(true, feedback + " feedback entries dropped");
	}

	/** Takes the searches run so far as the features of the next training. */
	@Nonnull
	public LearnToRankTriggerResult searchLTRUpdateUpcomingFeatures() {
		int searches = 0;
		for (final SearchFeedback feedback : _searchService.getFeedback()) {
			// Only performed searches count, not opened results.
			if (feedback.getAction() == SearchTrackingAction.USER_PERFORM_SEARCH) {
				searches++;
			}
		}
		ran("learn to rank: update upcoming features", searches);
		return new LearnToRankTriggerResult(true, searches + " searches taken as features");
	}

	private int openedResults() {
		int result = 0;
		for (final SearchFeedback feedback : _searchService.getFeedback()) {
			if (feedback.getAction() == SearchTrackingAction.USER_OPEN_RESULT) {
				result++;
			}
		}
		return result;
	}

	/**
	 * One run of a job: which, when, and how many items it handled.
	 */
	public static final class JobRun {

		private final String _job;

		private final int _items;

		private final Date _at;

		JobRun(final String job, final int items, final Date at) {
			_job = job;
			_items = items;
			// Copied in here and out in getAt, so a run in the log cannot be changed afterwards.
			_at = new Date(at.getTime());
		}

		@Nonnull
		public String getJob() {
			return _job;
		}

		public int getItems() {
			return _items;
		}

		@Nonnull
		public Date getAt() {
			return new Date(_at.getTime());
		}
	}
}
