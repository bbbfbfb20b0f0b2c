package de.braretix.search.shared;

import de.braretix.search.shared.model.JustApp;
import de.braretix.search.shared.model.JustSocialContentAtomicUpdateSolrDocument;
import de.braretix.search.shared.model.JustSocialFullUpdateSolrDocument;
import de.braretix.search.shared.model.JustSocialMetadataAtomicUpdateSolrDocument;
import de.braretix.search.shared.model.SearchType;
import de.braretix.search.shared.model.SearchableId;
import de.braretix.search.shared.model.TenantId;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads the documents of one app for the {@link SolrIndexHandler}. A load returns a map from id to document; an id
 * that is missing from the map (or maps to null) stands for a deleted item.
 */
public interface SolrIndexDataLoader {

	/**
	 * Returns the version of this service; it must match the search service's version (build number aside).
	 */
	String getVersion();

	JustApp handledApp();

	/**
	 * Returns the search types whose instructions this loader handles.
	 */
	List<SearchType> handlerTypes();

	/**
	 * Queues all items of the given types (of one tenant, or of all tenants when it is null) for a full index.
	 */
	void handleReindexForTypes(Set<SearchType> types, TenantId tenantId);

	/**
	 * Replaces whole documents; the two loads below change only their part of the indexed
	 * document, as SolrIndexHandlerTest shows.
	 */
	Map<SearchableId, JustSocialFullUpdateSolrDocument> loadFullData(List<SearchableId> ids, LoaderContext context);

	/**
	 * Metadata-only partial update: the indexed content stays as it was.
	 */
	Map<SearchableId, JustSocialMetadataAtomicUpdateSolrDocument> loadMetaData(List<SearchableId> ids, LoaderContext context);

	/**
	 * Content-only partial update: the name and other indexed fields stay.
	 */
	Map<SearchableId, JustSocialContentAtomicUpdateSolrDocument> loadContentData(List<SearchableId> ids, LoaderContext context);
}
