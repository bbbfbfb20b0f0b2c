/*
 * Processes a batch of Solr index instructions and pushes the result to the search service. Only
 * instructions whose search type the loader handles are kept. The loader's version and the search
 * service's version must match, ignoring any build suffix. Documents are then loaded per index
 * type, and missing documents become deletions while found ones become index updates. After both
 * sends succeed, the handlers that loaders registered on a fresh per-call context run. Send or
 * load errors are logged and rethrown, while handler errors are only logged.
 */
package de.braretix.search.shared

import de.braretix.search.shared.model.JustSocialSolrDocument
import de.braretix.search.shared.model.JustVersionNotMatchException
import de.braretix.search.shared.model.SearchableId
import de.braretix.search.shared.model.SolrIndexInstruction
import de.braretix.search.shared.model.SolrIndexType
import org.slf4j.LoggerFactory

open class SolrIndexHandler(
    private val solrIndexDataLoader: SolrIndexDataLoader,
    private val searchServiceInternalConnector: SearchServiceInternalConnector
) {

    open fun handleIndexInstruction(indexInstructions: List<SolrIndexInstruction>) {
        // Instructions are matched on their search type against the loader's handled types, so a
        // batch meant for other loaders returns early without contacting the search service.
        val handleIndexInstructions = indexInstructions.filter { solrIndexDataLoader.handlerTypes().contains(it.type) }
        if (handleIndexInstructions.isEmpty()) return

        // This check runs outside the try block, so a version mismatch throws without reaching the
        // catch; it logs its own error instead.
        checkJustVersion()

        try {
            // A new context is made per call, so handlers registered by loaders during this batch
            // run only for this batch.
            val loaderContext = DefaultLoaderContext()

            val justSocialSolrDocuments = loadJustSocialSolrDocument(handleIndexInstructions, loaderContext)

            // Only instructions whose index type produced a document map; a missing document means it was deleted
            val typedInstructions = handleIndexInstructions.mapNotNull { instruction ->
                justSocialSolrDocuments[instruction.indexType]?.let { instruction to (instruction.id to it[instruction.id]) }
            }

            // Ids whose lookup gave no document are deleted. REINDEX maps to an empty map, so its
            // instructions also reach this point with a null document, but their id is null and
            // the final mapNotNull drops them.
            val deletedSearchableIds = typedInstructions
                .filter { it.second.second == null }
                .map { it.first }
                .mapNotNull { it.id }

            val justSocialSolrDocumentList = typedInstructions
                .mapNotNull { it.second.second }

            // Deletions are sent before updates.
            if (deletedSearchableIds.isNotEmpty()) {
                searchServiceInternalConnector.deleteSolrDocuments(deletedSearchableIds)
                LOG.info("{} documents deleted from search service.", deletedSearchableIds.size)
            }

            if (justSocialSolrDocumentList.isNotEmpty()) {
                searchServiceInternalConnector.indexSolrDocuments(justSocialSolrDocumentList)
                LOG.info("{} documents indexed/updated to search service.", justSocialSolrDocumentList.size)
            }

            // This runs only if loading and both sends finished without an exception.
            loaderContext.executeHandlers()
        } catch (e: Exception) {
            LOG.error("Failed to index search data.", e)
            throw e
        }
    }

    /**
     * Each index type gets one loader call with the non-null ids of its instructions, and the call
     * returns documents keyed by id.
     */
    private fun loadJustSocialSolrDocument(
        indexInstructions: List<SolrIndexInstruction>,
        loaderContext: LoaderContext
    ): Map<SolrIndexType, Map<SearchableId, JustSocialSolrDocument>> =
        indexInstructions.groupBy { it.indexType }
            .mapValues {
                when (it.key) {
                    SolrIndexType.METADATA -> solrIndexDataLoader.loadMetaData(
                        it.value.mapNotNull { instr -> instr.id }, loaderContext
                    )

                    SolrIndexType.FULL -> solrIndexDataLoader.loadFullData(
                        it.value.mapNotNull { instr -> instr.id }, loaderContext
                    )

                    SolrIndexType.CONTENT -> solrIndexDataLoader.loadContentData(
                        it.value.mapNotNull { instr -> instr.id }, loaderContext
                    )

                    // Reindexing is delegated to the loader per tenant and yields no documents here
                    SolrIndexType.REINDEX -> it.value.groupBy { instruction->  instruction.tenantId }.forEach { (tenantId, instructions)->
                        solrIndexDataLoader.handleReindexForTypes(instructions.map { instr-> instr.type }.toSet(),
                            tenantId
                        )
                    }.let { emptyMap() }

                }
            }

    /**
     * Throws JustVersionNotMatchException when the versions differ. For example, "1.4.0-17" and
     * "1.4.0-22" both reduce to "1.4.0" and pass.
     */
    private fun checkJustVersion() {


        val currentVersion = solrIndexDataLoader.version.getVersionWithoutBuildNumber()
        val searchServiceVersion = searchServiceInternalConnector.getVersion().getVersionWithoutBuildNumber()
        if (currentVersion != searchServiceVersion) {
            LOG.error("Version of search service $searchServiceVersion not match with current version $currentVersion")
            throw JustVersionNotMatchException("Version of search service $searchServiceVersion not match with current version $currentVersion")
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(SolrIndexHandler::class.java)

        // Strips everything from the first '-' on, e.g. a build number suffix
        private fun String.getVersionWithoutBuildNumber(): String {
            val buildNumberIndex = indexOf('-')
            // For example, "2.0.0-rc-5" becomes "2.0.0", and "2.0.0" with no dash stays as it is.
            return if (buildNumberIndex < 0) this else substring(0, buildNumberIndex)
        }

        /**
         * Handlers are kept in the order they were registered.
         */
        private class DefaultLoaderContext : LoaderContext {
            private val handlers = mutableListOf<LoaderContext.Companion.Handler>()

            override fun doAfterSendToSearchService(handler: LoaderContext.Companion.Handler) {
                handlers.add(handler)
            }

            fun executeHandlers() {
                handlers.forEach {
                    // Each handler is guarded on its own, so a failing one is logged and the rest
                    // still run.
                    try {
                        it.handle()
                    } catch (e: Exception) {
                        LOG.warn("Failed to execute handler of LoaderContext.", e)
                    }
                }
            }
        }

    }
}
