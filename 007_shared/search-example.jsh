import java.time.Instant;
import de.braretix.search.shared.config.SearchServiceInternalConnectorConfiguration;
import de.braretix.search.shared.model.*;
import org.springframework.web.reactive.function.client.WebClient;
var connector = new SearchServiceInternalConnectorConfiguration().searchServiceInternalConnector("http://localhost:8090/search-service", WebClient.builder());
var tenant = TenantId.fromCanonicalId("tenant-1");
JustSocialFullUpdateSolrDocument doc(String id, String name, String content) {
    return new JustSocialFullUpdateSolrDocument(SearchableId.fromCanonicalId(id), name, JustApp.DRIVE, SearchType.DRIVE_FILE,
        Instant.now(), Instant.now(), tenant, null, null, null, null, name, content, null, null, Map.of(), Map.of("MIME_TYPE", List.of("application/pdf")));
}
SearchResponse search(String q) {
    return connector.search(new SearchParam(tenant, ProfileId.fromCanonicalId("profile-1"), q, 0, 10, SortBy.SCORE, SortDirection.DESC));
}
System.out.println("version: " + connector.getVersion());
connector.indexSolrDocuments(List.of(doc("doc-1", "Quarterly report", "figures of the quarter"), doc("doc-2", "Holiday plan", "who is away in August")));
System.out.println("search 'report': " + search("report"));
connector.deleteSolrDocuments(List.of(SearchableId.fromCanonicalId("doc-1")));
System.out.println("after delete:    " + search("report"));
/exit
