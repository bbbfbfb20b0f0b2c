/*
 * Tests SolrIndexHandler with DriveLoader, a DefaultSolrIndexDataLoader for DRIVE that loads
 * documents from an in-memory map and queues through a SolrIndexQueue on a MockProducer, and with
 * the shared connector. Each test calls handleIndexInstruction with a batch of instructions. It
 * then checks either the search service, through search, or the records the producer received. The
 * cases are a full index that deletes ids the loader no longer has, metadata and content updates
 * that each change only their part of the document, a reindex that queues FULL instructions, and a
 * version mismatch.
 */
package de.braretix.search.shared

import de.braretix.kafka.client.KafkaCleaningProducer
import de.braretix.search.shared.SearchServiceStandIn.connector
import de.braretix.search.shared.SearchServiceStandIn.document
import de.braretix.search.shared.SearchServiceStandIn.search
import de.braretix.search.shared.kafka.SharedSearchObjectMapper
import de.braretix.search.shared.model.JustApp
import de.braretix.search.shared.model.JustSocialFullUpdateSolrDocument
import de.braretix.search.shared.model.JustVersionNotMatchException
import de.braretix.search.shared.model.SearchType
import de.braretix.search.shared.model.SearchableId
import de.braretix.search.shared.model.SolrIndexInstruction
import de.braretix.search.shared.model.SolrIndexType
import de.braretix.search.shared.model.TenantId
import org.apache.kafka.clients.producer.MockProducer
import org.apache.kafka.common.serialization.StringSerializer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.util.stream.Stream

class SolrIndexHandlerTest {

    private val tenant = TenantId.fromCanonicalId("tenant-handler")
    /**
     * Autocomplete is true, so each send completes at once and is recorded in history(). JUnit 5
     * creates a new instance of the class for each test by default, so the history holds only the
     * current test's sends.
     */
    private val producer = MockProducer(true, null, StringSerializer(), StringSerializer())

    /** A drive backend's loader over a map of its documents. */
    private inner class DriveLoader(version: String) :
        DefaultSolrIndexDataLoader(JustApp.DRIVE, version, SolrIndexQueue(KafkaCleaningProducer(producer))) {
        // The documents the loader knows. An id that is missing here is not returned by
        // loadFullData.
        val documents = mutableMapOf<SearchableId, JustSocialFullUpdateSolrDocument>()
        // Holds the id list of each loadFullData call whose after-send callback the handler has
        // run.
        val afterSend = mutableListOf<List<SearchableId>>()

        // The result holds an entry only for the ids found in documents. The callback, however,
        // records the full requested list, including ids that were not found, which the first test
        // checks.
        override fun loadFullData(ids: List<SearchableId>, context: LoaderContext): Map<SearchableId, JustSocialFullUpdateSolrDocument> {
            context.doAfterSendToSearchService { afterSend.add(ids) }
            return ids.mapNotNull { id -> documents[id]?.let { id to it } }.toMap()
        }

        // Matches on both type and tenant. An instruction with a null tenant therefore matches
        // only documents whose tenant is also null.
        override fun getAllSearchableIdForType(type: SearchType, tenantId: TenantId?): Stream<SearchableId> =
            documents.values.stream().filter { it.type == type && it.tenantId == tenantId }.map { it.id }
    }

    /**
     * No tenant is given, so the instruction's tenantId is null.
     */
    private fun instruction(id: String, indexType: SolrIndexType = SolrIndexType.FULL) =
        SolrIndexInstruction(SearchableId.fromCanonicalId(id), SearchType.DRIVE_FILE, indexType)

