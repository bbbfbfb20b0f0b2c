package de.braretix.gwt.i18n.dynamic.server;

import com.google.common.collect.ImmutableMap;
import com.google.gwt.i18n.client.Constants;
import com.google.gwt.i18n.client.LocalizableResource;
import com.google.gwt.i18n.client.Messages;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The texts of the project's GWT i18n interfaces ({@code Constants}, {@code Messages}) on the
 * server, by the same rules as the client: the dictionary of an interface is named by its simple
 * name; a key is the method's {@code @Key} or its name; its text comes from
 * {@code <Interface>_<language>.properties}, else {@code <Interface>.properties} (both UTF-8, beside
 * the interface on the class path), else the method's {@code @DefaultStringValue} /
 * {@code @DefaultMessage}, else the key itself.
 */
@ParametersAreNonnullByDefault
public final class I18nDictionaries {

	/**
	 * One entry per interface and language, filled on first request and never evicted. If a load
	 * fails, nothing is stored and the next call retries.
	 */
	private static final Map<String, ImmutableMap<String, String>> CACHE = new ConcurrentHashMap<>();

	private I18nDictionaries() {
	}

	/**
	 * @param i18nInterface a GWT i18n interface
	 * @param locale a language code such as {@code de}; {@code null} or blank for the defaults
	 * @return the texts by key
	 */
	@Nonnull
	public static ImmutableMap<String, String> getTexts(final Class<?> i18nInterface, @Nullable final String locale) {
		// Normalising first lets "de_DE", "de-AT" and " DE " all share the entry for "de".
		final String language = language(locale);
		// The key is the full class name plus "_" plus the language, e.g. "a.b.Texts_de". A null
		// or blank locale gives "a.b.Texts_".
		return CACHE.computeIfAbsent(i18nInterface.getName() + "_" + language, k -> load(i18nInterface, language));
	}

	/**
	 * @return the key of an i18n method
	 */
	@Nonnull
	public static String keyOf(final Method method) {
		final LocalizableResource.Key key = method.getAnnotation(LocalizableResource.Key.class);
		return key != null ? key.value() : method.getName();
	}

	/**
	 * Looks a key up as the client does with a key prefix and suffix: {@code prefix.key.suffix},
	 * {@code prefix.key}, {@code key.suffix}, {@code key}.
	 *
	 * @return the text, or {@code null} when none of the keys has one
	 */
	@CheckForNull
	public static String lookup(final Map<String, String> texts, final String key, @Nullable final String prefix,
			@Nullable final String suffix) {
		// The most specific key wins. With prefix p, key k and suffix s, the tries are p.k.s, p.k,
		// k.s, k; a null prefix or suffix skips the tries that use it.
		if (prefix != null && suffix != null && texts.containsKey(prefix + "." + key + "." + suffix)) {
			return texts.get(prefix + "." + key + "." + suffix);
		}
		if (prefix != null && texts.containsKey(prefix + "." + key)) {
			return texts.get(prefix + "." + key);
		}
		if (suffix != null && texts.containsKey(key + "." + suffix)) {
			return texts.get(key + "." + suffix);
		}
		return texts.get(key);
	}

	@Nonnull
	private static String language(@Nullable final String locale) {
		if (locale == null || locale.isBlank()) {
			return "";
		}
		// Region and variant are dropped, so "de-AT" becomes "de_AT" and then "de". Locale.ROOT
		// keeps the lowercasing independent of the default locale.
		final String normalized = locale.trim().replace('-', '_');
		final int separator = normalized.indexOf('_');
		return (separator < 0 ? normalized : normalized.substring(0, separator)).toLowerCase(Locale.ROOT);
	}

	@Nonnull
	private static ImmutableMap<String, String> load(final Class<?> i18nInterface, final String language) {
		// Later puts override earlier ones: annotation defaults first, then the base file, then
		// the language file.
		final Map<String, String> texts = new LinkedHashMap<>();
		// getMethods also returns public methods of super-interfaces, so their defaults are
		// included.
		for (final Method method : i18nInterface.getMethods()) {
			final String defaultText = defaultText(method);
			if (defaultText != null) {
				texts.put(keyOf(method), defaultText);
			}
		}
		// "a.b.Texts" becomes "a/b/Texts"; class-loader resource names take no leading slash.
		final String base = i18nInterface.getName().replace('.', '/');
		putAll(texts, i18nInterface, base + ".properties");
		if (!language.isEmpty()) {
			putAll(texts, i18nInterface, base + "_" + language + ".properties");
		}
		return ImmutableMap.copyOf(texts);
	}

	@CheckForNull
	private static String defaultText(final Method method) {
		final Constants.DefaultStringValue stringValue = method.getAnnotation(Constants.DefaultStringValue.class);
		if (stringValue != null) {
			return stringValue.value();
		}
		final Messages.DefaultMessage message = method.getAnnotation(Messages.DefaultMessage.class);
		if (message != null) {
			return message.value();
		}
		final Constants.DefaultIntValue intValue = method.getAnnotation(Constants.DefaultIntValue.class);
		if (intValue != null) {
			return Integer.toString(intValue.value());
		}
		final Constants.DefaultBooleanValue booleanValue = method.getAnnotation(Constants.DefaultBooleanValue.class);
		if (booleanValue != null) {
			return Boolean.toString(booleanValue.value());
		}
		final Constants.DefaultStringArrayValue arrayValue = method.getAnnotation(Constants.DefaultStringArrayValue.class);
		// Elements are joined as "a,b"; I18nProxies splits on commas again when the return type is
		// String[].
		return arrayValue == null ? null : String.join(",", arrayValue.value());
	}

	private static void putAll(final Map<String, String> texts, final Class<?> i18nInterface, final String resource) {
		// The bootstrap loader shows up as null, so this class's loader is used instead.
		final ClassLoader classLoader = i18nInterface.getClassLoader() != null ? i18nInterface.getClassLoader()
				: I18nDictionaries.class.getClassLoader();
		try (InputStream in = classLoader.getResourceAsStream(resource)) {
			// A missing file is not an error; the texts gathered so far stay.
			if (in == null) {
				return;
			}
			final Properties properties = new Properties();
			// Properties.load(InputStream) would read ISO-8859-1; the Reader makes the files
			// UTF-8.
			try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				properties.load(reader);
			}
			for (final String key : properties.stringPropertyNames()) {
				texts.put(key, properties.getProperty(key));
			}
		} catch (final IOException e) {
			// An unchecked exception here propagates out of computeIfAbsent, so no entry is
			// cached.
			throw new IllegalStateException("Cannot read " + resource, e);
		}
	}
}
