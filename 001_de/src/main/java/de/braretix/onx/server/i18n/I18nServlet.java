package de.braretix.onx.server.i18n;

import com.ellebex.toro.common.business.LanguageService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;
import com.google.gwt.i18n.client.LocalizableResource;

import de.braretix.gwt.i18n.dynamic.server.I18nDictionaries;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.http.CacheControl;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Serves the texts of the GWT i18n interfaces to the client as a script
 * ({@code GET /i18n?locale=de&hash=...}): {@code window.dynamicI18n} with the locale, whether the
 * property keys are shown instead of the texts, and the dictionaries (by the interfaces' simple
 * names) with the texts of that language. The hash changes with the texts, so a page that names it
 * can keep the script cached.
 */
@Controller
@ParametersAreNonnullByDefault
public class I18nServlet {

	private static final Logger LOG = LoggerFactory.getLogger(I18nServlet.class);

	private final ImmutableList<Class<?>> _interfaces;
	private final String _hash;
	private final ObjectMapper _objectMapper = new ObjectMapper();

	@Autowired
	public I18nServlet(final LanguageService languageService,
			@Value("${i18n.packages:com.ellebex,de.braretix}") final String[] packages) {
		_interfaces = findInterfaces(packages);
		final Hasher hasher = Hashing.sha256().newHasher();
		// The languages are sorted so the hash does not depend on the order in which the service
		// lists them.
		for (final String language : new TreeSet<>(languageService.getAvailableLanguageCode())) {
			hasher.putString(language, StandardCharsets.UTF_8);
			// The hash covers the printed maps, so it is only stable while the interfaces and
			// texts keep their order. The interfaces are sorted by class name.
			hasher.putString(dictionaries(language).toString(), StandardCharsets.UTF_8);
		}
		// The first 16 hex characters are 64 bits of the SHA-256.
		_hash = hasher.hash().toString().substring(0, 16);
		LOG.info("{} i18n interfaces, texts hash {}", _interfaces.size(), _hash);
	}

	/** @return the hash of all texts of all languages */
	@Nonnull
	public String getCurrentHash() {
		return _hash;
	}

	/**
	 * @param locale the language code
	 * @param displayPropertyKeys {@code true} to show the keys instead of the texts
	 * @param hash the hash of the texts the page expects
	 * @return the script
	 */
	@GetMapping(value = "/i18n", produces = "application/javascript;charset=UTF-8")
	public ResponseEntity<String> script(@RequestParam(name = "locale", required = false) @Nullable final String locale,
			@RequestParam(name = "displayPropertyKeys", defaultValue = "false") final boolean displayPropertyKeys,
			@RequestParam(name = "hash", required = false) @Nullable final String hash) throws JsonProcessingException {
		final Map<String, Object> i18n = new LinkedHashMap<>();
		// Without a locale the script holds "locale":null, and the texts are looked up for a null
		// locale.
		i18n.put("locale", locale);
		i18n.put("displayPropertyKeys", displayPropertyKeys);
		i18n.put("dictionaries", dictionaries(locale));
		// A response is cached for a year only when the request names the current hash. No hash or
		// an old one gives no-cache, so a page with an old hash never keeps stale texts.
		final CacheControl cacheControl = _hash.equals(hash) ? CacheControl.maxAge(java.time.Duration.ofDays(365))
				: CacheControl.noCache();
		return ResponseEntity.ok().cacheControl(cacheControl)
				.body("window.dynamicI18n = " + _objectMapper.writeValueAsString(i18n) + ";\n");
	}

	/**
	 * @return the texts of each dictionary in the language; interfaces of the same simple name share
	 *         one dictionary, the first text of a key stays
	 */
	@Nonnull
	private Map<String, Map<String, String>> dictionaries(@Nullable final String locale) {
		final Map<String, Map<String, String>> dictionaries = new LinkedHashMap<>();
		for (final Class<?> i18nInterface : _interfaces) {
			// Interfaces are visited in class-name order and putIfAbsent keeps the first text. For
			// two interfaces named Messages, the one whose full class name sorts first wins each
			// shared key.
			final Map<String, String> dictionary = dictionaries.computeIfAbsent(i18nInterface.getSimpleName(),
					name -> new LinkedHashMap<>());
			final ImmutableMap<String, String> texts = I18nDictionaries.getTexts(i18nInterface, locale);
			texts.forEach(dictionary::putIfAbsent);
		}
		return dictionaries;
	}

	@Nonnull
	private static ImmutableList<Class<?>> findInterfaces(final String[] packages) {
		// false leaves out the default component filters. The default candidate check would reject
		// interfaces, so this one accepts only interfaces.
		final ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(
				false) {
			@Override
			protected boolean isCandidateComponent(
					final org.springframework.beans.factory.annotation.AnnotatedBeanDefinition beanDefinition) {
				return beanDefinition.getMetadata().isInterface();
			}
		};
		scanner.addIncludeFilter(new AssignableTypeFilter(LocalizableResource.class));
		// A TreeSet drops interfaces found twice under overlapping packages and fixes their order
		// for the hash.
		final TreeSet<String> names = new TreeSet<>();
		for (final String basePackage : packages) {
			// Trimmed so a list such as "com.ellebex, de.braretix" also works.
			for (final BeanDefinition candidate : scanner.findCandidateComponents(basePackage.trim())) {
				names.add(candidate.getBeanClassName());
			}
		}
		final ImmutableList.Builder<Class<?>> interfaces = ImmutableList.builder();
		for (final String name : names) {
			try {
				// Loaded without initialization, so no static initializer runs here.
				interfaces.add(Class.forName(name, false, I18nServlet.class.getClassLoader()));
			} catch (final ClassNotFoundException | LinkageError e) {
				// An interface that cannot be loaded is left out with a warning instead of failing
				// the start.
				LOG.warn("i18n interface {} cannot be loaded: {}", name, e.toString());
			}
		}
		return interfaces.build();
	}
}
