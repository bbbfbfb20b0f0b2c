package de.braretix.onx.searchnew.business;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.apache.commons.io.IOUtils;
import org.apache.solr.common.util.ContentStream;
import org.springframework.stereotype.Service;

import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import com.ellebex.toro.common.shared.model.ServiceException;

/**
 * The configuration files of the search (kept in memory, in place of a search server's), above
 * all the synonyms ({@value #SYNONYMS_FILE}, in the synonym file format: a line of words separated
 * by commas makes them stand for each other, {@code a, b => c} makes a and b stand for c, '#'
 * starts a comment).
 */
@Service
@ParametersAreNonnullByDefault
public class SolrAdminService {

	/** The name of the synonyms file. */
	public static final String SYNONYMS_FILE = "synonyms.txt";

	/**
	 * Guarded by its own monitor. The synonyms field is instead replaced whole.
	 */
	private final Map<String, String> _configFiles = new HashMap<>();

	private volatile ImmutableMap<String, ImmutableSet<String>> _synonyms = ImmutableMap.of();

	/**
	 * Stores a configuration file (it replaces the one of that name); the synonyms apply from then
	 * on.
	 *
	 * @throws ServiceException when the file cannot be read
	 */
	public void saveConfigFileToSolr(final String fileName, final ContentStream content) {
		final String text;
		// The file is read in full before anything is stored, so a read failure leaves both the
		// files and the synonyms unchanged.
		try (Reader reader = content.getReader()) {
			text = IOUtils.toString(reader);
		} catch (final IOException e) {
			throw new ServiceException("The file " + fileName + " cannot be read: " + e.getMessage(), e);
		}
		synchronized (_configFiles) {
			_configFiles.put(fileName, text);
		}
		if (SYNONYMS_FILE.equals(fileName)) {
			// Built from this save's text alone, so an earlier synonyms file is replaced, not
			// merged.
			_synonyms = parseSynonyms(text);
		}
	}

	/**
	 * The words that a search word stands for: itself and its synonyms (lower case).
	 */
	@Nonnull
	public ImmutableSet<String> expand(final String word) {
		final String key = word.toLowerCase(Locale.ROOT);
		final ImmutableSet<String> synonyms = _synonyms.get(key);
		// A word missing from the map stands only for itself. After "a, b => c", "a" gives only
		// "c", not "a".
		return synonyms == null ? ImmutableSet.of(key) : synonyms;
	}

	@Nonnull
	private static ImmutableMap<String, ImmutableSet<String>> parseSynonyms(final String text) {
		final Map<String, Set<String>> synonyms = new HashMap<>();
		for (String line : Splitter.onPattern("\r?\n").split(text)) {
			// Everything from '#' on is dropped, even in the middle of a word.
			final int comment = line.indexOf('#');
			if (comment >= 0) {
				line = line.substring(0, comment);
			}
			if (line.trim().isEmpty()) {
				continue;
			}
			final int arrow = line.indexOf("=>");
			if (arrow >= 0) {
				final Set<String> targets = words(line.substring(arrow + 2));
				for (final String source : words(line.substring(0, arrow))) {
					// Sources map to the targets only, not to themselves.
					synonyms.computeIfAbsent(source, s -> new LinkedHashSet<>()).addAll(targets);
				}
			} else {
				final Set<String> group = words(line);
				for (final String word : group) {
					// A group line "a, b" maps a to {a, b} and b to {b, a}. A word in several
					// lines collects the words of all of them.
					synonyms.computeIfAbsent(word, s -> new LinkedHashSet<>(ImmutableSet.of(s))).addAll(group);
				}
			}
		}
		final ImmutableMap.Builder<String, ImmutableSet<String>> result = ImmutableMap.builder();
		synonyms.forEach((word, set) -> result.put(word, ImmutableSet.copyOf(set)));
		return result.build();
	}

	@Nonnull
	private static Set<String> words(final String list) {
		final Set<String> words = new LinkedHashSet<>();
		for (final String word : Splitter.on(',').trimResults().omitEmptyStrings().split(list)) {
			words.add(word.toLowerCase(Locale.ROOT));
		}
		return words;
	}
}
