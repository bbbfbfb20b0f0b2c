package de.braretix.gwt.i18n.dynamic.server;

import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableMap;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.MessageFormat;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Server-side implementations of the GWT i18n interfaces: each method answers the text of its key
 * in the given language ({@link I18nDictionaries}); the methods of a {@code Messages} interface fill
 * in their arguments ({@code {0}}, {@code {1}}..., with {@link MessageFormat}).
 */
@ParametersAreNonnullByDefault
public final class I18nProxies {

	private I18nProxies() {
	}

	/**
	 * @param i18nInterface the interface
	 * @param locale the language code, {@code null} for the default texts
	 * @param keyPrefix a key prefix that selects specific texts, or {@code null}
	 * @param keySuffix a key suffix that selects specific texts, or {@code null}
	 * @return the implementation
	 */
	@Nonnull
	public static <T> T create(final Class<T> i18nInterface, @Nullable final String locale,
			@Nullable final String keyPrefix, @Nullable final String keySuffix) {
		// The shared cached dictionary; only the language part of the locale selects it.
		final ImmutableMap<String, String> texts = I18nDictionaries.getTexts(i18nInterface, locale);
		// "de_AT" becomes "de-AT" for forLanguageTag, so arguments are formatted with the full
		// locale, region included.
		final Locale javaLocale = locale == null || locale.isBlank() ? Locale.ROOT : Locale.forLanguageTag(locale.replace('_', '-'));
		final Object proxy = Proxy.newProxyInstance(i18nInterface.getClassLoader(), new Class<?>[] { i18nInterface },
				(instance, method, arguments) -> {
					if (method.getDeclaringClass() == Object.class) {
						// Identity equals and hashCode; toString gives e.g. "Texts[de]", or
						// "Texts[null]" with no locale.
						return objectMethod(instance, method, arguments, i18nInterface, locale);
					}
					final String key = I18nDictionaries.keyOf(method);
					final String text = I18nDictionaries.lookup(texts, key, keyPrefix, keySuffix);
					// A missing key answers the key itself; for int or double methods that then
					// fails with NumberFormatException.
					return convert(method, text == null ? key : text, arguments, javaLocale);
				});
		return i18nInterface.cast(proxy);
	}

	private static Object objectMethod(final Object instance, final Method method, @Nullable final Object[] arguments,
			final Class<?> i18nInterface, @Nullable final String locale) {
		switch (method.getName()) {
		case "equals":
			return instance == arguments[0];
		case "hashCode":
			return System.identityHashCode(instance);
		default:
			return i18nInterface.getSimpleName() + "[" + locale + "]";
		}
	}

	private static Object convert(final Method method, final String text, @Nullable final Object[] arguments,
			final Locale locale) {
		final Class<?> type = method.getReturnType();
		if (type == String.class) {
			// Without arguments the text is returned raw, so quotes and braces stay literal. With
			// arguments MessageFormat quoting applies, and "''" is one quote.
			return arguments == null || arguments.length == 0 ? text : format(text, arguments, locale);
		}
		if (type == String[].class) {
			// "a, b ,c" becomes ["a", "b", "c"]; an empty text gives one empty element.
			return Splitter.on(',').trimResults().splitToList(text).toArray(new String[0]);
		}
		if (type == int.class || type == Integer.class) {
			return Integer.valueOf(text.trim());
		}
		if (type == boolean.class || type == Boolean.class) {
			// Any text other than "true" (any case) is false.
			return Boolean.valueOf(text.trim());
		}
		if (type == double.class || type == Double.class) {
			return Double.valueOf(text.trim());
		}
		if (type == float.class || type == Float.class) {
			return Float.valueOf(text.trim());
		}
		throw new UnsupportedOperationException("i18n method " + method + " returns " + type);
	}

	@Nonnull
	private static String format(final String pattern, final Object[] arguments, final Locale locale) {
		try {
			return new MessageFormat(pattern, locale).format(arguments);
		} catch (final IllegalArgumentException e) {
			return pattern;
		}
	}
}
