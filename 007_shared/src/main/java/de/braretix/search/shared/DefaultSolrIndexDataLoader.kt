/*
 * Base loader for one app: it returns a fixed version, the app, and the search types derived from
 * that app once at construction. A reindex request keeps only the types this loader handles. For
 * each such type it asks the subclass for a stream of all ids, cuts the stream into batches of
 * 1000, and hands each batch to the index queue for full indexing. A failure on one type is
 * logged, and the remaining types still run. Metadata and content loads both reuse loadFullData
 * and convert each document it returns.
 */
package de.braretix.search.shared

import de.braretix.search.shared.model.JustApp
import de.braretix.search.shared.model.JustSocialContentAtomicUpdateSolrDocument
import de.braretix.search.shared.model.JustSocialMetadataAtomicUpdateSolrDocument
import de.braretix.search.shared.model.SearchType
import de.braretix.search.shared.model.SearchableId
import de.braretix.search.shared.model.TenantId
import org.slf4j.LoggerFactory
import java.util.stream.Stream
import java.util.stream.StreamSupport

abstract class DefaultSolrIndexDataLoader(
    private val handledApp: JustApp,
    private val justVersion: String,
    protected val searchIndexQueue: SolrIndexQueue
) : SolrIndexDataLoader {
    /**
     * Computed once here, so the handled types cannot change later; handleReindexForTypes filters
     * requested types against this list.
     */
    private val handlerTypes: List<SearchType> = SearchType.getByAppName(handledApp)

    override fun getVersion(): String {
        return justVersion
    }

    override fun handledApp(): JustApp {
        return handledApp
    }

    override fun handlerTypes(): List<SearchType> {
        return handlerTypes
    }

    /**
     * Example: if types is {A, B} and only A is handled, B is skipped without logging. A's 2500
     * ids reach the queue as batches of 1000, 1000 and 500. A null tenantId is passed to the
     * subclass unchanged.
     */
    override fun handleReindexForTypes(types: Set<SearchType>, tenantId: TenantId?) {
        types.forEach { type ->
            if (!handlerTypes.contains(type)) {
                return@forEach
            }
            // Only RuntimeException is caught. Batches already handed to the queue before the
            // exception stay queued, so a type can end up partly queued.
            try {
                getAllSearchableIdForType(type, tenantId)
                    .chunked(1000)
                    .forEach { ids -> searchIndexQueue.queueFullIndex(ids, type) }
            } catch (e: RuntimeException) {
                LOG.error(
                    "Failed to load searchableIds for type = $type and tenantId = $tenantId. Skip indexing this type.",
                    e
                )
            }
        }
    }

    /**
     * The returned stream is read lazily, chunk by chunk, while batches are queued, so its source
     * stays open during queuing.
     */
    protected abstract fun getAllSearchableIdForType(
        type: SearchType,
        tenantId: TenantId?
    ): Stream<SearchableId>

    override fun loadMetaData(
        ids: List<SearchableId>,
        context: LoaderContext
    ): Map<SearchableId, JustSocialMetadataAtomicUpdateSolrDocument?>? {
        // A null result stays null. A null document keeps its key with a null value, so callers
        // still see every requested id.
        return loadFullData(ids, context)?.mapValues {
            it.value?.toMetadataAtomicUpdateSolrDocument()
        }
    }

    override fun loadContentData(
        ids: List<SearchableId>,
        context: LoaderContext
    ): Map<SearchableId, JustSocialContentAtomicUpdateSolrDocument?>? {
        return loadFullData(ids, context)
            ?.mapValues { it.value?.toContentAtomicUpdateSolrDocument() }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(SolrIndexHandler::class.java)

        // Groups the elements of this stream into lists of up to [size] elements.
        private fun <T> Stream<T>.chunked(size: Int): Stream<List<T>> {
            // Pulling through the iterator consumes the source stream. The result is sequential,
            // because of the false flag.
            val iterator = this.iterator()
            val listIterator = DefaultSolrIndexDataLoaderCompanionChunkedListIteratorClosure(iterator, size)
            return StreamSupport.stream(
                DefaultSolrIndexDataLoaderCompanionChunkedInlinedIterableClosure(listIterator).spliterator(),
                false
            )
        }
    }
}
