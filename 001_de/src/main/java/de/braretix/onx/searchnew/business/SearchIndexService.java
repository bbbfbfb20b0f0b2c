package de.braretix.onx.searchnew.business;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Service;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.person.business.impl.PersonStore;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.shared.model.EntityFilterType;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;

/**
 * The search index, in memory: one document per person (filter {@link StaticFilterType#PROFILES}),
 * built from the person store, and per entity (the {@link EntityFilterType} of its type), read from
 * the entity store at each query, so that created, renamed and deleted entities are found as they
 * are. A query finds the documents that hold each of its words or one of the word's synonyms
 * ({@link SolrAdminService}).
 */
@Service
@ParametersAreNonnullByDefault
public class SearchIndexService implements ApplicationListener<ContextRefreshedEvent> {

	private static final Logger LOG = LoggerFactory.getLogger(SearchIndexService.class);

	private final PersonStore _personStore;

	private final EntityDAO _entityDAO;

	private final EntityConfigService _entityConfigService;

	private final SolrAdminService _solrAdminService;

	/**
	 * Replaced as a whole and never changed in place, so a reader keeps iterating the snapshot it
	 * read while a rebuild swaps in a new list. Only profile documents are stored here.
	 */
	private volatile ImmutableList<IndexedDocument> _documents = ImmutableList.of();

	@Autowired
	public SearchIndexService(final PersonStore personStore, final EntityDAO entityDAO,
			final EntityConfigService entityConfigService, final SolrAdminService solrAdminService) {
		_personStore = personStore;
		_entityDAO = entityDAO;
		_entityConfigService = entityConfigService;
		_solrAdminService = solrAdminService;
	}

	/**
	 * Builds the index of the persons and of the entities of every type once the stores are filled (at the
	 * start of the server).
	 */
	@Override
	public void onApplicationEvent(final ContextRefreshedEvent event) {
		final Set<FilterType> filterTypes = new HashSet<>();
		filterTypes.add(StaticFilterType.PROFILES);
		for (final EntityType entityType : _entityConfigService.getOrderedEntityTypes()) {
			filterTypes.add(FilterTypes.getByEntityType(entityType));
		}
		// Every known filter type is passed, but only profile documents are built. Because
		// fullImport replaces the documents of the given types, a repeated refresh event does not
		// duplicate them.
		fullImport(filterTypes, false);
	}

	/**
	 * Rebuilds the documents of the filter types from the stores (the others stay as they are); the
	 * entities need none, they are read from their store at each query.
	 *
	 * @param filterTypes the kinds of documents to rebuild
	 * @param reindexOtherAppSearches whether the searches of other apps are rebuilt too (they keep
	 *            no index in this server)
	 */
	public void fullImport(final Set<? extends FilterType> filterTypes, final boolean reindexOtherAppSearches) {
		final List<IndexedDocument> documents = new ArrayList<>();
		// Documents of the types not being rebuilt keep their old order. Those of the rebuilt
		// types are dropped and, for profiles, added again below.
		for (final IndexedDocument document : _documents) {
			if (!filterTypes.contains(document.getFilterType())) {
				documents.add(document);
			}
		}
		if (filterTypes.contains(StaticFilterType.PROFILES)) {
			for (final DBPerson person : _personStore.getAll()) {
				// The text is first name, last name and e-mail joined by spaces, skipping nulls:
				// "Ann", "Lee" and no e-mail give "Ann Lee".
				documents.add(new IndexedDocument(StaticFilterType.PROFILES, String.valueOf(person.getId().getId()),
						Joiner.on(' ').skipNulls().join(person.getFirstName(), person.getLastName(), person.getEmail())));
			}
		}
		// One write of the volatile field, so a query sees either the old index or the new one,
		// never a half-built list.
		_documents = ImmutableList.copyOf(documents);
		LOG.info("search index rebuilt for {}: {} documents", filterTypes, documents.size());
	}

	/**
	 * The documents of the filter types that match every word of the text (or one of its synonyms),
	 * in index order; an empty text matches all.
	 */
	@Nonnull
	public ImmutableList<IndexedDocument> find(final String text, final Collection<? extends FilterType> filterTypes) {
		final ImmutableList.Builder<IndexedDocument> result = ImmutableList.builder();
		// Entity documents are read from the store on every call and come after the stored ones.
		// The filter test still applies to both.
		for (final IndexedDocument document : Iterables.concat(_documents, entityDocuments(filterTypes))) {
			if (filterTypes.contains(document.getFilterType()) && matches(text, document.getText())) {
				result.add(document);
			}
		}
		return result.build();
	}

	/**
	 * @return whether the document text holds every word of the query text or one of the word's
	 *         synonyms (true for an empty query)
	 */
	public boolean matches(final String text, final String documentText) {
		final Set<String> documentWords = new HashSet<>(tokens(documentText));
		for (final String word : tokens(text)) {
			// A query word matches when any word that expand gives for it is a whole document
			// word. Parts of words do not count.
			if (_solrAdminService.expand(word).stream().noneMatch(documentWords::contains)) {
				return false;
			}
		}
		return true;
	}

	/** The documents of the entities of the entity types among the filter types, as the store holds them now. */
	@Nonnull
	private List<IndexedDocument> entityDocuments(final Collection<? extends FilterType> filterTypes) {
		final Set<EntityType> entityTypes = new HashSet<>();
		for (final FilterType filterType : filterTypes) {
			final EntityType entityType = FilterTypes.TO_ENTITY_TYPE.apply(filterType);
			// Filter types without an entity type, and entity types that are no longer configured,
			// are skipped. With none left, the store is not queried.
			if (entityType != null && _entityConfigService.getOrderedEntityTypes().contains(entityType)) {
				entityTypes.add(entityType);
			}
		}
		final List<IndexedDocument> documents = new ArrayList<>();
		if (!entityTypes.isEmpty()) {
			for (final DBEntity entity : _entityDAO.findByTypes(ImmutableSet.copyOf(entityTypes))) {
				// The filter type comes from the entity's own type. A null name becomes empty
				// text, which only an empty query matches.
				documents.add(new IndexedDocument(FilterTypes.getByEntityType(entity.getType()), String.valueOf(entity.getId().getId()),
						Strings.nullToEmpty(entity.getName())));
			}
		}
		return documents;
	}

	@Nonnull
	private static List<String> tokens(final String text) {
		final List<String> tokens = new ArrayList<>();
		// Lower case with Locale.ROOT, as expand does, then split on runs of anything but letters,
		// digits, '@' and '.', so an e-mail address stays one token. "Hello-World 42" gives
		// "hello", "world", "42". A leading separator yields an empty first piece, dropped below.
		for (final String token : Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}@.]+"))) {
			if (!token.isEmpty()) {
				tokens.add(token);
			}
		}
		return tokens;
	}

	/**
	 * One document of the index: what it is (filter type and id) and its words.
	 */
	public static final class IndexedDocument {

		private final FilterType _filterType;

		private final String _id;

		private final String _text;

		IndexedDocument(final FilterType filterType, final String id, final String text) {
			_filterType = filterType;
			_id = id;
			_text = text;
		}

		@Nonnull
		public FilterType getFilterType() {
			return _filterType;
		}

		/** The id of the person or entity. */
		@Nonnull
		public String getId() {
			return _id;
		}

		@Nonnull
		public String getText() {
			return _text;
		}
	}
}
