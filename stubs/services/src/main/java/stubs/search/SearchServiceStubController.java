/*
 * STAND-IN: not part of the product. Plays the internal search service that search-shared's
 * SearchServiceInternalConnector calls under `just.search.service.baseUrl` + "/internal" (here
 * http://localhost:8090/search-service/internal). It keeps the documents that it is sent to index in memory, forgets
 * those it is told to delete, and answers searches from them by plain, case-insensitive text matching.
 */
package stubs.search;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

@RestController
@RequestMapping("/search-service/internal")
public class SearchServiceStubController {

	/** Indexed documents by id, each as the JSON object it was sent as. */
	private final Map<String, Map<String, Object>> _documents = new ConcurrentHashMap<>();
	private final String _version;

	public SearchServiceStubController(@Value("${stubs.search.version:1.0.0}") final String version) {
		_version = version;
	}

	@GetMapping(value = "/version", produces = MediaType.TEXT_PLAIN_VALUE)
	public String version() {
		return _version;
	}

	@PostMapping(value = "/indexSolrDocuments", produces = MediaType.TEXT_PLAIN_VALUE)
	public String indexSolrDocuments(@RequestBody final List<Map<String, Object>> documents) {
		for (final Map<String, Object> document : documents) {
			final String id = String.valueOf(document.get("id"));
			final String indexType = String.valueOf(document.get("indexType"));
			switch (indexType) {
				case "fullIndex" -> _documents.put(id, new LinkedHashMap<>(document));
				case "metadataUpdate" -> _documents.compute(id, (key, old) -> {
					final Map<String, Object> updated = new LinkedHashMap<>(document);
					if (old != null) {
						updated.put("content", old.get("content"));
					}
					return updated;
				});
				case "contentUpdate" -> _documents.computeIfPresent(id, (key, old) -> {
					final Map<String, Object> updated = new LinkedHashMap<>(old);
					updated.put("content", document.get("content"));
					return updated;
				});
				default -> throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "unknown indexType " + indexType);
			}
		}
		return documents.size() + " documents indexed";
	}

	@PostMapping(value = "/deleteSolrDocuments", produces = MediaType.TEXT_PLAIN_VALUE)
	public String deleteSolrDocuments(@RequestBody final List<String> ids) {
		final long deleted = ids.stream().filter(id -> _documents.remove(id) != null).count();
		return deleted + " documents deleted";
	}

	/**
	 * Finds the documents of the tenant (or without tenant) that hold every word of {@code q} in their name, content,
	 * tags or searchable fields; the score counts the occurrences, those in the name twice.
	 */
	@PostMapping(value = "/search", produces = MediaType.APPLICATION_JSON_VALUE)
	public Map<String, Object> search(@RequestBody final Map<String, Object> param) {
		final String tenantId = (String) param.get("tenantId");
		final List<String> words = List.of(String.valueOf(param.getOrDefault("q", "")).toLowerCase(Locale.ROOT).trim().split("\\s+"));
		final int from = ((Number) param.getOrDefault("from", 0)).intValue();
		final int size = ((Number) param.getOrDefault("size", 10)).intValue();
		final boolean ascending = "ASC".equals(param.get("sortDirection"));

		final List<Map.Entry<Map<String, Object>, Integer>> hits = new ArrayList<>();
		for (final Map<String, Object> document : _documents.values()) {
			final Object documentTenantId = document.get("tenantId");
			if (documentTenantId != null && !documentTenantId.equals(tenantId)) {
				continue;
			}
			final int score = score(document, words);
			if (score > 0) {
				hits.add(Map.entry(document, score));
			}
		}
		Comparator<Map.Entry<Map<String, Object>, Integer>> byScore = Map.Entry.comparingByValue();
		hits.sort((ascending ? byScore : byScore.reversed()).thenComparing(hit -> String.valueOf(hit.getKey().get("name"))));

		final List<Map<String, Object>> results = new ArrayList<>();
		for (final Map.Entry<Map<String, Object>, Integer> hit : hits.stream().skip(from).limit(size).toList()) {
			final Map<String, Object> document = hit.getKey();
			final Map<String, Object> result = new LinkedHashMap<>();
			result.put("id", document.get("id"));
			result.put("name", document.get("name"));
			result.put("app", document.get("app"));
			result.put("type", document.get("type"));
			result.put("additionalFields", document.getOrDefault("additionalFields", Map.of()));
			final String name = String.valueOf(document.get("name"));
			result.put("highlightedFields", count(name, words) > 0 ? Map.of("name_substring", List.of(highlight(name, words))) : Map.of());
			results.add(result);
		}
		final Map<String, Object> response = new LinkedHashMap<>();
		response.put("totalCount", hits.size());
		response.put("results", results);
		return response;
	}

	/** 0 unless every word occurs in the document. */
	private static int score(final Map<String, Object> document, final List<String> words) {
		final String name = String.valueOf(document.get("name"));
		final String text = String.join(" ", Objects.toString(document.get("content"), ""), Objects.toString(document.get("tags"), ""),
				Objects.toString(document.get("searchableFields"), ""));
		int score = 0;
		for (final String word : words) {
			final int found = 2 * count(name, List.of(word)) + count(text, List.of(word));
			if (word.isEmpty() || found == 0) {
				return 0;
			}
			score += found;
		}
		return score;
	}

	private static int count(final String text, final List<String> words) {
		final Matcher matcher = pattern(words).matcher(text);
		int count = 0;
		while (matcher.find()) {
			count++;
		}
		return count;
	}

	private static String highlight(final String text, final List<String> words) {
		return pattern(words).matcher(text).replaceAll("<em>$0</em>");
	}

	private static Pattern pattern(final List<String> words) {
		return Pattern.compile(String.join("|", words.stream().filter(word -> !word.isEmpty()).map(Pattern::quote).toList()),
				Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	}
}
