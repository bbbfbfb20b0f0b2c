/*
 * Tests SearchServiceInternalConnector against the search service served by the program that
 * SearchServiceStandIn starts once for the whole JVM. The first test indexes two documents,
 * searches, checks every field of the single hit, deletes that hit and checks that the other
 * document can still be found. The second test checks the version reported by the server, and what
 * the connector reports when nothing answers.
 */
package de.braretix.search.shared

import de.braretix.search.shared.SearchServiceStandIn.connector
import de.braretix.search.shared.SearchServiceStandIn.document
import de.braretix.search.shared.SearchServiceStandIn.search
import de.braretix.search.shared.model.JustApp
import de.braretix.search.shared.model.SearchType
import de.braretix.search.shared.model.SearchableId
import de.braretix.search.shared.model.TenantId
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SearchServiceInternalConnectorTest {

    /**
     * The server is shared with the other test classes in this JVM, so the counts below rely on
     * searches being limited to this tenant.
     */
    private val tenant = TenantId.fromCanonicalId("tenant-connector")

    @Test
    fun `indexes documents, finds one and no longer finds it once deleted`() {
        connector.indexSolrDocuments(
            listOf(
                document("doc-1", "Quarterly report", tenant, "figures of the quarter"),
                document("doc-2", "Holiday plan", tenant, "who is away in August"),
            )
        )

        // Only doc-1 has "report" in its name or content, so exactly one hit is expected.
        val found = search(tenant, "report")
        assertEquals(1L, found.totalCount)
        val hit = found.results.single()
        assertEquals(SearchableId.fromCanonicalId("doc-1"), hit.id)
        assertEquals("Quarterly report", hit.name)
        assertEquals(JustApp.DRIVE, hit.app)
        assertEquals(SearchType.DRIVE_FILE, hit.type)
        assertEquals(listOf("application/pdf"), hit.additionalFields["MIME_TYPE"])
        // The matched word is wrapped in em tags inside the name_substring highlight. MIME_TYPE
        // comes back unchanged from the additionalFields that document() sets.
        assertEquals(listOf("Quarterly <em>report</em>"), hit.highlightedFields["name_substring"])

        connector.deleteSolrDocuments(listOf(SearchableId.fromCanonicalId("doc-1")))

        val afterDelete = search(tenant, "report")
        assertEquals(0L, afterDelete.totalCount)
        assertTrue(afterDelete.results.isEmpty())
        // The lower-case "august" finds doc-2's "August" in its content, so the match ignores case
        // and the delete removed only doc-1.
        assertEquals(1L, search(tenant, "august").totalCount)
    }

    @Test
    fun `version comes from the search service, and is empty when the service cannot be reached`() {
        assertEquals("1.0.0", connector.getVersion())
        // The test expects no server to listen on port 1, and expects getVersion to give an empty
        // string there rather than throw.
        assertEquals("", SearchServiceStandIn.connectorFor("http://localhost:1/search-service").getVersion())
    }
}