    @Test
    fun `loads the documents of an instruction and sends them to the search service, deleting those that are gone`() {
        // The test expects the "-77" suffix to be accepted against the server's 1.0.0, while 2.0.0
        // in the last test is refused.
        val loader = DriveLoader("1.0.0-77")
        // h-gone is indexed directly but is absent from the loader's map, so its FULL instruction
        // should remove it from the index.
        connector.indexSolrDocuments(listOf(document("h-gone", "Old minutes", tenant)))
        loader.documents[SearchableId.fromCanonicalId("h-1")] = document("h-1", "Board minutes", tenant, "budget")

        SolrIndexHandler(loader, connector).handleIndexInstruction(listOf(instruction("h-1"), instruction("h-gone")))

        // "minutes" would match both "Old minutes" and "Board minutes", so seeing only h-1 proves
        // that h-gone was deleted.
        assertEquals(listOf(SearchableId.fromCanonicalId("h-1")), search(tenant, "minutes").results.map { it.id })
        // Both ids arrive in one loadFullData call, in the order of the instructions, and the
        // callback has run by the time handleIndexInstruction returns.
        assertEquals(listOf(listOf(SearchableId.fromCanonicalId("h-1"), SearchableId.fromCanonicalId("h-gone"))), loader.afterSend)
    }

    @Test
    fun `metadata and content updates change only their part of the indexed document`() {
        val loader = DriveLoader("1.0.0")
        val id = SearchableId.fromCanonicalId("h-2")
        connector.indexSolrDocuments(listOf(document("h-2", "Draft", tenant, "alpha")))
        // The index holds Draft/alpha and the loader holds Final/beta, so each update shows which
        // part it replaced.
        loader.documents[id] = document("h-2", "Final", tenant, "beta")

        SolrIndexHandler(loader, connector).handleIndexInstruction(listOf(instruction("h-2", SolrIndexType.METADATA)))
        // After METADATA, the test expects the new name Final to sit next to the old content
        // alpha.
        assertEquals(listOf(id), search(tenant, "final alpha").results.map { it.id })

        SolrIndexHandler(loader, connector).handleIndexInstruction(listOf(instruction("h-2", SolrIndexType.CONTENT)))
        assertEquals(listOf(id), search(tenant, "final beta").results.map { it.id })
        // After CONTENT the content is beta, so alpha no longer matches any document of this
        // tenant.
        assertEquals(0L, search(tenant, "alpha").totalCount)
    }

    @Test
    fun `reindex queues a full index of every id of the types in chunks`() {
        val loader = DriveLoader("1.0.0")
        (1..1001).forEach { loader.documents[SearchableId.fromCanonicalId("r-$it")] = document("r-$it", "File $it", tenant) }

        // A reindex carries no id. Its tenant is passed to getAllSearchableIdForType, which
        // filters the map by it.
        SolrIndexHandler(loader, connector).handleIndexInstruction(
            listOf(SolrIndexInstruction(null, SearchType.DRIVE_FILE, SolrIndexType.REINDEX, tenant))
        )

        // The reindex produces Kafka records, not index calls. They are read back from JSON with
        // the same SharedSearchObjectMapper used for sending.
        val queued = producer.history().map { SharedSearchObjectMapper.readValue(it.value(), SolrIndexInstruction::class.java) }
        assertEquals(1001, queued.size)
        assertEquals((1..1001).map { "r-$it" }.toSet(), queued.map { it.id!!.toCanonicalId() }.toSet())
        assertEquals(setOf(SolrIndexType.FULL), queued.map { it.indexType }.toSet())
    }

    @Test
    fun `a version mismatch stops the batch, and instructions of other apps are left alone`() {
        val loader = DriveLoader("2.0.0")
        loader.documents[SearchableId.fromCanonicalId("h-3")] = document("h-3", "Mismatch", tenant)
        val handler = SolrIndexHandler(loader, connector)

        // The test expects this PROFILE instruction to return normally, even though the loader's
        // version 2.0.0 differs from the server's.
        handler.handleIndexInstruction(listOf(SolrIndexInstruction(SearchableId.fromCanonicalId("p"), SearchType.PROFILE, SolrIndexType.FULL)))
        assertThrows<JustVersionNotMatchException> { handler.handleIndexInstruction(listOf(instruction("h-3"))) }

        assertEquals(0L, search(tenant, "mismatch").totalCount)
    }
}
